/*
 * Keeps one draft body per thread in SQLite. addDraft overwrites, removeDraft deletes, and
 * getDraft or isExistDraft read the row back.
 */
package vn.com.fensarel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The draft text of each thread. */
public class DraftDb extends SQLiteOpenHelper {

    public DraftDb(Context context) {
        super(context, "draft.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE draft (thread_id INTEGER PRIMARY KEY, body TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * This is true whenever a row exists with a non-null body, so an empty string still counts as
     * a draft.
     */
    public boolean isExistDraft(long threadId) {
        return getDraft(threadId) != null;
    }

    /** @return the draft, or null */
    public String getDraft(long threadId) {
        try (Cursor c = getReadableDatabase().query("draft", new String[]{"body"}, "thread_id=?",
                new String[]{String.valueOf(threadId)}, null, null, null)) {
            // It returns null when the thread has no row.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void addDraft(long threadId, String body) {
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        values.put("body", body);
        // The replace-on-conflict keeps a single draft per thread; saving again replaces the
        // earlier text.
        getWritableDatabase().insertWithOnConflict("draft", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeDraft(long threadId) {
        // Deleting a thread that has no draft does nothing.
        getWritableDatabase().delete("draft", "thread_id=?", new String[]{String.valueOf(threadId)});
    }
}
