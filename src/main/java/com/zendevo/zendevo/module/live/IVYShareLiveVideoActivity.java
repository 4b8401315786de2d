package com.zendevo.zendevo.module.live;

/**
 * Live video screen of a camera shared with this account; it is the owner's screen.
 */
public class IVYShareLiveVideoActivity extends IVYLiveVideoActivity {
}
