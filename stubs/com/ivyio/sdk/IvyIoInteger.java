package com.ivyio.sdk;

/**
 * Stand-in for the device SDK's mutable int holder: native calls write their out-values into it.
 */
public class IvyIoInteger {
    public int value;

    public IvyIoInteger(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
