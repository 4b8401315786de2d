/*
 * Read-only holder of the server's newest-version offer. It has getters only, so each field stays
 * null, or false for _necessary, until something else fills it.
 */
package com.zendevo.zendevo.entity;

/**
 * The newest app version offered by the server.
 */
public class AppVersionInfo {

    private String _buildVersion;
    private String _title;
    private String _desc;
    private boolean _necessary;
    private String downloadUri;

    public String get_buildVersion() {
        return _buildVersion;
    }

    public String get_title() {
        return _title;
    }

    public String get_desc() {
        return _desc;
    }

    public boolean is_necessary() {
        return _necessary;
    }

    public String getDownloadUri() {
        return downloadUri;
    }
}
