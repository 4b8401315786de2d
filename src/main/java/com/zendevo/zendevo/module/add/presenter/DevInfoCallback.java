/*
 * Handles the device info reply in the add chain: a null reply or an error goes to the presenter's
 * retry gate, one OEM code ends the add as unsupported, and otherwise the info is copied onto the
 * camera. When the recorded real UID for the device's MAC differs from the camera's UID, it
 * rewrites the UID through DiscoveryCallback or fails with -103. Otherwise it fetches full product
 * info for newer firmware, or builds product info from the product name and binds or submits.
 */
package com.zendevo.zendevo.module.add.presenter;

import android.text.TextUtils;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.AddDeviceLogger;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.ModelFeatures;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.RepeatUidInfo;
import com.zendevo.zendevo.util.CommonUtils;
import com.ellara.sdk.ipc.DevInfo;
import com.ivyio.sdk.DiscoveryNode;

/**
 * Holds the presenter and camera so the follow-up callbacks can reach them through this object.
 */
class DevInfoCallback implements CommandCallback {
    final AddCameraPresenter presenter;
    final Camera camera;

    DevInfoCallback(AddCameraPresenter presenter, Camera camera) {
        this.presenter = presenter;
        this.camera = camera;
    }

    @Override
    public void onSuccess(Object object) {
        DevInfo devInfo = (DevInfo) object;
        if (devInfo == null) {
            presenter.retryOrFail(camera, "getDevInfo:IVY_CTRL_MSG_GET_DEVINFO");
            return;
        }

        String uid = camera.getIpcUid();
        uid = CommonUtils.randomAlphanumeric(2) + uid;
        AddDeviceLogger.report(camera.getMacAddr() + ":" + uid, "logAddDeviceFailedConfig", "getDevInfo:IVY_CTRL_MSG_GET_DEVINFO_0");
        // This OEM code is refused with -104 before any info is applied.
        if (devInfo.oemCode.equals("6069")) {
            presenter.onAddFailedWithTip(camera, R.string.add_nosupport_ipc, -104);
            return;
        }

        presenter.applyDevInfo(devInfo, camera);

        // The device's MAC is the key for both the LAN node lookup and the repeated-UID record.
        DiscoveryNode discoveryNode = presenter.findDiscoveryNode(devInfo.mac);
        RepeatUidInfo repeatUidInfo = AppState.repeatUidMap.get(devInfo.mac);

        if ((repeatUidInfo != null && presenter.isUidDifferent(repeatUidInfo, camera.getIpcUid()))) {
            // The UID is rewritten only for a reconnected handle whose device is on the LAN, and
            // the logout must succeed before DiscoveryCallback writes it.
            if (presenter.needsReconnect && discoveryNode != null) {
                String realUid = repeatUidInfo.getReal_uid();
                presenter.model.logout(camera, new DiscoveryCallback(this,discoveryNode,realUid));
            } else {
                presenter.onAddFailedWithTip(camera, R.string.add_camera_repeat_uid_error_tip, -103);
            }
            return;
        }

        // 固件版本主版本号不小于2时获取完整产品信息
        if (devInfo.firmwareVer.matches("(\\d{2,}|[2-9])\\.\\d+\\.\\d+\\.\\d+(_[pP]\\d+)?")) {
            presenter.fetchProductAllInfo(camera);
        } else {
            // The same choice between binding and submission as in fetchProductAllInfo is made
            // here.
            camera.setProductAllInfo(ModelFeatures.buildProductInfo(camera.getProductName()));
            presenter.applyCameraCapabilities(camera);
            if (!TextUtils.isEmpty(camera.getIvid())) {
                presenter.bindCameraToAccount(camera);
            } else {
                presenter.submitAddCamera(camera, presenter.needsReconnect);
            }
        }
    }

    @Override
    public void onProgress(Object object, int ret) {
        presenter.retryOrFail(camera,"getDevInfo:IVY_CTRL_MSG_GET_DEVINFO_1");
    }

    @Override
    public void onFailure() {
        presenter.retryOrFail(camera,"getDevInfo:IVY_CTRL_MSG_GET_DEVINFO_1");
    }
}
