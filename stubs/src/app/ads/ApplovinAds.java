// Stand-in for the app's AppLovin ad layer (an ad service): initialised, never an ad ready.
package app.ads;

import android.app.Activity;

public class ApplovinAds {
    public static boolean isInitApplovinDone() {
        return true;
    }

    public static boolean isReadyPopup() {
        return false;
    }

    /**
     * No ad to show: completes at once.
     */
    public static void showPopupAds(Activity activity, PopupNetworkAds.OnShowAdCompleteListener listener) {
        listener.onCloseAdComplete();
    }
}
