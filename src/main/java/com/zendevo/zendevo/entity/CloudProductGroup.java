/*
 * Serializable group pairing a description with its plans; getProducts returns the live list,
 * which starts empty rather than null.
 */
package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of cloud plans.
 */
public class CloudProductGroup implements java.io.Serializable {

    private String desc;
    private List<CloudProductInfo> products = new ArrayList<>();

    public String getDesc() {
        return desc;
    }

    public List<CloudProductInfo> getProducts() {
        return products;
    }
}
