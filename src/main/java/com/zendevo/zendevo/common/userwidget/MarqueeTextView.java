/*
 * Makes a TextView run as a single line that scrolls without end, and keeps the marquee moving
 * even when the view does not hold focus.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line TextView that scrolls its text continuously (marquee). */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    /**
     * A TextView only scrolls its marquee while focused or selected, so reporting focus at all
     * times keeps it running after other views take focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
