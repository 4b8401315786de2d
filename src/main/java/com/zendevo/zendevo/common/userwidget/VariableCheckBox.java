/*
 * Check box that tints its compound drawables and its background with the shared variableColorNor
 * setting. Two XML attributes can switch the background to a checked/unchecked pair, with the
 * unchecked color taken from a resource.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

import androidx.core.graphics.drawable.DrawableCompat;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.Styleables;

public class VariableCheckBox extends CheckBox {
    public VariableCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTint(attrs);
    }

    /**
     * @param attrs  The attribute set for the checkbox including style attributes.
     */
    public void applyTint(AttributeSet attrs) {
        boolean useDefaultBacktint = false;
        int backNor = 0;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.variableCheckBox);
            useDefaultBacktint = a.getBoolean(0, false);
            backNor = a.getResourceId(1, 0);
            a.recycle();
        }

        // Apply tint for all compound drawable
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                // Apply custom tint
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // mutate gives this drawable its own state, so tinting it does not change
                    // other views that share the same resource.
                    drawable.mutate();
                    final Drawable wrapped = DrawableCompat.wrap(drawable);
                    final ColorStateList cslNor = ColorStateList.valueOf(Color.parseColor(AppState.appSetting.variableColorNor));
                    DrawableCompat.setTintList(wrapped, cslNor);
                } else {
                    // Before Lollipop there is no tint list support, so an SRC_IN color filter
                    // paints the drawable's opaque pixels with the color.
                    drawable.mutate().setColorFilter(Color.parseColor(AppState.appSetting.variableColorNor), PorterDuff.Mode.SRC_IN);
                }
            }
        }

        if (useDefaultBacktint) {
            // Checked uses variableColorNor and any other state uses the backNor color. backNor
            // must name a color resource whenever attribute 0 is true, because the default 0 fails
            // in getColor.
            int [] colors = new int[] {Color.parseColor(AppState.appSetting.variableColorNor), getResources().getColor(backNor)};
            int [][] states = new int[2][];
            states[0] = new int[]{android.R.attr.state_checked};
            states[1] = new int[]{};
            ColorStateList csl = new ColorStateList(states, colors);
            setBackgroundTintList(csl);
        } else {
            final ColorStateList cslNor = ColorStateList.valueOf(Color.parseColor(AppState.appSetting.variableColorNor));
            setBackgroundTintList(cslNor);
        }
    }
}
