/*
 * Checks the search screen opened from MainActivity's search box. The toolbar hides, typed
 * keywords filter conversations by message text, a result opens ConversationActivity, and
 * cancelling brings back the full list. It reuses ConversationListTest's static helpers and shared
 * controller.
 */
package vn.com.fensarel.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sms.messages.themessages.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.ui.messenger_apps.ConversationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.fensarel.ui.main.ConversationListTest.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SearchTest {
    private MainActivity a;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Opens the search and types keyword; returns the results list. */
    private RecyclerView search(String keyword) {
        ((EditText) a.findViewById(R.id.edt_search_thread_message)).setText(keyword);
        settle();
        Fragment search = a.getSupportFragmentManager().findFragmentById(R.id.search_content);
        // The results list is the view of the first child fragment inside the fragment at
        // search_content.
        return (RecyclerView) search.getChildFragmentManager().getFragments().get(0).getView();
    }

    private void open() throws Exception {
        a = main(true);
        // Clicking the main screen's search box opens the search.
        a.findViewById(R.id.edt_search_thread_messagechinh).performClick();
        settle();
    }

    @Test
    public void searchShowsTheMatchingConversationsAndOpensOne() throws Exception {
        open();
        assertEquals(View.GONE, a.findViewById(R.id.relative_tool_bar).getVisibility());
        assertTrue(a.findViewById(R.id.edt_search_thread_message).hasFocus());
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_content).getVisibility());
        // "lunch" matches only the contact's thread, and "bike" only the unknown number's thread.
        assertEquals(Collections.singletonList("Anna Tran"), names(search("lunch")));
        RecyclerView results = search("bike");
        assertEquals(Collections.singletonList("+12025550177"), names(results));

        row(results, 0).findViewById(R.id.root).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), started.getComponent().getClassName());
        // The started conversation is the one in list row 0.
        assertEquals(conversation(a, 0).getThreadId(), ((Conversation) started.getParcelableExtra("conversation")).getThreadId());

        // Clearing the keyword empties the results; tvTabCancel then closes the search.
        a.findViewById(R.id.img_cancel).performClick();
        settle();
        assertEquals(0, results.getAdapter().getItemCount());
        a.findViewById(R.id.tvTabCancel).performClick();
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.relative_tool_bar).getVisibility());
        assertEquals(4, names(list(a)).size());
    }

    @Test
    public void noMatchShowsAnEmptyList() throws Exception {
        open();
        assertEquals(1, search("lunch").getAdapter().getItemCount());
        // "lunch box" finds nothing though "lunch" alone finds a thread, so the whole keyword must
        // match.
        assertEquals(0, search("lunch box").getAdapter().getItemCount());
    }
}
