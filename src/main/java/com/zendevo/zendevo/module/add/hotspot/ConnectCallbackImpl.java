/*
 * Handles the result of the login that HotSpotConnectingActivity.connectToNode starts for a
 * discovered camera, and holds that activity, the camera and the SSID the phone was on. On success
 * it hands straight to saveHotSpotAndOpenLive. On failure or a progress report it switches the
 * activity to the not-found view. The one exception is progress code 3 with a UID that matches the
 * first pattern: that case logs out with a ReconnectCallback, whose success also opens the live
 * page.
 */
package com.zendevo.zendevo.module.add.hotspot;

import android.text.TextUtils;
import android.view.View;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.entity.Camera;

class ConnectCallbackImpl implements CommandCallback {

    final HotSpotConnectingActivity activity;

    final Camera camera;

    final String ssid;

    ConnectCallbackImpl(HotSpotConnectingActivity activity, Camera camera, String ssid) {
        this.activity = activity;
        this.camera = camera;
        this.ssid = ssid;
    }

    @Override
    public void onSuccess(Object result) {
        activity.saveHotSpotAndOpenLive(camera, ssid);
    }

    @Override
    public void onFailure() {
        activity.setSearching(false);
        activity.ly_no_device_found.setVisibility(View.VISIBLE);
        activity.presenter.logout(camera, null);
        activity.navigate_title.setText(R.string.live_video_connect_faild);
    }

    @Override
    public void onProgress(Object result, int code) {
        // Only code 3 with a UID matching the first of connectToNode's two patterns leads
        // to a reconnect. Any other case shows the not-found layout and the failed title.
        if (code == 3) {
            // On this path no logout is sent, unlike the other failure paths in this class.
            if (TextUtils.isEmpty(camera.getIpcUid())
                    || !camera.getIpcUid().matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")) {
                activity.setSearching(false);
                activity.ly_no_device_found.setVisibility(View.VISIBLE);
                activity.navigate_title.setText(R.string.live_video_connect_faild);
                return;
            }
            activity.presenter.logout(camera, new ReconnectCallback(this));
        } else {
            activity.presenter.logout(camera, null);
            activity.setSearching(false);
            activity.ly_no_device_found.setVisibility(View.VISIBLE);
            activity.navigate_title.setText(R.string.live_video_connect_faild);
        }
    }

}
