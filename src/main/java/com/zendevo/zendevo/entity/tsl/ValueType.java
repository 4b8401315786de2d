package com.zendevo.zendevo.entity.tsl;

import java.io.Serializable;

/**
 * The value type of a model property, event or function input.
 */
public abstract class ValueType implements Serializable {

    /** the type text of the model, e.g. "int", "enum" */
    public String type;

    public ETSLValueType valueType;

    protected ValueType(String type) {
        this.type = type;
        this.valueType = ETSLValueType.getTSLValueType(type);
    }
}
