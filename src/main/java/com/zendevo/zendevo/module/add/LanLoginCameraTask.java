/*
 * Runs one LAN login on a pool thread. It logs start and end under the presenter's tag and reports
 * the result as a Login_<code> status keyed by MAC address. It then posts LanLoginSuccessTask or
 * LanLoginFailTask to the presenter's Handler, so the callback runs on that Handler's thread.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.log.AddDeviceLogger;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.CommonUtils;

class LanLoginCameraTask implements Runnable{
    final LanLoginCameraPresenter2 presenter;
    final Camera camera;
    final CommandCallback callback;

    LanLoginCameraTask(LanLoginCameraPresenter2 presenter, Camera camera, CommandCallback callback) {
        this.presenter = presenter;
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public void run() {
        String uid=camera.getIpcUid();
        String detail = "uid=" + uid;
        detail += "\nhandlerNO=" + camera.getHandlerNO();
        Logger.info(presenter.loginTag, "loginCamera start.\n" + detail);
        int result = camera.loginInLan();
        Logger.info(presenter.loginTag, "loginCamera end. result=" + result);

        //logAddDeviceFailedConfig
        String status = "Login_" + result;
        String ipcUid = camera.getIpcUid();
        // Two random alphanumeric characters go before the uid, so the report key differs between
        // calls for the same camera.
        String sn = CommonUtils.randomAlphanumeric(2) + ipcUid;
        AddDeviceLogger.report(camera.getMacAddr() + ":" + sn, "logAddDeviceFailedConfig", status);
        // Only 0 counts as success; any other code, such as -1, goes to onProgress.
        if (result == 0) {
            presenter.handler.post(new LanLoginSuccessTask(this));
        } else {
            presenter.handler.post(new LanLoginFailTask(this,result));
        }
    }
}
