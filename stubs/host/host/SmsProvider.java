// Stands in for the Android telephony provider (authorities "sms" and "mms-sms"), which Robolectric lacks.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * SMS messages and their threads, served at content://sms[/box][/id], content://sms/conversations/id,
 * content://mms-sms/threadID?recipient=..., content://mms-sms/conversations[/id] and
 * content://mms-sms/canonical-addresses, as CONVENTIONS.md's provider contract says.
 */
public class SmsProvider extends ContentProvider {
    /** Box names by message type (1 inbox .. 6 queued). */
    private static final List<String> BOXES = Arrays.asList("", "inbox", "sent", "draft", "outbox", "failed", "queued");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new HostDb(getContext(),
                "CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
                        + " person INTEGER, body TEXT, date INTEGER, date_sent INTEGER DEFAULT 0, type INTEGER DEFAULT 1,"
                        + " read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0, status INTEGER DEFAULT -1, sub_id INTEGER DEFAULT -1)",
                "CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT)",
                "CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, recipient_ids TEXT)",
                "CREATE VIEW conversations AS SELECT t._id AS _id, MAX(s.date) AS date, COUNT(*) AS message_count,"
                        + " t.recipient_ids AS recipient_ids, (SELECT body FROM sms WHERE thread_id = t._id"
                        + " ORDER BY date DESC, _id DESC LIMIT 1) AS snippet, MIN(s.read) AS read,"
                        + " (t.recipient_ids LIKE '% %') AS type FROM threads t JOIN sms s ON s.thread_id = t._id GROUP BY t._id")
                .getWritableDatabase();
        return true;
    }

    /**
     * Any caller can read here, because no READ_SMS permission is demanded; the platform's
     * telephony provider requires READ_SMS for reads.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        if ("sms".equals(uri.getAuthority())) {
            List<String> args = new ArrayList<>();
            // With no sortOrder, rows come back in SQLite's own order, whereas the platform
            // provider sorts SMS queries by date, newest first.
            return db.query("sms", projection, where(uri, selection, selectionArgs, args), array(args), null, null, sortOrder);
        }
        switch (first) {
            case "threadID":
                MatrixCursor c = new MatrixCursor(new String[]{"_id"});
                c.addRow(new Object[]{threadId(uri.getQueryParameters("recipient"))});
                return c;
            case "conversations":
                return db.query("conversations", projection, selection, selectionArgs, null, null, sortOrder);
            case "canonical-addresses":
                return db.query("canonical_addresses", projection, selection, selectionArgs, null, null, sortOrder);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!"sms".equals(uri.getAuthority())) throw new IllegalArgumentException("Unknown URI " + uri);
        ContentValues v = new ContentValues(values);
        int box = uri.getPathSegments().isEmpty() ? -1 : BOXES.indexOf(uri.getPathSegments().get(0));
        if (box > 0) v.put("type", box);
        if (v.getAsInteger("type") != null && v.getAsInteger("type") != 1) v.put("read", 1); // as on a phone: only inbox can be unread
        if (!v.containsKey("date")) v.put("date", System.currentTimeMillis());
        if (v.getAsLong("thread_id") == null || v.getAsLong("thread_id") <= 0) {
            v.put("thread_id", threadId(Collections.singletonList(v.getAsString("address"))));
        }
        return ContentUris.withAppendedId(Uri.parse("content://sms"), db.insert("sms", null, v));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!"sms".equals(uri.getAuthority())) throw new IllegalArgumentException("Unknown URI " + uri);
        List<String> args = new ArrayList<>();
        // As with insert, no change notification follows the update here, while the platform
        // provider notifies content observers.
        return db.update("sms", values, where(uri, selection, selectionArgs, args), array(args));
    }

    /** Deletes messages: content://sms[...] by selection, and the whole thread for .../conversations/id. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!"sms".equals(uri.getAuthority()) && !uri.getPath().startsWith("/conversations/")) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        List<String> args = new ArrayList<>();
        // Deleting a whole conversation removes only its sms rows, and observers get no change
        // notification, unlike with the platform provider.
        return db.delete("sms", where(uri, selection, selectionArgs, args), array(args));
    }

    @Override
    public String getType(Uri uri) {
        // This always returns null, whereas the platform provider reports an SMS directory or item
        // MIME type.
        return null;
    }

    /** The selection with the URI's own filters: a box name on type, a number on _id, conversations/id on thread_id. */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> clauses = new ArrayList<>();
        List<String> segments = uri.getPathSegments();
        for (int i = 0; i < segments.size(); i++) {
            String s = segments.get(i);
            if (s.equals("conversations") && i + 1 < segments.size()) {
                clauses.add("thread_id = ?");
                args.add(segments.get(++i));
            } else if (BOXES.indexOf(s) > 0) {
                clauses.add("type = ?");
                args.add(String.valueOf(BOXES.indexOf(s)));
            } else if (TextUtils.isDigitsOnly(s)) {
                clauses.add("_id = ?");
                args.add(s);
            } else {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        }
        if (!TextUtils.isEmpty(selection)) {
            clauses.add("(" + selection + ")");
            if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        }
        return clauses.isEmpty() ? null : TextUtils.join(" AND ", clauses);
    }

    private static String[] array(List<String> args) {
        return args.toArray(new String[0]);
    }

    /** The thread of exactly these addresses, made (with their canonical addresses) when missing. */
    private synchronized long threadId(List<String> addresses) {
        TreeSet<Long> ids = new TreeSet<>();
        for (String address : addresses) ids.add(canonicalId(address));
        String recipientIds = TextUtils.join(" ", ids);
        try (Cursor c = db.query("threads", new String[]{"_id"}, "recipient_ids = ?", new String[]{recipientIds}, null, null, null)) {
            if (c.moveToFirst()) return c.getLong(0);
        }
        ContentValues v = new ContentValues();
        v.put("recipient_ids", recipientIds);
        return db.insert("threads", null, v);
    }

    private long canonicalId(String address) {
        try (Cursor c = db.query("canonical_addresses", new String[]{"_id", "address"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                if (HostDb.sameAddress(address, c.getString(1))) return c.getLong(0);
            }
        }
        ContentValues v = new ContentValues();
        v.put("address", address);
        return db.insert("canonical_addresses", null, v);
    }
}
