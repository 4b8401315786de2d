/*
 * Forwards to PermissionSettings.openAppSettings with the same context and adds no behaviour.
 */
package com.zendevo.zendevo.util.permission.setting;

import android.content.Context;

/** Same as {@link PermissionSettings}. */
public class PermissionSettingsHelper {

    public static void openAppSettings(Context context) {
        PermissionSettings.openAppSettings(context);
    }
}
