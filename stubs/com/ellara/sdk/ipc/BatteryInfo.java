package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure BatteryInfo (battery state (quantity in percent, charging flag and charge type)). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class BatteryInfo {
    public int chargeType;
    public int isCharge;
    public int quantity;
}
