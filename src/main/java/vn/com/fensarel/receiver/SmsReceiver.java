/*
 * Handles SMS delivery broadcasts and the actions on this app's own notifications. For a delivered
 * SMS, it joins the segments into one body and writes it to the inbox, then builds a Message from
 * the returned URI. It then shows a notification, broadcasts the message inside the app and
 * refreshes the launcher badge. The fields mBody, mAddress and mDate carry the parsed text from
 * the PDU loop to insertMessage, so insertion has to come after parsing. Notification,
 * mark-as-read and reply pending intents get request codes derived from the thread id, so each
 * conversation has its own set.
 */
package vn.com.fensarel.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.sms.messages.themessages.R;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import vn.com.fensarel.db.Settings;
import vn.com.fensarel.db.SmsHelper;
import vn.com.fensarel.db.cache.RecipientIdsCache;
import vn.com.fensarel.model.sms.Conversation;
import vn.com.fensarel.model.sms.Message;
import vn.com.fensarel.ui.main.MainActivity;
import vn.com.fensarel.utils.PhoneNumberUtils;
import vn.com.fensarel.utils.SmsUtils;
import vn.talvelor.base.model.BaseSettings;
import vn.talvelor.base.util.Log;

public class SmsReceiver extends BroadcastReceiver {
    /**
     * These actions are sent by this class with setPackage set to the app, so only this app's
     * receivers get them; MARK_READ and REPLY come back here from notification buttons.
     */
    public static final String ACTION_RECEIVE_SMS = "com.sms.messages.themessages.RECEIVE_SMS";
    public static final String ACTION_MARK_READ = "com.sms.messages.themessages.MARK_READ";
    public static final String ACTION_MARK_READ_COMPLETE = "com.sms.messages.themessages.MARK_READ_COMPLETE";
    public static final String ACTION_REPLY = "com.sms.messages.themessages.REPLY";

    /**
     * Extra keys shared by the intents built here and the handlers in onReceive that read them.
     */
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_CONVERSATION_ID = "conversation_id";
    public static final String EXTRA_NUMBERS = "numbers";

    /**
     * Must match between the RemoteInput built in showNotification and the lookup in
     * getMessageText, or replies arrive empty.
     */
    private static final String KEY_TEXT_REPLY = "key_text_reply";

