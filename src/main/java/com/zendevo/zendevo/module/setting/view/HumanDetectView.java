/*
 * Callbacks to show, hide, refresh and confirm saving a human-detection configuration.
 */
package com.zendevo.zendevo.module.setting.view;

import com.ellara.sdk.ipc.HumanDetectConfig;

public interface HumanDetectView
{
    void hideHumanDetect();

    void showHumanDetect(HumanDetectConfig humanDetectConfig);

    void refreshHumanDetect();

    void onHumanDetectSaved();
}
