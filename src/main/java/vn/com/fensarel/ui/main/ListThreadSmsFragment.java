/*
 * Shows the phone's SMS conversation list, with a search mode, an edit mode for selecting and
 * deleting rows, and a long-press popup for single rows. Each onResume registers a broadcast
 * receiver and an EventBus subscriber, then calls setDefault. setDefault either asks to become the
 * default SMS app or, when the app already is, caches messages and loads data. Loading reads the
 * message cache first and then fresh threads from SmsHelper. Both results go through
 * showConversations, which refills the one list the adapter shares. Each Rx subscription field
 * keeps only its latest load, cancelling the previous one first, and onDestroy cancels all three.
 */
package vn.com.fensarel.ui.main;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.sms.messages.themessages.R;
import com.sms.messages.themessages.databinding.FragmentListThreadSmsBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import vn.com.fensarel.adapter.ConversationsAdapter;
import vn.com.fensarel.adapter.listener.OnClickViewConversationListener;
import vn.com.fensarel.bus.SaveDraftMessage;
import vn.com.fensarel.db.ContactHelper;
import vn.com.fensarel.db.ConversationHelper;
import vn.com.fensarel.db.SmsHelper;
import vn.com.fensarel.db.cache.ContactCache;
import vn.com.fensarel.db.cache.MessageCache;
import vn.com.fensarel.db.cache.RecipientIdsCache;
import vn.com.fensarel.model.contact.Contact;
import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.receiver.SmsReceiver;
import vn.com.fensarel.ui.messenger_apps.ConversationActivity;
import vn.com.fensarel.ui.setting.SettingsSmsActivity;
import vn.com.fensarel.ui.view.PopupConversationListener;
import vn.com.fensarel.utils.PermissionUtils;
import vn.com.fensarel.utils.Tools;
import vn.talvelor.base.model.BaseSettings;
import vn.talvelor.base.util.Log;

public class ListThreadSmsFragment extends Fragment {
    private FragmentListThreadSmsBinding binding;
    private volatile boolean mIsResumed           = false;
    /**
     * Latest SmsHelper thread query; each loadConversationsSms call cancels and replaces it.
     */
    protected Subscription           mSubscriptionLoadNewData;
    /**
     * mSubscription holds the contact load from loadAndShowData, and mSubscriptionLoadCache holds
     * the MessageCache read.
     */
    private   Subscription           mSubscription, mSubscriptionLoadCache;
    /**
     * The same list instance is handed to the adapter in setupListSms, so showConversations
     * changes it in place instead of assigning a new list.
     */
    private   List<Conversation>     mConversations      = new ArrayList<>();
    /**
     * Starts with the receive action only; onCreate adds the mark-read action before onResume
     * registers the filter.
     */
    private   IntentFilter           mIntentFilter       = new IntentFilter(SmsReceiver.ACTION_RECEIVE_SMS);
    /**
     * Replaced by a new instance each time the search box gains focus; the text watcher and the
     * search cancel button act on whichever instance is current.
     */
    private   SearchFragment         mSearchFragment;
    private   FrameLayout            frame;
    private   ConversationsAdapter   mConversationsAdapter;
    // Set when the user declines the default-app request, so this screen does not ask again.
    private   boolean                mDefaultDeclined    = false;

