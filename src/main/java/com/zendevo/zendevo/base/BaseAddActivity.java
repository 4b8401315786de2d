/*
 * Base class for add-device screens, using the same lifecycle pattern as BaseActivity. onCreate
 * checks for a redirect and registers the activity in AppState.finishedActivities, and a
 * two-minute background timer arms a static unlock flag that the next resume turns into an unlock
 * prompt. It also restores activityRecreated from saved state and keeps one private loading
 * dialog. Its unlock flag and handler are separate from BaseActivity's, so each base class tracks
 * its own timeout.
 */
package com.zendevo.zendevo.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.common.userwidget.ConnectProgressDialog;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.device.station.BaseStationManager;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.permission.AppInitializer;
import com.zendevo.zendevo.module.security.FingerprintUnlockActivity;
import com.zendevo.zendevo.module.security.GestureUnlockActivity;
import com.ellara.sdk.ipc.EllaRaJNI;

import java.lang.ref.WeakReference;

public abstract class BaseAddActivity extends Activity {
    /**
     * Static and shared by all BaseAddActivity instances, but separate from BaseActivity's flag.
     */
    private static boolean needsUnlock;
    private ConnectProgressDialog loadingDialog = null;
    protected boolean redirected;
    private boolean visible = true;
    private AddIdleTimeoutHandler idleHandler = new AddIdleTimeoutHandler(this);
    /**
     * Restored from the activity_recreate key of the saved state; false on a fresh start or when
     * the key is absent.
     */
    protected boolean activityRecreated;

    /**
     * Callable from any thread. A non-empty message is shown as a failure result, a null or empty
     * one dismisses the dialog, and nothing happens before showBlockingLoadingDialog has run.
     */
    protected void updateLoadingMessage(String message) {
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

    protected void showBlockingLoadingDialog() {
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

    public void showLoading() {
        showBlockingLoadingDialog();
    }

    /**
     * Unlike BaseActivity, this keeps the default back behaviour and only cancels the toast
     * afterwards.
     */
    public void onBackPressed() {
        super.onBackPressed();
        ToastUtil.cancelToast();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the redirect check, so it is set even on instances that are redirected.
        if (savedInstanceState != null) {
            activityRecreated = savedInstanceState.getBoolean("activity_recreate");
        }

        if (ActivityMonitor.getInstance().shouldRedirect(this)) {
            redirected = true;
            finish();
            return;
        }
        ActivityNavigator.applyWindowSettings(this, false, false);
        CommonUtils.applyNavigationBarTheme(this);
        AppState.finishedActivities.add(this);
        initLayout();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (!redirected) {
            AppState.finishedActivities.remove(this);
            needsUnlock = false;
            idleHandler.removeMessages(120000);
            releaseResources();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppInitializer.getInstance().handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    protected void onResume() {
        super.onResume();
        // Runs only after onStop marked the app as backgrounded. Unlike BaseActivity,
        // RestartDiscovery here does not depend on AppState.inForeground.
        if (!visible) {
            visible = true;
            Logger.info("BaseActivity_Add", "RestartDiscovery = " + EllaRaJNI.RestartDiscovery());
            CommonUtils.stopBackgroundTimer(this);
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
        }

        // Outside the visibility check, so base-station sync is started on every resume while base
        // stations exist.
        if (AppState.baseStations.size() > 0) {
            BaseStationManager.getInstance().startSync();
        }
    }

    protected void onStop() {
        super.onStop();
        // Unlike BaseActivity, the background timer starts without checking AppState.inForeground,
        // and no pending requests are cancelled.
        if (!CommonUtils.isAppInForeground(this)) {
            visible = false;
            CommonUtils.startBackgroundTimer(this);
            // After two minutes in the background, the next resume asks for unlock.
            idleHandler.sendEmptyMessageDelayed(120000, 120000L);

            if (AppState.baseStations.size() > 0) {
                BaseStationManager.getInstance().stopSync();
            }
        }
    }

    protected abstract void releaseResources();

    public abstract void initLayout();

    /**
     * The weak reference lets a destroyed activity be collected while the two-minute message is
     * still waiting.
     */
    private static class AddIdleTimeoutHandler extends Handler {
        private WeakReference<BaseAddActivity> activityRef;

        AddIdleTimeoutHandler(BaseAddActivity addActivity) {
            activityRef = new WeakReference<>(addActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseAddActivity addActivity = activityRef.get();
            if (addActivity == null) {
                return;
            }

            if (120000 == msg.what) {
                needsUnlock = true;
            }

            super.handleMessage(msg);
        }
    }
}
