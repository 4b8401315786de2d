/*
 * Models one base station: its address and login data, product and feature flags, cloud and push
 * settings, and an array of BpiInfo cameras indexed by channel. login() reuses or recreates the
 * SDK handle, logs in, maps the returned level to a permission, and on success rebuilds the
 * channel array from the station's reply. release() frees the handle and clears the permission,
 * while logout() ends the session but keeps the handle. login, logout and release synchronize on
 * the station object, so a handle replacement in one thread cannot interleave with a login in
 * another.
 */
package com.zendevo.zendevo.entity.basestation;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.PushConfigInfo;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.IvyIoInteger;

/**
 * A base station and the battery cameras (BpiInfo) on its channels. The station is reached
 * through one SDK handle, created and logged in by login() and freed by release().
 */
public class BaseStation extends BaseDevice {

    private static final String TAG = "BaseStation";

    /** channels a station can hold */
    private static final int MAX_CHANNELS = 8;

    private String uid = "";
    private String user = "";
    private String pwd = "";
    /** The user and password the SDK handle was created with. */
    private String handleAccount;
    private String ip = "";
    private int port;
    private String ddns = "";
    private String stationId = "";
    private String productName = "";
    private int productType;
    private String appVersion = "";
    private String sysVersion = "";
    private String appClientVersion = "";
    private int channelCount;
    /**
     * Set through setDeviceCount, but each successful login overwrites it with the number of
     * cameras found in the channel reply.
     */
    private int deviceCount;
    private int hasusertag;
    private int supportRichMedia;
    private int supportStor;
    private int pushSwitch;
    private int storeSwitch;
    private boolean settingCompensation;
    /**
     * UNKNOW until a login maps a level, and reset to UNKNOW by release so a freed handle does not
     * keep the old permission.
     */
    private ECameraPermission permission = ECameraPermission.UNKNOW;
    /**
     * Slot index equals channel number, 0 to 7; a null slot means no camera on that channel.
     */
    private BpiInfo[] bpiInfos = new BpiInfo[MAX_CHANNELS];
    /**
     * Created eagerly and never reassigned, so getActiveGrant never returns null.
     */
    private ActiveGrant activeGrant = new ActiveGrant();
    private CloudServiceInfo cloudServiceInfo;
    private DevInfoModel devInfoModel;
    private PushConfigInfo pushConfigInfo;

    public BaseStation() {
        type = EDeviceType.BASE_STATION;
    }

    /**
     * Creates the SDK handle when there is none, or anew when the account was changed since (the
     * account screens set it and log in again), and logs in. Returns the SDK result, 0 on success.
     */
    public synchronized int login() {
        // The account is compared as user + newline + password; if the handle was made for user a,
        // password b ("a\nb") and the password has since changed, the old handle is released
        // first.
        if (sdkHandler > 0 && !(user + "\n" + pwd).equals(handleAccount)) {
            release();
        }
        // Creates a handle only when none is held, either on the first login or after release()
        // zeroed it; a null P2P type is passed as 0.
        if (sdkHandler <= 0) {
            sdkHandler = EllaRaJNI.create(ip, ddns, uid, user, pwd, port, port, getMacAddr(),
                    getP2pConnType() == null ? 0 : getP2pConnType().ordinal(), 1000, 0);
            // Records which account this handle belongs to so the next login can spot a change.
            handleAccount = user + "\n" + pwd;
        }
        // Login writes the user level into this holder; the permission is updated from it whatever
        // the result, even on failure.
        IvyIoInteger level = new IvyIoInteger(-1);
        int result = EllaRaJNI.Login(sdkHandler, level, 30000);
        permission = ECameraPermission.getTypeOf(level.intValue());
        Logger.debug(TAG, "login " + getDeviceName() + " handler=" + sdkHandler + " result=" + result);
        // Only a successful login refreshes the channel cameras; on failure bpiInfos keeps its
        // earlier contents.
        if (result == 0) {
            loadBpiInfos();
        }
        return result;
    }

