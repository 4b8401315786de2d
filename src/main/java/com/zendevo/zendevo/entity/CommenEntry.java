package com.zendevo.zendevo.entity;

/**
 * A list entry holding any object, with a check mark.
 */
public class CommenEntry {

    private Object data;
    private boolean check;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
