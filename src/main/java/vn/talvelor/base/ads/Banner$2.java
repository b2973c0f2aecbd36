package vn.talvelor.base.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import vn.talvelor.base.util.Log;

/**
 * MAX banner listener. A load failure collapses the owning banner. The ad unit id argument is not
 * used.
 */
class Banner$2 implements MaxAdViewAdListener {
    final Banner this$0;

    Banner$2(Banner banner) {
        this.this$0 = banner;
    }

    public void onAdLoaded(MaxAd maxAd) {
        Log.d("onAdLoaded MAX banner");
    }

    public void onAdLoadFailed(String str, MaxError maxError) {
        Log.e("onAdLoadFailed MAX banner " + maxError.getMessage());
        this.this$0.goneAll();
    }

    public void onAdDisplayed(MaxAd maxAd) {
    }

    public void onAdHidden(MaxAd maxAd) {
    }

    public void onAdClicked(MaxAd maxAd) {
    }

    public void onAdExpanded(MaxAd maxAd) {
    }

    public void onAdCollapsed(MaxAd maxAd) {
    }

    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
    }
}
