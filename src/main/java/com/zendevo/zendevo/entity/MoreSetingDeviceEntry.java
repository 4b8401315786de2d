package com.zendevo.zendevo.entity;

/**
 * One entry of the camera's more-settings menu: a string id and an icon attribute.
 */
public class MoreSetingDeviceEntry {

    private int tv_name;
    private boolean check;
    private int drawableTop;

    public int getTv_name() {
        return tv_name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getDrawableTop() {
        return drawableTop;
    }

    public MoreSetingDeviceEntry(int tv_name, boolean check, int drawableTop) {
        this.tv_name = tv_name;
        this.check = check;
        this.drawableTop = drawableTop;
    }
}
