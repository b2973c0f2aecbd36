package vn.com.fensarel.db.cache;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import vn.talvelor.base.util.Log;

/** The provider's canonical addresses: recipient id to address. */
public class RecipientIdsCache {
    private static final Uri CANONICAL_ADDRESSES = Uri.parse("content://mms-sms/canonical-addresses");
    private static volatile Map<Long, String> sAddresses = new HashMap<>();

    /** Reloads in the background. */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        new Thread(() -> initSync(app)).start();
    }

    /** Reloads now (empty when the provider cannot be read). */
    public static void initSync(Context context) {
        Map<Long, String> map = new HashMap<>();
        try (Cursor c = context.getContentResolver().query(CANONICAL_ADDRESSES, null, null, null, null)) {
            while (c != null && c.moveToNext()) {
                map.put(c.getLong(c.getColumnIndexOrThrow("_id")), c.getString(c.getColumnIndexOrThrow("address")));
            }
        } catch (Exception e) {
            Log.e("RecipientIdsCache", e);
        }
        sAddresses = map;
    }

    /** @return the address of a recipient id, reloading once when it is not known yet; null if none */
    public static String getAddress(Context context, long id) {
        if (!sAddresses.containsKey(id)) initSync(context);
        return sAddresses.get(id);
    }
}
