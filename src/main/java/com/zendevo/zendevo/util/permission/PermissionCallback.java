package com.zendevo.zendevo.util.permission;

import java.util.List;

/**
 * Result of a {@link PermissionRequest}. On grant the calls run in a chain, each default handing
 * on to the next: onGranted(code, list), onPermissionGranted, onAllGranted, onPermissionDone. On
 * denial onRationaleNeeded, then onDenied (default: onPermissionDenied); returning true there
 * means the callback handled the denial itself.
 */
public abstract class PermissionCallback {

    public void onGranted(int requestCode, List<String> grantedPermissions) {
        onPermissionGranted(requestCode);
    }

    public void onPermissionGranted(int requestCode) {
        onAllGranted(requestCode);
    }

    public void onAllGranted(int requestCode) {
        onPermissionDone(requestCode);
    }

    public void onPermissionDone(int requestCode) {
    }

    /** Called before the denied rationale would be shown; true lets the request show it. */
    public boolean onRationaleNeeded(int requestCode, List<String> deniedPermissions) {
        return false;
    }

    public boolean onDenied(int requestCode, List<String> deniedPermissions) {
        return onPermissionDenied(requestCode, deniedPermissions);
    }

    public boolean onPermissionDenied(int requestCode, List<String> deniedPermissions) {
        return false;
    }
}
