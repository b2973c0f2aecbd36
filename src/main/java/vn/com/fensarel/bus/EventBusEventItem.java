package vn.com.fensarel.bus;

/** EventBus event naming an app-wide action, e.g. "action_change_darkmode". */
public class EventBusEventItem {
    private final String action;

    public EventBusEventItem(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
