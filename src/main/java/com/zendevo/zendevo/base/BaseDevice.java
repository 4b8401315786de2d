/*
 * Holds the state shared by every home-list entry as plain fields behind getters and setters, with
 * no checks on the values written. The list of supported smart switches is the one collection the
 * class builds itself: setSupportSmartSwitches appends to it and getSupportSwitchStr joins it.
 * Ordering comes only from createTime, through compareTo. The class is Serializable, so writing an
 * instance needs every non-transient field's type to be serializable too.
 */
package com.zendevo.zendevo.base;

import com.zendevo.zendevo.entity.EConnSelectType;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.SmartSwitch;
import com.zendevo.zendevo.entity.basestation.DevInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What every entry of the home list shares: cameras, NVRs, base stations, doorbells, gateways and
 * the placeholder rows (hotspot device, share invitation, free offer). The type tells them apart.
 * Devices sort by the time they were added, oldest first; the home list ranks them that way.
 */
public class BaseDevice implements Serializable, Comparable<BaseDevice> {
    /**
     * This field is protected and has no setter here, so only a constructor or code with access to
     * the protected field changes it.
     */
    protected EDeviceType type;
    /**
     * The string fields start empty rather than null, so their getters return a non-null value
     * until a setter stores null.
     */
    private String macAddr = "";
    private String deviceName = "";
    /**
     * These defaults describe a fresh device as not shared, connecting by P2P and with an unknown
     * firmware state until told otherwise.
     */
    private ESharedType shareType = ESharedType.NOT_SHARE;
    private EConnSelectType p2pConnType = EConnSelectType.P2P;
    private EFirmwareVersion firmwareState = EFirmwareVersion.UNKNOW;
    /**
     * Null until setDevInfo is called.
     */
    private DevInfo devInfo;
    /** SDK handle of a logged-in NVR or station; 0 means none. */
    protected int sdkHandler;
    /**
     * Only stored and returned; compareTo ignores it, so it has no part in the sort order.
     */
    private int priority;
    /** Cloud storage state: 0 bought, 1 not bought, -1 unknown. */
    private int open_cloud = -1;
    /**
     * Null until setDateList is called. The getter hands back the stored list itself, so changes
     * made through it show here.
     */
    private List<String> dateList;
    private long cvrSysTime;
    private String cvrType = "";
    private String cvrEndTime = "";
    private String shareUserId;
    private String systemMsgId;
    private boolean isFirmwareUpgrading;
    private boolean isReStarting;
    private boolean hotSpotDevice;
    private boolean IOTonline;
    private int supportKvs;
    /**
     * Starts at -1 rather than 0, so a value never set differs from an explicit 0.
     */
    private int supportFaceAi = -1;
    private boolean supportSmartFreeCloudService;
    private boolean intelligentCloudService;
    /**
     * Created eagerly, so getSupportSwitchStr never meets a null list. The getter returns this
     * live list, so changes made through it show here.
     */
    private List<SmartSwitch> supportSmartSwitches = new ArrayList<>();
    private boolean needSmartAllOpen;
    private boolean hasGetPushScribeStatus;
    protected boolean allowable;
    private int debugStatus;
    private boolean debug;
    /**
     * Stays 0 until set, so devices with no creation time sort ahead of any with a positive time.
     */
    private long createTime;
    private int deviceUsage;
    private HashMap<String, String> copyrightContent;

    /**
     * Leaves type null; only the typed constructor sets it.
     */
    public BaseDevice() {
    }

    public BaseDevice(EDeviceType type) {
        this.type = type;
    }

