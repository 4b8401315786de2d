/*
 * Carries one alarm message. It holds a database row id, message ids, device MACs, channel, device
 * and alarm types, title and text, cloud and device times, media details, and flags for read,
 * answered, checked, expired and load-failed state. It is filled through setters. subId,
 * multi_detect_type and isPic have getters but no setters here. None of these methods gives them a
 * value, so they keep their defaults (null or 0) unless filled another way, such as
 * deserialization.
 */
package com.zendevo.zendevo.entity;

/**
 * An alarm message of a device.
 */
public class MessageAlarm implements java.io.Serializable {

    /**
     * Int row key. It is 0 on a new object until setDBID is called.
     */
    private int DBID;
    /**
     * uniqueID and msgId are separate strings; no method here derives one from the other.
     */
    private String uniqueID;
    private String msgId;
    /**
     * mac and baseMac are stored independently, and nothing here links or checks them.
     */
    private String mac;
    private String baseMac;
    private String subId;
    private int chn;
    private int deviceType;
    private int type;
    private String title;
    private String message;
    /**
     * cloudDate and IPCTimes are kept as raw strings; no parsing or time zone handling happens in
     * this class.
     */
    private String cloudDate;
    private String IPCTimes;
    private String media;
    private String mediaId;
    private String mediaRes;
    private String mediaPre;
    private int mediaSize;
    private String mulitLangContents;
    private String multi_detect_type;
    private int cut;
    private int isPic;
    private boolean read;
    private boolean answer;
    private boolean checked;
    private boolean isExpired;
    private boolean isLoadFail;

    public int getDBID() {
        return DBID;
    }

    public void setDBID(int DBID) {
        this.DBID = DBID;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBaseMac() {
        return baseMac;
    }

    public void setBaseMac(String baseMac) {
        this.baseMac = baseMac;
    }

    public String getSubId() {
        return subId;
    }

    public void setChn(int chn) {
        this.chn = chn;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCloudDate() {
        return cloudDate;
    }

    public void setCloudDate(String cloudDate) {
        this.cloudDate = cloudDate;
    }

    public String getIPCTimes() {
        return IPCTimes;
    }

    public void setIPCTimes(String IPCTimes) {
        this.IPCTimes = IPCTimes;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaRes() {
        return mediaRes;
    }

    public void setMediaRes(String mediaRes) {
        this.mediaRes = mediaRes;
    }

    public String getMediaPre() {
        return mediaPre;
    }

    public void setMediaPre(String mediaPre) {
        this.mediaPre = mediaPre;
    }

    public int getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(int mediaSize) {
        this.mediaSize = mediaSize;
    }

    public void setMulitLangContents(String mulitLangContents) {
        this.mulitLangContents = mulitLangContents;
    }

    public String getMulti_detect_type() {
        return multi_detect_type;
    }

    public int getCut() {
        return cut;
    }

    public void setCut(int cut) {
        this.cut = cut;
    }

    public int getIsPic() {
        return isPic;
    }

    public boolean isAnswer() {
        return answer;
    }

    public void setAnswer(boolean answer) {
        this.answer = answer;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Uses a get prefix instead of is for a boolean, so code that looks up an isRead accessor by
     * name will not find one.
     */
    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setIsExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    public void setIsLoadFail(boolean isLoadFail) {
        this.isLoadFail = isLoadFail;
    }

    /**
     * Reads the value written by setChn. It is 0 until that setter is called.
     */
    public int getChn() {
        return chn;
    }
}
