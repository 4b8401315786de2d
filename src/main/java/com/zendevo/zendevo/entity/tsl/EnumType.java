package com.zendevo.zendevo.entity.tsl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * An enumeration: its options keyed by value, in model order.
 */
public class EnumType extends ValueType {

    private LinkedHashMap<String, Element> elements;
    private Expand expand;

    public EnumType(String type, LinkedHashMap<String, Element> elements, Expand expand) {
        super(type);
        this.elements = elements == null ? new LinkedHashMap<String, Element>() : elements;
        this.expand = expand;
    }

    /**
     * The options in model order; the elements are the model's own, so changes to them stay.
     */
    public List<Element> getElementList() {
        return new ArrayList<>(elements.values());
    }
}
