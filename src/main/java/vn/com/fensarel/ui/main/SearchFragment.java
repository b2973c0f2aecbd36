/*
 * Shows search results inside a wrapper view. The binding is inflated once and kept across view
 * recreations, and on each onCreateView it is placed in a fresh FrameLayout. The app bar starts
 * shifted above its place and slides in when changeKeyword supplies a keyword. That call also
 * installs a one-page pager of SearchSmsFragment and posts a ChangeKeyword event on EventBus.
 */
package vn.com.fensarel.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sms.messages.themessages.R;
import com.sms.messages.themessages.databinding.FragmentSearchBinding;

import org.greenrobot.eventbus.EventBus;

import vn.com.fensarel.bus.ChangeKeyword;
import vn.com.fensarel.ui.search.SearchSmsFragment;
import vn.talvelor.base.model.BaseSettings;

public class SearchFragment extends Fragment {

    private FragmentSearchBinding binding;
    private int mHeightAppbar;
    private FrameLayout frame;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The old frame's children are removed so the kept binding root loses its parent; Android
        // throws if a view that still has a parent is added to another.
        if (frame != null) {
            frame.removeAllViews();
            frame = null;
        }
        frame = new FrameLayout(getActivity());
        // initView and initDarkMode run only when the binding is first created, so the dark-mode
        // background is read once.
        if (binding == null) {
            binding = FragmentSearchBinding.inflate(inflater, container, false);
            initView();
            initDarkMode();
        }
        frame.addView(binding.getRoot());
        return frame;
    }

    private void initView() {
        // The bar's height is known only after layout. The listener removes itself so it runs once
        // and then moves the bar up by its own height; for example, a 56 px bar gets translationY
        // −56.
        binding.appbarLayout1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeightAppbar = binding.appbarLayout1.getHeight();
                binding.appbarLayout1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                binding.appbarLayout1.setTranslationY(-mHeightAppbar);
            }
        });
    }

    /**
     * Each call installs a new adapter, so the result page is rebuilt for the new keyword.
     * Exceptions are swallowed; if this is called before onCreateView, binding is null and nothing
     * happens.
     */
    public void changeKeyword(String keyword) {
        try {
            binding.viewpager1.setAdapter(new SearchPagerAdapter(getContext(), getChildFragmentManager(), keyword));
            binding.viewpager1.setOffscreenPageLimit(1);
            binding.viewpager1.setVisibility(View.VISIBLE);
            // Animating to 0 undoes the negative offset set in initView, which slides the bar into
            // view.
            binding.appbarLayout1.animate().translationY(0);
            EventBus.getDefault().post(new ChangeKeyword(keyword));
        } catch (Exception e) {}
    }

    private void initDarkMode() {
        if (BaseSettings.getInstance().darkMode()) {
            binding.flAll.setBackgroundColor(Color.BLACK);
        } else {
            binding.flAll.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Pager adapter with a single page: getCount returns 1, and the page title comes from the
     * title_sms string.
     */
    static class SearchPagerAdapter extends FragmentPagerAdapter {

        private Context context;
        private String keyword;

        public SearchPagerAdapter(Context context, FragmentManager fm, String keyword) {
            super(fm);
            this.context = context;
            this.keyword = keyword;
        }

        @Override
        public Fragment getItem(int i) {
            // The position is ignored because there is only one page, and each call creates a
            // fresh fragment for the stored keyword.
            return SearchSmsFragment.newInstance(keyword);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(R.string.title_sms);
        }
    }
}
