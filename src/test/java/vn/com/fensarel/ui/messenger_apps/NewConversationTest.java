/*
 * Robolectric test of ConversationActivity opened without a conversation, where recipients are
 * picked before a thread exists. Typed names filter the contact list and each single match becomes
 * a recipient chip. Tapping a chip removes it, and a typed number becomes a chip only when it
 * reads as a phone number. Confirming through the toolbar opens the thread for the remaining
 * recipients. A message sent on the first of two SIMs must then reach both of them. TestEnv starts
 * and settles the activity, and SendMessageTest supplies SIM stubs, sending and the sent-box
 * reader.
 */
package vn.com.fensarel.ui.messenger_apps;

import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sms.messages.themessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;

import vn.com.fensarel.TestEnv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.fensarel.TestEnv.app;
import static vn.com.fensarel.widget.SendMessageTest.send;
import static vn.com.fensarel.widget.SendMessageTest.sentBox;
import static vn.com.fensarel.widget.SendMessageTest.sim;

@RunWith(RobolectricTestRunner.class)
public class NewConversationTest {

    /**
     * Settles after the click so work the click queued has run before the next lookup or
     * assertion.
     */
    private static void click(View v) {
        v.performClick();
        TestEnv.settle();
    }

    @Test
    public void newMessageToContactAndTypedNumberOpensANewThreadAndSends() throws Exception {
        TestEnv.phone(true);
        // Two active subscriptions make the SIM chooser behind sim_layout offer a popup with
        // entries to pick from.
        shadowOf(app().getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(sim(0), sim(1));
        ConversationActivity a = TestEnv.start(ConversationActivity.class, new Intent(app(), ConversationActivity.class)).get();
        RecyclerView contacts = a.findViewById(R.id.contacts);
        EditText search = a.findViewById(R.id.input_search);
        // Chips are the children of the first child of recipient_layout, so child counts below
        // count recipients.
        ViewGroup chips = (ViewGroup) ((ViewGroup) a.findViewById(R.id.recipient_layout)).getChildAt(0);
        assertEquals(3, contacts.getAdapter().getItemCount());
        for (String name : new String[]{"binh", "chloe"}) {
            search.setText(name);
            TestEnv.settle();
            assertEquals(1, contacts.getAdapter().getItemCount());
            click(contacts.getChildAt(0));
        }
        // After the two picks there are two chips, and tapping the one at index 1 removes the
        // second pick; the toolbar title later confirms only the first pick is left.
        click(chips.getChildAt(1));
        search.setText("hello");
        click(a.findViewById(R.id.send_to_phone_number));
        // "hello" is not taken as a number, so no chip is added and the count stays at the single
        // remaining chip.
        assertEquals(1, chips.getChildCount());
        search.setText("+1 202-555 0199");
        click(a.findViewById(R.id.send_to_phone_number));
        assertEquals(2, chips.getChildCount());
        // A number that is accepted as a chip also clears the search field.
        assertEquals("", search.getText().toString());

        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The first toolbar menu item confirms the recipients and turns the screen into the
        // conversation.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        TestEnv.settle();
        // The thread is looked up by the two numbers in normalised form, and the check above 4
        // expects a thread created by this test.
        long thread = Telephony.Threads.getOrCreateThreadId(app(), Set.of("+12025550102", "+12025550199"));
        assertTrue(thread > 4);
        assertEquals("Binh Le, +12025550199", ((Toolbar) a.findViewById(R.id.conversation_toolbar)).getTitle().toString());
        click(a.findViewById(R.id.sim_layout));
        // Picks the first entry of the SIM popup before sending.
        click(((ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView()).getChildAt(0));
        send(a, "hi both");
        // sentBox returns one row per recipient, each in the form address|body|last field, in this
        // order.
        assertEquals(List.of("+12025550102|hi both|10", "+12025550199|hi both|10"), sentBox(thread));
    }
}
