/*
 * Checks every camera behind the NVR stored under "global_current_nvr" for newer firmware and
 * upgrades through the NVR those that have one. checkNext takes the next camera, asks the NVR for
 * its running version and the presenter for a cloud image; the check callbacks (setDetailItem,
 * onDetailSaved, showDetail, refreshDetail) each call checkNext again, so the presenter checks run
 * one after another. Cameras with an image are grouped by download address in images and
 * imageChannels, which stay index aligned. After the last camera the wait ends and, if no camera
 * had an image, the text reports up to date or a network error. An upgrade tap sends one request
 * per distinct image with all the channels that need it.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.basestation.DevInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.module.setting.firmware.NvrIpcFirmwareUpgradePresenter;
import com.zendevo.zendevo.module.setting.model.FirmwareInfo;
import com.zendevo.zendevo.module.setting.view.DetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * Firmware upgrade of the cameras behind the current NVR: asks the cloud, camera by camera, for a
 * newer image and upgrades the cameras that have one through the NVR.
 */
public class NVRIPCFirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener, DetailView {
    private NVR nvr;
    private NvrIpcFirmwareUpgradePresenter presenter;
    private FirmwareInfo firmwareInfo;
    /**
     * Channel of every camera that has a newer image; still empty after the last check means no
     * camera needs an upgrade.
     */
    private final List<Integer> channels = new ArrayList<>();
    /**
     * One entry per distinct download address; index i belongs with imageChannels index i.
     */
    private final List<FirmwareInfo> images = new ArrayList<>();
    /**
     * Channels to upgrade with the image at the same index in images.
     */
    private final List<List<Integer>> imageChannels = new ArrayList<>();
    /**
     * The camera whose presenter answer is awaited; null before the first check and after the last
     * one, so later callbacks are ignored.
     */
    private NVRIPCInfo checking;
    /**
     * Index in nvr.getNvripcInfos() of the next camera to check.
     */
    private int next;
    /**
     * Set by refreshDetail; when no camera had an image it picks the network error text over the
     * up to date text.
     */
    private boolean checkFailed;
    private TextView currentVersionView;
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
        upgradeButton.setVisibility(View.GONE);
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        // With no cameras there is nothing to check: presenter stays null and no dialog is shown.
        if (nvr == null || nvr.getNvripcInfos() == null || nvr.getNvripcInfos().isEmpty()) {
            return;
        }
        currentVersionView = (TextView) findViewById(R.id.tv_current_version);
        // Only the heading; each channel's version line is appended under it as the NVR answers.
        currentVersionView.setText(R.string.firmwareupgrade_current_version);
        presenter = new NvrIpcFirmwareUpgradePresenter(nvr, this);
        presenter.setView(this);
        showBlockingLoadingDialog();
        checkNext();
    }

    /** Checks the cameras one after the other; each answer moves on to the next. */
    private void checkNext() {
        List<NVRIPCInfo> cameras = nvr.getNvripcInfos();
        // With three cameras next takes 0, 1 and 2; the fourth call sees next == 3 and ends the
        // loop.
        if (next >= cameras.size()) {
            checking = null;
            updateLoadingProgress(0);
            // If any camera had an image, the upgrade text set by setDetailItem stays; otherwise
            // checkFailed picks the message.
            if (channels.isEmpty()) {
                newVersionView.setText(checkFailed ? R.string.network_error : R.string.firmware_is_latest);
            }
            return;
        }
        // next is raised here, so the callback that calls checkNext again moves to the following
        // camera.
        checking = cameras.get(next++);
        // the camera's own firmware, as the NVR answers it for that channel (as NVRFirmwareUpgradeActivity shows the NVR's)
        final int channel = checking.channel;
        new NvrMethodImpl().getChannelDevInfo(nvr, channel, new ResultCallback2() {
            @Override
            public void onSuccess(Object info) {
                // Channels are shown one-based: channel 0 appears as "channel1".
                currentVersionView.append("\nchannel" + (channel + 1) + ": " + ((DevInfo) info).hardwareVersion
                        + "_" + ((DevInfo) info).firmwareVersion);
            }
        });
        // The answer arrives in one of the DetailView callbacks below, which continue the loop.
        presenter.loadIpcFirmwareVersion(checking);
    }

    @Override
    protected void releaseResources() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_navigate_left) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else if (v.getId() == R.id.btn_upgrade && firmwareInfo != null) {
            showBlockingLoadingDialog();
            // One request per image with every channel grouped under it; channels 0 and 2 on image
            // A and channel 1 on image B give two calls.
            for (int i = 0; i < images.size(); i++) {
                presenter.startUpgradeChannels(nvr, imageChannels.get(i), images.get(i).downloadUri);
            }
        }
    }

    @Override
    public void setDetailItem(FirmwareInfo info) {
        if (checking != null) {
            channels.add(checking.channel);
            int i = 0;
            // Linear search by download address; TextUtils.equals also treats two null addresses
            // as equal.
            while (i < images.size() && !TextUtils.equals(images.get(i).downloadUri, info.downloadUri)) {
                i++;
            }
            // i equals the size only when nothing matched, so the new group opens at that index
            // and the two lists stay aligned.
            if (i == images.size()) {
                images.add(info);
                imageChannels.add(new ArrayList<Integer>());
            }
            imageChannels.get(i).add(checking.channel);
            // The text shows the last image found, while the upgrade tap acts on every group.
            firmwareInfo = info;
            newVersionView.setText(getString(R.string.firmwareupgrade_upgrade_version) + info.version);
            whatsNewView.setText(info.desc);
            upgradeButton.setVisibility(View.VISIBLE);
            checkNext();
        }
    }

    @Override
    public void onDetailSaved() {
        // Ignored once the loop has finished.
        if (checking != null) {
            checkNext();
        }
    }

    @Override
    public void showDetail() {
        // Moves on to the next camera without setting checkFailed.
        onDetailSaved();
    }

    /** A camera's check failed (NVR or cloud): it is not counted as up to date. */
    @Override
    public void refreshDetail() {
        // One failed camera is enough to replace the up to date text with the network error text.
        checkFailed = true;
        onDetailSaved();
    }

    @Override
    public void clearDetail() {
        updateLoadingProgress(0);
        // This answers the upgrade request, not a check; the button is hidden so the images cannot
        // be sent twice.
        upgradeButton.setVisibility(View.GONE);
        ToastUtil.show(this, getString(R.string.firmwareupgrade_downloading));
    }

    @Override
    public void hideDetail() {
        updateLoadingProgress(0);
        ToastUtil.show(this, getString(R.string.firmware_upgrade_failed));
    }
}
