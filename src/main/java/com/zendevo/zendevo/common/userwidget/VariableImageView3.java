package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendevo.zendevo.AppState;

/** A selection mark drawn in the theme's main colour; refreshColor follows a theme change. */
public class VariableImageView3 extends ImageView {

    public VariableImageView3(Context context) {
        this(context, null);
    }

    public VariableImageView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshColor();
    }

    /** Tints the image with the theme's main colour (again after a theme change). */
    public void refreshColor() {
        try {
            setColorFilter(Color.parseColor(AppState.appSetting.variableColorNor), PorterDuff.Mode.SRC_IN);
        } catch (RuntimeException e) {
            clearColorFilter();
        }
    }
}
