/*
 * Runs the settings screen: two policy links, rating, sharing, a list of other apps, and a theme
 * choice of light, dark or automatic. The automatic choice is stored as 2, dark as 1 and light as
 * 0. Theme taps go through select or the auto switch, which write BaseSettings and post
 * "action_change_darkmode" on the default EventBus. The initDarkMode override repaints dark
 * backgrounds and then calls updateData to match the controls to the stored value. onResume
 * rebuilds the other-apps rows each time the screen returns, and onDestroy releases banner ads
 * under the root view before the base teardown.
 */
package vn.com.fensarel.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.ads.BannerAds;

import com.r0adkll.slidr.Slidr;
import com.sms.messages.themessages.R;
import com.sms.messages.themessages.databinding.ActivitySettingsSmsBinding;

import org.greenrobot.eventbus.EventBus;

import vn.com.fensarel.DialogRateManager;
import vn.com.fensarel.bus.EventBusEventItem;
import vn.com.fensarel.ui.BaseActivity;
import vn.com.fensarel.widget.SettingsMoreAppsItem;
import vn.talvelor.base.model.BaseConfig;
import vn.talvelor.base.model.BaseSettings;
import vn.talvelor.base.util.BaseUtils;
import vn.talvelor.base.util.Log;

public class SettingsSmsActivity extends BaseActivity {
    private ActivitySettingsSmsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSetShowPopupAds(true);
        binding = ActivitySettingsSmsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.setTitle(R.string.settings);
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Starting ACTION_VIEW throws ActivityNotFoundException when no app can open the link; the
        // empty catch drops the tap instead of crashing the screen.
        binding.rlPrivacy.setOnClickListener(view -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy")));
            } catch (Exception e) {

            }
        });

        binding.rlData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/data"));
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        binding.rlRate.setOnClickListener(view -> {
            DialogRateManager.show(baseActivity);
        });

        binding.rlShare.setOnClickListener(view -> {
            // The shared text is the localized message, then on a new line the store listing
            // address for this package name.
            String data = getString(R.string.share_msg)+"\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
            BaseUtils.shareText(baseActivity, getString(vn.talvelor.base.R.string.app_name), data);
        });

        // Slidr lets the user close the activity by swiping it away.
        Slidr.attach(this);

        // The row and its checkbox both call select, so the checkbox's own toggle is replaced by
        // the explicit state that select sets.
        binding.llLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(false);
            }
        });
        binding.cbLight.setOnClickListener(view -> {
            select(false);
        });
        binding.llDark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(true);
            }
        });
        binding.cbDark.setOnClickListener(view -> {
            select(true);
        });

        // Turning auto on stores 2 and reads the resolved mode. Only when that differs from the
        // checked box does it notify listeners, fix the boxes and recreate the activity to apply
        // the theme. Turning auto off keeps the checked box as the fixed mode, so nothing is
        // redrawn.
        binding.swAuto.setOnClickListener(view -> {
            if (binding.swAuto.isChecked()) {
                BaseSettings.getInstance().setDarkMode(2);

                boolean isDarkMode = BaseSettings.getInstance().darkMode();
                if (isDarkMode != binding.cbDark.isChecked()) {
                    EventBus.getDefault().post(new EventBusEventItem("action_change_darkmode"));
                    binding.cbLight.setChecked(!isDarkMode);
                    binding.cbDark.setChecked(isDarkMode);
                    recreate();
                }
            } else {
                BaseSettings.getInstance().setDarkMode(binding.cbDark.isChecked() ? 1 : 0);
            }

            // The boxes stay disabled while 2 is stored, matching the early return in select.
            binding.cbDark.setEnabled(BaseSettings.getInstance().darkModeValue() != 2);
            binding.cbLight.setEnabled(BaseSettings.getInstance().darkModeValue() != 2);
        });
    }

    /**
     * Applies a fixed theme and does nothing while auto is stored. The boxes are set before the
     * comparison, so tapping the box that is already active re-checks it after its own toggle.
     * Storing and posting happen only on a real change: with dark stored, select(true) just fixes
     * the boxes. Unlike the auto path, it does not recreate the activity.
     */
    private void select(boolean dark) {
        if (BaseSettings.getInstance().darkModeValue() == 2)
            return;

        binding.cbLight.setChecked(!dark);
        binding.cbDark.setChecked(dark);

        if (dark == BaseSettings.getInstance().darkMode())
            return;

        binding.swAuto.setChecked(false);
        BaseSettings.getInstance().setDarkMode(dark ? 1 : 0);

        EventBus.getDefault().post(new EventBusEventItem("action_change_darkmode"));
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // initMoreApps runs before the list is read. Rows are removed first so repeated
            // resumes do not stack duplicates, and any exception is logged rather than crashing
            // the screen.
            BaseConfig.getInstance().initMoreApps();
            binding.moreAppsList.removeAllViews();
            if (BaseConfig.getInstance().getMore_apps().size() > 0) {
                binding.llMoreApps.setVisibility(View.VISIBLE);
                for (int i = 0; i < BaseConfig.getInstance().getMore_apps().size(); i++) {
                    BaseConfig.more_apps item = BaseConfig.getInstance().getMore_apps().get(i);
                    SettingsMoreAppsItem view = new SettingsMoreAppsItem(baseActivity);
                    view.setItem(item);
                    binding.moreAppsList.addView(view);
                }
            } else {
                binding.llMoreApps.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("more apps settings", e);
        }
    }

    @Override
    protected void onDestroy() {
        BannerAds.destroy(binding.getRoot());
        super.onDestroy();
    }

    /**
     * Copies stored values into the controls: the boxes show the resolved mode, the switch is on
     * only when 2 is stored, and the boxes are enabled only otherwise.
     */
    private void updateData() {
        boolean isDarkModeValue = BaseSettings.getInstance().darkMode();
        binding.cbLight.setChecked(!isDarkModeValue);
        binding.cbDark.setChecked(isDarkModeValue);

        binding.swAuto.setChecked(BaseSettings.getInstance().darkModeValue() == 2);

        binding.cbDark.setEnabled(BaseSettings.getInstance().darkModeValue() != 2);
        binding.cbLight.setEnabled(BaseSettings.getInstance().darkModeValue() != 2);
    }

    @Override
    public void initDarkMode() {
        super.initDarkMode();

        // Only dark mode is repainted here; light mode keeps the backgrounds set by the layout.
        if (BaseSettings.getInstance().darkMode()) {
            binding.llContent.setBackgroundResource(R.drawable.settings_darkmode_bg_dark);
            binding.line.setBackgroundColor(ContextCompat.getColor(this, vn.talvelor.base.R.color.white10));
            binding.rlAll.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.Dark_Background));
        }

        updateData();
    }
}