    public EDeviceType getType() {
        return type;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public ESharedType getShareType() {
        return shareType;
    }

    public void setShareType(ESharedType shareType) {
        this.shareType = shareType;
    }

    public EConnSelectType getP2pConnType() {
        return p2pConnType;
    }

    public void setP2pConnType(EConnSelectType p2pConnType) {
        this.p2pConnType = p2pConnType;
    }

    public EFirmwareVersion getFirmwareState() {
        return firmwareState;
    }

    public void setFirmwareState(EFirmwareVersion firmwareState) {
        this.firmwareState = firmwareState;
    }

    public DevInfo getDevInfo() {
        return devInfo;
    }

    public void setDevInfo(DevInfo devInfo) {
        this.devInfo = devInfo;
    }

    /**
     * This class has no setter for the handle, so it stays 0 (none) until code with access to the
     * protected field writes it.
     */
    public int getSDKHandler() {
        return sdkHandler;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int get_open_cloud() {
        return open_cloud;
    }

    public void set_open_cloud(int open_cloud) {
        this.open_cloud = open_cloud;
    }

    public List<String> getDateList() {
        return dateList;
    }

    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }

    public void setCvrSysTime(long cvrSysTime) {
        this.cvrSysTime = cvrSysTime;
    }

    public void setCvrType(String cvrType) {
        this.cvrType = cvrType;
    }

    public void setCvrEndTime(String cvrEndTime) {
        this.cvrEndTime = cvrEndTime;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    public String getSystemMsgId() {
        return systemMsgId;
    }

    public void setSystemMsgId(String systemMsgId) {
        this.systemMsgId = systemMsgId;
    }

    public boolean getIsFirmwareUpgrading() {
        return isFirmwareUpgrading;
    }

    public void setIsFirmwareUpgrading(boolean isFirmwareUpgrading) {
        this.isFirmwareUpgrading = isFirmwareUpgrading;
    }

    public boolean isReStarting() {
        return isReStarting;
    }

    public void setIsReStarting(boolean isReStarting) {
        this.isReStarting = isReStarting;
    }

    public boolean isHotSpotDevice() {
        return hotSpotDevice;
    }

    public void setHotSpotDevice(boolean hotSpotDevice) {
        this.hotSpotDevice = hotSpotDevice;
    }

    public boolean isIOTonline() {
        return IOTonline;
    }

    public void setIOTonline(boolean IOTonline) {
        this.IOTonline = IOTonline;
    }

    public int getSupportKvs() {
        return supportKvs;
    }

    public void setSupportKvs(int supportKvs) {
        this.supportKvs = supportKvs;
    }

    public int getSupportFaceAi() {
        return supportFaceAi;
    }

    public void setSupportFaceAi(int supportFaceAi) {
        this.supportFaceAi = supportFaceAi;
    }

    public boolean isSupportSmartFreeCloudService() {
        return supportSmartFreeCloudService;
    }

    public void setSupportSmartFreeCloudService(boolean supportSmartFreeCloudService) {
        this.supportSmartFreeCloudService = supportSmartFreeCloudService;
    }

    public boolean isIntelligentCloudService() {
        return intelligentCloudService;
    }

    public void setIntelligentCloudService(boolean intelligentCloudService) {
        this.intelligentCloudService = intelligentCloudService;
    }

    public List<SmartSwitch> getSupportSmartSwitches() {
        return supportSmartSwitches;
    }

    /** Adds one supported smart switch by its name; its value is read later from the device. */
    public void setSupportSmartSwitches(String switchName) {
        // Appends instead of replacing: calling it twice with the same name leaves two entries.
        // The new switch has only its name set.
        SmartSwitch smartSwitch = new SmartSwitch();
        smartSwitch.setSwitch_name(switchName);
        supportSmartSwitches.add(smartSwitch);
    }

    /** The names of the supported smart switches, comma separated. */
    public String getSupportSwitchStr() {
        // A comma goes only between names: ["a","b"] gives "a,b", a single name gives no comma,
        // and an empty list gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (SmartSwitch smartSwitch : supportSmartSwitches) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            // A null name is appended as the text null by StringBuilder.
            builder.append(smartSwitch.getSwitch_name());
        }
        return builder.toString();
    }

    public boolean isNeedSmartAllOpen() {
        return needSmartAllOpen;
    }

    public void setNeedSmartAllOpen(boolean needSmartAllOpen) {
        this.needSmartAllOpen = needSmartAllOpen;
    }

    public boolean getHasGetPushScribeStatus() {
        return hasGetPushScribeStatus;
    }

    public void setHasGetPushScribeStatus(boolean hasGetPushScribeStatus) {
        this.hasGetPushScribeStatus = hasGetPushScribeStatus;
    }

    public boolean isAllowable() {
        return allowable;
    }

    public void setAllowable(boolean allowable) {
        this.allowable = allowable;
    }

    public int getDebugStatus() {
        return debugStatus;
    }

    public void setDebugStatus(int debugStatus) {
        this.debugStatus = debugStatus;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDeviceUsage() {
        return deviceUsage;
    }

    public void setDeviceUsage(int deviceUsage) {
        this.deviceUsage = deviceUsage;
    }

    public void setCopyrightContent(HashMap<String, String> copyrightContent) {
        this.copyrightContent = copyrightContent;
    }

    @Override
    public int compareTo(BaseDevice other) {
        // Long.compare avoids the overflow that subtracting two longs and casting to int could
        // give. A createTime of 100 against 200 gives a negative number, so the 100 device sorts
        // first; equal times compare as 0. A null other throws.
        return Long.compare(createTime, other.createTime);
    }
}
