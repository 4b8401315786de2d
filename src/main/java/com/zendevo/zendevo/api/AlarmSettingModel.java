package com.zendevo.zendevo.api;

import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.ellara.sdk.nvr.MotionDetectConfig1;

/**
 * Base-station requests: the station's login and account, and the settings of its cameras (by
 * channel).
 */
public interface AlarmSettingModel {
    void loginStation(BaseStation station, ResultCallback callback);

    void reloginStation(BaseStation station);

    void modifyStationAccount(BaseStation station, String userName, String password, ResultCallback callback);

    void getMotionDetectConfig(int handle, int channel, ResultCallback callback);

    void setMotionDetectConfig(int handle, int channel, int sensitivity, int isEnable, long[] schedules, int alarmType,
                               MotionDetectConfig1 config, ResultCallback callback);

    void getAnbaMotion(int handle, int channel, ResultCallback callback);

    void getAudioEnableState(int handle, int channel, ResultCallback callback);

    void getRecordMode(int handle, int channel, ResultCallback callback);

    void setBpiName(int handle, int channel, String name, ResultCallback callback);

    void getMainVideoStreamType(int handle, int channel, ResultCallback callback);

    void setMainVideoStreamType(int handle, int channel, int streamMode, ResultCallback callback);

    void setCloudServiceConfig(BaseStation station, String config, ResultCallback callback);

    void setPushConfig(int handle, String config, ResultCallback callback);
}
