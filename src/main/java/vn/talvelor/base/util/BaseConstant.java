/*
 * Holds app-wide constants (request codes, an ad key and flag, server URLs, an app code and
 * product IDs) as public static final fields for direct use by other classes.
 */
package vn.talvelor.base.util;

public class BaseConstant {
    /**
     * The two request codes are distinct integers, so any handler comparing against them can tell
     * its two requests apart.
     */
    public static final int REQUEST_CODE_SHOW_POPUP_CUSTOM = 2211;
    public static final int REQUEST_CODE_PERMISSION_STORAGE_UPDATE = 2210;


    public static final String IRONSOURCE_APP_KEY = "YOUR_IRONSOURCE_APP_KEY";

    /**
     * Static final primitives and strings are inlined into classes that read them, so changing
     * this needs those classes recompiled.
     */
    public static final boolean noAds = true;

    /*---------------------------------
     *
     *
     *
     *
     * ---SERVER-----------------------------
     */
    public static final String URL_REQUEST = "http://sdk.example/android/apps/control-new.php";
    /**
     * The URL ends in "id=", so callers append the id value directly to form a full query.
     */
    public static final String URL_POLICY = "http://sdk.example/android/apps/policy/apps.php?id=";
    public static final String codeApp = "YOUR_APP_CODE";
    public static final String SKU_ID_UPGRADE_PREMIUM = "upgrade_premium";
    public static final String SKU_ID_SUBS_PREMIUM_MONTH = "subs_premium_month";
    public static final String SKU_ID_SUBS_PREMIUM_YEAR = "subs_premium_year";

    /*---------------------------------
     *
     *
     *
     *
     * ---DEBUG-----------------------------
     */
    public static final boolean isDebugging = true;

    /*---------------------------------
     *
     *
     *
     *
     * -----DUNG CHUNG ---------------------
     */
    public static final int TIME_OUT_REQUEST_OKHTTP = 10;


}
