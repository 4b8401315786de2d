/*
 * Screen that shows a base station's current firmware, checks for a newer one and starts an
 * upgrade. initLayout binds the views and reads the current station from the application
 * attributes. When the station has device info, it asks a FirmwareUpgradePresenter to check the
 * firmware while a blocking dialog is shown. The TabView callbacks then record the station's
 * firmware state and move the page between three UI states: up to date, upgrade available and
 * upgrading. In the upgrading state, a single-thread scheduler animates trailing dots and
 * navigates to MainActivity after five seconds, and releaseResources shuts that scheduler down.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.setting.firmware.FirmwareUpgradePresenter;
import com.zendevo.zendevo.module.setting.model.FirmwareInfo;
import com.zendevo.zendevo.module.setting.view.TabView;
import com.zendevo.zendevo.util.ActivityNavigator;

import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BSFirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener, TabView {

    /**
     * Created only in loadStationInfo when the station and its device info are present, and stays
     * null otherwise.
     */
    private FirmwareUpgradePresenter firmwarePresenter;

    private BaseStation station;

    /**
     * Set by showSettingItem, and while it is null the upgrade button click does nothing.
     */
    private FirmwareInfo firmwareInfo;

    private TimerTask navigateTask;

    private TimerTask dotsAnimTask;

    /**
     * The single worker thread is shared by the dots animation and the delayed navigation. It is
     * created before the station check, so it exists even when no station is found.
     */
    private ScheduledThreadPoolExecutor scheduler;

    // 当前固件版本号
    @BindView(R.id.tv_curr_firware_ver)
    TextView mTvCurrFirwareVer;

    // 当前固件版本标题
    @BindView(R.id.tv_curr_firware_ver_tittle)
    TextView mTvCurrFirwareVerTittle;

    // 最新版本号
    @BindView(R.id.tv_upgrade_firware_ver)
    TextView mTvUpgradeFirwareVer;

    // 已是最新版本提示
    @BindView(R.id.tv_up_to_date_tip)
    TextView mTvUpToDateTip;

    // 最新版本号标题
    @BindView(R.id.tv_upgrade_firware_ver_tittle)
    TextView mTvUpgradeFirwareVerTittle;

    // What's New
    @BindView(R.id.tv_what_is_new)
    TextView mTvWhatIsNew;

    // 更新详情
    @BindView(R.id.tv_new_desc)
    TextView mTvNewDesc;

    // Upgrading
    @BindView(R.id.tv_upgrading)
    TextView mTvUpgrading;

    // Upgrading ...
    @BindView(R.id.tv_upgrading_dot)
    TextView mTvUpgradingDot;

    // 升级按钮
    @BindView(R.id.btn_upgrade)
    Button mBtnUpgrade;

    // 升级提示1
    @BindView(R.id.tv_upgrade_note1)
    TextView mTvUpgradeNote1;

    // 升级提示2
    @BindView(R.id.tv_upgrade_note2)
    TextView mTvUpgradeNote2;

    // 标题对象
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_bs_firmware_up);
        ButterKnife.bind(this);
        loadStationInfo();
    }

    private void loadStationInfo() {
        // The station comes from a shared application attribute and may be null, in which case no
        // check runs and the page keeps its layout defaults.
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station");
        scheduler = new ScheduledThreadPoolExecutor(1);
        TextView title = (TextView) findViewById(R.id.navigate_title);
        title.setText(getResources().getString(R.string.setting_firmwareupgrade));
        if (station != null && station.getDevInfoModel() != null) {
            // Hardware and firmware versions are joined by an underscore, so for example hardware
            // "H1" and firmware "2.0" give "H1_2.0".
            mTvCurrFirwareVer.setText(String.format("%s_%s", station.getDevInfoModel().hardwareVersion, station.getDevInfoModel().firmwareVersion));
            firmwarePresenter = new FirmwareUpgradePresenter(this);
            // Each result callback below starts with updateLoadingProgress(0), which pairs with
            // this dialog.
            showBlockingLoadingDialog();
            firmwarePresenter.checkFirmware(station, this);
        }
    }

    @Override
    protected void releaseResources() {
        // shutdownNow stops the worker and drops queued runs, including a navigation still
        // pending.
        scheduler.remove(navigateTask);
        scheduler.remove(dotsAnimTask);
        scheduler.shutdownNow();
    }

    @Override
    public void onItemLoaded() {
        // Shows a network error and marks the firmware state UNKNOW, leaving the version widgets
        // as they are.
        updateLoadingProgress(0);
        menuPopup.showMessage(includeLayout, R.string.network_error);
        if (station != null) {
            station.setFirmwareState(EFirmwareVersion.UNKNOW);
        }
    }

    @Override
    public void onItemSaved() {
        // Marks the station as on the latest version, refreshes the shown version and switches to
        // state 0, which hides every upgrade-related view.
        updateLoadingProgress(0);
        if (station != null && station.getDevInfoModel() != null) {
            station.setFirmwareState(EFirmwareVersion.LATESTVERSION);
            mTvCurrFirwareVer.setText(String.format("%s_%s", station.getDevInfoModel().hardwareVersion, station.getDevInfoModel().firmwareVersion));
        }
        updateUiState(0);
    }

    @Override
    public void onItemClick() {
        // Only reports a network error; unlike onItemLoaded, it leaves the station's firmware
        // state untouched.
        updateLoadingProgress(0);
        menuPopup.showMessage(includeLayout, R.string.network_error);
    }

    @Override
    public void onItemChanged() {
        // navigateTask posts this call to the main thread five seconds into the upgrading state,
        // because navigation must not run on the scheduler thread.
        ActivityNavigator.navigateTo(this, MainActivity.class, true, true);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_upgrade:
                // Both checks must pass, since firmwareInfo supplies the upgrade URL and station
                // is the target. The stored state is reset to UNKNOW as soon as the request is
                // issued.
                if (firmwareInfo != null) {
                    if (station != null) {
                        showBlockingLoadingDialog();
                        firmwarePresenter.upgradeFirmware(station, firmwareInfo.upgradeUrl);
                        station.setFirmwareState(EFirmwareVersion.UNKNOW);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showItemError() {

    }

    @Override
    public void showSettingItem(FirmwareInfo info) {
        // Precondition: station and its device info are non-null here, because they are
        // dereferenced without checks. Stores info so the upgrade button can use its URL, fills
        // the version and description, then switches to state 1.
        updateLoadingProgress(0);
        station.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
        firmwareInfo = info;
        mTvCurrFirwareVer.setText(String.format("%s_%s", station.getDevInfoModel().hardwareVersion, station.getDevInfoModel().firmwareVersion));
        mTvUpgradeFirwareVer.setText(firmwareInfo.version);
        mTvNewDesc.setText(firmwareInfo.description);
        updateUiState(1);
    }

    @Override
    public void setItemIndex(int index) {
        // Flags the station as upgrading and not restarting, then enters state 2, which also
        // starts the dots animation and the delayed navigation.
        updateLoadingProgress(0);
        station.setIsFirmwareUpgrading(true);
        station.setIsReStarting(false);
        updateUiState(2);
    }

    @Override
    public void clearItems() {

    }

    @Override
    public void refreshItem() {

    }

    @Override
    public void hideItem() {

    }

    /**
     * 根据状态更新UI
     * 
     * @param state 状态
     */
    private void updateUiState(int state) {
        // State 0 means up to date, 1 offers an upgrade and 2 shows upgrade progress; any other
        // value changes nothing, and only state 2 starts timers.
        switch (state) {
            case 0:// 最新版本，还原页面
                // 非最新版本显示的内容
                hideView(mTvUpgradeFirwareVer);
                hideView(mTvUpgradeFirwareVerTittle);
                hideView(mTvNewDesc);
                hideView(mTvUpgradeNote1);
                hideView(mTvUpgradeNote2);
                hideView(mTvUpgrading);
                hideView(mTvUpgradingDot);
                hideView(mTvWhatIsNew);
                hideView(mBtnUpgrade);
                // 最新版本显示的内容
                showView(mTvCurrFirwareVer);
                showView(mTvCurrFirwareVerTittle);
                showView(mTvUpToDateTip);
                break;
            case 1:// 有新固件，切换为可升级状态 （显示升级相关UI、 显示第一个tip）
                // 非最新版本显示的内容
                showView(mTvUpgradeFirwareVer);
                showView(mTvUpgradeFirwareVerTittle);
                showView(mTvNewDesc);
                showView(mTvUpgradeNote1);
                hideView(mTvUpgradeNote2);
                hideView(mTvUpgrading);
                hideView(mTvUpgradingDot);
                showView(mTvWhatIsNew);
                showView(mBtnUpgrade);
                // 最新版本显示的内容
                showView(mTvCurrFirwareVer);
                showView(mTvCurrFirwareVerTittle);
                hideView(mTvUpToDateTip);
                break;
            case 2:// 开始升级，切换为升级中状态（显示升级相关UI、 显示两个tip、 启动...的动画效果）
                // 非最新版本显示的内容
                showView(mTvUpgradeFirwareVer);
                showView(mTvUpgradeFirwareVerTittle);
                showView(mTvNewDesc);
                showView(mTvUpgradeNote1);
                showView(mTvUpgradeNote2);
                showView(mTvUpgrading);
                showView(mTvUpgradingDot);
                showView(mTvWhatIsNew);
                hideView(mBtnUpgrade);
                // 最新版本显示的内容
                hideView(mTvCurrFirwareVer);
                hideView(mTvCurrFirwareVerTittle);
                hideView(mTvUpToDateTip);
                startDotsAnimation(mTvUpgradingDot);
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏view
     * 
     * @param view 控件
     */
    private void hideView(View view) {
        // Reads the current visibility first, so repeated state changes skip setting a value that
        // is already in place.
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 显示view
     * 
     * @param view 控件
     */
    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 启动...的动画效果
     */
    private void startDotsAnimation(TextView textView) {
        // The three frames are padded with spaces to the same three-character width, so the text
        // length stays constant while the dots cycle.
        String[] array = new String[] { ".  ", ".. ", "..." };
        dotsAnimTask = new DotsAnimTask(BSFirmwareUpgradeActivity.this, textView, array);
        // Scheduler threads cannot touch the activity's UI, so this task only posts onItemChanged
        // to the main thread.
        navigateTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onItemChanged();
                    }
                });
            }
        };
        // Dots start at once and repeat 500 ms after each run ends, while navigation fires once at
        // 5000 ms, so roughly ten frames show before the page leaves. Both tasks share the one
        // worker thread, so a slow frame can push navigation later.
        scheduler.scheduleWithFixedDelay(dotsAnimTask, 0L, 500L, TimeUnit.MILLISECONDS);
        scheduler.schedule(navigateTask, 5000L, TimeUnit.MILLISECONDS);
    }

}
