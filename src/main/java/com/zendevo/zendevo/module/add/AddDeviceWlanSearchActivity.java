package com.zendevo.zendevo.module.add;

/**
 * The choice screen's "search the local network": the LAN search screen (AddCameraWlanSearch),
 * which lists the devices found and adds the one picked.
 */
public class AddDeviceWlanSearchActivity extends AddCameraWlanSearch {
}
