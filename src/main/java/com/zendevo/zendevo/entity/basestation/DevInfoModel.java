package com.zendevo.zendevo.entity.basestation;

import java.io.Serializable;

/**
 * Device information read from a base station.
 */
public class DevInfoModel implements Serializable {
    public String result = "";
    public String devName = "";
    public String productType = "";
    public String firmwareVersion = "";
    public String hardwareVersion = "";
}
