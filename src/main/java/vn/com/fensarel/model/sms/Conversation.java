/*
 * Models one SMS thread, built one of three ways: from a row of the simple conversations query, by
 * looking that row up by thread id, or from raw numbers for a thread the provider does not list
 * yet. Recipient ids from the row become addresses through RecipientIdsCache, and addresses become
 * Contacts through ContactHelper.getContact. The Parcelable form keeps each recipient's id, name,
 * photo and first number only, which is what the getters here read.
 */
package vn.com.fensarel.model.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import vn.com.fensarel.db.ContactHelper;
import vn.com.fensarel.db.cache.RecipientIdsCache;
import vn.com.fensarel.model.contact.Contact;
import vn.com.fensarel.model.contact.PhoneNumber;

/**
 * One SMS thread. Each recipient is a Contact holding just the thread's number for it (id, name and
 * photo null when the number is not in the contacts).
 */
public class Conversation implements Parcelable {
    /**
     * read() depends on this query's _id, date, snippet, read and recipient_ids columns.
     */
    public static final Uri THREADS_URI = Uri.parse("content://mms-sms/conversations?simple=true");

    private long threadId;
    private List<Contact> contacts = new ArrayList<>();
    private String lastMessage;
    private long date;
    private boolean hasUnreadMessage;

    /** Loads one thread from the provider; it has no recipients when the provider lists no such thread. */
    public Conversation(Context context, long threadId) {
        this.threadId = threadId;
        // The selection asks for just this thread, but the id is checked again so only a matching
        // row is read; with no match the fields stay at their defaults.
        try (Cursor c = context.getContentResolver().query(THREADS_URI, null, "_id=?", new String[]{String.valueOf(threadId)}, null)) {
            while (c != null && c.moveToNext()) {
                if (c.getLong(c.getColumnIndexOrThrow("_id")) == threadId) {
                    read(context, c);
                    break;
                }
            }
        }
    }

    /** @param thread a cursor over {@link #THREADS_URI}, at the thread to read */
    public Conversation(Context context, Cursor thread) {
        // The caller owns the cursor and its position; this constructor neither moves nor closes
        // it.
        read(context, thread);
    }

    /** A thread known by its numbers, e.g. one with no message in the provider yet. */
    public Conversation(Context context, long threadId, String[] numbers, String lastMessage, long date) {
        this.threadId = threadId;
        this.lastMessage = lastMessage;
        this.date = date;
        for (String number : numbers) {
            // Blank numbers are skipped, so the recipient list can be shorter than the array
            // passed in.
            if (!TextUtils.isEmpty(number)) contacts.add(ContactHelper.getContact(context, number));
        }
    }

    private void read(Context context, Cursor c) {
        threadId = c.getLong(c.getColumnIndexOrThrow("_id"));
        date = c.getLong(c.getColumnIndexOrThrow("date"));
        lastMessage = c.getString(c.getColumnIndexOrThrow("snippet"));
        // A read value of 0 sets hasUnreadMessage, the same test
        // SmsHelper.getNumberConversationUnread counts with.
        hasUnreadMessage = c.getInt(c.getColumnIndexOrThrow("read")) == 0;
        String ids = c.getString(c.getColumnIndexOrThrow("recipient_ids"));
        // Trimming and splitting on runs of spaces turns " 3  7" into ["3", "7"], while a null or
        // blank value becomes one empty token that is skipped below.
        for (String id : (ids == null ? "" : ids).trim().split(" +")) {
            // An unknown id makes RecipientIdsCache reload synchronously, so reading many threads
            // can query the canonical addresses more than once.
            String address = id.isEmpty() ? null : RecipientIdsCache.getAddress(context, Long.parseLong(id));
            // Ids without a known address are dropped rather than shown as blank recipients.
            if (address != null) contacts.add(ContactHelper.getContact(context, address));
        }
    }

    public long getThreadId() {
        return threadId;
    }

    /** @return the contact names (else numbers) joined by ", " */
    public String getName() {
        StringBuilder sb = new StringBuilder();
        for (Contact contact : contacts) {
            if (sb.length() > 0) sb.append(", ");
            // A contact without a name shows its first number, so a thread with Ann and an
            // unlisted 555 reads "Ann, 555".
            sb.append(contact.getName() != null ? contact.getName() : contact.getNumbers().get(0).getNumber());
        }
        return sb.toString();
    }

    /** @return the first recipient's number, "" when none */
    public String getNumber() {
        // Only the first recipient is used, so for a group thread this is not the whole address
        // list.
        return contacts.isEmpty() ? "" : contacts.get(0).getNumbers().get(0).getNumber();
    }

    public String[] getNumbers() {
        String[] numbers = new String[contacts.size()];
        for (int i = 0; i < numbers.length; i++) numbers[i] = contacts.get(i).getNumbers().get(0).getNumber();
        return numbers;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public boolean isGroupMessage() {
        return contacts.size() > 1;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public long getDate() {
        return date;
    }

    public boolean isHasUnreadMessage() {
        return hasUnreadMessage;
    }

    public void setHasUnreadMessage(boolean hasUnreadMessage) {
        this.hasUnreadMessage = hasUnreadMessage;
    }

    protected Conversation(Parcel in) {
        threadId = in.readLong();
        lastMessage = in.readString();
        date = in.readLong();
        hasUnreadMessage = in.readInt() == 1;
        // The count written by writeToParcel drives this loop, and each field is read in the same
        // order it was written; changing one side means changing the other.
        for (int i = in.readInt(); i > 0; i--) {
            // readValue restores the id written with writeValue, null included, which a plain
            // readLong could not.
            Contact contact = new Contact((Long) in.readValue(null), in.readString(), in.readString());
            contact.getNumbers().add(new PhoneNumber(in.readString()));
            contacts.add(contact);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(threadId);
        dest.writeString(lastMessage);
        dest.writeLong(date);
        dest.writeInt(hasUnreadMessage ? 1 : 0);
        dest.writeInt(contacts.size());
        for (Contact contact : contacts) {
            dest.writeValue(contact.getId());
            dest.writeString(contact.getName());
            dest.writeString(contact.getPhoto());
            // Only each contact's first number is written, which is the only number the getters of
            // this class read.
            dest.writeString(contact.getNumbers().get(0).getNumber());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };
}
