package vn.com.fensarel;

import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowRoleManager;

import host.Host;
import host.Start;

import static org.robolectric.Shadows.shadowOf;

/** The phone around the app in tests: the stand-in providers with the sample data, the SMS role and permissions. */
public final class TestEnv {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Providers seeded from the sample; with defaultApp the app holds the SMS role and its permissions. */
    public static void phone(boolean defaultApp) throws Exception {
        Host.install();
        Host.seed("stubs/sample/sample.json");
        ShadowRoleManager roles = Shadow.extract(app().getSystemService(RoleManager.class));
        roles.addAvailableRole(RoleManager.ROLE_SMS);
        if (defaultApp) {
            roles.addHeldRole(RoleManager.ROLE_SMS);
            shadowOf(app()).grantPermissions(Start.ROLE_PERMISSIONS);
        }
    }

    /** Lets rx background work finish and runs what it posted to the main thread. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException ignored) {
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller;
    }
}
