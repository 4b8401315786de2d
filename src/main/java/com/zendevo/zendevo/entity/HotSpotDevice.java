/*
 * Stores a user name, password, uid and MAC from the constructor, with no setters. Only the user
 * name and password can be read back through its methods.
 */
package com.zendevo.zendevo.entity;

/**
 * Login of a camera reached through its hotspot.
 */
public class HotSpotDevice {

    private String userName;
    private String password;
    private String uid;
    private String mac;

    public HotSpotDevice(String userName, String password, String uid, String mac) {
        this.userName = userName;
        this.password = password;
        this.uid = uid;
        this.mac = mac;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
