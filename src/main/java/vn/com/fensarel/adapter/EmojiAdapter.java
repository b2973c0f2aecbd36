/*
 * Shows a grid of emoji given as hexadecimal code point strings. Each row turns its string into a
 * character for display. A tap passes the code point to the picker listener and bumps the emoji's
 * usage counter in RecentEmoji.
 */
package vn.com.fensarel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sms.messages.themessages.databinding.ItemEmojiBinding;

import java.util.List;

import vn.com.fensarel.db.RecentEmoji;
import vn.com.fensarel.widget.EmojiView;

public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> emojis;
    private EmojiView.OnPickEmojiListener onPickEmojiListener;

    public EmojiAdapter(List<String> emojis, EmojiView.OnPickEmojiListener onPickEmojiListener) {
        this.emojis = emojis;
        this.onPickEmojiListener = onPickEmojiListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(ItemEmojiBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder= (ViewHolder) holder;
        // Each entry is parsed as base-16 text. Example: "41" becomes 65, which Character.toChars
        // turns into "A". Code points above the basic plane give a two-char surrogate pair. A
        // string that is not hex throws here.
        final int emoji=Integer.parseInt(emojis.get(position), 16);
        viewHolder.binding.emoji.setText(String.valueOf(Character.toChars(emoji)));
        viewHolder.binding.emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the tap does nothing, and the usage counter is not incremented
                // either.
                if (onPickEmojiListener!=null)
                {
                    onPickEmojiListener.onPickEmoji(emoji);
                    // The counter is keyed by the original hex string, not by the parsed code
                    // point.
                    RecentEmoji.upCounterEmoji(viewHolder.binding.emoji.getContext(), emojis.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ItemEmojiBinding binding;

        public ViewHolder(ItemEmojiBinding binding) {
            super(binding.getRoot());

            this.binding=binding;

        }
    }
}
