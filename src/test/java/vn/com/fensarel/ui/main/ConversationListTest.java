/*
 * Drives MainActivity's conversation list against TestEnv's sample phone and checks ordering, row
 * contents, reloading, dark-mode colours and the SMS role request. ListActionsTest and SearchTest
 * share its static helpers and the static controller field through static imports. Every test in
 * those classes must therefore start an activity through main or TestEnv.start before the @After
 * hook pauses, stops and destroys it. Rows are read through RecyclerView view holders, which exist
 * only for laid-out positions, and the tall h1200dp screen is configured for that.
 */
package vn.com.fensarel.ui.main;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sms.messages.themessages.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowRoleManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Start;
import vn.com.fensarel.TestEnv;
import vn.com.fensarel.adapter.ConversationsAdapter;
import vn.com.fensarel.bus.SaveDraftMessage;
import vn.com.fensarel.db.ScheduleMessageDb;
import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.utils.TimeUtils;
import vn.talvelor.base.model.BaseSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ConversationListTest {
    /**
     * Holds the activity started by the current test; close() relies on it having been set.
     */
    static ActivityController<MainActivity> controller;

    /** MainActivity on the sample phone, settled. */
    static MainActivity main(boolean defaultApp) throws Exception {
        TestEnv.phone(defaultApp);
        controller = TestEnv.start(MainActivity.class, null);
        return controller.get();
    }

    @After
    public void close() {
        // Winds the activity through the rest of its lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    /** Settles, then runs animations and layout. */
    static void settle() {
        TestEnv.settle();
        // idleFor advances the fake clock by one second, running every main-looper task due by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.list);
    }

    static View row(RecyclerView list, int i) {
        // Throws a NullPointerException when position i has no view holder, that is, when the row
        // is not laid out.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Walks every adapter position, so every row must be laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(text(row(list, i), R.id.name));
        return names;
    }

    static Conversation conversation(Activity a, int i) {
        return ((ConversationsAdapter) list(a).getAdapter()).getConversation(i);
    }

    /** The thread's messages in the provider, and of those the unread ones. */
    static int[] sms(long threadId) {
        int[] n = new int[2];
        try (Cursor c = TestEnv.app().getContentResolver().query(Telephony.Sms.CONTENT_URI, null, "thread_id=?",
                new String[]{String.valueOf(threadId)}, null)) {
            while (c.moveToNext()) {
                n[0]++;
                // n[0] counts all the thread's messages and n[1] those whose read column is 0; a
                // thread of three unread messages gives {3, 3}.
                n[1] += c.getInt(c.getColumnIndexOrThrow("read")) == 0 ? 1 : 0;
            }
        }
        return n;
    }

    static boolean unreadMark(View row) {
        // A row counts as unread when its mark is tinted colorBlue; any other tint, including the
        // dark-mode one, reads as false.
        return ImageViewCompat.getImageTintList(row.findViewById(R.id.tichxanh)).getDefaultColor()
                == ContextCompat.getColor(row.getContext(), R.color.colorBlue);
    }

    /** The sample's threads, newest first; the group's names in any order. */
    static void assertSample(RecyclerView list) {
        List<String> names = names(list);
        // The first three entries are fixed: the unknown number, then the contact, then the
        // alphanumeric sender.
        assertEquals(Arrays.asList("+12025550177", "Anna Tran", "BANK"), names.subList(0, 3));
        // The group row is checked by containment because the order of participants in its name is
        // not fixed.
        assertTrue(names.get(3).contains("Binh Le") && names.get(3).contains("Chloe Martin"));
        assertEquals(4, names.size());
    }

    @Test
    public void listShowsEachThreadNewestFirst() throws Exception {
        TestEnv.phone(true);
        // Pins the contact's thread before the activity starts, so the pin is read on the first
        // load.
        long anna = Telephony.Threads.getOrCreateThreadId(TestEnv.app(), "+12025550101");
        BaseSettings.getInstance().pin(anna, true);
        controller = TestEnv.start(MainActivity.class, null);
        RecyclerView list = list(controller.get());
        assertSample(list);
        View unknown = row(list, 0), named = row(list, 1);
        assertEquals("Great, see you there", text(named, R.id.snippet));
        // The date text must be the conversation's date passed through this same formatter.
        assertEquals(TimeUtils.getTimeFormatConversationNew(conversation(controller.get(), 1).getDate()), text(named, R.id.date));
        // The unknown number's thread has unread messages; the contact's thread is fully read.
        assertEquals(Arrays.asList(true, false), Arrays.asList(unreadMark(unknown), unreadMark(named)));
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE),
                Arrays.asList(unknown.findViewById(R.id.ivPin).getVisibility(), named.findViewById(R.id.ivPin).getVisibility()));
        // The unknown number has no avatar drawable, while the contact does.
        assertNull(((ImageView) unknown.findViewById(R.id.avatar)).getDrawable());
        assertNotNull(((ImageView) named.findViewById(R.id.avatar)).getDrawable());
    }

    @Test
    public void darkListHidesTheReadMarkAgainstItsBackground() throws Exception {
        // Dark mode is set before the activity starts.
        BaseSettings.getInstance().setDarkMode(1);
        MainActivity a = main(true);
        // The read mark is tinted with the window background colour, so the mark disappears on
        // read rows.
        assertEquals(((ColorDrawable) a.getWindow().getDecorView().getBackground()).getColor(),
                ImageViewCompat.getImageTintList(row(list(a), 1).findViewById(R.id.tichxanh)).getDefaultColor());
    }

    @Test
    public void listReloadsOnBroadcastsAndDraftEventOnlyWhileResumed() throws Exception {
        MainActivity a = main(true);
        ContentValues v = new ContentValues();
        v.put("address", "+12025550199");
        v.put("body", "New here");
        v.put("date", System.currentTimeMillis());
        v.put("read", 0);
        // Inserted straight into the provider, bypassing the receiver, so only the broadcast below
        // can make the list notice it.
        a.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, v);
        a.sendBroadcast(new Intent("com.sms.messages.themessages.RECEIVE_SMS"));
        settle();
        // The new message's thread moves to the top.
        assertEquals("+12025550199", names(list(a)).get(0));

        v.clear();
        v.put("read", 1);
        // A null selection marks every SMS in the provider as read.
        a.getContentResolver().update(Telephony.Sms.CONTENT_URI, v, null, null);
        a.sendBroadcast(new Intent("com.sms.messages.themessages.MARK_READ_COMPLETE"));
        settle();
        assertFalse(unreadMark(row(list(a), 0)));

        long scheduled = Telephony.Threads.getOrCreateThreadId(a, "+12025550188");
        // A scheduled message for a thread that has no SMS yet; the draft event alone must trigger
        // a reload that lists it.
        ScheduleMessageDb.getInstance(a).insert(scheduled, "+12025550188", "Later", System.currentTimeMillis() + 60000);
        EventBus.getDefault().post(new SaveDraftMessage());
        settle();
        assertEquals("+12025550188", names(list(a)).get(0));
        // The four sample threads plus the two added above.
        assertEquals(6, list(a).getAdapter().getItemCount());

        // While paused, the same broadcast must not reload the list, so the count stays at 6; v
        // still holds read=1, so this row is inserted already read.
        controller.pause();
        v.put("address", "+12025550166");
        a.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, v);
        a.sendBroadcast(new Intent("com.sms.messages.themessages.RECEIVE_SMS"));
        settle();
        assertEquals(6, list(a).getAdapter().getItemCount());
    }

    @Test
    public void notDefaultAppAsksForRoleAndLoadsOnceGranted() throws Exception {
        MainActivity a = main(false);
        // Without the role, the activity asks for it and shows an empty list.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RoleManager.ROLE_SMS, request.getStringExtra("android.intent.extra.ROLE_NAME"));
        assertEquals(0, list(a).getAdapter().getItemCount());

        ShadowRoleManager roles = Shadow.extract(a.getSystemService(RoleManager.class));
        // Simulates the user accepting: the role is held and its permissions are granted before
        // the result arrives.
        roles.addHeldRole(RoleManager.ROLE_SMS);
        shadowOf(TestEnv.app()).grantPermissions(Start.ROLE_PERMISSIONS);
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, null);
        settle();
        assertSample(list(a));
    }

    @Test
    public void declinedRoleIsNotAskedAgain() throws Exception {
        MainActivity a = main(false);
        // The user declines the request.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        controller.pause().resume();
        // Coming back to the foreground must not ask again.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }
}
