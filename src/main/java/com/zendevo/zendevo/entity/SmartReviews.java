package com.zendevo.zendevo.entity;

/**
 * The smart review clips of one day.
 */
public class SmartReviews {

    private String title;

    public String getTitle() {
        return title;
    }
}
