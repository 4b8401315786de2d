/*
 * Serializable option with a name, a check mark and an attached object that has a getter but no
 * setter here.
 */
package com.zendevo.zendevo.entity;

/**
 * A named option with a check mark.
 */
public class CommentInfo implements java.io.Serializable {

    private String name;
    /**
     * Defaults to false, so a new option starts unchecked.
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    private Object object;

    public Object getObject() {
        return object;
    }
}
