// Stands in for the phone's storage behind the telephony and contacts providers: an in-memory SQLite database.
package host;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** An in-memory database made from the given schema statements. */
class HostDb extends SQLiteOpenHelper {
    private final String[] schema;

    HostDb(Context context, String... schema) {
        super(context, null, null, 1);
        this.schema = schema;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : schema) db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Same address: equal ignoring case, or phone numbers whose digits agree on the shorter one's last 7+. */
    static boolean sameAddress(String a, String b) {
        if (a == null || b == null) return false;
        if (a.equalsIgnoreCase(b)) return true;
        String da = a.replaceAll("[^0-9]", ""), db = b.replaceAll("[^0-9]", "");
        String shorter = da.length() < db.length() ? da : db;
        return shorter.length() >= 7 && da.endsWith(shorter) && db.endsWith(shorter);
    }
}
