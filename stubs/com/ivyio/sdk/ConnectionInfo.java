package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure ConnectionInfo (connection details of a session). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class ConnectionInfo {
}
