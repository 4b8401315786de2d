/*
 * Holds one enumeration option: its id, raw value and display text, each set separately; EnumType
 * keys its options by value.
 */
package com.zendevo.zendevo.entity.tsl;

import java.io.Serializable;

/**
 * One option of an enumeration. toString gives the text shown in pickers.
 */
public class Element implements Serializable {

    private String id;
    private String value;
    private String text;

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the display text, so an adapter that shows items by toString shows the label; it
     * returns null when no text was set.
     */
    @Override
    public String toString() {
        return text;
    }
}
