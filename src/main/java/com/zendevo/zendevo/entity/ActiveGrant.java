package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud grants of a device: cloud recording and rich media (P/A codes).
 */
public class ActiveGrant implements java.io.Serializable {

    private List<CloudRecordService> cloudRecordServiceList = new ArrayList<>();
    private List<CloudRecordService> richMediaServiceList = new ArrayList<>();
    private String stramId = "";

    public List<CloudRecordService> getCloudRecordServiceList() {
        return cloudRecordServiceList;
    }

    public List<CloudRecordService> getRichMediaServiceList() {
        return richMediaServiceList;
    }

    public String getStramId() {
        return stramId;
    }

    public void setStramId(String stramId) {
        this.stramId = stramId;
    }

    /**
     * Adds a cloud recording grant.
     */
    public void setCloudRecordServiceList(CloudRecordService service) {
        cloudRecordServiceList.add(service);
    }

    /**
     * Adds a rich media grant.
     */
    public void setRichMediaServiceList(CloudRecordService service) {
        richMediaServiceList.add(service);
    }

    public void clear() {
        cloudRecordServiceList.clear();
        richMediaServiceList.clear();
        stramId = "";
    }
}
