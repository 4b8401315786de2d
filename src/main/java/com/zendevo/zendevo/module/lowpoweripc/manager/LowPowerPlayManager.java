package com.zendevo.zendevo.module.lowpoweripc.manager;

/**
 * App-wide state of low-power camera playback: whether the user chose to keep watching after
 * the battery-saving countdown.
 */
public class LowPowerPlayManager {

    private static final LowPowerPlayManager INSTANCE = new LowPowerPlayManager();

    private boolean continuePlay;

    private LowPowerPlayManager() {
    }

    public static LowPowerPlayManager getInstance() {
        return INSTANCE;
    }

    public void setContinuePlay(boolean continuePlay) {
        this.continuePlay = continuePlay;
    }

    public boolean isContinuePlay() {
        return continuePlay;
    }
}
