package com.zendevo.zendevo.module.add;

/**
 * Adds the device that the QR (or wired) screen set up, under this SDK's name: the IoT add screen
 * (AddIotDeviceControlActivity), which its callers open instead of this one when the SDK flag is
 * empty, with the same extras (add_iot_token, add_device_uid, add_camera_type).
 */
public class AddIvyDeviceControlActivity extends AddIotDeviceControlActivity {
}
