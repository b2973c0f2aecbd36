/*
 * Drives the conversation screen in two phases. With a Conversation in the intent it goes straight
 * to showConversation; otherwise it shows the new-conversation layout, and Next turns the chosen
 * addresses into a thread and swaps in the conversation layout within the same activity. Following
 * is three linked effects, set up by startFollowing and undone in onPause: the thread is marked
 * read, Settings holds its id, and a receiver reloads the list on each incoming SMS. mFollowing
 * makes onPause undo them only when they were set up. The PopupMessageListener methods act on the
 * message picked in the popup.
 */
package vn.com.fensarel.ui.messenger_apps;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.klinker.android.send_message.Utils;
import com.sms.messages.themessages.R;
import com.sms.messages.themessages.databinding.ActivityNewConversationBinding;

import java.text.DateFormat;
import java.util.Date;
import java.util.Set;

import vn.com.fensarel.db.ScheduleMessageDb;
import vn.com.fensarel.db.Settings;
import vn.com.fensarel.db.SmsHelper;
import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.model.sms.Message;
import vn.com.fensarel.receiver.SmsReceiver;
import vn.com.fensarel.ui.BaseActivity;
import vn.com.fensarel.ui.view.PopupMessage;
import vn.com.fensarel.ui.view.PopupMessageListener;
import vn.com.fensarel.utils.PhoneNumberUtils;
import vn.com.fensarel.widget.ComposeView;
import vn.com.fensarel.widget.ListMessageView;

/**
 * One conversation: its messages, the compose bar and the message popup. While resumed it is
 * Settings' current conversation (so it is not notified) and it follows incoming messages.
 * Started without a conversation, it first shows the new-conversation step to pick recipients.
 */
public class ConversationActivity extends BaseActivity implements PopupMessageListener {

    private static final String EXTRA_CONVERSATION = "conversation";

    private Conversation mConversation;
    private ListMessageView mMessages;
    private ComposeView mCompose;
    private PopupMessage mPopupMessage;
    private boolean mFollowing;

    /**
     * Any incoming SMS broadcast marks this thread read again and reloads the list, whichever
     * thread the message is in.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SmsHelper.markSeenConversation(context, mConversation.getThreadId());
            mMessages.loadMessages();
        }
    };

    /**
     * conversation null opens the new-conversation step.
     */
    public static void launch(Activity activity, Conversation conversation) {
        Intent intent = new Intent(activity, ConversationActivity.class);
        // A null conversation is still put as an extra and comes back as null in onCreate, which
        // selects the new-conversation step.
        intent.putExtra(EXTRA_CONVERSATION, conversation);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Conversation is rebuilt through its Parcel constructor, so each recipient carries
        // only the fields writeToParcel kept.
        mConversation = getIntent().getParcelableExtra(EXTRA_CONVERSATION);
        if (mConversation != null) {
            showConversation();
        } else {
            showNewConversation();
        }
    }

