package com.zendevo.zendevo.module.live;

/**
 * Live video screen of a binocular camera shared with this account; it is the owner's screen.
 */
public class BinocularShareLiveVideoActivity extends BinocularLiveVideoActivity {
}
