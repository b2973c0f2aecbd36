/*
 * Robolectric tests of sending from ConversationActivity, plus static helpers that
 * ScheduleMessageTest also uses. `open` sets up the sample phone with the given SIMs, stores the
 * first SIM for the thread and registers the send sound before starting the activity. `send` types
 * text and clicks send, and `sentBox` reads back the thread's sent rows in insert order. The tests
 * cover a multipart group send, empty input, sending with no stored SIM, a ComposeView built in
 * code, and picking one of two SIMs from the popup, including through a long press on send.
 */
package vn.com.fensarel.widget;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sms.messages.themessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import vn.com.fensarel.TestEnv;
import vn.com.fensarel.db.ConversationSim;
import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.ui.messenger_apps.ConversationActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.fensarel.TestEnv.app;

@RunWith(RobolectricTestRunner.class)
public class SendMessageTest {
    /**
     * Thread ids of the seeded sample: ANNA's thread has the number +12025550101 and one sent row,
     * while GROUP's has +12025550102 and +12025550103 and also one sent row.
     */
    static final long ANNA = 2, GROUP = 4;
    /**
     * Captured by the create listener in the first test so it can check that the send sound plays.
     */
    private MediaPlayer sound;

    /** The sample phone with these SIMs, the first stored for thread threadId, open in ConversationActivity. */
    static ActivityController<ConversationActivity> open(long threadId, SubscriptionInfo... sims) throws Exception {
        TestEnv.phone(true);
        // With two active subscriptions the SIM selector is shown; with one it stays hidden.
        shadowOf(app().getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(sims);
        // With no SIMs nothing is stored, so sends use the default SmsManager and their rows carry
        // sub_id -1.
        if (sims.length > 0) new ConversationSim(app()).insert(threadId, sims[0].getIccId());
        // Gives the raw send sound a 100 ms duration and no preparation delay, so
        // ShadowMediaPlayer can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app().getPackageName()
                + "/" + R.raw.iphone_sms_send), new ShadowMediaPlayer.MediaInfo(100, 0));
        return show(threadId);
    }

    static ActivityController<ConversationActivity> show(long threadId) {
        // The activity reads its thread from the "conversation" extra.
        Intent intent = new Intent(app(), ConversationActivity.class)
                .putExtra("conversation", new Conversation(app(), threadId));
        return TestEnv.start(ConversationActivity.class, intent);
    }

    public static void send(ConversationActivity a, String text) {
        ((EditText) a.findViewById(R.id.input_message)).setText(text);
        a.findViewById(R.id.ivSend).performClick();
        TestEnv.settle();
    }

    /** Rows "address|body|sub_id" of the thread's sent box. */
    public static List<String> sentBox(long threadId) {
        List<String> rows = new ArrayList<>();
        // Ordered by `_id`, so index 0 is the seeded row and index 1 is the first row this test
        // adds.
        try (Cursor c = app().getContentResolver().query(Telephony.Sms.Sent.CONTENT_URI, new String[]{"address", "body", "sub_id"},
                "thread_id=?", new String[]{String.valueOf(threadId)}, "_id")) {
            while (c.moveToNext()) rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getInt(2));
        }
        return rows;
    }

    public static SubscriptionInfo sim(int slot) {
        // The subscription id is 10 + slot, so `sim(0)` is 10 and `sim(1)` is 11; the ICC id "icc"
        // + slot is what ConversationSim stores.
        return SubscriptionInfoBuilder.newBuilder().setId(10 + slot).setSimSlotIndex(slot)
                .setIccId("icc" + slot).setDisplayName("Carrier" + slot).buildSubscriptionInfo();
    }

    static ShadowSmsManager smsManager(int subId) {
        // The shadow of one subscription's manager records what went out on that SIM.
        return shadowOf(SmsManager.getSmsManagerForSubscriptionId(subId));
    }

    @Test
    public void sendGoesToEveryNumberInPartsAndIntoTheThread() throws Exception {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound = player);
        ConversationActivity a = open(GROUP, sim(0)).get();
        assertEquals(ViewGroup.GONE, a.findViewById(R.id.sim_layout).getVisibility());
        // 200 'x' characters, more than one 160-character SMS holds, so the text goes out in two
        // parts.
        String text = new String(new char[200]).replace('\0', 'x');
        send(a, text);

        List<String> sent = sentBox(GROUP);
        // The seeded row plus one row per recipient.
        assertEquals(3, sent.size());
        assertTrue(sent.containsAll(List.of("+12025550102|" + text + "|10", "+12025550103|" + text + "|10")));
        assertEquals(2, smsManager(10).getLastSentMultipartTextMessageParams().getParts().size());
        assertEquals("", ((EditText) a.findViewById(R.id.input_message)).getText().toString());
        assertTrue(sound.isPlaying());
        assertEquals(5, ((ListMessageView) a.findViewById(R.id.conversation_messages)).getAdapter().getItemCount());
        // After this single send, the app's recent.db must hold exactly two keys with count 1.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("recent.db").getPath(), null, 0);
             Cursor c = db.rawQuery("SELECT key FROM recent WHERE count = 1 ORDER BY key", null)) {
            assertEquals(2, c.getCount());
        }
    }

    @Test
    public void emptyInputSendsNothingAndWithNoStoredSimTheDefaultManagerSends() throws Exception {
        // No SIMs are given, so none is stored for the thread.
        ConversationActivity a = open(ANNA).get();
        // Empty input adds no row.
        send(a, "");
        assertEquals(1, sentBox(ANNA).size());
        send(a, "no sim chosen");
        assertEquals("+12025550101|no sim chosen|-1", sentBox(ANNA).get(1));
        assertEquals("no sim chosen", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        try (Cursor failed = app().getContentResolver().query(Uri.parse("content://sms/failed"), null, null, null, null)) {
            assertEquals(0, failed.getCount());
        }
    }

    @Test
    public void composeMadeInCodeSends() throws Exception {
        // ComposeView is built from the activity's context; the thread is given by
        // `setConversation`, with no second argument.
        ComposeView compose = new ComposeView(open(ANNA).get());
        compose.setConversation(new Conversation(app(), ANNA), null);
        ((EditText) compose.findViewById(R.id.input_message)).setText("from code");
        compose.findViewById(R.id.ivSend).performClick();
        // Checked right after the click, with no `settle` call.
        assertEquals("+12025550101|from code|-1", sentBox(ANNA).get(1));
    }

    @Test
    public void twoSimsTheChosenSimIsStoredAndUsed() throws Exception {
        ConversationActivity a = open(ANNA, sim(0), sim(1)).get();
        assertEquals(ViewGroup.VISIBLE, a.findViewById(R.id.sim_layout).getVisibility());
        a.findViewById(R.id.sim_layout).performClick();
        ViewGroup rows = (ViewGroup) latestPopup().getContentView();
        // Rows are labelled "SIM n: carrier" with n = slot + 1; the stored SIM, icc0, starts
        // checked.
        assertEquals("SIM 1: Carrier0", ((RadioButton) rows.getChildAt(0)).getText().toString());
        assertTrue(((RadioButton) rows.getChildAt(0)).isChecked());
        // Choosing row 1 closes the popup, stores icc1 for the thread and shows "2" as the SIM
        // index.
        rows.getChildAt(1).performClick();

        assertFalse(latestPopup().isShowing());
        assertEquals("icc1", new ConversationSim(app()).getSim(ANNA));
        assertEquals("2", ((TextView) a.findViewById(R.id.sim_index)).getText().toString());
        ((EditText) a.findViewById(R.id.input_message)).setText("on sim 2");
        // A long press on send opens the SIM picker instead of sending, so the sent box still has
        // one row and the popup has icc1 checked.
        longPress(a.findViewById(R.id.ivSend));
        assertEquals(1, sentBox(ANNA).size());
        assertTrue(latestPopup().isShowing());
        rows = (ViewGroup) latestPopup().getContentView();
        assertEquals("SIM 2: Carrier1", ((RadioButton) rows.getChildAt(1)).getText().toString());
        assertTrue(((RadioButton) rows.getChildAt(1)).isChecked());

        // A normal send uses the stored SIM, subscription 11.
        send(a, "on sim 2");
        assertEquals("+12025550101", smsManager(11).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("+12025550101|on sim 2|11", sentBox(ANNA).get(1));
    }

    /** Finger down on the view, held past the long-press timeout, then lifted. */
    private static void longPress(View v) {
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Runs the paused main looper past the long-press timeout plus 200 ms, so the long-press
        // callback fires before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // The lift keeps the original down time, so it closes the same gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        TestEnv.settle();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(app()).getLatestPopupWindow();
    }
}
