/*
 * Holds RTMP push settings as public, mutable, Serializable fields read and written directly; the
 * is* fields are ints, not booleans.
 */
package com.zendevo.zendevo.entity;

/**
 * RTMP push settings of a camera.
 */
public class ZendevoRtmpInfo implements java.io.Serializable {

    public int isEnable;
    public int iProperty;
    public int isEnableAudio;
    public int isMainStream;
    public String szStreamId;
    public int szPublishToken;
    public int szGuid;
    public String szDevId;
    public String szAccessToken;
    public String szPortal;
    public String szSecurityPortal;
}
