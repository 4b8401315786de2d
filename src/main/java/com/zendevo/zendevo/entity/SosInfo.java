/*
 * Holds a contact name, phone number and int id set once in the constructor; there are no setters,
 * and the id has no getter.
 */
package com.zendevo.zendevo.entity;

/**
 * An emergency contact of a device.
 */
public class SosInfo implements java.io.Serializable {

    private String name;
    private String number;
    private int id;

    public SosInfo(String name, String number, int id) {
        this.name = name;
        this.number = number;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
