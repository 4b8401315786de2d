/*
 * Finishes the UID rewrite: after the device accepts the new UID it resets the camera's login to
 * admin with the shared password, stores the real UID without its "@" suffix, derives a new
 * password for matching UIDs and reconnects 3 s later through UidUpdateRunnable. Any other result
 * ends the add with the repeat-UID tip.
 */
package com.zendevo.zendevo.module.add.presenter;

import android.text.TextUtils;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.CommandCallback;
import com.ivyio.crypto.IvyCryptoJni;

class UidUpdateCallback implements CommandCallback {
    final DiscoveryCallback discoveryCallback;

    UidUpdateCallback(DiscoveryCallback discoveryCallback) {
        this.discoveryCallback = discoveryCallback;
    }

    @Override
    public void onSuccess(Object object) {
        if (null != discoveryCallback.devInfoCallback.camera) {
            // For example, "ABC123@x" becomes "ABC123"; a value starting with "@" gives an empty
            // string, so the camera keeps its old UID.
            String realUid = discoveryCallback.realUid.split("@")[0];
            discoveryCallback.devInfoCallback.camera.setUsername("admin");
            discoveryCallback.devInfoCallback.camera.setPassword(AddCameraPresenter.devicePassword);
            if (!TextUtils.isEmpty(realUid)) {
                discoveryCallback.devInfoCallback.camera.setIpcUid(realUid);
                if (realUid.matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$") || realUid.matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                    AddCameraPresenter.devicePassword = IvyCryptoJni.generatePassword(realUid);
                    Logger.debug("", "有感无感设备，pwd=******");
                    discoveryCallback.devInfoCallback.camera.setPassword(AddCameraPresenter.devicePassword);
                }
            }
            discoveryCallback.devInfoCallback.presenter.handler.postDelayed(new UidUpdateRunnable(this), 3000L);
        }
    }

    @Override
    public void onProgress(Object object, int retCode) {
        // The device refused the login or the UID write: the add ends as on failure.
        onFailure();
    }

    @Override
    public void onFailure() {
        discoveryCallback.devInfoCallback.presenter.onAddFailedWithTip(discoveryCallback.devInfoCallback.camera, R.string.add_camera_repeat_uid_error_tip, -103);
    }
}
