/*
 * Drives the firmware upgrade screen for the current camera. A presenter reports the firmware
 * state through the TabView callbacks, which pick one of five mutually exclusive status panels,
 * and starting an upgrade hands the download URI to the presenter. Progress then comes from JSON
 * state events on the handler that onResume gives to a CallStateService thread: download progress
 * fills the bar from 5 to 50, then a 180-second countdown fills it to 100 and shows success. A
 * watchdog runnable checks lastUpdateTime every 3 seconds and forces that second phase if no event
 * came within 180 seconds.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ProgressUpgrade;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.module.setting.view.TabView;
import com.zendevo.zendevo.module.setting.firmware.FirmwareUpgradePresenter3;
import com.zendevo.zendevo.service.CallStateService;
import com.zendevo.zendevo.util.CommonUtils;

import java.lang.ref.WeakReference;

public class FirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener, TabView {
    TextView tv_nosupport_current_version;

    TextView tv_latest_current_version;

    TextView tv_getfirmwaresucc_new_version;

    TextView tv_getfirmwaresucc_current_version;

    TextView tv_whats_new;

    ProgressUpgrade progress_upgrade;

    TextView tv_progress_tip;

    View ll_nosupport;

    View ll_latestfirmware;

    View ll_getfirmwaresucc;

    View ll_upgradesucc;

    View ll_upgradefail;

    View ly_firmware_upgade_hlep;

    View ly_firmware_upgade_hlep2;

    View ll_upgrade_progress;

    View btn_upgrade;

    TextView tv_firmware_note;

    TextView tv_not_support_a_plat_note;

    /**
     * Set by showSettingItem and read by startUpgrade and the retry button; startUpgrade does
     * nothing while it is null.
     */
    private com.zendevo.zendevo.module.setting.model.FirmwareInfo firmwareInfo;

    /**
     * Created only when null and reset to null only by cancelCountDown, so at most one countdown
     * exists.
     */
    private CountDownTimer countDownTimer;

    /**
     * Comes from the launching intent; when true, showSettingItem starts the upgrade itself
     * instead of waiting for the button. Retry sets it to true.
     */
    private boolean upgradeImmediate;

    private Camera camera;

    private FirmwareUpgradePresenter3 presenter;

    private CallStateService upgradeService;

    /**
     * Created in initLayout; receives the watchdog timeout message and the state events.
     */
    private FirmwareUpgradeHandler handler;

    /**
     * Time of the last accepted state event or of the upgrade start; progressChecker measures its
     * 180-second window from here.
     */
    private long lastUpdateTime;

    /**
     * Read once in initLayout from the presenter. True means an upgrade was already running
     * when the screen opened.
     */
    private boolean isUpgrading = false;

    /**
     * Runs on handler; it is stopped with removeCallbacks by startProgressWatch, setItemIndex,
     * showItemError and releaseResources.
     */
    private Runnable progressChecker = new Runnable() {
        @Override
        public void run() {
            // 180秒内有进度事件则继续检查，否则发送超时消息
            if (System.currentTimeMillis() - lastUpdateTime <= 180 * 1000) {
                handler.postDelayed(progressChecker, 3000);
            } else {
                // Example: with the last event 181 seconds ago, 181000 exceeds 180000, so the loop
                // ends and message 10000 makes the handler call setItemIndex(100).
                handler.sendEmptyMessage(10000);
            }
        }
    };

    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the current camera from the application's attribute store and the immediate-upgrade
     * flag from the intent; camera may be null, which onResume and showSettingItem check.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.setting_firmwareupgrade));
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        upgradeImmediate = getIntent().getBooleanExtra("extar_upgrade_immediate", false);
        if(!TextUtils.isEmpty("6536")) {
            ly_firmware_upgade_hlep.setVisibility(View.GONE);
            ly_firmware_upgade_hlep2.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the upgrade request, then switches to the progress layout. If an upgrade was already
     * running when the screen opened, device-info polling starts and the bar jumps to 100.
     */
    private void startUpgrade() {
        if (firmwareInfo != null) {
            presenter.upgradeFirmware(camera, firmwareInfo.downloadUri);
            showStatusView(ll_getfirmwaresucc);
            btn_upgrade.setVisibility(View.GONE);
            tv_firmware_note.setVisibility(View.GONE);
            if (null != camera && null != camera.getDeviceInfo()) {
                if (isUpgrading) {
                    // 立即开始轮询设备信息
                    presenter.startDeviceInfoPolling(camera);
                    ll_upgrade_progress.setVisibility(View.VISIBLE);
                    progress_upgrade.setProgress(100);
                } else {
                    ll_upgrade_progress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Keeps the five status panels mutually exclusive: each case hides the other four, then the
     * given view is shown. Any other ID only makes that view visible. The success case also clears
     * the camera's upgrade time and saves the camera.
     */
    private void showStatusView(View view) {
        switch (view.getId()) {
            case R.id.ll_nosupport:
                hideView(ll_latestfirmware);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradesucc);
                hideView(ll_upgradefail);
                break;
            case R.id.ll_latestfirmware:
                hideView(ll_nosupport);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradesucc);
                hideView(ll_upgradefail);
                break;
            case R.id.ll_getfirmwaresucc:
                hideView(ll_nosupport);
                hideView(ll_latestfirmware);
                hideView(ll_upgradesucc);
                hideView(ll_upgradefail);
                break;
            case R.id.ll_upgradesucc:
                if (null != camera) {
                    camera.setUpgradeTime("");
                    CameraStore.updateCamera(camera);
                }
                hideView(ll_nosupport);
                hideView(ll_latestfirmware);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradefail);
                break;
            case R.id.ll_upgradefail:
                hideView(ll_nosupport);
                hideView(ll_latestfirmware);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradesucc);
                break;
            default:
                break;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onTick measures remaining time against a fixed 180 seconds; the only caller passes 180000
     * ms.
     */
    private void startCountDown(long timeoutMs) {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(timeoutMs, 1000) {
                // Example: with 90000 ms left, 180 - 90 = 90 and 50 * 90 / 180.0 = 25, so the bar
                // reads 75; near the start, with about 180 seconds left, it reads 50.
                @Override
                public void onTick(long millisUntilFinished) {
                    // 进度在倒计时期间从50推进到100
                    if (progress_upgrade != null)
                        progress_upgrade.setProgress(50 + (int) ((50 * ((180 - (int) (millisUntilFinished / 1000))) / 180.0)));
                }

                @Override
                public void onFinish() {
                    showStatusView(ll_upgradesucc);
                    if (progress_upgrade != null)
                        progress_upgrade.stopAnimation();
                    camera.setFirmwareState(EFirmwareVersion.UNKNOW);
                    camera.setDeviceInfo(null);
                    camera.setProductAllInfo(null);
                }
            }.start();
        }
    }

    /**
     * Also nulls the field so a later startCountDown can build a new timer.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a camera nothing is listened for. Each resume hands the camera's handler number
        // and the handler to the service and runs it on a new thread, which onPause stops.
        if (camera == null) {
            return;
        }
        upgradeService.setHandlerNO(camera.getHandlerNO());
        upgradeService.setHandler(handler);
        new Thread(upgradeService).start();
        // Turns off the camera's low-power sleep on every resume.
        camera.setLowPowerSleepEnable(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        upgradeService.stop();
    }

    /**
     * Holds the activity weakly so the handler itself does not keep it reachable.
     */
    private static class FirmwareUpgradeHandler extends Handler {
        WeakReference<FirmwareUpgradeActivity> activityRef;

        FirmwareUpgradeHandler(FirmwareUpgradeActivity activity) {
            activityRef = new WeakReference<FirmwareUpgradeActivity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // 10000 is the watchdog timeout; 42019 carries a state event as a JSON String in obj.
            switch (message.what) {
                // setItemIndex(100) maps to bar value 50, which ends the download phase and starts
                // the countdown.
                case 10000:
                    activityRef.get().setItemIndex(100);
                    break;
                case 42019:
                    handleStateMessage((String) message.obj, activityRef.get());
                    break;
                default:
                    break;
            }
        }

        /**
         * Missing state, progress or Errno count as 0. A nonzero Errno shows the failure panel
         * without refreshing lastUpdateTime. Otherwise the timestamp is refreshed for any state; 0
         * starts the progress watch, 1 forwards the download percentage, 2 shows failure and 3
         * counts as a finished download. Other states change nothing more, and malformed JSON is
         * logged and ignored.
         */
        private void handleStateMessage(String eventData, FirmwareUpgradeActivity activity) {
            Log.e(FirmwareUpgradeActivity.class.getSimpleName(), "event message(CGI_ONLINE_UPGRADE_STATE):" + eventData);
            if (TextUtils.isEmpty(eventData))
                return;
            try {
                org.json.JSONObject object = new org.json.JSONObject(eventData);
                int state = object.isNull("state") ? 0 : object.getInt("state");
                int progress = object.isNull("progress") ? 0 : object.getInt("progress");
                int errorCode = object.isNull("Errno") ? 0 : object.getInt("Errno");
                if (errorCode != 0) {
                    activity.showItemError();
                    return;
                }
                activity.lastUpdateTime = System.currentTimeMillis();
                switch (state) {
                    case 0:
                        activity.startProgressWatch();
                        break;
                    case 1:
                        activity.setItemIndex(progress);
                        break;
                    case 2:
                        activity.showItemError();
                        break;
                    case 3:
                        activity.setItemIndex(100);
                        break;
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enters the second phase: starts the 180-second countdown unless the upgrade was already
     * running at open, and stops the watchdog in both cases.
     */
    public void startProgressWatch() {
        if (!isUpgrading) { // 开始180秒倒计时
            startCountDown(180000);
        }
        handler.removeCallbacks(progressChecker);
    }

    @Override
    public void showSettingItem(com.zendevo.zendevo.module.setting.model.FirmwareInfo info) {
        // Current version reads hardware_firmware. For type 1 the new version puts
        // firmwareInfo.version in the hardware part, for types 2 and 3 in the firmware part; other
        // types leave that text as it was.
        if(camera == null) {
            return;
        }
        camera.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
        firmwareInfo = info;
        if (null != camera && null != camera.getDeviceInfo()) {
            tv_getfirmwaresucc_current_version.setText(getString(R.string.firmwareupgrade_current_version)
                    + camera.getDeviceInfo().hardwareVer
                    + "_"
                    + camera.getDeviceInfo().firmwareVer);
        }
        if (firmwareInfo.type == 1 && null != camera.getDeviceInfo()) {
            tv_getfirmwaresucc_new_version.setText(getString(R.string.firmwareupgrade_upgrade_version)
                    + firmwareInfo.version
                    + "_"
                    + camera.getDeviceInfo().firmwareVer);
        }
        else if ((firmwareInfo.type == 2 || firmwareInfo.type == 3) && null != camera.getDeviceInfo()) {
            tv_getfirmwaresucc_new_version.setText(getString(R.string.firmwareupgrade_upgrade_version)
                    + camera.getDeviceInfo().hardwareVer
                    + "_"
                    +
                    firmwareInfo.version);
        }
        tv_whats_new.setText(firmwareInfo.description);
        showStatusView(ll_getfirmwaresucc);

        // Low-range models get no upgrade button or notes. Otherwise, with upgradeImmediate the
        // upgrade starts at once and the button is disabled.
        if (CommonUtils.isLowModelRange(camera.getProductAllInfo())) {
            tv_not_support_a_plat_note.setVisibility(View.GONE);
            btn_upgrade.setVisibility(View.GONE);
            tv_firmware_note.setVisibility(View.GONE);
        } else {
            tv_not_support_a_plat_note.setVisibility(View.GONE);
            tv_firmware_note.setVisibility(View.VISIBLE);
            if(upgradeImmediate) {
                startUpgrade();
                btn_upgrade.setEnabled(false);
            }
        }
    }

    @Override
    public void setItemIndex(int index) {
        if (progress_upgrade != null) {
            if (!progress_upgrade.isShown()) {
                showStatusView(ll_getfirmwaresucc);
                btn_upgrade.setVisibility(View.GONE);
                tv_firmware_note.setVisibility(View.GONE);
                if (null != camera && null != camera.getDeviceInfo()) {
                    if (isUpgrading) {
                        ll_upgrade_progress.setVisibility(View.VISIBLE);
                    } else {
                        ll_upgrade_progress.setVisibility(View.VISIBLE);
                    }
                }
            }
            // 下载进度映射到5~50
            int progress = (int) (5 + index * 0.45);
            progress_upgrade.setProgress(progress);
            if (50 <= progress) {
                upgradeService.stop();
                handler.removeCallbacks(progressChecker);
                startProgressWatch();
            }
        }
        // Set even when the bar is null.
        tv_progress_tip.setText(R.string.firmwareupgrade_downloading);
    }

    @Override
    public void showItemError() {
        // 显示失败布局
        showStatusView(ll_upgradefail);
        if (progress_upgrade != null)
            progress_upgrade.stopAnimation();
        // Stops the watchdog and the countdown so neither can act after the failure.
        handler.removeCallbacks(progressChecker);
        cancelCountDown();
    }

    @Override
    public void hideItem() {
        // Acts only when menuPopup is set: brings back the upgrade button and note, hides the
        // progress area and shows an upgrade-failed message.
        if (menuPopup != null) {
            btn_upgrade.setVisibility(View.VISIBLE);
            tv_firmware_note.setVisibility(View.VISIBLE);
            ll_upgrade_progress.setVisibility(View.GONE);
            menuPopup.showMessage(includeLayout,
                    R.string.activity_firmware_upgrade_doorbell_upgrade_failed);
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_firmware_upgrade);
        ButterKnife.bind(this);
        // Must run before loadFirmwareState, which receives the camera set here.
        initViews();
        presenter = new FirmwareUpgradePresenter3();
        presenter.attachView(this);
        presenter.loadFirmwareState(camera);
        isUpgrading = presenter.isUpgrading(camera);
        handler = new FirmwareUpgradeHandler(this);
        upgradeService = new CallStateService();
    }

    /**
     * Handles a reported success like the countdown's end, and also stops the presenter's polling.
     */
    @Override
    public void refreshItem() {
        // 显示升级成功布局
        showStatusView(ll_upgradesucc);
        if (progress_upgrade != null)
            progress_upgrade.stopAnimation();
        camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        camera.setDeviceInfo(null);
        camera.setProductAllInfo(null);
        presenter.stopPolling();
    }

    @Override
    public void clearItems() {
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void releaseResources() {
        handler.removeCallbacks(progressChecker);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        cancelCountDown();
        // startUpgrade starts polling only when isUpgrading is true, so only that case is stopped
        // here; refreshItem stops it on success.
        if (isUpgrading) {
            presenter.stopPolling();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onItemLoaded() {
        
    }

    @Override
    public void onItemSaved() {
        // The camera already has the newest firmware: it is marked so and the latest-version panel
        // shows hardware_firmware.
        camera.setFirmwareState(EFirmwareVersion.LATESTVERSION);
        if (null != camera && null != camera.getDeviceInfo()) {
            tv_latest_current_version.setText(getString(R.string.firmwareupgrade_current_version) + camera.getDeviceInfo().hardwareVer + "_"
                    + camera.getDeviceInfo().firmwareVer);
        }
        showStatusView(ll_latestfirmware);
    }

    @Override
    public void onItemChanged() {
        // Flags the camera as upgrading and, if device info exists, has the presenter start. For a
        // fresh upgrade the bar starts at 5, the watchdog starts, and lastUpdateTime is reset so
        // its 180-second window begins now; an upgrade already running at open skips this.
        camera.setIsFirmwareUpgrading(true);
        if(camera.getDeviceInfo() != null) {
            presenter.startUpgrade(camera, firmwareInfo);
        }
        // 默认进度从5开始
        if (!isUpgrading) {
            if (progress_upgrade != null)
                progress_upgrade.setProgress(5);
            handler.post(progressChecker);
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onItemClick() {
        // Failure path: hides the loading indicator, shows the failure panel and clears the
        // camera's upgrading flag.
        hideLoading(0);
        showStatusView(ll_upgradefail);
        camera.setIsFirmwareUpgrading(false);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Retry with a passing handle check resets the UI and reruns showSettingItem with
        // upgradeImmediate set, so the upgrade restarts at once; otherwise a toast reports the
        // camera offline and the screen closes. With a null camera retry does nothing.
        switch (v.getId()) {
            case R.id.btn_upgrade:
                // 立即升级
                startUpgrade();
                break;
            case R.id.btn_retry:
                if (null != camera) {
                    if(camera.checkHandle()) {
                        // 还原界面
                        resetUpgradeUi();
                        upgradeImmediate = true;
                        showSettingItem(firmwareInfo);
                        showStatusView(ll_getfirmwaresucc);
                    } else {
                        ToastUtil.show(R.string.s_camera_outline);
                        finish();
                    }
                }
                break;
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
        }
    }

    /**
     * Returns the progress layout to idle: upgrade button shown, note hidden, bar stopped at 0
     * with its animation reset.
     */
    public void resetUpgradeUi() {
        showStatusView(ll_getfirmwaresucc);
        btn_upgrade.setVisibility(View.VISIBLE);
        tv_firmware_note.setVisibility(View.GONE);
        progress_upgrade.stopAnimation();
        progress_upgrade.setProgress(0);
        progress_upgrade.resetAnimation();
    }
}
