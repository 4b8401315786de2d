/*
 * Holds the short codes that tag each kind of alert; the static block sets the detection kinds 0
 * to 5 (motion through human) and the schedule, face and PIR kinds 6 to 9.
 */
package com.zendevo.zendevo.module.setting.alert;

public class AlertType {
    public static short SCHEDULE_RECORD;
    public static short FACE;
    static short MOTION;
    static short SOUND;
    static short TEMPERATURE;
    static short SIGNAL;
    static short IO_ALARM;
    static short HUMAN;

    public static short SCHEDULE_SLEEP;
    static short PIR;


    static {
        SCHEDULE_RECORD = 6;
        SCHEDULE_SLEEP = 7;
        FACE = 8;
        PIR = 9;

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
