/*
 * Builds a two-text row in code. The title view takes the leftover width and the value view sits
 * at the right end. After construction, setItemValue is the only way to change the value.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: the title (android:text of the layout) on the left and the current value on
 * the right.
 */
public class SettingSelectItem extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final TextView titleView;
    private final TextView valueView;

    public SettingSelectItem(Context context) {
        this(context, null);
    }

    public SettingSelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16 dp to pixels, for example 32 px at density 2, and uses it on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        valueView = new TextView(context);
        valueView.setGravity(Gravity.END);
        // Zero width with weight 1 lets the title take whatever width the wrapped value leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // A LinearLayout does not apply android:text itself, so it is read here: a resource
            // reference first, then a literal string.
            int textRes = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            if (textRes != 0) {
                titleView.setText(textRes);
            } else {
                String text = attrs.getAttributeValue(ANDROID_NS, "text");
                if (text != null) {
                    titleView.setText(text);
                }
            }
        }
    }

    public void setItemValue(String value) {
        valueView.setText(value);
    }
}
