package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;

/**
 * The record list of the SD-card playback screen that has no list view to scroll: the same rows,
 * with the selection named getSelection / setSelection.
 */
public class PlaybackListAdapter2 extends PlaybackListAdapter {

    public PlaybackListAdapter2(Context context) {
        super(context, null);
    }

    public int getSelection() {
        return getSelectedPosition();
    }

    public void setSelection(int position) {
        setSelectedPosition(position);
    }

    public void resetSelection() {
        setSelectedPosition(-1);
    }

    public void setOnDownloadListener(PlaybackDownloadListener listener) {
        setDownloadListener(listener);
    }
}
