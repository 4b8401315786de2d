package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure PlaybackResumeArgsType1 (resume arguments). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class PlaybackResumeArgsType1 {
}
