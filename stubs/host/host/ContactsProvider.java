// Stands in for the Android contacts provider (authority "com.android.contacts"), which Robolectric lacks.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contacts with a name, a photo URI and phone numbers, served at Contacts.CONTENT_URI[/id],
 * Phone.CONTENT_URI and PhoneLookup.CONTENT_FILTER_URI/number. Inserts (at the first two) fill it.
 * A contact's photo directory answers nothing, so openContactPhotoInputStream gives null.
 */
public class ContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new HostDb(getContext(),
                "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, photo_uri TEXT)",
                "CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, data1 TEXT, data2 INTEGER DEFAULT 2)",
                "CREATE VIEW contact_view AS SELECT *, photo_uri AS photo_thumb_uri FROM contacts",
                "CREATE VIEW phone_view AS SELECT p._id AS _id, contact_id, display_name, data1, data2, photo_uri,"
                        + " photo_uri AS photo_thumb_uri FROM phones p JOIN contacts c ON c._id = p.contact_id",
                "CREATE VIEW lookup_view AS SELECT c._id AS _id, display_name, data1 AS number, photo_uri,"
                        + " photo_uri AS photo_thumb_uri, p._id AS data_id FROM phones p JOIN contacts c ON c._id = p.contact_id")
                .getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> s = uri.getPathSegments();
        if (s.size() == 2 && s.get(0).equals("data") && s.get(1).equals("phones")) {
            return db.query("phone_view", projection, selection, selectionArgs, null, null, sortOrder);
        }
        if (s.size() == 2 && s.get(0).equals("phone_lookup")) {
            List<String> ids = new ArrayList<>();
            try (Cursor c = db.query("lookup_view", new String[]{"data_id", "number"}, null, null, null, null, null)) {
                while (c.moveToNext()) {
                    if (HostDb.sameAddress(s.get(1), c.getString(1))) ids.add(c.getString(0));
                }
            }
            String in = "data_id IN (" + TextUtils.join(",", Collections.nCopies(ids.size(), "?")) + ")";
            return db.query("lookup_view", projection, in, ids.toArray(new String[0]), null, null, sortOrder);
        }
        if (s.size() >= 1 && s.get(0).equals("contacts")) {
            if (s.size() == 3 && s.get(2).equals("photo")) return null;
            if (s.size() == 1) return db.query("contact_view", projection, selection, selectionArgs, null, null, sortOrder);
            if (s.size() == 2) {
                return db.query("contact_view", projection, "_id = ?", new String[]{s.get(1)}, null, null, sortOrder);
            }
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /** Adds a contact (at Contacts.CONTENT_URI: display_name, photo_uri) or a number (at Phone.CONTENT_URI: contact_id, data1, data2). */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = uri.getPath().equals("/contacts") ? "contacts" : uri.getPath().equals("/data/phones") ? "phones" : null;
        if (table == null) throw new IllegalArgumentException("Unknown URI " + uri);
        return ContentUris.withAppendedId(uri, db.insert(table, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Throws for every update, unlike the Android contacts provider, which updates the
        // matching rows.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, unlike the Android contacts provider, which returns MIME types
        // for its contact and phone URIs.
        return null;
    }
}
