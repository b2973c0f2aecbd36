/*
 * Static wrappers that pass each message to `android.util.Log` at the matching level under the
 * fixed tag BaseLog. Callers give only the message and, for errors, an optional throwable.
 */
package vn.talvelor.base.util;

/**
 * Short logging calls under one tag, passed on to android.util.Log.
 */
public class Log {
    private static final String TAG = "BaseLog";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void v(String msg) {
        android.util.Log.v(TAG, msg);
    }

    public static void w(String msg) {
        android.util.Log.w(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        android.util.Log.e(TAG, msg, t);
    }
}
