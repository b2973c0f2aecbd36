/*
 * Checks every permission in PERMISSIONS with ContextCompat, returning false at the first one not
 * granted and true only when all five are.
 */
package vn.com.fensarel.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /**
     * SMS read, send and receive, contacts and phone state; adding one here makes the check
     * require it too.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};

    /** @return whether every runtime permission the app needs is granted */
    public static boolean isAllPermissionGrantedAtIntro(Context context) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
