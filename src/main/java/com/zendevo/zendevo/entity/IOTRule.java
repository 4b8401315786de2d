/*
 * Describes one smart rule: id, name, type, status, order, start and end time strings, plus a list
 * of actions and a list of conditions. Both lists start empty and have no setters. Callers fill
 * them through the getters, which return the live lists.
 */
package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A smart rule of IoT devices.
 */
public class IOTRule implements java.io.Serializable {

    private String ruleId;
    private String ruleName;
    private int ruleType;
    private int status;
    private int order;
    /**
     * stime and etime are stored as given; no format is checked here.
     */
    private String stime;
    private String etime;
    /**
     * Created empty with the object. getIotRuleExecutes returns this same list, not a copy, so
     * adding to the result changes the rule.
     */
    private List<IOTRuleExecute> iotRuleExecutes = new ArrayList<>();
    private List<IOTRuleCondition> iotRuleConditions = new ArrayList<>();

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public List<IOTRuleExecute> getIotRuleExecutes() {
        return iotRuleExecutes;
    }

    public List<IOTRuleCondition> getIotRuleConditions() {
        return iotRuleConditions;
    }
}
