/*
 * Holds the state of a gateway device together with a growable list of its accessory sensors. The
 * constructor sets the type field inherited from BaseDevice2 to EDeviceType.GATEWAY. addSubDevice,
 * removeSubDevice and getSensors all work on the same list object, so changes made through any of
 * them show in the others. setSensors swaps in a different list, and later adds and removes then
 * act on that new list.
 */
package com.zendevo.zendevo.entity;

import com.zendevo.zendevo.base.BaseDevice2;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import java.util.ArrayList;

/**
 * An IoT gateway and its accessories.
 */
public class Gateway extends BaseDevice2 {

    private String phoneMac;
    private String hostLan;
    private int hasusertag;
    private int armingStatus;
    private int batteryStatus;
    private boolean alarming;
    private String tempereture;
    private String humidity;
    private String softwareVersion;
    /**
     * Starts as an empty list rather than null, so addSubDevice works on a new gateway. After
     * setSensors(null), addSubDevice and removeSubDevice throw NullPointerException.
     */
    private ArrayList<GatewaySensor> sensors = new ArrayList<>();

    public void setPhoneMac(String phoneMac) {
        this.phoneMac = phoneMac;
    }

    public String getHostLan() {
        return hostLan;
    }

    public void setHostLan(String hostLan) {
        this.hostLan = hostLan;
    }

    public int getHasusertag() {
        return hasusertag;
    }

    public void setHasusertag(int hasusertag) {
        this.hasusertag = hasusertag;
    }

    public int getArmingStatus() {
        return armingStatus;
    }

    public void setArmingStatus(int armingStatus) {
        this.armingStatus = armingStatus;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setAlarming(boolean alarming) {
        this.alarming = alarming;
    }

    public String getTempereture() {
        return tempereture;
    }

    public void setTempereture(String tempereture) {
        this.tempereture = tempereture;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    /**
     * Returns the live list, not a copy, so edits made through it change this gateway's sensors.
     */
    public ArrayList<GatewaySensor> getSensors() {
        return sensors;
    }

    public void setSensors(ArrayList<GatewaySensor> sensors) {
        this.sensors = sensors;
    }

    /**
     * type is not declared here; it comes from BaseDevice2 and marks this device as a gateway.
     */
    public Gateway() {
        type = EDeviceType.GATEWAY;
    }

    public void addSubDevice(GatewaySensor sensor) {
        sensors.add(sensor);
    }

    public void removeSubDevice(GatewaySensor sensor) {
        // ArrayList.remove drops only the first equal element. GatewaySensor defines no equals, so
        // only the same instance matches. Removing a sensor that is not in the list does nothing.
        sensors.remove(sensor);
    }

    /**
     * Defaults to an empty string, so getMacAddr returns "" rather than null until setMacAddr is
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
}
