package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.widget.TextView;

import java.util.TimerTask;

/**
 * The "..." animation after a label: each run shows the next frame on the UI thread, wrapping
 * round after the last.
 */
class DotsAnimTask extends TimerTask {
    private final Activity activity;
    private final TextView textView;
    private final String[] frames;
    private int next = 0;

    DotsAnimTask(Activity activity, TextView textView, String[] frames) {
        this.activity = activity;
        this.textView = textView;
        this.frames = frames;
    }

    @Override
    public void run() {
        if (frames == null || frames.length == 0) {
            return;
        }
        final String frame = frames[next];
        next = (next + 1) % frames.length;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(frame);
            }
        });
    }
}
