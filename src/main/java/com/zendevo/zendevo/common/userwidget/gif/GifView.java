package com.zendevo.zendevo.common.userwidget.gif;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Plays a GIF resource (guide animations). A resource that is not a GIF, or a platform without
 * the GIF decoder, shows as a plain drawable; animation drawables are started.
 */
public class GifView extends ImageView {
    public enum GifImageType {
        /** Wait for the whole image before showing it. */
        WAIT_FINISH,
        /** Show frames as they decode. */
        SYNC_DECODER,
        /** Show the first frame, then the animation. */
        COVER
    }

    private GifImageType imageType = GifImageType.COVER;
    private GifDrawable gifDrawable;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImageType(GifImageType type) {
        this.imageType = type;
    }

    public void setGifImage(int resId) {
        release();
        try {
            gifDrawable = new GifDrawable(getResources(), resId);
            setImageDrawable(gifDrawable);
            gifDrawable.start();
            return;
        } catch (Throwable e) {
            // Not a GIF, or no GIF decoder on this platform: show it as a plain drawable.
            gifDrawable = null;
        }
        setImageResource(resId);
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    /** Fixes the view size in pixels. */
    public void setDisplaySize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        setLayoutParams(params);
    }

    /** Stops the animation and frees the decoded frames. */
    public void release() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        if (gifDrawable != null) {
            gifDrawable.recycle();
            gifDrawable = null;
        }
    }

    public void destroy() {
        release();
        setImageDrawable(null);
    }
}
