/*
 * Pairs a switch name with an int value and is Serializable; the value can be set but has no
 * getter in this class.
 */
package com.zendevo.zendevo.entity;

/**
 * A smart detection switch of a device.
 */
public class SmartSwitch implements java.io.Serializable {

    private String switch_name;
    private int switch_value;

    public String getSwitch_name() {
        return switch_name;
    }

    public void setSwitch_name(String switch_name) {
        this.switch_name = switch_name;
    }

    public void setSwitch_value(int switch_value) {
        this.switch_value = switch_value;
    }
}
