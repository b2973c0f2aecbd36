/*
 * Reads contacts from the Android contacts provider. getListContact groups every phone row by
 * contact id into Contact objects and stores the result in ContactCache. getContact resolves a
 * single number through PhoneLookup and falls back to an empty Contact. Errors from the provider
 * are logged, not thrown.
 */
package vn.com.fensarel.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import vn.com.fensarel.db.cache.ContactCache;
import vn.com.fensarel.model.contact.Contact;
import vn.com.fensarel.model.contact.PhoneNumber;
import vn.talvelor.base.util.Log;

/** Reads the contacts provider. */
public class ContactHelper {

    /** @return every contact with its numbers, by name; also fills ContactCache */
    public static Observable<List<Contact>> getListContact(Context context) {
        // fromCallable defers the query until subscription, so nothing is read or cached until
        // someone subscribes.
        return Observable.fromCallable(() -> {
            // Because the query is sorted by DISPLAY_NAME, the LinkedHashMap keeps contacts in
            // name order while merging the rows that share a contact id.
            Map<Long, Contact> contacts = new LinkedHashMap<>();
            try (Cursor c = context.getContentResolver().query(Phone.CONTENT_URI,
                    new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_THUMBNAIL_URI},
                    null, null, Phone.DISPLAY_NAME)) {
                // A null cursor skips the loop, giving an empty list.
                while (c != null && c.moveToNext()) {
                    // Each phone row of a contact shares its CONTACT_ID. The first row creates the
                    // Contact, and later rows only add their number, which is kept even if
                    // repeated.
                    Contact contact = contacts.get(c.getLong(0));
                    if (contact == null) {
                        contact = new Contact(c.getLong(0), c.getString(1), c.getString(3));
                        contacts.put(c.getLong(0), contact);
                    }
                    contact.getNumbers().add(new PhoneNumber(c.getString(2)));
                }
            } catch (Exception e) {
                // A failure partway through keeps the contacts read so far, and those are still
                // cached and returned.
                Log.e("getListContact", e);
            }
            List<Contact> list = new ArrayList<>(contacts.values());
            // The cache is filled on every emission, including an empty list.
            ContactCache.put(list);
            return list;
        });
    }

    /** @return the contact owning number (else one with no id, name or photo), holding just that number */
    public static Contact getContact(Context context, String number) {
        Contact contact = null;
        // An empty or null number skips the query. The null resource is allowed in
        // try-with-resources, and closing it is then skipped.
        try (Cursor c = TextUtils.isEmpty(number) ? null : context.getContentResolver().query(
                Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{PhoneLookup._ID, PhoneLookup.DISPLAY_NAME, PhoneLookup.PHOTO_THUMBNAIL_URI}, null, null, null)) {
            if (c != null && c.moveToFirst()) contact = new Contact(c.getLong(0), c.getString(1), c.getString(2));
        } catch (Exception e) {
            Log.e("getContact", e);
        }
        // With no match or an error, a placeholder with a null id, name and photo is used.
        if (contact == null) contact = new Contact(null, null, null);
        // The looked-up number is added even when it is empty, so the result always holds exactly
        // one number.
        contact.getNumbers().add(new PhoneNumber(number));
        return contact;
    }
}
