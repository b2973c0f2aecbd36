package vn.com.fensarel.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.ads.ApplovinAds;
import app.ads.PopupNetworkAds;

import com.sms.messages.themessages.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.fensarel.bus.EventBusEventItem;
import vn.talvelor.base.model.BaseSettings;

/**
 * Base of the app's screens: takes the stored theme, paints the window for it once the content view is set,
 * and recreates itself on "action_change_darkmode" while it is alive, so a theme change shows.
 */
public class BaseActivity extends AppCompatActivity {

    protected BaseActivity baseActivity;
    private boolean mShowPopupAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (BaseSettings.getInstance().darkMode()) setTheme(R.style.AppTheme_Dark);
        super.onCreate(savedInstanceState);
        baseActivity = this;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Whether a popup ad, when one is ready, is shown before back closes the screen.
     */
    public void userSetShowPopupAds(boolean show) {
        mShowPopupAds = show;
    }

    /**
     * Titles the screen's toolbar and gives it a back arrow that goes back.
     */
    protected void setupToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initDarkMode();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initDarkMode();
    }

    /**
     * Paints the window for the theme. Subclasses restyle their own views and call super.
     */
    public void initDarkMode() {
        getWindow().getDecorView().setBackgroundColor(BaseSettings.getInstance().darkMode()
                ? ContextCompat.getColor(this, R.color.Dark_Background) : Color.WHITE);
    }

    @Subscribe
    public void onEvent(EventBusEventItem item) {
        if ("action_change_darkmode".equals(item.getAction())) {
            recreate();
        }
    }

    @Override
    public void onBackPressed() {
        if (mShowPopupAds && ApplovinAds.isReadyPopup()) {
            ApplovinAds.showPopupAds(this, new PopupNetworkAds.OnShowAdCompleteListener() {
                @Override
                public void onCloseAdComplete() {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
