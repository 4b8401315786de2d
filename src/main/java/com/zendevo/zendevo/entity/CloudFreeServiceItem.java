/*
 * Read-only serializable record of a free service's type, validity text and activity code; it has
 * no setters, so code here only reads these values.
 */
package com.zendevo.zendevo.entity;

/**
 * One free cloud service offered with a device.
 */
public class CloudFreeServiceItem implements java.io.Serializable {

    private String serviceType;
    private String validity;
    private String activityCode;

    public String getServiceType() {
        return serviceType;
    }

    public String getValidity() {
        return validity;
    }

    public String getActivityCode() {
        return activityCode;
    }
}
