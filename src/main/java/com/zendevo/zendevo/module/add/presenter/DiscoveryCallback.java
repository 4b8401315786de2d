/*
 * Continues the repeated-UID rewrite once the camera is logged out: it writes the real UID to the
 * device at the LAN node's IP and port, passing the result to UidUpdateCallback, while a logout
 * failure ends the add with the repeat-UID tip.
 */
package com.zendevo.zendevo.module.add.presenter;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.CommandCallback;
import com.ivyio.sdk.DiscoveryNode;

class DiscoveryCallback implements CommandCallback {
    final DevInfoCallback devInfoCallback;
    final DiscoveryNode node;
    final String realUid;

    DiscoveryCallback(DevInfoCallback devInfoCallback, DiscoveryNode node, String realUid) {
        this.devInfoCallback = devInfoCallback;
        this.node = node;
        this.realUid = realUid;
    }

    @Override
    public void onSuccess(Object object) {
        // The UID is written with any "@" suffix still attached; UidUpdateCallback strips it only
        // for the camera record.
        devInfoCallback.presenter.model.setDeviceUid(node.ip, node.port, realUid, new UidUpdateCallback(this));
    }

    @Override
    public void onProgress(Object object, int retCode) {
        // nothing
    }

    @Override
    public void onFailure() {
        devInfoCallback.presenter.onAddFailedWithTip(devInfoCallback.camera, R.string.add_camera_repeat_uid_error_tip, -103);
    }
}
