/*
 * Robolectric tests of the compose bar in ANNA's conversation, opened through SendMessageTest
 * helpers. The emoji panel replaces the keyboard and is tinted with the conversation's stored
 * colour. Picking an emoji appends it and adds it to the first page, and backspace deletes at the
 * cursor. The insert-contact popup filters and picks contacts, and Done appends them as text while
 * Cancel leaves the text alone. Leaving the screen posts a SaveDraftMessage on EventBus that this
 * class counts. A trimmed draft comes back on the next open, and a blank one is removed.
 */
package vn.com.fensarel.widget;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sms.messages.themessages.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import vn.com.fensarel.TestEnv;
import vn.com.fensarel.bus.SaveDraftMessage;
import vn.com.fensarel.db.DraftDb;
import vn.com.fensarel.ui.messenger_apps.ConversationActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.fensarel.TestEnv.app;
import static vn.com.fensarel.widget.SendMessageTest.ANNA;
import static vn.com.fensarel.widget.SendMessageTest.open;

@RunWith(RobolectricTestRunner.class)
public class ComposeExtrasTest {
    /**
     * Number of SaveDraftMessage events received while this test object is registered.
     */
    private int drafts;

    @Subscribe
    public void onDraft(SaveDraftMessage event) {
        drafts++;
    }

    /**
     * Besides settling, waits 300 ms of main-looper time for delayed UI work after the click.
     */
    private static void click(View v) {
        v.performClick();
        TestEnv.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static String input(ConversationActivity a) {
        return ((EditText) a.findViewById(R.id.input_message)).getText().toString();
    }

    private static boolean keyboardShown() {
        return shadowOf(app().getSystemService(InputMethodManager.class)).isSoftInputVisible();
    }

    @Test
    public void emojiPanelAppendsAndCountsEmoji() throws Exception {
        // The colour is stored under "color_" plus the conversation id before opening, and commit
        // writes it at once, so the screen reads it on start.
        app().getSharedPreferences("settings", 0).edit().putInt("color_" + ANNA, Color.RED).commit();
        ConversationActivity a = open(ANNA).get();
        click(a.findViewById(R.id.insert));
        assertEquals(View.VISIBLE, a.findViewById(R.id.insert_layout_container).getVisibility());
        assertFalse(keyboardShown());
        assertEquals(Color.RED, ((ColorDrawable) a.findViewById(R.id.bottom_bar).getBackground()).getColor());
        // PorterDuffColorFilter equality compares colour and mode, so this checks the backspace
        // icon is tinted red with SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) a.findViewById(R.id.backspace)).getColorFilter());

        ViewPager pager = a.findViewById(R.id.viewpager_emoji);
        assertEquals(7, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        TestEnv.settle();
        // Takes child 1 as page 1, which holds only while the pager's children are in page order.
        RecyclerView smileys = (RecyclerView) pager.getChildAt(1);
        click(smileys.getChildAt(0));
        // The first entry of page 1 is appended as one emoji made of a surrogate pair.
        assertEquals("\uD83D\uDE00", input(a));
        pager.setCurrentItem(0);
        TestEnv.settle();
        // Page 0 then lists exactly the one emoji that was used.
        assertEquals(1, ((RecyclerView) pager.getChildAt(0)).getAdapter().getItemCount());

        EditText text = a.findViewById(R.id.input_message);
        text.setText("ab");
        text.setSelection(1);
        click(a.findViewById(R.id.backspace));
        // With the cursor between "a" and "b", backspace removes the character before the cursor,
        // leaving "b".
        assertEquals("b", input(a));

        click(a.findViewById(R.id.insert));
        // A second tap on insert hides the panel and brings the keyboard back.
        assertEquals(View.GONE, a.findViewById(R.id.insert_layout_container).getVisibility());
        assertTrue(keyboardShown());
    }

    @Test
    public void insertContactAppendsPickedContacts() throws Exception {
        ConversationActivity a = open(ANNA).get();
        click(a.findViewById(R.id.insert_contact));
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        RecyclerView contacts = popup.findViewById(R.id.contacts);
        assertEquals(3, contacts.getAdapter().getItemCount());
        EditText search = popup.findViewById(R.id.input_search);
        // "chlo" and "ANNA" each narrow the list to one contact, so matching works on part of a
        // name and ignores case.
        for (String name : new String[]{"chlo", "ANNA"}) {
            search.setText(name);
            TestEnv.settle();
            assertEquals(1, contacts.getAdapter().getItemCount());
            click(contacts.getChildAt(0));
        }
        assertEquals(2, ((ViewGroup) ((ViewGroup) popup.findViewById(R.id.recipient_layout)).getChildAt(0)).getChildCount());
        click(popup.findViewById(R.id.done));
        // Done appends the picks in pick order as "name : number", joined by "; ".
        assertEquals("Chloe Martin : +12025550103; Anna Tran : +12025550101", input(a));

        click(a.findViewById(R.id.insert_contact));
        popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        click(((RecyclerView) popup.findViewById(R.id.contacts)).getChildAt(0));
        // Cancel discards the new pick and leaves the input unchanged.
        click(popup.findViewById(R.id.cancel));
        assertEquals("Chloe Martin : +12025550103; Anna Tran : +12025550101", input(a));
    }

    @Test
    public void leavingSavesTheDraftAndOpeningRestoresIt() throws Exception {
        // Registering makes onDraft count the events posted while the screen is torn down.
        EventBus.getDefault().register(this);
        ActivityController<ConversationActivity> c = open(ANNA);
        ((EditText) c.get().findViewById(R.id.input_message)).setText("  see you  ");
        c.pause().stop().destroy();
        // Leaving with text posts exactly one draft event.
        assertEquals(1, drafts);

        c = SendMessageTest.show(ANNA);
        // The restored draft has its surrounding spaces trimmed.
        assertEquals("see you", input(c.get()));
        ((EditText) c.get().findViewById(R.id.input_message)).setText("   ");
        c.pause().stop().destroy();
        // Unregistered before the assertions so a failure cannot leave this object on the shared
        // EventBus for other tests.
        EventBus.getDefault().unregister(this);
        assertEquals(2, drafts);
        // Leaving with only spaces still posts an event, but the stored draft for the thread is
        // removed.
        assertFalse(new DraftDb(app()).isExistDraft(ANNA));
    }
}
