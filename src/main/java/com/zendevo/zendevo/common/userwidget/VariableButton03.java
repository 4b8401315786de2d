/*
 * Filled button with the same three-state background as the 3dp-corner variant, but with a 25dp
 * corner radius that gives strongly rounded ends. Colors come from the shared AppState.appSetting
 * strings and are read once, in the constructor. States resolve in addState order: pressed first,
 * then not enabled, then the empty set as fallback.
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

public class VariableButton03 extends AppCompatButton {

    public VariableButton03(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStateBackground();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        return super.onCreateDrawableState(extraSpace);
    }

    /**
     * Rebuilds the background from the current settings, so calling it again picks up changed
     * colors. Pressed uses variableColorPress, not enabled uses variableColorDisable, and the
     * fallback uses variableColorNor; an unparseable color string makes Color.parseColor throw.
     */
    public void applyStateBackground() {
        GradientDrawable drawableDisable = new GradientDrawable();
        drawableDisable.setColor(Color.parseColor(AppState.appSetting.variableColorNor));
        drawableDisable.setCornerRadius(CommonUtils.dpToPx(getContext(), 25.0F));
        drawableDisable.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable drawablePressed = new GradientDrawable();
        drawablePressed.setColor(Color.parseColor(AppState.appSetting.variableColorPress));
        drawablePressed.setCornerRadius(CommonUtils.dpToPx(getContext(), 25.0F));
        drawablePressed.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable drawableNormal = new GradientDrawable();
        drawableNormal.setColor(Color.parseColor(AppState.appSetting.variableColorDisable));
        drawableNormal.setCornerRadius(CommonUtils.dpToPx(getContext(), 25.0F));
        drawableNormal.setShape(GradientDrawable.RECTANGLE);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, drawableNormal);
        // Kept last because an empty state set matches every state.
        stateListDrawable.addState(new int[]{}, drawableDisable);
        setBackground(stateListDrawable);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
