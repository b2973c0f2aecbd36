package vn.com.fensarel.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** @return "HH:mm" today, the weekday name within the past week, else "dd/MM/yyyy" */
    public static String getTimeFormatConversationNew(long time) {
        long age = System.currentTimeMillis() - time;
        String pattern = DateUtils.isToday(time) ? "HH:mm"
                : age > 0 && age < 7 * DateUtils.DAY_IN_MILLIS ? "EEE" : "dd/MM/yyyy";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
