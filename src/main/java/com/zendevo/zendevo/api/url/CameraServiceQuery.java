/*
 * Each query queues one extended request on the RequestManager singleton and returns at once. The
 * outcome reaches the ResultCallback later and carries no data, so a caller reads the refreshed
 * values from the Camera afterwards. A null callback is allowed, and the request still runs.
 */
package com.zendevo.zendevo.api.url;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.request.GetCloudServerOpen;
import com.zendevo.zendevo.request.GetCurrentCloudService;

/**
 * Refreshes a camera's cloud service after a grant changed: the current service
 * (queryCloudServiceInfo) and whether cloud storage is open (queryServiceStatus). The other
 * method names are the same two queries.
 */
public class CameraServiceQuery {

    public void queryCloudServiceInfo(final Camera camera, final ResultCallback callback) {
        // The request is keyed by the camera's MAC address alone.
        GetCurrentCloudService request = new GetCurrentCloudService(camera.getMacAddr());
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                // A result of any other type leaves the camera's current service unchanged but is
                // still reported to the callback as a success.
                if (result instanceof CurrentCloudServcer) {
                    camera.setCurrentCloudService((CurrentCloudServcer) result);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                // The error code and message are dropped here; the callback learns only that the
                // query failed.
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }, request).build());
    }

    public void queryServiceStatus(Camera camera, final ResultCallback callback) {
        // GetCloudServerOpen stores what it reads on the camera itself.
        GetCloudServerOpen request = new GetCloudServerOpen(camera);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                // Success only means the request completed; the open state must be read from the
                // camera afterwards.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }, request).build());
    }

    public void queryCloudInfo(Camera camera, ResultCallback callback) {
        queryCloudServiceInfo(camera, callback);
    }

    public void requestServiceInfo(Camera camera, ResultCallback callback) {
        queryCloudServiceInfo(camera, callback);
    }

    public void queryServiceInfo(Camera camera, ResultCallback callback) {
        queryServiceStatus(camera, callback);
    }

    public void requestServiceState(Camera camera, ResultCallback callback) {
        queryServiceStatus(camera, callback);
    }
}
