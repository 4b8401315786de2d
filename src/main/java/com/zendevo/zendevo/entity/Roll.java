/*
 * Holds a title and the album entries under it; the list starts empty and getRollFiles returns the
 * live list.
 */
package com.zendevo.zendevo.entity;

import java.util.ArrayList;

/**
 * The album files of one day.
 */
public class Roll {

    private String _title;
    private ArrayList<Object> rollFiles = new ArrayList<>();

    public String get_title() {
        return _title;
    }

    public void set_title(String _title) {
        this._title = _title;
    }

    public ArrayList<Object> getRollFiles() {
        return rollFiles;
    }

    public void setRollFiles(Object[] files) {
        // Copies the array into a new ArrayList that replaces the old list, so later changes to
        // the array do not reach the list and the reverse also holds.
        rollFiles = new ArrayList<>(java.util.Arrays.asList(files));
    }
}
