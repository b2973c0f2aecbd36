/*
 * Builds raw 3GPP SMS-DELIVER PDUs by hand, broadcasts them as the platform's SMS_DELIVER intent,
 * and checks what SmsReceiver does with them: the stored inbox row, the in-app broadcast carrying
 * a Message, and the notification with its actions. The static deliver helper reaches the
 * application through TestEnv rather than through an instance, so other tests can call it. Each
 * test starts from TestEnv.phone(true). Notifications are looked up by an id equal to the
 * conversation's thread id.
 */
package vn.com.fensarel.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsManager;

import androidx.recyclerview.widget.RecyclerView;

import com.sms.messages.themessages.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import vn.com.fensarel.TestEnv;
import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.model.sms.Message;
import vn.com.fensarel.ui.main.MainActivity;
import vn.talvelor.base.model.BaseSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {
    /**
     * Number that the sample phone resolves to a saved contact and to thread 2, as the
     * notification title and lookups below expect.
     */
    private static final String ANNA = "+12025550101";
    private final Application app = TestEnv.app();
    private ShadowNotificationManager notes;

    @Before
    public void setUp() throws Exception {
        TestEnv.phone(true);
        // Shadow of the real NotificationManager, so posted notifications can be fetched by id and
        // counted.
        notes = shadowOf(app.getSystemService(NotificationManager.class));
    }

    /** Broadcasts SMS_DELIVER with one 3GPP PDU per part (a concatenated SMS when more than one). */
    public static void deliver(String from, String... parts) {
        Object[] pdus = new Object[parts.length];
        // Part numbers are 1-based, matching the sequence field of the concatenation header that
        // pdu writes.
        for (int i = 0; i < parts.length; i++) pdus[i] = pdu(from, parts[i], i + 1, parts.length);
        TestEnv.app().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .putExtra("pdus", pdus).putExtra("format", "3gpp"));
        // Called before returning so tests can assert straight after deliver.
        TestEnv.settle();
    }

    /** SMS-DELIVER in the GSM 7-bit alphabet (letters, digits, space); from "+digits" or an alphanumeric name. */
    private static byte[] pdu(String from, String text, int part, int parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The leading zero octet is the service-centre address length, so no such address precedes
        // the deliver header.
        out.write(0);
        // 0x44 is 0x04 plus the bit that announces a user-data header, which multipart messages
        // need for the concatenation header.
        out.write(parts > 1 ? 0x44 : 0x04);
        if (from.startsWith("+")) {
            // Semi-octet encoding appends an F filler and stores each digit pair low nibble first,
            // so "+12025550199" becomes "12025550199F", a length octet of 11 and octets 0x21,
            // 0x20, 0x55, 0x05, 0x91, 0xF9.
            String digits = from.substring(1) + "F";
            // The address length counts digits, not octets, hence the minus one for the filler.
            out.write(digits.length() - 1);
            // 0x91 marks an international number in the type-of-address octet.
            out.write(0x91);
            for (int i = 0; i + 1 < digits.length(); i += 2) {
                out.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
            }
        } else {
            // For an alphanumeric sender, the length counts the semi-octets of the 7-bit packed
            // name, rounded up: "BANK" is 28 bits, and (28 + 3) / 4 = 7.
            out.write((from.length() * 7 + 3) / 4);
            // 0xD0 marks an alphanumeric type of address.
            out.write(0xD0);
            byte[] name = pack(new byte[0], from);
            out.write(name, 0, name.length);
        }
        // Concatenation header: header length 5, element 0 with 3 data bytes, reference 7 shared
        // by all parts, total parts, then this part's 1-based number.
        byte[] head = parts > 1 ? new byte[]{5, 0, 3, 7, (byte) parts, (byte) part} : new byte[0];
        byte[] ud = pack(head, text);
        // The protocol id and data-coding scheme are both zero, which selects the default 7-bit
        // alphabet, followed by a fixed seven-octet service-centre timestamp.
        out.write(new byte[]{0, 0, 0x62, 0x10, 0x20, 0x30, 0x40, 0x50, 0}, 0, 9);
        // The user-data length is in septets: the 6-byte header fills 48 bits, rounded up to 7
        // septets, so "Is the bike still " gives 7 + 18 = 25.
        out.write((head.length * 8 + 6) / 7 + text.length());
        out.write(ud, 0, ud.length);
        return out.toByteArray();
    }

    private static byte[] pack(byte[] head, String text) {
        // Text starts on the first septet boundary after the header: 0 with no header, or 49 after
        // the 6-byte header, which leaves one fill bit.
        int start = (head.length * 8 + 6) / 7 * 7;
        // Copies the header into a zero-filled array sized for every bit; for example 49 + 18 * 7
        // = 175 bits rounds up to 22 bytes.
        byte[] out = Arrays.copyOf(head, (start + text.length() * 7 + 7) / 8);
        for (int i = 0; i < text.length() * 7; i++) {
            // Bit j of character k lands at bit start + 7k + j, filling each octet from its low
            // bit upward, so every character must fit in 7 bits.
            if ((text.charAt(i / 7) >> i % 7 & 1) != 0) out[(start + i) / 8] |= 1 << (start + i) % 8;
        }
        return out;
    }

    private Intent sent(String action) {
        Intent last = null;
        // Keeps overwriting, so it returns the latest matching broadcast, or null when none was
        // sent.
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) last = i;
        return last;
    }

    private int unread(long threadId) {
        // Counts the thread's rows still flagged unread.
        try (Cursor c = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null, "thread_id=? AND read=0",
                new String[]{String.valueOf(threadId)}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void receivesTwoPartSmsIntoNewThreadAndNotifies() {
        // The activity is started first so the test can check that its list refreshes after the
        // deliveries.
        MainActivity main = TestEnv.start(MainActivity.class, new Intent()).get();
        deliver("+12025550199", "Hello");
        // Two deliveries from a new number: a single-part message, then a two-part one whose parts
        // must be joined in order.
        deliver("+12025550199", "Is the bike still ", "for sale");

        assertEquals(app.getPackageName(), sent(SmsReceiver.ACTION_RECEIVE_SMS).getPackage());
        Message m = sent(SmsReceiver.ACTION_RECEIVE_SMS).getParcelableExtra(SmsReceiver.EXTRA_MESSAGE);
        assertEquals("Is the bike still for sale", m.getBody());
        assertEquals("+12025550199", m.getAddress());
        assertEquals(Telephony.Sms.MESSAGE_TYPE_INBOX, m.getType());
        // The new sender gets thread 5, both of its messages stay unread, and the list grows from
        // the four sample threads to five.
        assertEquals(5, m.getThreadId());
        assertEquals(2, unread(5));
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.list)).getAdapter().getItemCount());

        // The notification for thread 5 shows only the latest message.
        Notification n = notes.getNotification(5);
        assertEquals("+12025550199", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Is the bike still for sale", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(2, n.actions.length);
        assertEquals("Mark as read", n.actions[0].title);
        assertEquals("Reply", n.actions[1].title);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the notification opens MainActivity with a flag to jump straight to the
        // conversation.
        assertTrue(open.getBooleanExtra("goToConversation", false));
        assertEquals(5, ((Conversation) open.getParcelableExtra("conversation")).getThreadId());
    }

    @Test
    public void markAsReadMarksThreadAndCancels() throws Exception {
        deliver(ANNA, "Where are you");
        Notification n = notes.getNotification(2);
        assertEquals("Anna Tran", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, unread(2));

        // Fires the Mark as read action as the system would.
        n.actions[0].actionIntent.send();
        TestEnv.settle();
        assertEquals(0, unread(2));
        assertEquals(0, notes.size());
        assertEquals(2, ((Message) sent(SmsReceiver.ACTION_MARK_READ_COMPLETE)
                .getParcelableExtra(SmsReceiver.EXTRA_MESSAGE)).getThreadId());
    }

    @Test
    public void replySendsTextToThreadAndCancels() throws Exception {
        deliver(ANNA, "Where are you");
        Notification.Action reply = notes.getNotification(2).actions[1];
        Intent answer = new Intent();
        Bundle text = new Bundle();
        // Fills the Reply action's remote input the way the notification shade does; send merges
        // this answer intent into the action's pending intent.
        text.putCharSequence(reply.getRemoteInputs()[0].getResultKey(), "On my way");
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), answer, text);

        reply.actionIntent.send(app, 0, answer);
        TestEnv.settle();
        ShadowSmsManager.TextSmsParams params = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(ANNA, params.getDestinationAddress());
        assertEquals("On my way", params.getText());
        assertEquals(0, notes.size());
    }

    @Test
    public void namedSenderHasNoReplyAndPrivacyHidesBody() {
        // The privacy flag in the "settings" preferences makes the notification hide the message
        // body.
        app.getSharedPreferences("settings", 0).edit().putBoolean("privacy", true).commit();
        deliver("BANK", "Your code is 123456");

        Notification n = notes.getNotification(3);
        assertEquals("BANK", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New message", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A named sender cannot be replied to, so only the Mark as read action is offered.
        assertEquals(1, n.actions.length);
    }

    @Test
    public void hiddenAlertsStoreTheMessageWithoutNotification() {
        // Hidden alerts for thread 2 suppress the notification but not the storing of the message
        // or the in-app broadcast.
        BaseSettings.getInstance().hideAlerts(2, true);
        deliver(ANNA, "Where are you");

        assertEquals(1, unread(2));
        assertEquals(0, notes.size());
        assertEquals(2, ((Message) sent(SmsReceiver.ACTION_RECEIVE_SMS)
                .getParcelableExtra(SmsReceiver.EXTRA_MESSAGE)).getThreadId());
    }
}
