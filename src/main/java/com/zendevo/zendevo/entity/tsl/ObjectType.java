package com.zendevo.zendevo.entity.tsl;

import java.util.LinkedHashMap;

/**
 * A structure: its member properties keyed by id, in model order.
 */
public class ObjectType extends ValueType {

    private LinkedHashMap<String, Propertie> properties;

    public ObjectType(String type, LinkedHashMap<String, Propertie> properties) {
        super(type);
        this.properties = properties;
    }

    public LinkedHashMap<String, Propertie> getProperties() {
        return properties;
    }
}
