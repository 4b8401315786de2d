/*
 * Adds start and stop notifications to the full CameraLiveCallback set.
 */
package com.zendevo.zendevo.module.live.callback;

public interface LiveControlCallback extends CameraLiveCallback{
    
    void onControlStart();
    
    void onControlStop();
}
