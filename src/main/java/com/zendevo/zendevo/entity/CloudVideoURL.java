/*
 * Pairs a recording's normal address with a frame-only address and keeps the playback state, speed
 * and position, that the player sets and reads.
 */
package com.zendevo.zendevo.entity;

/**
 * The addresses of a cloud recording.
 */
public class CloudVideoURL {

    private String cloudVideoUrl;
    private String iframeUrl;
    private boolean doubleSpeed;
    private int playPosition;

    public CloudVideoURL(String cloudVideoUrl, String iframeUrl) {
        this.cloudVideoUrl = cloudVideoUrl;
        this.iframeUrl = iframeUrl;
    }

    public String getCloudVideoUrl() {
        return cloudVideoUrl;
    }

    public boolean isDoubleSpeed() {
        return doubleSpeed;
    }

    public void setDoubleSpeed(boolean doubleSpeed) {
        this.doubleSpeed = doubleSpeed;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * Double speed needs the frame-only stream.
     */
    public boolean isSupportDoubleSpeed() {
        // Double speed is offered only when the frame-only address is non-null and non-empty. The
        // doubleSpeed flag is separate and is not checked against this.
        return iframeUrl != null && !iframeUrl.isEmpty();
    }
}
