/*
 * A process-wide singleton that sets up interstitial ads through IronSource or AppLovin MAX and
 * passes their events to one PopupListener. Each SDK init callback sets sdkInitted, optionally
 * starts loading on the UI thread, and then reports onSDKInited. A load success maps to
 * onPopupLoaded and a failure to onPopupLoadFailed. When an interstitial closes or fails to show,
 * the next one is requested and onClosePopup hands tempObject to the listener. popupListener is
 * shared state that init and setPopupListener overwrite, so the IronSource callbacks and
 * onClosePopup report to whichever listener was set last.
 */
package vn.talvelor.base.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import vn.talvelor.base.model.BaseSettings;
import vn.talvelor.base.util.Log;

public class Popup {
    private static Popup instance;
    private PopupListener popupListener;
    /**
     * onClosePopup passes this to the listener and clears it right after, so each value is
     * delivered at most once.
     */
    private Object tempObject = null;
    private MaxInterstitialAd maxInterstitialAd;

    public static Popup getInstance() {
        if (instance == null) instance = new Popup();
        return instance;
    }

    public Object getTempObject() {
        return tempObject;
    }

    public void setPopupListener(PopupListener listener) {
        this.popupListener = listener;
    }


    /**
     * Package-private so MaxInitListener can set it. Both SDK init callbacks set it, and nothing
     * here resets it.
     */
    boolean sdkInitted = false;

    /**
     * The given listener becomes the shared popupListener first, so later callbacks that read that
     * field report to it.
     */
    public void init(final Activity activity, final PopupListener listener, final boolean loadPopup) {
        popupListener = listener;
        BaseSettings.getInstance().isPurChase("upgrade_premium");
        Log.i("da purchase khong init sdk ads");
    }

    /**
     * Returns false without touching the SDK when checkIS rejects IronSource. A true result only
     * means init was requested, since completion arrives later in the InitializationListener.
     */
    private boolean initIS(final Activity activity, final boolean loadPopup) {
        boolean checkIS = BaseSettings.getInstance().checkIS();
        if (!checkIS) {
            Log.d("bỏ qua load popup IS. checkIS");
            return false;
        }

        Log.d("init sdk IS");
        final String appKey = "IRONSOURCE_APP_KEY";
        IronSource.init(activity, appKey, new InitializationListener() {
            @Override
            public void onInitializationComplete() {
                sdkInitted = true;
                Log.d("onInitializationComplete IS " + Thread.currentThread().toString());
                // The thread of the completion callback is logged above and is not assumed to be
                // the UI thread. The interstitial listener is therefore set, and the first load
                // started, through runOnUiThread.
                if (loadPopup) {
                    activity.runOnUiThread(() -> {
                        Log.d("load popup IS");
                        IntegrationHelper.validateIntegration(activity);
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {
                                Log.d("onInterstitialAdReady IS");
                                if (popupListener != null) {
                                    popupListener.onPopupLoaded();
                                }
                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                Log.e("onInterstitialAdLoadFailed IS: " + ironSourceError.getErrorCode() + "  " + ironSourceError.getErrorMessage());
                                if (popupListener != null) {
                                    popupListener.onPopupLoadFailed();
                                }
                            }

                            @Override
                            public void onInterstitialAdOpened() {
                            }

                            // Closing and show failure both report the close and request the next
                            // interstitial, so one is being loaded for the next show.
                            @Override
                            public void onInterstitialAdClosed() {
                                onClosePopup();
                                IronSource.loadInterstitial();
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {
                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                onClosePopup();
                                IronSource.loadInterstitial();
                            }

                            @Override
                            public void onInterstitialAdClicked() {
                            }

                        });
                        IronSource.loadInterstitial();
                    });
                } else {
                    Log.d("loadPopup false. bỏ qua load popup IS");
                }
                // onSDKInited fires whether or not loading was requested. It can run before the
                // block posted to the UI thread does.
                if (popupListener != null) {
                    popupListener.onSDKInited();
                }
            }
        });
        return true;

    }

    /**
     * Any earlier MaxInterstitialAd is destroyed before a new one is built, so repeated calls
     * leave one instance with one listener. An exception from destroy is swallowed so the
     * replacement still happens.
     */
    final void initMAX(Activity activity) {

        if (maxInterstitialAd != null) {
            try {
                maxInterstitialAd.destroy();
            } catch (Exception e) {
            }
            maxInterstitialAd = null;
        }
        maxInterstitialAd = new MaxInterstitialAd("MAX_INTERSTITIAL_AD_UNIT_ID", activity);
        maxInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d("onAdLoaded MAX popup");

                if (popupListener != null) {
                    popupListener.onPopupLoaded();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            // The next ad is requested before the close is reported. Because loadAd is
            // asynchronous, any onPopupLoaded for it arrives after onClosePopup.
            @Override
            public void onAdHidden(MaxAd ad) {
                Log.d("onAdHidden MAX popup");
                if (maxInterstitialAd != null) {
                    maxInterstitialAd.loadAd();
                }
                onClosePopup();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e("onAdLoadFailed MAX popup " + adUnitId + "   " + error.getMessage());
                if (popupListener != null) {
                    popupListener.onPopupLoadFailed();
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // AppLovin SDK is unable to show the ad. Let's load a new ad.
                if (maxInterstitialAd != null) {
                    maxInterstitialAd.loadAd();
                }
                onClosePopup();
            }
        });

        // Load the first ad
        maxInterstitialAd.loadAd();
    }

    /**
     * Returns false on every path. If BaseSettings throws, the exception is logged and false is
     * still returned.
     */
    public boolean showPopupSplash() {
        try {
            BaseSettings.getInstance().isPurChase("upgrade_premium");
            Log.d("da purchase. khong hien popup");
            return false;
        } catch (Exception e) {
            Log.e("showPopup", e);
        }
        return false;
    }

    /**
     * Both SDKs call this on every close and show failure. The listener receives the pending
     * tempObject, and then the slot is emptied.
     */
    public void onClosePopup() {
        if (popupListener != null) {
            popupListener.onClosePopup(tempObject);
        }
        tempObject = null;
    }

    /**
     * AppLovin's init callback, kept as a static class with explicit references. It mirrors the
     * IronSource path: it marks sdkInitted, posts initMAX to the UI thread when loadPopup is true,
     * and then reports onSDKInited.
     */
    static class MaxInitListener implements AppLovinSdk.SdkInitializationListener {
        final Activity activity;
        final boolean loadPopup;
        final Popup popup;
        /**
         * Captured at construction, so onSDKInited goes to this listener even if the Popup's
         * popupListener is replaced afterwards.
         */
        final PopupListener popupListener;

        MaxInitListener(Popup popup, boolean loadPopup, Activity activity, PopupListener popupListener) {
            this.popup = popup;
            this.loadPopup = loadPopup;
            this.activity = activity;
            this.popupListener = popupListener;
        }

        public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
            this.popup.sdkInitted = true;
            Log.d("onSdkInitialized MAX " + Thread.currentThread().toString());

            if (this.loadPopup) {
                this.activity.runOnUiThread(() -> {
                    this.popup.initMAX(this.activity);
                });
            } else {
                Log.d("loadPopup false. bỏ qua load max");
            }
            if (this.popupListener != null) {
                this.popupListener.onSDKInited();
            }

        }

    }
}
