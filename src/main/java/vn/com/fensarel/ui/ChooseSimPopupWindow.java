/*
 * Builds a popup of radio rows, one per SIM label, inside one RadioGroup so a single row shows as
 * checked. A tap reports that row's position in labels to the listener set with
 * setChooseSimListener and dismisses the popup; with no listener set, the tap only closes it.
 */
package vn.com.fensarel.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.sms.messages.themessages.R;
import com.sms.messages.themessages.databinding.ItemChooseSimBinding;

import java.util.List;

import vn.talvelor.base.model.BaseSettings;

/**
 * Popup listing the active SIMs (one item_choose_sim row each, the current one checked); choosing
 * one reports its index and closes the popup.
 */
public class ChooseSimPopupWindow extends PopupWindow {

    private ChooseSimListener mChooseSimListener;

    public ChooseSimPopupWindow(Context context, List<String> labels, int currentIndex) {
        super(context);
        RadioGroup group = new RadioGroup(context);
        for (int i = 0; i < labels.size(); i++) {
            // Inflating with the group as parent but not attached gives the row RadioGroup layout
            // params before addView.
            RadioButton row = ItemChooseSimBinding.inflate(LayoutInflater.from(context), group, false).getRoot();
            // RadioGroup tracks its checked child by view id, so each row needs its own generated
            // id for the group to uncheck the others.
            row.setId(View.generateViewId());
            row.setText(labels.get(i));
            // A currentIndex outside 0 to size-1 leaves every row unchecked.
            row.setChecked(i == currentIndex);
            // The loop index is copied into a final local so each click lambda captures its own
            // row's value.
            final int index = i;
            row.setOnClickListener(v -> {
                if (mChooseSimListener != null) mChooseSimListener.onChooseSim(index);
                dismiss();
            });
            group.addView(row);
        }
        setContentView(group);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background is set explicitly, dark or white to follow the stored theme.
        setBackgroundDrawable(new ColorDrawable(BaseSettings.getInstance().darkMode()
                ? ContextCompat.getColor(context, R.color.Dark_BG_Popup) : Color.WHITE));
        setFocusable(true);
        // Together with focusable, this lets a tap outside the popup or the back key dismiss it
        // without a choice.
        setOutsideTouchable(true);
    }

    public void setChooseSimListener(ChooseSimListener chooseSimListener) {
        mChooseSimListener = chooseSimListener;
    }

    /**
     * Shows the popup just above the anchor (the compose bar at the bottom of the screen).
     */
    public void show(View anchor) {
        // BOTTOM|END with a y offset of the anchor's height places the popup's bottom edge that
        // far above the window bottom, e.g. 56 px up for a 56 px bar.
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.END, 0, anchor.getHeight());
    }

    public interface ChooseSimListener {
        void onChooseSim(int simIndex);
    }
}