    private String mBody = "";
    /**
     * mAddress and mDate end up holding the values of the last non-null PDU in the loop.
     */
    private String mAddress;
    private long mDate;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the SMS_DELIVER broadcast inserts into the inbox; the other branches react to this
        // app's own notification actions.
        if (action.equals(Telephony.Sms.Intents.SMS_DELIVER_ACTION)) {
            // Cleared first so text parsed in an earlier call cannot be prepended to this message.
            mBody = "";
            if (intent.getExtras() != null) {
                // The "pdus" extra holds one byte array per segment of a multipart SMS.
                Object[] pdusObj = (Object[]) intent.getExtras().get("pdus");
                for (int i = 0; i < pdusObj.length; i++) {
                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                    if (currentMessage != null) {
                        // Segments are joined in array order; for example, PDUs with "Hel" and
                        // "lo" give the body "Hello".
                        mBody += currentMessage.getMessageBody();
                        mAddress = currentMessage.getDisplayOriginatingAddress();
                        mDate = currentMessage.getTimestampMillis();
                    }
                    Log.d("onReceive sms " + mAddress + "  " + mDate);
                }
                // The row must exist before the Message is built, because Message reads its data
                // from this URI.
                Uri uri = insertMessage(context);
                Message msg = new Message(context, uri);
                // hideAlerts silences only the notification for that thread; the in-app broadcast
                // and badge update below still run.
                if (!BaseSettings.getInstance().hideAlerts(msg.getThreadId())) {
                    showNotification(context, msg);
                }
                sendBroadcast(context, ACTION_RECEIVE_SMS, msg);
                showBadge(context);
            }
        } else if (action.equals(ACTION_MARK_READ)) {
            // Receives the Parcelable Message that showNotification put into the mark-as-read
            // intent.
            Message message = intent.getParcelableExtra(EXTRA_MESSAGE);
            markAsReadMessage(context, message);
        } else if (action.equals(ACTION_REPLY)) {
            // A missing extra yields -1, which is passed on to sendSms and cancelNotification
            // unchanged.
            long threadId = intent.getLongExtra(EXTRA_CONVERSATION_ID, -1);
            String[] numbers = intent.getStringArrayExtra(EXTRA_NUMBERS);
            // The result is null when the intent carries no remote-input result, and then nothing
            // is sent and the notification stays.
            CharSequence body = getMessageText(intent);
            if (body != null) {
                SmsUtils.sendSms(context, body.toString(), threadId, numbers);
                // Uses the thread id as the notification id, the same value getNotificationId
                // gives, so the replied-to conversation's notification is removed.
                cancelNotification(context, (int) threadId);
            }
        } else if (action.equals(ACTION_MARK_READ_COMPLETE)) {
            // Nothing to do
        }
    }

    private Uri insertMessage(Context context) {
        // Returns the URI of the newly written inbox row, built from the fields filled by the PDU
        // loop.
        return SmsHelper.insertMessageToInbox(context , mAddress , mBody , mDate);
    }

    private void showNotification(Context context, Message message) {
        Settings settings = Settings.getInstance(context);
        RecipientIdsCache.initSync(context);
        // A notification needs the global switch, the per-thread switch, and
        // isNeedShowNotification to all be true.
        boolean isNeedShowNotify = settings.enableNotification() && settings.enableNotificationConversation(message.getThreadId()) && isNeedShowNotification(context, message);
        if (isNeedShowNotify) {
            Conversation conversation = new Conversation(context, message.getThreadId());
            Intent conversationIntent = new Intent(context, MainActivity.class);
            // MainActivity receives the conversation plus a flag telling it to open that
            // conversation directly.
            conversationIntent.putExtra("conversation", conversation);
            conversationIntent.putExtra("goToConversation", true);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(conversationIntent);

            Intent markAsReadIntent = new Intent(ACTION_MARK_READ);
            // Restricting the package keeps the mark-as-read broadcast inside this app.
            markAsReadIntent.setPackage(context.getPackageName());
            markAsReadIntent.putExtra(EXTRA_MESSAGE, message);
            PendingIntent markAsReadPendingIntent;
            // Android 12 (S) and later require an explicit mutability flag, M through R use
            // FLAG_IMMUTABLE, and pre-M gets no such flag because it did not exist before API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    markAsReadPendingIntent = PendingIntent.getBroadcast(context, getMarkAsReadPendingIntentId(message),
                            markAsReadIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                } else {
                    markAsReadPendingIntent = PendingIntent.getBroadcast(context, getMarkAsReadPendingIntentId(message),
                            markAsReadIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                }
            } else {
                markAsReadPendingIntent = PendingIntent.getBroadcast(context, getMarkAsReadPendingIntentId(message),
                        markAsReadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            String body;
            // In privacy mode, both the collapsed text and the expanded big text show a generic
            // string instead of the message body.
            if (settings.isEnablePrivacyMode()) {
                body = context.getString(R.string.new_message);
            } else {
                body = message.getBody();
            }
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(conversation.getName());
            bigTextStyle.bigText(body);
            PendingIntent clickPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // FLAG_UPDATE_CURRENT with the thread-id request code replaces the extras of an
                // existing pending intent, so tapping opens the latest conversation data.
                clickPendingIntent = stackBuilder.getPendingIntent(getContentIntentId(message), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                clickPendingIntent = stackBuilder.getPendingIntent(getContentIntentId(message), PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.new_message_channel_id))
                    .setSmallIcon(R.mipmap.ic_app)
                    .setContentTitle(conversation.getName())
                    .setContentText(body)
                    .setStyle(bigTextStyle)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(clickPendingIntent)
                    .addAction(0, context.getString(R.string.mark_as_read), markAsReadPendingIntent)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setGroup("new_message");

            // An android.resource URI that points at the bundled raw notification sound.
            Uri toneUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.noty_sound);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android O and later, the channel's sound and importance govern the notification,
            // and a channel's sound cannot be changed after it is first created with this id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(context.getString(R.string.new_message_channel_id),
                        context.getString(R.string.new_message_channel_id),
                        NotificationManager.IMPORTANCE_MAX);
                channel.setDescription(context.getString(R.string.new_message_channel_id));
                channel.setSound(toneUri, new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build());
                notificationManager.createNotificationChannel(channel);
            }

            // Vibration needs both the global and the per-thread setting; the pattern waits 0 ms,
            // vibrates 100 ms, then pauses 1000 ms.
            if (settings.enableVibrate() && settings.enableVibrate(message.getThreadId())) {
                builder.setVibrate(new long[]{0, 100, 1000});
            }
            builder.setSound(toneUri);
            // The reply action is added only when the sender address passes isPhoneNumber.
            if (PhoneNumberUtils.isPhoneNumber(message.getAddress())) {
                RemoteInput remoteInput = new RemoteInput.Builder(KEY_TEXT_REPLY)
                        .setLabel(context.getString(R.string.reply))
                        .build();
                PendingIntent replyIntent;
                // From Android N, the reply is typed inline and broadcast back here as
                // ACTION_REPLY. It is mutable on S so the system can fill in the RemoteInput text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Intent sendIntent = new Intent(ACTION_REPLY);
                    sendIntent.setPackage(context.getPackageName());
                    sendIntent.putExtra(EXTRA_CONVERSATION_ID, conversation.getThreadId());
                    sendIntent.putExtra(EXTRA_NUMBERS, conversation.getNumbers());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        replyIntent = PendingIntent.getBroadcast(context, getReplyPendingIntentId(message),
                                sendIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    } else {
                        replyIntent = PendingIntent.getBroadcast(context, getReplyPendingIntentId(message),
                                sendIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    }
                } else {
                    // Before N there is no inline reply, so the action opens an activity for an
                    // sms: URI built from the formatted sender number.
                    Intent smsIntent = new Intent();
                    smsIntent.setData(Uri.parse("sms://" + PhoneNumberUtils.formatPhoneNumber(message.getAddress())));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        replyIntent = PendingIntent.getActivity(context, getReplyPendingIntentId(message), smsIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        replyIntent = PendingIntent.getActivity(context, getReplyPendingIntentId(message), smsIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                }
                NotificationCompat.Action action = new NotificationCompat.Action.Builder(0, context.getString(R.string.reply), replyIntent)
                        .addRemoteInput(remoteInput)
                        .build();
                builder.addAction(action);
            }

            // The LED uses the primary color, on for 100 ms and off for 300 ms, and needs both the
            // global and the per-thread light setting.
            if (settings.enableLight() && settings.enableLight(message.getThreadId())) {
                builder.setLights(ContextCompat.getColor(context, R.color.colorPrimary), 100, 300);
            }
            Notification notification = builder.build();
            // The notification id is the thread id, so a new message in the same conversation
            // replaces its earlier notification.
            notificationManager.notify(getNotificationId(message), notification);
        }
    }

    private void showBadge(final Context context) {
        // The unread count is computed on a new thread, and the badge is applied on the main
        // thread.
        SmsHelper.getNumberConversationUnread(context)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> ShortcutBadger.applyCount(context.getApplicationContext(), count));
    }

    private void markAsReadMessage(Context context, Message message) {
        // The conversation is marked seen, its notification is cancelled, then MARK_READ_COMPLETE
        // is broadcast; that broadcast reaching this receiver does nothing.
        SmsHelper.markSeenConversation(context, message.getThreadId());
        cancelNotification(context, getNotificationId(message));
        sendBroadcast(context, ACTION_MARK_READ_COMPLETE, message);
    }

    private void sendBroadcast(Context context, String action, Message message) {
        Intent intent = new Intent(action);
        // Limiting the intent to this package keeps the message extra from reaching other apps.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    private boolean isNeedShowNotification(Context context, Message message) {
        // This suppresses the notification only when the app is in the foreground and its current
        // conversation is this message's thread.
        return !isAppOnForeground(context) // app is not in the foreground
                || Settings.getInstance(context).getCurrentConversation() != message.getThreadId(); // another conversation is open
    }

    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null process list is treated as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Matches only a foreground process whose name equals the package name.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the reply text from a reply intent
     *
     * @param intent the intent to get the reply
     * @return the reply message body
     */
    private CharSequence getMessageText(Intent intent) {
        // Returns the RemoteInput result bundle, or null when the intent did not come from a
        // remote-input action.
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        if (remoteInput != null) {
            return remoteInput.getCharSequence(KEY_TEXT_REPLY);
        }
        return null;
    }

    private void cancelNotification(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    private int getNotificationId(Message message) {
        // The long thread id is narrowed to int and is also used as the content intent code and by
        // the REPLY handler's cancel.
        return (int) message.getThreadId();
    }

    private int getContentIntentId(Message message) {
        return (int) message.getThreadId();
    }

    private int getReplyPendingIntentId(Message message) {
        // For thread 7 this gives 72, while mark-as-read gets 71 and the content intent gets 7, so
        // each pending intent per thread has its own request code.
        return (int) (message.getThreadId() * 10 + 2);
    }

    private int getMarkAsReadPendingIntentId(Message message) {
        return (int) (message.getThreadId() * 10 + 1);
    }
}
