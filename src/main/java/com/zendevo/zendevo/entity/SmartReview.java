/*
 * Holds one clip's device MAC, content type, picture path and start time; the class has getters
 * only, so nothing in it sets these fields.
 */
package com.zendevo.zendevo.entity;

/**
 * One smart review clip.
 */
public class SmartReview {

    private String macAdd;
    private String contentType;
    private String picFilePath;
    private long startTime;

    public String getMacAdd() {
        return macAdd;
    }

    public String getContentType() {
        return contentType;
    }

    public String getPicFilePath() {
        return picFilePath;
    }

    public long getStartTime() {
        return startTime;
    }
}
