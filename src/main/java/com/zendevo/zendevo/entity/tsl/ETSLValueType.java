package com.zendevo.zendevo.entity.tsl;

/**
 * Value kinds of the thing model (TSL). FUNCTION marks a display entry built from a function.
 */
public enum ETSLValueType {
    NUMBER, BOOLEAN, STRING, ENUM, DATE, FILE, ARRAY, OBJECT, FUNCTION;

    /**
     * The kind for a model type text ("int", "float", "enum", "object" ...); null when unknown.
     */
    public static ETSLValueType getTSLValueType(String type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case "int":
            case "long":
            case "float":
            case "double":
                return NUMBER;
            case "boolean":
            case "bool":
                return BOOLEAN;
            case "string":
            case "text":
            case "password":
                return STRING;
            case "enum":
                return ENUM;
            case "date":
            case "time":
                return DATE;
            case "file":
                return FILE;
            case "array":
                return ARRAY;
            case "object":
            case "struct":
                return OBJECT;
            case "function":
                return FUNCTION;
            default:
                return null;
        }
    }
}
