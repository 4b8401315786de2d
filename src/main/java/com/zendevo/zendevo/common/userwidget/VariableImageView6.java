/*
 * Image view that can tint its image and its background with one two-state color list:
 * variableColorNor when pressed or selected, otherwise a theme or attribute color. Both tints are
 * off unless XML attributes enable them, so without attrs the view is left unchanged.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.Styleables;

public class VariableImageView6 extends AppCompatImageView {

    public VariableImageView6(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTint(attrs);
    }

    /**
     * @param attrs  The attribute set for this view including style attributes.
     */
    private void applyTint(AttributeSet attrs) {
        boolean useDefaultImageTint = false;
        boolean useDefaultBackgroundTint = false;
        boolean usePressed = false;
        // Default color resource for the normal state, chosen by themeStyle and used when
        // attribute 3 is absent or attrs is null.
        int imageSrcNor = AppState.appSetting.themeStyle == 0 ? R.color.light_image_view_style_2_src_color : R.color.dark_image_view_style_2_src_color;
        if (attrs != null){
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.variableImageView6);
            // Indices in Styleables.variableImageView6: 1 picks pressed instead of selected as the
            // highlight state, 0 enables the background tint, 2 enables the image tint, and 3
            // overrides the normal color resource.
            usePressed = a.getBoolean(1, false);
            useDefaultBackgroundTint = a.getBoolean(0, false);
            useDefaultImageTint = a.getBoolean(2, false);
            imageSrcNor = a.getResourceId(3, AppState.appSetting.themeStyle == 0 ? R.color.light_image_view_style_2_src_color : R.color.dark_image_view_style_2_src_color);
            a.recycle();
        }

        int colorSrcNor = getResources().getColor(imageSrcNor);
        int [] colors = new int[] {Color.parseColor(AppState.appSetting.variableColorNor), colorSrcNor};
        int states[][] = new int[2][];
        // Only one highlight state is used; for example, with usePressed false the view shows
        // variableColorNor while selected and colorSrcNor otherwise.
        states[0] = new int[]{usePressed ? android.R.attr.state_pressed : android.R.attr.state_selected};
        states[1] = new int[]{};
        ColorStateList csl = new ColorStateList(states, colors);

        // The same list serves both image and background, so enabling both gives them identical
        // colors.
        if (useDefaultImageTint) setImageTintList(csl);
        if (useDefaultBackgroundTint) setBackgroundTintList(csl);
    }
}
