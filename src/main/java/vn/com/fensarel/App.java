package vn.com.fensarel;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Collections;
import java.util.List;

import vn.com.fensarel.db.ScheduleMessageDb;
import vn.com.fensarel.db.cache.ContactCache;
import vn.com.fensarel.db.cache.MessageCache;
import vn.com.fensarel.db.cache.RecipientIdsCache;
import vn.com.fensarel.model.sms.Message;
import vn.com.fensarel.receiver.ScheduleReceiver;
import vn.talvelor.base.manager.BaseManager;
import vn.talvelor.base.model.BaseSettings;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseSettings.init(this);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        BaseManager.heightRealPixels = metrics.heightPixels;
        // The static caches start from this Application's data (tests create one per test).
        MessageCache.put(Collections.emptyList());
        ContactCache.put(null);
        RecipientIdsCache.initSync(this);
        rescheduleMessage();
    }

    /**
     * Sets the alarm for the earliest pending scheduled message (ScheduleReceiver sends it and calls
     * this again), or cancels it when none is pending.
     */
    public void rescheduleMessage() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        PendingIntent intent = PendingIntent.getBroadcast(this, 0, new Intent(this, ScheduleReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        List<Message> pending = ScheduleMessageDb.getInstance(this).getAll();
        if (pending.isEmpty()) {
            alarmManager.cancel(intent);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, pending.get(0).getDate(), intent);
        } else {
            // without the exact alarm permission: within a minute of the time
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, pending.get(0).getDate(), DateUtils.MINUTE_IN_MILLIS, intent);
        }
    }
}
