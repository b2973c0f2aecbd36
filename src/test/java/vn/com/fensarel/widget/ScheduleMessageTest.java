/*
 * Robolectric tests of message scheduling in ConversationActivity: the schedule panel sets or
 * clears a time, a send with a time set stores the message in ScheduleMessageDb and sets an
 * AlarmManager alarm instead of sending, and firing that alarm sends it and clears the store. The
 * thread, SIM and sent-box helpers come from SendMessageTest. `pick` drives the panel's own
 * widgets, while `schedule` hands ComposeView a time directly, as the panel does when it finishes.
 * `fireAtItsTime` waits in real time before firing, so each alarm fires only once its trigger time
 * has passed.
 */
package vn.com.fensarel.widget;

import android.app.AlarmManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.sms.messages.themessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.fensarel.TestEnv;
import vn.com.fensarel.db.ConversationHelper;
import vn.com.fensarel.db.ScheduleMessageDb;
import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.model.sms.Message;
import vn.com.fensarel.ui.messenger_apps.ConversationActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.fensarel.TestEnv.app;
import static vn.com.fensarel.widget.SendMessageTest.ANNA;
import static vn.com.fensarel.widget.SendMessageTest.open;
import static vn.com.fensarel.widget.SendMessageTest.sentBox;
import static vn.com.fensarel.widget.SendMessageTest.sim;

@RunWith(RobolectricTestRunner.class)
public class ScheduleMessageTest {

    /** Picks day and hour:minute in the schedule panel and sets it. */
    private static void pick(ConversationActivity a, Calendar at) {
        // The click shows the panel, so the pickers below can be looked up only after it.
        a.findViewById(R.id.schedule).performClick();
        ((DatePicker) a.findViewById(R.id.schedule_date)).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) a.findViewById(R.id.schedule_time)).setHour(at.get(Calendar.HOUR_OF_DAY));
        ((TimePicker) a.findViewById(R.id.schedule_time)).setMinute(at.get(Calendar.MINUTE));
        // Commits the picked time; the first test shows the schedule icon becomes visible after
        // this.
        a.findViewById(R.id.schedule_set).performClick();
    }

    /** Schedules text ms from now (as the panel reports a time) and sends it; returns the time. */
    private static long schedule(ConversationActivity a, long ms, String text) {
        // Wall-clock time, like the alarm's trigger: ms = 300 gives an alarm about 300 ms ahead,
        // which `fireAtItsTime` then waits out.
        long at = System.currentTimeMillis() + ms;
        ((ComposeView) a.findViewById(R.id.conversation_compose)).onSetScheduleComplete(at);
        // With a time set, this send stores the message rather than sending it, as the first test
        // checks.
        SendMessageTest.send(a, text);
        return at;
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf(app().getSystemService(AlarmManager.class));
    }

    /** Waits for the pending alarm's time, then fires it. */
    private static void fireAtItsTime() throws InterruptedException {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // Sleeps until 50 ms past the trigger; for a trigger 300 ms ahead that is about 350 ms.
        // `max(0, …)` keeps the argument from going negative when the time has already passed,
        // since `Thread.sleep` throws on a negative value.
        Thread.sleep(Math.max(0, alarm.triggerAtTime - System.currentTimeMillis() + 50));
        alarms().fireAlarm(alarm);
        TestEnv.settle();
    }

    @Test
    public void scheduledMessageWaitsThenIsSentAtItsTime() throws Exception {
        // `sim(0)` is stored for the thread, so sends go out on subscription 10 and sent rows end
        // in "|10".
        ConversationActivity a = open(ANNA, sim(0)).get();
        View icon = a.findViewById(R.id.icon_schedule_message);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // 10:30 tomorrow, so the toast shown on the icon click must begin with "10:30 ".
        tomorrow.set(Calendar.HOUR_OF_DAY, 10);
        tomorrow.set(Calendar.MINUTE, 30);
        pick(a, tomorrow);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("10:30 "));
        // Clearing the time hides the icon; the emoji panel then takes the panel's place in
        // `container_content`.
        a.findViewById(R.id.schedule_unset).performClick();
        assertEquals(View.GONE, icon.getVisibility());
        a.findViewById(R.id.insert_emoji).performClick();
        assertNull(((View) a.findViewById(R.id.container_content)).findViewById(R.id.schedule_date));

        // The earlier time was cleared, so this sets a fresh one 300 ms ahead.
        long at = schedule(a, 300, "later");
        // Only the thread's one seeded sent row: nothing has gone out yet.
        assertEquals(1, sentBox(ANNA).size());
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals("", ((EditText) a.findViewById(R.id.input_message)).getText().toString());
        // The stored message keeps thread, address, body and the exact scheduled time as its date.
        Message m = ScheduleMessageDb.getInstance(app()).getAll().get(0);
        assertEquals(List.of(ANNA, "+12025550101", "later", at),
                List.of(m.getThreadId(), m.getAddress(), m.getBody(), m.getDate()));
        // The alarm is set for that same millisecond.
        assertEquals(at, alarms().peekNextScheduledAlarm().triggerAtTime);
        assertEquals(4, ((ListMessageView) a.findViewById(R.id.conversation_messages)).getAdapter().getItemCount());
        List<Conversation> list = new ArrayList<>();
        // Adds the threads that hold scheduled messages; ANNA's must come first.
        ConversationHelper.addConversationsHaveScheduleMessage(app(), list);
        assertEquals(ANNA, list.get(0).getThreadId());

        fireAtItsTime();
        // Row 1 is the first new row, now sent on subscription 10; the store and the alarm are
        // then empty.
        assertEquals("+12025550101|later|10", sentBox(ANNA).get(1));
        assertTrue(ScheduleMessageDb.getInstance(app()).getAll().isEmpty());
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void pastTimeSendsAtOnce() throws Exception {
        ConversationActivity a = open(ANNA, sim(0)).get();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Yesterday at the current time of day, so the time is already past and the send goes out
        // at once with nothing stored.
        pick(a, yesterday);
        SendMessageTest.send(a, "now");
        assertEquals("+12025550101|now|10", sentBox(ANNA).get(1));
        assertTrue(ScheduleMessageDb.getInstance(app()).getAll().isEmpty());
    }

    @Test
    public void twoScheduledGoInTimeOrder() throws Exception {
        ConversationActivity a = open(ANNA, sim(0)).get();
        // "second" is scheduled first but falls 2000 ms ahead against 300 ms, so the next alarm
        // must be the later-queued "first".
        schedule(a, 2000, "second");
        long first = schedule(a, 300, "first");
        assertEquals(first, alarms().peekNextScheduledAlarm().triggerAtTime);
        fireAtItsTime();
        assertEquals(List.of("first"), bodies());
        // The second alarm exists only if one is set for "second" after "first" fires.
        fireAtItsTime();
        assertEquals(List.of("first", "second"), bodies());
    }

    private static List<String> bodies() {
        List<String> bodies = new ArrayList<>();
        // Skips the seeded row 0 and keeps the body field of each "address|body|sub_id" row.
        for (String row : sentBox(ANNA).subList(1, sentBox(ANNA).size())) bodies.add(row.split("\\|")[1]);
        return bodies;
    }
}
