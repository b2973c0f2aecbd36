/*
 * A compose bar for one SMS conversation. It inflates its own layout and keeps the typed text. It
 * swaps an emoji page or a schedule picker into one shared panel, and shows and stores a
 * per-thread SIM choice on multi-SIM devices. Sending goes one of two ways: immediately through
 * SmsUtils, or, when a future time was picked, into ScheduleMessageDb followed by a reschedule
 * request to the App. setConversation must run before sending, changing SIM or loading the draft,
 * and those steps read the conversation's thread id. On detach the draft is saved and the database
 * and media resources are closed.
 */
package vn.com.fensarel.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.klinker.android.send_message.Utils;
import com.sms.messages.themessages.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import vn.com.fensarel.App;
import vn.com.fensarel.bus.SaveDraftMessage;
import vn.com.fensarel.db.ConversationSim;
import vn.com.fensarel.db.DraftDb;
import vn.com.fensarel.db.RecentDb;
import vn.com.fensarel.db.ScheduleMessageDb;
import vn.com.fensarel.db.Settings;
import vn.com.fensarel.db.cache.RecipientIdsCache;
import vn.com.fensarel.model.contact.Contact;
import vn.com.fensarel.model.contact.PhoneNumber;
import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.model.sms.Message;
import vn.com.fensarel.ui.ChooseSimPopupWindow;
import vn.com.fensarel.ui.ContactPickerPopupWindow;
import vn.com.fensarel.utils.PhoneNumberUtils;
import vn.com.fensarel.utils.SmsUtils;
import vn.talvelor.base.model.BaseSettings;

/**
 * Implements the emoji and schedule callbacks so that the lazily created EmojiView and
 * PickTimeScheduleView can write straight into the input and the schedule state.
 */
