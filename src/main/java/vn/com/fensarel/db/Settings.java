/*
 * Holds message settings backed by the "settings" SharedPreferences file, with a single shared
 * instance per application context. Global switches use plain keys. Per-thread values use the key
 * plus "_" plus the thread id and default when unset. The open conversation is held in memory only
 * and resets with the process.
 */
package vn.com.fensarel.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.sms.messages.themessages.R;

/**
 * Message settings in SharedPreferences "settings" (keys below; per thread: key + "_" + threadId),
 * and the conversation open on screen.
 */
public class Settings {
    /**
     * This instance is recreated when the application context differs, so the in-memory current
     * conversation is lost then too.
     */
    private static Settings sInstance;
    private final Context mContext;
    private final SharedPreferences mPrefs;
    /**
     * The value -1 means no conversation is open. It is never written to preferences.
     */
    private long mCurrentConversation = -1;

    private Settings(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static synchronized Settings getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Storing the application context keeps the helper from holding on to an activity.
        if (sInstance == null || sInstance.mContext != app) sInstance = new Settings(app);
        return sInstance;
    }

    public boolean enableNotification() {
        return mPrefs.getBoolean("notification", true);
    }

    public boolean enableNotificationConversation(long threadId) {
        // For thread 42 the key is "notification_42". An unset key gives true, so notifications
        // are on by default.
        return mPrefs.getBoolean("notification_" + threadId, true);
    }

    public void setEnableNotificationConversation(long threadId, boolean enable) {
        mPrefs.edit().putBoolean("notification_" + threadId, enable).apply();
    }

    public boolean isEnablePrivacyMode() {
        return mPrefs.getBoolean("privacy", false);
    }

    public boolean enableVibrate() {
        return mPrefs.getBoolean("vibrate", true);
    }

    /**
     * This overload reads the per-thread flag. The no-argument form reads the global "vibrate"
     * key, and the two are independent.
     */
    public boolean enableVibrate(long threadId) {
        return mPrefs.getBoolean("vibrate_" + threadId, true);
    }

    public void setEnableVibrate(long threadId, boolean enable) {
        mPrefs.edit().putBoolean("vibrate_" + threadId, enable).apply();
    }

    public boolean enableLight() {
        return mPrefs.getBoolean("light", true);
    }

    public boolean enableLight(long threadId) {
        return mPrefs.getBoolean("light_" + threadId, true);
    }

    public int getColor(long threadId, int defaultColor) {
        // When no color is stored for the thread, the caller's defaultColor is returned unchanged.
        return mPrefs.getInt("color_" + threadId, defaultColor);
    }

    public void setColor(long threadId, int color) {
        mPrefs.edit().putInt("color_" + threadId, color).apply();
    }

    public boolean isPlaySoundForOutgoingMessage() {
        return mPrefs.getBoolean("sound_outgoing", true);
    }

    /** @return the text size of conversations, stored as a TextSize name under "text_size" */
    public TextSize getTextSizeConversation() {
        // MEDIUM is used when unset. A stored string that is not a TextSize name makes valueOf
        // throw IllegalArgumentException.
        return TextSize.valueOf(mPrefs.getString("text_size", TextSize.MEDIUM.name()));
    }

    /** @return the thread open on screen, -1 when none */
    public long getCurrentConversation() {
        return mCurrentConversation;
    }

    /** @param threadId -1 when no conversation is open */
    public void setCurrentConversation(long threadId) {
        mCurrentConversation = threadId;
    }

    /**
     * Each size carries a dimen resource id, which callers resolve to the actual pixel size.
     */
    public enum TextSize {
        SMALL(R.dimen.text_size_conversation_small),
        MEDIUM(R.dimen.text_size_conversation_medium),
        LARGE(R.dimen.text_size_conversation_large);

        private final int fontSizeResourceId;

        TextSize(int fontSizeResourceId) {
            this.fontSizeResourceId = fontSizeResourceId;
        }

        /** @return a dimen resource id */
        public int getFontSizeResourceId() {
            return fontSizeResourceId;
        }
    }
}
