/*
 * Builds a permission request with chained setters and runs it through request(). Permissions
 * already held are skipped; if none are missing, the callback's onGranted runs at once. Otherwise
 * the optional rationale dialog comes before ask(), which registers this request with
 * AppInitializer under its request code before the system prompt, so handlePermissionResult can
 * pass the outcome to onResult. onResult reports grants or denials to the callback and may show
 * the denied rationale, whose OK button opens the app's settings page.
 */
package com.zendevo.zendevo.util.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.zendevo.zendevo.util.permission.setting.PermissionSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * A runtime permission request made on the resumed activity (see {@link AppInitializer}). The
 * rationale, when set and shown, explains the request before the system dialog; the denied
 * rationale, when the callback leaves a denial to the request, offers the app's settings page.
 */
public class PermissionRequest {
    /**
     * Kept in insertion order without duplicates.
     */
    private final List<String> permissions = new ArrayList<>();
    private int requestCode;
    private PermissionRationale rationale;
    private PermissionRationale deniedRationale;
    private PermissionCallback callback;
    private boolean showRationale;
    private boolean cancelable = true;
    private boolean forceRequest;
    private boolean required;

    /**
     * Each call builds a new request; nothing is shared between them.
     */
    public static PermissionRequest getInstance() {
        return new PermissionRequest();
    }

    public PermissionRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest setRationale(PermissionRationale rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest setDeniedRationale(PermissionRationale deniedRationale) {
        this.deniedRationale = deniedRationale;
        return this;
    }

    public PermissionRequest setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionRequest setPermissionCallback(PermissionCallback callback) {
        return setCallback(callback);
    }

    public PermissionRequest setShowRationale(boolean showRationale) {
        this.showRationale = showRationale;
        return this;
    }

    public PermissionRequest setRationaleEnabled(boolean enabled) {
        return setShowRationale(enabled);
    }

    public PermissionRequest setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Asks the system again even where it would show its own rationale first. */
    public PermissionRequest setForceRequest(boolean forceRequest) {
        this.forceRequest = forceRequest;
        return this;
    }

    /** A denial that the callback leaves unhandled shows the denied rationale. */
    public PermissionRequest setRequired(boolean required) {
        this.required = required;
        return this;
    }

    public PermissionRequest setMustBeGranted(boolean mustBeGranted) {
        return setRequired(mustBeGranted);
    }

    public PermissionRequest addPermission(String permission) {
        // A permission already listed is not added again.
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    /**
     * Replaces the whole list with this one permission.
     */
    public PermissionRequest setPermission(String permission) {
        permissions.clear();
        return addPermission(permission);
    }

    public PermissionRequest setPermissions(String... permissionList) {
        permissions.clear();
        for (String permission : permissionList) {
            addPermission(permission);
        }
        return this;
    }

    public boolean hasPermission(String permission) {
        // Before AppInitializer.init the context is null, so every permission reads as missing.
        Context context = AppInitializer.getInstance().getContext();
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void request() {
        final Activity activity = AppInitializer.getInstance().getTopActivity();
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                // Gets a copy of the full list, so the callback cannot change this request's
                // permissions.
                callback.onGranted(requestCode, new ArrayList<>(permissions));
            }
            return;
        }
        if (activity == null) {
            // With no resumed activity to ask from, every missing permission goes to onResult as
            // denied.
            onResult(null, new ArrayList<String>(), missing);
            return;
        }
        boolean explain = showRationale && rationale != null;
        // forceRequest only skips this dialog and goes straight to the system prompt; without a
        // rationale, or with showRationale off, the dialog is skipped too.
        if (explain && !forceRequest) {
            new AlertDialog.Builder(activity)
                    .setTitle(rationale.getTitle())
                    .setMessage(rationale.getMessage())
                    .setCancelable(cancelable)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> ask(activity, missing))
                    .setNegativeButton(android.R.string.cancel,
                            (dialog, which) -> onResult(activity, new ArrayList<String>(), missing))
                    .show();
        } else {
            ask(activity, missing);
        }
    }

    /**
     * execute and start only forward to request.
     */
    public void execute() {
        request();
    }

    public void start() {
        request();
    }

    private void ask(Activity activity, List<String> missing) {
        // Registered before the prompt so that the result, later passed on through the activity,
        // finds this request; a pending request under the same code is overwritten.
        AppInitializer.getInstance().addPending(requestCode, this);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    void onResult(Activity activity, List<String> granted, List<String> denied) {
        // With no callback nothing else happens, not even the denied rationale.
        if (callback == null) {
            return;
        }
        if (denied.isEmpty()) {
            callback.onGranted(requestCode, granted);
            return;
        }
        // Both hooks always run, rationale first; for example onRationaleNeeded false, onDenied
        // false and required true still show the denied rationale, if one is set.
        boolean showDenied = callback.onRationaleNeeded(requestCode, denied);
        boolean handled = callback.onDenied(requestCode, denied);
        if ((showDenied || (!handled && required)) && deniedRationale != null) {
            showDeniedRationale(deniedRationale);
        }
    }

    /** Tells why the permission is needed and offers the app's settings page. */
    public void showDeniedRationale(PermissionRationale deniedRationale) {
        // Uses the current top activity, not the one that received the result.
        final Activity activity = AppInitializer.getInstance().getTopActivity();
        if (activity == null || deniedRationale == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(deniedRationale.getTitle())
                .setMessage(deniedRationale.getMessage())
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> PermissionSettings.openAppSettings(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Like showRationale and showNoPermissionRationale below, it only forwards to
     * showDeniedRationale.
     */
    public void showDeniedDialog(PermissionRationale deniedRationale) {
        showDeniedRationale(deniedRationale);
    }

    public void showRationale(PermissionRationale deniedRationale) {
        showDeniedRationale(deniedRationale);
    }

    public void showNoPermissionRationale(PermissionRationale deniedRationale) {
        showDeniedRationale(deniedRationale);
    }
}
