/*
 * Runs when the schedule alarm fires: it walks ScheduleMessageDb's messages, sends each one that
 * is due, removes it from the database, and then asks App to set the alarm for what is left. The
 * loop stops at the first message dated in the future, so it treats getAll as ordered by date.
 */
package vn.com.fensarel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import vn.com.fensarel.App;
import vn.com.fensarel.db.ScheduleMessageDb;
import vn.com.fensarel.model.sms.Message;
import vn.com.fensarel.utils.SmsUtils;

/** App.rescheduleMessage's alarm: sends the scheduled messages whose time has come, then sets the next alarm. */
public class ScheduleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ScheduleMessageDb db = ScheduleMessageDb.getInstance(context);
        for (Message message : db.getAll()) {
            if (message.getDate() > System.currentTimeMillis()) break;
            // The stored address holds the recipients separated by spaces, split here into one
            // number each.
            SmsUtils.sendSms(context, message.getBody(), message.getThreadId(), message.getAddress().split(" "));
            db.remove(message.getId());
        }
        ((App) context.getApplicationContext()).rescheduleMessage();
    }
}
