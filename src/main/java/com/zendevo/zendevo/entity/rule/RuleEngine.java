package com.zendevo.zendevo.entity.rule;

import java.util.ArrayList;
import java.util.List;

/**
 * A smart automation rule, as the cloud lists it.
 */
public class RuleEngine implements java.io.Serializable {

    private String id;
    private RuleEngine.State state = new State();
    private List<Object> triggers = new ArrayList<>();

    public String getId() {
        return id;
    }

    public RuleEngine.State getState() {
        return state;
    }

    public List<Object> getTriggers() {
        return triggers;
    }

    /**
     * The run state of the rule: "started" or "stopped".
     */
    public static class State implements java.io.Serializable {
        private String value;
        private String text;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getText() {
            return text;
        }
    }
}
