package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The smart review clips of one day.
 */
public class SmartReviews {

    private String title;

    public String getTitle() {
        return title;
    }

    private List<SmartReview> smartReview = new ArrayList<>();

    public List<SmartReview> getSmartReview() {
        return smartReview;
    }
}
