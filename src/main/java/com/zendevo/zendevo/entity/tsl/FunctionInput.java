/*
 * Holds one input parameter of a model function: id, name, description and value type, each set
 * through its own setter and none readable back here.
 */
package com.zendevo.zendevo.entity.tsl;

import java.io.Serializable;

/**
 * An input parameter of a model function.
 */
public class FunctionInput implements Serializable {

    private String id;
    private String name;
    private String description;
    private ValueType valueType;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setValueType(ValueType valueType) {
        this.valueType = valueType;
    }
}
