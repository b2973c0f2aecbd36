/*
 * Builds an emoji picker of seven pages: page 0 holds recent emoji from RecentEmoji, and each
 * later page holds one RANGES entry turned into hex strings. No page exists until setConversation
 * installs PagesAdapter, binds the tabs and sets the listener that the page adapters capture. The
 * recent page is tracked in mRecentPage while it is alive. showRecent rebuilds its adapter
 * whenever that page is selected or setConversation runs again.
 */
package vn.com.fensarel.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sms.messages.themessages.R;
import com.sms.messages.themessages.databinding.EmojiLayoutBinding;
import com.sms.messages.themessages.databinding.FragmentListEmojiBinding;

import java.util.ArrayList;
import java.util.List;

import vn.com.fensarel.adapter.EmojiAdapter;
import vn.com.fensarel.db.RecentEmoji;
import vn.com.fensarel.db.Settings;
import vn.com.fensarel.model.sms.Conversation;

/**
 * Emoji panel (emoji_layout): a recent page then one page per category, with tabs and a
 * backspace button. Emoji are hex code point strings, as EmojiAdapter and RecentEmoji keep them.
 */
public class EmojiView extends FrameLayout {

    /** Code point ranges of the category pages: smileys, people, nature, food, activities, travel. */
    private static final int[][] RANGES = {{0x1F600, 0x1F64F}, {0x1F466, 0x1F487}, {0x1F400, 0x1F43C},
            {0x1F345, 0x1F37F}, {0x1F380, 0x1F3F0}, {0x1F680, 0x1F6C5}};
    /** Tab of the recent page: a clock face. */
    private static final int RECENT_TAB = 0x1F552;

    private final EmojiLayoutBinding binding;
    private OnPickEmojiListener mListener;
    /**
     * Null when page 0 has not been built or has been destroyed; showRecent then does nothing.
     */
    private RecyclerView mRecentPage;

    public EmojiView(Context context) {
        super(context);
        binding = EmojiLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        binding.backspace.setOnClickListener(v -> {
            if (mListener != null) mListener.onBackspaceEmoji();
        });
        binding.viewpagerEmoji.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reloads the recent list each time page 0 is shown, so it reflects RecentEmoji as
                // it stands then.
                if (position == 0) showRecent();
            }
        });
    }

    /**
     * Sets who receives the picks, refreshes the recent page and takes the conversation's colour.
     */
    public void setConversation(Conversation conversation, OnPickEmojiListener listener) {
        mListener = listener;
        // The adapter is installed once; later calls only refresh the recent page.
        if (binding.viewpagerEmoji.getAdapter() == null) {
            binding.viewpagerEmoji.setAdapter(new PagesAdapter());
            binding.tabLayoutEmoji.setViewPager(binding.viewpagerEmoji);
        } else {
            showRecent();
        }
        if (conversation != null) {
            changeColorPrimary(Settings.getInstance(getContext()).getColor(conversation.getThreadId(),
                    ContextCompat.getColor(getContext(), R.color.colorPrimary)));
        }
    }

    public void changeColorPrimary(int color) {
        binding.tabLayoutEmoji.setIndicatorColor(color);
        binding.backspace.setColorFilter(color);
    }

    private void showRecent() {
        if (mRecentPage != null) {
            mRecentPage.setAdapter(new EmojiAdapter(RecentEmoji.getRecent(getContext()), mListener));
        }
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One recent page plus one per range: 6 + 1 = 7.
            return RANGES.length + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attach set, so the page is already in the container when returned.
            RecyclerView page = FragmentListEmojiBinding.inflate(LayoutInflater.from(getContext()), container, true).gridview;
            // Eight emoji per grid row.
            page.setLayoutManager(new GridLayoutManager(getContext(), 8));
            if (position == 0) {
                mRecentPage = page;
                showRecent();
            } else {
                List<String> emojis = new ArrayList<>();
                // Range ends are inclusive: the first range gives 0x1F64F − 0x1F600 + 1 = 80
                // entries, each as uppercase hex, so 0x1F600 becomes "1F600".
                for (int c = RANGES[position - 1][0]; c <= RANGES[position - 1][1]; c++) {
                    emojis.add(Integer.toHexString(c).toUpperCase());
                }
                page.setAdapter(new EmojiAdapter(emojis, mListener));
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Forgets the recent page once ViewPager drops it, so showRecent no longer rebinds a
            // detached view.
            if (object == mRecentPage) mRecentPage = null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A tab's label is the recent clock or the first code point of its range, as a
            // one-character string.
            return new String(Character.toChars(position == 0 ? RECENT_TAB : RANGES[position - 1][0]));
        }
    }

    public interface OnPickEmojiListener {
        void onPickEmoji(int codePointIntValue);

        void onBackspaceEmoji();
    }
}
