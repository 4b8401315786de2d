package com.zendevo.zendevo.module.iot.add;

import com.zendevo.zendevo.module.add.AddRingbellActivity;

/**
 * The scanned chime (iot_device_ivid) is on the local network: it is added and named
 * (AddRingbellActivity).
 */
public class AddRingBellEndActivity extends AddRingbellActivity {
}
