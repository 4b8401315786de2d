package com.zendevo.zendevo.entity;

/**
 * Image sensors, in the order of the sensor type number a device reports.
 */
public enum ESensorType {
    SENSOR_UNKNOW,
    SENSOR_APTINA_AR0130_DC_960P_30FPS,
    SENSOR_OMNI_OV4689_DC_QHD_25FPS
}
