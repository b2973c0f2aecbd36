/*
 * Shows an overlay that redraws a message bubble at a given screen height with a
 * share/copy/info/delete menu beside it. initData picks a received or sent bubble by message type,
 * aligns it with the given location, and then, after layout, places the menu below or above it and
 * fades in. Each menu action passes the stored message to PopupMessageListener and calls gone.
 * gone reports whether it started hiding, so a caller can tell if a dismiss happened.
 */
package vn.com.fensarel.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.provider.Telephony;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sms.messages.themessages.R;
import com.sms.messages.themessages.databinding.ViewPopupMessageBinding;

import vn.com.fensarel.db.Settings;
import vn.com.fensarel.model.sms.Message;
import vn.talvelor.base.manager.BaseManager;
import vn.talvelor.base.model.BaseSettings;

public class PopupMessage extends FrameLayout {
    private ViewPopupMessageBinding binding;
    /**
     * Set by initData and cleared by gone. Actions skip the listener while it is null but still
     * hide the popup.
     */
    private Message message;

    private PopupMessageListener popupMessageListener;

    public void setPopupMessageListener(PopupMessageListener popupMessageListener) {
        this.popupMessageListener = popupMessageListener;
    }

    public PopupMessage(Context context) {
        super(context);
        init();
    }

    public PopupMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PopupMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The root fills the overlay so a tap anywhere outside the bubble and menu reaches rlAll
        // and dismisses.
        binding = ViewPopupMessageBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(binding.getRoot(), layoutParams);

        binding.rlAll.setOnClickListener(view -> {
            gone();
        });

        // The listener is skipped when there is none or after gone has cleared message, but the
        // popup hides either way.
        binding.rlShare.getRoot().setOnClickListener(view -> {
            if (popupMessageListener != null && message != null)
                popupMessageListener.share(message);
            gone();
        });

        binding.rlCopy.getRoot().setOnClickListener(view -> {
            if (popupMessageListener != null && message != null)
                popupMessageListener.copy(message);
            gone();
        });

        binding.rlInfo.getRoot().setOnClickListener(view -> {
            if (popupMessageListener != null && message != null)
                popupMessageListener.info(message);
            gone();
        });

        binding.rlDelete.getRoot().setOnClickListener(view -> {
            if (popupMessageListener != null && message != null)
                popupMessageListener.delete(message);
            gone();
        });

