package vn.talvelor.base.ads;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import vn.talvelor.base.util.Log;

/**
 * IronSource banner listener. Any load failure collapses the owning banner.
 */
class Banner$1 implements BannerListener {
    final Banner this$0;

    Banner$1(Banner banner) {
        this.this$0 = banner;
    }

    public void onBannerAdLoaded() {
        Log.d("onBannerAdLoaded IS");
    }

    /**
     * The error code and message are logged before collapsing, because the view is gone
     * afterwards.
     */
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        Log.e("onBannerAdLoadFailed IS " + ironSourceError.getErrorMessage() + "  " + ironSourceError.getErrorCode());
        this.this$0.goneAll();
    }

    public void onBannerAdClicked() {
    }

    public void onBannerAdScreenPresented() {
    }

    public void onBannerAdScreenDismissed() {
    }

    public void onBannerAdLeftApplication() {
    }
}
