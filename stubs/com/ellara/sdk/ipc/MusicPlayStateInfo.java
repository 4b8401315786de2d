package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure MusicPlayStateInfo (lullaby player state). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class MusicPlayStateInfo {
}
