/*
 * Sends a text message and records it in the SMS provider, choosing the SIM through the ICC id
 * that ConversationSim keeps for the thread. getSubscriptionId maps that id to an active
 * subscription through getActiveSubscriptions, which isMultiSim also uses. Throughout, -1 means no
 * match, and sendSms then uses the default SmsManager.
 */
package vn.com.fensarel.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.ArrayList;
import java.util.List;

import vn.com.fensarel.db.ConversationSim;
import vn.talvelor.base.util.Log;

public class SmsUtils {
    /**
     * Box for messages whose send call threw; Sent.CONTENT_URI is used otherwise.
     */
    private static final Uri FAILED_URI = Uri.parse("content://sms/failed");

    /**
     * Sends body to each number through SmsManager, on the SIM stored for the thread when it is
     * active, and writes each to the thread in the provider's sent box (failed box when sending throws).
     */
    public static void sendSms(Context context, String body, long threadId, String[] numbers) {
        int subId = getSubscriptionId(context, threadId);
        SmsManager smsManager = subId == -1 ? SmsManager.getDefault() : SmsManager.getSmsManagerForSubscriptionId(subId);
        for (String number : numbers) {
            Uri box = Telephony.Sms.Sent.CONTENT_URI;
            try {
                // divideMessage splits a long body into carrier-sized parts; a single part goes
                // through sendTextMessage, and more go through the multipart call.
                ArrayList<String> parts = smsManager.divideMessage(body);
                if (parts.size() > 1) {
                    smsManager.sendMultipartTextMessage(number, null, parts, null, null);
                } else {
                    smsManager.sendTextMessage(number, null, body, null, null);
                }
            } catch (Exception e) {
                Log.e("sendSms", e);
                box = FAILED_URI;
            }
            // The row is written whether or not sending threw, so the thread shows the message;
            // with null sent intents, the sent box only means the call returned.
            ContentValues values = new ContentValues();
            values.put(Telephony.Sms.THREAD_ID, threadId);
            values.put(Telephony.Sms.ADDRESS, number);
            values.put(Telephony.Sms.BODY, body);
            values.put(Telephony.Sms.DATE, System.currentTimeMillis());
            values.put(Telephony.Sms.DATE_SENT, System.currentTimeMillis());
            values.put(Telephony.Sms.READ, 1);
            values.put(Telephony.Sms.SEEN, 1);
            // -1 is stored when no SIM matched.
            values.put(Telephony.Sms.SUBSCRIPTION_ID, subId);
            context.getContentResolver().insert(box, values);
        }
    }

    /** @return the subscription id of the active SIM stored for the thread, else -1 */
    private static int getSubscriptionId(Context context, long threadId) {
        // SubscriptionManager needs API 22, so older releases keep the default manager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) return -1;
        ConversationSim conversationSim = new ConversationSim(context);
        String iccId = conversationSim.getSim(threadId);
        conversationSim.close();
        if (iccId != null) {
            for (SubscriptionInfo info : getActiveSubscriptions(context)) {
                if (iccId.equals(info.getIccId())) return info.getSubscriptionId();
            }
        }
        return -1;
    }

    /** @return whether more than one SIM is active */
    public static boolean isMultiSim(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && getActiveSubscriptions(context).size() > 1;
    }

    private static List<SubscriptionInfo> getActiveSubscriptions(Context context) {
        List<SubscriptionInfo> list = null;
        try {
            list = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
        } catch (SecurityException e) {
            Log.e("no phone state permission", e);
        }
        // Without READ_PHONE_STATE the call throws, and with no active SIM it may return null;
        // both cases give an empty list, so callers can loop without checks.
        return list == null ? new ArrayList<>() : list;
    }
}
