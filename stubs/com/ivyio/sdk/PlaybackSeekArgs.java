package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure PlaybackSeekArgs (seek arguments). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class PlaybackSeekArgs {
}
