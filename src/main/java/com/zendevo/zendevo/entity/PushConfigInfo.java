/*
 * Only public mutable fields, with no methods. Ints default to 0 and strings to null until
 * assigned.
 */
package com.zendevo.zendevo.entity;

/**
 * Push settings of a device.
 */
public class PushConfigInfo implements java.io.Serializable {

    public int isEnable;
    public String FosTag;
    public String tag;
    public String server;
    public int port;
    public int pushServer;
    public String securityServer;
    public int securityPort;
    public int richMediaEnable;
    public int richMediaType;
    public String statusMsg;
}
