package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.zendevo.zendevo.AppState;

/** A radio button whose check mark takes the theme's main colour. */
public class VariableRadioButton2 extends RadioButton {

    public VariableRadioButton2(Context context) {
        this(context, null);
    }

    public VariableRadioButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            int checked = Color.parseColor(AppState.appSetting.variableColorNor);
            setButtonTintList(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                    new int[]{checked, Color.GRAY}));
        } catch (RuntimeException e) {
            // Theme colours not loaded yet: keep the default tint.
        }
    }
}
