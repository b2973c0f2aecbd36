/*
 * Counts uses per key in two SQLite tables, one for the numbers messaged and one for emoji. A
 * fresh helper is opened and closed on each upCounter call.
 */
package vn.com.fensarel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Use counters: table recent (numbers messaged) and table emoji (hex code points, see RecentEmoji). */
public class RecentDb extends SQLiteOpenHelper {

    /**
     * The constructor is package-private, so only this package (for example RecentEmoji) opens the
     * database.
     */
    RecentDb(Context context) {
        super(context, "recent.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE recent (key TEXT PRIMARY KEY, count INTEGER)");
        db.execSQL("CREATE TABLE emoji (key TEXT PRIMARY KEY, count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Counts one message sent to number. */
    public static void upCounter(Context context, String number) {
        upCounter(context, "recent", number);
    }

    static void upCounter(Context context, String table, String key) {
        RecentDb helper = new RecentDb(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // The insert adds a row at 0 only when the key is new, so the update below always
            // finds a row. A first use goes from 0 to 1, and a later one from 1 to 2.
            db.execSQL("INSERT OR IGNORE INTO " + table + " (key, count) VALUES (?, 0)", new Object[]{key});
            db.execSQL("UPDATE " + table + " SET count = count + 1 WHERE key = ?", new Object[]{key});
        } finally {
            // The helper is closed even if a statement throws, so no connection is left open.
            helper.close();
        }
    }
}
