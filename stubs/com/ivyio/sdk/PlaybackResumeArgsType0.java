package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure PlaybackResumeArgsType0 (resume arguments). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class PlaybackResumeArgsType0 {
}
