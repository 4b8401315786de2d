package com.zendevo.zendevo.module.add.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * The guide panel of the add screens with a full-screen button: full screen turns the activity
 * to landscape and stretches the panel over the screen; again returns to portrait. The panel
 * keeps a play state (play/start, pause/resume, stop/release); the callers give it no clip.
 */
public class AddCameraVideo extends FrameLayout {

    /** Full-screen changes; screens override whichever pair of names they use. */
    public interface FullScreenListener {
        default void openFullScreen() {
        }

        default void closeFullScreen() {
        }

        default void onEnterFullScreen() {
            openFullScreen();
        }

        default void onExitFullScreen() {
            closeFullScreen();
        }
    }

    private Activity activity;
    private FullScreenListener fullScreenListener;
    private boolean fullScreen;
    private boolean playing;
    private boolean paused;
    private ViewGroup.LayoutParams portraitParams;

    public AddCameraVideo(Context context) {
        this(context, null);
    }

    public AddCameraVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageButton fullScreenButton = new ImageButton(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity == null) {
                    return;
                }
                if (fullScreen) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.END));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnClickFullScreen(FullScreenListener listener) {
        this.fullScreenListener = listener;
    }

    /** Stretches the panel over the screen (the activity turned to landscape). */
    public void setViewLandscape(Activity activity) {
        if (!fullScreen) {
            portraitParams = getLayoutParams();
            ViewGroup.LayoutParams params = portraitParams;
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(params);
            }
        }
        fullScreen = true;
        if (fullScreenListener != null) {
            fullScreenListener.onEnterFullScreen();
        }
    }

    /** Back to the panel's own size (the activity turned to portrait). */
    public void setViewPortrait(Activity activity) {
        if (fullScreen && portraitParams != null) {
            portraitParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(portraitParams);
        }
        fullScreen = false;
        if (fullScreenListener != null) {
            fullScreenListener.onExitFullScreen();
        }
    }

    public void play() {
        start();
    }

    public void start() {
        setVisibility(VISIBLE);
        playing = true;
        paused = false;
    }

    public void pause() {
        if (playing) {
            paused = true;
        }
    }

    public void resume() {
        if (playing && paused) {
            paused = false;
        }
    }

    public void stop() {
        playing = false;
        paused = false;
    }

    public void release() {
        stop();
        activity = null;
        fullScreenListener = null;
    }
}
