package com.zendevo.zendevo.module.setting.model;

/**
 * Dropbox upload settings of a camera: on/off state, the account's capacity in MB and the
 * authorization the camera needs.
 */
public class DropboxInfo {
    /** 1: uploads on, 0: off. */
    public int state;

    public String stateInfo;

    public String totalCapacity;

    public String usedCapacity;

    public String authUrl;

    public String authCode;
}
