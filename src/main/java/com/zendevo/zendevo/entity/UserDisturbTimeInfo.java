package com.zendevo.zendevo.entity;

/**
 * The do-not-disturb period of the account; times "HH:mm:ss".
 */
public class UserDisturbTimeInfo implements java.io.Serializable {

    public String userId;
    public String startTime;
    public String endTime;
    public boolean isOpen;
    public int exceptSwitch;

    public UserDisturbTimeInfo(String userId, String startTime, String endTime, boolean isOpen) {
        this.userId = userId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isOpen = isOpen;
    }

    /**
     * exceptSwitch 1: doorbell calls still ring during the period; 2: they do not.
     */
    public UserDisturbTimeInfo(String userId, String startTime, String endTime, boolean isOpen, int exceptSwitch) {
        this(userId, startTime, endTime, isOpen);
        this.exceptSwitch = exceptSwitch;
    }
}
