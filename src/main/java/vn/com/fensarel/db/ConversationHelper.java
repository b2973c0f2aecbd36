package vn.com.fensarel.db;

import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.model.sms.Message;

public class ConversationHelper {

    /**
     * Puts at the top of conversations the threads that have pending scheduled messages and are not
     * in it yet, the latest scheduled first, each showing its earliest scheduled message.
     */
    public static void addConversationsHaveScheduleMessage(Context context, List<Conversation> conversations) {
        Set<Long> threadIds = new HashSet<>();
        for (Conversation conversation : conversations) threadIds.add(conversation.getThreadId());
        for (Message message : ScheduleMessageDb.getInstance(context).getAll()) {
            if (threadIds.add(message.getThreadId())) {
                conversations.add(0, new Conversation(context, message.getThreadId(), message.getAddress().split(" "),
                        message.getBody(), message.getDate()));
            }
        }
    }
}
