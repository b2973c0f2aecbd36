package vn.com.fensarel.db.cache;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import vn.com.fensarel.model.sms.Conversation;

/** The thread list SmsHelper.getThreads last read, shown before the provider answers. */
public class MessageCache {
    private static volatile List<Conversation> sConversations = new ArrayList<>();

    public static void put(List<Conversation> conversations) {
        sConversations = new ArrayList<>(conversations);
    }

    /** @return an Observable of a copy of the cached list (empty when nothing is cached) */
    public static Observable<List<Conversation>> getConversationsAsync() {
        return Observable.fromCallable(() -> new ArrayList<>(sConversations));
    }
}
