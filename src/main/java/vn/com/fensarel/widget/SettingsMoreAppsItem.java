/*
 * A settings-list row that inflates a bound layout into itself and shows one more-apps entry as an
 * icon and a title. Tapping the row opens that app if it is installed, or otherwise opens
 * MoreAppActivity with the entry passed along. Every constructor inflates the binding first, so
 * setItem can be called on any constructed row and only stops early when given a null entry.
 */
package vn.com.fensarel.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sms.messages.themessages.databinding.ViewMoreAppsItemBinding;
import com.squareup.picasso.Picasso;

import vn.com.fensarel.ui.MoreAppActivity;
import vn.talvelor.base.model.BaseConfig;

public class SettingsMoreAppsItem extends RelativeLayout {

    public ViewMoreAppsItemBinding binding;

    public SettingsMoreAppsItem(Context context, boolean viewRate) {
        super(context);
        initView();
    }

    public SettingsMoreAppsItem(Context context) {
        super(context);
        initView();
    }

    public SettingsMoreAppsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SettingsMoreAppsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * The layout is inflated without a parent, so its root gets no layout params from XML. Full
     * width and content height are supplied here when it is added as this view's only child.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ViewMoreAppsItemBinding.inflate(inflater);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(binding.getRoot(), lp);
    }

    /**
     * A null entry is ignored and leaves the row showing whatever it held before. Otherwise each
     * call replaces the icon, title and click listener set by any earlier call.
     */
    public void setItem(final BaseConfig.more_apps more_app) {
        if (more_app == null) return;
        if (binding == null) return;
        // An empty icon skips loading and clears the previous entry's icon.
        if (!TextUtils.isEmpty(more_app.getIcon())) {
            Picasso.get().load(more_app.getIcon()).into(binding.viewMoreAppsItemIv);
        } else {
            // Cancelling first stops an earlier Picasso load still running for this ImageView from
            // filling it after the clear.
            Picasso.get().cancelRequest(binding.viewMoreAppsItemIv);
            binding.viewMoreAppsItemIv.setImageDrawable(null);
        }
        binding.viewMoreAppsItemTv.setText(more_app.getTitle());
        binding.rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLaunchIntentForPackage gives null when no package of that name is installed
                // or it has no launcher activity. That case falls through to the in-app screen.
                Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(more_app.getPackagename());
                if (launchIntent != null && launchIntent.resolveActivity(getContext().getPackageManager()) != null) {  //null pointer check in case package name was not found
                    // A View's context need not be an Activity, and starting an activity from a
                    // non-Activity context requires this flag.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(launchIntent);
                } else {
                    Intent intent = new Intent(getContext(), MoreAppActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // putExtra accepts the entry, so BaseConfig.more_apps must be Serializable or
                    // Parcelable.
                    intent.putExtra("more_app", more_app);
                    getContext().startActivity(intent);
                }
            }
        });
        initDarkMode();
    }

    public void initDarkMode() {
    }
}
