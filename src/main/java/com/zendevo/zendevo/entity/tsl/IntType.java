/*
 * Number value type that keeps its range, step and unit as unparsed text.
 */
package com.zendevo.zendevo.entity.tsl;

/**
 * A number: int, long, float or double.
 */
public class IntType extends ValueType {

    private String min;
    private String max;
    private String step;
    private String unit;

    /**
     * The type text comes last here, whereas the other value types take it first.
     */
    public IntType(String min, String max, String step, String unit, String type) {
        super(type);
        this.min = min;
        this.max = max;
        this.step = step;
        this.unit = unit;
    }
}
