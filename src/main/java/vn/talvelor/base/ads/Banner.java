package vn.talvelor.base.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import vn.talvelor.base.R;
import vn.talvelor.base.model.BaseSettings;
import vn.talvelor.base.util.Log;

/**
 * Banner slot for the IronSource and MAX banner views; goneAll collapses it to nothing.
 */
public class Banner extends RelativeLayout {

    private IronSourceBannerLayout banner;
    private MaxAdView maxAdView;
    private boolean thumbnail = false;
    private boolean loadWhenCreate = true;
    private boolean padding = true;
    private boolean isParrent = false;

    public Banner(Context context, boolean thumbnail) {
        super(context);
        this.thumbnail = thumbnail;
        initView();
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initView, because initView checks loadWhenCreate.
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
     * A null attrs keeps the field defaults. Each flag is changed only when the attribute is
     * actually present. The TypedArray must be recycled once it has been read.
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
        if (loadWhenCreate) loadAds();


    }

    public void loadAds() {
        BaseSettings.getInstance().isPurChase("upgrade_premium");
        Log.d("da purchase. khong hien banner");
        goneAll();
    }

    /**
     * Nulls each field after destroying it, so repeated calls do nothing.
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
     * Only the MAX banner supports stopping auto-refresh. The IronSource banner is unaffected.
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
     * Package-private so the load-failure listeners can collapse the banner. Clearing the views
     * and padding leaves no empty gap in the layout.
     */
    final void goneAll() {
        removeAllViews();
        setPadding(0, 0, 0, 0);
        destroy();
    }


}
