/*
 * Holds one function of the thing model, filled through setters: id, name, description, whether it
 * runs asynchronously, output type, input parameters and extra settings. Only the id and the name
 * can be read back here.
 */
package com.zendevo.zendevo.entity.tsl;

import java.io.Serializable;
import java.util.List;

/**
 * A function (service) of the thing model.
 */
public class Function implements Serializable {

    private String id;
    private boolean async;
    private String name;
    private String description;
    private ValueType output;
    /**
     * Stores the list it is given without copying it; null until setInputs is called.
     */
    private List<FunctionInput> inputs;
    private Expand expand;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOutput(ValueType output) {
        this.output = output;
    }

    public void setInputs(List<FunctionInput> inputs) {
        this.inputs = inputs;
    }

    public void setExpand(Expand expand) {
        this.expand = expand;
    }
}
