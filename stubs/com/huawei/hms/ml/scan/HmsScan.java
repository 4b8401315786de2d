package com.huawei.hms.ml.scan;

/**
 * Stand-in for the HMS scan kit's result: one decoded code and its text.
 */
public class HmsScan {
    private final String originalValue;
    private final int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }
}
