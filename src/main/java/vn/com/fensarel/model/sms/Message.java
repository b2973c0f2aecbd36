package vn.com.fensarel.model.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One SMS. Type and status follow Telephony.Sms (type 1 inbox, 2 sent, 4 outbox, 5 failed, 6 queued;
 * status -1 none, 0 complete, 32 pending, 64 failed). A scheduled message has the ScheduleMessageDb
 * row id as its id.
 */
public class Message implements Parcelable {
    private long id;
    private long threadId;
    private String address;
    private String body;
    private long date;
    private long dateSent;
    private int type;
    private int status;
    private boolean scheduleMessage;

    public Message() {
    }

    /** Loads the row at uri (e.g. content://sms/5); leaves the fields empty when there is none. */
    public Message(Context context, Uri uri) {
        // A null uri, as ContentResolver.insert can return, leaves an empty message with id 0.
        if (uri == null) return;
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            // Only the first row is read; an empty result leaves every field at its default.
            if (c != null && c.moveToFirst()) read(c);
        }
    }

    /** @param id null when the message has no provider row yet */
    public Message(Long id, long threadId, String address, String body, long date, long dateSent, int type, int status) {
        // A null id becomes 0, the value used here for a message without a provider row.
        this.id = id == null ? 0 : id;
        this.threadId = threadId;
        this.address = address;
        this.body = body;
        this.date = date;
        this.dateSent = dateSent;
        this.type = type;
        this.status = status;
    }

    /** @param c a cursor over content://sms rows, at the row to read */
    public static Message fromCursor(Cursor c) {
        Message message = new Message();
        message.read(c);
        return message;
    }

    private void read(Cursor c) {
        id = c.getLong(c.getColumnIndexOrThrow("_id"));
        threadId = c.getLong(c.getColumnIndexOrThrow("thread_id"));
        address = c.getString(c.getColumnIndexOrThrow("address"));
        body = c.getString(c.getColumnIndexOrThrow("body"));
        date = c.getLong(c.getColumnIndexOrThrow("date"));
        dateSent = c.getLong(c.getColumnIndexOrThrow("date_sent"));
        type = c.getInt(c.getColumnIndexOrThrow("type"));
        // Each column is looked up by name with getColumnIndexOrThrow, so a cursor lacking any of
        // them throws IllegalArgumentException.
        status = c.getInt(c.getColumnIndexOrThrow("status"));
    }

    public long getId() {
        return id;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getDate() {
        return date;
    }

    public long getDateSent() {
        return dateSent;
    }

    public void setDateSent(long dateSent) {
        this.dateSent = dateSent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isScheduleMessage() {
        return scheduleMessage;
    }

    public void setScheduleMessage(boolean scheduleMessage) {
        this.scheduleMessage = scheduleMessage;
    }

    protected Message(Parcel in) {
        // Java evaluates the arguments left to right, so these reads follow the first eight writes
        // of writeToParcel; the first readLong is boxed into the Long id parameter.
        this(in.readLong(), in.readLong(), in.readString(), in.readString(), in.readLong(), in.readLong(), in.readInt(), in.readInt());
        // The schedule flag is written last, so it is read after the delegated constructor has
        // taken the other fields.
        scheduleMessage = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(threadId);
        dest.writeString(address);
        dest.writeString(body);
        dest.writeLong(date);
        dest.writeLong(dateSent);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(scheduleMessage ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
