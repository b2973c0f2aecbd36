/*
 * Formats a message time for lists: clock time on today's date, the weekday name for an earlier
 * time under seven days old, and the full date otherwise.
 */
package vn.com.fensarel.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** @return "HH:mm" today, the weekday name within the past week, else "dd/MM/yyyy" */
    public static String getTimeFormatConversationNew(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        long age = now.getTimeInMillis() - time;
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        // A future time on another day has a negative age and falls to the full date; a time three
        // days ago shows its weekday.
        String pattern = today ? "HH:mm"
                : age > 0 && age < 7 * DateUtils.DAY_IN_MILLIS ? "EEE" : "dd/MM/yyyy";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
