/*
 * Callbacks for a firmware version screen: showing device and NVR version data and an update URL,
 * setting the update, beta and auto-update toggles, and signalling that a check has finished.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.EFirmwareVersion;

public interface FirmwareVersionView
{
    
    void hideFirmwareVersion();
    
    void showNvrFirmwareVersion(EFirmwareVersion versionData);
    
    void setUpdateEnabled(boolean canUpgrade);
    
    void setBetaEnabled(boolean checkBetaVersion);
    
    void showFirmwareVersion(EFirmwareVersion firmwareVersion);
    
    void setAutoUpdate(boolean isAutoUpgrade);
    
    void showUpdateUrl(String updateUrl);
    
    void onVersionChecked();
    
}
