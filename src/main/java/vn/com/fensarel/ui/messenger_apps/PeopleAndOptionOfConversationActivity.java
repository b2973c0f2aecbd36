/*
 * Shows one conversation's avatar, name and per-thread options, and writes each change straight to
 * Settings under the thread id read from the launching intent. launch packs the Conversation as a
 * parcelable extra, and onCreate reads it back and fills the views. The colour row opens
 * pickColor, whose swatches store a colour and then call showColor to repaint the preview. The two
 * switches read their stored state once and write on every toggle, so nothing is saved on leaving.
 */
package vn.com.fensarel.ui.messenger_apps;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.ads.BannerAds;

import com.sms.messages.themessages.R;
import com.sms.messages.themessages.databinding.ActivityPeopleAndOptionOfConversationBinding;

import vn.com.fensarel.db.Settings;
import vn.com.fensarel.model.contact.Contact;
import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.ui.BaseActivity;

/**
 * A conversation's people and options: its avatar and name, its colour (one of
 * R.array.conversation_colors) and whether it notifies and vibrates, stored per thread in Settings.
 */
public class PeopleAndOptionOfConversationActivity extends BaseActivity {

    private static final String EXTRA_CONVERSATION = "conversation";

    private ActivityPeopleAndOptionOfConversationBinding binding;
    private Settings mSettings;
    /**
     * Key for every Settings read and write on this screen; it is set in onCreate before any of
     * them.
     */
    private long mThreadId;

    public static void launch(Activity activity, Conversation conversation) {
        Intent intent = new Intent(activity, PeopleAndOptionOfConversationActivity.class);
        intent.putExtra(EXTRA_CONVERSATION, conversation);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Written by launch; mThreadId is taken from it before Settings is touched, because every
        // option below is keyed by it.
        Conversation conversation = getIntent().getParcelableExtra(EXTRA_CONVERSATION);
        mThreadId = conversation.getThreadId();
        mSettings = Settings.getInstance(this);
        binding = ActivityPeopleAndOptionOfConversationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(binding.toolbar, getString(R.string.conversation_options));

        // A group shows no single contact's photo or name, as in the conversation list.
        Contact contact = conversation.isGroupMessage() || conversation.getContacts().isEmpty()
                ? null : conversation.getContacts().get(0);
        binding.avatar.loadAvatar(contact == null ? null : contact.getPhoto(),
                contact == null ? null : contact.getName(), conversation.getNumber());
        binding.tvContactName.setText(conversation.getName());

        showColor();
        binding.layoutChangeColor.setOnClickListener(v -> pickColor());
        // Each switch is set before its listener is attached, so filling in the stored value does
        // not fire a write back to Settings.
        binding.onOffNotification.setChecked(mSettings.enableNotificationConversation(mThreadId));
        binding.onOffNotification.setOnCheckedChangeListener((button, checked) ->
                mSettings.setEnableNotificationConversation(mThreadId, checked));
        binding.onOffVibrate.setChecked(mSettings.enableVibrate(mThreadId));
        binding.onOffVibrate.setOnCheckedChangeListener((button, checked) ->
                mSettings.setEnableVibrate(mThreadId, checked));
    }

    private void showColor() {
        // colorPrimary is passed as the default for a thread with no stored colour.
        int color = mSettings.getColor(mThreadId, ContextCompat.getColor(this, R.color.colorPrimary));
        binding.color.setImageDrawable(new ColorDrawable(color));
    }

    /**
     * A row of the colours to choose from; a tap stores one as the thread's colour.
     */
    private void pickColor() {
        LinearLayout row = new LinearLayout(this);
        // The swatch side is three _12sdp units, the padding one unit and the gap a quarter of the
        // side; a 36px unit gives 108px swatches, 36px padding and 27px gaps.
        int size = getResources().getDimensionPixelSize(vn.talvelor.base.R.dimen._12sdp) * 3;
        row.setPadding(size / 3, size / 3, size / 3, size / 3);
        // The dialog is built before the swatches so that each swatch's click listener can dismiss
        // it.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.conversation_color)
                .setView(row)
                .create();
        TypedArray colors = getResources().obtainTypedArray(R.array.conversation_colors);
        for (int i = 0; i < colors.length(); i++) {
            // Each colour is copied into a local int that its listener captures, so the TypedArray
            // can be recycled before any tap.
            int color = colors.getColor(i, 0);
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = size / 4;
            row.addView(swatch, lp);
            swatch.setOnClickListener(v -> {
                mSettings.setColor(mThreadId, color);
                showColor();
                dialog.dismiss();
            });
        }
        colors.recycle();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Passes the root to BannerAds.destroy before the base class tears down the activity.
        BannerAds.destroy(binding.getRoot());
        super.onDestroy();
    }
}
