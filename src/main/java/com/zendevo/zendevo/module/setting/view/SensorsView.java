/*
 * A single callback that hands a SensorsModel to the view for display.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.SensorsModel;

public interface SensorsView
{
    void showSensors(SensorsModel sensorsModel);
}
