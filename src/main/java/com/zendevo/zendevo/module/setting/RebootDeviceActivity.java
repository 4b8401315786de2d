/*
 * Screen for rebooting the current camera at once, for switching its timed auto reboot on or off,
 * and for opening the screen that picks the repeat interval. initLayout reads the current camera
 * from the application attributes and creates the camera API object. Each time the screen comes to
 * the front, onResume reloads the timed reboot settings, but only when
 * CommonUtils.isTimingRebootEnabled allows it. The loaded values are kept in repeatInterval and
 * autoRebootEnabled. toggleAutoReboot updates them after the camera confirms, and onViewClicked
 * hands them to DoorbellRepeatTimeActivity.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;

public class RebootDeviceActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    /**
     * Both the reboot-now click and rebootCamera return early when this is null.
     */
    private Camera camera;
    private EllaRaMethodImpl cameraApi;
    @BindView(R.id.tb_auto_reboot)
    VariableToggleButton tbAutoReboot;
    /**
     * This is -1 until the camera reports a value; of the reported values, 7 and 30 are shown as
     * weekly and monthly, and any other value leaves the label text unchanged.
     */
    int repeatInterval = -1;
    /**
     * This is -1 until loaded; after that it holds the camera's isEnable value, which is treated
     * as on only when it equals 1.
     */
    int autoRebootEnabled = -1;
    //重复时间布局
    @BindView(R.id.ly_reboot)
    View ly_reboot;
    @BindView(R.id.ly_reboot_tb)
    View ly_reboot_tb;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;

    @Override
    public void initLayout() {
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        cameraApi = new EllaRaMethodImpl();
        setContentView(R.layout.activity_reboot_device);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        initTitle();
        // This only ever shows ly_reboot_tb; nothing in this class hides it.
        if (CommonUtils.isTimingRebootEnabled(camera)) {
            ly_reboot_tb.setVisibility(View.VISIBLE);
        }
    }

    private void initTitle() {
        this.navigateTitle.setText(R.string.camera_advanced_setting_view_reboot_device);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initLayout means the values are read again when the user
        // comes back from DoorbellRepeatTimeActivity.
        if (CommonUtils.isTimingRebootEnabled(camera)) {
            loadRebootSettings();
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.ly_reboot_now,R.id.ly_repeat, R.id.tb_auto_reboot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.ly_reboot_now:
                // Without a camera the click does nothing at all, not even the tracking event.
                if (camera == null) {
                    return;
                }
                EventTracker.getInstance().track("reboot_now", null, camera);
                showRebootConfirmDialog();
                break;
            case R.id.tb_auto_reboot:
                EventTracker.getInstance().track("reboot_auto", null, camera);
                // The checked state passed on is the state the user asked for; if the request
                // fails, toggleAutoReboot sets the opposite state back.
                toggleAutoReboot(tbAutoReboot.isChecked());
                break;
            case R.id.ly_repeat:
                    // The interval and enabled flag are passed as they are, so the value is -1 if
                    // loading has not finished or did not succeed.
                    HashMap<String, Serializable> map_data=new HashMap<>();
                    map_data.put("intervalDay",repeatInterval);
                    map_data.put("isEnable",autoRebootEnabled);
                    ActivityNavigator.startActivity(this, DoorbellRepeatTimeActivity.class,false,map_data,true);
                break;
        }
    }

    private void loadRebootSettings() {
        showBlockingLoadingDialog();

        cameraApi.getTimingReboot(camera, new CommandCallback() {
            @Override
            public void onSuccess(final Object result) {
                // A null ly_reboot means the bound views are unavailable, so the reply is ignored.
                if (ly_reboot == null) {
                    return;
                }
                RebootDeviceActivity.this.updateLoadingMessage("");
                try {
                    JSONObject root = (JSONObject) result;
                    // Each key is applied only when it is present and not null, so a reply
                    // carrying just one key leaves the other field and its views as they were.
                    if (!root.isNull("isEnable")) {
                        autoRebootEnabled = root.getInt("isEnable");
                        // Any isEnable value other than 1 counts as off and hides the repeat row
                        // ly_reboot.
                        if (autoRebootEnabled == 1) {
                            tbAutoReboot.setChecked(true);
                            ly_reboot.setVisibility(View.VISIBLE);
                        } else {
                            tbAutoReboot.setChecked(false);
                            ly_reboot.setVisibility(View.GONE);
                        }
                    }
                    if (!root.isNull("intervalDay")) {
                        // 7:每周重复 30:每月重复
                        repeatInterval = root.getInt("intervalDay");
                        // Other intervals are still stored in repeatInterval but leave tvRepeat's
                        // text unchanged.
                        if (repeatInterval == 7) {
                            tvRepeat.setText(R.string.activity_doorbell_repeat_time_every_week);
                        } else if (repeatInterval == 30) {
                            tvRepeat.setText(R.string.activity_doorbell_repeat_time_every_month);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure() {
                showGetInfoFailure();
            }

            @Override
            public void onProgress(Object result, int progress) {
                // A progress report is handled the same way as a failure to read the settings.
                showGetInfoFailure();
            }
        });
    }

    private void toggleAutoReboot(final boolean enable) {
        showBlockingLoadingDialog();

        // An interval of 0, or one not yet reported (-1), becomes 7 when enabling, so a camera
        // reporting 0 is switched on with weekly repeats (7, 1).
        if ((repeatInterval == 0 || repeatInterval == -1) && enable) {
            repeatInterval = 7;
        }

        // The camera receives the interval, possibly adjusted just above, together with 1 or 0 for
        // the requested state.
        cameraApi.setTimingReboot(camera, repeatInterval, enable ? 1 : 0, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                RebootDeviceActivity.this.updateLoadingMessage("");
                // The stored state changes only after the camera confirms, so a failed request
                // keeps the previous value.
                autoRebootEnabled = enable ? 1 : 0;
                if (enable) {
                    if (repeatInterval == 7) {
                        tvRepeat.setText(R.string.activity_doorbell_repeat_time_every_week);
                    } else if (repeatInterval == 30) {
                        tvRepeat.setText(R.string.activity_doorbell_repeat_time_every_month);
                    }
                    ly_reboot.setVisibility(View.VISIBLE);

                } else {
                    ly_reboot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure() {
                // This restores the toggle to its state before the tap, since the camera did not
                // apply the change.
                tbAutoReboot.setChecked(!enable);
                showSetFailure();
            }

            @Override
            public void onProgress(Object result, int progress) {
                tbAutoReboot.setChecked(!enable);
                showSetFailure();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void releaseResources() {

    }


    /**
     * 选择是否重启弹窗
     */
    private void showRebootConfirmDialog() {
        // The generic confirm layout's delete_ok, delete_cancel and tv_delete_title views are
        // relabelled below for the reboot question.
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        // The findViewById lookups that follow read views from the content set just above.
        dialog.show();
        TextView delete_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView delete_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        delete_ok.setText(R.string.s_ok);
        delete_cancel.setText(R.string.s_cancel);
        tv_delete_title.setText(R.string.setting_restart_camera_confirm_tip);

        //确认按钮：重启设备
        delete_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // After this loading dialog, either reboot callback calls
                // updateLoadingProgress(0).
                showBlockingLoadingDialog();
                rebootCamera(camera);
            }
        });
        //取消按钮
        delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Both failure helpers first clear the loading message, then show a popup message only when
     * the inherited menuPopup exists.
     */
    public void showGetInfoFailure() {
        updateLoadingMessage("");
        if (menuPopup != null) {
            menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
        }
    }

    public void showSetFailure() {
        updateLoadingMessage("");
        if (menuPopup != null) {
            menuPopup.showMessage(includeLayout, R.string.set_fail);
        }
    }

    public void onRebootSuccess() {
        updateLoadingProgress(0);
        ToastUtil.showToast(this,getResources().getString(R.string.setting_restart_camera_success));
    }

    public void onRebootFailure() {
        updateLoadingProgress(0);
        ToastUtil.showToast(this,getResources().getString(R.string.setting_restart_camera_fail));
    }

    public void rebootCamera(Camera camera) {
        if (camera == null) {
            return;
        }
        // Progress reports are ignored; only success and failure give feedback, each as a toast.
        cameraApi.rebootSystem(camera, new CommandCallback() {
            @Override
            public void onFailure() {
                RebootDeviceActivity.this.onRebootFailure();
            }

            @Override
            public void onProgress(Object o, int i) {
            }

            @Override
            public void onSuccess(Object o) {
                RebootDeviceActivity.this.onRebootSuccess();
            }
        });
    }

}
