package com.zendevo.zendevo.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The cloud plans offered for a device.
 */
public class CloudProductInfo implements java.io.Serializable {

    private String name;
    /** price per currency code */
    private Map<String, String> prices = new HashMap<>();
    private boolean selected;

    public String getName() {
        return name;
    }

    /**
     * The price in the given currency; "" when there is none.
     */
    public String getPrice(String currency) {
        String price = prices.get(currency);
        return price == null ? "" : price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
