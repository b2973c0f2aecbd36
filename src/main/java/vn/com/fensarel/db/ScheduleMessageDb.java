/*
 * Stores scheduled messages in SQLite and turns rows back into Message objects. A single instance
 * is shared per application context. insert adds a row, and remove deletes it by id. getAll
 * (earliest first) and getMessages (one thread, latest first) both build their messages through
 * query.
 */
package vn.com.fensarel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import vn.com.fensarel.model.sms.Message;

/** Pending scheduled messages; address holds the recipients separated by spaces. */
public class ScheduleMessageDb extends SQLiteOpenHelper {
    /**
     * This single instance is replaced whenever a different application context asks for it.
     */
    private static ScheduleMessageDb sInstance;
    private final Context mContext;

    private ScheduleMessageDb(Context context) {
        super(context, "schedule_message.db", null, 1);
        mContext = context;
    }

    public static synchronized ScheduleMessageDb getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The comparison uses the application context, so calls from activities or receivers in
        // the same process share one helper.
        if (sInstance == null || sInstance.mContext != app) sInstance = new ScheduleMessageDb(app);
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids are not reused after a delete, so a removed message's id cannot later
        // point to a new row.
        db.execSQL("CREATE TABLE schedule (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT, body TEXT, date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(long threadId, String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        // Several rows may share a thread and even a date; nothing here deduplicates them.
        getWritableDatabase().insert("schedule", null, values);
    }

    /** @param id the Message id of a scheduled message */
    public void remove(long id) {
        // Removing an id that has no row has no effect.
        getWritableDatabase().delete("schedule", "_id=?", new String[]{String.valueOf(id)});
    }

    /** @return the thread's scheduled messages, latest first */
    public List<Message> getMessages(long threadId) {
        return query("thread_id=?", new String[]{String.valueOf(threadId)}, "date DESC");
    }

    /** @return all scheduled messages, earliest first */
    public List<Message> getAll() {
        // App.rescheduleMessage arms its alarm from the first element, so this ascending order
        // decides which message is sent next.
        return query(null, null, "date ASC");
    }

    /** Rows as queued (type 6, status 32) messages marked scheduled, date and dateSent the time to send. */
    private List<Message> query(String selection, String[] args, String order) {
        List<Message> messages = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("schedule", new String[]{"_id", "thread_id", "address", "body", "date"},
                selection, args, null, null, order)) {
            while (c.moveToNext()) {
                // The date column fills both the date and dateSent arguments, so both hold the
                // time the message is due.
                Message message = new Message(c.getLong(0), c.getLong(1), c.getString(2), c.getString(3), c.getLong(4), c.getLong(4), 6, 32);
                message.setScheduleMessage(true);
                messages.add(message);
            }
        }
        return messages;
    }
}
