/*
 * Shows a full-screen overlay with a preview of a conversation and four actions: pin, read/unread,
 * alerts and delete. initData stores the conversation and its list position, labels each action by
 * its current state, loads the preview and animates the overlay in. Any action, or a tap on the
 * backdrop, calls gone, which clears the conversation and fades the overlay out. Pin and alert
 * flags are toggled directly in BaseSettings by thread id, while read state and delete are handed
 * to the listener with the stored position.
 */
package vn.com.fensarel.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.sms.messages.themessages.R;
import com.sms.messages.themessages.databinding.ViewPopupConversationBinding;

import vn.com.fensarel.model.sms.Conversation;
import vn.talvelor.base.model.BaseSettings;

public class PopupConversation extends FrameLayout {
    private ViewPopupConversationBinding binding;
    /**
     * Set by initData and cleared by gone; every action handler returns early while it is null, so
     * taps during the fade-out do nothing.
     */
    private Conversation conversation;
    /**
     * Passed back to the listener unchanged; it only means something alongside conversation.
     */
    private int position;
    private PopupConversationListener popupConversationListener;

    public PopupConversation(Context context) {
        super(context);
        init();
    }

    public PopupConversation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PopupConversation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setPopupConversationListener(PopupConversationListener popupConversationListener) {
        this.popupConversationListener = popupConversationListener;
    }

    private void init() {
        // The inflated root is added at MATCH_PARENT so its backdrop covers the whole overlay and
        // catches outside taps.
        binding = ViewPopupConversationBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(binding.getRoot(), layoutParams);

        binding.rlAll.setOnClickListener(view -> {
            gone();
        });

        // Swallow clicks so they don't reach rlAll and close the popup
        binding.cvConversation.setOnClickListener(view -> {

        });
        binding.cvPopup.setOnClickListener(view -> {

        });

        // Returning true consumes every touch, so the preview cannot be scrolled or tapped and
        // those touches never reach the backdrop.
        binding.rcViewConversation.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        binding.rlPin.getRoot().setOnClickListener(view -> {
            if (conversation == null)
                return;
            // Writes the inverse of the current pin flag, then gives the listener the conversation
            // and position.
            BaseSettings.getInstance().pin(conversation.getThreadId(), !BaseSettings.getInstance().pin(conversation.getThreadId()));
            if (popupConversationListener != null)
                popupConversationListener.notify(conversation, position);
            gone();
        });
        binding.rlRead.getRoot().setOnClickListener(view -> {
            if (conversation == null)
                return;
            if (popupConversationListener != null)
                popupConversationListener.readUnRead(conversation, position);
            gone();
        });
        binding.rlAlerts.getRoot().setOnClickListener(view -> {
            if (conversation == null)
                return;
            // Flips the per-thread alerts flag; unlike pin, the listener is not told.
            BaseSettings.getInstance().hideAlerts(conversation.getThreadId(), !BaseSettings.getInstance().hideAlerts(conversation.getThreadId()));
            gone();
        });
        binding.rlDelete.getRoot().setOnClickListener(view -> {
            if (conversation == null)
                return;
            if (popupConversationListener != null)
                popupConversationListener.remove(conversation, position);
            gone();
        });

        // Dark colors are applied once, at construction, so an existing instance keeps the theme
        // it was built with.
        if (BaseSettings.getInstance().darkMode()) {
            int color = ContextCompat.getColor(getContext(), R.color.Dark_BG_Popup);
            binding.cvConversation.setCardBackgroundColor(color);
            binding.cvPopup.setCardBackgroundColor(color);

            binding.rlPin.ivIcon.setColorFilter(Color.WHITE);
            binding.rlRead.ivIcon.setColorFilter(Color.WHITE);
            binding.rlAlerts.ivIcon.setColorFilter(Color.WHITE);
        }
    }

    /**
     * Starts from zero scale and alpha so each opening grows and fades in. Clearing the listener
     * stops the GONE callback left by gone from firing at the end of this fade-in.
     */
    private void show() {
        binding.rlAll.setScaleX(0);
        binding.rlAll.setScaleY(0);
        setAlpha(0);
        setVisibility(View.VISIBLE);
        binding.rlAll.animate().scaleX(1).scaleY(1).setListener(null).start();
        animate().alpha(1).setListener(null).start();
    }


    /**
     * The conversation is cleared at once so the actions stop working, but visibility becomes GONE
     * only when the fade ends.
     */
    private void gone() {
        conversation = null;
        binding.rlAll.animate().scaleX(0).scaleY(0).setListener(null).start();
        animate().alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(View.GONE);
            }
        }).start();
    }

    /**
     * item must be non-null because its thread id is read at once. Labels reflect the current
     * state so the same row toggles it, e.g. a pinned thread shows unpin.
     */
    public void initData(Conversation item, int position) {
        this.conversation = item;
        this.position = position;

        if (BaseSettings.getInstance().pin(item.getThreadId())) {
            binding.rlPin.tvLabel.setText(R.string.popup_conversation_unpin);
            binding.rlPin.ivIcon.setImageResource(R.drawable.popup_conversation_ic_unpin);
        } else {
            binding.rlPin.tvLabel.setText(R.string.popup_conversation_pin);
            binding.rlPin.ivIcon.setImageResource(R.drawable.popup_conversation_ic_pin);
        }


        if (item.isHasUnreadMessage()) {
            binding.rlRead.tvLabel.setText(R.string.popup_conversation_mark_as_read);
            binding.rlRead.ivIcon.setImageResource(R.drawable.popup_conversation_ic_read);
        } else {
            binding.rlRead.tvLabel.setText(R.string.popup_conversation_mark_as_unread);
            binding.rlRead.ivIcon.setImageResource(R.drawable.popup_conversation_ic_unread);
        }

        if (BaseSettings.getInstance().hideAlerts(item.getThreadId())) {
            binding.rlAlerts.tvLabel.setText(R.string.popup_conversation_show_alerts);
            binding.rlAlerts.ivIcon.setImageResource(R.drawable.popup_conversation_ic_show_alert);
        } else {
            binding.rlAlerts.tvLabel.setText(R.string.popup_conversation_hide_alerts);
            binding.rlAlerts.ivIcon.setImageResource(R.drawable.popup_conversation_ic_hide_alert);
        }

        binding.rlDelete.tvLabel.setText(R.string.popup_conversation_delete);
        binding.rlDelete.tvLabel.setTextColor(Color.parseColor("#de4e47"));
        binding.rlDelete.ivIcon.setImageResource(R.drawable.popup_conversation_ic_delete);

        // The flag is set before init and loadMessages run on the preview.
        binding.rcViewConversation.popupShow = true;
        binding.rcViewConversation.init(item);
        binding.rcViewConversation.loadMessages();
        // Shown only after every label and the preview are set.
        show();
    }
}
