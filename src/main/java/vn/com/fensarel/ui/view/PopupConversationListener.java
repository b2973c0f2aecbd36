package vn.com.fensarel.ui.view;

import vn.com.fensarel.model.sms.Conversation;

/**
 * Actions of PopupConversation; position is the list row the popup was opened for.
 */
public interface PopupConversationListener {

    /** The conversation's pin state changed. */
    void notify(Conversation conversation, int position);

    void remove(Conversation conversation, int position);

    void readUnRead(Conversation conversation, int position);
}
