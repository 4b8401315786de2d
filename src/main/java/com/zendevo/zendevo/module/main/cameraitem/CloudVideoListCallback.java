/*
 * Final step of the cloud video chain: when the server returns a List, it becomes the cloud video
 * list of the camera held by the CloudVideoDateCallback that created this callback. Any other
 * result type, or a failure, leaves the camera unchanged.
 */
package com.zendevo.zendevo.module.main.cameraitem;

import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;

import org.json.JSONException;

import java.util.List;

class CloudVideoListCallback implements RequestCallback
{

    final CloudVideoDateCallback callback;

    CloudVideoListCallback(CloudVideoDateCallback mCloudVideoDateCallback)
    {
        this.callback = mCloudVideoDateCallback;
    }

    @Override
    public void onSuccess(Request request, Object result) throws JSONException
    {
        if (result instanceof List)
        {
            List list = (List) result;
            this.callback.camera.setCloudVideoList(list);
        }
    }

    @Override
    public void onFailure(Request request, int errorCode, String errorMsg)
    {
    }
}
