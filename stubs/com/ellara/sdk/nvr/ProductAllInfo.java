package com.ellara.sdk.nvr;

/**
 * Stand-in for the device SDK structure ProductAllInfo of an NVR / base station. It carries the
 * same fields as the camera's (com.ellara.sdk.ipc.ProductAllInfo).
 */
public class ProductAllInfo extends com.ellara.sdk.ipc.ProductAllInfo {
}
