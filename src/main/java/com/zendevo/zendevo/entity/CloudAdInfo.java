/*
 * Serializable advert record whose fields are filled through setters. The getters expose only the
 * placement, landing page type, link, time window and show time. compareTo orders adverts by
 * ascending sort number, so sorting a list of them puts lower numbers first.
 */
package com.zendevo.zendevo.entity;

/**
 * A cloud service advert shown in the app.
 */
public class CloudAdInfo implements java.io.Serializable, Comparable<CloudAdInfo> {

    private String id;
    private String oemCode;
    private String activityName;
    private String activityCode;
    private int activityType;
    private int status;
    private String location;
    private int landPageType;
    private String url;
    /**
     * Start and end times are stored as given; nothing here checks that the start comes before the
     * end or what unit they use.
     */
    private long startTime;
    private long endTime;
    private long updateTime;
    private int showTime;
    /**
     * The only key compareTo uses. Two adverts with the same sort compare as 0 even if every other
     * field differs, while equals stays the default identity test.
     */
    private int sort;
    private int syncPurchasePage;
    private String agreementProductNo;

    public void setId(String id) {
        this.id = id;
    }

    public void setOemCode(String oemCode) {
        this.oemCode = oemCode;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getLandPageType() {
        return landPageType;
    }

    public void setLandPageType(int landPageType) {
        this.landPageType = landPageType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSyncPurchasePage(int syncPurchasePage) {
        this.syncPurchasePage = syncPurchasePage;
    }

    public void setAgreementProductNo(String agreementProductNo) {
        this.agreementProductNo = agreementProductNo;
    }

    public int getShowTime() {
        return showTime;
    }

    /**
     * Adverts come in the order of their sort number.
     */
    @Override
    public int compareTo(CloudAdInfo other) {
        // Integer.compare gives the sign without the overflow that subtracting could cause: sort 1
        // against sort 3 is negative, so 1 comes first, and 3 against 1 is positive.
        return Integer.compare(sort, other.sort);
    }
}
