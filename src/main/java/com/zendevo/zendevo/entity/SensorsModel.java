package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The sensors of a base station.
 */
public class SensorsModel {

    public List<SensorModel> sensorModelList = new ArrayList<>();
}
