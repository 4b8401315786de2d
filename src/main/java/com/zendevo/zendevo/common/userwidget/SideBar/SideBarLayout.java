/*
 * Lays out 27 equal-height letter views and turns a touch's y position into one of them. The child
 * at index i must stay the view for LETTERS[i], because selectTitle colours children by that index
 * and onTouchEvent picks letters in the same order. selected keeps the last letter, so further
 * touches on it stay silent.
 */
package com.zendevo.zendevo.common.userwidget.SideBar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The A-Z index at the side of a list. Touching or sliding over a letter tells the listener; the
 * letter of the list's current group is highlighted with selectTitle.
 */
public class SideBarLayout extends LinearLayout {
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private SideBarListener listener;
    private String selected;

    public SideBarLayout(Context context) {
        this(context, null);
    }

    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        for (String letter : LETTERS) {
            TextView view = new TextView(context);
            view.setText(letter);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(11);
            // Height 0 with weight 1 gives each letter an equal share of the bar's height.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        selectTitle(null);
    }

    public void setSideBarLayout(SideBarListener listener) {
        this.listener = listener;
    }

    /** Highlights letter (null highlights none). */
    public void selectTitle(String letter) {
        selected = letter;
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            view.setTextColor(LETTERS[i].equals(letter) ? Color.parseColor("#1E88E5") : Color.GRAY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getHeight() == 0) {
            return false;
        }
        // Scales y to 27 slots: at a height of 540, y = 100 gives 100 * 27 / 540 = 5, the letter
        // E. A y above or below the bar is clamped to # or Z.
        int index = (int) (event.getY() * LETTERS.length / getHeight());
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        String letter = LETTERS[index];
        // The listener fires only when the letter changes, so sliding within one letter's slot
        // does not repeat it.
        if (!letter.equals(selected)) {
            selectTitle(letter);
            if (listener != null) {
                listener.onLetterSelected(letter);
            }
        }
        return true;
    }

    public interface SideBarListener {
        void onLetterSelected(String letter);
    }
}
