package com.zendevo.zendevo.module.setting.alert;

/**
 * Short codes passed as the "alertType" intent extra. MOTION (0) is the default in
 * TriggerIntervalActivity.
 */
public class AlertType {
    public static short ALERT_TYPE_6;
    public static short ALERT_TYPE_8;
    static short MOTION;
    static short SOUND;
    static short TEMPERATURE;
    static short SIGNAL;
    static short IO_ALARM;
    static short HUMAN;

    static short ALERT_TYPE_7;
    static short ALERT_TYPE_9;


    static {
        ALERT_TYPE_6 = 6;
        ALERT_TYPE_7 = 7;
        ALERT_TYPE_8 = 8;
        ALERT_TYPE_9 = 9;

        MOTION = 0;
        SOUND = 1;
        TEMPERATURE = 2;
        SIGNAL = 3;
        IO_ALARM = 4;
        HUMAN = 5;
    }

    public AlertType() {
    }
}
