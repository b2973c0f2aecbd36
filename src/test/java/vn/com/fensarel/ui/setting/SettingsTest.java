/*
 * Robolectric tests of SettingsSmsActivity. Theme rows store a dark-mode value in BaseSettings: 0
 * for light, 1 for dark, 2 for auto following the system night setting. Each theme change
 * recreates the screen and repaints other open screens. Other rows open the privacy and data pages
 * and a share chooser, and the screen closes from the toolbar back button or an edge swipe. The
 * more-apps section stays hidden until BaseConfig loads from the local ConfigServer; then each
 * entry either launches an installed app or opens a MoreAppActivity page.
 */
package vn.com.fensarel.ui.setting;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sms.messages.themessages.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import host.ConfigServer;
import vn.com.fensarel.TestEnv;
import vn.com.fensarel.ui.MoreAppActivity;
import vn.com.fensarel.widget.SettingsMoreAppsItem;
import vn.talvelor.base.model.BaseConfig;
import vn.talvelor.base.model.BaseConfigListener;
import vn.talvelor.base.model.BaseSettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.fensarel.TestEnv.app;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Kept so that screen.get() returns the instance created after a recreate, not the one first
     * opened.
     */
    private ActivityController<SettingsSmsActivity> screen;

    @Before
    public void setUp() throws Exception {
        TestEnv.phone(true);
        // The BaseConfig singleton is cleared by reflection before each test, so a config loaded
        // by one test cannot make the more-apps section visible in another.
        Field instance = BaseConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        // Stops the local config server after every test so the next one starts without it.
        ConfigServer.stop();
    }

    private SettingsSmsActivity open() {
        screen = TestEnv.start(SettingsSmsActivity.class, null);
        return screen.get();
    }

    /** Clicks a view of the current screen, lets a recreate run, returns the current screen. */
    private Activity click(int id) {
        screen.get().findViewById(id).performClick();
        TestEnv.settle();
        return screen.get();
    }

    private static boolean checked(Activity a, int id) {
        return ((CheckBox) a.findViewById(id)).isChecked();
    }

    /**
     * Compares the window background with the Dark_Background colour; it assumes the decor
     * background is a ColorDrawable and throws ClassCastException otherwise.
     */
    private static boolean paintedDark(Activity a) {
        return ((ColorDrawable) a.getWindow().getDecorView().getBackground()).getColor()
                == ContextCompat.getColor(a, R.color.Dark_Background);
    }

    @Test
    public void darkThemeIsStoredAndRedrawsOpenScreens() {
        // A MoreAppActivity is opened first as a second live screen, so the test can check that a
        // theme change also repaints screens already open.
        Intent more = new Intent(app(), MoreAppActivity.class).putExtra("more_app", new BaseConfig.more_apps("Notes", "", "com.example.notes"));
        ActivityController<MoreAppActivity> other = TestEnv.start(MoreAppActivity.class, more);
        Activity first = open();
        assertTrue(checked(first, R.id.cbLight));
        assertFalse(paintedDark(other.get()));

        Activity a = click(R.id.llDark);
        assertEquals(1, BaseSettings.getInstance().darkModeValue());
        // The click recreates the settings screen, so a new instance replaces the first one.
        assertNotSame(first, a);
        assertTrue(checked(a, R.id.cbDark) && !checked(a, R.id.cbLight));
        assertTrue(paintedDark(a) && paintedDark(other.get()));

        // Tapping the checkbox itself works like tapping its row and stores 0.
        a = click(R.id.cbLight);
        assertEquals(0, BaseSettings.getInstance().darkModeValue());
        assertTrue(checked(a, R.id.cbLight) && !paintedDark(a));
    }

    @Test
    public void autoFollowsTheSystemAndLocksTheBoxes() {
        // The +night qualifier puts the system into night mode, so auto resolves to dark.
        RuntimeEnvironment.setQualifiers("+night");
        open();
        Activity a = click(R.id.swAuto);
        assertEquals(2, BaseSettings.getInstance().darkModeValue());
        assertTrue(checked(a, R.id.cbDark) && paintedDark(a));
        // In auto mode both boxes are disabled, and tapping the light row leaves the stored value
        // at 2.
        assertFalse(a.findViewById(R.id.cbDark).isEnabled() || a.findViewById(R.id.cbLight).isEnabled());
        a = click(R.id.llLight);
        assertEquals(2, BaseSettings.getInstance().darkModeValue());

        // Turning auto off while the system is in night mode stores 1 (dark), keeps dark checked
        // and enables the boxes again.
        a = click(R.id.swAuto);
        assertEquals(1, BaseSettings.getInstance().darkModeValue());
        assertTrue(checked(a, R.id.cbDark) && a.findViewById(R.id.cbLight).isEnabled());
    }

    @Test
    public void rowsOpenPagesAndShare() {
        SettingsSmsActivity a = open();
        a.findViewById(R.id.rlPrivacy).performClick();
        assertEquals("https://privacy.example/policy", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.rlData).performClick();
        assertEquals("https://privacy.example/data", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.rlShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT; its text is share_msg followed by a
        // store link ending in this package's id.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(a.getString(R.string.share_msg)));
        assertTrue(text.endsWith("details?id=" + a.getPackageName()));
    }

    @Test
    public void toolbarBackAndEdgeSwipeClose() {
        SettingsSmsActivity a = open();
        ViewGroup toolbar = a.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child, so every ImageButton child gets
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(a.isFinishing());

        a = open();
        // The first child of the decor view is the panel that takes the close swipe.
        ViewGroup panel = (ViewGroup) ((ViewGroup) a.getWindow().getDecorView()).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Eleven events, 10 ms apart at y=300: a DOWN at x=2, MOVEs in tenths of the width, and an
        // UP at x=2 plus the full width; with a 320-pixel width, x goes 2, 34, 66 … 322.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            panel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 2 + panel.getWidth() * i / 10f, 300, 0));
        }
        // the panel settles while drawing: computeScroll stands in for the frames
        for (int i = 0; i < 60; i++) {
            // Sixty 16 ms steps advance roughly one second of frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            panel.computeScroll();
        }
        assertTrue(a.isFinishing());
    }

    /** Waits for Picasso, whose dispatcher batches on the paused clock, to put an image in the view. */
    private static Drawable loaded(ImageView view) {
        // At most 50 rounds of 300 ms, about 15 simulated seconds, and it stops as soon as a
        // drawable appears; a null return means nothing loaded.
        for (int i = 0; i < 50 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            TestEnv.settle();
        }
        return view.getDrawable();
    }

    @Test
    public void moreAppsFollowTheLoadedConfig() throws Exception {
        SettingsSmsActivity a = open();
        // Before any config is loaded the more-apps block is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.llMoreApps).getVisibility());

        ConfigServer.start();
        // A one-element array lets the anonymous listener set a flag that the loop can read.
        boolean[] loaded = {false};
        BaseConfig.getInstance().loadNewConfig(new BaseConfigListener() {
            public void onSuccess() {
                loaded[0] = true;
            }

            public void onFailed() {
            }
        });
        // Settles at most 100 times; if the load never succeeds the loop just ends and the
        // assertions below fail.
        for (int i = 0; i < 100 && !loaded[0]; i++) TestEnv.settle();
        // Pause and resume make the screen read the newly loaded config and build the entries.
        screen.pause().resume();
        ViewGroup list = a.findViewById(R.id.moreAppsList);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llMoreApps).getVisibility());
        assertEquals(2, list.getChildCount());
        assertEquals("Sample Notes", ((TextView) list.getChildAt(0).findViewById(R.id.view_more_apps_item_tv)).getText().toString());
        ImageView icon = list.getChildAt(0).findViewById(R.id.view_more_apps_item_iv);
        assertEquals(32, loaded(icon).getIntrinsicWidth());

        // The calculator is registered as a launcher activity, so the second entry counts as
        // installed and its tap launches that component.
        ComponentName calc = new ComponentName("com.example.calculator", "com.example.calculator.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(calc);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(calc, launcher);
        ((SettingsMoreAppsItem) list.getChildAt(1)).binding.rlAll.performClick();
        assertEquals(calc, shadowOf(a).getNextStartedActivity().getComponent());

        ((SettingsMoreAppsItem) list.getChildAt(0)).binding.rlAll.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        MoreAppActivity page = TestEnv.start(MoreAppActivity.class, intent).get();
        assertEquals("Sample Notes", ((TextView) page.findViewById(R.id.more_app_title)).getText().toString());
        assertEquals(32, loaded(page.findViewById(R.id.more_app_icon)).getIntrinsicWidth());
        page.findViewById(R.id.more_app_install).performClick();
        assertEquals("market://details?id=com.example.notes", shadowOf(page).getNextStartedActivity().getDataString());
    }
}
