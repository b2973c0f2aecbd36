/*
 * Lets the user pick a date and a time and hands the result to a listener as epoch milliseconds.
 * The constructor inflates the layout, makes the time picker follow the device's 12/24-hour
 * setting and wires both buttons. `init` must be called before the buttons do anything, because it
 * sets the listener and fills the pickers. The set button rebuilds an instant in the default time
 * zone from the pickers, with seconds and milliseconds set to zero.
 */
package vn.com.fensarel.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import com.sms.messages.themessages.R;

import java.util.Calendar;

/**
 * Schedule panel (view_pick_time_schedule): date and time pickers; set reports the picked time in
 * epoch millis, unschedule clears it.
 */
public class PickTimeScheduleView extends FrameLayout {

    private final DatePicker mDate;
    private final TimePicker mTime;
    private final Button mSet, mUnset;
    private OnSetScheduleListener mListener;

    public PickTimeScheduleView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_pick_time_schedule, this, true);
        mDate = findViewById(R.id.schedule_date);
        mTime = findViewById(R.id.schedule_time);
        mTime.setIs24HourView(DateFormat.is24HourFormat(context));
        mSet = findViewById(R.id.schedule_set);
        mUnset = findViewById(R.id.schedule_unset);
        mSet.setOnClickListener(v -> {
            // `getInstance` starts from the current moment, and `set` overwrites only year to
            // second. Milliseconds are zeroed on the next line, otherwise the result would carry
            // the current millisecond; for example, picking 14:30 yields 14:30:00.000.
            Calendar cal = Calendar.getInstance();
            cal.set(mDate.getYear(), mDate.getMonth(), mDate.getDayOfMonth(),
                    mTime.getCurrentHour(), mTime.getCurrentMinute(), 0);
            cal.set(Calendar.MILLISECOND, 0);
            // The listener is null until `init` runs, so taps before that are ignored.
            if (mListener != null) mListener.onSetScheduleComplete(cal.getTimeInMillis());
        });
        mUnset.setOnClickListener(v -> {
            if (mListener != null) mListener.onUnSchedule();
        });
    }

    /**
     * Shows currentMs, or now when it is 0 (nothing scheduled).
     */
    public void init(long currentMs, OnSetScheduleListener listener) {
        mListener = listener;
        Calendar cal = Calendar.getInstance();
        // Any value of 0 or below keeps the current time, so an unscheduled item opens at now.
        if (currentMs > 0) cal.setTimeInMillis(currentMs);
        mDate.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // `setCurrentHour` takes 0 to 23 whether or not the picker shows 24-hour time.
        mTime.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        mTime.setCurrentMinute(cal.get(Calendar.MINUTE));
    }

    /**
     * Recolours only the two button labels.
     */
    public void setAccentColor(int color) {
        mSet.setTextColor(color);
        mUnset.setTextColor(color);
    }

    public interface OnSetScheduleListener {
        void onSetScheduleComplete(long timeScheduleAt);

        void onUnSchedule();
    }
}
