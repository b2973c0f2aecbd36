/*
 * Robolectric tests of the rate prompt, run on a phone where the app holds the SMS role. The first
 * test moves the clock and resumes `MainActivity` to pin when prompts appear and which status each
 * one stores. The other tests open the rate dialog from the settings screen and touch the star
 * row. They check that zero stars keeps the dialog open, five stars opens the store, and fewer
 * stars leads to a mail step in the dark theme.
 */
package vn.com.fensarel;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.sms.messages.themessages.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import vn.com.fensarel.ui.main.MainActivity;
import vn.com.fensarel.ui.setting.SettingsSmsActivity;
import vn.talvelor.base.model.BaseSettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"vn.talvelor.base.model", "vn.com.fensarel.DialogRateManager"})
public class DialogRateManagerTest {
    // One hour in milliseconds: 60 × 60 × 1000.
    private static final long HOUR = 3600000;

    @Before
    public void setUp() throws Exception {
        TestEnv.phone(true);
    }

    @Test
    public void promptShowsAfterOneFourAndTwentyFourHoursThenNever() {
        ActivityController<MainActivity> main = TestEnv.start(MainActivity.class, null);
        // Starting the main screen stores the time the rate wait counts from, and shows no dialog
        // yet.
        assertNotEquals(0, BaseSettings.getInstance().getTimeDialogRate());
        assertNull(ShadowDialog.getLatestDialog());
        // Each wait counts from the previous prompt, so prompts fall at 1 h, 5 h and 29 h of clock
        // time. The stored status becomes 2, 3 and then 1.
        long[] waits = {HOUR, 4 * HOUR, 24 * HOUR};
        int[] status = {2, 3, 1};
        for (int i = 0; i < 3; i++) {
            // One minute short must show nothing and the next minute must show a prompt, which
            // pins each threshold to within a minute.
            assertFalse(resumeAfter(main, waits[i] - 60000));
            assertTrue(resumeAfter(main, 60000));
            assertEquals(status[i], BaseSettings.getInstance().statusRateApp());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // After the third prompt, even 100 more hours bring no prompt.
        assertFalse(resumeAfter(main, 100 * HOUR));
    }

    /** Advances the clock (the instrumented packages read it), resumes the list, tells whether a new dialog showed. */
    private static boolean resumeAfter(ActivityController<MainActivity> main, long ms) {
        int shown = ShadowDialog.getShownDialogs().size();
        // Moves the clock seen by the instrumented packages; the pause and resume then run the
        // check in `onResume`.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        main.pause().resume();
        TestEnv.settle();
        // Counts shown dialogs rather than reading the latest one, so a dismissed old dialog
        // cannot pass as new.
        return ShadowDialog.getShownDialogs().size() > shown;
    }

    // Started on first use and reused by later `rate()` calls within the same test.
    private SettingsSmsActivity settings;

    private Dialog rate() {
        if (settings == null) settings = TestEnv.start(SettingsSmsActivity.class, null).get();
        settings.findViewById(R.id.rlRate).performClick();
        TestEnv.settle();
        return ShadowDialog.getLatestDialog();
    }

    /** Touches the star row at the left edge of star n (0..4) and submits. */
    private static void submit(Dialog d, int n) {
        // A negative n skips the touch, so the dialog is submitted with no star chosen.
        if (n >= 0) {
            ViewGroup row = d.findViewById(R.id.dialog_rate_step1_cl);
            // 1 px inside the left edge of star n, in the row's coordinates; only an `ACTION_DOWN`
            // is sent.
            float x = row.getChildAt(n).getX() + 1;
            long t = SystemClock.uptimeMillis();
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        }
        d.findViewById(R.id.tvSubmit).performClick();
        TestEnv.settle();
    }

    @Test
    public void noStarStaysAndFiveStarsOpenTheStore() {
        Dialog d = rate();
        submit(d, -1);
        assertEquals(d.getContext().getString(R.string.dialog_rate_0_star), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        d.findViewById(R.id.tvCancel).performClick();
        assertFalse(d.isShowing());
        assertEquals(0, BaseSettings.getInstance().statusRateApp());
        d = rate();
        submit(d, 4);
        assertFalse(d.isShowing());
        assertEquals(1, BaseSettings.getInstance().statusRateApp());
        Intent store = shadowOf(TestEnv.app()).getNextStartedActivity();
        assertEquals("market://details?id=" + TestEnv.app().getPackageName(), store.getDataString());
    }

    @Test
    public void fewerStarsAskForMailInTheDarkTheme() {
        // Forces the dark theme before the dialog is built, so its window background must be the
        // dark drawable.
        BaseSettings.getInstance().setDarkMode(1);
        Dialog d = rate();
        TypedValue background = new TypedValue();
        d.getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertEquals(R.drawable.custom_background_white_os13_dark, background.resourceId);
        // Index 3 is four stars, which still stores status 1 but opens a separate second dialog.
        submit(d, 3);
        assertEquals(1, BaseSettings.getInstance().statusRateApp());
        Dialog step2 = ShadowDialog.getLatestDialog();
        assertNotSame(d, step2);
        step2.findViewById(R.id.tvSendEmail).performClick();
        // The started activity is a chooser, and the mail intent travels inside it as
        // `EXTRA_INTENT`.
        Intent mail = shadowOf(TestEnv.app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Support The Messages", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Sending the mail also closes the second step.
        assertFalse(step2.isShowing());
    }
}
