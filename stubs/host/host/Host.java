// The host's part under Robolectric: registers the stand-in telephony and contacts providers, the SMS
// service and the manifest's providers, and seeds the stand-in providers.
package host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.IInterface;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.SubscriptionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

public final class Host {
    private Host() {
    }

    /**
     * Registers one SmsProvider for "sms" and "mms-sms" and a ContactsProvider, both empty, the SMS
     * service, and creates the content providers of the app's manifest, as a phone does at start.
     */
    public static void install() throws Exception {
        Robolectric.setupContentProvider(SmsProvider.class, "sms;mms-sms");
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        installSmsService();
        Context context = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /**
     * Stands in for the phone's SMS service ("isms"), which Robolectric lacks: it names the preferred
     * SMS subscription (the default one) so that the default SmsManager sends, and answers every
     * other call with its type's default. ShadowSmsManager records what is sent.
     */
    @SuppressWarnings("unchecked")
    private static void installSmsService() throws ClassNotFoundException {
        Class<?> type = Class.forName("com.android.internal.telephony.ISms");
        Binder binder = new Binder();
        IInterface service = (IInterface) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "asBinder":
                    return binder;
                case "getPreferredSmsSubscription":
                    return SubscriptionManager.getDefaultSmsSubscriptionId();
                default:
                    Class<?> result = method.getReturnType();
                    return result.isPrimitive() && result != void.class ? Array.get(Array.newInstance(result, 1), 0) : null;
            }
        });
        binder.attachInterface(service, type.getName());
        ShadowServiceManager.addBinderService("isms", (Class<? extends IInterface>) type, service);
    }

    /**
     * Fills the installed providers from a sample file (stubs/sample/sample.json): contacts (name,
     * photo file beside the sample, numbers) and threads (addresses; messages with body, minutesAgo,
     * type (1 inbox by default, 2 sent), read (1 by default), from (default the first address))).
     */
    public static void seed(String path) throws IOException, JSONException {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        File file = new File(path).getAbsoluteFile();
        JSONObject sample = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        JSONArray contacts = sample.getJSONArray("contacts");
        for (int i = 0; i < contacts.length(); i++) {
            JSONObject contact = contacts.getJSONObject(i);
            ContentValues v = new ContentValues();
            v.put("display_name", contact.getString("name"));
            if (contact.has("photo")) {
                v.put("photo_uri", Uri.fromFile(new File(file.getParentFile(), contact.getString("photo"))).toString());
            }
            long id = ContentUris.parseId(resolver.insert(ContactsContract.Contacts.CONTENT_URI, v));
            JSONArray numbers = contact.getJSONArray("numbers");
            for (int j = 0; j < numbers.length(); j++) {
                ContentValues n = new ContentValues();
                n.put("contact_id", id);
                n.put("data1", numbers.getString(j));
                n.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, n);
            }
        }
        long now = System.currentTimeMillis();
        JSONArray threads = sample.getJSONArray("threads");
        for (int i = 0; i < threads.length(); i++) {
            JSONObject thread = threads.getJSONObject(i);
            JSONArray addresses = thread.getJSONArray("addresses");
            Set<String> recipients = new HashSet<>();
            for (int j = 0; j < addresses.length(); j++) recipients.add(addresses.getString(j));
            long threadId = Telephony.Threads.getOrCreateThreadId(context, recipients);
            JSONArray messages = thread.getJSONArray("messages");
            for (int j = 0; j < messages.length(); j++) {
                JSONObject m = messages.getJSONObject(j);
                long date = now - m.getLong("minutesAgo") * 60_000L;
                ContentValues v = new ContentValues();
                v.put("thread_id", threadId);
                v.put("address", m.optString("from", addresses.getString(0)));
                v.put("body", m.getString("body"));
                v.put("date", date);
                v.put("date_sent", date);
                v.put("type", m.optInt("type", 1));
                v.put("read", m.optInt("read", 1));
                v.put("seen", m.optInt("read", 1));
                resolver.insert(Telephony.Sms.CONTENT_URI, v);
            }
        }
    }
}
