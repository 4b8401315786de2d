/*
 * Alarm sound setting screen: it switches the camera's leave-message ringtone between default and
 * custom, deletes the custom message, and starts a microphone permission request for recording.
 * initLayout binds the views, then initData creates the command service and reads the current
 * camera from the application's attribute store. The default and custom rows send setLeaveMsgInfo
 * with LeaveMsgRingtone 0 or 1. Delete goes through a confirm dialog, sends removeMessageFile and,
 * on success, switches back to mode 0. The device commands return without doing anything when no
 * current camera is stored.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;

import java.util.List;

public class AlarmSoundSettingActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    private static final String RECORD_PCM_PATH = AppState.storageRootPath + "diyleaveamsg.pcm";
    private static final String RECORD_WAV_PATH = AppState.storageRootPath + "diyleaveamsg.wav";
    private static final String RECORD_MD5_PATH = AppState.storageRootPath + "diyleaveamsg.wav.md5";
    private static final String RECORD_TAR_PATH = AppState.storageRootPath + "xxx.tar";
    private Camera camera;
    private CameraCommands messageService;

    private Handler mHandle = new Handler(Looper.getMainLooper());

    /**
     * A null camera returns before the blocking dialog is shown, so nothing needs dismissing.
     */
    private void deleteCustomMessage() {
        if (camera == null) {
            return;
        }

        showBlockingLoadingDialog();
        // The command goes as a plain query-style string through setDeviceString rather than as
        // JSON.
        this.messageService.setDeviceString(this.camera, "cmd=removeMessageFile", new CommandCallback() {

            @Override
            public void onSuccess(Object response) {
                updateLoadingMessage("");
                Logger.debug("", "removeMessageFile" + response.toString());
                // After removal the ringtone is set back to 0, which opens the blocking dialog
                // again and sends a second command, so the delete takes two round trips in
                // sequence.
                setLeaveMessageMode(0);
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
                // menuPopup is checked for null before the error message is shown in
                // includeLayout.
                if (AlarmSoundSettingActivity.this.menuPopup != null)
                    AlarmSoundSettingActivity.this.menuPopup.showMessage(includeLayout, R.string.s_err_remove_device);
            }

            @Override
            public void onProgress(Object response, int progress) {
                // Progress updates clear the loading text and show the same removal error as a
                // failure.
                updateLoadingMessage("");
                if (AlarmSoundSettingActivity.this.menuPopup != null)
                    AlarmSoundSettingActivity.this.menuPopup.showMessage(includeLayout, R.string.s_err_remove_device);
            }
        });
    }

    /**
     * Sends the ringtone mode to the camera; the caller passes 0 for the default sound and 1 for
     * the custom one.
     */
    private void setLeaveMessageMode(int mode) {
        if (camera == null) {
            return;
        }

        showBlockingLoadingDialog();
        // For mode 1 the request is cmd=setLeaveMsgInfo&LeaveMsgRingtone=1.
        String requestStr = "cmd=setLeaveMsgInfo&LeaveMsgRingtone=" + mode;
        this.messageService.setDeviceString(this.camera, requestStr, new CommandCallback() {

            @Override
            public void onSuccess(Object response) {
                // Success only logs the response; no row on this screen is marked as selected.
                updateLoadingMessage("");
                Logger.debug("", "setLeaveMsgInfo" + response.toString());
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
                if (AlarmSoundSettingActivity.this.menuPopup != null)
                    AlarmSoundSettingActivity.this.menuPopup.showMessage(includeLayout, R.string.set_fail);
            }

            @Override
            public void onProgress(Object response, int progress) {
                updateLoadingMessage("");
                if (AlarmSoundSettingActivity.this.menuPopup != null)
                    AlarmSoundSettingActivity.this.menuPopup.showMessage(includeLayout, R.string.set_fail);
            }
        });
    }


    @OnClick({R.id.rl_message_setting_default, R.id.rl_message_setting_custom, R.id.btn_navigate_left, R.id.btn_record_voice, R.id.tv_message_setting_custom_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                this.finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tv_message_setting_custom_delete:
                showDeleteDialog();
                break;
            case R.id.rl_message_setting_default:
                setLeaveMessageMode(0);
                break;
            case R.id.rl_message_setting_custom:
                setLeaveMessageMode(1);
                break;
            case R.id.btn_record_voice:
                // Above Android Q only RECORD_AUDIO is requested; on Q and below
                // WRITE_EXTERNAL_STORAGE is requested as well.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    // The request is configured in full on every tap before start, so no value
                    // from an earlier request is relied on.
                    final PermissionRequest request = PermissionRequest.getInstance();
                    request.setRequestCode(1);
                    // The rationale text places the app name in curly quotes in front of the
                    // microphone tip string.
                    request.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_permission_tip)));
                    request.setCancelable(true);
                    request.setPermissions(Manifest.permission.RECORD_AUDIO);
                    request.setCallback(new PermissionCallback() {
                        @Override
                        public boolean onDenied(int requestCode, @NonNull List<String> deniedList) {
                            if (request != null) {
                                // On denial a second rationale is set, with the no-permission
                                // title and description, on the same request object.
                                request.setDeniedRationale(new PermissionRationale(getString(R.string.request_mic_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_no_permission_des)));
                            }
                            return true;
                        }

                        @Override
                        public void onPermissionGranted(int requestCode) {
                            // The granted callback only defers to the base PermissionCallback and
                            // adds no action here.
                            super.onPermissionGranted(requestCode);
                        }
                    });
                    request.start();
                } else {
                    final PermissionRequest request = PermissionRequest.getInstance();
                    request.setRequestCode(1);
                    request.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_permission_tip)));
                    request.setCancelable(true);
                    request.setPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    request.setCallback(new PermissionCallback() {
                        @Override
                        public boolean onDenied(int requestCode, @NonNull List<String> deniedList) {
                            if (request != null) {
                                request.setDeniedRationale(new PermissionRationale(getString(R.string.request_mic_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_no_permission_des)));
                            }
                            return true;
                        }

                        @Override
                        public void onPermissionGranted(int requestCode) {
                            super.onPermissionGranted(requestCode);
                        }
                    });
                    request.start();
                }
                break;
        }
    }

    /**
     * The confirm dialog uses the shared common_confirm_dialog layout, with its button and title
     * texts set for this delete.
     */
    private void showDeleteDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        TextView tv_delete_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView tv_delete_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);

        tv_delete_ok.setText(R.string.schedule_confirm);
        tv_delete_cancel.setText(R.string.s_give_up);
        tv_delete_title.setText(R.string.voice_message_setting_record_delete_custom);
        // OK dismisses the dialog first and then starts the delete, so the blocking loading dialog
        // is not shown under it.
        tv_delete_ok.setOnClickListener(v -> confirmDelete(dialog, v));

        // Cancel only dismisses the dialog and sends no command.
        tv_delete_cancel.setOnClickListener(v -> dialog.dismiss());
    }

    private void confirmDelete(Dialog dialog, View v) {
        dialog.dismiss();
        deleteCustomMessage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void releaseResources() {

    }

    /**
     * setContentView must come before ButterKnife.bind, and bind must come before initData because
     * initData sets the bound title.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.alarm_sound_setting_view);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The service is held through the CameraCommands type, and its instance is an
        // EllaRaMethodImpl.
        this.messageService = new EllaRaMethodImpl();
        // This may store null, in which case deleteCustomMessage and setLeaveMessageMode return
        // early.
        this.camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);

        navigate_title.setText(R.string.alarm_detection_sound_setting);
        setupListeners();
    }

    private void setupListeners() {
    }


}
