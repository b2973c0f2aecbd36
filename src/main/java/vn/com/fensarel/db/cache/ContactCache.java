/*
 * Keeps the last contact list as an id-keyed map, so lookups by id need no provider query. put
 * builds a new map and swaps it in with one volatile write, and getContactById copies the field
 * once, so a reader never sees a half-built map.
 */
package vn.com.fensarel.db.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.fensarel.model.contact.Contact;

/** The contacts ContactHelper.getListContact last read, by id. */
public class ContactCache {
    private static volatile Map<Long, Contact> sContacts;

    /** @param contacts null empties the cache */
    public static void put(List<Contact> contacts) {
        Map<Long, Contact> map = null;
        if (contacts != null) {
            map = new HashMap<>();
            // When two contacts share an id, the later one in the list wins.
            for (Contact contact : contacts) map.put(contact.getId(), contact);
        }
        sContacts = map;
    }

    public static boolean existCache() {
        return sContacts != null;
    }

    public static Contact getContactById(Long id) {
        Map<Long, Contact> map = sContacts;
        return map == null ? null : map.get(id);
    }
}
