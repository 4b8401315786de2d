/*
 * Models an NVR and the cameras on its channels, and drives its SDK session. login() creates the
 * SDK handle from the address, account and connection fields and logs in. On success it fills the
 * per-channel NVRIPCInfo entries from the NVR's channel list. logout() ends the session but keeps
 * the handle, while release() frees it so the next login() creates a new one. These three are
 * synchronized on the instance, so they never overlap on one NVR. Model checks read productType,
 * and feature checks read bits of an ability array that is set from outside.
 */
package com.zendevo.zendevo.entity.nvr;

import android.text.TextUtils;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ellara.sdk.nvr.MotionDetectConfig;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;

import java.util.ArrayList;
import java.util.List;

/**
 * A network video recorder and its channels. The NVR is reached through one SDK handle, created
 * and logged in by login() and freed by release().
 */
public class NVR extends BaseDevice {

    private static final String TAG = "NVR";

    private String NVRId = "";
    private String uid = "";
    private String userName = "";
    private String password = "";
    /** The user and password the SDK handle was created with. */
    private String handleAccount;
    private String ip = "";
    private int ipPort;
    private String ddns = "";
    private int ddnsPort;
    private int connectType;
    private String conType = "";
    private int channelCount;
    private int hasusertag;
    private int addNvrType;
    private int timeZone;
    /**
     * Set by login() from its result and cleared by logout() and release(); setOnline overrides it
     * directly.
     */
    private boolean online;
    private boolean settingCompensation;
    /** model text from the cloud, e.g. "HH..." or "LT..." */
    public String productType = "";
    public boolean isSetPushConfigInfo;
    /**
     * Holds one entry per channel index, created by setChannelCount; entries are never removed,
     * and loadIpcInfos updates them in place.
     */
    private List<NVRIPCInfo> nvripcInfos = new ArrayList<>();
    private MotionDetectConfig motionDetectConfig = new MotionDetectConfig();
    private ScheduleInfraledConfig scheduleInfraledConfig = new ScheduleInfraledConfig();
    private NvrDiskRecord mNvrDiskRecord;
    /**
     * Only index 0 is read, bit by bit, by hasAbility; null until setmNVRaAbility is called.
     */
    private long[] mNVRaAbility;
    private com.ellara.sdk.nvr.ProductAllInfo productAllInfo;

    public NVR() {
        // Marks the device kind in the inherited type field.
        type = EDeviceType.NVR;
    }

    /**
     * Creates the SDK handle when there is none, or anew when the account was changed since (the
     * account screens set it and log in again), and logs in. Returns the SDK result, 0 on success.
     */
    public synchronized int login() {
        // Compares the stored account with the current user and password. For example, after
        // setPassword changes "abc" to "xyz", "admin\nabc" no longer equals "admin\nxyz", so the
        // old handle is released and a new one is made with the new account. The newline keeps
        // user "ab" with password "c" apart from user "a" with password "bc".
        if (sdkHandler > 0 && !(userName + "\n" + password).equals(handleAccount)) {
            release();
        }
        if (sdkHandler <= 0) {
            // A missing P2P connection type is passed as 0; otherwise its ordinal is passed.
            sdkHandler = EllaRaJNI.create(ip, ddns, uid, userName, password, ipPort, ddnsPort, getMacAddr(),
                    getP2pConnType() == null ? 0 : getP2pConnType().ordinal(), 1000, connectType);
            handleAccount = userName + "\n" + password;
        }
        int result = FosNVRJNI.Login(sdkHandler, new IvyIoInteger(-1), 30000);
        // online follows the login result, so a failed login marks the NVR offline even if it was
        // online before.
        online = result == 0;
        Logger.debug(TAG, "login " + getDeviceName() + " handler=" + sdkHandler + " result=" + result);
        if (result == 0) {
            loadIpcInfos();
        }
        return result;
    }

    /**
     * Fills the channels' cameras from the channel list the NVR answers (command 26027,
     * "IpcListInfo", one entry a channel): each camera's MAC and online state (isOnLine).
     */
    private void loadIpcInfos() {
        org.json.JSONObject reply = device.sdk.command.CgiClient.send(sdkHandler, 26027, "");
        // A null reply, or a reply without the IpcListInfo array, leaves the channel entries
        // untouched.
        org.json.JSONArray list = reply == null ? null : reply.optJSONArray("IpcListInfo");
        if (list == null) {
            return;
        }
        // The list can name more channels than are known. For example, with channelCount 4 and 8
        // list entries the count grows to 8, adding entries for channels 4 to 7 so they are filled
        // below. A shorter list never shrinks the count.
        if (list.length() > channelCount) {
            setChannelCount(list.length());
        }
        for (int i = 0; i < list.length(); i++) {
            org.json.JSONObject entry = list.optJSONObject(i);
            // An entry without a channel field gives -1, which matches no entry because channels
            // start at 0. It is skipped, like a null entry or an unknown channel.
            NVRIPCInfo info = entry == null ? null : getNVRIPCInfo(entry.optInt("channel", -1));
            if (info != null) {
                info.macAddr = entry.optString("macAddr", "");
                info.isOnline = entry.optInt("isOnLine", 0);
            }
        }
    }

