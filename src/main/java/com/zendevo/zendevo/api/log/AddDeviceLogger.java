package com.zendevo.zendevo.api.log;

import com.zendevo.zendevo.entity.Camera;

/**
 * Diagnostic records of device adding, login and live-video loading. Each record is one
 * key / event / detail line in the app log.
 */
public class AddDeviceLogger {
    private static final String TAG = "AddDeviceLogger";

    /** One record: key (device mac, uid or user), event name and detail. */
    public static void report(String key, String event, String detail) {
        Logger.info(TAG, "key=" + key + " event=" + event + " detail=" + detail);
    }

    public static void report(String key, String event) {
        report(key, event, "");
    }

    public static void logAddSuccess(int addType, Camera camera, long costMs) {
        report(macOf(camera), "addDeviceSuccess", "type:" + addType + "|time:" + costMs);
    }

    public static void logAddFailed(int addType, Camera camera, String step, int errorCode, long costMs) {
        report(macOf(camera), "addDeviceFailed",
                "type:" + addType + "|step:" + step + "|errorCode:" + errorCode + "|time:" + costMs);
    }

    public static void recordLogin(int result, long costMs, Camera camera) {
        report(macOf(camera), "login", "result:" + result + "|time:" + costMs);
    }

    public static void reportLiveLoadTime(long costMs, Camera camera) {
        report(macOf(camera), "liveLoadTime", String.valueOf(costMs));
    }

    public static void reportPreviewSize(String mac) {
        report(mac, "previewSizeChanged", "");
    }

    private static String macOf(Camera camera) {
        return camera != null ? camera.getMacAddr() : "";
    }
}
