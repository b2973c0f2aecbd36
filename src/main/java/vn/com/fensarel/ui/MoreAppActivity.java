/*
 * Shows one promoted app passed in the intent: its icon loaded with Picasso, its title in a theme
 * colour, and an install button that opens its store page by package name. Without the extra the
 * screen finishes at once.
 */
package vn.com.fensarel.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sms.messages.themessages.R;
import com.squareup.picasso.Picasso;

import vn.talvelor.base.model.BaseConfig;
import vn.talvelor.base.model.BaseSettings;
import vn.talvelor.base.util.BaseUtils;

/**
 * Shows one app of the "more apps" list (the "more_app" extra, a BaseConfig.more_apps) and opens
 * its store page.
 */
public class MoreAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseConfig.more_apps moreApp = (BaseConfig.more_apps) getIntent().getSerializableExtra("more_app");
        if (moreApp == null) {
            finish();
            return;
        }
        // The layout is set only after the null check, so a closing screen never inflates it, and
        // setting it makes BaseActivity paint the window.
        setContentView(R.layout.activity_more_app);

        // An empty icon address skips Picasso and leaves the ImageView as the layout defines it.
        if (!TextUtils.isEmpty(moreApp.getIcon())) {
            Picasso.get().load(moreApp.getIcon()).into((ImageView) findViewById(R.id.more_app_icon));
        }
        TextView title = findViewById(R.id.more_app_title);
        title.setText(moreApp.getTitle());
        title.setTextColor(BaseSettings.getInstance().darkMode() ? Color.WHITE : Color.BLACK);
        findViewById(R.id.more_app_install).setOnClickListener(v -> BaseUtils.gotoStore(this, moreApp.getPackagename()));
    }
}
