/*
 * Outlined button: the background is a state list of unfilled rectangles with 3-pixel strokes and
 * 3dp corners. The text color follows the same pressed, not-enabled and default states, using the
 * shared AppState.appSetting colors. A layout attribute can skip the background, while the text
 * colors are always applied. Everything is read once, at construction.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.Styleables;
import com.zendevo.zendevo.util.CommonUtils;

public class VariableButton02 extends AppCompatButton {

    public VariableButton02(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(attrs);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        return super.onCreateDrawableState(extraSpace);
    }

    /**
     * attrs is null when the view is built without XML attributes, and in that case the background
     * is applied by default.
     */
    public void applyStyle(AttributeSet attrs) {
        boolean hasBackground = true;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.variableButton02);
            // Index 0 of Styleables.variableButton02 is the background flag; false keeps whatever
            // background the layout set. recycle returns the array and must follow the last read.
            hasBackground = a.getBoolean(0, true);
            a.recycle();
        }

        if (hasBackground) {
            GradientDrawable drawableDisable = new GradientDrawable();
            // The stroke width is 3 raw pixels, not converted from dp the way the corner radius
            // is.
            drawableDisable.setStroke(3, Color.parseColor(AppState.appSetting.variableColorNor));
            drawableDisable.setCornerRadius(CommonUtils.dpToPx(getContext(), 3.0F));
            drawableDisable.setShape(GradientDrawable.RECTANGLE);

            GradientDrawable drawablePressed = new GradientDrawable();
            drawablePressed.setStroke(3, Color.parseColor(AppState.appSetting.variableColorPress));
            drawablePressed.setCornerRadius(CommonUtils.dpToPx(getContext(), 3.0F));
            drawablePressed.setShape(GradientDrawable.RECTANGLE);

            GradientDrawable drawableNormal = new GradientDrawable();
            drawableNormal.setStroke(3, Color.parseColor(AppState.appSetting.variableColorDisable));
            drawableNormal.setCornerRadius(CommonUtils.dpToPx(getContext(), 3.0F));
            drawableNormal.setShape(GradientDrawable.RECTANGLE);

            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, drawableNormal);
            stateListDrawable.addState(new int[]{}, drawableDisable);
            setBackground(stateListDrawable);
        }

        // colors and states are parallel arrays, matched by index and checked in order: pressed
        // gives variableColorPress, not enabled gives variableColorDisable, and anything else
        // gives variableColorNor.
        int[] colors = new int[]{Color.parseColor(AppState.appSetting.variableColorPress), Color.parseColor(AppState.appSetting.variableColorDisable), Color.parseColor(AppState.appSetting.variableColorNor)};
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{-android.R.attr.state_enabled};
        states[2] = new int[]{};
        ColorStateList list = new ColorStateList(states, colors);
        setTextColor(list);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
