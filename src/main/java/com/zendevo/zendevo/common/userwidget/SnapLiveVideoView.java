package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendevo.zendevo.base.BaseDevice;

import java.io.File;

/**
 * The thumbnail that pops up for a few seconds after a snapshot is taken during live or playback
 * video. The first argument is the snapshot file; the device is the one it was taken from.
 */
public class SnapLiveVideoView extends ImageView {
    private static final long SHOW_TIME_MS = 3000;
    private BaseDevice device;
    private boolean fullScreen;
    private final Runnable hideTask = new Runnable() {
        public void run() {
            setVisibility(GONE);
        }
    };

    public SnapLiveVideoView(Context context) {
        super(context);
    }

    public SnapLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the snapshot at path; nvr marks an NVR channel snapshot. A missing or unreadable file
     * shows nothing.
     */
    public void showSnapshot(String path, boolean fullScreen, boolean nvr, BaseDevice device) {
        this.device = device;
        this.fullScreen = fullScreen;
        if (path == null || !new File(path).exists()) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        setImageBitmap(bitmap);
        setVisibility(VISIBLE);
        removeCallbacks(hideTask);
        postDelayed(hideTask, SHOW_TIME_MS);
    }

    public void showSnapshot(String path, boolean fullScreen, BaseDevice device) {
        showSnapshot(path, fullScreen, false, device);
    }

    public void showSnap(String path, boolean fullScreen, boolean nvr, BaseDevice device) {
        showSnapshot(path, fullScreen, nvr, device);
    }

    public void display(String path, boolean fullScreen, boolean nvr, BaseDevice device) {
        showSnapshot(path, fullScreen, nvr, device);
    }

    /** Hides the thumbnail at once. */
    public void reset() {
        removeCallbacks(hideTask);
        setImageDrawable(null);
        setVisibility(GONE);
    }
}
