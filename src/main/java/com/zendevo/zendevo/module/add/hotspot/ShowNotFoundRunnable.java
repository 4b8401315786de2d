/*
 * Posted to the UI thread when searchDevice ends without a match; it stops the radar and shows the
 * not-found layout.
 */
package com.zendevo.zendevo.module.add.hotspot;

import android.view.View;

class ShowNotFoundRunnable implements Runnable {

    final HotSpotConnectingActivity activity;

    ShowNotFoundRunnable(HotSpotConnectingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setSearching(false);
        activity.ly_no_device_found.setVisibility(View.VISIBLE);
    }
}
