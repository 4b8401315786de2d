package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure PlaybackRecordListArgsType1 (record list page). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class PlaybackRecordListArgsType1 {
}
