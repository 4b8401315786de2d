/*
 * Each getter returns the one holder created with this object, so edits made through it persist in
 * this config.
 */
package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure CameraDetectConfig: the detection settings of one camera,
 * one holder per kind of detection.
 */
public class CameraDetectConfig {
    private final MotionDetectConfig motionDetectConfig = new MotionDetectConfig();
    private final AudioDetectConfig audioDetectConfig = new AudioDetectConfig();
    private final TempAlarmConfig tempDetectConfig = new TempAlarmConfig();
    private final HumidityAlarmConfig humidityDetectConfig = new HumidityAlarmConfig();
    private final HumanDetectConfig humanDetectConfig = new HumanDetectConfig();
    private final IOAlarmConfig ioAlarmConfig = new IOAlarmConfig();
    private final MotionPIRDetectConfig motionPIRDetectConfig = new MotionPIRDetectConfig();

    public MotionDetectConfig getMotionDetectConfig() {
        return motionDetectConfig;
    }

    public AudioDetectConfig getAudioDetectConfig() {
        return audioDetectConfig;
    }

    public TempAlarmConfig getTempDetectConfig() {
        return tempDetectConfig;
    }

    public HumidityAlarmConfig getHumidityDetectConfig() {
        return humidityDetectConfig;
    }

    public HumanDetectConfig getHumanDetectConfig() {
        return humanDetectConfig;
    }

    public IOAlarmConfig getIoAlarmConfig() {
        return ioAlarmConfig;
    }

    public MotionPIRDetectConfig getMotionPIRDetectConfig() {
        return motionPIRDetectConfig;
    }
}
