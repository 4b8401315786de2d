package com.zendevo.zendevo.entity.basestation;

/**
 * Kinds of entries in the device list. getValue is the device type number used by alarm
 * messages and the cloud (0 camera, 1 base station camera, 2 NVR).
 */
public enum EDeviceType {
    CAMERA(0),
    BPI(1),
    NVR(2),
    BASE_STATION(3),
    PHOTODOORBELL(4),
    RINGBELL(5),
    SMOKESENSOR(6),
    GATEWAY(7),
    HOTSPOT(8),
    SHARE_DEVICE_INVITE(9),
    Free(10);

    private final int value;

    EDeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
