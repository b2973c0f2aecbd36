/*
 * Acts as the entry gate in front of MainActivity. If the "permisstion" key is absent from
 * SharePref and the app is not the default SMS app, it shows the intro screen. Its button opens a
 * dialog that asks to make the app the default SMS handler, through RoleManager on Q and later or
 * the change-default intent on KitKat and later. Both requests return with code 2. If all intro
 * permissions are then granted, the key is stored, an open-app ad is shown and MainActivity
 * follows once the ad closes. Otherwise a background thread polls ad readiness until it can
 * navigate, and onDestroy interrupts that thread.
 */
package vn.com.fensarel.ui.main;

import android.annotation.TargetApi;
import android.app.role.RoleManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdmobAds;
import app.ads.ApplovinAds;
import app.ads.PopupNetworkAds;

import com.sms.messages.themessages.R;

import vn.com.fensarel.db.SharePref;
import vn.com.fensarel.utils.PermissionUtils;
import vn.com.fensarel.utils.Tools;
import vn.talvelor.base.model.BaseConfig;
import vn.talvelor.base.model.BaseConfigListener;
import vn.talvelor.base.util.Log;

public class PermisstionActivity extends AppCompatActivity {
    ImageView ivSplash;
    ProgressBar pbLoading;
    Button bt_click;
    TextView tv_privacy, tv_privacy1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permisstion);

        ivSplash = findViewById(R.id.ivSplash);
        pbLoading = findViewById(R.id.pbLoading);
        bt_click = findViewById(R.id.bt_click);
        tv_privacy = findViewById(R.id.tv_privacy);
        tv_privacy1 = findViewById(R.id.tv_privacy1);
        bt_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open-app ads are initialised again on each tap, before the dialog appears.
                PopupNetworkAds.initOpenAppAds(PermisstionActivity.this);
                showAlertDialogButtonClicked(view);
            }
        });

        Handler handler = new Handler();
        BaseConfig.getInstance().loadNewConfig(new BaseConfigListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed() {
                // If the remote config fails to load, the poll bound drops to 0 after 500 ms. A
                // running poll then fails its next loop check, and because i is at least 0 the
                // fall-through navigation runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        max_i_thread = 0;
                    }
                }, 500);
            }
        });
        // Called before the branch, so it applies on both the first-launch path and the returning
        // path.
        PopupNetworkAds.setTimeStartAppAds();
        // This branch runs only on first use: the stored key is missing and the app is not yet the
        // default SMS handler. Every other case takes the polling path.
        if (!SharePref.check(getApplicationContext(), "permisstion") && !Tools.isDefaultSmsApp(this)) {
            // Ad initialisation is delayed by one second here, while the returning path does it
            // immediately.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PopupNetworkAds.initOpenAppAds(PermisstionActivity.this);
                }
            }, 1000);
            // OR-ing the underline flag keeps the paint flags the text views already have.
            tv_privacy.setPaintFlags(tv_privacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tv_privacy1.setPaintFlags(tv_privacy1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tv_privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Opening the page can fail when no app handles ACTION_VIEW; the exception
                        // is swallowed and the tap does nothing.
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://privacy.example/policy"));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
            tv_privacy1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://privacy.example/data-collection/"));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
            // After one second the splash image and spinner are hidden so the intro controls below
            // become visible. The null checks guard the case where either view is missing from the
            // layout.
            new Handler().postDelayed(() -> {
                Log.v("hết thời gian chờ popupSplash");
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }
                if (ivSplash != null) {
                    ivSplash.setVisibility(View.GONE);
                }
            }, 1000);
        } else {
            PopupNetworkAds.initOpenAppAds(this);
            // The bound of 10000 passes, each with an 80 ms sleep, allows at least 10000 × 80 ms =
            // 800 s of polling before the forced navigation.
            startThreadShowAdsOpenApp(10000);
        }
    }

    /**
     * volatile because the main-thread handler writes this bound and the polling thread reads it
     * on each loop check.
     */
    private volatile int max_i_thread = 0;
    private Thread thread;

    /**
     * Each pass sleeps first, so the earliest readiness check comes 80 ms after start. A pass
     * where no ad is ready and the conditions still hold just moves on to the next pass.
     */
    private void startThreadShowAdsOpenApp(int max) {
        thread = new Thread() {
            @Override
            public void run() {
                max_i_thread = max;
                int i;
                // bound keeps the value of the last check, so a bound lowered after a break does
                // not also navigate below.
                int bound;
                for (i = 0; i < (bound = max_i_thread); i++) {
                    try {
                        Thread.sleep(80);
                    } catch (Exception e) {
                        // Interrupted when this screen is destroyed: stop without navigating.
                        return;
                    }

                    // Admob is checked first when its init is done and the config selects Admob
                    // popups. Inside that path Applovin's popup is the fallback when Admob's
                    // open-app ad is not ready.
                    if (AdmobAds.isInitAdmobDone() && PopupNetworkAds.isPopupAdmobConfig()) {
                        if (PopupNetworkAds.checkConditionOpenAppAds(PermisstionActivity.this)) {
                            if (AdmobAds.isReadyOpenApp()) {
                                PopupNetworkAds.showOpenAppAds(PermisstionActivity.this, new PopupNetworkAds.OnShowAdCompleteListener() {
                                    @Override
                                    public void onCloseAdComplete() {
                                        nextMainActivity();
                                    }
                                });

                                // Breaking leaves i below the bound, so the forced navigation is
                                // skipped and nextMainActivity runs from the ad's close callback
                                // instead.
                                break;
                            } else if (ApplovinAds.isReadyPopup()) {
                                ApplovinAds.showPopupAds(PermisstionActivity.this, new PopupNetworkAds.OnShowAdCompleteListener() {
                                    @Override
                                    public void onCloseAdComplete() {
                                        nextMainActivity();
                                    }
                                });
                                break;
                            }
                        } else {
                            // When the open-app ad conditions fail, navigation happens at once. If
                            // nextMainActivity throws, the break is skipped and polling continues.
                            android.util.Log.e("Admob Applovin Ads", "Admob nextMainActivity    NOT  ConditionOpenAppAds");
                            try {
                                nextMainActivity();
                                break;
                            } catch (Exception e) {
                            }
                        }
                    } else if (ApplovinAds.isInitApplovinDone() && PopupNetworkAds.isPopupApplovinConfig()) {
                        if (PopupNetworkAds.checkConditionOpenAppAds(PermisstionActivity.this)) {
                            if (ApplovinAds.isReadyPopup()) {
                                PopupNetworkAds.showOpenAppAds(PermisstionActivity.this, new PopupNetworkAds.OnShowAdCompleteListener() {
                                    @Override
                                    public void onCloseAdComplete() {
                                        nextMainActivity();
                                    }
                                });
                                break;
                            }
                        } else {
                            android.util.Log.e("Admob Applovin Ads", "Applovin nextMainActivity    NOT  ConditionOpenAppAds");
                            try {
                                nextMainActivity();
                                break;
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                // Reached with i at the bound only when no branch broke out.
                if (i >= bound) {
                    android.util.Log.e("Admob Applovin Ads", "nextMainActivity    i >= 100");
                    try {
                        nextMainActivity();
                    } catch (Exception e) {
                    }
                }
            }
        };

        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The thread is null on the first-launch path, which never starts polling. Interrupting
        // makes the sleep throw, so the thread returns without navigating.
        if (thread != null) {
            thread.interrupt();
        }
    }

    /**
     * Opens MainActivity and finishes this screen
     */
    private void nextMainActivity() {
        // finish removes this screen, so Back from MainActivity does not return here. The open-app
        // ads are cleared after the switch. This method is reached from several ad callbacks, from
        // the poll and from the role result.
        startActivity(new Intent(PermisstionActivity.this, MainActivity.class));
        finish();

        AdmobAds.clearOpenAppAds();
    }
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void setDefaultSmsAppWithRole() {
        // Repeats the API check at runtime, so the body is skipped on older devices even if the
        // method is reached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = getApplicationContext().getSystemService(RoleManager.class);
            if (roleManager.isRoleAvailable(RoleManager.ROLE_SMS)) {
                // If the role is already held and all intro permissions are granted, this opens
                // MainActivity directly, without storing the key or finishing this screen. If any
                // permission is missing, nothing happens.
                if (roleManager.isRoleHeld(RoleManager.ROLE_SMS)) {
                    if (PermissionUtils.isAllPermissionGrantedAtIntro(getApplicationContext())) {
                        startActivity(new Intent(PermisstionActivity.this, MainActivity.class));
                    }
                } else {
                    // The user's answer arrives in onActivityResult under request code 2.
                    Intent roleRequestIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS);
                    startActivityForResult(roleRequestIntent, 2);
                }
            }
        }
    }

    public void showAlertDialogButtonClicked(View view) {
        // Create an alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setTitle("Important");
        builder.setMessage("Set The Message as default sms handler. This is necessary to display sms screen. Information will not pass to the third parties");

        // add a button
        builder.setPositiveButton("Set default", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Below KitKat, or when the app is already default before Q, the button only closes
                // the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Q and later use the role request, while KitKat through P use the
                    // change-default intent.
                    setDefaultSmsAppWithRole();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !Tools.isDefaultSmsApp(PermisstionActivity.this)) {
                    setDefaultSmsApp();
                }
            }
        });
        builder.setNegativeButton("Cancel", null);

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        // The transparent background is set first and then replaced by the drawable resource.
        Window win = dialog.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setBackgroundDrawableResource(R.drawable.background_message_sender);
        dialog.show();

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setDefaultSmsApp() {
        Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, getPackageName());
        // Uses the same request code 2 as the role request, so both routes end in
        // onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If any intro permission is still missing, nothing happens and the user stays on this
        // screen and can tap the button again.
        if (requestCode == 2) {
            if (PermissionUtils.isAllPermissionGrantedAtIntro(getApplicationContext())) {
                // Storing the key makes the next launch skip the intro and take the polling branch
                // in onCreate.
                SharePref.putKey(getApplicationContext(), "permisstion", "permisstion");
                PopupNetworkAds.showOpenAppAds(this, new PopupNetworkAds.OnShowAdCompleteListener() {
                    @Override
                    public void onCloseAdComplete() {
                        nextMainActivity();
                    }
                });
            }
        }
    }
}
