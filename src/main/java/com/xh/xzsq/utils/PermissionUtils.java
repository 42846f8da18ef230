/*
 * Whether the app holds a permission. "All files access" (MANAGE_EXTERNAL_STORAGE) is not a runtime
 * permission: on Android 11 and later it is the special access the user grants in settings
 * (Environment.isExternalStorageManager), and before Android 11 it is taken as the old
 * WRITE_EXTERNAL_STORAGE grant. Every other permission is checked through ContextCompat.
 */
package com.xh.xzsq.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean checkPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
