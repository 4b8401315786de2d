package com.zendevo.zendevo.module.setting.firmware;

import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.view.HumanDetectView;
import com.ellara.sdk.ipc.HumanDetectConfig;

/**
 * Saves the human-detection config of a camera. The screen keeps the values on success
 * (hideHumanDetect) and rolls its change back on failure (onHumanDetectSaved).
 */
public class HumanDetectPresenter {
    private final HumanDetectView view;
    private final CameraCommands commands = new EllaRaMethodImpl();

    public HumanDetectPresenter(HumanDetectView view) {
        this.view = view;
    }

    public void setHumanDetectConfig(Camera camera, HumanDetectConfig config) {
        commands.setHumanDetectConfig(camera, config, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                view.hideHumanDetect();
            }

            @Override
            public void onFailure() {
                view.onHumanDetectSaved();
            }
        });
    }
}
