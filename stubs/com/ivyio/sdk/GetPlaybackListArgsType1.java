package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure GetPlaybackListArgsType1 (record-list query arguments). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class GetPlaybackListArgsType1 {
}
