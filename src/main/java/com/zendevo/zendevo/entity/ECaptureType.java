package com.zendevo.zendevo.entity;

/**
 * What a QR scan is for; passed on as its ordinal.
 */
public enum ECaptureType {
    CAPTURE_UID, CAPTURE_SHARE_CODE, CAPTURE_NVR_UID, CAPTURE_BASESTATION_UID, CAPTURE_GATEWAY_ACCESSORIES_IMEI
}
