package com.zendevo.zendevo.module.live;

/**
 * Live video screen of a camera behind a base station; it is the camera's screen.
 */
public class BpiLiveVideoActivity extends IVYLiveVideoActivity {
}
