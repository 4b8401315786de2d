package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of still frames (an animated alarm picture) in a loop, one frame every TIME ms.
 */
public class AnimationControl extends ImageView {
    private final List<Bitmap> frames = new ArrayList<>();
    private int time = 500;
    private int index;
    private boolean running;
    private final Runnable nextFrame = new Runnable() {
        public void run() {
            if (!running || frames.isEmpty()) {
                return;
            }
            index = (index + 1) % frames.size();
            setImageBitmap(frames.get(index));
            postDelayed(this, time);
        }
    };

    public AnimationControl(Context context) {
        super(context);
    }

    public AnimationControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Time each frame shows, in ms. */
    public void setTIME(int time) {
        this.time = time;
    }

    /** Replaces the frames and starts the loop from the first one. */
    public void setFrames(List<Bitmap> bitmaps) {
        removeCallbacks(nextFrame);
        frames.clear();
        if (bitmaps != null) {
            frames.addAll(bitmaps);
        }
        index = 0;
        if (frames.isEmpty()) {
            running = false;
            return;
        }
        setImageBitmap(frames.get(0));
        running = frames.size() > 1;
        if (running) {
            postDelayed(nextFrame, time);
        }
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        setFrames(bitmaps);
    }

    /** Stops the loop and lets the frames go. */
    public void release() {
        running = false;
        removeCallbacks(nextFrame);
        frames.clear();
        setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(nextFrame);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(nextFrame);
        if (running) {
            postDelayed(nextFrame, time);
        }
    }
}
