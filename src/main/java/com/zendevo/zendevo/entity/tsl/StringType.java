/*
 * String value type that keeps the model's extra settings for it.
 */
package com.zendevo.zendevo.entity.tsl;

public class StringType extends ValueType {

    private Expand expand;

    public StringType(String type, Expand expand) {
        super(type);
        this.expand = expand;
    }
}
