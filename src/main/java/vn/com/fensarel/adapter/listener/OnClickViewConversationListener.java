package vn.com.fensarel.adapter.listener;

import android.content.Context;

import vn.com.fensarel.model.sms.Conversation;

/**
 * Row taps of ConversationsAdapter; position is the row's adapter position at bind time.
 */
public abstract class OnClickViewConversationListener {

    protected final Context context;

    public OnClickViewConversationListener(Context context) {
        this.context = context;
    }

    public abstract void onClickConversation(Conversation conversation, int position);

    public abstract void onLongClickConversation(Conversation conversation, int position);
}
