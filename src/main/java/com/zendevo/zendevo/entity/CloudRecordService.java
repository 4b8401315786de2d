/*
 * Holds one cloud service grant of a device. A constructor sets every field, and the getters only
 * read them, since there are no setters. The shorter constructor delegates to the full one with a
 * channel count of zero. isIntelligentRecognition classifies the grant from its permission code.
 */
package com.zendevo.zendevo.entity;

/**
 * One cloud service grant of a device.
 */
public class CloudRecordService implements java.io.Serializable {

    private String _grantID;
    private String permissionCode;
    private String permissionName;
    private String permissionValue;
    private String _grantStatus;
    private String _userTag;
    /**
     * Zero whenever the seven-argument constructor was used.
     */
    private int channelSvrNum;
    private String belongServer;

    public String get_grantID() {
        return _grantID;
    }

    public String get_grantStatus() {
        return _grantStatus;
    }

    public String get_userTag() {
        return _userTag;
    }

    public int getChannelSvrNum() {
        return channelSvrNum;
    }

    public String getBelongServer() {
        return belongServer;
    }

    public CloudRecordService(String grantID, String permissionCode, String permissionName, String permissionValue,
                              String grantStatus, String userTag, int channelCount, String belongServer) {
        this._grantID = grantID;
        this.permissionCode = permissionCode;
        this.permissionName = permissionName;
        this.permissionValue = permissionValue;
        this._grantStatus = grantStatus;
        this._userTag = userTag;
        this.channelSvrNum = channelCount;
        this.belongServer = belongServer;
    }

    public CloudRecordService(String grantID, String permissionCode, String permissionName, String permissionValue,
                              String grantStatus, String userTag, String belongServer) {
        // Delegating keeps all field assignment in the full constructor, with channel count fixed
        // at 0.
        this(grantID, permissionCode, permissionName, permissionValue, grantStatus, userTag, 0, belongServer);
    }

    /**
     * AI services carry permission codes starting with "A".
     */
    public boolean isIntelligentRecognition() {
        // The null check comes first, so a grant with no code reads as false instead of throwing.
        // For example "A01" gives true, while "B01" or null gives false. The test is
        // case-sensitive, so "a01" also gives false.
        return permissionCode != null && permissionCode.startsWith("A");
    }
}
