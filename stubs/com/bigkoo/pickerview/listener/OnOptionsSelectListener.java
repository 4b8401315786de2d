package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's option pick callback (com.contrarywind:Android-PickerView,
 * not on the Maven registry): the indexes picked on the three wheels.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
