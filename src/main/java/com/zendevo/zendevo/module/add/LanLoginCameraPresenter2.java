/*
 * Starts a LAN camera login on AppState.threadPool through a LanLoginCameraTask, which logs under
 * loginTag and posts the outcome to handler; getLoginType reports 4 for this flow.
 */
package com.zendevo.zendevo.module.add;

import android.os.Handler;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.add.view.AddCameraFlow;

public class LanLoginCameraPresenter2 implements AddCameraFlow {
    String loginTag = "AddCameraLoginCameraInLan";
    Handler handler = new Handler();

    @Override
    public void login(Camera camera, CommandCallback callback) {
        AppState.threadPool.submit(new LanLoginCameraTask(this,camera,callback));
    }

    @Override
    public int getLoginType() {
        return 4;
    }
}
