/*
 * Data holder for a chime device, built on BaseDevice2. The constructor marks the inherited type
 * as RINGBELL so code holding a BaseDevice2 can tell it apart from other device kinds. Its fields
 * hold identity (ids, product, MAC, create time), login credentials, firmware versions,
 * night-light and schedule settings, prompt-light and ring settings, sharing and P2P connection
 * choices, and a face-AI support flag. All values arrive through setters; the class does no
 * checking or conversion of its own.
 */
package com.zendevo.zendevo.entity;

import com.zendevo.zendevo.base.BaseDevice2;
import com.zendevo.zendevo.entity.EConnSelectType;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;

/**
 * A chime (ring bell) on the IoT platform.
 */
public class Ringbell extends BaseDevice2 {

    private String id;
    private String deviceId;
    private String productType;
    private String productName;
    private String userName;
    /**
     * Kept as plain text alongside userName and returned unchanged by getPassword.
     */
    private String password;
    private boolean resetStatus;
    private String version_appVersion;
    private String version_sysVersion;
    /**
     * Night-light settings are plain ints; the schedule is split into separate start and end
     * hour/minute fields, and the class does not check their ranges.
     */
    private int nightlight_switch;
    private int nightlight_schedule_enable;
    private int nightlight_schedule_startHour;
    private int nightlight_schedule_startMin;
    private int nightlight_schedule_endHour;
    private int nightlight_schedule_endMin;
    private int promptlight_enable;
    /**
     * Ring volume and ring time are stored and returned as given; any limits are up to the
     * callers.
     */
    private int ring_setting_volume;
    private int ring_setting_time;
    /**
     * Has a setter but no getter in this class.
     */
    private IvyTSLMode ivyTSLMode;

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isResetStatus() {
        return resetStatus;
    }

    public void setResetStatus(boolean resetStatus) {
        this.resetStatus = resetStatus;
    }

    public void setVersion_appVersion(String version_appVersion) {
        this.version_appVersion = version_appVersion;
    }

    public void setVersion_sysVersion(String version_sysVersion) {
        this.version_sysVersion = version_sysVersion;
    }

    public void setNightlight_switch(int nightlight_switch) {
        this.nightlight_switch = nightlight_switch;
    }

    public void setNightlight_schedule_enable(int nightlight_schedule_enable) {
        this.nightlight_schedule_enable = nightlight_schedule_enable;
    }

    public void setNightlight_schedule_startHour(int nightlight_schedule_startHour) {
        this.nightlight_schedule_startHour = nightlight_schedule_startHour;
    }

    public void setNightlight_schedule_startMin(int nightlight_schedule_startMin) {
        this.nightlight_schedule_startMin = nightlight_schedule_startMin;
    }

    public void setNightlight_schedule_endHour(int nightlight_schedule_endHour) {
        this.nightlight_schedule_endHour = nightlight_schedule_endHour;
    }

    public void setNightlight_schedule_endMin(int nightlight_schedule_endMin) {
        this.nightlight_schedule_endMin = nightlight_schedule_endMin;
    }

    public int getPromptlight_enable() {
        return promptlight_enable;
    }

    public void setPromptlight_enable(int promptlight_enable) {
        this.promptlight_enable = promptlight_enable;
    }

    public int getRing_setting_volume() {
        return ring_setting_volume;
    }

    public void setRing_setting_volume(int ring_setting_volume) {
        this.ring_setting_volume = ring_setting_volume;
    }

    public int getRing_setting_time() {
        return ring_setting_time;
    }

    public void setRing_setting_time(int ring_setting_time) {
        this.ring_setting_time = ring_setting_time;
    }

    public void setIvyTSLMode(IvyTSLMode ivyTSLMode) {
        this.ivyTSLMode = ivyTSLMode;
    }

    public Ringbell() {
        // Sets the inherited device type, so every Ringbell is identified as RINGBELL from the
        // moment it is built.
        type = EDeviceType.RINGBELL;
    }

    public String getVersion_appVersion() {
        return version_appVersion;
    }

    public String getVersion_sysVersion() {
        return version_sysVersion;
    }

    /**
     * Starts as an empty string rather than null, so getMacAddr returns "" until setMacAddr is
     * called.
     */
    private String macAddr = "";
    private long createTime;

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Defaults to NOT_SHARE until a caller sets another sharing type.
     */
    private ESharedType shareType = ESharedType.NOT_SHARE;
    /**
     * No default, so getP2pConnType returns null until it is set.
     */
    private EConnSelectType p2pConnType;
    /**
     * Starts at -1 until a caller sets it, so readers must allow for that value as well as
     * whatever the setter stores.
     */
    private int supportFaceAi = -1;

    public ESharedType getShareType() {
        return shareType;
    }

    public void setShareType(ESharedType shareType) {
        this.shareType = shareType;
    }

    public EConnSelectType getP2pConnType() {
        return p2pConnType;
    }

    public void setP2pConnType(EConnSelectType p2pConnType) {
        this.p2pConnType = p2pConnType;
    }

    public int getSupportFaceAi() {
        return supportFaceAi;
    }

    public void setSupportFaceAi(int supportFaceAi) {
        this.supportFaceAi = supportFaceAi;
    }
}
