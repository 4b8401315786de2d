/*
 * Shows the firmware state of one BPI channel of the current base station and drives its upgrade
 * through FirmwareUpgradePresenter2. initLayout binds the views and runs initData, which reads the
 * channel from the intent, shows the current version and asks the presenter to check for firmware.
 * The answers arrive through the TabView methods, which switch the screen between up-to-date,
 * new-version and upgrading states. Pressing upgrade asks the presenter to prepare, and clearItems
 * then checks the battery and either starts the upgrade or shows a charge dialog. While upgrading,
 * a single-thread executor animates dots and returns to MainActivity after five seconds.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.module.setting.view.TabView;
import com.zendevo.zendevo.module.setting.firmware.FirmwareUpgradePresenter2;
import com.zendevo.zendevo.module.setting.model.FirmwareInfo;

import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BpiFirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener, TabView {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tv_curr_firware_ver_tittle)
    TextView mTvCurrFirwareVerTittle;
    @BindView(R.id.tv_curr_firware_ver)
    TextView mTvCurrFirwareVer;
    @BindView(R.id.tv_up_to_date_tip)
    TextView mTvUpToDateTip;
    @BindView(R.id.tv_upgrade_firware_ver_tittle)
    TextView mTvUpgradeFirwareVerTittle;
    @BindView(R.id.tv_upgrade_firware_ver)
    TextView mTvUpgradeFirwareVer;
    @BindView(R.id.tv_what_is_new)
    TextView mTvWhatIsNew;
    @BindView(R.id.tv_new_desc)
    TextView mTvNewDesc;
    @BindView(R.id.tv_upgrading)
    TextView mTvUpgrading;
    @BindView(R.id.tv_upgrading_dot)
    TextView mTvUpgradingDot;
    @BindView(R.id.btn_upgrade)
    Button mBtnUpgrade;

    /**
     * Entry of the station's BPI array chosen by the intent's channel. It stays null if no current
     * station is stored, and then no presenter is created and the upgrade button does nothing.
     */
    private BpiInfo bpiInfo;
    private int channel;
    /**
     * Set by showSettingItem. clearItems starts an upgrade only once this is non-null, which
     * startUpgrade relies on for the file name.
     */
    private FirmwareInfo firmwareInfo;
    private BaseStation station;
    /**
     * Only one thread runs both the dots animation and the timeout, so the two tasks never run at
     * the same time.
     */
    private ScheduledThreadPoolExecutor executor;

    private TimerTask dotsTask;
    private TimerTask timeoutTask;

    @BindView(R.id.tv_upgrade_note1)
    TextView mTvUpgradeNote1;

    private FirmwareUpgradePresenter2 firmwarePresenter;

    /**
     * Writes the visibility only when it differs, so views that are already hidden are left alone
     * on repeated state switches.
     */
    private void hideView(View v) {
        if (v.getVisibility() != View.GONE) {
            v.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // -1 is the fallback when the intent carries no channel.
        channel = getIntent().getIntExtra("setting_bpi_channel", -1);
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        executor = new ScheduledThreadPoolExecutor(1);
        if (station != null) {
            bpiInfo = station.getBpiInfos()[channel];
        }
        TextView textView = findViewById(R.id.navigate_title);
        textView.setText(getResources().getString(R.string.setting_firmwareupgrade));
        // The version text is sysVer and appver joined by an underscore, so "1.2" and "3.4" give
        // "1.2_3.4". If either part is empty, the field is set to an empty string.
        if (bpiInfo != null) {
            String version = "";
            if (!TextUtils.isEmpty(bpiInfo.getSysVer()) && !TextUtils.isEmpty(bpiInfo.getAppver())) {
                version = bpiInfo.getSysVer() + "_" + bpiInfo.getAppver();
            }
            mTvCurrFirwareVer.setText(version);
            firmwarePresenter = new FirmwareUpgradePresenter2(this);
            // The blocking dialog is shown before the presenter call, and each TabView callback
            // below begins with updateLoadingProgress(0).
            showBlockingLoadingDialog();
            firmwarePresenter.checkFirmware(bpiInfo, this);
        }
    }

    /**
     * Needs firmwareInfo from showSettingItem and a non-null station. It marks the firmware state
     * as unknown once the upgrade request has been sent.
     */
    private void startUpgrade() {
        firmwarePresenter.upgradeFirmware(station.getSDKHandler(), channel, firmwareInfo.fileName);
        bpiInfo.setFirmwareState(EFirmwareVersion.UNKNOW);
    }

    /**
     * Shown when clearItems finds the battery too low or firmwareInfo missing. The width is 320
     * scaled by screen density, so a density of 2.0 gives 640 pixels. Its OK button closes both
     * the dialog and this screen with the slide-out animation.
     */
    private void showChargeDialog() {
        updateLoadingProgress(0);
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setLayout(R.layout.dialog_charge_tip);
        builder.setSize((int) (getScreenDensity(this) * 320.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = builder.create();
        dialog.setViewClickListener(R.id.tv_charge_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        dialog.show();
    }

    // 0: up to date, 1: new version available, 2: upgrading
    private void updateViewState(int state) {
        // Each state sets the whole visible set of views instead of toggling from the previous
        // state, so any state can follow any other. Note1 gets a different text in states 1 and 2,
        // and only state 2 starts the dots animation.
        switch (state) {
            case 0:
                hideView(mTvUpgradeFirwareVer);
                hideView(mTvUpgradeFirwareVerTittle);
                hideView(mTvNewDesc);
                hideView(mTvUpgradeNote1);
                hideView(mTvUpgrading);
                hideView(mTvUpgradingDot);
                hideView(mTvWhatIsNew);
                hideView(mBtnUpgrade);
                showView(mTvCurrFirwareVer);
                showView(mTvCurrFirwareVerTittle);
                showView(mTvUpToDateTip);
                break;
            case 1:
                showView(mTvUpgradeFirwareVer);
                showView(mTvUpgradeFirwareVerTittle);
                showView(mTvNewDesc);
                showView(mTvUpgradeNote1);
                mTvUpgradeNote1.setText(getString(R.string.bpi_upgrade_note1));
                hideView(mTvUpgrading);
                hideView(mTvUpgradingDot);
                showView(mTvWhatIsNew);
                showView(mBtnUpgrade);
                showView(mTvCurrFirwareVer);
                showView(mTvCurrFirwareVerTittle);
                hideView(mTvUpToDateTip);
                break;
            case 2:
                showView(mTvUpgradeFirwareVer);
                showView(mTvUpgradeFirwareVerTittle);
                showView(mTvNewDesc);
                showView(mTvUpgradeNote1);
                mTvUpgradeNote1.setText(getString(R.string.bpi_upgrade_note2));
                showView(mTvUpgrading);
                showView(mTvUpgradingDot);
                showView(mTvWhatIsNew);
                hideView(mBtnUpgrade);
                hideView(mTvCurrFirwareVer);
                hideView(mTvCurrFirwareVerTittle);
                hideView(mTvUpToDateTip);
                startDotsAnimation(mTvUpgradingDot);
                break;
        }
    }

    private void showView(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    private void startDotsAnimation(TextView textView) {
        // All three frames are three characters long, padded with spaces, so the text keeps its
        // width while dots are added.
        final String[] characters = new String[]{".  ", ".. ", "..."};

        dotsTask = new DotsAnimTask(this, textView, characters);
        // Returns to the main screen a while after the upgrade was started
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                // The executor thread is not the UI thread, so the navigation is posted to the
                // main thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        onItemChanged();
                    }
                });
            }
        };
        // The dots task runs at once and then 500 ms after each run ends; the timeout runs once,
        // 5000 ms after scheduling.
        executor.scheduleWithFixedDelay(dotsTask, 0, 500, TimeUnit.MILLISECONDS);
        executor.schedule(timeoutTask, 5 * 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void showSettingItem(FirmwareInfo info) {
        // Reports newer firmware. It stores the info, marks HASNEWVERSION, fills in the current
        // and new versions and the release notes, and switches to state 1. Unlike initData, it
        // formats the current version without checking for empty parts.
        updateLoadingProgress(0);
        bpiInfo.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
        this.firmwareInfo = info;
        mTvCurrFirwareVer.setText(String.format("%s_%s", bpiInfo.getSysVer(), bpiInfo.getAppver()));
        mTvUpgradeFirwareVer.setText(firmwareInfo.version);
        mTvNewDesc.setText(firmwareInfo.description);
        updateViewState(1);
    }

    @Override
    public void setItemIndex(int index) {
        // The upgrade has begun. It flags the BPI as upgrading and switches to state 2, which
        // starts the dots and the five-second return to MainActivity.
        updateLoadingProgress(0);
        bpiInfo.setIsFirmwareUpgrading(true);
        updateViewState(2);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_bpi_firmware_up);
        // Views must be bound before initData runs, because initData writes to mTvCurrFirwareVer.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void releaseResources() {
        executor.remove(timeoutTask);
        executor.remove(dotsTask);
        // shutdownNow stops the executor and drops tasks that have not yet run, including a
        // pending timeout, so a closed screen does not jump to MainActivity later.
        executor.shutdownNow();
    }

    @Override
    public void onItemLoaded() {
        // Both this and onItemClick dismiss the loading state and show a network error without
        // changing the view state.
        updateLoadingProgress(0);
        menuPopup.showMessage(includeLayout, R.string.network_error);
    }

    @Override
    public void onItemSaved() {
        // Firmware is already current. It marks LATESTVERSION, refreshes the version text and
        // switches to state 0.
        updateLoadingProgress(0);
        if (bpiInfo != null) {
            bpiInfo.setFirmwareState(EFirmwareVersion.LATESTVERSION);
            String version = String.format("%s_%s", bpiInfo.getSysVer(), bpiInfo.getAppver());
            mTvCurrFirwareVer.setText(version);
        }
        updateViewState(0);
    }

    @Override
    public void onItemClick() {
        updateLoadingProgress(0);
        menuPopup.showMessage(includeLayout, R.string.network_error);
    }

    @Override
    public void onItemChanged() {
        // Reached from the upgrade timeout task once the five seconds have passed.
        ActivityNavigator.navigateTo(this, MainActivity.class, true, true);
    }

    @Override
    public void clearItems() {
        // Chooses between upgrading and the charge dialog. The upgrade starts only when
        // firmwareInfo is set and the battery level is at least 3 or its status equals 1. For
        // example, level 2 with status 0 shows the dialog, while level 3 upgrades whatever the
        // status.
        boolean isCharge = false;
        if (firmwareInfo != null) {
            isCharge = bpiInfo.getBatteryInfo().getLevel() >= 3 || bpiInfo.getBatteryInfo().getStatus() == 1;
        }
        if (isCharge) {
            startUpgrade();
        } else {
            showChargeDialog();
        }
    }

    @Override
    public void refreshItem() {
    }

    @Override
    public void hideItem() {
    }

    @Override
    public void showItemError() {
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.btn_upgrade})
    public void onClick(View v) {
        // Back closes the screen with the slide animation. Upgrade needs both a station and a BPI;
        // without them the click is ignored.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_upgrade:
                if (station != null && bpiInfo != null) {
                    showBlockingLoadingDialog();
                    firmwarePresenter.prepareUpgrade(station.getSDKHandler(), bpiInfo);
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
    }
}
