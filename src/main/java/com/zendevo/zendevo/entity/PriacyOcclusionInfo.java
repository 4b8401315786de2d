/*
 * Holds an enable value and a list of mask rectangles. area is public, and setArea can also
 * replace it. The list is kept as given and is null until assigned.
 */
package com.zendevo.zendevo.entity;

import java.util.ArrayList;

/**
 * The privacy masks of a camera.
 */
public class PriacyOcclusionInfo {

    private int isEnable;
    public ArrayList<PriacyOcclusionInfo.AreaBean> area;

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public void setArea(ArrayList<AreaBean> area) {
        this.area = area;
    }

    /**
     * One masked rectangle.
     */
    public static class AreaBean {
        public int x1;
        public int x2;
        public int y1;
        public int y2;

        /**
         * Parameters come in the order x1, x2, y1, y2, not x1, y1. For example, AreaBean(0, 100,
         * 0, 50) spans x 0 to 100 and y 0 to 50.
         */
        public AreaBean(int x1, int x2, int y1, int y2) {
            this.x1 = x1;
            this.x2 = x2;
            this.y1 = y1;
            this.y2 = y2;
        }
    }
}
