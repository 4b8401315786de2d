package com.zendevo.zendevo.module.iot.add;

import com.zendevo.zendevo.module.add.AddRingBellTip2Activity;

/**
 * The scanned chime (iot_device_ivid) is not on the local network yet: the chime's power and
 * Wi-Fi step (AddRingBellTip2Activity).
 */
public class AddRingBellStep1Activity extends AddRingBellTip2Activity {
}
