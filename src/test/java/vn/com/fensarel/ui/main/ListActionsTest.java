/*
 * Exercises the conversation list's editing and per-thread actions: the options sheet, edit mode
 * with ticking and bulk delete, the long-press popup and the swipe menu. It borrows
 * ConversationListTest's static helpers and shared controller, and each test starts the activity
 * through main(true). Results are checked on screen, by reading which drawable a row's icon was
 * created from, and in the SMS provider through sms(). Every click goes through click, which
 * settles afterwards so the list has reloaded before the next assertion.
 */
package vn.com.fensarel.ui.main;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sms.messages.themessages.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import vn.com.fensarel.ui.setting.SettingsSmsActivity;
import vn.com.fensarel.widget.ListMessageView;
import vn.talvelor.base.model.BaseSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.fensarel.ui.main.ConversationListTest.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ListActionsTest {
    private MainActivity a;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Row i of the current activity's list; this shadows the static row helper of the same name.
     */
    private View row(int i) {
        return ConversationListTest.row(list(a), i);
    }

    private void click(View v, int id) {
        v.findViewById(id).performClick();
        settle();
    }

    /** Opens the options sheet, or the delete dialog, and returns it. */
    private Dialog dialog(int button) {
        // Looks the button up from the window's decor view, so the same helper works for the
        // activity and for dialogs.
        click(a.getWindow().getDecorView(), button);
        return ShadowDialog.getLatestDialog();
    }

    private void edit() {
        // In the options sheet, txt_message switches the list into edit mode.
        click(dialog(R.id.tvTabEdit).getWindow().getDecorView(), R.id.txt_message);
    }

    private static int icon(View row, int id) {
        ImageView icon = row.findViewById(id);
        // Returns 0 for a hidden icon, otherwise the drawable resource id that Robolectric
        // recorded when the drawable was loaded.
        return icon.getVisibility() == View.GONE ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private int tick(int i) {
        return icon(row(i), R.id.im_home_del_message);
    }

    @Test
    public void editDeletesTheTickedThreads() throws Exception {
        a = main(true);
        long first = conversation(a, 0).getThreadId(), third = conversation(a, 2).getThreadId();
        edit();
        assertEquals("Cancel", text(a.getWindow().getDecorView(), R.id.tvTabEdit));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlHomeCancel).getVisibility());
        // Row 1 is tapped twice, so only rows 0 and 2 stay ticked.
        for (int i : new int[]{0, 1, 1, 2}) click(row(i), R.id.root);
        assertEquals(Arrays.asList(R.drawable.ic_ticked, R.drawable.no_tick, R.drawable.ic_ticked, R.drawable.no_tick),
                Arrays.asList(tick(0), tick(1), tick(2), tick(3)));
        // Confirms deletion in the delete dialog.
        click(dialog(R.id.tvHomeDel).getWindow().getDecorView(), R.id.relative_delete);
        assertEquals(2, list(a).getAdapter().getItemCount());
        assertEquals("Anna Tran", text(row(0), R.id.name));
        assertTrue(text(row(1), R.id.name).contains("Binh Le"));
        // Both ticked threads are gone from the provider too, not just from the list.
        assertEquals(0, sms(first)[0] + sms(third)[0]);
    }

    @Test
    public void ticksFollowTheirThreadsWhenAnEarlierRowIsDeleted() throws Exception {
        a = main(true);
        edit();
        // Ticks rows 2 and 3, then deletes row 0 through the popup; the ticks must move with their
        // threads to positions 1 and 2 instead of staying on the old positions.
        for (int i : new int[]{2, 3}) click(row(i), R.id.root);
        act(popup(0), R.id.rlDelete);
        assertEquals(Arrays.asList(R.drawable.no_tick, R.drawable.ic_ticked, R.drawable.ic_ticked), Arrays.asList(tick(0), tick(1), tick(2)));
        click(dialog(R.id.tvHomeDel).getWindow().getDecorView(), R.id.relative_delete);
        assertEquals(1, list(a).getAdapter().getItemCount());
        assertEquals("Anna Tran", text(row(0), R.id.name));
    }

    @Test
    public void dialogsCloseWithoutDeletingAndCancelClearsTheTicks() throws Exception {
        a = main(true);
        // txt_yes in the options sheet opens the settings screen.
        click(dialog(R.id.tvTabEdit).getWindow().getDecorView(), R.id.txt_yes);
        assertEquals(SettingsSmsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        edit();
        click(row(1), R.id.root);
        // Both the cancel button and a touch outside (relative_touch) close the delete dialog
        // without deleting.
        for (int id : new int[]{R.id.txt_cancel_dialog, R.id.relative_touch}) {
            Dialog dialog = dialog(R.id.tvHomeDel);
            click(dialog.getWindow().getDecorView(), id);
            assertFalse(dialog.isShowing());
        }
        assertEquals(4, list(a).getAdapter().getItemCount());
        // In edit mode tvTabEdit reads Cancel; tapping it leaves edit mode and hides the tick
        // icons, and re-entering edit mode shows row 1 unticked, so the ticks were cleared.
        click(a.getWindow().getDecorView(), R.id.tvTabEdit);
        assertEquals("Edit", text(a.getWindow().getDecorView(), R.id.tvTabEdit));
        assertEquals(View.GONE, a.findViewById(R.id.rlHomeCancel).getVisibility());
        assertEquals(0, tick(1));
        edit();
        assertEquals(R.drawable.no_tick, tick(1));
        // Deleting with nothing ticked removes nothing.
        click(dialog(R.id.tvHomeDel).getWindow().getDecorView(), R.id.relative_delete);
        assertEquals(4, list(a).getAdapter().getItemCount());
    }

    private View popup(int i) {
        // A long press opens the popup inside the activity layout rather than as a dialog.
        row(i).findViewById(R.id.root).performLongClick();
        settle();
        View popup = a.findViewById(R.id.popupConversation);
        assertEquals(View.VISIBLE, popup.getVisibility());
        return popup;
    }

    private String label(View popup, int id) {
        return text(popup.findViewById(id), R.id.tvLabel);
    }

    private void act(View popup, int id) {
        click(popup, id);
        // Every popup action closes the popup.
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void longPressPopupActsOnTheThread() throws Exception {
        a = main(true);
        long anna = conversation(a, 1).getThreadId();
        View popup = popup(1);
        ListMessageView preview = popup.findViewById(R.id.rcViewConversation);
        // The popup previews the thread's three messages.
        assertTrue(preview.popupShow);
        assertEquals(3, preview.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Pin", "Mark as unread", "Hide alerts", "Delete"),
                Arrays.asList(label(popup, R.id.rlPin), label(popup, R.id.rlRead), label(popup, R.id.rlAlerts), label(popup, R.id.rlDelete)));
        // Each action's label flips after use, so the popup is reopened to read it.
        act(popup, R.id.rlPin);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.ivPin).getVisibility());
        assertEquals("Unpin", label(popup(1), R.id.rlPin));
        act(popup, R.id.rlRead);
        // Mark as unread marks all three of the thread's messages unread.
        assertEquals(3, sms(anna)[1]);
        assertTrue(unreadMark(row(1)));
        assertEquals("Mark as read", label(popup(1), R.id.rlRead));
        act(popup, R.id.rlAlerts);
        assertTrue(BaseSettings.getInstance().hideAlerts(anna));
        assertEquals("Show alerts", label(popup(1), R.id.rlAlerts));
        // The popup reopened by the label check is closed through rlAll without any other action.
        act(popup, R.id.rlAll);
        // Deleting removes the thread's messages from the provider and moves the alphanumeric
        // sender up to row 1.
        act(popup(1), R.id.rlDelete);
        assertEquals(0, sms(anna)[0]);
        assertEquals(3, list(a).getAdapter().getItemCount());
        assertEquals("BANK", text(row(1), R.id.name));
    }

    /** Drags row i's content leftwards, opening its menu. */
    private View swipe(int i) {
        View row = row(i);
        // All events share one timestamp; only positions matter here.
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        // Down at x 300, moves through 250 and 150 to 20, and up there, all at half the row
        // height: a 280-pixel leftward drag.
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 150},
                {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20}}) {
            MotionEvent e = MotionEvent.obtain(t, t, (int) step[0], step[1], y, 0);
            row.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
        // The swipe menu is open once its read button shows.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivRead).getVisibility());
        return row;
    }

    @Test
    public void swipeMenuActsAndRefreshesTheRow() throws Exception {
        a = main(true);
        long anna = conversation(a, 1).getThreadId();
        // Each swipe-menu action also swaps its icon to the opposite action, as the icon checks
        // below expect.
        click(swipe(1), R.id.ivRead);
        assertEquals(3, sms(anna)[1]);
        assertTrue(unreadMark(row(1)));
        assertEquals(R.drawable.swipe_ic_read, icon(row(1), R.id.ivRead));
        click(swipe(1), R.id.ivAlert);
        assertTrue(BaseSettings.getInstance().hideAlerts(anna));
        assertEquals(R.drawable.swipe_ic_show_alert, icon(row(1), R.id.ivAlert));
        click(swipe(1), R.id.ivDelete);
        assertEquals(0, sms(anna)[0]);
        assertEquals("BANK", text(row(1), R.id.name));
        assertEquals(3, list(a).getAdapter().getItemCount());
    }
}
