/*
 * Stores in SQLite which SIM, by ICC id, each thread uses. Each thread has at most one row: insert
 * overwrites the previous choice, and getSim reads it back.
 */
package vn.com.fensarel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SIM (ICC id) chosen for each thread. */
public class ConversationSim extends SQLiteOpenHelper {

    public ConversationSim(Context context) {
        super(context, "conversation_sim.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // thread_id is the primary key, which limits the table to one SIM per thread.
        db.execSQL("CREATE TABLE sim (thread_id INTEGER PRIMARY KEY, icc_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** @return the thread's ICC id, or null */
    public String getSim(long threadId) {
        try (Cursor c = getReadableDatabase().query("sim", new String[]{"icc_id"}, "thread_id=?",
                new String[]{String.valueOf(threadId)}, null, null, null)) {
            // A thread with no row, or a row with a null icc_id, both give null.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void insert(long threadId, String iccId) {
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        values.put("icc_id", iccId);
        // CONFLICT_REPLACE swaps out an existing row for the thread, so calling this again simply
        // changes the SIM.
        getWritableDatabase().insertWithOnConflict("sim", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
