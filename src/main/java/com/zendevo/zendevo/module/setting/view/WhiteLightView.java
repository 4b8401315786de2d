/*
 * Callbacks for white light settings: showing the infrared schedule config, setting an
 * EWhiteLightMode, and loading, refresh, saved and hide states.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.EWhiteLightMode;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;

public interface WhiteLightView
{
    void hideInfrared();

    void showInfraredSchedule(ScheduleInfraledConfig scheduleInfraledConfig);

    void refreshWhiteLight();

    void showWhiteLightSaved();

    void setWhiteLightMode(EWhiteLightMode eWhiteLightMode);

    void showWhiteLightLoading();
}
