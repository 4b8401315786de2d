package com.zendevo.zendevo.module.doorbell;

import com.zendevo.zendevo.module.setting.FirmwareUpgradeActivity;

/**
 * Firmware upgrade screen of a doorbell ("global_current_camera"): the doorbell is upgraded over
 * its own device commands, as a camera is.
 */
public class DoorBellFirmwareUpgradeActivity extends FirmwareUpgradeActivity {
}
