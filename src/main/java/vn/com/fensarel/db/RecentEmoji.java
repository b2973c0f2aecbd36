package vn.com.fensarel.db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/** How often each emoji was picked (RecentDb's emoji table). */
public class RecentEmoji {

    /** @param hex the emoji's code point in hex, e.g. "1F600" */
    public static void upCounterEmoji(Context context, String hex) {
        RecentDb.upCounter(context, "emoji", hex);
    }

    /** @return up to 40 picked emoji (hex code points, as EmojiAdapter takes them), most used first */
    public static List<String> getRecent(Context context) {
        List<String> emojis = new ArrayList<>();
        RecentDb helper = new RecentDb(context);
        try (Cursor c = helper.getReadableDatabase().query("emoji", new String[]{"key"}, null, null, null, null, "count DESC", "40")) {
            while (c.moveToNext()) emojis.add(c.getString(0));
        } finally {
            helper.close();
        }
        return emojis;
    }
}
