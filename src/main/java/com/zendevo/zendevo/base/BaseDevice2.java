package com.zendevo.zendevo.base;

import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.tsl.PropertyValue;

import java.util.LinkedHashMap;

/**
 * What the IoT entries of the home list add to a device (gateways, ringbells, smoke sensors,
 * photo doorbells): the cloud id (ivid), the product, the Wi-Fi level, the time of the last state
 * change and the thing-model properties. They are devices too, found by MAC like the cameras.
 */
public class BaseDevice2 extends BaseDevice {
    private String ivid;
    private String productId;
    /** Time of the last state change the cloud reported; a new value means a refresh is due. */
    private long lastTime;
    private int wifiStatus;
    private LinkedHashMap<String, PropertyValue> propertyValues;

    public BaseDevice2() {
    }

    public BaseDevice2(EDeviceType type) {
        super(type);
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
