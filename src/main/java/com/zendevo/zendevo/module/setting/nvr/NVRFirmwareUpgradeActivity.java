/*
 * Lets the user upgrade the firmware of the NVR stored under "global_current_nvr". On opening it
 * shows the running version and hands the NVR to NvrFirmwareUpgradePresenter, which answers
 * through the DetailView callbacks: setDetailItem with a newer image, onDetailSaved when the NVR
 * is up to date, showDetail or refreshDetail on a network error, clearDetail when the upgrade was
 * accepted and hideDetail when it failed. A blocking dialog is shown before each presenter call,
 * and each callback starts with updateLoadingProgress(0). The upgrade button stays hidden until an
 * image is known, and a tap sends that image's download address to the presenter.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.firmware.NvrFirmwareUpgradePresenter;
import com.zendevo.zendevo.module.setting.model.FirmwareInfo;
import com.zendevo.zendevo.module.setting.view.DetailView;

/**
 * Firmware upgrade of the current NVR ("global_current_nvr"): shows the version it runs, asks the
 * cloud for a newer one and, on the user's tap, tells the NVR to install it.
 */
public class NVRFirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener, DetailView {
    private NVR nvr;
    private NvrFirmwareUpgradePresenter presenter;
    /**
     * Set only by setDetailItem; while it is null a tap on the upgrade button does nothing.
     */
    private FirmwareInfo firmwareInfo;
    private TextView newVersionView;
    private TextView whatsNewView;
    private Button upgradeButton;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_nvr_firmware_upgrade);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.setting_firmwareupgrade);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        newVersionView = (TextView) findViewById(R.id.tv_new_version);
        whatsNewView = (TextView) findViewById(R.id.tv_whats_new);
        upgradeButton = (Button) findViewById(R.id.btn_upgrade);
        upgradeButton.setOnClickListener(this);
        // Hidden until setDetailItem reports an image, so there is nothing to tap before the check
        // ends.
        upgradeButton.setVisibility(View.GONE);
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        // Without an NVR no presenter is made and the screen stays empty; releaseResources checks
        // presenter for null for this case.
        if (nvr == null) {
            return;
        }
        showCurrentVersion();
        presenter = new NvrFirmwareUpgradePresenter(this);
        // Attached before loadFirmwareVersion so the answer can reach the callbacks below.
        presenter.setView(this);
        showBlockingLoadingDialog();
        presenter.loadFirmwareVersion(nvr);
    }

    /** The version the NVR runs, once its device info is read (the presenter reads it when the NVR has none). */
    private void showCurrentVersion() {
        // Skipped while the NVR has no device info; every check callback except the error and
        // upgrade ones calls this again.
        if (nvr.getDevInfo() != null) {
            ((TextView) findViewById(R.id.tv_current_version)).setText(getString(R.string.firmwareupgrade_current_version)
                    + nvr.getDevInfo().hardwareVersion + "_" + nvr.getDevInfo().firmwareVersion);
        }
    }

    @Override
    protected void releaseResources() {
        if (presenter != null) {
            // Ends the presenter's link to this screen when the screen is released.
            presenter.detachView();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_navigate_left) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else if (v.getId() == R.id.btn_upgrade && firmwareInfo != null) {
            // Only reached when firmwareInfo is set, so presenter is not null here either.
            showBlockingLoadingDialog();
            presenter.startUpgrade(nvr, firmwareInfo.downloadUri);
        }
    }

    @Override
    public void setDetailItem(FirmwareInfo info) {
        updateLoadingProgress(0);
        // Called again because the presenter's check may have filled in device info that was
        // missing at start.
        showCurrentVersion();
        // Kept for the upgrade tap, which sends its downloadUri.
        firmwareInfo = info;
        newVersionView.setText(getString(R.string.firmwareupgrade_upgrade_version) + info.version);
        whatsNewView.setText(info.desc);
        upgradeButton.setVisibility(View.VISIBLE);
    }

    /** Up to date. */
    @Override
    public void onDetailSaved() {
        updateLoadingProgress(0);
        showCurrentVersion();
        newVersionView.setText(R.string.firmware_is_latest);
    }

    @Override
    public void showDetail() {
        updateLoadingProgress(0);
        ToastUtil.show(this, getString(R.string.network_error));
    }

    @Override
    public void refreshDetail() {
        updateLoadingProgress(0);
        ToastUtil.show(this, getString(R.string.network_error));
    }

    /** The NVR took the upgrade: its device info is read again when the screen opens next (it runs the new version). */
    @Override
    public void clearDetail() {
        updateLoadingProgress(0);
        nvr.setDevInfo(null);
        // Hidden so the image cannot be sent a second time while the NVR installs it.
        upgradeButton.setVisibility(View.GONE);
        ToastUtil.show(this, getString(R.string.firmwareupgrade_downloading));
    }

    @Override
    public void hideDetail() {
        updateLoadingProgress(0);
        ToastUtil.show(this, getString(R.string.firmware_upgrade_failed));
    }
}
