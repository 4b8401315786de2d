package com.zendevo.zendevo.util.bluetooth;

import android.bluetooth.BluetoothDevice;

/** A Bluetooth device found while adding a device. */
public class BluetoothDeviceInfo {
    private final BluetoothDevice device;

    public BluetoothDeviceInfo(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
