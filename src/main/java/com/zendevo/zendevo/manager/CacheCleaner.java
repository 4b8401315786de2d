package com.zendevo.zendevo.manager;

import com.zendevo.zendevo.AppState;

/** Drops the logged-out account's data held in memory (devices, messages, cloud services). */
public class CacheCleaner {

    public static void clear() {
        AppState.cameraList.clear();
        AppState.sharedCameras.clear();
        AppState.baseStations.clear();
        AppState.nvrList.clear();
        AppState.bpiInfos.clear();
        AppState.gateways.clear();
        AppState.ringbells.clear();
        AppState.smokeSensors.clear();
        AppState.photoDoorbells.clear();
        AppState.messageSystems.clear();
        AppState.cloudServices.clear();
    }
}
