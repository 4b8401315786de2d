/*
 * Callbacks for serial port settings: loading, connection, display and update of Serialinfo, save
 * success or failure, and clear, refresh and error states.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.basestation.Serialinfo;

public interface SerialPortView
{
    void onSerialSaved();
    
    void showSerialInfo(Serialinfo serialinfo);
    
    void showSerialSaveFail();
    
    void onSerialLoading();
    
    void updateSerialInfo(Serialinfo serialinfo);
    
    void onSerialConnected();
    
    void clearSerial();
    
    void refreshSerial();
    
    void showSerialError();
}
