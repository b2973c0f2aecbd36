/*
 * Robolectric tests of the long-press popup on messages in thread 2's conversation, on a fixed
 * 360x800 dp screen. Setup adds a failed sent message, which becomes the newest row. A received
 * message at position 3 shows the receive layout with its menu below it. Share, copy, info,
 * select-all and delete are each tested, and each must close the popup. Only delete removes a row.
 * The failed message at position 0, near the bottom, shows the sender layout with its error mark
 * and the menu above it.
 */
package vn.com.fensarel.ui.view;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sms.messages.themessages.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import vn.com.fensarel.TestEnv;
import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.ui.messenger_apps.ConversationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PopupMessageTest {
    private final Application app = TestEnv.app();
    private ConversationActivity activity;
    private View popup;

    @Before
    public void setUp() throws Exception {
        TestEnv.phone(true);
        ContentValues v = new ContentValues();
        v.put("thread_id", 2);
        v.put("address", "+12025550101");
        v.put("body", "Running late");
        v.put("date", System.currentTimeMillis());
        // Inserted with the current time, so this failed message is the newest and sits at
        // position 0.
        app.getContentResolver().insert(Uri.parse("content://sms/failed"), v);
        activity = TestEnv.start(ConversationActivity.class, new Intent(app, ConversationActivity.class)
                .putExtra("conversation", new Conversation(app, 2))).get();
        popup = activity.findViewById(R.id.conversation_popup_message);
    }

    /** Long-presses the message at position (0 the newest) and lets the popup place itself. */
    private View press(int position) {
        RecyclerView list = activity.findViewById(R.id.conversation_messages);
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, popup.getVisibility());
        return popup;
    }

    /**
     * Settles the action, then waits a second so the popup has finished hiding before it must be
     * GONE.
     */
    private void tapAndClose(int id) {
        popup.findViewById(id).performClick();
        TestEnv.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, popup.getVisibility());
    }

    /**
     * Counts every stored row of thread 2, the failed one included.
     */
    private int messages() {
        try (Cursor c = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null, "thread_id=2", null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void receivedMessageShareCopyInfoDeleteAndOutside() {
        View p = press(3);
        assertEquals(View.VISIBLE, p.findViewById(R.id.llReceive).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.llSender).getVisibility());
        assertEquals("Are we still on for lunch today?", ((TextView) p.findViewById(R.id.llReceive).findViewById(R.id.text)).getText().toString());
        View card = p.findViewById(R.id.cvPopup), message = p.findViewById(R.id.flMessage);
        // The card's top equals the message's bottom within half a pixel, so the menu sits below
        // the message.
        assertEquals(message.getY() + message.getHeight(), card.getY(), 0.5);

        tapAndClose(R.id.rlShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Are we still on for lunch today?",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        press(3);
        tapAndClose(R.id.rlCopy);
        assertEquals("Are we still on for lunch today?", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("Message copied", ShadowToast.getTextOfLatestToast());

        press(3);
        tapAndClose(R.id.rlInfo);
        TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("Address: +12025550101\nDate: "));
        assertTrue(text.getText().toString().endsWith("Status: Received"));

        press(3);
        tapAndClose(R.id.rlAll);
        // Select-all closes the popup without removing anything, so the count stays at 4.
        assertEquals(4, messages());

        press(3);
        tapAndClose(R.id.rlDelete);
        // An extra settle lets the deletion reach both the store and the list, bringing them from
        // 4 to 3.
        TestEnv.settle();
        assertEquals(3, messages());
        RecyclerView list = activity.findViewById(R.id.conversation_messages);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void failedSentMessageNearTheBottomShowsErrorMarkWithMenuAbove() {
        View p = press(0);
        assertEquals(View.VISIBLE, p.findViewById(R.id.llSender).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.llSender).findViewById(R.id.ivError).getVisibility());
        View card = p.findViewById(R.id.cvPopup), message = p.findViewById(R.id.flMessage);
        // A positive height keeps the placement check below from passing with an unmeasured card.
        assertTrue(card.getHeight() > 0);
        // The card's top is the message's top minus the card's height, so the menu is drawn above
        // the message when there is no room below.
        assertEquals(message.getY() - card.getHeight(), card.getY(), 0.5);
    }
}
