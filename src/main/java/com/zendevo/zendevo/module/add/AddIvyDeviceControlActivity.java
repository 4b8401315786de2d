package com.zendevo.zendevo.module.add;

/**
 * Adds the device that the QR or wired screen set up, under this SDK's name: the camera add
 * screen (AddCameraControl) with the extras it is handed.
 */
public class AddIvyDeviceControlActivity extends AddCameraControl {
}
