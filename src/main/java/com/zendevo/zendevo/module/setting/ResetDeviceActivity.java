/*
 * Resets the current camera. initLayout fetches the camera from the application's
 * "global_current_camera" attribute, creates the command controller and binds the views, so every
 * later step depends on it running first. Tapping the reset row logs a "reset_now" event and opens
 * a confirmation dialog. Confirming sends resetDevice through the controller and shows a progress
 * indicator until a callback arrives. On success the screen closes; on a failure or progress
 * callback the indicator is hidden and the reset-failed message is shown if the popup exists.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.EventTracker;

/**
 * 重置设备
 */

public class ResetDeviceActivity extends BaseActivity{

    /**
     * Both fields are set in initLayout and read later when the dialog's confirm button is
     * pressed; they are null until then.
     */
    private Camera camera;
    private EllaRaMethodImpl controller;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    private void showResetDialog() {
        // The shared confirm-dialog layout is reused and relabelled below as reset and cancel.
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        TextView resetButton = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);

        resetButton.setText(R.string.reset_device_dioalog_reset);
        // themeStyle 0 selects the light red colour for the reset button; any other value uses
        // dark red.
        resetButton.setTextColor(getResources().getColor(AppState.config.themeStyle == 0 ? R.color.light_red : R.color.dark_red));
        cancelButton.setText(R.string.s_cancel);
        tv_delete_title.setText(getString(R.string.reset_device_dioalog_tip));
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, so the progress indicator is
                // the only feedback while the reset runs.
                dialog.dismiss();
                showProgress();
                controller.resetDevice(camera, new CommandCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        hideProgress("");
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        hideProgress("");
                        // menuPopup and includeLayout come from BaseActivity; the null check skips
                        // the message when no popup is available.
                        if (menuPopup != null) {
                            menuPopup.showMessage(includeLayout, R.string.s_reset_failed);
                        }
                    }

                    @Override
                    public void onProgress(Object o, int i) {
                        hideProgress("");
                        if (menuPopup != null) {
                            menuPopup.showMessage(includeLayout, R.string.s_reset_failed);
                        }
                    }
                });
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void initTitle() {
        navigateTitle.setText(R.string.camera_advanced_setting_view_reset_device);
    }

    @Override
    public void initLayout() {
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        controller = new EllaRaMethodImpl();
        setContentView(R.layout.activity_reset_device);
        ButterKnife.bind(this);

        initTitle();
    }


    @Override
    protected void releaseResources() {

    }

    @OnClick({R.id.btn_navigate_left, R.id.ly_reset_now})
    public void onViewClicked(View view) {
        // Handles the two ids bound in ResetDeviceActivity$$ViewBinder: back closes the screen and
        // the reset row logs the event and opens the confirmation dialog. Any other id is ignored.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly_reset_now:
                EventTracker.getInstance().logEvent("reset_now", null, camera);
                showResetDialog();
                break;
        }
    }
}
