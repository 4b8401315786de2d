/*
 * Serializable record of a face seen in an alarm picture. The constructor fixes the message id and
 * picture path, while the face id, device, time and user are set later. The message id and picture
 * path have getters only, so they stay as constructed.
 */
package com.zendevo.zendevo.entity;

/**
 * A face seen in an alarm picture.
 */
public class FaceDetectMessage implements java.io.Serializable {

    private String messageId;
    private String picFilePath;
    /**
     * Null until setBaseFaceId is called.
     */
    private String baseFaceId;
    private String deviceMac;
    /**
     * Kept as text, with no format check.
     */
    private String createTime;
    private String userid;

    public String getMessageId() {
        return messageId;
    }

    public String getPicFilePath() {
        return picFilePath;
    }

    public String getBaseFaceId() {
        return baseFaceId;
    }

    public void setBaseFaceId(String baseFaceId) {
        this.baseFaceId = baseFaceId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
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

    public FaceDetectMessage(String messageId, String picFilePath) {
        this.messageId = messageId;
        this.picFilePath = picFilePath;
    }
}
