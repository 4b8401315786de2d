/*
 * Holds a hotspot's SSID, password and MAC. All three are set once by the constructor, and no
 * setter can change them afterwards.
 */
package com.zendevo.zendevo.entity;

/**
 * The camera's own Wi-Fi hotspot.
 */
public class HotSpot {

    private String ssid;
    private String password;
    private String mac;

    public HotSpot(String ssid, String password, String mac) {
        this.ssid = ssid;
        this.password = password;
        this.mac = mac;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public String getMac() {
        return mac;
    }
}
