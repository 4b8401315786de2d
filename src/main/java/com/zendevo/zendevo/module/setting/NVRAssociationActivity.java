/*
 * Shows and changes whether the current camera is set up for NVR association, using a single
 * toggle. initLayout loads the camera, binds the views, sets the title, and fetchStreamFormat
 * reads the main stream format, checking the toggle when it is 0. Switching off sends the change
 * at once, while switching on first resets the toggle and asks for confirmation. A change sets the
 * main stream format first, then the sub stream format only after that succeeds, using 0 for on
 * and 2 for off. If both succeed, the toggle is set to the requested state; a failure reported by
 * either step resets it to the opposite state.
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
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.EventTracker;

public class NVRAssociationActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tb_nvr)
    VariableToggleButton tb_nvr;

    private Camera camera;
    private CameraCommands cameraCommand;

    private void initTitle() {
        navigateTitle.setText(R.string.camera_advanced_setting_view_nvr_association);
    }

    private void showConfirmDialog() {
        // Confirms turning NVR association on; cancelling leaves the toggle off, since it was
        // already unchecked before this dialog opened.
        final Dialog confirmDialog = new Dialog(this, R.style.myDialog);
        confirmDialog.setContentView(R.layout.common_confirm_dialog);
        confirmDialog.show();
        TextView tv_cancel = (TextView) confirmDialog.findViewById(R.id.delete_cancel);
        TextView tv_confirm = (TextView) confirmDialog.findViewById(R.id.delete_ok);
        TextView tv_title = (TextView) confirmDialog.findViewById(R.id.tv_delete_title);
        tv_cancel.setText(R.string.s_cancel);
        // The cancel text color follows the app theme: style 0 uses light blue, any other style
        // uses dark blue.
        tv_cancel.setTextColor(getResources().getColor(AppState.appSetting.themeStyle == 0 ? R.color.light_blue : R.color.dark_blue));
        tv_confirm.setText(R.string.s_confirm);
        tv_title.setText(getString(R.string.activity_nvr_association_dialog_tip));

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // Turning on is tracked only after the user confirms, and then both stream formats
                // are set to 0.
                EventTracker.getInstance().trackEvent("NVR_cont_on", null, camera);
                setMainStream(true);
            }
        });
    }

    /**
     * Shared by both stream calls to clear the loading state and report a failed set.
     */
    public void showSetFailure() {
        updateLoadingMessage("");
        if (menuPopup != null) {
            menuPopup.showMessage(includeLayout, R.string.set_fail);
        }
    }

    @Override
    public void initLayout() {
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        cameraCommand = new EllaRaMethodImpl();
        setContentView(R.layout.activity_nvr_association);
        ButterKnife.bind(this);
        initTitle();
        fetchStreamFormat();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.btn_navigate_left, R.id.tb_nvr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.tb_nvr:
                // The toggle has already changed state when the click arrives, so unchecked here
                // means the user just switched it off.
                if (!tb_nvr.isChecked()) {
                    setMainStream(false);
                    EventTracker.getInstance().trackEvent("NVR_cont_off", null, camera);
                } else {
                    // Turning on needs confirmation first
                    tb_nvr.setChecked(false);
                    // The toggle stays off until setSubStream succeeds and checks it.
                    showConfirmDialog();
                }
                break;
        }
    }

    @Override
    protected void releaseResources() {

    }

    public void fetchStreamFormat() {
        if (camera == null) {
            return;
        }
        showBlockingLoadingDialog();
        // The toggle is set from this read, and a tag-less reply leaves it as it is.
        cameraCommand.setDeviceString(camera, "cmd=getStreamFormat", new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                updateLoadingMessage("");
                String rstStr = result.toString();
                Logger.log("", "getStreamFormat" + rstStr);
                try {
                    // Main stream format 0 means NVR association is on
                    if (rstStr.contains("<mainFormat>") && rstStr.contains("</mainFormat>")) {
                        // The offset 12 is the length of "<mainFormat>", so
                        // "<mainFormat>0</mainFormat>" gives 0 and checks the toggle. Any other
                        // number unchecks it.
                        int mode = Integer.parseInt(rstStr.substring(rstStr.indexOf("<mainFormat>") + 12, rstStr.indexOf("</mainFormat>")));
                        if (mode == 0) {
                            // The null checks cover a reply that arrives after the views have been
                            // unbound.
                            if (tb_nvr != null) {
                                tb_nvr.setChecked(true);
                            }
                        } else {
                            if (tb_nvr != null) {
                                tb_nvr.setChecked(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (menuPopup != null) {
                        menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
                    }
                }
            }

            @Override
            public void onFailure() {
                // The loading state is cleared only when the popup exists.
                if (menuPopup != null) {
                    updateLoadingMessage("");
                    menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
                }
            }

            @Override
            public void onProgress(Object object, int i) {
                if (menuPopup != null) {
                    updateLoadingMessage("");
                    menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
                }
            }
        });
    }

    public void setMainStream(final boolean checked) {
        if (camera == null) {
            return;
        }
        // Maps the requested state to a stream format: on is 0 and off is 2. The same mapping is
        // used for the sub stream.
        int mode = checked ? 0 : 2;
        showBlockingLoadingDialog();
        String args = "cmd=setMainStreamFormat&format=" + mode;
        cameraCommand.setDeviceString(camera, args, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                updateLoadingMessage("");
                Logger.log("", "setMainStreamFormat" + result.toString());
                // The sub stream is changed only after the main stream change succeeds, and it
                // receives the same requested state.
                setSubStream(checked);
            }

            @Override
            public void onFailure() {
                if (tb_nvr != null) {
                    // Resets the toggle to the state it had before the requested change.
                    tb_nvr.setChecked(!checked);
                }
                showSetFailure();
            }

            @Override
            public void onProgress(Object object, int i) {
                showSetFailure();
            }
        });
    }

    /**
     * Second step of a change, called only from setMainStream's success path; it shows no loading
     * dialog of its own.
     */
    public void setSubStream(final boolean checked) {
        if (camera == null) {
            return;
        }
        int mode = checked ? 0 : 2;
        String args = "cmd=setSubStreamFormat&format=" + mode;
        cameraCommand.setDeviceString(camera, args, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                updateLoadingMessage("");
                Logger.log("", "setSubStreamFormat" + result.toString());
                if (tb_nvr != null) {
                    // The toggle reaches the requested state only here, after both stream formats
                    // were accepted.
                    tb_nvr.setChecked(checked);
                }
            }

            @Override
            public void onFailure() {
                if (tb_nvr != null) {
                    tb_nvr.setChecked(!checked);
                }
                showSetFailure();
            }

            @Override
            public void onProgress(Object object, int i) {
                showSetFailure();
            }
        });
    }
}
