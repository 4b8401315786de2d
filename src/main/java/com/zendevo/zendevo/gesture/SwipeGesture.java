package com.zendevo.zendevo.gesture;

/** Swipes on the live video. */
public class SwipeGesture {

    /** The screen edge a side swipe starts from. */
    public enum SideSwipe {
        left, right
    }
}
