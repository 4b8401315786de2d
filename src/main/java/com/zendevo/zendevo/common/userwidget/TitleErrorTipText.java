/*
 * Switches a text view between a static tip that ends in an ellipsis and a scrolling marquee line,
 * and hides it with cancelTip.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The strip under a title bar that shows an error or notice; showScrollText scrolls a long text
 * (marquee).
 */
public class TitleErrorTipText extends TextView {

    public TitleErrorTipText(Context context) {
        super(context);
    }

    public TitleErrorTipText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showTip(int resId) {
        setEllipsize(TextUtils.TruncateAt.END);
        // Unselecting stops any marquee left by showScrollText; the single-line setting it made
        // stays on.
        setSelected(false);
        setText(resId);
        setVisibility(VISIBLE);
    }

    public void showTip(String text) {
        setEllipsize(TextUtils.TruncateAt.END);
        setSelected(false);
        setText(text);
        setVisibility(VISIBLE);
    }

    public void cancelTip() {
        setText("");
        setVisibility(GONE);
    }

    public void showScrollText(String text) {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
        setText(text);
        // A marquee scrolls only while the view is selected, so this must be set for the text to
        // move.
        setSelected(true);
        setVisibility(VISIBLE);
    }
}
