/*
 * Binds a list of SMS conversations to swipeable rows in a RecyclerView. Each bind fills in name,
 * avatar, snippet, date, unread tint, pin and swipe-menu icons. When a conversation has no stored
 * contact, the phone's contacts provider is queried for a name and photo. An edit mode, switched
 * through clickedit(), shows tick icons whose state comes from selected_items, a
 * SparseBooleanArray keyed by adapter position. Swipe-menu buttons change a conversation's read
 * state, alert setting or existence, then set positionNotify and close the menu. The actual
 * refresh runs in onMenuClosed.
 */
package vn.com.fensarel.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeLayout;
import com.sms.messages.themessages.R;
import com.sms.messages.themessages.databinding.ItemConversationBinding;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import vn.com.fensarel.adapter.listener.OnClickViewConversationListener;
import vn.com.fensarel.call.ContactItem;
import vn.com.fensarel.db.Settings;
import vn.com.fensarel.db.SmsHelper;
import vn.com.fensarel.db.cache.ContactCache;
import vn.com.fensarel.model.contact.Contact;
import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.utils.TimeUtils;
import vn.talvelor.base.model.BaseSettings;
import vn.talvelor.base.model.BaseTypeface;

public class ConversationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as passed, not copied: removeData removes from this same list, so the caller's list
     * shrinks too.
     */
    private List<Conversation> conversations;
    /**
     * May stay null; row clicks and long clicks then do nothing.
     */
    private OnClickViewConversationListener onClickViewConversationListener;

    private Context context;
    private Settings settings;
    /**
     * Edit mode. When true, rows hide the unread indicator and show a selection tick instead.
     */
    private boolean clickedit;
    /**
     * Only positions currently selected are stored, always with the value true. It is created only
     * by the Fragment constructor.
     */
    private SparseBooleanArray selected_items;

    /**
     * Position last passed to toggleSelection, or -1. It is set back to -1 when that row is
     * rebound in edit mode or a row is removed.
     */
    private int current_selected_idx = -1;

    // position to refresh once the swipe menu closes; 0 refreshes the whole list
    private int positionNotify = -1;

    /**
     * Leaves selected_items null, so the selection methods need the Fragment constructor;
     * shiftSelections is the one that checks for null.
     */
    public ConversationsAdapter(Context context, List<Conversation> conversations) {
        this.context = context;
        this.conversations = conversations;
        settings = Settings.getInstance(context);
    }

    /**
     * Takes its Context from the fragment, so the fragment must be attached when this runs.
     */
    public ConversationsAdapter(Fragment fragment, List<Conversation> conversations) {
        context = fragment.getContext();
        this.conversations = conversations;
        settings = Settings.getInstance(fragment.getContext());
        selected_items = new SparseBooleanArray();
    }

    public void setOnClickViewConversationListener(OnClickViewConversationListener onClickViewConversationListener) {
        this.onClickViewConversationListener = onClickViewConversationListener;
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A new binding per holder. The holder constructor attaches the swipe and menu listeners
        // once, not on every bind.
        return new ConversationViewHolder(ItemConversationBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Order matters. editAdapter resets the tick to no_tick, then toggleCheckedIcon sets the
        // ticked image for selected rows in edit mode.
        editAdapter(holder,position,clickedit);
        toggleCheckedIcon(holder,position);
    }

    /**
     * Looks a phone number up through PhoneLookup and builds a ContactItem with that number, a
     * display name ("Unknown" when nothing matches) and a photo, or null for the photo. Any
     * failure in the lookup, such as a null cursor failing at moveToFirst, makes the method return
     * null.
     */
    private ContactItem getContactDetail(Context context, String number){
        try {
            ContactItem contactItem = new ContactItem();
            contactItem.setPhoneNumber(number);

            Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            Cursor c = context.getContentResolver().query(contactUri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,"_id"}, null,null, null);
            String name = null;
            String id = null;
            // Only the first matching contact is used when several share the number.
            if(c.moveToFirst()){
                name = c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                id = c.getString(c.getColumnIndex("_id"));
            }

            if(c != null && !c.isClosed()){
                c.close();
            }

            name = TextUtils.isEmpty(name) ? "Unknown" : name ;
            contactItem.setName(name);

            InputStream input = null;
            try {
                // With no match, id is null and Long.parseLong throws. The catch leaves input
                // null, so the photo stays null while the name is "Unknown".
                Uri iconUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
                input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), iconUri);
            } catch (Exception e){

            }
            Bitmap photo = null;
            try {
                if (input != null) {
                    // The stream is closed right after decoding. A decode failure leaves photo
                    // null.
                    photo = BitmapFactory.decodeStream(input);
                    input.close();
                }
            } catch (Exception e){

            }
            contactItem.setPhoto(photo);
            return contactItem;
        } catch (Exception ignored){

        }
        return null;
    }
    /**
     * Does nothing outside edit mode. In edit mode it shows the tick image that matches the row's
     * selection.
     */
    private void toggleCheckedIcon(RecyclerView.ViewHolder holder, int position) {
        ConversationViewHolder viewHolder= (ConversationViewHolder) holder;
        if (clickedit) {
            if (selected_items.get(position, false)) {
                viewHolder.binding.imHomeDelMessage.setImageResource( R.drawable.ic_ticked);
                viewHolder.binding.imHomeDelMessage.setVisibility( View.VISIBLE);
                if (current_selected_idx == position) resetCurrentIndex();
            } else {
                viewHolder.binding.imHomeDelMessage.setImageResource( R.drawable.no_tick);
                viewHolder.binding.imHomeDelMessage.setVisibility(View.VISIBLE);
                if (current_selected_idx == position) resetCurrentIndex();

            }

        }
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    /**
     * Switches edit mode and rebinds every row so ticks and unread indicators swap.
     */
    public void clickedit(boolean clickedit) {
        this.clickedit=clickedit;
        notifyDataSetChanged();
    }

    /**
     * Also rebinds every row before returning the current edit-mode flag.
     */
    public boolean check() {
        notifyDataSetChanged();
        return clickedit;
    }

    public boolean isSelected(int position) {
        return selected_items.get(position, false);
    }

    /**
     * Toggle the selection status of the item at the given position
     * @param pos Position of the item to toggle
     */
    public void toggleSelection(int pos) {
        // Deselecting deletes the key instead of storing false, which keeps getSelectedItemCount
        // equal to the number of selected rows.
        current_selected_idx = pos;
        if (selected_items.get(pos, false)) {
            selected_items.delete(pos);
        }
        else {
            selected_items.put(pos, true);
        }
        // Rebinds only the toggled row, which redraws its tick through toggleCheckedIcon.
        notifyItemChanged(pos);
    }

    /**
     * Clear the selection status for all items
     */
    public void clearSelections() {
        selected_items.clear();
        notifyDataSetChanged();
    }

    /**
     * Count the selected items
     * @return Selected items count
     */
    public int getSelectedItemCount() {
        // Equals the number of selected rows, because only true entries are ever stored.
        return selected_items.size();
    }

    /**
     * Indicates the list of selected items
     * @return List of selected items ids
     */
    public List<Integer> getSelectedItems() {
        // Keys come out in ascending position order, since SparseBooleanArray keeps them sorted.
        // Example: toggling 5 and then 2 gives [2, 5].
        List<Integer> items =
                new ArrayList<>(selected_items.size());
        for (int i = 0; i < selected_items.size(); ++i) {
            items.add(selected_items.keyAt(i));
        }
        return items;
    }

    /**
     * Returns null for positions outside the list, including negatives.
     */
    public Conversation getConversation(int position) {
        if (conversations.size() > position && position>=0) {
            return conversations.get(position);
        }
        return null;
    }
    /**
     * The provider delete runs before the list removal, so if it throws the list and the
     * selections are left unchanged. Nothing is notified here; the swipe delete sets
     * positionNotify to 0 so the whole list refreshes once the menu closes.
     */
    public void removeData(int position) {
        // Only positions past the end are rejected here. A position of -1 reaches get(-1), which
        // throws and is swallowed by the catch.
        if (position>=conversations.size()) {
            return;
        }
        try {
            SmsHelper smsHelper = new SmsHelper();
            smsHelper.deleteConversation(context, conversations.get(position).getThreadId());
            conversations.remove(position);
            // Selections are shifted only after the row is gone, so selected keys still match list
            // positions.
            shiftSelections(position);
            resetCurrentIndex();
        } catch (Exception e){

        }
    }

    /**
     * Drops the removed row's selection and moves the selections after it up by one, so they keep
     * pointing at the same conversations.
     */
    private void shiftSelections(int position) {
        // Null when the adapter was built with the Context constructor, which never creates the
        // array.
        if (selected_items == null) {
            return;
        }
        SparseBooleanArray shifted = new SparseBooleanArray();
        for (int i = 0; i < selected_items.size(); i++) {
            int key = selected_items.keyAt(i);
            // Example: selections {1, 3, 4} and removing position 3 give {1, 3}. Key 3 is dropped,
            // 4 moves to 3 and 1 is unchanged.
            if (key != position) {
                shifted.put(key > position ? key - 1 : key, selected_items.valueAt(i));
            }
        }
        selected_items = shifted;
    }

    private void resetCurrentIndex() {
        current_selected_idx = -1;
    }
    /**
     * Binds every visible field of one row. It uses its clickedit parameter, not the field of the
     * same name; onBindViewHolder passes the field.
     */
    public void editAdapter(RecyclerView.ViewHolder holder, int position, boolean clickedit)
    {
        ConversationViewHolder viewHolder= (ConversationViewHolder) holder;
        Conversation conversation = conversations.get(position);
        viewHolder.binding.name.setText(conversation.getName());
        // Puts a bell-off icon before the name when notifications are off for the thread.
        // Otherwise it clears the icon, because recycled holders may still show one.
        if (!settings.enableNotificationConversation(conversation.getThreadId())) {
            viewHolder.binding.name.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_notifications_off_black_18dp), null, null, null);
        } else {
            viewHolder.binding.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        Contact contact;
        // Only the first stored contact is used. A conversation with none falls back to a contacts
        // lookup by number.
        if (conversation.getContacts().size() > 0) {
            contact = conversation.getContacts().get(0);
        } else {
            contact = null;
        }

        if(contact==null)
        {
            try {
                // If getContactDetail returns null, getName() throws, and the catch loads an
                // avatar from the number alone.
                ContactItem contactItem=getContactDetail(context,conversation.getNumber());
                String nameContact = contactItem.getName();
                nameContact = TextUtils.isEmpty(nameContact) ? conversation.getNumber() : nameContact;
                Bitmap avatar = contactItem.getPhoto();
                viewHolder.binding.avatar.loadAvatarBitmap(avatar, nameContact, conversation.getNumber());
            } catch (Exception e){
                viewHolder.binding.avatar.loadAvatar(null, conversation.getNumber(), conversation.getNumber());
            }
        }
        else {
            // Group messages pass a null photo and a null name, so only the number reaches the
            // avatar.
            viewHolder.binding.avatar.loadAvatar(conversation.isGroupMessage() ? null : contact.getPhoto(),
                    !conversation.isGroupMessage() ? contact.getName() : null,
                    conversation.getNumber());
        }

        viewHolder.binding.snippet.setText(conversation.getLastMessage());
        viewHolder.binding.snippet.setTextColor(ContextCompat.getColor(viewHolder.binding.snippet.getContext(), R.color.snippet_text_color));
        // The unread indicator is tinted blue when unread. Otherwise it is tinted black in dark
        // mode or white in light mode.
        if (conversation.isHasUnreadMessage()) {
            ImageViewCompat.setImageTintList(viewHolder.binding.tichxanh, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorBlue)));
        } else {
            if (BaseSettings.getInstance().darkMode()) {
                ImageViewCompat.setImageTintList(viewHolder.binding.tichxanh, ColorStateList.valueOf(ContextCompat.getColor(context, vn.talvelor.base.R.color.black)));
            } else {
                ImageViewCompat.setImageTintList(viewHolder.binding.tichxanh, ColorStateList.valueOf(ContextCompat.getColor(context, vn.talvelor.base.R.color.white)));
            }
        }

        if (conversation.isHasUnreadMessage()) {
            // Unread snippets use the medium typeface and read ones the regular typeface.
            viewHolder.binding.snippet.setTypeface(BaseTypeface.getInstance().getMedium());
        } else {
            viewHolder.binding.snippet.setTypeface(BaseTypeface.getInstance().getRegular());
        }
        String  date = TimeUtils.getTimeFormatConversationNew(conversation.getDate());
        viewHolder.binding.date.setText(date);
        // These listeners capture the conversation and position at bind time. They stay as they
        // are until the row is bound again.
        viewHolder.binding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickViewConversationListener == null) {
                    return;
                }
                onClickViewConversationListener.onClickConversation(conversation, position);
            }
        });
        viewHolder.binding.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onClickViewConversationListener == null) {
                    return false;
                }
                onClickViewConversationListener.onLongClickConversation(conversation, position);
                return true;
            }
        });
        if (!clickedit) {
            // The avatar listener is set only outside edit mode. Its lookup runs inside a try, so
            // a missing contact or id is caught and printed.
            viewHolder.binding.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (!conversation.isGroupMessage()) {
                            if (contact.getId() != null) {
                                ContactCache.getContactById(contact.getId());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Normal mode shows the unread indicator and hides the tick; edit mode does the
            // reverse below.
            viewHolder.binding.tichxanh.setVisibility(View.VISIBLE);
            viewHolder.binding.imHomeDelMessage.setVisibility(View.GONE);
            viewHolder.binding.imHomeDelMessage.setImageResource(R.drawable.no_tick);
        } else {
            viewHolder.binding.tichxanh.setVisibility(View.GONE);
            viewHolder.binding.imHomeDelMessage.setVisibility(View.VISIBLE);
            // Edit mode starts every row unticked; toggleCheckedIcon then ticks the selected ones.
            viewHolder.binding.imHomeDelMessage.setImageResource(R.drawable.no_tick);
        }
        // The pin icon is visible only for threads pinned in BaseSettings.
        viewHolder.binding.ivPin.setVisibility(BaseSettings.getInstance().pin(conversation.getThreadId()) ? View.VISIBLE : View.GONE);
        if (conversation.isHasUnreadMessage()) {
            // The read button icon follows the row's unread flag, because tapping it flips that
            // flag.
            viewHolder.binding.ivRead.setImageResource(R.drawable.swipe_ic_read);
        } else {
            viewHolder.binding.ivRead.setImageResource(R.drawable.swipe_ic_unread);
        }
        // The alert button icon follows whether alerts are hidden for the thread, because tapping
        // it flips that setting.
        if (BaseSettings.getInstance().hideAlerts(conversation.getThreadId()))
            viewHolder.binding.ivAlert.setImageResource(R.drawable.swipe_ic_show_alert);
        else viewHolder.binding.ivAlert.setImageResource(R.drawable.swipe_ic_hide_alert);

        // The separator line is hidden on the first row only.
        viewHolder.binding.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

    }

    /**
     * Holds one row binding and wires the swipe-menu buttons once. The buttons read
     * getBindingAdapterPosition() at click time, so they act on the row's current position, not
     * the position at bind.
     */
    class ConversationViewHolder extends RecyclerView.ViewHolder {
        private ItemConversationBinding binding;

        public ConversationViewHolder(ItemConversationBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            this.binding.swipeLayout.addListener(new SwipeLayout.Listener() {
                @Override
                public void onSwipe(View view, float offset) {

                }

                @Override
                public void onSwipeStateChanged(View view, int state) {

                }

                @Override
                public void onMenuOpened(View view) {

                }

                @Override
                public void onMenuClosed(View view) {
                    // Swipe buttons only record positionNotify and close the menu; the refresh
                    // happens here once it has closed. Example: the read button on row 3 gives
                    // notifyItemChanged(3). On row 0, or after a delete, the value 0 makes the
                    // whole list rebind.
                    try {
                        if (positionNotify != -1) {
                            if (positionNotify == 0) {
                                notifyDataSetChanged();
                            } else {
                                notifyItemChanged(positionNotify);
                            }
                        }
                    } catch (Exception ignored) {

                    }
                    // Cleared so that a later close without any button press refreshes nothing.
                    positionNotify = -1;
                }
            });
            this.binding.ivRead.setOnClickListener(v -> {
                // Ignores clicks while the holder has no valid position, such as -1 during a
                // layout change.
                if (getBindingAdapterPosition() >= 0 && getBindingAdapterPosition() < conversations.size()) {
                    Conversation conversation = getConversation(getBindingAdapterPosition());
                    if (conversation == null) return;
                    // The local flag flips first, and its new value chooses which provider update
                    // runs. A read conversation becomes unread and is marked unseen.
                    conversation.setHasUnreadMessage(!conversation.isHasUnreadMessage());
                    if (conversation.isHasUnreadMessage()) {
                        SmsHelper.markUnSeenConversation(context, conversation.getThreadId());
                    } else {
                        SmsHelper.markSeenConversation(context, conversation.getThreadId());
                    }
                    positionNotify = getBindingAdapterPosition();
                    this.binding.swipeLayout.closeMenu(true);
                }
            });
            this.binding.ivAlert.setOnClickListener(v -> {
                if (getBindingAdapterPosition() >= 0 && getBindingAdapterPosition() < conversations.size()) {
                    Conversation conversation = getConversation(getBindingAdapterPosition());
                    if (conversation == null) return;
                    // Flips the stored hide-alerts setting for this thread.
                    BaseSettings.getInstance().hideAlerts(conversation.getThreadId(), !BaseSettings.getInstance().hideAlerts(conversation.getThreadId()));
                    positionNotify = getBindingAdapterPosition();
                    this.binding.swipeLayout.closeMenu(true);
                }
            });
            this.binding.ivDelete.setOnClickListener(v -> {
                // There is no position check here; removeData skips positions past the end and
                // swallows the exception for -1. positionNotify is then set to 0 so the whole list
                // rebinds after the menu closes.
                removeData(getBindingAdapterPosition());
                positionNotify = 0;
                this.binding.swipeLayout.closeMenu(true);
            });
            // In dark mode the pin icon is tinted white, once per holder.
            if(BaseSettings.getInstance().darkMode())
                this.binding.ivPin.setColorFilter(Color.WHITE);
        }
    }
}
