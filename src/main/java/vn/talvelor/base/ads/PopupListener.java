package vn.talvelor.base.ads;

/**
 * Events of the interstitial popup: load result, close (with Popup's temp object) and SDK init.
 */
public interface PopupListener {
    void onPopupLoaded();

    void onPopupLoadFailed();

    void onClosePopup(Object object);

    void onSDKInited();
}
