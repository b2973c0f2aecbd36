/*
 * Wraps the Android SMS content provider: getThreads reads the thread list through Conversation's
 * cursor constructor and stores it in MessageCache, getMessages reads one thread's rows through
 * Message.fromCursor, and the other methods insert, update or delete provider rows. The two
 * Observable methods only put off their query until someone subscribes, so the caller picks the
 * thread it runs on, as cacheAllMessage does with the io scheduler. Reads close their cursors with
 * try-with-resources, and a null cursor counts as no rows.
 */
package vn.com.fensarel.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;
import vn.com.fensarel.db.cache.MessageCache;
import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.model.sms.Message;
import vn.talvelor.base.util.Log;

/** Reads and writes the SMS provider. */
public class SmsHelper {

    /** @return the provider's threads, newest first (empty when it cannot be read); also fills MessageCache */
    public static Observable<List<Conversation>> getThreads(Context context) {
        return Observable.fromCallable(() -> {
            List<Conversation> conversations = new ArrayList<>();
            // Sorting by date DESC here is what gives callers and MessageCache their newest-first
            // order.
            try (Cursor c = context.getContentResolver().query(Conversation.THREADS_URI, null, null, null, "date DESC")) {
                while (c != null && c.moveToNext()) conversations.add(new Conversation(context, c));
            } catch (Exception e) {
                // A failed query keeps whatever threads were read before the failure, possibly
                // none, instead of erroring the Observable.
                Log.e("getThreads", e);
            }
            // The cache is replaced even with an empty list, so a failed read also empties what
            // MessageCache later hands out.
            MessageCache.put(conversations);
            return conversations;
        });
    }

    /** Refreshes MessageCache in the background. */
    public static void cacheAllMessage(Context context) {
        // The application context stops the background query from holding an Activity, and the
        // result is dropped because filling MessageCache is the only effect wanted.
        getThreads(context.getApplicationContext()).subscribeOn(Schedulers.io()).subscribe();
    }

    /** @return the thread's messages, newest first */
    public static List<Message> getMessages(Context context, long threadId) {
        List<Message> messages = new ArrayList<>();
        // Unlike getThreads there is no catch here, so a provider failure reaches the caller.
        try (Cursor c = context.getContentResolver().query(Telephony.Sms.CONTENT_URI, null, "thread_id=?",
                new String[]{String.valueOf(threadId)}, "date DESC")) {
            while (c != null && c.moveToNext()) messages.add(Message.fromCursor(c));
        }
        return messages;
    }

    /** @return the new row, in the sender's thread (created by the provider when new) */
    public static Uri insertMessageToInbox(Context context, String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, address);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.DATE, date);
        // DATE_SENT gets the same value as DATE because only one time is passed in.
        values.put(Telephony.Sms.DATE_SENT, date);
        // READ and SEEN at 0 make the inserted message count as unread, for example in
        // getNumberConversationUnread.
        values.put(Telephony.Sms.READ, 0);
        values.put(Telephony.Sms.SEEN, 0);
        return context.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
    }

    public static void markSeenConversation(Context context, long threadId) {
        setRead(context, threadId, 1);
    }

    public static void markUnSeenConversation(Context context, long threadId) {
        setRead(context, threadId, 0);
    }

    private static void setRead(Context context, long threadId, int read) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.READ, read);
        // SEEN is only written when marking read; marking unread leaves each row's SEEN as it was.
        if (read == 1) values.put(Telephony.Sms.SEEN, 1);
        // The where clause matches every SMS of the thread, so all its rows change in one update.
        context.getContentResolver().update(Telephony.Sms.CONTENT_URI, values, "thread_id=?", new String[]{String.valueOf(threadId)});
    }

    /** @return the number of threads with an unread message */
    public static Observable<Integer> getNumberConversationUnread(Context context) {
        return Observable.fromCallable(() -> {
            int count = 0;
            try (Cursor c = context.getContentResolver().query(Conversation.THREADS_URI, null, null, null, null)) {
                while (c != null && c.moveToNext()) {
                    // A thread counts when its read column is 0, the same test Conversation uses
                    // for hasUnreadMessage.
                    if (c.getInt(c.getColumnIndexOrThrow("read")) == 0) count++;
                }
            }
            return count;
        });
    }

    public static void deleteMessage(Context context, long id) {
        // Only the single row whose _id is appended to the SMS URI is deleted.
        context.getContentResolver().delete(ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, id), null, null);
    }

    /** Deletes all messages of the thread. */
    public void deleteConversation(Context context, long threadId) {
        // Deleting through the thread's URI removes its messages in one call instead of deleting
        // row by row.
        context.getContentResolver().delete(ContentUris.withAppendedId(Telephony.Threads.CONTENT_URI, threadId), null, null);
    }
}
