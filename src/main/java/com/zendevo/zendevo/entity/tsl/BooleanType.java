/*
 * Boolean value type of the thing model: keeps the display text and the raw value text for true
 * and for false, while the superclass derives the value kind from the type text.
 */
package com.zendevo.zendevo.entity.tsl;

public class BooleanType extends ValueType {

    private String trueText;
    private String falseText;
    private String trueValue;
    private String falseValue;

    public BooleanType(String type, String trueText, String falseText, String trueValue, String falseValue) {
        super(type);
        this.trueText = trueText;
        this.falseText = falseText;
        this.trueValue = trueValue;
        this.falseValue = falseValue;
    }
}
