/*
 * Wraps the contact-picker layout in a full-screen popup: the RecipientLayout is wired to the
 * contact list and search field once at construction, and each show call rebinds the done button
 * to the listener it is given. Done hands over the RecipientLayout's current recipients and then
 * closes; cancel closes without calling the listener.
 */
package vn.com.fensarel.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.sms.messages.themessages.R;
import com.sms.messages.themessages.databinding.PopupWindowContactPickerBinding;

import java.util.List;

import vn.com.fensarel.model.contact.Contact;
import vn.talvelor.base.model.BaseSettings;

/**
 * Full-screen popup to pick contacts (popup_window_contact_picker): the contacts with a search
 * field, the picked ones in its RecipientLayout; done reports them, cancel just closes.
 */
public class ContactPickerPopupWindow extends PopupWindow {

    private final PopupWindowContactPickerBinding binding;

    public ContactPickerPopupWindow(Context context) {
        super(context);
        binding = PopupWindowContactPickerBinding.inflate(LayoutInflater.from(context));
        binding.getRoot().setBackgroundColor(BaseSettings.getInstance().darkMode()
                ? ContextCompat.getColor(context, R.color.Dark_Background) : Color.WHITE);
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // focusable so the search field gets the keyboard
        setFocusable(true);
        // This wiring happens once, for the whole life of the popup, not on each show.
        binding.recipientLayout.bindContactList(binding.contacts, binding.inputSearch);
        binding.cancel.setOnClickListener(v -> dismiss());
    }

    public void show(View anchor, OnPickedContactListener listener) {
        // The done handler is replaced on each show, so only the latest listener is told; a null
        // listener would throw when done is tapped.
        binding.done.setOnClickListener(v -> {
            listener.onPickedContact(binding.recipientLayout.getRecipients());
            dismiss();
        });
        // With MATCH_PARENT size, CENTER with no offset fills the window; the anchor only supplies
        // the window token.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public interface OnPickedContactListener {
        void onPickedContact(List<Contact> contacts);
    }
}
