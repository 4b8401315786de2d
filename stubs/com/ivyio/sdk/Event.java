package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure Event (an event read from a session). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class Event {
    public int id;
    public String data;
}
