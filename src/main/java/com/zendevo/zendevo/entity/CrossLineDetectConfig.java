/*
 * Serializable rule set through setters only, holding the line's end points (x0,y0) and (x1,y1)
 * and a crossing direction number. Any int is accepted, with no range checks.
 */
package com.zendevo.zendevo.entity;

/**
 * A line crossing detection rule.
 */
public class CrossLineDetectConfig implements java.io.Serializable {

    private int x0;
    private int y0;
    private int x1;
    private int y1;
    private int direction;

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setX0(int x0) {
        this.x0 = x0;
    }

    public void setY0(int y0) {
        this.y0 = y0;
    }

    public void setX1(int x1) {
        this.x1 = x1;
    }

    public void setY1(int y1) {
        this.y1 = y1;
    }
}
