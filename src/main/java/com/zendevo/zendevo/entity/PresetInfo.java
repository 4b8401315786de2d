/*
 * Holds a preset's name and device MAC, plus an optional cloud name, image URL and loading flag.
 * The four-argument constructor chains to the two-argument one and then sets cloud_name and
 * downloadUrl. Both stay null when only the two-argument constructor is used.
 */
package com.zendevo.zendevo.entity;

/**
 * A saved camera position.
 */
public class PresetInfo implements java.io.Serializable {

    private String _name;
    private String mac;
    private String cloud_name;

    public String get_name() {
        return _name;
    }

    public String getCloud_name() {
        return cloud_name;
    }

    public PresetInfo(String name, String mac) {
        this._name = name;
        this.mac = mac;
    }

    public PresetInfo(String name, String mac, String cloudName, String imgUrl) {
        this(name, mac);
        this.cloud_name = cloudName;
        // The image URL argument is stored as downloadUrl.
        this.downloadUrl = imgUrl;
    }

    private String downloadUrl;
    private boolean loading;

    public void setCloud_name(String cloud_name) {
        this.cloud_name = cloud_name;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
