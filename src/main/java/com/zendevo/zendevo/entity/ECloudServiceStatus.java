package com.zendevo.zendevo.entity;

/**
 * Cloud service state of a device, from the status number the server sends.
 */
public enum ECloudServiceStatus {
    NO_SERVER(0), ACTIVE_SUCCESS(1), NOT_ACTIVE(2), GRANT_FAIL(3), FREE_SERVICE(4);

    private final int value;

    ECloudServiceStatus(int value) {
        this.value = value;
    }

    public static ECloudServiceStatus getServiceState(int status) {
        for (ECloudServiceStatus s : values()) {
            if (s.value == status) {
                return s;
            }
        }
        return NO_SERVER;
    }
}
