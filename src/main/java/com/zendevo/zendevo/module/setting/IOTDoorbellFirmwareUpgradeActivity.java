/*
 * Shows a camera's firmware status and follows an over-the-air upgrade through MQTT progress
 * messages. initLayout reads the current camera, attaches an IotFirmwareUpgradePresenter, asks it
 * for upgrade info and subscribes to the device's topics; the info arrives through the
 * FirmwareUpgradeView callback showFirmwareInfo, which stores upgradeInfo and shows the
 * new-version panel. Progress messages on the device's firmware/progress topic move the bar, and
 * each successful one posts progressChecker, a watchdog on UpgradeHandler that turns a long
 * silence into the failure panel through onUpgradeDone. showOnlyView keeps one of five status
 * panels visible, and once upgradeInfo is known the subscription is renewed in onResume and
 * dropped in onStop.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ProgressUpgrade;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeInfo;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;
import com.zendevo.zendevo.module.setting.firmware.IotFirmwareUpgradePresenter;
import com.zendevo.zendevo.module.setting.view.FirmwareUpgradeView;
import com.zendevo.zendevo.util.CommonUtils;

import com.zendevo.zendevo.iot.mqtt.IotListener;
import com.zendevo.zendevo.iot.mqtt.IotManager;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class IOTDoorbellFirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener, FirmwareUpgradeView {
    @BindView(R.id.btn_upgrade)
    View btn_upgrade;
    @BindView(R.id.ly_firmware_upgade_hlep)
    View ly_firmware_upgade_hlep;
    @BindView(R.id.ly_firmware_upgade_hlep2)
    View ly_firmware_upgade_hlep2;
    @BindView(R.id.progress_upgrade)
    ProgressUpgrade progress_upgrade;
    @BindView(R.id.ll_upgrade_progress)
    View ll_upgrade_progress;
    @BindView(R.id.tv_nosupport_current_version)
    TextView tv_nosupport_current_version;
    @BindView(R.id.ll_nosupport)
    View ll_nosupport;
    @BindView(R.id.tv_latest_current_version)
    TextView tv_latest_current_version;
    @BindView(R.id.ll_latestfirmware)
    View ll_latestfirmware;
    @BindView(R.id.tv_getfirmwaresucc_current_version)
    TextView tv_getfirmwaresucc_current_version;
    @BindView(R.id.tv_getfirmwaresucc_new_version)
    TextView tv_getfirmwaresucc_new_version;
    @BindView(R.id.tv_whats_new)
    TextView tv_whats_new;
    @BindView(R.id.ll_getfirmwaresucc)
    View ll_getfirmwaresucc;
    @BindView(R.id.ll_upgradesucc)
    View ll_upgradesucc;
    @BindView(R.id.ll_upgradefail)
    View ll_upgradefail;

    @BindView(R.id.tv_not_support_a_plat_note)
    TextView tv_not_support_a_plat_note;

    @BindView(R.id.tv_firmware_note)
    TextView tv_firmware_note;

    @BindView(R.id.tv_progress_tip)
    TextView tv_progress_tip;


    private IotFirmwareUpgradePresenter upgradePresenter;
    /**
     * Set by showFirmwareInfo; until then it is null, progressChecker falls back to a fixed
     * 10-second window and the lifecycle methods skip subscribing.
     */
    private IOTFirmwareUpgradeInfo upgradeInfo;
    private Camera camera;
    /**
     * Read from the intent extra "extar_upgrade_immediate" and set again by retry; when true,
     * showFirmwareInfo goes straight to the upgrading state.
     */
    private boolean immediateUpgrade;

    private CountDownTimer countDownTimer;
    /**
     * Wall-clock millis of the last progress message, or of the moment tracking began in
     * onUpgradeFail; progressChecker measures silence from it.
     */
    private long lastProgressTime;
    /**
     * Created in initLayout before the MQTT listener is registered, since the listener's handlers
     * post to it.
     */
    private UpgradeHandler handler;
    private IotListener iotListener;

    // Keeps polling while progress messages arrive; reports a timeout once none came in time
    private Runnable progressChecker = new Runnable() {
        @Override
        public void run() {
            // Example: with a timeout of 60 seconds the check repeats every 3 seconds until more
            // than 60000 ms pass with no message; then what 10000 makes the handler call
            // onUpgradeDone.
            long time = System.currentTimeMillis();
            if (upgradeInfo != null) {
                if ((time - lastProgressTime) <= upgradeInfo.getTimeoutSeconds() * 1000) {
                    handler.postDelayed(progressChecker, 3 * 1000);
                } else {
                    handler.sendEmptyMessage(10000);
                }
            } else if ((time - lastProgressTime) <= 10 * 1000) {
                // Without upgrade info the allowed silence is 10 seconds.
                handler.postDelayed(progressChecker, 3 * 1000);
            } else {
                handler.sendEmptyMessage(10000);

            }
        }
    };

    /**
     * Cancels and forgets the timer, so a second call does nothing.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Moves the screen to the progress view on the first report and maps the device's 0 to 100
     * percentage onto the bar above the 5% set when tracking began.
     */
    public void updateProgress(int progress){
        // Example: a report of 50 gives 5 + 47.5, truncated to 52; 0 gives 5 and 100 gives 100.
        if (progress_upgrade != null) {
            // isShown is false while the bar or any parent panel is hidden, so the first report
            // after a fresh start switches panels and hides the button and note.
            if (!progress_upgrade.isShown()) {
                showOnlyView(ll_getfirmwaresucc);
                btn_upgrade.setVisibility(View.GONE);
                tv_firmware_note.setVisibility(View.GONE);
                ll_upgrade_progress.setVisibility(View.VISIBLE);
            }
            // The first 5% are shown as soon as the upgrade starts
            progress_upgrade.setProgress((int) (5+progress * 0.95));

        }
        // The tip text is set on every report, not just the first.
        tv_progress_tip.setText(R.string.firmwareupgrade_downloading);
    }

    @Override
    public void showFirmwareInfo(IOTFirmwareUpgradeInfo upgradeInfo) {
        // Without a camera the info is dropped and upgradeInfo stays unset.
        if (camera == null) {
            return;
        }
        // The state is first marked HASNEWVERSION and set back to UNKNOW below when the device
        // upgrades itself.
        camera.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
        this.upgradeInfo = upgradeInfo;
        // 设定当前系统版本
        if (camera != null && camera.getDeviceInfo() != null) {
            // The current version reads as the label followed by hardware version, underscore,
            // firmware version, e.g. "H1_2.0".
            tv_getfirmwaresucc_current_version.setText(getString(R.string.firmwareupgrade_current_version) + camera.getDeviceInfo().hardwareVer + "_" + camera.getDeviceInfo().firmwareVer);
        }
        // When the firmware and the user's switch both allow automatic upgrade and the mode is
        // anything but "appForced", the state is left UNKNOW rather than claiming a pending
        // version.
        if (upgradeInfo.isFirmwareSupportAutoUpgrade() && upgradeInfo.isUserAutoUpgradeSwitch() && !"appForced".equals(upgradeInfo.getMode())) {
            camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        }
        tv_getfirmwaresucc_new_version.setText(getString(R.string.firmwareupgrade_upgrade_version) + " : " + upgradeInfo.getVersion());
        tv_whats_new.setText(upgradeInfo.getFirmwareDescription());
        showOnlyView(ll_getfirmwaresucc);

        // Low model range devices get the version info but no upgrade button or notes.
        if (CommonUtils.isLowModelRange(camera.getProductAllInfo())) {
            btn_upgrade.setVisibility(View.GONE);
            tv_not_support_a_plat_note.setVisibility(View.GONE);
            tv_firmware_note.setVisibility(View.GONE);
        } else {
            tv_not_support_a_plat_note.setVisibility(View.GONE);
            tv_firmware_note.setVisibility(View.VISIBLE);
            // Set by the intent extra or by retry, this enters the upgrading view without waiting
            // for a tap and disables the button.
            if (immediateUpgrade) {
                showUpgradingState();
                btn_upgrade.setEnabled(false);
            }
        }
    }

    /**
     * Runs progressChecker and its timeout message on the Looper of the thread that created it;
     * the weak reference lets a finished activity be collected while a check is still queued.
     */
    private static class UpgradeHandler extends Handler {
        WeakReference<IOTDoorbellFirmwareUpgradeActivity> activityRef;

        UpgradeHandler(IOTDoorbellFirmwareUpgradeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 10000 is the timeout message sent by progressChecker.
            if(msg.what == 10000){
                activityRef.get().onUpgradeDone();
            }
        }
    };


    @Override
    protected void releaseResources() {
        // Stops the watchdog and detaches the MQTT listener so no further progress reaches this
        // screen.
        handler.removeCallbacks(progressChecker);
        IotManager.getInstance().removeListener(iotListener);
    }
    @Override
    public void initLayout() {
        // The layout must be set before ButterKnife.bind fills the annotated fields, and initViews
        // must run before the camera check because it loads camera and immediateUpgrade.
        setContentView(R.layout.activity_iot_doorbell_firmware_upgrade);
        ButterKnife.bind(this);
        initViews();
        handler = new UpgradeHandler(this);
        upgradePresenter = new IotFirmwareUpgradePresenter();
        upgradePresenter.attachView(this);
        // With no current camera nothing is fetched and the panels keep their layout defaults.
        if (this.camera != null) {
            final IvyTSLMode tslMode = camera.getIvyTSLMode();
            if (tslMode != null) {
                // Upgrade info is requested and the device's topics subscribed using the product
                // and device ids from its TSL mode.
                upgradePresenter.fetchUpgradeInfo(tslMode.getDeviceId());
                IotManager.getInstance().subscribe(tslMode.getProductId(), tslMode.getDeviceId());
                IotManager.getInstance().addListener(iotListener = new IotListener() {
                    @Override
                    public void onConnectionLost(Throwable cause) {

                    }

                    @Override
                    public void onDeliveryComplete(IMqttDeliveryToken token) {

                    }

                    @Override
                    public void onActionSuccess(IMqttToken token) {

                    }

                    @Override
                    public void onMessageArrived(String topic, String msg, int qos) {
                        // Only the device's own progress topic, shaped like
                        // /device/<productId>/<deviceId>/firmware/progress, is handled; other
                        // topics are ignored.
                        String topicProgress = "/device/" + tslMode.getProductId() + "/" + tslMode.getDeviceId() + "/firmware/progress";
                        if (topicProgress.equals(topic)) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(msg);
                                // The watchdog is refreshed for any message that parses, failure
                                // reports included, before its fields are read.
                                lastProgressTime = System.currentTimeMillis();

                                // Missing or null fields count as false, 0 and false, so a message
                                // without success is treated as a failure.
                                boolean success = jsonObject.isNull("success") ? false : jsonObject.getBoolean("success");
                                int progress = jsonObject.isNull("progress") ? 0 : jsonObject.getInt("progress");
                                boolean complete = jsonObject.isNull("complete") ? false : jsonObject.getBoolean("complete");
                                // A successful report first restarts tracking through
                                // onUpgradeFail, then ends in success if complete or moves the bar
                                // otherwise.
                                if (success) {
                                    onUpgradeFail();
                                    if (complete) {
                                        onUpgradeComplete();
                                    } else {
                                        updateProgress(progress);
                                    }
                                } else {
                                    onUpgradeFailed();
                                }
                            } catch (JSONException e) {
                                // A message that fails to parse is only printed; if the text is
                                // not JSON at all, lastProgressTime is not refreshed either.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onActionFailure(IMqttToken token, Throwable cause) {

                    }
                });
            } else {
                // Without a TSL mode the screen shows the current version as the latest.
                onUpgradeStart();
            }
        }
    }

    /**
     * Acts only once upgradeInfo exists: it hands the info to the presenter's cancelUpgradeTask,
     * hides the upgrade button and note, and shows the progress row when device info is known.
     */
    private void showUpgradingState() {
        if (upgradeInfo != null) {
            upgradePresenter.cancelUpgradeTask(upgradeInfo);
            showOnlyView(ll_getfirmwaresucc);
            btn_upgrade.setVisibility(View.GONE);
            tv_firmware_note.setVisibility(View.GONE);
            if(camera != null && camera.getDeviceInfo() != null){
                ll_upgrade_progress.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.setting_firmwareupgrade));
        // Camera comes from the application's shared attribute store and may be null, which
        // initLayout checks.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        this.immediateUpgrade = this.getIntent().getBooleanExtra("extar_upgrade_immediate", false);
        // The literal is never empty, so both help layouts are always hidden.
        if (!TextUtils.isEmpty("6536")) {
            ly_firmware_upgade_hlep.setVisibility(View.GONE);
            ly_firmware_upgade_hlep2.setVisibility(View.GONE);
        }
    }

    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the other four status panels and shows the given one, so one of the five is visible
     * afterwards; a view outside these five is just made visible.
     */
    private void showOnlyView(View view) {
        switch (view.getId()) {
            case R.id.ll_nosupport:// 不支持自动升级
                hideView(this.ll_latestfirmware);
                hideView(this.ll_getfirmwaresucc);
                hideView(this.ll_upgradesucc);
                hideView(this.ll_upgradefail);
                break;
            case R.id.ll_latestfirmware:// 最新版本
                hideView(this.ll_nosupport);
                hideView(this.ll_getfirmwaresucc);
                hideView(this.ll_upgradesucc);
                hideView(this.ll_upgradefail);
                break;
            // 发现新版本
            case R.id.ll_getfirmwaresucc:
                hideView(this.ll_nosupport);
                hideView(this.ll_latestfirmware);
                hideView(this.ll_upgradesucc);
                hideView(this.ll_upgradefail);
                break;
            // 升级成功
            case R.id.ll_upgradesucc:
                // Reaching the success panel clears the stored upgrade time and saves the camera,
                // ending the record that onUpgradeFail started.
                if (camera != null) {
                    camera.setUpgradeTime("");
                    CameraStore.updateCamera(camera);
                }
                hideView(this.ll_nosupport);
                hideView(this.ll_latestfirmware);
                hideView(this.ll_getfirmwaresucc);
                hideView(this.ll_upgradefail);
                break;
            // 升级失败
            case R.id.ll_upgradefail:
                hideView(this.ll_nosupport);
                hideView(this.ll_latestfirmware);
                hideView(this.ll_getfirmwaresucc);
                hideView(this.ll_upgradesucc);
                break;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Final success step: stops the bar, resets the firmware state, clears the camera's device and
     * product info, then stops presenter polling.
     */
    public void onUpgradeSuccess() {
        showOnlyView(ll_upgradesucc);
        if (progress_upgrade != null) {
            progress_upgrade.stop();
        }
        camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        camera.setDeviceInfo(null);
        camera.setProductAllInfo(null);
        upgradePresenter.stopPolling();
    }

    /**
     * Ends tracking on a failure report: failure panel, unsubscribe, and the watchdog removed so
     * it cannot fire onUpgradeDone later.
     */
    public void onUpgradeFailed() {
        showOnlyView(ll_upgradefail);
        if (progress_upgrade != null) {
            progress_upgrade.stop();
        }
        if (upgradeInfo != null) {
            IotManager.getInstance().unsubscribe(upgradeInfo.getProductId(), upgradeInfo.getDeviceId());
        }
        handler.removeCallbacks(progressChecker);
    }

    @Override
    public void onUpgradeStart() {
        // Marks the camera as on the latest version and fills that panel's version text.
        camera.setFirmwareState(EFirmwareVersion.LATESTVERSION);
        if (camera != null && camera.getDeviceInfo() != null) {
            tv_latest_current_version.setText(getString(R.string.firmwareupgrade_current_version) + camera.getDeviceInfo().hardwareVer + "_" + camera.getDeviceInfo().firmwareVer);
        }
        showOnlyView(ll_latestfirmware);
    }

    /**
     * Reached through the handler when the watchdog times out; shows the failure panel and clears
     * the camera's upgrading flag.
     */
    @Override
    public void onUpgradeDone() {
        updateLoadingProgress(0);
        showOnlyView(ll_upgradefail);
        camera.setIsFirmwareUpgrading(false);
    }

    /**
     * Called for every successful progress report: marks the camera upgrading, stores the current
     * millis as upgrade time and persists it, puts the bar at its 5% start and posts
     * progressChecker.
     */
    @Override
    public void onUpgradeFail() {
        camera.setIsFirmwareUpgrading(true);
        if (camera != null) {
            camera.setUpgradeTime("" + System.currentTimeMillis());
            CameraStore.updateCamera(camera);
        }
        if (progress_upgrade != null) {
            progress_upgrade.setProgress(5);
        }
        handler.post(progressChecker);
        lastProgressTime = System.currentTimeMillis();
    }

    /**
     * Returns to the new-version panel with the upgrade button shown and the bar restarted from 0.
     */
    public void resetUpgradeView(){
        showOnlyView(ll_getfirmwaresucc);
        btn_upgrade.setVisibility(View.VISIBLE);
        tv_firmware_note.setVisibility(View.GONE);
        progress_upgrade.stop();
        progress_upgrade.setProgress(0);
        progress_upgrade.start();
    }
    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_navigate_left:
                finish();
                this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            // A tap enters the upgrading state; the button itself is not disabled here.
            case R.id.btn_upgrade:
                showUpgradingState();
                break;
            // Retry needs a reachable camera: when checkHandle is true it resets the view, sets
            // immediateUpgrade so showFirmwareInfo enters the upgrading state again, resubscribes
            // and replays the stored info; otherwise an offline toast is shown and the screen
            // closes.
            case R.id.btn_retry:
                // With no camera the tap does nothing.
                if(camera != null){
                    if (camera.checkHandle()) {
                        resetUpgradeView();
                        this.immediateUpgrade = true;
                        if (this.upgradeInfo != null) {
                            IotManager.getInstance().subscribe(upgradeInfo.getProductId(), upgradeInfo.getDeviceId());
                            showFirmwareInfo(this.upgradeInfo);
                        }
                        showOnlyView(ll_getfirmwaresucc);
                    } else {
                        ToastUtil.show(R.string.s_camera_outline);
                        finish();
                    }

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when BaseActivity redirected this instance to the launch screen before initLayout.
        if (upgradePresenter != null) {
            upgradePresenter.detachView();
            cancelCountDown();
            upgradePresenter.stopPolling();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subscription follows visibility: renewed on each resume and dropped on stop, once
        // upgradeInfo exists.
        if(upgradeInfo != null){
            IotManager.getInstance().subscribe(upgradeInfo.getProductId(),upgradeInfo.getDeviceId());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(upgradeInfo != null){
            IotManager.getInstance().unsubscribe(upgradeInfo.getProductId(),upgradeInfo.getDeviceId());
        }
    }

    /**
     * The subscription and watchdog end before the success view is shown, so the watchdog cannot
     * turn a finished upgrade into a timeout failure.
     */
    public void onUpgradeComplete(){
        if(upgradeInfo != null) {
            IotManager.getInstance().unsubscribe(upgradeInfo.getProductId(), upgradeInfo.getDeviceId());
        }
        handler.removeCallbacks(progressChecker);
        onUpgradeSuccess();
    }
}
