/*
 * Robolectric tests of how a conversation is opened. A row in MainActivity's list is tapped, a
 * notification-style intent forwards to a thread, or edit mode turns a tap into a selection. The
 * row-tap test seeds thread 2 with a received message, a failed message, a scheduled message and a
 * draft. The opened screen must show them newest first, mark the thread read and restore the
 * draft. While the screen is open, Settings records it as the current conversation, and an
 * incoming SMS adds a row without posting a notification. Pausing the screen clears that record.
 */
package vn.com.fensarel.ui.messenger_apps;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sms.messages.themessages.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import vn.com.fensarel.TestEnv;
import vn.com.fensarel.adapter.ConversationsAdapter;
import vn.com.fensarel.db.DraftDb;
import vn.com.fensarel.db.ScheduleMessageDb;
import vn.com.fensarel.db.Settings;
import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.receiver.SmsReceiverTest;
import vn.com.fensarel.ui.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenConversationTest {
    private final Application app = TestEnv.app();

    @Before
    public void setUp() throws Exception {
        TestEnv.phone(true);
    }

    /**
     * Inserts into the content URI of the named box ("inbox", "failed"), always on thread 2 and
     * from +12025550101, with the given timestamp in milliseconds.
     */
    private void add(String box, String body, long date) {
        ContentValues v = new ContentValues();
        v.put("thread_id", 2);
        v.put("address", "+12025550101");
        v.put("body", body);
        v.put("date", date);
        app.getContentResolver().insert(Uri.parse("content://sms/" + box), v);
    }

    /**
     * Counts rows of the thread whose read flag is 0; try-with-resources closes the cursor even if
     * the count throws.
     */
    private int unread(long threadId) {
        try (Cursor c = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null, "thread_id=? AND read=0",
                new String[]{String.valueOf(threadId)}, null)) {
            return c.getCount();
        }
    }

    /**
     * Returns the resource id that the ivRead drawable was created from, so the assertions compare
     * resource ids rather than images.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.ivRead)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Only positions that are laid out have a holder, so asking for an off-screen position throws
     * a NullPointerException here.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View item) {
        return ((TextView) item.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void rowTapOpensThreadReadWithItsMessagesAndDraft() {
        // Timestamps are relative to now: the inbox row is 2 minutes old, the failed row 1 minute
        // old, and the scheduled one is due in an hour.
        long now = System.currentTimeMillis();
        add("inbox", "Where are you", now - 120_000);
        add("failed", "Running late", now - 60_000);
        ScheduleMessageDb.getInstance(app).insert(2, "+12025550101", "Call you at 1", now + 3_600_000);
        new DraftDb(app).addDraft(2, "See you");
        MainActivity main = TestEnv.start(MainActivity.class, new Intent()).get();
        RecyclerView rows = main.findViewById(R.id.list);
        assertEquals(R.drawable.swipe_ic_read, icon(item(rows, 0)));

        // The tap marks the thread read, which switches the row's icon and starts
        // ConversationActivity.
        item(rows, 0).findViewById(R.id.root).performClick();
        TestEnv.settle();
        assertEquals(R.drawable.swipe_ic_unread, icon(item(rows, 0)));
        // Robolectric only records the started intent, so it is replayed into a new controller to
        // get the conversation screen.
        ActivityController<ConversationActivity> open =
                TestEnv.start(ConversationActivity.class, shadowOf(main).getNextStartedActivity());
        ConversationActivity conversation = open.get();

        assertEquals("Anna Tran", ((Toolbar) conversation.findViewById(R.id.conversation_toolbar)).getTitle());
        RecyclerView list = conversation.findViewById(R.id.conversation_messages);
        assertEquals(6, list.getAdapter().getItemCount());
        // Position 0 is the newest end, so the list opens there. The expected order is the
        // scheduled message at 0, the failed one at 1 and the received one at 2.
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertTrue(((TextView) item(list, 0).findViewById(R.id.date)).getText().toString().startsWith("Scheduled: "));
        assertEquals(View.GONE, item(list, 0).findViewById(R.id.ivError).getVisibility());
        assertEquals("Running late", text(item(list, 1)));
        assertEquals(View.VISIBLE, item(list, 1).findViewById(R.id.ivError).getVisibility());
        assertEquals("Where are you", text(item(list, 2)));
        // Received rows have no ivError view at all, while sent rows carry one that is GONE or
        // VISIBLE.
        assertNull(item(list, 2).findViewById(R.id.ivError));
        assertEquals("See you", ((EditText) conversation.findViewById(R.id.input_message)).getText().toString());
        assertEquals(0, unread(2));
        // While the screen is in front, Settings holds its thread id.
        assertEquals(2, Settings.getInstance(app).getCurrentConversation());

        // A message arriving on the open thread adds a seventh row and stays read, and no
        // notification is posted.
        SmsReceiverTest.deliver("+12025550101", "Here now");
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(0, unread(2));

        open.pause();
        // After pause the current conversation is reset to -1, so later messages are no longer
        // treated as seen.
        assertEquals(-1, Settings.getInstance(app).getCurrentConversation());
    }

    @Test
    public void notificationIntentOpensConversation() {
        // The goToConversation flag makes MainActivity forward straight to the given thread
        // instead of showing only the list.
        Intent intent = new Intent(app, MainActivity.class).putExtra("goToConversation", true)
                .putExtra("conversation", new Conversation(app, 1));
        MainActivity main = TestEnv.start(MainActivity.class, intent).get();

        ConversationActivity conversation = TestEnv.start(ConversationActivity.class,
                shadowOf(main).getNextStartedActivity()).get();
        assertEquals("+12025550177", ((Toolbar) conversation.findViewById(R.id.conversation_toolbar)).getTitle());
        assertEquals(0, unread(1));
    }

    @Test
    public void editModeTapSelectsInsteadOfOpening() {
        MainActivity main = TestEnv.start(MainActivity.class, new Intent()).get();
        main.findViewById(R.id.tvTabEdit).performClick();
        // Edit mode is entered through the dialog that tvTabEdit opens, by tapping its txt_message
        // entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_message).performClick();
        TestEnv.settle();
        RecyclerView rows = main.findViewById(R.id.list);

        item(rows, 0).findViewById(R.id.root).performClick();
        // In edit mode the row tap starts no activity and instead adds the row to the adapter's
        // selection.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, ((ConversationsAdapter) rows.getAdapter()).getSelectedItemCount());
    }
}
