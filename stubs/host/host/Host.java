// The host's part under Robolectric: registers the stand-in telephony and contacts providers and seeds them.
package host;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Telephony;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

public final class Host {
    private Host() {
    }

    /** Registers one SmsProvider for "sms" and "mms-sms" and a ContactsProvider, both empty. */
    public static void install() {
        Robolectric.setupContentProvider(SmsProvider.class, "sms;mms-sms");
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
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
