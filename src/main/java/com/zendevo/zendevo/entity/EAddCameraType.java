package com.zendevo.zendevo.entity;

/**
 * The kind of device being added. Screens hand the ordinal on in the "add_camera_type" extra.
 */
public enum EAddCameraType {
    TYPE_IPC,
    TYPE_DOORBELL,
    TYPE_FLOODLIGHT,
    TYPE_SPOTLIGHT,
    TYPE_4G_IPC,
    TYPE_IPC_R5,
    TYPE_IPC_V5P,
    TYPE_IPC_SDH,
    TYPE_SD8P_IPC,
    TYPE_C5M_IPC,
    TYPE_IOT_IPC,
    TYPE_LOW_POWER,
    TYPE_BPI,
    TYPE_PHOTODOOEBELL,
    TYPE_RINGBELL,
    TYPE_ALARM_HOST_1,
    TYPE_ALARM_HOST_2,
    TYPE_ALARM_HOST_3,
    TYPE_DOOR_SENSOR,
    TYPE_HUMAN_BODY_SENSOR,
    TYPE_REMOTE_CONTROL,
    TYPE_OUT_DOOR_WIRED_IPC,
    TYPE_IN_DOOR_WIRED_IPC,
    OUTDOOR_WIRED_IPC
}
