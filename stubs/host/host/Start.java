// The host's part of the start: plays the phone around the app under Robolectric. It serves the
// stand-in providers and control server, launches the manifest's launcher activity, answers the
// default-SMS-app request as the phone would, and prints (and saves as PNG) each screen on the way
// to the conversation list. Run: mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
package host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowRoleManager;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static final String[] ROLE_PERMISSIONS = {Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};

    @Test
    public void start() throws Exception {
        System.out.println("control server: " + ConfigServer.start());
        try {
            Host.install();
            Host.seed("stubs/sample/sample.json");
            Application app = RuntimeEnvironment.getApplication();
            ShadowRoleManager roles = (ShadowRoleManager) Shadow.extract(app.getSystemService(RoleManager.class));
            roles.addAvailableRole(RoleManager.ROLE_SMS);

            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
            Activity splash = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
            show("1-launch", splash);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            show("2-consent", splash);

            splash.findViewById(splash.getResources().getIdentifier("bt_click", "id", app.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            show("3-dialog", dialog.getWindow().getDecorView());
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Intent request = shadowOf(splash).getNextStartedActivityForResult().intent;
            System.out.println("the app asks the phone: " + request.getAction() + "; the phone grants the SMS role");
            // The role and its permissions are granted here at once, with no system prompt,
            // whereas a phone shows the role request to the user and grants it only after the user
            // accepts.
            roles.addHeldRole(RoleManager.ROLE_SMS);
            shadowOf(app).grantPermissions(ROLE_PERMISSIONS);
            shadowOf(splash).receiveResult(request, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();

            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            show("4-list", main);
        } finally {
            ConfigServer.stop();
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        show(name + "-" + activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private static void show(String name, View root) throws Exception {
        StringBuilder sb = new StringBuilder();
        texts(root, sb);
        System.out.println("== screen " + name + ":" + sb);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(480, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
