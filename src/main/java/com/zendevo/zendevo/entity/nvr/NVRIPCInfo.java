package com.zendevo.zendevo.entity.nvr;

import com.ellara.sdk.ipc.ProductAllInfo;

import java.io.Serializable;

/**
 * One channel of an NVR and the camera on it.
 */
public class NVRIPCInfo implements Serializable, Comparable<NVRIPCInfo> {
    public int channel;
    public String macAddr = "";
    public String devName = "";
    public String uid = "";
    public String ip = "";
    public String appVer = "";
    public String sysVer = "";
    public int devType;
    /** 1 when the camera on this channel is online */
    public int isOnline;
    public boolean connected;
    public boolean isOpenAudio;
    public boolean added;
    public ProductAllInfo mProductAllInfo;

    /**
     * In channel order.
     */
    @Override
    public int compareTo(NVRIPCInfo other) {
        return Integer.compare(channel, other.channel);
    }
}
