package vn.com.fensarel.ui.view;

import vn.com.fensarel.model.sms.Message;

/**
 * Actions of PopupMessage on the message it shows.
 */
public interface PopupMessageListener {

    void share(Message message);

    void copy(Message message);

    void info(Message message);

    void delete(Message message);
}