    private void showNewConversation() {
        ActivityNewConversationBinding binding = ActivityNewConversationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar, getString(R.string.new_message));
        binding.recipientLayout.bindContactList(binding.contacts, binding.inputSearch);
        binding.sendToPhoneNumber.setOnClickListener(v -> {
            String number = binding.inputSearch.getText().toString().trim();
            // Typed text becomes a recipient only when PhoneNumberUtils accepts it; otherwise the
            // field keeps its text and nothing is added.
            if (PhoneNumberUtils.isPhoneNumber(number)) {
                binding.recipientLayout.addNumber(number);
                binding.inputSearch.setText("");
            }
        });
        MenuItem next = binding.toolbar.getMenu().add(R.string.new_conversation_next);
        next.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        next.setOnMenuItemClickListener(item -> {
            // getAddresses returns a Set, so an address picked twice counts once when the thread
            // is looked up.
            openConversation(binding.recipientLayout.getAddresses());
            return true;
        });
    }

    /**
     * Opens, in place of the new-conversation step, the thread of these addresses (created when
     * there is none yet).
     */
    private void openConversation(Set<String> addresses) {
        // An empty selection keeps the user on the picker step.
        if (addresses.isEmpty()) return;
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        // built from the numbers, as a new thread has no message the provider could list it by
        mConversation = new Conversation(this, Utils.getOrCreateThreadId(this, addresses),
                addresses.toArray(new String[0]), null, 0);
        // Replacing the content view also re-runs BaseActivity's window painting for the new
        // layout.
        showConversation();
        // onResume ran while mConversation was still null and skipped following, so it starts here
        // for the newly opened thread.
        startFollowing();
    }

    private void showConversation() {
        setContentView(R.layout.activity_conversation);
        Toolbar toolbar = findViewById(R.id.conversation_toolbar);
        // The title is Conversation.getName, e.g. "Ann, 555" for a group of a named contact and an
        // unlisted number.
        setupToolbar(toolbar, mConversation.getName());
        MenuItem options = toolbar.getMenu().add(R.string.conversation_options);
        options.setOnMenuItemClickListener(item -> {
            PeopleAndOptionOfConversationActivity.launch(this, mConversation);
            return true;
        });
        mPopupMessage = findViewById(R.id.conversation_popup_message);
        mPopupMessage.setPopupMessageListener(this);
        mMessages = findViewById(R.id.conversation_messages);
        mMessages.setPopupMessage(mPopupMessage);
        mMessages.init(mConversation);
        mMessages.loadMessages();
        mCompose = findViewById(R.id.conversation_compose);
        mCompose.setConversation(mConversation, mMessages);
        // The list reloads straight after sendNow instead of waiting for an SMS broadcast.
        mCompose.setOnClickSendMessageListener(() -> {
            mCompose.sendNow();
            mMessages.loadMessages();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the new-conversation step mCompose is not set yet, so nothing here runs until a
        // thread is open.
        if (mConversation != null) {
            mCompose.onResume();
            startFollowing();
        }
    }

    /**
     * Marks the thread seen and makes it the current conversation, following new messages.
     */
    private void startFollowing() {
        long threadId = mConversation.getThreadId();
        // Every SMS in the thread is marked read and seen as soon as the thread is on screen.
        SmsHelper.markSeenConversation(this, threadId);
        // Settings holds the open thread id until onPause resets it to -1.
        Settings.getInstance(this).setCurrentConversation(threadId);
        registerReceiver(mReceiver, new IntentFilter(SmsReceiver.ACTION_RECEIVE_SMS));
        mFollowing = true;
    }

    @Override
    protected void onPause() {
        // The flag pairs each unregisterReceiver with an earlier registerReceiver, since
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        if (mFollowing) {
            unregisterReceiver(mReceiver);
            Settings.getInstance(this).setCurrentConversation(-1);
            mFollowing = false;
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // A true result from gone() uses up the back press; next an open emoji panel is closed;
        // only after both does back reach BaseActivity, which may first show a popup ad.
        if (mPopupMessage != null && mPopupMessage.gone()) return;
        if (mCompose != null && mCompose.isShowingEmojiLayout()) {
            mCompose.hideEmojiLayout();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void share(Message message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message.getBody());
        // A null chooser title leaves the title to the system.
        startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void copy(Message message) {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, message.getBody()));
        Toast.makeText(this, R.string.message_copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void info(Message message) {
        // The status is picked by precedence: received first, then failed by type or status, then
        // scheduled or pending, else delivered; so a sent message with status 0 shows as delivered
        // and a scheduled one as sending.
        int status;
        if (message.getType() == Telephony.Sms.MESSAGE_TYPE_INBOX) {
            status = R.string.message_received;
        } else if (message.getType() == Telephony.Sms.MESSAGE_TYPE_FAILED
                || message.getStatus() == Telephony.Sms.STATUS_FAILED) {
            status = R.string.send_failed;
        } else if (message.isScheduleMessage() || message.getStatus() == Telephony.Sms.STATUS_PENDING) {
            status = R.string.sending;
        } else {
            status = R.string.delivered;
        }
        // The dialog text fills in the address, the date in the default locale's date-time format,
        // and the chosen status.
        new AlertDialog.Builder(this)
                .setTitle(R.string.message_info_title)
                .setMessage(getString(R.string.message_info_text, message.getAddress(),
                        DateFormat.getDateTimeInstance().format(new Date(message.getDate())), getString(status)))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void delete(Message message) {
        // A scheduled message's id is a ScheduleMessageDb row id, not an SMS id, so it is removed
        // there; passing it to the provider would target an unrelated SMS row.
        if (message.isScheduleMessage()) {
            ScheduleMessageDb.getInstance(this).remove(message.getId());
        } else {
            SmsHelper.deleteMessage(this, message.getId());
        }
        // The list reloads after either kind of delete, so it matches both stores.
        mMessages.loadMessages();
    }
}
