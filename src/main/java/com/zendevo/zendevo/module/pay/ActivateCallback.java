/*
 * Handles the reply to a camera activation request. On success it starts two queries for the same
 * camera, one for cloud service info and one for service status, each with its own listener. On
 * failure it closes the page only when exitOnComplete is set. Both listeners read this object's
 * fields, so they share its activity and flag.
 */
package com.zendevo.zendevo.module.pay;

import com.zendevo.zendevo.api.url.CameraServiceQuery;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.entity.Camera;

class ActivateCallback implements RequestCallback {

    final CloudServiceProductH5Activity activity;
    /**
     * Set from the constructor's showExit argument. onFailure and both listeners check it to
     * decide whether a reply should close the page.
     */
    final boolean exitOnComplete;
    final Camera camera;

    ActivateCallback(CloudServiceProductH5Activity activity, Camera camera, boolean showExit) {
        this.activity = activity;
        this.camera = camera;
        this.exitOnComplete = showExit;
    }

    @Override
    public void onSuccess(Request request, Object result) {
        CameraServiceQuery cameraServiceQuery = new CameraServiceQuery();
        // The two queries start back to back without waiting for each other. With the flag set,
        // each listener closes the page on its own reply.
        cameraServiceQuery.queryCloudServiceInfo(camera, new ActivateFirstListener(this));
        cameraServiceQuery.queryServiceStatus(camera, new ActivateSecondListener(this));
    }

    @Override
    public void onFailure(Request request, int errCode, String errMsg) {
        if (exitOnComplete) {
            activity.exitPage();
        }
    }
}
