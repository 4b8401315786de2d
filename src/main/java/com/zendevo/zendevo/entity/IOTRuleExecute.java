/*
 * Holds one rule action: target ivid, event mode, device name, preset name and product type. All
 * of them are set only by the constructor, and this class has no accessors.
 */
package com.zendevo.zendevo.entity;

/**
 * An action of a smart rule.
 */
public class IOTRuleExecute implements java.io.Serializable {

    private String ivid;
    private EIOTEventMode eventMode;
    private String deviceName;
    private String presetName;
    private String productType;

    public IOTRuleExecute(String ivid, EIOTEventMode eventMode, String deviceName, String presetName, String productType) {
        this.ivid = ivid;
        this.eventMode = eventMode;
        this.deviceName = deviceName;
        this.presetName = presetName;
        this.productType = productType;
    }
}
