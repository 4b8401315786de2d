package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure PlaybackVideoInfo (length of an opened playback). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class PlaybackVideoInfo {
    public int hasAudio;
    public int totalFrame;
    public int totalTime;
}
