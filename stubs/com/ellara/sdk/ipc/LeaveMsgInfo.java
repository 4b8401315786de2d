package com.ellara.sdk.ipc;

import java.io.Serializable;

/**
 * Stand-in for the device SDK structure LeaveMsgInfo (voice leave-message settings). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class LeaveMsgInfo implements Serializable {
    public int LeaveMsgRingtone;
    public int LeaveMsgType;
    public int isEnable;
    public int isExistAudiofile;
}
