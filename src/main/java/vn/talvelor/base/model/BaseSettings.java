package vn.talvelor.base.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import org.json.JSONObject;

/**
 * The app's base preferences, kept in SharedPreferences "base_settings". The Application hands
 * over its Context with {@link #init(Context)}; the instance is made on the first getInstance().
 */
public class BaseSettings {
    private static final String PREFS = "base_settings";
    private static final String KEY_PURCHASE = "purchase_";
    private static final String KEY_DARK_MODE = "dark_mode";
    private static final String KEY_STATUS_RATE = "status_rate_app";
    private static final String KEY_TIME_RATE = "time_dialog_rate";
    private static final String KEY_PIN = "pin_";
    private static final String KEY_HIDE_ALERTS = "hide_alerts_";

    private static Context appContext;
    private static BaseSettings instance;

    private final Context context;
    private final SharedPreferences prefs;

    private BaseSettings(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Gives the settings their Context; a later call (a new Application) replaces the instance.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        instance = null;
    }

    public static synchronized BaseSettings getInstance() {
        if (instance == null) {
            if (appContext == null) {
                throw new IllegalStateException("BaseSettings.init(Context) was not called");
            }
            instance = new BaseSettings(appContext);
        }
        return instance;
    }

    /**
     * Whether sku was bought (stored as boolean "purchase_" + sku; false unless set).
     */
    public boolean isPurChase(String sku) {
        return prefs.getBoolean(KEY_PURCHASE + sku, false);
    }

    /**
     * Whether the config BaseConfig loaded enables IronSource ("ironsource": true).
     */
    public boolean checkIS() {
        JSONObject config = BaseConfig.getInstance().config;
        return config != null && config.optBoolean("ironsource", false);
    }

    /**
     * The stored theme choice: 0 light, 1 dark, 2 auto.
     */
    public int darkModeValue() {
        return prefs.getInt(KEY_DARK_MODE, 0);
    }

    public void setDarkMode(int value) {
        prefs.edit().putInt(KEY_DARK_MODE, value).apply();
    }

    /**
     * Whether the dark theme applies; auto follows the system's night mode.
     */
    public boolean darkMode() {
        int value = darkModeValue();
        if (value == 2) {
            int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            return night == Configuration.UI_MODE_NIGHT_YES;
        }
        return value == 1;
    }

    public int statusRateApp() {
        return prefs.getInt(KEY_STATUS_RATE, 0);
    }

    public void setStatusRateApp(int status) {
        prefs.edit().putInt(KEY_STATUS_RATE, status).apply();
    }

    /**
     * The time (ms) the rate prompt's wait counts from; 0 if none stored.
     */
    public long getTimeDialogRate() {
        return prefs.getLong(KEY_TIME_RATE, 0);
    }

    /**
     * Stores now; with onlyIfUnset, only when no time is stored yet.
     */
    public void setTimeDialogRate(boolean onlyIfUnset) {
        if (onlyIfUnset && prefs.contains(KEY_TIME_RATE)) return;
        prefs.edit().putLong(KEY_TIME_RATE, System.currentTimeMillis()).apply();
    }

    public boolean pin(long threadId) {
        return prefs.getBoolean(KEY_PIN + threadId, false);
    }

    public void pin(long threadId, boolean pin) {
        prefs.edit().putBoolean(KEY_PIN + threadId, pin).apply();
    }

    public boolean hideAlerts(long threadId) {
        return prefs.getBoolean(KEY_HIDE_ALERTS + threadId, false);
    }

    public void hideAlerts(long threadId, boolean hide) {
        prefs.edit().putBoolean(KEY_HIDE_ALERTS + threadId, hide).apply();
    }
}
