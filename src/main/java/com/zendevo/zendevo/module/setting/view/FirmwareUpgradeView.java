/*
 * Callbacks that report firmware upgrade start, success and failure, and display the upgrade info
 * object.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.IOTFirmwareUpgradeInfo;

public interface FirmwareUpgradeView
{
    void onUpgradeDone();

    void onUpgradeStart();

    void showFirmwareInfo(IOTFirmwareUpgradeInfo iotFirmwareUpgradeInfo);

    void onUpgradeFail();
}
