// Stand-in for the app's AdMob ad layer (an ad service): initialised, never an ad ready.
package app.ads;

public class AdmobAds {
    public static boolean isInitAdmobDone() {
        return true;
    }

    public static boolean isReadyOpenApp() {
        return false;
    }

    public static void clearOpenAppAds() {
    }
}
