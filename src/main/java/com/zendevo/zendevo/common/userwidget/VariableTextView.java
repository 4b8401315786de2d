package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zendevo.zendevo.AppState;

/** A text link in the theme's main colour, greyed while disabled. */
public class VariableTextView extends TextView {

    public VariableTextView(Context context) {
        this(context, null);
    }

    public VariableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled},
                    {android.R.attr.state_pressed}, {}}, new int[]{
                    Color.parseColor(AppState.appSetting.variableColorDisable),
                    Color.parseColor(AppState.appSetting.variableColorPress),
                    Color.parseColor(AppState.appSetting.variableColorNor)}));
        } catch (RuntimeException e) {
            // Theme colours not loaded yet: keep the layout's colour.
        }
    }
}
