/*
 * Builds a text-less on/off switch whose look comes only from a background that changes with the
 * checked state: a rounded rectangle in the theme's main colour when checked and light grey
 * otherwise, both with a 14dp corner radius.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ToggleButton;

import com.zendevo.zendevo.AppState;

/** An on/off switch: the theme's main colour when on, grey when off. */
public class VariableToggleButton extends ToggleButton {

    public VariableToggleButton(Context context) {
        this(context, null);
    }

    public VariableToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextOn("");
        setTextOff("");
        setText("");
        // 14dp converted to pixels for the screen density, shared by both shapes so the outline
        // stays the same in either state.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        int onColor;
        try {
            onColor = Color.parseColor(AppState.appSetting.variableColorNor);
        } catch (RuntimeException e) {
            // Any failure to read or parse the theme colour falls back to this fixed colour, so
            // the checked state always has one.
            onColor = Color.parseColor("#1E88E5");
        }
        GradientDrawable on = new GradientDrawable();
        on.setColor(onColor);
        on.setCornerRadius(radius);
        GradientDrawable off = new GradientDrawable();
        off.setColor(Color.LTGRAY);
        off.setCornerRadius(radius);
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable picks the first entry that matches, and the empty set matches
        // everything, so the checked entry must be added before it.
        background.addState(new int[]{android.R.attr.state_checked}, on);
        background.addState(new int[]{}, off);
        setBackground(background);
    }
}
