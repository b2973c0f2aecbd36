// Stand-in for the app's popup / open-app ad layer (an ad service): AdMob configured, no ad to show.
package app.ads;

import android.app.Activity;

public class PopupNetworkAds {

    public interface OnShowAdCompleteListener {
        void onCloseAdComplete();
    }

    public static void initOpenAppAds(Activity activity) {
    }

    public static void setTimeStartAppAds() {
    }

    public static void setupPopupAds(Activity activity) {
    }

    public static boolean isPopupAdmobConfig() {
        return true;
    }

    public static boolean isPopupApplovinConfig() {
        return false;
    }

    public static boolean checkConditionOpenAppAds(Activity activity) {
        return false;
    }

    /**
     * No ad to show: completes at once.
     */
    public static void showOpenAppAds(Activity activity, OnShowAdCompleteListener listener) {
        listener.onCloseAdComplete();
    }
}
