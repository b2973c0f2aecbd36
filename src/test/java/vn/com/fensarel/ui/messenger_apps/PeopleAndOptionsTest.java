/*
 * Robolectric test of the options screen reached from the first toolbar menu item of thread 2's
 * conversation. The test turns notifications off and picks the second colour in the colour dialog.
 * The colour must show in the options preview and, after the conversation resumes, on its compose
 * bar. Back in MainActivity the thread's row gains a leading drawable, and an incoming SMS for the
 * thread posts no notification.
 */
package vn.com.fensarel.ui.messenger_apps;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sms.messages.themessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import vn.com.fensarel.TestEnv;
import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.receiver.SmsReceiverTest;
import vn.com.fensarel.ui.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.fensarel.TestEnv.app;

@RunWith(RobolectricTestRunner.class)
public class PeopleAndOptionsTest {

    @Test
    public void notificationsOffMarksTheRowAndSilencesTheThreadAndThePickedColourReachesTheComposeBar() throws Exception {
        TestEnv.phone(true);
        ActivityController<ConversationActivity> conversation = TestEnv.start(ConversationActivity.class,
                new Intent(app(), ConversationActivity.class).putExtra("conversation", new Conversation(app(), 2)));
        Toolbar toolbar = conversation.get().findViewById(R.id.conversation_toolbar);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        // The conversation is paused as it would be when the options screen covers it, and resumed
        // later to see what it reads back.
        conversation.pause();
        ActivityController<PeopleAndOptionOfConversationActivity> options = TestEnv.start(
                PeopleAndOptionOfConversationActivity.class, shadowOf(conversation.get()).getNextStartedActivity());
        PeopleAndOptionOfConversationActivity o = options.get();
        assertEquals("Anna Tran", ((TextView) o.findViewById(R.id.tvContactName)).getText().toString());

        Switch notifications = o.findViewById(R.id.on_off_notification);
        // Notifications start switched on, so the single click turns them off.
        assertTrue(notifications.isChecked());
        notifications.performClick();
        o.findViewById(R.id.layout_change_color).performClick();
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom);
        ((ViewGroup) custom.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(0xFFE53935, ((ColorDrawable) ((ImageView) o.findViewById(R.id.color)).getDrawable()).getColor());
        // The options screen is torn down fully before the conversation resumes, so the bar colour
        // below must be read on resume rather than passed back directly.
        options.pause().stop().destroy();

        conversation.resume();
        assertEquals(0xFFE53935, ((ColorDrawable) conversation.get().findViewById(R.id.bottom_bar).getBackground()).getColor());
        conversation.pause();

        MainActivity main = TestEnv.start(MainActivity.class, null).get();
        TextView name = ((RecyclerView) main.findViewById(R.id.list)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name);
        assertEquals("Anna Tran", name.getText().toString());
        // Index 0 of getCompoundDrawables is the left/start drawable, present on the row once
        // notifications are off.
        assertNotNull(name.getCompoundDrawables()[0]);
        SmsReceiverTest.deliver("+12025550101", "Are you there");
        // No notification with id 2 is posted for the delivered message.
        assertNull(shadowOf(app().getSystemService(NotificationManager.class)).getNotification(2));
    }
}
