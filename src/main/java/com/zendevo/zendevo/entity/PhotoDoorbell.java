/*
 * Holds the state of a photo doorbell: ids, login, photo URL, firmware and version strings, last
 * alarm details, a TSL mode, MAC, creation time, share type, peer-to-peer connection type and a
 * face AI support value. The constructor sets the type field inherited from BaseDevice2 to
 * EDeviceType.PHOTODOORBELL. Everything else is filled through setters. Some values, such as id,
 * productName and ivyTSLMode, can be written but not read through these methods.
 */
package com.zendevo.zendevo.entity;

import com.zendevo.zendevo.base.BaseDevice2;
import com.zendevo.zendevo.entity.EConnSelectType;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;

/**
 * A battery doorbell that sends pictures, on the IoT platform.
 */
public class PhotoDoorbell extends BaseDevice2 {

    private String id;
    private String deviceId;
    private String productName;
    private String userName;
    private String password;
    private String photoUrl;
    private String firmwareVersionApplication;
    private String version_appVersion;
    private String version_sysVersion;
    /**
     * hasLastAlarmMsg, alarmTitle and alarmCloudDate are set separately. The flag is not derived
     * from the two strings, so callers must keep them consistent.
     */
    private boolean hasLastAlarmMsg;
    private String alarmTitle;
    private String alarmCloudDate;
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

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setFirmwareVersionApplication(String firmwareVersionApplication) {
        this.firmwareVersionApplication = firmwareVersionApplication;
    }

    public String getVersion_appVersion() {
        return version_appVersion;
    }

    public void setVersion_appVersion(String version_appVersion) {
        this.version_appVersion = version_appVersion;
    }

    public String getVersion_sysVersion() {
        return version_sysVersion;
    }

    public void setVersion_sysVersion(String version_sysVersion) {
        this.version_sysVersion = version_sysVersion;
    }

    public boolean isHasLastAlarmMsg() {
        return hasLastAlarmMsg;
    }

    public void setHasLastAlarmMsg(boolean hasLastAlarmMsg) {
        this.hasLastAlarmMsg = hasLastAlarmMsg;
    }

    public String getAlarmTitle() {
        return alarmTitle;
    }

    public void setAlarmTitle(String alarmTitle) {
        this.alarmTitle = alarmTitle;
    }

    public String getAlarmCloudDate() {
        return alarmCloudDate;
    }

    public void setAlarmCloudDate(String alarmCloudDate) {
        this.alarmCloudDate = alarmCloudDate;
    }

    public void setIvyTSLMode(IvyTSLMode ivyTSLMode) {
        this.ivyTSLMode = ivyTSLMode;
    }

    /**
     * type is not declared here; it comes from BaseDevice2 and marks this device as a photo
     * doorbell.
     */
    public PhotoDoorbell() {
        type = EDeviceType.PHOTODOORBELL;
    }

    public String getFirmwareVersionApplication() {
        return firmwareVersionApplication;
    }

    /**
     * Defaults to an empty string, so getMacAddr returns "" rather than null unless
     * setMacAddr(null) is called.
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
     * Starts as NOT_SHARE rather than null, so getShareType has a value before any setter runs.
     */
    private ESharedType shareType = ESharedType.NOT_SHARE;
    /**
     * Has no default and stays null until setP2pConnType is called.
     */
    private EConnSelectType p2pConnType;
    /**
     * Starts at -1 rather than the int default 0. Any value passed to setSupportFaceAi replaces it
     * without a check.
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
