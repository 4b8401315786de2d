/*
 * Groups RegisterCountry entries under one title; the list starts empty and getList hands out the
 * live list, which callers fill directly.
 */
package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries under one initial letter.
 */
public class RegisterCountrys {

    private String title;
    private List<RegisterCountry> list = new ArrayList<>();

    public RegisterCountrys(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<RegisterCountry> getList() {
        return list;
    }
}
