/*
 * Shows one thread's SMS messages, mixed with its pending scheduled ones, in a RecyclerView whose
 * reversed LinearLayoutManager draws position 0 at the bottom. init must come first to set the
 * conversation. loadMessages then reads SmsHelper and ScheduleMessageDb on an io thread, sorts
 * newest first and swaps the result into mMessages on the main thread. MessageAdapter picks a
 * received or sent row from each message's type, and a long press hands the message and its screen
 * position to the PopupMessage given to setPopupMessage.
 */
package vn.com.fensarel.widget;

import android.content.Context;
import android.provider.Telephony;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sms.messages.themessages.R;
import com.sms.messages.themessages.databinding.ItemMessageReceiveBinding;
import com.sms.messages.themessages.databinding.ItemMessageSenderBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import vn.com.fensarel.db.ScheduleMessageDb;
import vn.com.fensarel.db.Settings;
import vn.com.fensarel.db.SmsHelper;
import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.model.sms.Message;
import vn.com.fensarel.ui.view.PopupMessage;
import vn.com.fensarel.utils.TimeUtils;
import vn.talvelor.base.model.BaseSettings;

/**
 * One thread's messages, newest at position 0 (drawn at the bottom): received ones on the left,
 * sent ones on the right with an error mark when sending failed, pending scheduled ones last and
 * marked. A long press opens the PopupMessage unless this is a popup preview (popupShow).
 */
public class ListMessageView extends RecyclerView {

    /**
     * While true, long presses are left unhandled.
     */
    public boolean popupShow;

    private final List<Message> mMessages = new ArrayList<>();
    private Conversation mConversation;
    private PopupMessage mPopupMessage;
    private Subscription mSubscription;

    public ListMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With reverseLayout true, position 0, the newest message, sits at the bottom and the list
        // grows upward.
        setLayoutManager(new LinearLayoutManager(context, VERTICAL, true));
        setAdapter(new MessageAdapter());
    }

    public void setPopupMessage(PopupMessage popupMessage) {
        mPopupMessage = popupMessage;
    }

    public void init(Conversation conversation) {
        mConversation = conversation;
        // Clearing at once keeps the previous thread's messages from showing until the load
        // finishes.
        mMessages.clear();
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Loads the thread's messages and its pending scheduled ones off the main thread, then shows
     * them scrolled to the newest.
     */
    public void loadMessages() {
        // Cancels a load still running so that an older result cannot replace a newer one.
        if (mSubscription != null) mSubscription.unsubscribe();
        Context context = getContext().getApplicationContext();
        long threadId = mConversation.getThreadId();
        mSubscription = Observable.fromCallable(() -> {
            List<Message> messages = new ArrayList<>(SmsHelper.getMessages(context, threadId));
            // The two sources are merged and then sorted by descending date, so a scheduled
            // message set for tomorrow sorts before today's messages, lands at position 0 and is
            // drawn lowest.
            messages.addAll(ScheduleMessageDb.getInstance(context).getMessages(threadId));
            // a scheduled message's date is its time to send
            Collections.sort(messages, (a, b) -> Long.compare(b.getDate(), a.getDate()));
            return messages;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> {
                    mMessages.clear();
                    mMessages.addAll(messages);
                    getAdapter().notifyDataSetChanged();
                    // Position 0 is the newest, so this shows the bottom of the thread.
                    scrollToPosition(0);
                }, error -> {
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending load so its callback does not touch a view that has left the window.
        if (mSubscription != null) mSubscription.unsubscribe();
        super.onDetachedFromWindow();
    }

    private static class Holder extends ViewHolder {
        final TextView text, date;
        /**
         * Null for received rows, which have no error mark.
         */
        final ImageView error;

        Holder(View itemView, TextView text, TextView date, ImageView error) {
            super(itemView);
            this.text = text;
            this.date = date;
            this.error = error;
        }
    }

    private class MessageAdapter extends Adapter<Holder> {

        @Override
        public int getItemViewType(int position) {
            int type = mMessages.get(position).getType();
            // received as in PopupMessage
            return type == Telephony.Sms.MESSAGE_TYPE_ALL || type == Telephony.Sms.MESSAGE_TYPE_INBOX ? 0 : 1;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                ItemMessageReceiveBinding b = ItemMessageReceiveBinding.inflate(inflater, parent, false);
                // The dark background is chosen when a holder is created, so a change of mode only
                // affects holders created afterwards.
                if (BaseSettings.getInstance().darkMode()) {
                    b.text.setBackgroundResource(R.drawable.background_message_receive_dark);
                }
                return new Holder(b.getRoot(), b.text, b.date, null);
            }
            ItemMessageSenderBinding b = ItemMessageSenderBinding.inflate(inflater, parent, false);
            return new Holder(b.getRoot(), b.text, b.date, b.ivError);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Message message = mMessages.get(position);
            holder.text.setText(message.getBody());
            // Text size is read from Settings on every bind, so a new size applies as rows are
            // rebound.
            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                    Settings.getInstance(getContext()).getTextSizeConversation().getFontSizeResourceId()));
            String time = TimeUtils.getTimeFormatConversationNew(message.getDate());
            // Scheduled rows wrap the time in the message_scheduled string.
            holder.date.setText(message.isScheduleMessage() ? getContext().getString(R.string.message_scheduled, time) : time);
            if (holder.error != null) {
                // outbox and failed as in PopupMessage; a scheduled one has no error
                boolean failed = !message.isScheduleMessage()
                        && (message.getType() == Telephony.Sms.MESSAGE_TYPE_OUTBOX || message.getType() == Telephony.Sms.MESSAGE_TYPE_FAILED);
                holder.error.setVisibility(failed ? VISIBLE : GONE);
            }
            holder.itemView.setOnLongClickListener(v -> {
                // Returning false leaves the long press unconsumed in a popup preview or when no
                // PopupMessage was set.
                if (popupShow || mPopupMessage == null) return false;
                int[] location = new int[2];
                // Passes the row's on-screen x and y to initData along with the message.
                v.getLocationOnScreen(location);
                mPopupMessage.initData(message, location);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }
}
