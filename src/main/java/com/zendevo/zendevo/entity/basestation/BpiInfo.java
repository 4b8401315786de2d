/*
 * Data holder for one camera in a base-station channel slot. BaseStation.loadBpiInfos fills
 * channel, MAC, UID, name and online state, and links the camera back through station_mac and
 * parent. Other settings (record mode, motion config, stream type, Wi-Fi level, audio) are set
 * later through setters. The constructor marks the inherited type as BPI.
 */
package com.zendevo.zendevo.entity.basestation;

import com.zendevo.zendevo.base.BaseDevice;
import com.ellara.sdk.nvr.MotionDetectConfig1;

/**
 * A battery camera on one channel of a base station.
 */
public class BpiInfo extends BaseDevice {

    /** -1: no camera on this channel; -2: state being refreshed */
    private int online = -1;
    /**
     * Has a getter but no setter here, so within this class it stays false.
     */
    private boolean isConnected;
    private int channel;
    private String uid = "";
    private String sysVer = "";
    private String appver = "";
    private String modelName = "";
    private String station_mac = "";
    private BaseStation parent;
    /**
     * Created eagerly and never reassigned or given a setter, so getBatteryInfo never returns
     * null.
     */
    private BatteryInfo batteryInfo = new BatteryInfo();
    private RecordMode recordMode;
    private MotionDetectConfig1 detecConfig;
    private EStreamType streamType;
    /**
     * Starts at -1 until a caller sets a level.
     */
    private int wifi_level = -1;
    private int recordAudioStatus;
    private int existUnreadMsg;
    private boolean stationFirmwareUpgrading;
    private boolean cloudStoreActived;

    public BpiInfo() {
        type = EDeviceType.BPI;
    }

    /**
     * Returns the int state rather than a boolean, so callers must compare it against -1, -2 and
     * whatever values the setter receives.
     */
    public int isOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public boolean getIsConnected() {
        return isConnected;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getSysVer() {
        return sysVer;
    }

    public String getAppver() {
        return appver;
    }

    public String getModelName() {
        return modelName;
    }

    public String getStation_mac() {
        return station_mac;
    }

    public void setStation_mac(String station_mac) {
        this.station_mac = station_mac;
    }

    public BaseStation getParent() {
        return parent;
    }

    /**
     * Set together with station_mac when the station loads its channels, so a camera can reach its
     * station's handle and settings.
     */
    public void setParent(BaseStation parent) {
        this.parent = parent;
    }

    public BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public RecordMode getRecordMode() {
        return recordMode;
    }

    public void setRecordMode(RecordMode recordMode) {
        this.recordMode = recordMode;
    }

    public MotionDetectConfig1 getDetecConfig() {
        return detecConfig;
    }

    public void setDetecConfig(MotionDetectConfig1 detecConfig) {
        this.detecConfig = detecConfig;
    }

    public EStreamType getStreamType() {
        return streamType;
    }

    public void setStreamType(EStreamType streamType) {
        this.streamType = streamType;
    }

    public int getWifi_level() {
        return wifi_level;
    }

    public void setWifi_level(int wifi_level) {
        this.wifi_level = wifi_level;
    }

    public int getRecordAudioStatus() {
        return recordAudioStatus;
    }

    public void setRecordAudioStatus(int recordAudioStatus) {
        this.recordAudioStatus = recordAudioStatus;
    }

    public void setExistUnreadMsg(int existUnreadMsg) {
        this.existUnreadMsg = existUnreadMsg;
    }

    public void setStationFirmwareUpgrading(boolean stationFirmwareUpgrading) {
        this.stationFirmwareUpgrading = stationFirmwareUpgrading;
    }

    public void setCloudStoreActived(boolean cloudStoreActived) {
        this.cloudStoreActived = cloudStoreActived;
    }
}
