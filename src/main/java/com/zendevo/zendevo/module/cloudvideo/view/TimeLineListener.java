package com.zendevo.zendevo.module.cloudvideo.view;

/**
 * Scrolling of a playback timeline (times in seconds), and the filters of the screen that hosts
 * it.
 */
public interface TimeLineListener {

    void onTimeScrollStart();

    void onTimeScrollMove(long time);

    /** The user let go of the timeline at this time. */
    void onTimeScrollEnd(long time);

    /** The alarm type shown on the timeline changed. */
    default void onAlarmTypeChanged(int alarmType) {
    }

    /** The video type shown on the timeline changed. */
    default void onVideoTypeChanged(int videoType) {
    }
}
