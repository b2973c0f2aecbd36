/*
 * Keeps two ordered lists of recipients, one of contacts and one of typed numbers. Each entry gets
 * a chip whose tap runs a closure that removes that entry and then the chip. `getAddresses` merges
 * both lists into one ordered set of formatted numbers. `bindContactList` loads contacts through
 * rx on the io scheduler, delivers them on the main thread, and filters them by the search text.
 * The load's subscription is cancelled when the view leaves the window.
 */
package vn.com.fensarel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sms.messages.themessages.R;
import com.sms.messages.themessages.databinding.FlowLayoutRecipientBinding;

import org.apmem.tools.layouts.FlowLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import vn.com.fensarel.db.ContactHelper;
import vn.com.fensarel.model.contact.Contact;
import vn.com.fensarel.model.contact.PhoneNumber;
import vn.com.fensarel.utils.PhoneNumberUtils;
import vn.talvelor.base.model.BaseSettings;

/**
 * The chosen recipients (contacts and typed numbers) as chips in flow_layout_recipient; a tap on a
 * chip removes it. bindContactList fills a contact list to choose from.
 */
public class RecipientLayout extends FrameLayout {

    private final FlowLayout mFlow;
    /**
     * Duplicates are rejected through `contains`, so whether two contacts count as the same
     * depends on `Contact.equals`.
     */
    private final List<Contact> mContacts = new ArrayList<>();
    private final List<String> mNumbers = new ArrayList<>();
    /**
     * Held so `onDetachedFromWindow` can cancel the contact load.
     */
    private Subscription mSubscription;

    public RecipientLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFlow = FlowLayoutRecipientBinding.inflate(LayoutInflater.from(context), this, true).getRoot();
    }

    public List<Contact> getRecipients() {
        // Returns a copy, so callers cannot change the chosen list.
        return new ArrayList<>(mContacts);
    }

    /**
     * The first number of each chosen contact, then the typed numbers, without separators.
     */
    public Set<String> getAddresses() {
        // `LinkedHashSet` keeps contacts first and typed numbers after, in the order added. It
        // also drops numbers that come out equal after `formatPhoneNumber`, so a contact and a
        // typed number with the same number give one address.
        Set<String> addresses = new LinkedHashSet<>();
        for (Contact contact : mContacts) {
            List<PhoneNumber> numbers = contact.getNumbers();
            // A contact without numbers adds no address.
            if (!numbers.isEmpty()) addresses.add(PhoneNumberUtils.formatPhoneNumber(numbers.get(0).getNumber()));
        }
        for (String number : mNumbers) addresses.add(PhoneNumberUtils.formatPhoneNumber(number));
        return addresses;
    }

    public void addRecipient(Contact contact) {
        if (mContacts.contains(contact)) return;
        mContacts.add(contact);
        // The closure captures this contact, so tapping the chip removes exactly it.
        addChip(contact.getName(), () -> mContacts.remove(contact));
    }

    public void addNumber(String number) {
        if (mNumbers.contains(number)) return;
        mNumbers.add(number);
        addChip(number, () -> mNumbers.remove(number));
    }

    private void addChip(String label, Runnable onRemove) {
        // `pad` is half the _12sdp size, using integer division. If that dimension were 24 px: pad
        // 12, corner radius 24, inset 4, padding 24 horizontally and 12 vertically, which draws a
        // rounded pill with a small gap around it.
        int pad = getResources().getDimensionPixelSize(vn.talvelor.base.R.dimen._12sdp) / 2;
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(pad * 2);
        shape.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        TextView chip = new TextView(getContext());
        chip.setText(label + "  \u2715");
        chip.setTextColor(Color.WHITE);
        chip.setBackground(new InsetDrawable(shape, pad / 3));
        chip.setPadding(pad * 2, pad, pad * 2, pad);
        // The entry leaves its list before its chip leaves the layout.
        chip.setOnClickListener(v -> {
            onRemove.run();
            mFlow.removeView(chip);
        });
        mFlow.addView(chip);
    }

    /**
     * Lists the contacts provider's contacts in list, filtered by the name or number typed in
     * search; a tap on one adds it to the recipients.
     */
    public void bindContactList(RecyclerView list, EditText search) {
        ContactAdapter adapter = new ContactAdapter();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Reruns the filter after every edit, against whatever list has loaded by then.
            @Override
            public void afterTextChanged(Editable s) {
                adapter.filter(s.toString());
            }
        });
        // Queries with the application context on the io thread and delivers on the main thread,
        // where the adapter may be touched. On an error the list simply stays empty.
        mSubscription = ContactHelper.getListContact(getContext().getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contacts -> {
                    // Replaces the full list, then reapplies the current search text, so anything
                    // typed before the load finished still filters.
                    adapter.mAll = contacts;
                    adapter.filter(search.getText().toString());
                }, error -> {
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Null when `bindContactList` was never called.
        if (mSubscription != null) mSubscription.unsubscribe();
        super.onDetachedFromWindow();
    }

    /**
     * An inner class so that a tapped row can call `addRecipient` on the enclosing layout.
     */
    private class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Contact> mAll = new ArrayList<>();
        private final List<Contact> mShown = new ArrayList<>();

        void filter(String query) {
            // The query is trimmed and lowercased. Names are lowercased before matching, but
            // numbers are matched as they are. An empty query matches every contact, and "an"
            // matches "Anna".
            String q = query.trim().toLowerCase();
            mShown.clear();
            for (Contact contact : mAll) {
                // `String.valueOf` turns a null name into the text "null" rather than failing.
                if (String.valueOf(contact.getName()).toLowerCase().contains(q)
                        || String.valueOf(contact.getNumbersAsString()).contains(q)) {
                    mShown.add(contact);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
            // In the dark theme only the name is turned white.
            if (BaseSettings.getInstance().darkMode()) {
                ((TextView) view.findViewById(R.id.item_contact_name)).setTextColor(Color.WHITE);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Contact contact = mShown.get(position);
            ((TextView) holder.itemView.findViewById(R.id.item_contact_name)).setText(contact.getName());
            ((TextView) holder.itemView.findViewById(R.id.item_contact_number)).setText(contact.getNumbersAsString());
            // A contact tapped twice still yields one chip, since `addRecipient` ignores
            // duplicates.
            holder.itemView.setOnClickListener(v -> addRecipient(contact));
        }

        @Override
        public int getItemCount() {
            return mShown.size();
        }
    }
}
