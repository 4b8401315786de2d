package com.zendevo.zendevo.common.userwidget.pickview;

/** The items of a WheelView. */
public interface WheelAdapter {
    int getItemsCount();

    /** The text shown for the item. */
    String getItem(int index);

    /** The number the item stands for. */
    int getItemValue(int index);
}