    /**
     * Either action reloads threads straight from SmsHelper, skipping the cache step of
     * loadConversationsFromCache.
     */
    private BroadcastReceiver mSmsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals(SmsReceiver.ACTION_RECEIVE_SMS)
                        || action.equals(SmsReceiver.ACTION_MARK_READ_COMPLETE)) {
                    loadConversationsSms();
                }
            }
        }
    };

    /**
     * Path used below Android Q. It shares request code 2 with the role request, so
     * onActivityResult handles both the same way.
     */
    private void setDefaultSmsApp() {
        Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, getContext().getPackageName());
        startActivityForResult(intent, 2);
    }

    /**
     * Path used on Q and above. If the SMS role is held, messages are cached and data loaded. If
     * it is not held and was not declined, the role is requested. If it was declined, nothing runs
     * and the list keeps what it last showed. When the role is not available on the device, no
     * load happens at all.
     */
    private void setDefaultSmsAppWithRole() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = getContext().getSystemService(RoleManager.class);
            // check whether the SMS role exists on this device
            boolean isRoleAvailable = roleManager.isRoleAvailable(RoleManager.ROLE_SMS);
            if (isRoleAvailable) {
              boolean isRoleHeld = roleManager.isRoleHeld(RoleManager.ROLE_SMS);
              if (isRoleHeld) {
                cacheAllSms();
                loadAndShowData();
              } else if (!mDefaultDeclined) {
                Intent roleRequestIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS);
                startActivityForResult(roleRequestIntent, 2);
              }
            }
          }
    }

    /**
     * Called once the app is the default, and again after the first contact list arrives when no
     * contact cache existed.
     */
    private void cacheAllSms() {
        SmsHelper.cacheAllMessage(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding outlives view recreation, so its root still belongs to the previous frame.
        // Emptying that frame detaches the root; adding a view that already has a parent would
        // throw IllegalStateException.
        if (frame != null) {
            frame.removeAllViews();
            frame = null;
        }
        frame = new FrameLayout(getActivity());
        // initView and initDarkMode run once per binding, so listeners, the adapter and the list
        // survive a recreated view; only the wrapper frame is new.
        if (binding == null) {
            binding = FragmentListThreadSmsBinding.inflate(inflater, container, false);
            initView();
            initDarkMode();
        }
        frame.addView(binding.getRoot());
        return frame;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsResumed = true;
        // onCreate runs once per fragment instance, so the action is added to the filter only
        // once.
        mIntentFilter.addAction(SmsReceiver.ACTION_MARK_READ_COMPLETE);
    }

    public void initView() {
        binding.newMessage.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), ConversationActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });

        // Clearing the text fires onTextChanged with an empty keyword, which is forwarded to the
        // current search fragment.
        binding.imgCancel.setOnClickListener(view -> binding.edtSearchThreadMessage.setText(""));

        mIsResumed = true;
        initSearch();
        setupListSms();
        // In edit mode this tab reads as cancel, set by checkbuttonEdit, and leaves edit mode.
        // Otherwise it opens the settings dialog, from which edit mode is entered.
        binding.tvTabEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConversationsAdapter.check()) {
                    checkbuttonCancel();
                } else {
                    showSetting(getContext());
                }
            }
        });
        // Deletion happens only when the user confirms in the dialog that this opens.
        binding.tvHomeDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getContext());
            }
        });

        binding.appBarLayout.getTotalScrollRange();
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            }
        });

        // Focusing the real search field fires its focus listener, which creates the
        // SearchFragment. The keyboard is then forced open, the toolbar is swapped for the search
        // bar, and the app bar collapses.
        binding.edtSearchThreadMessagechinh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.edtSearchThreadMessage.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                binding.relativeToolBar.setVisibility(View.GONE);
                binding.relativeSearch.setVisibility(View.VISIBLE);
                binding.appBarLayout.setExpanded(false, true);
                binding.llChange.setVisibility(View.GONE);
                binding.edtSearchThreadMessagechinh.setVisibility(View.GONE);
                binding.searchContent.setVisibility(View.VISIBLE);
            }
        });

        // Same toolbar-to-search swap, but without moving focus, opening the keyboard or showing
        // the search content.
        binding.layoutSearchchinh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.relativeToolBar.setVisibility(View.GONE);
                binding.relativeSearch.setVisibility(View.VISIBLE);
                binding.appBarLayout.setExpanded(false, true);
                binding.llChange.setVisibility(View.GONE);
                binding.edtSearchThreadMessagechinh.setVisibility(View.GONE);
            }
        });

        // Restores the toolbar layout and removes the search fragment. Any exception from these
        // steps is swallowed, and the steps after the failing one are then not run.
        binding.tvTabCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("tvTabCanel -----------");
                try {
                    binding.relativeToolBar.setVisibility(View.VISIBLE);
                    binding.relativeSearch.setVisibility(View.GONE);
                    binding.appBarLayout.setExpanded(true, true);
                    binding.llChange.setVisibility(View.VISIBLE);
                    binding.edtSearchThreadMessagechinh.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(binding.edtSearchThreadMessage.getWindowToken(), 0);
                    getFragmentManager().beginTransaction().detach(mSearchFragment).attach(ListThreadSmsFragment.this).commit();

                } catch (Exception e) {
                }
            }
        });

        // Receives the actions chosen in the popup that onLongClickConversation opens with a row
        // and its position.
        binding.popupConversation.setPopupConversationListener(new PopupConversationListener() {
            @Override
            public void notify(Conversation conversation, int position) {
                loadConversationsSms();
            }

            @Override
            public void remove(Conversation conversation, int position) {
                // Removes the row from the adapter by position only; no SmsHelper call is made
                // here.
                deleteInboxes(conversation, position);
            }

            @Override
            public void readUnRead(Conversation conversation, int position) {
                // A negative position or an adapter row that cannot be found ends the toggle with
                // no change.
                if (position < 0) {
                    return;
                }
                Conversation shown = mConversationsAdapter.getConversation(position);
                if (shown == null) {
                    return;
                }
                // The shown row is flipped and redrawn first, then the new state is written. For
                // example, a row with an unread flag of true becomes false, and
                // markSeenConversation is called for the thread id.
                shown.setHasUnreadMessage(!shown.isHasUnreadMessage());
                mConversationsAdapter.notifyDataSetChanged();
                if (shown.isHasUnreadMessage()) {
                    SmsHelper.markUnSeenConversation(getContext(), conversation.getThreadId());
                } else {
                    SmsHelper.markSeenConversation(getContext(), conversation.getThreadId());
                }
            }
        });
    }

    private void initSearch() {
        binding.edtSearchThreadMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    binding.imgSearch1.setImageResource(R.drawable.ic_search_gray);
                    binding.searchContent.setVisibility(View.VISIBLE);
                    binding.imgCancel.setVisibility(View.VISIBLE);
                    binding.edtSearchThreadMessage.setHint(R.string.hint_search_main);

                    // Each focus gain replaces whatever sits in search_content with a fresh
                    // fragment, and the text watcher then sends keywords to that newest one.
                    mSearchFragment = new SearchFragment();
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.search_content, mSearchFragment)
                            .commit();
                } else {
                    // Losing focus clears the text, and that also sends an empty keyword to the
                    // search fragment through onTextChanged.
                    binding.imgSearch1.setImageResource(R.drawable.ic_search_gray);
                    binding.edtSearchThreadMessage.setHint(R.string.search);
                    binding.edtSearchThreadMessage.setText("");
                    binding.imgCancel.setVisibility(View.GONE);
                }
            }
        });
        binding.edtSearchThreadMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Before the field has first gained focus there is no search fragment, so typed
                // text goes nowhere.
                if (mSearchFragment != null) {
                    mSearchFragment.changeKeyword(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Enters edit mode: shows the delete bar and relabels the tab as cancel. Any exception, for
     * instance before the adapter exists, is swallowed.
     */
    public void checkbuttonEdit() {
        try {
            binding.rlHomeCancel.setVisibility(View.VISIBLE);
            binding.tvTabEdit.setText(R.string.cancel);
            mConversationsAdapter.clickedit(true);
            mConversationsAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    public void checkbuttonCancel() {
        binding.tvTabEdit.setText(R.string.edit);
        // Selections are cleared before edit mode is turned off, so the next time edit mode is
        // entered it starts with nothing selected.
        mConversationsAdapter.clearSelections();
        binding.rlHomeCancel.setVisibility(View.GONE);
        mConversationsAdapter.clickedit(false);
        mConversationsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so broadcasts that arrive while paused are
        // missed. The setDefault call below reloads the list on every resume to cover them.
        getActivity().registerReceiver(mSmsReceiver, mIntentFilter);
        EventBus.getDefault().register(this);
        setDefault();
    }

    /**
     * Shared by onResume, onActivityResult and the draft event. It loads data only when the app is
     * the default SMS app, and otherwise requests that status unless the user declined it.
     */
    private void setDefault() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setDefaultSmsAppWithRole();
        } else {
            if (Tools.isDefaultSmsApp(getContext())) {
                cacheAllSms();
                loadAndShowData();
            } else if (!mDefaultDeclined) {
                setDefaultSmsApp();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(mSmsReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered only between onResume and onPause, while this fragment is registered. It reruns
     * the same default check and load as a resume.
     */
    @Subscribe
    public void onEvent(SaveDraftMessage messageEvent) {
        setDefault();
    }

    protected void hideButtonNewConversation() {
        binding.tabHome.setVisibility(View.GONE);
        binding.layoutSearchchinh.setVisibility(View.GONE);
    }

    /**
     * The subscription has no callback and never switches threads; it only runs the contact query
     * in the background when a cache already exists.
     */
    private void loadContact() {
        mSubscription = ContactHelper.getListContact(getContext().getApplicationContext())
                .subscribeOn(Schedulers.newThread()).subscribe();
    }

    /**
     * RecipientIdsCache is set up first. The contact load runs only when the intro permissions are
     * all granted, but the conversation load at the end runs in every case.
     */
    protected void loadAndShowData() {
        RecipientIdsCache.init(getContext());
        if (PermissionUtils.isAllPermissionGrantedAtIntro(getContext())) {
            // A contact load still running from an earlier call is cancelled before it is replaced.
            if (mSubscription != null) {
                mSubscription.unsubscribe();
            }
            // With a contact cache, contacts are refreshed in the background and nothing waits on
            // them. Without one, cacheAllSms runs again on the main thread once the contact list
            // arrives.
            if (ContactCache.existCache()) {
                loadContact();
            } else {
                mSubscription = ContactHelper.getListContact(getContext().getApplicationContext())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<Contact>>() {
                            @Override
                            public void call(List<Contact> contacts) {
                                cacheAllSms();
                            }
                        });
            }
        }
        loadConversationsFromCache();
    }

    private void setupListSms() {
        mConversationsAdapter = new ConversationsAdapter(this, mConversations);
        // Taps and long presses on rows come back through this listener, which needs the adapter's
        // edit-mode state.
        mConversationsAdapter.setOnClickViewConversationListener(new extClickViewConversationListener(getContext()));
        binding.list.setAdapter(mConversationsAdapter);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Row click handler that either toggles selection in edit mode or opens the conversation
     * screen.
     */
    private class extClickViewConversationListener extends OnClickViewConversationListener {

        public extClickViewConversationListener(Context context) {
            super(context);
        }

        @Override
        public void onClickConversation(Conversation conversation, int position) {
            // In edit mode a tap selects or deselects the row instead of opening it.
            if (mConversationsAdapter.check()) {
                toggleSelection(position);
            } else {

                // The keyboard is hidden and the row is marked read only in memory before the
                // conversation screen opens; the read state is not written through SmsHelper here.
                InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(getActivity().findViewById(android.R.id.content).getWindowToken(), 0);
                conversation.setHasUnreadMessage(false);
                mConversationsAdapter.notifyDataSetChanged();

                ConversationActivity.launch(getActivity(), conversation);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }

        @Override
        public void onLongClickConversation(Conversation conversation, int position) {
            binding.popupConversation.initData(conversation, position);
        }
    }

    private void toggleSelection(int position) {
        mConversationsAdapter.toggleSelection(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the legacy default-app request and the role request use code 2. setDefault re-reads
        // the real state; a declined request is not asked again by this screen.
        if (requestCode == 2) {
            // Accepting gives RESULT_OK, which clears the flag, and setDefault then finds the app
            // is the default and loads. Cancelling sets the flag, so later resumes of this
            // instance skip the request. The flag is not saved, so a new fragment instance starts
            // with it false.
            mDefaultDeclined = resultCode != Activity.RESULT_OK;
            setDefault();
        }
    }

    /**
     * Removes every selected row, walking positions from last to first. When the selected
     * positions are in ascending order, removing a higher index leaves the lower indexes still
     * pointing at their rows.
     */
    private void deleteInboxes() {
        List<Integer> selectedItemPositions = mConversationsAdapter.getSelectedItems();
        for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
            mConversationsAdapter.removeData(selectedItemPositions.get(i));
            mConversationsAdapter.notifyItemRemoved(selectedItemPositions.get(i));
            mConversationsAdapter.notifyItemRangeChanged(selectedItemPositions.get(i), mConversations.size());
            mConversationsAdapter.notifyDataSetChanged();
        }
        mConversationsAdapter.clearSelections();
    }

    /**
     * The conversation argument is unused; only the position decides which row the adapter drops.
     */
    private void deleteInboxes(Conversation conversation, int position) {
        mConversationsAdapter.removeData(position);
        mConversationsAdapter.notifyDataSetChanged();
    }

    /**
     * Cancels an earlier cache read. The cached list is shown first and then triggers
     * loadConversationsSms, whose result replaces it.
     */
    private void loadConversationsFromCache() {
        if (mSubscriptionLoadCache != null) {
            mSubscriptionLoadCache.unsubscribe();
        }
        mSubscriptionLoadCache = MessageCache.getConversationsAsync()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Conversation>>() {
                    @Override
                    public void call(List<Conversation> conversations) {
                        showConversations(conversations);
                        loadConversationsSms();
                    }
                });
    }

    /**
     * Cancels a query still running so that an older result cannot overwrite a newer one. Callers
     * are the receiver, the popup notify action and the cache load.
     */
    private void loadConversationsSms() {
        if (mSubscriptionLoadNewData != null) {
            mSubscriptionLoadNewData.unsubscribe();
        }
        mSubscriptionLoadNewData = SmsHelper.getThreads(getContext())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Conversation>>() {
                    @Override
                    public void call(List<Conversation> conversations) {
                        showConversations(conversations);
                    }
                });
    }

    protected void showConversations(List<Conversation> conversations) {
        // Runs on the main thread because both loaders observe there; conversations with scheduled
        // messages are added to the incoming list before it is copied.
        ConversationHelper.addConversationsHaveScheduleMessage(getContext(), conversations);
        // Clearing and refilling keeps the instance the adapter was built with, so
        // notifyDataSetChanged sees the new rows.
        mConversations.clear();
        mConversations.addAll(conversations);
        mConversationsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Only the most recent subscription of each kind is held; each load cancels the one it
        // replaces.
        if (mSubscriptionLoadCache != null) {
            mSubscriptionLoadCache.unsubscribe();
        }
        if (mSubscriptionLoadNewData != null) {
            mSubscriptionLoadNewData.unsubscribe();
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Delete confirmation sheet. The window is made transparent and full screen so the layout
     * draws its own backdrop. The cancel text or a touch on relative_touch only dismisses, while
     * the delete area removes the selected rows first.
     */
    public void showDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.custom_dialog_bottom, null);
        AlertDialog deleteDialog = new AlertDialog.Builder(context).create();

        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        deleteDialog.setView(v);

        TextView mCancel = v.findViewById(R.id.txt_cancel_dialog);
        View mNext = v.findViewById(R.id.relative_delete);
        View mTouch = v.findViewById(R.id.relative_touch);

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteInboxes();
                deleteDialog.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

        mTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        // In dark mode the content panel and the cancel button both get the dark rounded
        // background.
        if (BaseSettings.getInstance().darkMode()) {
            RelativeLayout mRelative = v.findViewById(R.id.relative_blur);
            mRelative.setBackgroundResource(R.drawable.custom_background_white_os13_dark);
            TextView mTxtCancel = v.findViewById(R.id.txt_cancel_dialog);
            mTxtCancel.setBackgroundResource(R.drawable.custom_background_white_os13_dark);
        }

        deleteDialog.show();
    }

    /**
     * Menu sheet opened by the edit tab outside edit mode. One entry toggles edit mode, another
     * opens the SMS settings screen, and the cancel text or the touch area dismisses.
     */
    public void showSetting(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.custom_dialog_dot, null);
        AlertDialog settingDialog = new AlertDialog.Builder(context).create();

        settingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        settingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        settingDialog.setView(v);

        TextView mCancel = v.findViewById(R.id.txt_cancel_dialog);
        View mNext = v.findViewById(R.id.txt_message);
        View mSetting = v.findViewById(R.id.txt_yes);
        View mTouch = v.findViewById(R.id.relative_touch);

        mTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingDialog.dismiss();
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by current adapter state: leaving edit mode if active, otherwise
                // entering it. The dialog is dismissed either way.
                if (mConversationsAdapter.check()) {
                    checkbuttonCancel();
                    settingDialog.dismiss();
                } else {
                    checkbuttonEdit();
                    settingDialog.dismiss();
                }
            }
        });
        mSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure while starting the settings screen is swallowed after the dialog has
                // already been dismissed.
                try {
                    settingDialog.dismiss();
                    Intent i = new Intent(getActivity(), SettingsSmsActivity.class);
                    getActivity().startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } catch (Exception ignore) {

                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingDialog.dismiss();
            }
        });

        if (BaseSettings.getInstance().darkMode()) {
            LinearLayout mRelative = v.findViewById(R.id.llContent);
            mRelative.setBackgroundResource(R.drawable.custom_background_white_os13_dark);
            TextView mTxtCancel = v.findViewById(R.id.txt_cancel_dialog);
            mTxtCancel.setBackgroundResource(R.drawable.custom_background_white_os13_dark);
        }
        settingDialog.show();
    }

    /**
     * Applied once per binding, from onCreateView. Dark mode changes the search and delete-bar
     * backgrounds, while light mode only sets the search text to black.
     */
    public void initDarkMode() {
        if (BaseSettings.getInstance().darkMode()) {
            binding.layoutSearch.setBackgroundResource(R.drawable.custom_background_search_os13_dark);
            binding.layoutSearchchinh.setBackgroundResource(R.drawable.custom_background_search_os13_dark);
            binding.rlHomeCancel.setBackgroundColor(Color.BLACK);
        } else {
            binding.edtSearchThreadMessage.setTextColor(Color.BLACK);
        }
    }
}
