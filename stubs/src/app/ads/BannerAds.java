// Stand-in for the app's banner ad layer (an ad service): no banners to release.
package app.ads;

import android.view.View;

public class BannerAds {
    public static void destroy(View root) {
    }
}
