package com.zendevo.zendevo.module.setting.firmware;

/**
 * Mute switch of the NVR SD-card playback sound, shared by the playback screen and its video view.
 */
public class AudioSetting {
    public static boolean isMute = false;
}
