/*
 * Hosts the home screen: it inflates the layout and places ListThreadSmsFragment into the frame
 * container. When started with a true "goToConversation" extra, it also opens ConversationActivity
 * at once with the parcelled conversation. On every resume it sets up popup ads, marks the
 * rate-dialog timing in BaseSettings and lets DialogRateManager decide whether to prompt.
 * isSavedInstanceState records whether state was saved since the last resume: onSaveInstanceState
 * sets it and onResume clears it.
 */
package vn.com.fensarel.ui.main;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import app.ads.PopupNetworkAds;

import com.sms.messages.themessages.R;

import vn.com.fensarel.DialogRateManager;
import vn.com.fensarel.db.Settings;
import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.ui.BaseHomeActivity;
import vn.com.fensarel.ui.messenger_apps.ConversationActivity;
import vn.talvelor.base.model.BaseSettings;

public class MainActivity extends BaseHomeActivity {

    private Settings mSettings;
    private boolean isSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        mSettings = Settings.getInstance(this);
        // Runs on every onCreate, including recreation. replace removes whatever fragment the
        // container already holds, so the screen keeps a single list fragment rather than stacking
        // a restored one.
        initFragment();

        // Any failure while reading the extras, such as a bad parcel, is swallowed so the home
        // screen still opens.
        try {
            if (getIntent().getBooleanExtra("goToConversation", false)) {
                Conversation conversation = getIntent().getParcelableExtra("conversation");
                ConversationActivity.launch(this, conversation);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isSavedInstanceState = true;
    }

    private void initFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout, new ListThreadSmsFragment())
                .commit();
    }

    @Override
    protected void onResume() {
        // Ad setup runs before super.onResume, and its failures are ignored so the resume work
        // below still happens.
        try {
            PopupNetworkAds.setupPopupAds(this);
        } catch (Exception ex) {
        }

        super.onResume();
        showTouchBar();
        isSavedInstanceState = false;

        BaseSettings.getInstance().setTimeDialogRate(true);

        DialogRateManager.check(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private void showTouchBar() {
    }

    /**
     * Check whether usage stats access was granted
     */
    private boolean isPermissionToReadHistory() {
        // Before Lollipop there is no usage-stats app op to query, so access is reported as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName());
        // Only MODE_ALLOWED counts as granted; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all
        // yield false.
        return mode == AppOpsManager.MODE_ALLOWED;

    }

}
