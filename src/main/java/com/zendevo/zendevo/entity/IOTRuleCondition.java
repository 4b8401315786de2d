/*
 * Holds one rule condition: target ivid, event mode, relation id, logic id, device name and
 * product type. All of them are fixed by the constructor, and this class has no accessors.
 */
package com.zendevo.zendevo.entity;

/**
 * A condition of a smart rule.
 */
public class IOTRuleCondition implements java.io.Serializable {

    private String ivid;
    private EIOTEventMode eventMode;
    private int relationId;
    private int logicId;
    private String deviceName;
    private String productType;

    public IOTRuleCondition(String ivid, EIOTEventMode eventMode, int relationId, int logicId, String deviceName, String productType) {
        this.ivid = ivid;
        this.eventMode = eventMode;
        this.relationId = relationId;
        this.logicId = logicId;
        this.deviceName = deviceName;
        this.productType = productType;
    }
}
