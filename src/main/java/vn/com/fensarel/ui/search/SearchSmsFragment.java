/*
 * Finds the SMS threads whose messages contain a keyword and lists them as conversations, newest
 * match first. The keyword starts from the fragment arguments and is replaced by each
 * ChangeKeyword event received between onStart and onStop. Every change runs search, which queries
 * the SMS provider on an io thread and swaps the result into mResults, the list the adapter reads.
 * Only one query is live at a time: a new search and onStop both cancel the running one.
 */
package vn.com.fensarel.ui.search;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import vn.com.fensarel.adapter.ConversationsAdapter;
import vn.com.fensarel.adapter.listener.OnClickViewConversationListener;
import vn.com.fensarel.bus.ChangeKeyword;
import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.ui.messenger_apps.ConversationActivity;

/**
 * Search results: the conversations having a message whose body contains the keyword, newest
 * first. Follows ChangeKeyword while started; a tap opens the conversation.
 */
public class SearchSmsFragment extends Fragment {

    private static final String ARG_KEYWORD = "keyword";

    /**
     * Shared with ConversationsAdapter; only the main-thread callback in search changes it.
     */
    private final List<Conversation> mResults = new ArrayList<>();
    private ConversationsAdapter mAdapter;
    private String mKeyword;
    private Subscription mSubscription;

    public static SearchSmsFragment newInstance(String keyword) {
        SearchSmsFragment fragment = new SearchSmsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read only while no keyword is held, so a keyword set by a ChangeKeyword
        // event is kept when the view is recreated.
        if (mKeyword == null) mKeyword = getArguments().getString(ARG_KEYWORD);
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ConversationsAdapter(getContext(), mResults);
        mAdapter.setOnClickViewConversationListener(new OnClickViewConversationListener(getActivity()) {
            @Override
            public void onClickConversation(Conversation conversation, int position) {
                ConversationActivity.launch((Activity) context, conversation);
            }

            @Override
            public void onLongClickConversation(Conversation conversation, int position) {
            }
        });
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so events sent while the fragment is stopped are not
        // delivered here; the next onStart searches again with the last keyword.
        EventBus.getDefault().register(this);
        search();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        if (mSubscription != null) mSubscription.unsubscribe();
        super.onStop();
    }

    @Subscribe
    public void onEvent(ChangeKeyword event) {
        mKeyword = event.getKeyword();
        search();
    }

    private void search() {
        // Cancels the previous query so that a slower, older result cannot overwrite the list
        // after a newer keyword.
        if (mSubscription != null) mSubscription.unsubscribe();
        // The background work holds the application context, not the activity.
        Context context = getContext().getApplicationContext();
        // A null keyword becomes empty, which findConversations answers with no results, clearing
        // the list.
        String keyword = mKeyword == null ? "" : mKeyword.trim();
        mSubscription = Observable.fromCallable(() -> findConversations(context, keyword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(conversations -> {
                    mResults.clear();
                    mResults.addAll(conversations);
                    mAdapter.notifyDataSetChanged();
                }, error -> {
                });
    }

    /**
     * An empty keyword matches nothing.
     */
    private static List<Conversation> findConversations(Context context, String keyword) {
        List<Conversation> conversations = new ArrayList<>();
        if (keyword.isEmpty()) return conversations;
        List<Long> threadIds = new ArrayList<>();
        // Newest messages come first, so the first hit in each thread fixes its place: hits in
        // thread 5 today, thread 3 yesterday and thread 5 last week give threads 5 then 3.
        try (Cursor cursor = context.getContentResolver().query(Telephony.Sms.CONTENT_URI,
                new String[]{Telephony.Sms.THREAD_ID}, Telephony.Sms.BODY + " LIKE ?",
                new String[]{"%" + keyword + "%"}, Telephony.Sms.DATE + " DESC")) {
            // query may return null; try-with-resources accepts a null resource, and the loop then
            // just ends.
            while (cursor != null && cursor.moveToNext()) {
                long threadId = cursor.getLong(0);
                if (!threadIds.contains(threadId)) {
                    threadIds.add(threadId);
                    conversations.add(new Conversation(context, threadId));
                }
            }
        }
        return conversations;
    }
}
