package vn.com.fensarel.bus;

/** EventBus event: a draft was saved or removed, so the thread list reloads. */
public class SaveDraftMessage {
}
