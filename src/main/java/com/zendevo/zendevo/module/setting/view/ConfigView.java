/*
 * Callbacks for a device configuration screen: waiting and connection state, load and save
 * outcomes, and display of the name, version, time zone and volume level.
 */
package com.zendevo.zendevo.module.setting.view;

public interface ConfigView
{
    
    void showWaiting();
    
    void hideWaiting();
    
    void onConnected();
    
    void onDisconnected();
    
    void refreshSettings();
    
    void showLoadFail();
    
    void showDeviceName(String deviceName);
    
    void showVersion(String version);
    
    void showTimeZone(String timeZone);
    
    void setVolumeLevel(int volumeLevel);
    
    void showSaveSuccess();
    
    void showSaveFail();
    
}
