package com.zendevo.zendevo.module.live;

/**
 * Live video screen of a shared camera with tabs (TabController); it is the camera's live screen.
 */
public class ShareLiveVideoActivity extends IVYLiveVideoActivity {

    /**
     * Tabs switch freely here; TabController asks before each switch.
     */
    public boolean canSwitchTab() {
        return true;
    }
}
