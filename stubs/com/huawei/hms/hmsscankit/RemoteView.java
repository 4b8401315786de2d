package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for the HMS scan kit's camera scanner view. There is no camera here: the view shows
 * a dark preview area and keeps the scan area, formats and torch state; no code is ever found
 * in it. Pictures from the album go through ScanUtil.decodeWithBitmap instead.
 */
public class RemoteView extends FrameLayout {
    private final Rect boundingBox;
    private final int[] formats;
    private OnResultCallback resultCallback;
    private boolean lightOn;
    private boolean running;

    private RemoteView(Activity activity, Rect boundingBox, int[] formats) {
        super(activity);
        this.boundingBox = boundingBox;
        this.formats = formats;
        setBackgroundColor(Color.BLACK);
    }

    public void setOnResultCallback(OnResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /** Turns the torch on or off. */
    public void switchLight() {
        lightOn = !lightOn;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        running = true;
    }

    public void onPause() {
        running = false;
    }

    public void onStop() {
        running = false;
    }

    public void onDestroy() {
        running = false;
        resultCallback = null;
    }

    public static class Builder {
        private Activity activity;
        private Rect boundingBox;
        private int[] formats = new int[0];

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setFormat(int format, int... otherFormats) {
            formats = new int[otherFormats.length + 1];
            formats[0] = format;
            System.arraycopy(otherFormats, 0, formats, 1, otherFormats.length);
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity, boundingBox, formats);
        }
    }
}
