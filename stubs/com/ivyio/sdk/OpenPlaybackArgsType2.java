package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure OpenPlaybackArgsType2 (open-playback arguments with offset). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class OpenPlaybackArgsType2 extends OpenPlaybackArgs {
    public long sTime;
    public long eTime;
    public int videoMode;
    public long offsetTime;
}
