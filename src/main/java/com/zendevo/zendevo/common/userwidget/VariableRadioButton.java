package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.zendevo.zendevo.AppState;

/** A tab radio button whose checked text takes the theme's main colour. */
public class VariableRadioButton extends RadioButton {

    public VariableRadioButton(Context context) {
        this(context, null);
    }

    public VariableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshTheme();
    }

    /** Applies the current theme colours (after a theme change). */
    public void refreshTheme() {
        try {
            int checked = Color.parseColor(AppState.appSetting.variableColorNor);
            int normal = getResources().getColor(AppState.appSetting.themeStyle == 0
                    ? com.acculenz.acculenz.R.color.light_text_style_6 : com.acculenz.acculenz.R.color.dark_text_style_6);
            setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{checked, normal}));
        } catch (RuntimeException e) {
            // Theme colours not loaded yet: keep the layout's colours.
        }
    }
}
