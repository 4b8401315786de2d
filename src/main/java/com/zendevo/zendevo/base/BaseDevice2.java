package com.zendevo.zendevo.base;

import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.tsl.PropertyValue;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * What the IoT entries of the home list share (gateways, ringbells, smoke sensors, photo
 * doorbells): the cloud id (ivid), the product, the online state and the thing-model properties.
 */
public class BaseDevice2 implements Serializable {
    protected EDeviceType type;
    private String ivid;
    private String productId;
    private String deviceName;
    private boolean IOTonline;
    /** Time of the last state change the cloud reported; a new value means a refresh is due. */
    private long lastTime;
    private int wifiStatus;
    private LinkedHashMap<String, PropertyValue> propertyValues;

    public BaseDevice2() {
    }

    public BaseDevice2(EDeviceType type) {
        this.type = type;
    }

    public EDeviceType getType() {
        return type;
    }

    public String getIvid() {
        return ivid;
    }

    public void setIvid(String ivid) {
        this.ivid = ivid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isIOTonline() {
        return IOTonline;
    }

    public void setIOTonline(boolean IOTonline) {
        this.IOTonline = IOTonline;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getWifiStatus() {
        return wifiStatus;
    }

    public void setWifiStatus(int wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public LinkedHashMap<String, PropertyValue> getPropertyValues() {
        return propertyValues;
    }

    public void setPropertyValues(LinkedHashMap<String, PropertyValue> propertyValues) {
        this.propertyValues = propertyValues;
    }
}
