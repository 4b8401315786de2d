package com.zendevo.zendevo.entity.basestation;

import java.io.Serializable;

/**
 * Cloud recording settings read from a base station.
 */
public class CloudServiceInfo implements Serializable {
    public int isEnable;
    public int channelSvrNum;
    public int channelSvrEnableBits;
    public String streamId = "";
    public String userTag = "";
    public String portal = "";
}
