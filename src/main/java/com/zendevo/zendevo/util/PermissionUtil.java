/*
 * Checks each permission with ContextCompat and, if any is not granted, requests only the missing
 * ones under the given request code; the user's answer arrives later in the activity's
 * onRequestPermissionsResult.
 */
package com.zendevo.zendevo.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** True when all permissions are granted; otherwise asks for the missing ones and returns false. */
public class PermissionUtil {

    public static boolean checkPermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array counts as all granted and requests nothing.
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
