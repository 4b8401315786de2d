/*
 * Base class for the app's screens: it routes a device uid to the matching add-device screen,
 * wraps one shared ConnectProgressDialog and a bottom sheet, and ties lifecycle callbacks to
 * app-wide state. onCreate finishes early when ActivityMonitor asks for a redirect; otherwise it
 * registers the activity in AppState.finishedActivities and calls the subclass's initLayout.
 * onDestroy undoes that registration and calls releaseResources, but only for instances that were
 * not redirected. When the whole app leaves the foreground, onStop cancels requests for registered
 * uids, stops base-station sync and arms a delayed message whose handler sets a static unlock
 * flag. The next onResume reads that flag and may open an unlock screen.
 */
package com.zendevo.zendevo.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.common.userwidget.ConnectProgressDialog;
import com.zendevo.zendevo.common.userwidget.MessageDialog;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.device.station.BaseStationManager;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.permission.AppInitializer;
import com.zendevo.zendevo.module.add.AddCameraChooseWay;
import com.zendevo.zendevo.module.add.AddCameraControl;
import com.zendevo.zendevo.module.add.AddCameraWifiWayActivity;
import com.zendevo.zendevo.module.add.AddCameraWiredWayActivity;
import com.zendevo.zendevo.module.add.AddDeviceErrorTipActivity;
import com.zendevo.zendevo.module.add.AddDeviceGuideTip1Activity;
import com.zendevo.zendevo.module.add.AddNVRpowerTipActivity;
import com.zendevo.zendevo.module.add.AddOutdoorGuide1;
import com.zendevo.zendevo.module.add.AddSelectDeviceTypeActivity;
import com.zendevo.zendevo.module.add.AddStationControl;
import com.zendevo.zendevo.module.security.FingerprintUnlockActivity;
import com.zendevo.zendevo.module.security.GestureUnlockActivity;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseActivity extends Activity {
    /**
     * Static, so all BaseActivity instances share it. IdleTimeoutHandler sets it when the delayed
     * message fires, and onResume or onDestroy clears it.
     */
    private static boolean needsUnlock;
    /**
     * False from an onStop that found the app backgrounded until the next onResume, which runs its
     * return-to-foreground work only on that change.
     */
    protected boolean visible = true;
    protected MessageDialog menuPopup;
    /**
     * Created on first show and then reused. Each update method null-checks it, so they do nothing
     * before the first show.
     */
    public ConnectProgressDialog loadingDialog = null;
    /**
     * Set when onCreate finishes early, so onDestroy skips teardown for setup that never ran.
     */
    protected boolean redirected;
    protected View includeLayout;
    BottomSheetDialog bottomSheetDialog;
    /**
     * Built with the activity, so it takes the Looper of the thread that constructs the activity;
     * it holds the activity only weakly.
     */
    private IdleTimeoutHandler idleHandler = new IdleTimeoutHandler(this);
    /**
     * uids whose pending RequestManager requests onStop cancels; null until addRegisteredUid first
     * runs.
     */
    private ArrayList<String> registeredUids;

    /**
     * Picks the add-device flow from the uid's format alone. Stations go to AddStationControl with
     * addStationType 3. The special format stores an NVR with type 3 as an application attribute,
     * and AddNVRpowerTipActivity is opened with no extras. Every other uid is handled as a camera.
     */
    protected void navigateToAddDevice(String uid) {
        // A null or empty uid is logged and opens nothing.
        if (TextUtils.isEmpty(uid)) {
            Logger.warn("BaseActivity", "uid is empty.");
            return;
        }

        if (CommonUtils.isEightAtIndex20(uid)) {
            HashMap<String, Serializable> params = new HashMap<>();
            params.put("uid_result", uid);
            params.put("addStationType", 3);
            ActivityNavigator.openActivityWithExtras(this, AddStationControl.class, false, params);
        } else if (CommonUtils.isSpecialUidFormat(uid)) {
            NVR nvr = new NVR();
            nvr.setUid(uid);
            nvr.setAddNvrType(3);
            ZendevoApplication.getInstance().putAttribute("add_nvr_type_method_info", nvr);
            ActivityNavigator.openActivity(this, AddNVRpowerTipActivity.class, false);
        } else {
            EAddCameraType addCameraType = CommonUtils.getAddCameraType(uid);
            HashMap<String, Serializable> params = new HashMap<>();
            params.put("add_device_uid", uid);
            // The camera type travels as its ordinal, so receiving screens depend on the
            // declaration order of EAddCameraType.
            params.put("add_camera_type", addCameraType.ordinal());
            // A uid already found by discovery skips all format checks and goes to
            // AddCameraControl with add_device_type 3.
            if (new EllaRaMethodImpl().findDiscoveredNode(uid) != null) {
                params.put("add_device_type", 3);
                ActivityNavigator.openActivityWithExtras(this, AddCameraControl.class, false, params);
            } else {
                // Default for undiscovered cameras. Several cases below overwrite it or build
                // their own extras.
                params.put("add_device_type", 2);
                // The switch has no default, so any camera type not listed opens nothing.
                switch (addCameraType) {
                    case TYPE_IPC_V5P:
                    case TYPE_IPC_SDH:
                    case TYPE_DOORBELL:
                    case TYPE_SPOTLIGHT:
                    case TYPE_FLOODLIGHT:
                    case TYPE_LOW_POWER:
                    case TYPE_C5M_IPC:
                    case TYPE_SD8P_IPC:
                        ActivityNavigator.openActivityWithExtras(this, AddDeviceGuideTip1Activity.class, false, params);
                        break;
                    // Both wired cases build a plain Intent carrying only the uid and
                    // add_device_type 4; add_camera_type from params is not passed.
                    case TYPE_OUT_DOOR_WIRED_IPC:
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("add_device_uid", uid);
                        bundle.putInt("add_device_type", 4);
                        intent.putExtras(bundle);
                        intent.setClass(this, AddOutdoorGuide1.class);
                        startActivity(intent);
                        break;
                    case TYPE_IN_DOOR_WIRED_IPC:
                        Intent indoorIntent = new Intent();
                        Bundle indoorBundle = new Bundle();
                        indoorBundle.putString("add_device_uid", uid);
                        indoorBundle.putInt("add_device_type", 4);
                        indoorIntent.putExtras(indoorBundle);
                        indoorIntent.setClass(this, AddCameraWiredWayActivity.class);
                        startActivity(indoorIntent);
                        EventTracker.getInstance().trackEvent("ScanQRCode_scan", null, null);
                        break;
                    // 4G cameras are re-labelled TYPE_IPC and use the same AddCameraControl path
                    // as discovered devices.
                    case TYPE_4G_IPC:
                        params.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
                        params.put("add_device_type", 3);
                        ActivityNavigator.openActivityWithExtras(this, AddCameraControl.class, false, params);
                        break;
                    case TYPE_IPC:
                        // This may swap the type to TYPE_IPC_R5 before any branch below sends
                        // params.
                        if (CommonUtils.isUidTypeSt(uid)) {
                            params.put("add_camera_type", EAddCameraType.TYPE_IPC_R5.ordinal());
                        }

                        if (CommonUtils.isValidUid(uid)) {
                            params.put("add_device_type", 2);
                            ActivityNavigator.openActivityWithExtras(this, AddCameraWifiWayActivity.class, false, params);
                        } else if (uid.matches("^[0-9A-Za-z]{20}[CcDdEeFfGgHhIiJjOoKkRrSsTtUu][0-9A-Za-z]+$")) {
                            params.put("add_device_type", 2);
                            ActivityNavigator.openActivityWithExtras(this, AddCameraChooseWay.class, false, params);
                        } else {
                            // A bare 20-character uid has no marker, so the user picks the device
                            // type. Only the uid is sent, not params.
                            if (uid.length() == 20) {
                                HashMap<String, Serializable> uidParams = new HashMap<>();
                                uidParams.put("add_device_uid", uid);
                                ActivityNavigator.openActivityWithExtras(this, AddSelectDeviceTypeActivity.class, false, uidParams);
                            } else {
                                // Any other length falls back to the choose-way screen with
                                // add_device_type 1.
                                params.put("add_device_type", 1);
                                ActivityNavigator.openActivityWithExtras(this, AddCameraChooseWay.class, false, params);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Variant of navigateToAddDevice that has no station branch and takes the camera type from
     * discovery or from uid format checks. The first branch opens the error-tip screen only when
     * needCheckDevice is false and both CommonUtils checks on devId succeed.
     */
    protected void navigateToAddDeviceWithCheck(String uid, boolean needCheckDevice) {
        if (TextUtils.isEmpty(uid)) {
            Logger.warn("BaseActivity", "uid is empty.");
            return;
        }

        String devId = uid;
        if (!needCheckDevice && CommonUtils.isBlank(devId) && CommonUtils.getDeviceByUid(devId) != null) {
            HashMap<String, Serializable> params = new HashMap<>();
            params.put("uid_result", uid);
            ActivityNavigator.openActivityWithExtras(this, AddDeviceErrorTipActivity.class, false, params);
        } else {
            HashMap<String, Serializable> params = new HashMap<>();
            params.put("add_device_uid", uid);
            // Discovered devices go to AddCameraControl with add_device_type 3, as in
            // navigateToAddDevice, and only then is the type looked up.
            if (new EllaRaMethodImpl().findDiscoveredNode(uid) != null) {
                EAddCameraType addCameraType = CommonUtils.getAddCameraType(uid);
                params.put("add_camera_type", addCameraType.ordinal());
                params.put("add_device_type", 3);
                ActivityNavigator.openActivityWithExtras(this, AddCameraControl.class, false, params);
            } else {
                // Format checks run in order and the first match wins: QR device id, special NVR
                // format, 4G, the outdoor-wired pattern, and finally the default TYPE_IOT_IPC
                // Wi-Fi flow. If this check fails, nothing opens.
                if (CommonUtils.isBlank(devId)) {
                    EAddCameraType addCameraType;
                    if (CommonUtils.isQrDeviceId(uid)) {
                        addCameraType = EAddCameraType.TYPE_LOW_POWER;
                        params.put("add_camera_type", addCameraType.ordinal());
                        params.put("add_device_type", 2);
                        ActivityNavigator.openActivityWithExtras(this, AddDeviceGuideTip1Activity.class, false, params);
                    } else if (CommonUtils.isSpecialUidFormat(uid)) {
                        NVR nvr = new NVR();
                        nvr.setUid(uid);
                        nvr.setAddNvrType(3);
                        ZendevoApplication.getInstance().putAttribute("add_nvr_type_method_info", nvr);
                        ActivityNavigator.openActivity(this, AddNVRpowerTipActivity.class, false);
                    } else if (CommonUtils.is4GIpc(uid)) {
                        addCameraType = EAddCameraType.TYPE_4G_IPC;
                        params.put("add_camera_type", addCameraType.ordinal());
                        params.put("add_device_type", 3);
                        ActivityNavigator.openActivityWithExtras(this, AddCameraControl.class, false, params);
                    } else {
                        // Outdoor-wired needs two markers: A, a, 2 or 3 at index 20, and a listed
                        // character at index 22. Example: a uid with 'A' at index 20 and '4' at
                        // index 22 takes the outdoor path; with 'B' at index 22 it falls through
                        // to TYPE_IOT_IPC.
                        if (uid.matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$")) {
                            if (uid.matches("^[0-9A-Za-z]{22}[468AaCcEeGgIi][0-9A-Za-z]+$")) {
                                addCameraType = EAddCameraType.OUTDOOR_WIRED_IPC;
                                params.put("add_camera_type", addCameraType.ordinal());
                                params.put("add_device_type", 4);
                                ActivityNavigator.openActivityWithExtras(this, AddOutdoorGuide1.class, false, params);
                                // Returning here stops the fall-through into the default Wi-Fi
                                // flow below.
                                return;
                            }
                        }

                        addCameraType = EAddCameraType.TYPE_IOT_IPC;
                        params.put("add_camera_type", addCameraType.ordinal());
                        params.put("add_device_type", 2);
                        ActivityNavigator.openActivityWithExtras(this, AddCameraWifiWayActivity.class, false, params);
                    }
                }
            }
        }
    }

    protected void dismissBottomSheet() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Callable from any thread because the work is posted to the UI thread. It resets the dialog
     * rather than dismissing it.
     */
    public void dismissLoadingDialog() {
        try {
            // The Thread is used only as a Runnable. runOnUiThread calls its run method, and the
            // thread itself is never started.
            runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.reset();
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void finishWithSlideOut() {
        ActivityNavigator.closeActivity(this);
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    protected float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Ends the loading dialog from any thread. A non-zero resourceId is shown as a failure result
     * through showResultById(false, …); 0 just dismisses the dialog.
     */
    protected void updateLoadingProgress(final int resourceId) {
        try {
            runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    if (loadingDialog != null) {
                        // Replaces any earlier key listener with one that returns false, so key
                        // events, Back included, get the dialog's default handling.
                        loadingDialog.setOnKeyListener(null);
                        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return false;
                            }
                        });
                        if (resourceId != 0) {
                            loadingDialog.showResultById(false, resourceId);
                        } else {
                            loadingDialog.dismiss();
                        }
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as updateLoadingProgress, except that isSucc chooses the success or failure form of the
     * result.
     */
    protected void updateLoadingProgressWithFlag(final int resourceId, final boolean isSucc) {
        try {
            runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.setOnKeyListener(null);
                        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return false;
                            }
                        });
                        if (resourceId != 0) {
                            if (isSucc) {
                                loadingDialog.showResultById(true, resourceId);
                            } else {
                                loadingDialog.showResultById(false, resourceId);
                            }
                        } else {
                            loadingDialog.dismiss();
                        }
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text form of updateLoadingProgress. A non-empty message is shown as a failure result; a null
     * or empty one dismisses the dialog.
     */
    public void updateLoadingMessage(final String message) {
        try {
            runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.setOnKeyListener(null);
                        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return false;
                            }
                        });
                        if (!TextUtils.isEmpty(message)) {
                            loadingDialog.showResultText(false, message);
                        } else {
                            loadingDialog.dismiss();
                        }
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showProgress() {
        showLoadingDialog();
    }

    /**
     * Ends showProgress: a message is shown as the result, an empty one just closes the dialog.
     */
    protected void hideProgress(String message) {
        updateLoadingMessage(message);
    }

    /** Ends a loading dialog with the result text resId; 0 just closes it. */
    protected void hideLoading(int resId) {
        updateLoadingProgress(resId);
    }

    protected void showToast(int resId) {
        ToastUtil.showToast(resId);
    }

    protected AppCompatDialog showBottomDialog(int layoutResId) {
        return showBottomSheet(layoutResId);
    }

    /**
     * Creates the list on first use and ignores duplicates, so onStop cancels each uid once.
     */
    public void addRegisteredUid(String uid) {
        if (registeredUids == null) {
            registeredUids = new ArrayList<>();
        }
        if (!registeredUids.contains(uid)) {
            registeredUids.add(uid);
        }
    }

    /**
     * Has no effect if no loading dialog has been shown yet.
     */
    public void setLoadingCanceledOnTouchOutside(boolean canceled) {
        if (loadingDialog != null) {
            loadingDialog.setCanceledOnTouchOutside(canceled);
        }
    }

    public abstract void initLayout();

    protected abstract void releaseResources();

    /**
     * Each call replaces the stored bottomSheetDialog, so dismissBottomSheet only closes the
     * latest one. The sheet container's background is set to transparent.
     */
    protected BottomSheetDialog showBottomSheet(int layoutResId) {
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setContentView(layoutResId);
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        bottomSheetDialog.show();
        return bottomSheetDialog;
    }

    /**
     * Shows a non-cancelable spinner. Reusing the one dialog keeps repeated calls from stacking
     * dialogs, and any exception is printed and swallowed.
     */
    protected void showLoadingDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new ConnectProgressDialog(this, false);
            }
            loadingDialog.setCancelable(false);
            loadingDialog.showSpinnerOnly();
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike showLoadingDialog, this does not call setCancelable(false); it installs a key
     * listener that returns false instead.
     */
    public void showBlockingLoadingDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new ConnectProgressDialog(this, false);
            }
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            loadingDialog.showSpinnerOnly();
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the loading dialog and any toast, then finishes through ActivityNavigator with a
     * slide-out animation instead of the default back behaviour.
     */
    public void onBackPressed() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.cancelToast();
        finishWithSlideOut();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On redirect the activity finishes before any setup. The redirected flag makes onDestroy
        // skip the matching teardown.
        if (ActivityMonitor.getInstance().shouldRedirect(this)) {
            redirected = true;
            finish();
            return;
        }
        ActivityNavigator.applyWindowSettings(this, false, false);
        menuPopup = new MessageDialog(this);
        AppState.finishedActivities.add(this);
        CommonUtils.applyNavigationBarTheme(this);
        // The subclass's layout is set here, so ly_include can only be looked up after this call.
        initLayout();
        includeLayout = findViewById(R.id.ly_include);
    }

    protected void onDestroy() {
        super.onDestroy();
        if (!this.redirected) {
            AppState.finishedActivities.remove(this);
            needsUnlock = false;
            // Removes this activity's pending timeout message so it cannot set the unlock flag
            // after the screen is gone.
            idleHandler.removeMessages(120000);
            releaseResources();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Open popups and the loading dialog close before default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (menuPopup != null && menuPopup.isShowing()) {
                menuPopup.dismissPopup();
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppInitializer.getInstance().handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    protected void onResume() {
        super.onResume();
        // Looked up again on every resume.
        includeLayout = findViewById(R.id.ly_include);
        // Runs only on the first resume after onStop saw the app go to the background.
        if (!visible) {
            visible = true;
            if (AppState.inForeground) {
                Logger.info("BaseActivity", "RestartDiscovery = " + EllaRaJNI.RestartDiscovery());
            }
            CommonUtils.stopBackgroundTimer(this);
            // True only if the message armed in onStop fired, meaning the app stayed in the
            // background for the full 120000 ms. Example: returning after 90 s removes the pending
            // message; returning after 3 minutes opens the fingerprint or gesture unlock screen
            // when the account enables unlock.
            if (needsUnlock) {
                needsUnlock = false;
                if (Account.getInstance() != null &&
                        Account.getInstance().isEnableUnlock()) {
                    if (CommonUtils.checkSecurityModule()) {
                        ActivityNavigator.openActivity(this, FingerprintUnlockActivity.class, false);
                    } else {
                        ActivityNavigator.openActivity(this, GestureUnlockActivity.class, false);
                    }
                }
            } else {
                idleHandler.removeMessages(120000);
            }

            // Restarts the base-station sync that onStop stopped.
            if (AppState.baseStations.size() > 0) {
                BaseStationManager.getInstance().startSync();
            }
        }
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
        if (menuPopup != null) {
            menuPopup.dismissPopup();
        }

        // Runs only when the whole app leaves the foreground, not when moving between its own
        // screens.
        if (!CommonUtils.isAppInForeground(this)) {
            visible = false;
            if (AppState.inForeground) {
                CommonUtils.startBackgroundTimer(this);
            }

            if (registeredUids != null) {
                for (String uid : registeredUids) {
                    RequestManager.getInstance().cancelAll(uid);
                }
            }
            // After two minutes in the background, the next resume asks for unlock.
            idleHandler.sendEmptyMessageDelayed(120000, 120000L);

            if (AppState.baseStations.size() > 0) {
                BaseStationManager.getInstance().stopSync();
            }
        }
    }

    /**
     * Static nested class with a weak reference, so a pending delayed message does not keep a
     * destroyed activity alive.
     */
    private static class IdleTimeoutHandler extends Handler {
        private WeakReference<BaseActivity> activityRef;

        IdleTimeoutHandler(BaseActivity baseActivity) {
            this.activityRef = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity baseActivity = this.activityRef.get();
            if (baseActivity == null) {
                return;
            }

            // The message code and the delay are both 120000; only this code sets the flag.
            if (120000 == msg.what) {
                BaseActivity.needsUnlock = true;
            }

            super.handleMessage(msg);
        }
    }
}