    /**
     * Fills the cameras of the station's channels from the channel list it answers (command
     * 26027, "IpcListInfo"); an entry with no MAC is an empty channel.
     */
    private void loadBpiInfos() {
        org.json.JSONObject reply = device.sdk.command.CgiClient.send(sdkHandler, 26027, "");
        org.json.JSONArray list = reply == null ? null : reply.optJSONArray("IpcListInfo");
        // A missing reply or missing list leaves bpiInfos and deviceCount untouched.
        if (list == null) {
            return;
        }
        int count = 0;
        for (int i = 0; i < list.length(); i++) {
            org.json.JSONObject entry = list.optJSONObject(i);
            // A missing entry or channel field gives -1; any index outside 0..7, such as 8, is
            // skipped so the array is never indexed out of range.
            int channel = entry == null ? -1 : entry.optInt("channel", -1);
            if (channel < 0 || channel >= MAX_CHANNELS) {
                continue;
            }
            String mac = entry.optString("macAddr", "");
            // An empty MAC or the literal "unknow" clears the slot and is not counted.
            if (mac.isEmpty() || "unknow".equals(mac)) {
                bpiInfos[channel] = null;
                continue;
            }
            // Reuses the existing object when the slot already holds the same MAC, so references
            // other code holds keep working; a different MAC gets a fresh BpiInfo.
            BpiInfo bpi = bpiInfos[channel] != null && mac.equals(bpiInfos[channel].getMacAddr()) ? bpiInfos[channel] : new BpiInfo();
            bpi.setChannel(channel);
            bpi.setMacAddr(mac);
            bpi.setUid(entry.optString("uid", ""));
            String name = entry.optString("devName", "");
            // the name comes Base64-encoded, as the NVR's channel list gives it
            if (com.zendevo.zendevo.util.CommonUtils.isValidBase64Text(name)) {
                // The decoded bytes are turned into text with the platform default charset.
                name = new String(android.util.Base64.decode(name, android.util.Base64.DEFAULT));
            }
            bpi.setDeviceName(name);
            bpi.setOnline(entry.optInt("isOnLine", 0));
            // Gives the camera the station's MAC and a back-reference, so code holding only the
            // camera can reach its station.
            bpi.setStation_mac(getMacAddr());
            bpi.setParent(this);
            // Channels absent from the reply keep their previous entries, while deviceCount counts
            // only the cameras in this reply.
            bpiInfos[channel] = bpi;
            count++;
        }
        deviceCount = count;
    }

    public synchronized void logout() {
        // Ends the session but keeps the handle, so the next login reuses it unless the account
        // changed.
        if (sdkHandler > 0) {
            EllaRaJNI.Logout(sdkHandler);
        }
    }

    /**
     * Frees the SDK handle; the station must log in again afterwards.
     */
    public synchronized void release() {
        // Does nothing when there is no handle, so calling it twice is harmless.
        if (sdkHandler <= 0) {
            return;
        }
        EllaRaJNI.Release(sdkHandler);
        // Zeroing the handle makes the next login create a new one.
        sdkHandler = 0;
        permission = ECameraPermission.UNKNOW;
    }

    /**
     * Whether the handle is connected (states 2, 4 and 6).
     */
    public boolean checkHandle() {
        // Not synchronized, so it reads whatever handle is current, even while another thread is
        // inside login or release.
        int state = EllaRaJNI.CheckHandle(sdkHandler);
        return state == 2 || state == 4 || state == 6;
    }

    public ECameraPermission getPermission() {
        return permission;
    }

    public BpiInfo[] getBpiInfos() {
        // Returns the live array, not a copy; writes to it change the station's channel slots.
        return bpiInfos;
    }

    public int getMaxChannels() {
        // Always MAX_CHANNELS, 8, because the array is never reassigned.
        return bpiInfos.length;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getDdns() {
        return ddns;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setAppClientVersion(String appClientVersion) {
        this.appClientVersion = appClientVersion;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public int getHasusertag() {
        return hasusertag;
    }

    public void setHasusertag(int hasusertag) {
        this.hasusertag = hasusertag;
    }

    public int getSupportRichMedia() {
        return supportRichMedia;
    }

    public void setSupportRichMedia(int supportRichMedia) {
        this.supportRichMedia = supportRichMedia;
    }

    public int getSupportStor() {
        return supportStor;
    }

    public void setSupportStor(int supportStor) {
        this.supportStor = supportStor;
    }

    public void setPushSwitch(int pushSwitch) {
        this.pushSwitch = pushSwitch;
    }

    public void setStoreSwitch(int storeSwitch) {
        this.storeSwitch = storeSwitch;
    }

    public boolean isSettingCompensation() {
        return settingCompensation;
    }

    public void setSettingCompensation(boolean settingCompensation) {
        this.settingCompensation = settingCompensation;
    }

    public ActiveGrant getActiveGrant() {
        return activeGrant;
    }

    public CloudServiceInfo getCloudServiceInfo() {
        return cloudServiceInfo;
    }

    public void setCloudServiceInfo(CloudServiceInfo cloudServiceInfo) {
        this.cloudServiceInfo = cloudServiceInfo;
    }

    public DevInfoModel getDevInfoModel() {
        return devInfoModel;
    }

    /**
     * Keeps the device information read from the station.
     */
    public void setDevInfo(DevInfoModel devInfoModel) {
        // The setter is named setDevInfo while the getter is getDevInfoModel; both use the same
        // field.
        this.devInfoModel = devInfoModel;
    }

    public PushConfigInfo getPushConfigInfo() {
        return pushConfigInfo;
    }

    public void setPushConfigInfo(PushConfigInfo pushConfigInfo) {
        this.pushConfigInfo = pushConfigInfo;
    }
}
