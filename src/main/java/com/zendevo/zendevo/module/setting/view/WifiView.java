/*
 * Callbacks for Wi-Fi settings: scan list display, setting display from a WifiListResult, applying
 * or confirming a WifiConfig, a reset notice, and loading, error, clear and hide states.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.module.setting.WifiListResult;
import com.ellara.sdk.ipc.WifiConfig;

public interface WifiView
{
    void showWifiScanList();
    
    void setWifiConfig(WifiConfig wifiConfig);
    
    void refreshWifiList();
    
    void onWifiReset();
    
    void hideWifiLoading();
    
    void hideWifiList();
    
    void showWifiSaved(WifiConfig wifiConfig);
    
    void showWifiSetting(WifiListResult wifiListResult);
    
    void showWifiError();
    
    void clearWifi();
    
    void showWifiLoading();
}