        // Dark styling is applied only at construction.
        if (BaseSettings.getInstance().darkMode()) {
            binding.llReceive.text.setBackgroundResource(R.drawable.background_message_receive_dark);
            int color = ContextCompat.getColor(getContext(), R.color.Dark_BG_Popup);
            binding.cvPopup.setCardBackgroundColor(color);
            binding.rlShare.ivIcon.setColorFilter(Color.WHITE);
            binding.rlCopy.ivIcon.setColorFilter(Color.WHITE);
            binding.rlInfo.ivIcon.setColorFilter(Color.WHITE);
        }
    }

    /**
     * location is a screen position whose second entry is the bubble's top, so it needs at least
     * two entries. Subtracting this view's own screen y gives a local y: a location y of 900 and
     * an overlay top of 200 put the bubble at 700.
     */
    public void initData(Message item, int[] location) {
        message = item;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.cvPopup.getLayoutParams();
        // Untyped and inbox messages are shown as a received bubble, all others as a sent one
        if (item.getType() == Telephony.Sms.MESSAGE_TYPE_ALL
                || item.getType() == Telephony.Sms.MESSAGE_TYPE_INBOX) {
            binding.llReceive.getRoot().setVisibility(VISIBLE);
            binding.llSender.getRoot().setVisibility(GONE);

            int[] ownLocation = new int[2];
            getLocationOnScreen(ownLocation);
            binding.flMessage.setY(location[1] - ownLocation[1]);

            TextView text = binding.llReceive.text;
            TextView date = binding.llReceive.date;
            text.setText(item.getBody());
            // Received text uses the conversation font size chosen in Settings, converted to
            // pixels; the sent branch leaves its text size unchanged.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(Settings.getInstance(getContext()).getTextSizeConversation().getFontSizeResourceId()));
            // The date is cleared, so the preview shows no timestamp.
            date.setText("");

            // 12sdp on the bubble's side and 100sdp on the far side keep the menu near the left
            // edge for received bubbles and near the right edge for sent ones.
            layoutParams.leftMargin = getResources().getDimensionPixelSize(vn.talvelor.base.R.dimen._12sdp);
            layoutParams.rightMargin = getResources().getDimensionPixelSize(vn.talvelor.base.R.dimen._100sdp);
        } else {
            binding.llReceive.getRoot().setVisibility(GONE);
            binding.llSender.getRoot().setVisibility(VISIBLE);

            int[] ownLocation = new int[2];
            getLocationOnScreen(ownLocation);
            binding.flMessage.setY(location[1] - ownLocation[1]);

            TextView text = binding.llSender.text;
            TextView date = binding.llSender.date;
            text.setText(item.getBody());
            date.setText("");

            // Scheduled messages never show the error icon, even when outbox or failed. If a check
            // throws, the icon keeps its previous visibility.
            try {
                if (item.isScheduleMessage())
                    binding.llSender.ivError.setVisibility(GONE);
                else if (isSendFail(item)) {
                    binding.llSender.ivError.setVisibility(VISIBLE);
                } else {
                    binding.llSender.ivError.setVisibility(GONE);
                }
            } catch (Exception e) {

            }

            layoutParams.leftMargin = getResources().getDimensionPixelSize(vn.talvelor.base.R.dimen._100sdp);
            layoutParams.rightMargin = getResources().getDimensionPixelSize(vn.talvelor.base.R.dimen._12sdp);
        }
        // Margins take effect only once the params are set again. requestLayout makes sure the
        // bubble and menu are measured before the posted code reads their heights.
        binding.cvPopup.setLayoutParams(layoutParams);
        binding.flMessage.requestLayout();

        binding.rlShare.tvLabel.setText(R.string.popup_message_share);
        binding.rlShare.ivIcon.setImageResource(R.drawable.ic_share_black_24dp);

        binding.rlCopy.tvLabel.setText(R.string.popup_message_copy);
        binding.rlCopy.ivIcon.setImageResource(R.drawable.popup_conversation_ic_read);

        binding.rlInfo.tvLabel.setText(R.string.popup_message_info);
        binding.rlInfo.ivIcon.setImageResource(R.drawable.popup_conversation_ic_show_alert);

        binding.rlDelete.tvLabel.setText(R.string.popup_conversation_delete);
        binding.rlDelete.tvLabel.setTextColor(Color.parseColor("#de4e47"));
        binding.rlDelete.ivIcon.setImageResource(R.drawable.popup_conversation_ic_delete);
        // Made visible before posting because a GONE view is not laid out, so its heights would
        // read 0.
        setVisibility(View.VISIBLE);
        // Runs after layout, when the heights are real. With a menu height of 400, bubble y 1500,
        // bubble height 200, 12sdp of 30 and heightRealPixels of 2200, the sum is 2130, which is
        // at least 2100, so the menu moves above the bubble to y 1100.
        post(new Runnable() {
            @Override
            public void run() {
                // Place the menu above the message if it would not fit below it
                if (binding.cvPopup.getHeight() + binding.flMessage.getY() + binding.flMessage.getHeight() + getResources().getDimensionPixelSize(vn.talvelor.base.R.dimen._12sdp) >= BaseManager.heightRealPixels - 100)
                    binding.cvPopup.setY(binding.flMessage.getY() - binding.cvPopup.getHeight());
                else
                    binding.cvPopup.setY(binding.flMessage.getY() + binding.flMessage.getHeight());

                show();
            }
        });
    }

    /**
     * Clearing the listener drops the GONE callback that gone left, which would otherwise fire
     * when this fade-in ends.
     */
    private void show() {
        setVisibility(View.VISIBLE);
        animate().alpha(1).setListener(null).start();
    }

    /**
     * Returns false only when already GONE. During a fade-out the view is still VISIBLE, so a
     * second call restarts the fade and returns true again.
     */
    public boolean gone() {
        if (getVisibility() == GONE)
            return false;
        message = null;
        animate().alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(View.GONE);
            }
        }).start();

        return true;
    }

    /**
     * No status maps to null, failed to failed, pending to sending. Any other value, including
     * complete, reads as delivered.
     */
    private String getStatus(Message message) {
        int status = message.getStatus();
        if (status == Telephony.Sms.STATUS_NONE) {
            return null;
        } else if (status == Telephony.Sms.STATUS_FAILED) {
            return getContext().getString(R.string.send_failed);
        } else if (status == Telephony.Sms.STATUS_PENDING) {
            return getContext().getString(R.string.sending);
        } else {
            return getContext().getString(R.string.delivered);
        }
    }

    /**
     * Outbox and failed messages show the error icon. Scheduled messages are checked first and
     * never do.
     */
    private boolean isSendFail(Message message) {
        return message.getType() == Telephony.Sms.MESSAGE_TYPE_FAILED
                || message.getType() == Telephony.Sms.MESSAGE_TYPE_OUTBOX;
    }
}
