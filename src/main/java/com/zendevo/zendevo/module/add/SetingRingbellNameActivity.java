package com.zendevo.zendevo.module.add;

/**
 * Names the chime that the sound wave gave the Wi-Fi: the chime add screen (AddRingbellActivity).
 */
public class SetingRingbellNameActivity extends AddRingbellActivity {
}
