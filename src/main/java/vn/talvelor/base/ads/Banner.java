/*
 * A RelativeLayout that hosts a banner ad from IronSource or AppLovin MAX and reads its options
 * from XML attributes. When loading fails or no ad is to be shown, it reduces itself to an empty
 * view with no padding. The XML constructors run setAttributes before initView, so a
 * loadWhenCreate value from XML decides whether loadAds runs during construction. The owner
 * forwards lifecycle calls: pause and resume toggle MAX auto-refresh, and destroy releases both
 * SDK views. The two static listener classes keep a reference to their Banner and call goneAll
 * when a load fails.
 */
package vn.talvelor.base.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import vn.talvelor.base.R;
import vn.talvelor.base.model.BaseSettings;
import vn.talvelor.base.util.Log;

public class Banner extends RelativeLayout {

    private IronSourceBannerLayout banner;
    private MaxAdView maxAdView;
    private boolean thumbnail = false;
    private boolean loadWhenCreate = true;
    private boolean padding = true;
    private boolean isParrent = false;

    /**
     * No attribute set is read here, so loadWhenCreate keeps its default of true and loadAds runs
     * during construction.
     */
    public Banner(Context context, boolean thumbnail) {
        super(context);
        this.thumbnail = thumbnail;
        initView();
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttributes(attrs);
        initView();
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);
        initView();
    }

    public void setThumbnail(boolean thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Each flag is overwritten only when its attribute is present, so the field defaults survive
     * otherwise. The TypedArray is recycled at the end because it is pooled.
     */
    private void setAttributes(AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Banner);
        if (a.hasValue(R.styleable.Banner_thumbnail)) {
            thumbnail = a.getBoolean(R.styleable.Banner_thumbnail, false);
        }
        if (a.hasValue(R.styleable.Banner_loadWhenCreate)) {
            loadWhenCreate = a.getBoolean(R.styleable.Banner_loadWhenCreate, true);
        }
        if (a.hasValue(R.styleable.Banner_padding)) {
            padding = a.getBoolean(R.styleable.Banner_padding, true);
        }
        if (a.hasValue(R.styleable.Banner_parrent)) {
            isParrent = a.getBoolean(R.styleable.Banner_parrent, false);
        }
        a.recycle();
    }

    private void initView() {

        Log.v("initView banner loadWhenCreate: " + loadWhenCreate);
        // This runs inside the constructor, so loadAds acts before the view is attached to a
        // window.
        if (loadWhenCreate) loadAds();


    }

    /**
     * Every call here ends in goneAll, which clears the children and the padding and destroys any
     * ad views.
     */
    public void loadAds() {
        BaseSettings.getInstance().isPurChase("upgrade_premium");
        Log.d("da purchase. khong hien banner");
        goneAll();
    }

    /**
     * Each reference is nulled after release, so repeated calls do nothing. An IronSource banner
     * is released through IronSource.destroyBanner, not by the layout itself.
     */
    public void destroy() {
        if (maxAdView != null) {
            maxAdView.destroy();
            maxAdView = null;
        }
        if (banner != null) {
            IronSource.destroyBanner(banner);
            banner = null;
        }
    }

    /**
     * Only the MAX view is affected. After destroy, both pause and resume do nothing because
     * maxAdView is null.
     */
    public void pause() {
        if (maxAdView != null) {
            maxAdView.stopAutoRefresh();
        }
    }

    public void resume() {
        if (maxAdView != null) {
            maxAdView.startAutoRefresh();
        }
    }


    /**
     * Package-private so the nested listeners can call it. Children are removed before the SDK
     * views are destroyed, and the padding is zeroed so no blank padded strip remains.
     */
    final void goneAll() {
        removeAllViews();
        setPadding(0, 0, 0, 0);
        destroy();
    }

    /**
     * A static nested class with an explicit Banner reference instead of an inner class. Only a
     * load failure acts, by collapsing the banner.
     */
    static class IronSourceBannerListener implements BannerListener {
        final Banner banner;

        IronSourceBannerListener(Banner banner) {
            this.banner = banner;
        }

        public void onBannerAdLoaded() {
            Log.d("onBannerAdLoaded IS");
        }

        public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
            Log.e("onBannerAdLoadFailed IS " + ironSourceError.getErrorMessage() + "  " + ironSourceError.getErrorCode());
            this.banner.goneAll();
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

    /**
     * The MAX counterpart of the IronSource listener. A load failure collapses the banner, and
     * display failures are ignored.
     */
    static class MaxBannerListener implements MaxAdViewAdListener {
        final Banner banner;

        MaxBannerListener(Banner banner) {
            this.banner = banner;
        }

        public void onAdLoaded(MaxAd maxAd) {
            Log.d("onAdLoaded MAX banner");
        }

        public void onAdLoadFailed(String adUnitId, MaxError maxError) {
            Log.e("onAdLoadFailed MAX banner " + maxError.getMessage());
            this.banner.goneAll();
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
}
