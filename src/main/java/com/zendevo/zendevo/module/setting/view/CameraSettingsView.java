package com.zendevo.zendevo.module.setting.view;

import com.ellara.sdk.ipc.LeaveMsgInfo;
import com.ellara.sdk.ipc.MusicPlayStateInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.WifiConfig;

import org.json.JSONObject;

/**
 * One broad callback contract for camera settings screens. It covers OSD, LED, music, Wi-Fi, SD
 * card, reboot, time, detection and stream values.
 */
public interface CameraSettingsView
{
    
    void refreshOsd();
    
    void applyOsdSetting(OSDSetting osdSetting);
    
    void showLeaveMsg(LeaveMsgInfo leaveMsgInfo);
    
    void showAlarmOn();
    
    void setTimestampOn(boolean isOn);
    
    void setPresetIndex(int position);
    
    void updateMusicState(MusicPlayStateInfo playStateInfo);
    
    void onRebootDone();
    
    void onLeaveMsgLoaded();
    
    void clearMusic();
    
    void hideLedStatus();
    
    void showNightModeTip();
    
    void showDeviceInfo();
    
    void hideError();
    
    void onMusicStarted();
    
    void setInfraredOn(boolean isOn);
    
    void showWifiList();
    
    void showTimeSetting();
    
    void setPasswordSave(String oldPasswd);
    
    void setLedMode(boolean btnStatus);
    
    /**
     * setDefaultResult, setOsdResult, setMirrorResult and setLedModeResult carry a boolean outcome
     * rather than a setting value.
     */
    void setDefaultResult(boolean result);
    
    void showLedStatus();
    
    void setReboot(boolean b);
    
    void setAutoReboot(boolean isOn);
    
    void showFormatDone();
    
    void setLedOn(boolean isOn);
    
    void setMirrorFlip(boolean isOn);
    
    void showHumanSetting();
    
    void setOsdResult(boolean b);
    
    void setResolutionIndex(int position);
    
    void setLedModeResult(boolean b);
    
    void clearOsd();
    
    void setAlarmSave(boolean alarmSwitch);
    
    void setPowerLedOn(boolean isOn);
    
    void setRecordMode(int recordType);
    
    void setPwd(String data);
    
    void setBright(int brightness);
    
    void setSaturation(int saturation);
    
    void onFormatStart();
    
    void hideMotionArea();
    
    void showPtzStatus();
    
    void setHostName(String hostName);
    
    void setAudioEnabled(boolean isOn);
    
    void showPreviewState();
    
    /**
     * Takes an untyped Object, so implementers must check its type before use.
     */
    void showData(Object result);
    
    void showMusicPlayer();
    
    void onOsdSaved();
    
    void setMirrorResult(boolean b);
    
    void showSdStatus();
    
    void setBrightSuccess();
    
    void clearLedStatus();
    
    void setFrequency(int index);
    
    void showSdList();
    
    void showWifiConfig(WifiConfig wifiConfig);
    
    void hideSoundSetting();
    
    void showAdvanced();
    
    void hideTimeSetting();
    
    void hideMusicPlayer();
    
    void setLedModeSave();
    
    void showMotionSetting();
    
    void showTimeZoneList();
    
    void setMessage();
    
    void hideStreamInfo();
    
    void showUpgradeProgress();
    
    void showMusicList();
    
    /**
     * The argument is named bitrateValue.
     */
    void setMaxCount(int bitrateValue);
    
    void setFrameRate(int position);
    
    void showSecondSchedule(JSONObject scheduleItem);
    
    void setMusicVolume(int value);
    
    void setHumanValue(int value);
    
    void setBitrate(int bitrateType);
}
