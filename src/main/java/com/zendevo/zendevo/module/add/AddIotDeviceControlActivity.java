/*
 * Drives the last stage of adding an IoT device: it animates a progress bar while polling the
 * server to learn whether the device behind the passed token has been bound, then shows either a
 * success panel for naming it or a failure panel. initLayout reads the token, UID and camera type
 * from the intent, fills suggested names and calls startProgress, which starts the countdown timer
 * and posts the first bind check on the shared Handler. The check reposts itself every two seconds
 * until the server returns a device id or 100 seconds pass. The name is sent by commitDeviceName,
 * and every button routes through onClick to the next screen.
 */
package com.zendevo.zendevo.module.add;

import static com.zendevo.zendevo.entity.EAddCameraType.TYPE_ALARM_HOST_1;
import static com.zendevo.zendevo.entity.EAddCameraType.TYPE_ALARM_HOST_2;
import static com.zendevo.zendevo.entity.EAddCameraType.TYPE_ALARM_HOST_3;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.IPCInfoQRCodeView;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.request.BindDeviceCheckRequest;
import com.zendevo.zendevo.request.SetIotDevicePropertyRequest;
import com.zendevo.zendevo.request.UpdateDeviceName;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AddIotDeviceControlActivity extends BaseActivity {


    /**
     * These fields are package-visible so the generated binder in this package can assign them
     * directly; they become null after unbind, which is why some asynchronous callbacks below
     * check them first.
     */
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tv_add_fail_detail)
    TextView tv_add_fail_detail;
    @BindView(R.id.iv_add_anim)
    ImageView iv_add_anim;

    @BindView(R.id.tv_add_device_tip)
    TextView tv_add_device_tip;

    @BindView(R.id.tv_registe_server_tip)
    TextView tv_registe_server_tip;
    @BindView(R.id.ll_add_device_success)
    LinearLayout ll_add_device_success;
    @BindView(R.id.ll_add_device_faild)
    LinearLayout ll_add_device_faild;
    @BindView(R.id.ll_add_device_reset)
    LinearLayout ll_add_device_reset;

    @BindView(R.id.et_device_name)
    EditText et_device_name;


    @BindView(R.id.fl_device_name)
    FlowLayout fl_device_name;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout btn_navigate_left;

    @BindView(R.id.tv_add_camera_progress)
    TextView tv_add_camera_progress;
    @BindView(R.id.pb_add_camera)
    ProgressBar pb_add_camera;
    @BindView(R.id.ll_add_loading)
    View ll_add_loading;
    @BindView(R.id.ll_save_uid_qr_code)
    View ll_save_uid_qr_code;
    @BindView(R.id.tb_open_qr_code_save)
    ToggleButton tb_open_qr_code_save;
    @BindView(R.id.ipc_info_qr_code)
    IPCInfoQRCodeView ipc_info_qr_code;

    /**
     * Device UID from the intent; it is passed together with the chosen name to the QR code view.
     */
    private String uid;
    /**
     * Assigned only from the bind check's data field; commitDeviceName sends it with both rename
     * requests.
     */
    private String deviceId;
    /**
     * Ordinal of an EAddCameraType; it defaults to the doorbell ordinal when the intent has none.
     */
    private int cameraType;
    /**
     * True when the UID matches the pattern in initLayout; it selects the suggested names, the QR
     * option, the default name and where cancel and try-again lead.
     */
    private boolean isUidDevice;
    private Handler handler;
    /**
     * Sent with each bind check to identify the pending device.
     */
    private String iotToken;
    /**
     * Displayed percentage: 0 means not started, the timers cap it at 99, and only a confirmed
     * bind sets it to 100.
     */
    private int progress = 0;
    private CountDownTimer progressTimer;

    /**
     * Set by startProgress; the 100000 ms polling deadline is measured from this value.
     */
    private long startTime;

    @Override
    public void initLayout() {

        setContentView(R.layout.add_iot_device_control_view);
        // Binding must follow setContentView so the lookups find the inflated views.
        ButterKnife.bind(this);
        AppState.activityStack.add(this);

        navigateTitle.setText(R.string.add_device);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_add_anim.getDrawable();
        animationDrawable.start();
        // Created before startProgress because that call posts the first bind check on this
        // handler.
        handler = new Handler();

        Intent intent = getIntent();
        iotToken = intent.getStringExtra("add_iot_token");
        uid = intent.getStringExtra("add_device_uid");
        // Needs 21 letters or digits, then one of A to D in either case, then at least one more
        // letter or digit, so the shortest accepted UID has 23 characters; an empty or missing
        // extra gives false.
        isUidDevice = !TextUtils.isEmpty(uid) && uid.matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$");
        cameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
        startProgress();
        // 给 FlowLayout 添加常用名称
        if (isUidDevice) {
            List<String> defaultList = new ArrayList<>();
            defaultList.add(getString(R.string.s_living_room));
            defaultList.add(getString(R.string.s_doorway));
            defaultList.add(getString(R.string.s_corridor));
            defaultList.add(getString(R.string.s_garage));
            defaultList.add(getString(R.string.s_kitchen));
            defaultList.add(getString(R.string.s_balcony));
            defaultList.add(getString(R.string.s_bed_room));
            defaultList.add(getString(R.string.s_garden));
            fl_device_name.setItems(defaultList);
        } else {
            List<String> defaultList = new ArrayList<>();
            // Non-UID devices other than the three alarm host types get an empty suggestion list.
            if (cameraType == TYPE_ALARM_HOST_1.ordinal() || cameraType == TYPE_ALARM_HOST_2.ordinal() || cameraType == TYPE_ALARM_HOST_3.ordinal()) {
                defaultList.add(getString(R.string.s_living_room));
                defaultList.add(getString(R.string.s_doorway));
                defaultList.add(getString(R.string.front_door));
                defaultList.add(getString(R.string.back_door));
                defaultList.add(getString(R.string.s_kitchen));
                defaultList.add(getString(R.string.s_bed_room));
            }
            fl_device_name.setItems(defaultList);
        }

        if (isUidDevice) {
            ll_save_uid_qr_code.setVisibility(View.VISIBLE);
        } else {
            ll_save_uid_qr_code.setVisibility(View.GONE);
        }
        // Tapping a suggestion copies its text into the name field, where the user can still edit
        // it.
        fl_device_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(View view, int position) {
                et_device_name.setText(((CheckBox) view).getText());
            }
        });
        // The back arrow is hidden here, so the user leaves through the cancel, try-again or
        // commit paths.
        btn_navigate_left.setVisibility(View.GONE);

    }

    @Override
    protected void releaseResources() {
        // Stopping the timer and clearing every pending Handler post halts further bind polls, the
        // delayed success panel and the delayed return to the main screen once the activity goes
        // away.
        cancelCountDown();
        handler.removeCallbacksAndMessages(null);
        AppState.activityStack.remove(this);
    }

    /**
     * 提交设备名称
     */
    private void commitDeviceName() {
        String deviceName = et_device_name.getText().toString();
        final String name;
        // An empty field falls back to a default name chosen in the same order as showAddSuccess:
        // the alarm host types first, then UID cameras, then all other devices.
        if (TextUtils.isEmpty(deviceName)) {
            if (cameraType == TYPE_ALARM_HOST_1.ordinal()) {
                name = getString(R.string.s_alarm_host1);
            } else if (cameraType == TYPE_ALARM_HOST_2.ordinal()) {
                name = getString(R.string.s_alarm_host2);
            } else if (cameraType == TYPE_ALARM_HOST_3.ordinal()) {
                name = getString(R.string.s_alarm_host3);
            } else if (isUidDevice) {
                name = getString(R.string.s_my_camera);
            } else {
                name = getString(R.string.s_my_devices);
            }
        } else {
            name = deviceName;
        }
        // Non-UID devices also get the name written as a device property, converted with
        // toUnicode16; this request has no callback and runs alongside the rename below.
        if (!isUidDevice) {
            String unicode16_deviceName = RandomUtils.toUnicode16(name);
            Logger.debug("AddIotDeviceControlActivity","UpdateDeviceNameEntity AddIotDeviceControlActivity unicode16_deviceName:" + unicode16_deviceName);
            SetIotDevicePropertyRequest propertyRequest = new SetIotDevicePropertyRequest(deviceId, "dp_sensor_name", unicode16_deviceName);
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequestWithMethod(2, null, propertyRequest).build());
        }
        showBlockingLoadingDialog();
        // deviceId is set only by a bind check that returned a non-empty id.
        UpdateDeviceName request = new UpdateDeviceName(deviceId, name, null);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                if (isUidDevice) {
                    // The fields are checked for null because the activity may have been unbound
                    // before the response arrives.
                    if (tb_open_qr_code_save != null && tb_open_qr_code_save.isChecked()) {
                        if (ipc_info_qr_code != null) {
                            ipc_info_qr_code.generate(uid, name);
                        }
                    }
                }
                // Returns to the main screen after 4000 ms; releaseResources removes this post if
                // the activity closes first.
                handler.postDelayed(() -> goToMain(), 4000);
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                updateLoadingMessage("");
                // Error 20216 gets its own message; every other code shows the generic
                // rename-failure message.
                if (errorCode == 20216) {
                    if (menuPopup != null && includeLayout != null) {
                        includeLayout.setVisibility(View.VISIBLE);
                        menuPopup.showMessage(includeLayout, R.string.camera_alexa_modification_failed);
                    }
                } else {
                    if (menuPopup != null && includeLayout != null) {
                        includeLayout.setVisibility(View.VISIBLE);
                        menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
                    }
                }
            }

            private void goToMain() {
                updateLoadingMessage("");
                CommonUtils.finishActivitiesN();
                ActivityNavigator.openActivity(AddIotDeviceControlActivity.this, MainActivity.class, true);
            }
        }, request).build());
    }


    /**
     * 设备添加界面的onClick方法
     */
    @OnClick
    public void onClick(View view) {
        // Every bound button lands here, and the view id picks the action.
        switch (view.getId()) {
            // 设备自定名称
            case R.id.btn_add_device_name_commit:
                commitDeviceName();
                break;
            //点击关闭按钮关闭页面
            case R.id.btn_cancel:
                // UID devices only finish activities; other devices also reopen
                // AddDeviceChooseActivity.
                if (isUidDevice) {
                    finish();
                    CommonUtils.finishActivitiesN();
                } else {
                    CommonUtils.finishActivitiesN();
                    ActivityNavigator.openActivity(this, AddDeviceChooseActivity.class, true);
                }
                break;
            case R.id.btn_navigate_left:
                finish();
                CommonUtils.finishActivitiesN();
                ActivityNavigator.openActivity(this, MainActivity.class, true);
                break;
            case R.id.btn_try_again:
                // Try again restarts from NewAddDeviceChoiceActivity for UID devices and from
                // AddAlarmHostActivity otherwise.
                if (isUidDevice) {
                    CommonUtils.finishActivitiesN();
                    ActivityNavigator.openActivity(this, NewAddDeviceChoiceActivity.class, true);
                } else {
                    CommonUtils.finishActivitiesN();
                    ActivityNavigator.openActivity(this, AddAlarmHostActivity.class, true);
                }
                break;
            case R.id.tb_open_qr_code_save:
                // Stores the toggle state so showAddSuccess can restore it the next time a device
                // is added.
                AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                appPrefs.setDeviceSaveQrCodeToLocal(tb_open_qr_code_save.isChecked());
                break;
        }
    }

    /**
     * Each run sends one bind check. Every path that reposts it waits 2000 ms and stops once
     * 100000 ms have passed since startTime, which allows roughly 50 checks at most.
     */
    private Runnable checkBoundRunnable = new Runnable() {
        @Override
        public void run() {
            BindDeviceCheckRequest checkRequest = new BindDeviceCheckRequest(iotToken);
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object result) {
                    if (result != null) {
                        Logger.debug("AddIotDeviceControlActivity","BindDeviceCheckIsBoundEntity obj:" + result.toString());
                        JSONObject jsonObject = (JSONObject) result;
                        try {
                            // A null data field and an empty string both mean the device is not
                            // bound yet; a non-empty string is the new device id.
                            if (!jsonObject.isNull("data")) {
                                deviceId = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(deviceId)) {
                                    // 已绑定
                                    if (tv_add_camera_progress != null) {
                                        // The timer is cancelled before progress is set to 100 so
                                        // a pending tick cannot change it; the 500 ms delay keeps
                                        // 100% visible before the success panel appears.
                                        cancelCountDown();
                                        progress = 100;
                                        tv_add_camera_progress.setText(progress + "%");
                                        pb_add_camera.setProgress(progress);
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showAddSuccess();
                                            }
                                        }, 500);
                                    }
                                } else {
                                    // 未绑定
                                    if (System.currentTimeMillis() - startTime < 100000) {
                                        handler.postDelayed(checkBoundRunnable, 2000);
                                    } else {
                                        showAddFailed(R.string.add_camera_setup_add_repeat_tip_1);
                                    }
                                }
                            } else {
                                // 未绑定
                                if (System.currentTimeMillis() - startTime < 100000) {
                                    handler.postDelayed(checkBoundRunnable, 2000);
                                } else {
                                    showAddFailed(R.string.add_camera_setup_add_repeat_tip_1);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Request request, int errorCode, String errorMsg) {
                    if (System.currentTimeMillis() - startTime < 100000) {
                        handler.postDelayed(checkBoundRunnable, 2000);
                    } else {
                        // After the deadline, error 20042 shows no failure panel, while every
                        // other code does.
                        if (errorCode != 20042) {
                            showAddFailed(R.string.add_camera_setup_add_repeat_tip_1);
                        }
                    }
                }
            }, checkRequest).build());
        }
    };

    private void startProgress() {
        startTime = System.currentTimeMillis();
        // The zero check keeps a repeated call from resetting the bar; the bind check is posted
        // either way.
        if (progress == 0) {
            progress = 10;
            tv_add_camera_progress.setText(progress + "%");
            pb_add_camera.setProgress(progress);
            // Ten seconds with 50 ticks gives a 200 ms interval, which moves the bar from 10 to
            // roughly 60.
            startCountDown(10, 50);
        }
        handler.post(checkBoundRunnable);
    }

    /**
     * Runs for seconds * 1000 ms, ticking every seconds * 1000 / tickCount ms, one percent per
     * tick. It does nothing while another timer is set, so callers must cancel first.
     */
    private void startCountDown(int seconds, int tickCount) {
        int millisPerSecond = 1000;
        if (progressTimer == null && tv_add_camera_progress != null) {
            // The interval uses integer milliseconds: for (88, 39) it is 88000 / 39 = 2256 ms.
            progressTimer = new CountDownTimer(seconds * millisPerSecond, seconds * millisPerSecond / tickCount) {
                @Override
                public void onFinish() {
                    // If the first phase ends below 80, a slower 88-second phase follows.
                    // cancelCountDown must come first because startCountDown ignores calls while
                    // progressTimer is set. Example: the bar stands near 60 after the first phase,
                    // and 39 more ticks bring it to the 99 cap.
                    if (progress > 0 && progress < 80) {
                        cancelCountDown();
                        startCountDown(88, 39);
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (tv_add_camera_progress != null) {
                        // Holding at 99 leaves the final step to 100 for the confirmed bind.
                        if (progress != 99) {
                            progress++;
                            tv_add_camera_progress.setText(progress + "%");
                            pb_add_camera.setProgress(progress);
                        }
                    }
                }
            }.start();
        }
    }

    private void cancelCountDown() {
        // Nulling the field lets startCountDown create a new timer.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * 添加设备失败
     */
    public void showAddFailed(int tipId) {
        // Stops the timer so the bar no longer advances behind the failure panel; tipId is a
        // string resource id.
        cancelCountDown();
        ll_add_loading.setVisibility(View.GONE);
        iv_add_anim.setVisibility(View.GONE);
        tv_add_device_tip.setVisibility(View.GONE);
        tv_registe_server_tip.setVisibility(View.GONE);
        navigateTitle.setText(R.string.s_add_failed);
        ll_add_device_success.setVisibility(View.GONE);
        ll_add_device_reset.setVisibility(View.GONE);
        ll_add_device_faild.setVisibility(View.VISIBLE);
        tv_add_fail_detail.setText(tipId);
    }


    /**
     * 添加设备成功
     */
    public void showAddSuccess() {
        // Prefills the same default name that commitDeviceName would use for an empty field.
        if (cameraType == TYPE_ALARM_HOST_1.ordinal()) {
            et_device_name.setText(R.string.s_alarm_host1);
        } else if (cameraType == TYPE_ALARM_HOST_2.ordinal()) {
            et_device_name.setText(R.string.s_alarm_host2);
        } else if (cameraType == TYPE_ALARM_HOST_3.ordinal()) {
            et_device_name.setText(R.string.s_alarm_host3);
        } else if (isUidDevice) {
            et_device_name.setText(R.string.s_my_camera);
        } else {
            et_device_name.setText(R.string.s_my_devices);
        }
        ll_add_loading.setVisibility(View.GONE);
        iv_add_anim.setVisibility(View.GONE);
        tv_add_device_tip.setVisibility(View.GONE);
        tv_registe_server_tip.setVisibility(View.GONE);

        ll_add_device_faild.setVisibility(View.GONE);
        ll_add_device_reset.setVisibility(View.GONE);
        ll_add_device_success.setVisibility(View.VISIBLE);
        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        // Restores the toggle from the value that onClick saved.
        tb_open_qr_code_save.setChecked(appPrefs.isDeviceSaveQrCodeToLocal());
    }
}
