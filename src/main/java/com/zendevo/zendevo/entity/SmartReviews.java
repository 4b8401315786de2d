package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The smart review clips of one day.
 */
public class SmartReviews implements Comparable<SmartReviews> {

    private String title;

    public String getTitle() {
        return title;
    }

    private List<SmartReview> smartReview = new ArrayList<>();

    public List<SmartReview> getSmartReview() {
        return smartReview;
    }

    /**
     * Newest day first; the titles are dates.
     */
    @Override
    public int compareTo(SmartReviews other) {
        String a = title == null ? "" : title;
        String b = other.title == null ? "" : other.title;
        return b.compareTo(a);
    }
}
