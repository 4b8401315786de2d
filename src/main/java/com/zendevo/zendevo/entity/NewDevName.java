package com.zendevo.zendevo.entity;

/**
 * A device renamed by the user.
 */
public class NewDevName {

    public String ipcID;
    public String newDevName;
}
