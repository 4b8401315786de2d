package com.huawei.hms.ml.scan;

/**
 * Stand-in for the HMS scan kit's code type constants (only QR codes are decoded here).
 */
public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;
}
