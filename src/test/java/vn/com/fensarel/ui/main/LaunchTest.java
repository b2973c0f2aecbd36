/*
 * Follows the app from its launcher entry: the consent screen with its policy links and
 * confirmation dialog, the SMS role request, the remote config fetch, and the hand-off to
 * MainActivity. Tests use a local ConfigServer or a config.url system property, and both are reset
 * after each test. A SharePref flag named "permisstion" marks a completed first run. The later-run
 * tests also sleep in real time before idling the main looper, since what they wait for does not
 * run on the main looper alone.
 */
package vn.com.fensarel.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sms.messages.themessages.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowRoleManager;

import java.lang.reflect.Field;
import java.time.Duration;

import host.ConfigServer;
import host.Start;
import vn.com.fensarel.TestEnv;
import vn.com.fensarel.db.SharePref;
import vn.talvelor.base.model.BaseConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.fensarel.TestEnv.app;
import static vn.com.fensarel.TestEnv.phone;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void stopServer() {
        // Stops the server and clears the property so that a failing address set by one test
        // cannot reach the next.
        ConfigServer.stop();
        System.clearProperty("config.url");
    }

    private static Activity launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        // Resolves the launcher activity from the manifest instead of naming it, so the test
        // follows whichever activity is declared as the launcher.
        String name = app().getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        // setup() runs the activity up to resumed and visible.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
    }

    /** First run up to the role request; returns it, taken off the started list. */
    private static ShadowActivity.IntentForResult consentAndAsk(Activity a) {
        // One second of fake time lets the splash step finish before the consent button is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.bt_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
        // startActivityForResult also records the intent on the plain started list; draining it
        // here lets later getNextStartedActivity calls see only the start of MainActivity.
        shadowOf(a).getNextStartedActivity();
        return ask;
    }

    @Test
    public void firstRunAsksForTheRoleThenOpensTheList() throws Exception {
        // Clears BaseConfig's singleton through reflection so the launch builds a fresh config
        // that fetches from the local server.
        Field config = BaseConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        ConfigServer.start();
        phone(false);
        Activity a = launch();
        assertTrue(a instanceof PermisstionActivity);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivSplash).getVisibility());
        ShadowActivity.IntentForResult ask = consentAndAsk(a);
        assertEquals(View.GONE, a.findViewById(R.id.ivSplash).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.pbLoading).getVisibility());
        // The role request uses request code 2.
        assertEquals(2, ask.requestCode);
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, ask.intent.getAction());
        // The config arrives asynchronously, so the loop settles and re-reads the more-apps list
        // up to 20 times before expecting two entries.
        for (int i = 0; i < 20 && BaseConfig.getInstance().getMore_apps().isEmpty(); i++) {
            TestEnv.settle();
            BaseConfig.getInstance().initMoreApps();
        }
        assertEquals(2, BaseConfig.getInstance().getMore_apps().size());

        ((ShadowRoleManager) Shadow.extract(a.getSystemService(RoleManager.class))).addHeldRole(RoleManager.ROLE_SMS);
        shadowOf(app()).grantPermissions(Start.ROLE_PERMISSIONS);
        shadowOf(a).receiveResult(ask.intent, Activity.RESULT_OK, null);
        // Success stores the first-run flag, starts MainActivity and finishes this screen.
        assertTrue(SharePref.check(a, "permisstion"));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void consentScreenLinksAndCancel() throws Exception {
        phone(false);
        Activity a = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] ids = {R.id.tv_privacy, R.id.tv_privacy1};
        String[] urls = {"https://privacy.example/policy", "https://privacy.example/data-collection/"};
        for (int i = 0; i < 2; i++) {
            TextView link = a.findViewById(ids[i]);
            // Each policy link is drawn underlined and opens its address in a viewer.
            assertNotEquals(0, link.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
            link.performClick();
            assertEquals(urls[i], shadowOf(a).getNextStartedActivity().getDataString());
        }
        a.findViewById(R.id.bt_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Important", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void roleWithoutPermissionsStays() throws Exception {
        phone(false);
        Activity a = launch();
        ShadowActivity.IntentForResult ask = consentAndAsk(a);
        ((ShadowRoleManager) Shadow.extract(a.getSystemService(RoleManager.class))).addHeldRole(RoleManager.ROLE_SMS);
        shadowOf(a).receiveResult(ask.intent, Activity.RESULT_OK, null);
        // Holding the role without its permissions records nothing and starts nothing.
        assertFalse(SharePref.check(a, "permisstion"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void laterRunGoesStraightOnEvenWhenTheConfigFails() throws Exception {
        // Points the config fetch at a local port expected to fail, to show that a later run does
        // not depend on the config.
        System.setProperty("config.url", "http://127.0.0.1:9/none");
        phone(false);
        // The stored flag makes this a later run that skips the consent screen.
        SharePref.putKey(app(), "permisstion", "permisstion");
        Activity a = launch();
        Intent next = null;
        // Polls up to 50 times, 50 ms apart (about 2.5 s of real time), idling the main looper
        // each time until a start shows up.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void laterRunLeftBeforeTheFirstPollOpensNothing() throws Exception {
        phone(false);
        SharePref.putKey(app(), "permisstion", "permisstion");
        // The activity is created and destroyed at once; after a real 300 ms wait, the delayed
        // hand-off must not start anything.
        Activity a = Robolectric.buildActivity(PermisstionActivity.class).create().destroy().get();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
