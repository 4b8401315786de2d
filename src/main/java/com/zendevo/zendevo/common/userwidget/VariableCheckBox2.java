/*
 * Check box whose outline and text color change with its checked state. Checked uses the shared
 * variableColorNor; unchecked uses theme colors picked from themeStyle (0 selects one set,
 * anything else the other). Two XML flags can turn off the outline or the text color so that the
 * layout values stay.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.Styleables;

public class VariableCheckBox2 extends CheckBox {
    public VariableCheckBox2(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(attrs);
    }

    /**
     * For views created in code; null attrs means both the outline and the text color are applied.
     */
    public VariableCheckBox2(Context context){
        super(context);
        applyStyle(null);
    }

    public void applyStyle(AttributeSet attrs){
        boolean hasTextColor = true;
        boolean hasBackground = true;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.variableCheckBox2);
            // Index 1 of Styleables.variableCheckBox2 controls the text color and index 0 the
            // background; both default to true.
            hasTextColor = a.getBoolean(1, true);
            hasBackground = a.getBoolean(0, true);
            a.recycle();
        }

        if (hasBackground){
            GradientDrawable drawableNormal = new GradientDrawable();
            drawableNormal.setStroke(3, getResources().getColor(AppState.appSetting.themeStyle == 0 ? R.color.light_variable_checkbox2_bg_nor : R.color.dark_variable_checkbox2_bg_nor));
            // Stroke width and corner radius here are raw pixels, unlike the dp radius used by the
            // buttons.
            drawableNormal.setCornerRadius(3);
            drawableNormal.setShape(GradientDrawable.RECTANGLE);

            GradientDrawable drawableChecked = new GradientDrawable();
            drawableChecked.setStroke(3, Color.parseColor(AppState.appSetting.variableColorNor));
            drawableChecked.setCornerRadius(3);
            drawableChecked.setShape(GradientDrawable.RECTANGLE);

            StateListDrawable stateListDrawable = new StateListDrawable();
            // The checked entry is added first because the empty state set that follows matches
            // every state.
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, drawableChecked);
            stateListDrawable.addState(new int[]{}, drawableNormal);
            setBackground(stateListDrawable);
        }

        if (hasTextColor){
            // Parallel to the states below: checked gives variableColorNor, and anything else
            // gives the theme's text style color.
            int [] colors = new int[] {Color.parseColor(AppState.appSetting.variableColorNor), this.getResources().getColor(AppState.appSetting.themeStyle == 0 ? R.color.light_text_style_9 : R.color.dark_text_style_9)};
            int [][] states = new int[2][];
            states[0] = new int[]{android.R.attr.state_checked};
            states[1] = new int[]{};
            ColorStateList csl = new ColorStateList(states, colors);
            setTextColor(csl);
        }
    }
}
