package vn.talvelor.base.ads;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import vn.talvelor.base.util.Log;

/**
 * AppLovin init listener that keeps the activity, the loadPopup flag and a listener captured at
 * creation.
 */
class Popup$1 implements AppLovinSdk.SdkInitializationListener {
    final Activity val$activity;
    final boolean val$loadPopup;
    final Popup this$0;
    final PopupListener val$popupListener;

    Popup$1(Popup popup, boolean loadPopup, Activity activity, PopupListener popupListener) {
        this.this$0 = popup;
        this.val$loadPopup = loadPopup;
        this.val$activity = activity;
        this.val$popupListener = popupListener;
    }

    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        this.this$0.sdkInitted = true;
        Log.d("onSdkInitialized MAX " + Thread.currentThread().toString());

        if (this.val$loadPopup) {
            final Activity activity = this.val$activity;
            // initMAX builds an ad tied to the activity, so it runs on the UI thread even when the
            // callback arrives on another thread.
            activity.runOnUiThread(() -> {
                this.this$0.initMAX(activity);
            });
        } else {
            Log.d("loadPopup false. bỏ qua load max");
        }
        // Uses the listener captured at creation, not Popup's current popupListener. Fires whether
        // or not loadPopup was set.
        if (this.val$popupListener != null) {
            this.val$popupListener.onSDKInited();
        }

    }

}
