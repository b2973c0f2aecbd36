// Stands in for com.astuetz:pagerslidingtabstrip, whose served 1.0.1 takes the old support-library ViewPager.
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * One tab per page of an androidx ViewPager (the page's icon when the adapter is an
 * IconTabProvider, else its title); a tap selects the page, a bar marks the selected tab.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** An adapter that gives icons instead of titles. */
    public interface IconTabProvider {
        int getPageIconResId(int position);
    }

    private final LinearLayout tabs;
    private final Paint indicator = new Paint();
    private final int indicatorHeight, tabPadding;
    private int position;
    private float positionOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes from XML layouts, such as pstsIndicatorColor, are not read here, unlike in the
     * library; the indicator is always a 3dp dark-gray bar until setIndicatorColor changes it, and
     * tabs get fixed 12dp padding.
     */
    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = Math.round(3 * density);
        tabPadding = Math.round(12 * density);
        indicator.setColor(Color.DKGRAY);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the tabs for the pager's adapter (which must be set) and follows the pager. */
    public void setViewPager(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) throw new IllegalStateException("ViewPager has no adapter");
        // A listener is added beside any others the pager has, while the library's setViewPager
        // replaces the pager's page-change listener with its own.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float offset, int offsetPixels) {
                position = page;
                positionOffset = offset;
                invalidate();
            }

            @Override
            public void onPageSelected(int page) {
                View tab = tabs.getChildAt(page);
                if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
        tabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            if (adapter instanceof IconTabProvider) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(((IconTabProvider) adapter).getPageIconResId(i));
                tab = icon;
            } else {
                TextView title = new TextView(getContext());
                title.setText(adapter.getPageTitle(i));
                title.setGravity(Gravity.CENTER);
                tab = title;
            }
            int page = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        position = pager.getCurrentItem();
        positionOffset = 0;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicator.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(position);
        if (tab == null) return;
        float left = tab.getLeft(), right = tab.getRight();
        View next = tabs.getChildAt(position + 1);
        if (next != null) {
            left += (next.getLeft() - left) * positionOffset;
            right += (next.getRight() - right) * positionOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicator);
    }
}
