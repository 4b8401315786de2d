package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure OpenPlaybackArgsType0 (open-playback arguments by time). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class OpenPlaybackArgsType0 extends OpenPlaybackArgs {
    public int argsType;
    public long eTime;
    public long sTime;
    public int streamType;
}
