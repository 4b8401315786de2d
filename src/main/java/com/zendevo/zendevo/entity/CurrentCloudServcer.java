/*
 * Describes the cloud service a device has now. The constructor sets the core fields, while the AI
 * status, valid period and free service list come later through setters. getActivityCode reads
 * from the free service list, so it depends on setMultiFreeServiceList having been called with a
 * non-empty list.
 */
package com.zendevo.zendevo.entity;

import java.util.List;

/**
 * The cloud service a device has now.
 */
public class CurrentCloudServcer implements java.io.Serializable {

    private String userId;
    private String macAddr;
    private String serviceName;
    private String description;
    private long startTime;
    private long endTime;
    private String validity;
    /**
     * Stored as passed to the constructor and may be null if the caller gave null.
     */
    private ECloudServiceStatus status;
    private int flag;
    private String promotionLabel;
    private String aiStatus;
    private String validPeriod;
    /**
     * Null until setMultiFreeServiceList is called. The setter keeps the given list reference, so
     * later changes to that list show here.
     */
    private List<CloudFreeServiceItem> multiFreeServiceList;

    public CurrentCloudServcer(String userId, String macAddr, String serviceName, String description, long startTime, long endTime, String validity, ECloudServiceStatus status, int flag, String promotionLabel) {
        this.userId = userId;
        this.macAddr = macAddr;
        this.serviceName = serviceName;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.validity = validity;
        this.status = status;
        this.flag = flag;
        this.promotionLabel = promotionLabel;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public String getServiceName() {
        return serviceName;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getValidity() {
        return validity;
    }

    public ECloudServiceStatus getStatus() {
        return status;
    }

    public void setAiStatus(String aiStatus) {
        this.aiStatus = aiStatus;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    public List<CloudFreeServiceItem> getMultiFreeServiceList() {
        return multiFreeServiceList;
    }

    public void setMultiFreeServiceList(List<CloudFreeServiceItem> multiFreeServiceList) {
        this.multiFreeServiceList = multiFreeServiceList;
    }

    /**
     * The activity code of the first free service; "" when none.
     */
    public String getActivityCode() {
        // Null and empty lists both return "", so callers need no null check.
        if (multiFreeServiceList == null || multiFreeServiceList.isEmpty()) {
            return "";
        }
        // Only the first entry counts: with two free services, the second one's code is ignored.
        // The code is returned as is and may itself be null.
        return multiFreeServiceList.get(0).getActivityCode();
    }
}