    public synchronized void logout() {
        // Logs out only when a handle exists, and keeps that handle; a later login() with the same
        // account reuses it.
        if (sdkHandler > 0) {
            EllaRaJNI.Logout(sdkHandler);
        }
        online = false;
    }

    /**
     * Frees the SDK handle; the NVR must log in again afterwards.
     */
    public synchronized void release() {
        if (sdkHandler <= 0) {
            return;
        }
        EllaRaJNI.Release(sdkHandler);
        // Zero marks the handle as gone, so login() creates a new one and a second release()
        // returns at once.
        sdkHandler = 0;
        online = false;
    }

    /**
     * Whether the handle is connected (states 2, 4 and 6).
     */
    public boolean checkHandle() {
        int state = IvyIoSdkJni.checkHandle(sdkHandler);
        return state == 2 || state == 4 || state == 6;
    }

    private boolean isModel(String prefix) {
        // Prefix match that ignores case, so "hh..." and "HH..." both count; an empty or null
        // productType matches no prefix.
        return !TextUtils.isEmpty(productType) && productType.toUpperCase().startsWith(prefix);
    }

    public boolean isHHNVR() {
        return isModel("HH");
    }

    public boolean isLTNVR() {
        return isModel("LT");
    }

    public boolean isJGNVR() {
        return isModel("JG");
    }

    /**
     * The NVRs of the app's own make: every model that is not HH, LT or JG.
     */
    public boolean isFosNVR() {
        // An empty or null productType also counts here, because it matches none of the three
        // prefixes.
        return !isHHNVR() && !isLTNVR() && !isJGNVR();
    }

    private boolean hasAbility(int bit) {
        // Shifts the first ability word right by the bit index and tests the lowest bit. For
        // example, a word of 2 (binary 10) gives false for bit 0 and true for bit 1. A null or
        // empty array gives false for every bit.
        return mNVRaAbility != null && mNVRaAbility.length > 0 && ((mNVRaAbility[0] >> bit) & 1) == 1;
    }

    /** ability bit 0: the channels' abilities can be read one by one */
    public boolean isSupportChannelGetAbility() {
        return hasAbility(0);
    }

    /** ability bit 1: disk recording settings */
    public boolean isSupportRecordingSettings() {
        return hasAbility(1);
    }

    public List<NVRIPCInfo> getNvripcInfos() {
        return nvripcInfos;
    }

    /**
     * The entry of the given channel, or null.
     */
    public NVRIPCInfo getNVRIPCInfo(int channel) {
        // Searches by channel number, not by list position; the first match wins.
        for (NVRIPCInfo info : nvripcInfos) {
            if (info.channel == channel) {
                return info;
            }
        }
        return null;
    }

    public int getChannelCount() {
        return channelCount;
    }

    /**
     * Sets the number of channels and keeps one entry per channel.
     */
    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
        // Adds only the missing channels 0 to channelCount-1, so calling it twice adds no
        // duplicates. Lowering the count keeps the entries above it, and a count of zero or less
        // adds nothing.
        for (int i = 0; i < channelCount; i++) {
            if (getNVRIPCInfo(i) == null) {
                NVRIPCInfo info = new NVRIPCInfo();
                info.channel = i;
                nvripcInfos.add(info);
            }
        }
    }

    public String getNVRId() {
        return NVRId;
    }

    public void setNVRId(String NVRId) {
        this.NVRId = NVRId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getIpPort() {
        return ipPort;
    }

    public void setIpPort(int ipPort) {
        this.ipPort = ipPort;
    }

    public String getDdns() {
        return ddns;
    }

    public void setDdns(String ddns) {
        this.ddns = ddns;
    }

    public int getDdnsPort() {
        return ddnsPort;
    }

    public void setDdnsPort(int ddnsPort) {
        this.ddnsPort = ddnsPort;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setConType(String conType) {
        this.conType = conType;
    }

    public int getHasusertag() {
        return hasusertag;
    }

    public void setHasusertag(int hasusertag) {
        this.hasusertag = hasusertag;
    }

    public void setAddNvrType(int addNvrType) {
        this.addNvrType = addNvrType;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isSettingCompensation() {
        return settingCompensation;
    }

    public void setSettingCompensation(boolean settingCompensation) {
        this.settingCompensation = settingCompensation;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public MotionDetectConfig getMotionDetectConfig() {
        return motionDetectConfig;
    }

    public void setMotionDetectConfig(MotionDetectConfig motionDetectConfig) {
        this.motionDetectConfig = motionDetectConfig;
    }

    public ScheduleInfraledConfig getScheduleInfraledConfig() {
        return scheduleInfraledConfig;
    }

    public NvrDiskRecord getmNvrDiskRecord() {
        return mNvrDiskRecord;
    }

    public void setmNvrDiskRecord(NvrDiskRecord mNvrDiskRecord) {
        this.mNvrDiskRecord = mNvrDiskRecord;
    }

    public long[] getmNVRaAbility() {
        return mNVRaAbility;
    }

    public void setmNVRaAbility(long[] mNVRaAbility) {
        this.mNVRaAbility = mNVRaAbility;
    }

    public com.ellara.sdk.nvr.ProductAllInfo getProductAllInfo() {
        return productAllInfo;
    }

    public void setProductAllInfo(com.ellara.sdk.nvr.ProductAllInfo productAllInfo) {
        this.productAllInfo = productAllInfo;
    }
}
