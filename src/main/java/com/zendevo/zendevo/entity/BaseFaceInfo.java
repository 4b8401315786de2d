/*
 * Plain serializable record of one stored face: a numeric id, a base id, a name, a picture file
 * path, a creation time and the owner's user id. Each value has a getter and a setter that store
 * it without any check.
 */
package com.zendevo.zendevo.entity;

/**
 * A known face of the user's family.
 */
public class BaseFaceInfo implements java.io.Serializable {

    /**
     * 0 until set; the string fields stay null until set.
     */
    private int id;
    private String baseId;
    private String faceName;
    private String picFilePath;
    private String createTime;
    private String userid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public String getPicFilePath() {
        return picFilePath;
    }

    public void setPicFilePath(String picFilePath) {
        this.picFilePath = picFilePath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