public class ComposeView extends LinearLayout implements View.OnClickListener, EmojiView.OnPickEmojiListener,
        PickTimeScheduleView.OnSetScheduleListener {

    private static final String TAG = "ComposeLog";
    private FrameLayout mContainerContent;

    private ImageButton mInsert, mInsertContact, mSchedule, mInsertEmoji;
    private EditText mInputMessage;
    private MediaPlayer mMediaPlayer;
    private EmojiView mEmojiView;
    private PickTimeScheduleView mPickTimeScheduleView;
    /**
     * The scheduled send time in epoch milliseconds; 0 means no schedule. A message counts as
     * scheduled only while this value is later than the current clock.
     */
    private long mSendMessageAt = 0;
    private ImageView ivSend;

    private DraftDb mDraftDb;
    private Settings mSettings;

    private Conversation mConversation;
    private ConversationSim mConversationSim;
    private View mMultiSimLayout;
    private TextView mSimIndex;
    private SubscriptionManager mSubscriptionManager;

    private View mInsertContainer;
    private View mBottomBar;
    private ListMessageView listMessageView;

    public ComposeView(Context context) {
        this(context, null);
    }

    public ComposeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void onResume() {
        if (mConversation != null) {
            // Re-reads the thread color and stored SIM on each resume so the bar shows the current
            // saved values; nothing is done before a conversation is set.
            changeColorPrimary(mSettings.getColor(mConversation.getThreadId(), ContextCompat.getColor(getContext(), R.color.colorPrimary)));
            setupMultiSim();
        }
    }

    private ImageView mIconScheduleMessage;

    public void init() {

        mDraftDb = new DraftDb(getContext());
        // Created once and reused for every outgoing sound through seekTo(0) and start(); it is
        // released in onDetachedFromWindow.
        mMediaPlayer = MediaPlayer.create(getContext(), R.raw.iphone_sms_send);
        mSettings = Settings.getInstance(getContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Stays null below API 22, which is why onDetachedFromWindow checks it before closing.
            mConversationSim = new ConversationSim(getContext());
        }

        setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.min_height_compose_view));

        // Inflated without a parent, so the layout attributes on the XML root are not applied; the
        // tree becomes this view's only child through addView at the end of init.
        View v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.compose_view, null);
        mInsertContainer = v.findViewById(R.id.insert_layout_container);

        mContainerContent = v.findViewById(R.id.container_content);

        mInsert = v.findViewById(R.id.insert);
        ivSend = v.findViewById(R.id.ivSend);

        mMultiSimLayout = v.findViewById(R.id.sim_layout);
        mMultiSimLayout.setOnClickListener(v1 -> changeSim());
        mSimIndex = v.findViewById(R.id.sim_index);

        mInputMessage = v.findViewById(R.id.input_message);

        mIconScheduleMessage = v.findViewById(R.id.icon_schedule_message);

        mInsertContact = v.findViewById(R.id.insert_contact);
        mSchedule = v.findViewById(R.id.schedule);
        mInsertEmoji = v.findViewById(R.id.insert_emoji);
        mBottomBar = v.findViewById(R.id.bottom_bar);

        if(BaseSettings.getInstance().darkMode()){
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.Dark_BackgroundSec));
        } else {
            mInputMessage.setTextColor(Color.BLACK);
            setBackgroundColor(Color.WHITE);
        }

        // Scheduling is offered only when the hosting context is an Activity; otherwise the button
        // is removed from the layout.
        mSchedule.setVisibility(getContext() instanceof Activity ? VISIBLE : GONE);

        mInsert.setOnClickListener(this);
        ivSend.setOnClickListener(this);
        mInsertContact.setOnClickListener(this);
        mSchedule.setOnClickListener(this);
        mInsertEmoji.setOnClickListener(this);
        mIconScheduleMessage.setOnClickListener(this);
        // Long-press on send opens the SIM chooser only on multi-SIM devices with a conversation
        // set. Then it consumes the long-press, so releasing does not also send.
        ivSend.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (ComposeView.this.isMultiSim() && mConversation != null) {
                    changeSim();
                    return true;
                }
                return false;
            }
        });
        addView(v);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            showEmoji();
        }
    }


    /**
     * set compose for conversation
     *
     * @param conversation
     */
    public void setConversation(Conversation conversation, ListMessageView listMessageView) {

        // Kept so that focus, click, keyboard and panel changes can scroll the message list to
        // position 0 after a delay.
        this.listMessageView = listMessageView;

        this.mConversation = conversation;

        if (mEmojiView != null) mEmojiView.setConversation(conversation, this);

        // A null conversation hides the SIM selector and skips draft loading; the color then falls
        // back to colorPrimary.
        if (mConversation != null) {

            setupMultiSim();
            setupInputMessage();
        } else {
            mMultiSimLayout.setVisibility(GONE);
        }

        changeColorPrimary(getColorConversation());
    }

    private OnClickSendMessageListener mOnClickSendMessageListener;

    public void setOnClickSendMessageListener(OnClickSendMessageListener l) {
        this.mOnClickSendMessageListener = l;
    }

    public interface OnClickSendMessageListener {

        /**
         * When a listener is registered, the send button calls it instead of sendNow, so the
         * listener is responsible for sending.
         */
        void onClickSendMessage();
    }


    /**
     * change the primary color of the compose view
     *
     * @param color
     */
    public void changeColorPrimary(int color) {

        if (mEmojiView != null) {
            mEmojiView.changeColorPrimary(color);
        }

        if (mPickTimeScheduleView != null) mPickTimeScheduleView.setAccentColor(color);

        mBottomBar.setBackgroundColor(color);
    }

    @Override
    public void onClick(View v) {

        if (v == ivSend) {

            // The send button does nothing for empty text or when no conversation is set;
            // whitespace-only text still passes this check.
            if (mInputMessage.getText().length() > 0 && mConversation != null) {

                if (this.mOnClickSendMessageListener != null) {
                    this.mOnClickSendMessageListener.onClickSendMessage();
                } else {
                    sendNow();
                }

            }

        } else if (v == mInsert) {

            showOrHideEmojiLayout();

        } else if (v == mMultiSimLayout) {

            changeSim();

        } else if (v == mInsertEmoji) {

            showEmoji();

        } else if (v == mSchedule) {

            showPickSchedule();
        } else if (v == mInsertContact) {

            ContactPickerPopupWindow contactPickerPopupWindow = new ContactPickerPopupWindow(getContext());
            contactPickerPopupWindow.show(this, new ContactPickerPopupWindow.OnPickedContactListener() {

                @Override
                public void onPickedContact(List<Contact> contacts) {

                    // Builds "name : numbers" for each picked contact and joins them with "; ",
                    // leaving no separator after the last. For example, two contacts give "first :
                    // …; second : …", which is appended at the end of the input.
                    StringBuilder stringBuilder = new StringBuilder();

                    int size = contacts.size();
                    for (int i = 0; i < size; i++) {
                        Contact contact = contacts.get(i);
                        stringBuilder.append(contact.getName() + " : " + contact.getNumbersAsString() + (i < size - 1 ? "; " : ""));
                    }

                    mInputMessage.append(stringBuilder.toString());
                }
            });

        } else if (v == mIconScheduleMessage) {

            // "kk" prints the hour as 1–24, so midnight shows as 24 rather than 00.
            SimpleDateFormat sdf = new SimpleDateFormat("kk:mm EEEE, MMMM dd, yyyy");
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(mSendMessageAt);

            Toast.makeText(getContext(), sdf.format(cal.getTime()), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onPickEmoji(int codePointIntValue) {
        // Character.toChars returns two chars, a surrogate pair, for code points above 0xFFFF, so
        // emoji outside the basic plane are appended whole.
        mInputMessage.append(String.valueOf(Character.toChars(codePointIntValue)));
    }

    @Override
    public void onBackspaceEmoji() {
        // Deletes the same way a hardware DEL key would, letting the EditText handle the cursor
        // position; only the key-down event is sent.
        mInputMessage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    @Override
    public void onSetScheduleComplete(long timeScheduleAt) {
        mSendMessageAt = timeScheduleAt;
        // The icon is the only visible sign of a pending schedule; tapping it shows the chosen
        // time in a toast.
        mIconScheduleMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUnSchedule() {
        mSendMessageAt = 0;
        mIconScheduleMessage.setVisibility(View.GONE);
    }

    private boolean isScheduleMessage() {
        // Once the chosen time has passed, sendNow sends immediately even though mSendMessageAt is
        // still set.
        return mSendMessageAt > System.currentTimeMillis();
    }

    private void setupInputMessage() {

        try {
            // The bar is shown only when the first number of the first contact is a phone number.
            // If there are no contacts or no numbers, the exception is swallowed and the
            // visibility is left as it was.
            setVisibility(PhoneNumberUtils.isPhoneNumber(mConversation.getContacts().get(0).getNumbers().get(0).getNumber()) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
        }

        // The watcher's callbacks are empty, so text changes cause no side effects here.
        mInputMessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        mInputMessage.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.wtf(TAG, "onFocusChange " + hasFocus);

                // Gaining focus closes the emoji/schedule panel so the keyboard and panel are not
                // open together, then scrolls the list after 200 ms.
                if (hasFocus) {

                    hideEmojiLayout();

                    postDelayed(() -> {
                        if (listMessageView != null) listMessageView.scrollToPosition(0);
                    }, 200);
                }

            }
        });

        mInputMessage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hideEmojiLayout();

                postDelayed(() -> {
                    if (listMessageView != null)
                        listMessageView.scrollToPosition(0);
                }, 200);
            }
        });

        // draft

        if (mDraftDb.isExistDraft(mConversation.getThreadId())) {
            // Loads the saved draft for this thread, or clears the input so text from a previously
            // set conversation does not carry over.
            mInputMessage.setText(mDraftDb.getDraft(mConversation.getThreadId()));
        } else {
            mInputMessage.setText("");
        }
    }

    /**
     * setup for multi sim
     */

    public void setupMultiSim() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

            // Stored in a field because changeSim reads the active subscriptions through it;
            // changeSim therefore depends on this method having run first on API 22+.
            mSubscriptionManager = SubscriptionManager.from(getContext());

            if (SmsUtils.isMultiSim(getContext())) {

                // Looks up the ICC ID saved for this thread. When none is saved or no active SIM
                // matches it, the slot label keeps its previous text, but the selector is still
                // shown.
                String iccId = mConversationSim.getSim(mConversation.getThreadId());

                if (iccId != null) {

                    List<SubscriptionInfo> subscriptionInfos = mSubscriptionManager.getActiveSubscriptionInfoList();

                    for (SubscriptionInfo subscriptionInfo : subscriptionInfos) {
                        if (subscriptionInfo.getIccId().equals(iccId)) {
                            // Shows the physical slot plus one; for example, a SIM in slot index 1
                            // is labelled "2".
                            mSimIndex.setText(Integer.toString(subscriptionInfo.getSimSlotIndex() + 1));
                        }
                    }
                }

                mMultiSimLayout.setVisibility(VISIBLE);

            } else {
                mMultiSimLayout.setVisibility(GONE);
            }
        } else {
            mMultiSimLayout.setVisibility(GONE);
        }
    }

    /**
     * @return is multi sim
     */

    public boolean isMultiSim() {

        // Devices below API 22 are always treated as single-SIM, so the long-press on send falls
        // through to a normal click.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return SmsUtils.isMultiSim(getContext());
        } else {
            return false;
        }
    }

    /**
     * change sim for conversation and save to db
     */

    void changeSim() {

        final List<SubscriptionInfo> subscriptionInfos = mSubscriptionManager.getActiveSubscriptionInfoList();

        List<String> sims = new ArrayList<String>();
        for (SubscriptionInfo subscriptionInfo : subscriptionInfos) {
            // Each entry reads "SIM <slot+1>: <display name>", listed in the order the
            // subscription manager returns.
            sims.add("SIM " + (subscriptionInfo.getSimSlotIndex() + 1) + ": " + subscriptionInfo.getDisplayName().toString());
        }

        String iccId = mConversationSim.getSim(mConversation.getThreadId());
        // Defaults to the first list entry when the thread has no saved SIM or the saved one is
        // not active.
        int currentIndex = 0;

        if (iccId != null) {

            int length = subscriptionInfos.size();

            for (int i = 0; i < length; i++) {
                if (subscriptionInfos.get(i).getIccId().equals(iccId)) {
                    currentIndex = i;
                    break;
                }
            }
        }

        ChooseSimPopupWindow window = new ChooseSimPopupWindow(getContext(), sims, currentIndex);
        window.setChooseSimListener(new ChooseSimPopupWindow.ChooseSimListener() {

            @Override
            public void onChooseSim(int simIndex) {
                // Persists the chosen subscription's ICC ID for this thread, so setupMultiSim and
                // later sends pick it up. The label shows the list position plus one.
                mConversationSim.insert(mConversation.getThreadId(), subscriptionInfos.get(simIndex).getIccId());
                mSimIndex.setText(Integer.toString(simIndex + 1));
            }
        });
        window.show(this);
    }

    public Message sendNow() {

        // A pending future schedule takes priority, so the text is stored for later instead of
        // being sent now.
        if (isScheduleMessage()) {

            return sendScheduleMessage();

        } else {

            try {

                String message = mInputMessage.getText().toString();

                // Raises the recent-contacts counter only for each contact's first number;
                // contacts without numbers are skipped.
                for (Contact contact : mConversation.getContacts()) {
                    if (contact.getNumbers().size() > 0) {
                        RecentDb.upCounter(getContext(), contact.getNumbers().get(0).getNumber());
                    }
                }

                SmsUtils.sendSms(getContext(), message,
                        getConversationId(), mConversation.getNumbers());

                // The input is cleared as soon as the send call returns. On an exception before
                // that, the method returns null and the typed text stays.
                mInputMessage.setText("");

                // Refreshes the recipient id cache after a send, which may have created a new
                // thread.
                RecipientIdsCache.init(getContext());
                if (mSettings.isPlaySoundForOutgoingMessage()) {
                    mMediaPlayer.seekTo(0);
                    mMediaPlayer.start();
                }

                // Returns a local placeholder with no id or address, marked queued and pending,
                // and timestamped now for both the date and the sent date. Any exception in the
                // send path returns null instead.
                return new Message(null, mConversation.getThreadId(), null, message,
                        System.currentTimeMillis(), System.currentTimeMillis(),
                        Telephony.Sms.MESSAGE_TYPE_QUEUED, Telephony.Sms.STATUS_PENDING);

            } catch (Exception e) {
                return null;
            }
        }
    }


    private Message sendScheduleMessage() {

        Message messageSend = new Message();

        StringBuilder sb = new StringBuilder();
        for (Contact contact : mConversation.getContacts()) {

            if (contact.getNumbers().size() > 0) {
                // Each contact's first number is followed by a space and the result is trimmed.
                // For example, two contacts give "n1 n2", stored as one address string.
                sb.append(contact.getNumbers().get(0).getNumber() + " ");
            }
        }

        messageSend.setThreadId(mConversation.getThreadId());
        messageSend.setBody(mInputMessage.getText().toString());

        // The scheduled time is carried in the date-sent field, and insertScheduleMessageToDb
        // stores it from there.
        messageSend.setDateSent(mSendMessageAt);
        messageSend.setAddress(sb.toString().trim());

        messageSend.setScheduleMessage(true);

        messageSend.setType(Telephony.Sms.MESSAGE_TYPE_QUEUED);
        messageSend.setStatus(Telephony.Sms.STATUS_PENDING);

        mInputMessage.setText("");

        insertScheduleMessageToDb(messageSend);

        // Asks the App to rebuild its pending job after the new row is inserted, so the insert
        // must come first.
        runScheduleMessageJob();

        // Clears the schedule and hides its icon, so the next send goes out immediately unless a
        // new time is picked.
        onUnSchedule();

        return messageSend;
    }

    private void insertScheduleMessageToDb(Message value) {
        ScheduleMessageDb.getInstance(getContext()).insert(value.getThreadId(), value.getAddress(), value.getBody(), value.getDateSent());
    }

    private void runScheduleMessageJob() {

        ((App) getContext().getApplicationContext()).rescheduleMessage();
    }

    /**
     * emoji layout
     */

    private void showOrHideEmojiLayout() {

        if (!isShowingEmojiLayout()) {

            // Hides the keyboard first and opens the panel 200 ms later, so the panel is not shown
            // while the keyboard is still up.
            closeKeyboard(mInputMessage);
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    showEmojiLayout();
                }
            }, 200);

        } else {

            // Reversing the toggle: the keyboard is requested before the panel is hidden.
            showKeyboard();
            hideEmojiLayout();
        }
    }

    public void showKeyboard() {
        mInputMessage.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mInputMessage, InputMethodManager.SHOW_IMPLICIT);
        Log.wtf(TAG, "showKeyboard");

        // Scrolls the list 1000 ms after requesting the keyboard; SHOW_IMPLICIT may be ignored by
        // the input method.
        postDelayed(() -> {
            if (listMessageView != null) listMessageView.scrollToPosition(0);
        }, 1000);
    }

    private void closeKeyboard(EditText editText) {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public boolean isShowingEmojiLayout() {
        // The panel counts as showing only when its container is VISIBLE; both GONE and INVISIBLE
        // count as hidden.
        return mInsertContainer.getVisibility() == View.VISIBLE;
    }


    private void showEmojiLayout() {

        Log.wtf(TAG, "showEmojiLayout");

        mInsertContainer.setVisibility(VISIBLE);

        // Fills the panel with the emoji page only when neither page has been created yet.
        // Otherwise the container keeps whichever page it last held.
        if (mEmojiView == null && mPickTimeScheduleView == null) showEmoji();


        // The insert button switches to a keyboard icon while the panel is open, and
        // hideEmojiLayout restores the add icon.
        mInsert.setImageResource(R.drawable.ic_keyboard_grey_500_24dp);

        if (listMessageView != null) listMessageView.scrollToPosition(0);
    }

    public void hideEmojiLayout() {
        Log.wtf(TAG, "hideEmojiLayout");
        mInsertContainer.setVisibility(GONE);
        mInsert.setImageResource(R.drawable.ic_add_circle_outline_grey_500_24dp);
    }


    private void showEmoji() {

        // Created once and reused. The container holds exactly one page, so adding it first
        // removes the schedule picker.
        if (mEmojiView == null) {
            mEmojiView = new EmojiView(getContext());
        }

        mContainerContent.removeAllViews();
        mContainerContent.addView(mEmojiView);

        mEmojiView.setConversation(mConversation, this);

        // The icon pair marks which page is active: the emoji icon is highlighted and the schedule
        // icon dimmed, the reverse of showPickSchedule.
        mSchedule.setImageResource(R.drawable.ic_schedule_grey_400_24dp);
        mInsertEmoji.setImageResource(R.drawable.ic_tag_faces_white_not_filter_24dp);
    }

    private void showPickSchedule() {

        if (mPickTimeScheduleView == null) {
            mPickTimeScheduleView = new PickTimeScheduleView(getContext());
        }

        // Passes the current schedule time, 0 when none is set, and this view as the callback that
        // receives onSetScheduleComplete or onUnSchedule.
        mPickTimeScheduleView.init(mSendMessageAt, this);

        mPickTimeScheduleView.setAccentColor(getColorConversation());

        mContainerContent.removeAllViews();
        mContainerContent.addView(mPickTimeScheduleView);

        mSchedule.setImageResource(R.drawable.ic_schedule_white_24dp);
        mInsertEmoji.setImageResource(R.drawable.ic_tag_faces_grey_400_24dp);
    }

    /**
     * Returns the per-thread color saved in Settings, falling back to colorPrimary both when no
     * conversation is set and when none is saved.
     */
    private int getColorConversation() {
        if (mConversation == null) {
            return ContextCompat.getColor(getContext(), R.color.colorPrimary);
        } else {
            return mSettings.getColor(mConversation.getThreadId(), ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
    }

    private int getColorSendDrawable() {
        if (mConversation == null) {
            return ContextCompat.getColor(getContext(), R.color.colorPrimary);
        } else {
            return mSettings.getColor(mConversation.getThreadId(), ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
    }

    private long getConversationId() {
        // With a conversation set, the send path uses its existing thread id directly.
        if (mConversation != null) {
            return mConversation.getThreadId();
        } else {

            List<Contact> contacts = mConversation.getContacts();
            Set<String> addresses = new HashSet<String>();

            for (Contact contact : contacts) {
                addresses.add(contact.getNumbers().get(0).getNumber());
            }

            try {
                return Utils.getOrCreateThreadId(getContext(), addresses);
            } catch (Exception e) {
                return 0L;
            }
        }
    }

    /**
     * save the draft, or remove it when the input is empty
     */
    public void saveDraft() {
        if (mConversation != null) {

            // Stores the trimmed text, so surrounding whitespace is not saved and whitespace-only
            // text counts as empty.
            if (mInputMessage.getText().toString().trim().length() > 0) {

                mDraftDb.addDraft(mConversation.getThreadId(), mInputMessage.getText().toString().trim());

                // Posts SaveDraftMessage on every non-empty save, even when the text is unchanged,
                // and for an empty input only if an existing draft was removed.
                EventBus.getDefault().post(new SaveDraftMessage());

            } else {

                if (mDraftDb.isExistDraft(mConversation.getThreadId())) {
                    mDraftDb.removeDraft(mConversation.getThreadId());

                    EventBus.getDefault().post(new SaveDraftMessage());
                }
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {

        if (mConversationSim != null) {
            mConversationSim.close();
        }

        if (mMediaPlayer != null) {
            // Released here. A view detached and later reattached would reuse this same player,
            // since it is only created in init.
            mMediaPlayer.release();
        }

        // Must run before mDraftDb.close(), because saveDraft reads and writes the draft database.
        saveDraft();

        mDraftDb.close();

        super.onDetachedFromWindow();
    }
}
