/*
 * Callbacks through which camera settings logic drives a settings screen: image controls, OSD,
 * music, Wi-Fi, time, storage, firmware upgrade, reboot, LED and night mode. Every method returns
 * void, so data flows one way, into the view. Values arrive as camera SDK objects (OSDSetting,
 * LeaveMsgInfo, MusicPlayStateInfo, WifiConfig), raw JSON, strings, or plain ints and booleans.
 */
package com.zendevo.zendevo.module.setting.view;

import com.ellara.sdk.ipc.LeaveMsgInfo;
import com.ellara.sdk.ipc.MusicPlayStateInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.WifiConfig;

import org.json.JSONObject;

public interface CameraSettingsView
{
    
    void refreshOsd();
    
    void applyOsdSetting(OSDSetting osdSetting);
    
    void showLeaveMsg(LeaveMsgInfo leaveMsgInfo);
    
    void setFlip(boolean enable);
    
    void setTimestampOn(boolean isOn);
    
    void setPresetIndex(int position);
    
    void updateMusicState(MusicPlayStateInfo playStateInfo);
    
    void onRebootDone();
    
    void setRecordAudio(boolean isRecordAudio);
    
    void clearMusic();
    
    void hideLedStatus();
    
    void showNightModeTip();
    
    void showSleepModeLayout();
    
    void hideError();
    
    void onMusicStarted();
    
    void setInfraredOn(boolean isOn);
    
    void showWifiList();
    
    void showTimeSetting();
    
    void refreshStorage();
    
    void onTimeSaved();
    
    void setWatermark(boolean enable);
    
    void showLedStatus();
    
    void onPtzReset();
    
    void setAutoReboot(boolean isOn);
    
    void showFormatDone();
    
    void setLedOn(boolean isOn);
    
    void setFlipOn(boolean flip);
    
    void setMirror(boolean mirror);
    
    void setBrightness(int brightness);
    
    void setResolutionIndex(int position);
    
    void setContrast(int contrast);
    
    void clearOsd();
    
    void setSensitivity(int sensitivity);
    
    void setPowerLedOn(boolean isOn);
    
    void setRecordMode(int recordType);
    
    void showStreamInfo();
    
    void setVolume(int volume);
    
    void setSaturation(int saturation);
    
    void onFormatStart();
    
    void hideMotionArea();
    
    void showPtzStatus();
    
    void setHostName(String hostName);
    
    void setAudioEnabled(boolean isOn);
    
    void showPreviewState();
    
    /**
     * Takes an untyped Object, so an implementation has to check or cast the result itself.
     */
    void showData(Object result);
    
    void showMusicPlayer();
    
    void onOsdSaved();
    
    void setSoundOn(boolean enable);
    
    void showSdStatus();
    
    void hideWifi();
    
    void setDeviceAlias(String alias);
    
    void setFrequency(int index);
    
    /**
     * The schedule item comes as an org.json JSONObject rather than a typed config, so its fields
     * are read by key.
     */
    void showScheduleItem(JSONObject scheduleItem);
    
    /**
     * Receives the same SDK WifiConfig type that WifiView uses.
     */
    void showWifiConfig(WifiConfig wifiConfig);
    
    void hideSoundSetting();
    
    void showAdvanced();
    
    void hideTimeSetting();
    
    void setPreviewEnabled(boolean enabled);
    
    void setNightMode(boolean autoLed);
    
    void showRebootDone();
    
    void showTimeZoneList();
    
    void hideUpgradeProgress();
    
    void hideStreamInfo();
    
    void showUpgradeProgress();
    
    void setPassword(String password);
    
    void showTimeSync();
    
    void setFrameRate(int position);
    
    void showReboot();
    
    void checkHaveDoorBell();
    
    void showError();
    
    void setBitrate(int bitrateType);
}
