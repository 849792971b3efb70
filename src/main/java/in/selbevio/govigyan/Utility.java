/*
 * Checks a storage permission and, when it is missing, starts the system request.
 */
package in.selbevio.govigyan;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Storage permission checks: true when granted, else the permission is asked for and false returned.
 */
public class Utility {
    /**
     * Shared by both checks, so the request code alone does not tell a read request from a write
     * one.
     */
    private static final int REQUEST_STORAGE = 123;

    public static boolean checkPermissionForStoage(Activity activity) {
        return checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean checkPermissionForWriteStoage(Activity activity) {
        return checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean checkPermission(Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous; false is returned even if the student then grants it, so
        // the caller must check again later.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_STORAGE);
        return false;
    }
}
