/*
 * Stores simple flags in the "share_pref" preferences file, where a key only needs to exist to
 * count as set.
 */
package vn.com.fensarel.db;

import android.content.Context;
import android.content.SharedPreferences;

/** Simple stored flags. */
public class SharePref {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("share_pref", Context.MODE_PRIVATE);
    }

    /** @return whether key has been stored */
    public static boolean check(Context context, String key) {
        // This is true for any stored value, including an empty string.
        return prefs(context).contains(key);
    }

    public static void putKey(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
