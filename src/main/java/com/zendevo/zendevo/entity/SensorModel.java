package com.zendevo.zendevo.entity;

/**
 * One sensor of a base station.
 */
public class SensorModel {

    private String sensorId;

    public String getSensorId() {
        return sensorId;
    }
}
