/*
 * Rotates through a list of messages in one text view by posting a Runnable to the view itself
 * every INTERVAL_MS. setTextList resets the list and starts the chain. stopScroll, which the other
 * stop and set methods also use, clears the running flag and removes any pending post. Detaching
 * the view from its window also stops the chain, so no post stays queued for a view that is no
 * longer shown.
 */
package com.zendevo.zendevo.module.live.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text line that shows its messages one after another (a new one every three seconds) while
 * a device connects. stopScroll/stopMarquee keep the current message.
 */
public class VerticalMarqueeView extends TextView {

    private static final long INTERVAL_MS = 3000L;

    private final List<String> messages = new ArrayList<>();
    private int index;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // A run that was already dequeued when stopScroll cleared the flag still ends here
            // without showing a message or posting again.
            if (!running || messages.isEmpty()) {
                return;
            }
            // Wraps around: with three messages the index goes 0, 1, 2, 0, and so on.
            index = (index + 1) % messages.size();
            setText(messages.get(index));
            postDelayed(this, INTERVAL_MS);
        }
    };

    public VerticalMarqueeView(Context context) {
        super(context);
    }

    public VerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the first message and then the others in turn. */
    public void setTextList(List<String> list) {
        // Stopping first removes an earlier pending run, so two chains never step the same index.
        stopScroll();
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        index = 0;
        if (!messages.isEmpty()) {
            setText(messages.get(0));
            // A single message is shown without rotating, and an empty list leaves the current
            // text as it is.
            if (messages.size() > 1) {
                running = true;
                postDelayed(next, INTERVAL_MS);
            }
        }
    }

    public void setMessages(List<String> list) {
        setTextList(list);
    }

    public void stopScroll() {
        running = false;
        removeCallbacks(next);
    }

    public void stopMarquee() {
        stopScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }
}
