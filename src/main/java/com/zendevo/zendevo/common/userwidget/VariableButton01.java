/*
 * Button whose background is a state list of three filled rectangles with 3dp corners, colored
 * from the shared AppState.appSetting strings and built once in the constructor. A
 * StateListDrawable uses the first entry whose states match, so pressed wins over not-enabled, and
 * the empty state set catches everything else. The colors are read only when applyStateBackground
 * runs, so later changes to appSetting show only after calling it again.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.util.CommonUtils;

public class VariableButton01 extends AppCompatButton {

    public VariableButton01(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStateBackground();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        return super.onCreateDrawableState(extraSpace);
    }

    /**
     * Pressed uses variableColorPress, not enabled (the minus sign negates state_enabled) uses
     * variableColorDisable, and the fallback uses variableColorNor. Color.parseColor throws
     * IllegalArgumentException if a setting is not a valid color string.
     */
    public void applyStateBackground() {
        GradientDrawable drawableDisable = new GradientDrawable();
        drawableDisable.setColor(Color.parseColor(AppState.appSetting.variableColorNor));
        drawableDisable.setCornerRadius(CommonUtils.dpToPx(getContext(), 3.0F));
        drawableDisable.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable drawablePressed = new GradientDrawable();
        drawablePressed.setColor(Color.parseColor(AppState.appSetting.variableColorPress));
        drawablePressed.setCornerRadius(CommonUtils.dpToPx(getContext(), 3.0F));
        drawablePressed.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable drawableNormal = new GradientDrawable();
        drawableNormal.setColor(Color.parseColor(AppState.appSetting.variableColorDisable));
        drawableNormal.setCornerRadius(CommonUtils.dpToPx(getContext(), 3.0F));
        drawableNormal.setShape(GradientDrawable.RECTANGLE);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, drawableNormal);
        // Must stay last, because an empty state set matches any state and would hide any entry
        // added after it.
        stateListDrawable.addState(new int[]{}, drawableDisable);
        setBackground(stateListDrawable);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
