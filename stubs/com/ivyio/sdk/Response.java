package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure Response (reply text of a command). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class Response {
    public String resp;
}
