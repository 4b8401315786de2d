/*
 * Handles a successful cloud record date query for one camera by queuing a cloud video request for
 * the same camera and calendar date. CloudVideoListCallback stores the reply on the camera. The
 * date reply itself is never read: success alone starts the second request, and a failure ends the
 * chain silently.
 */
package com.zendevo.zendevo.module.main.cameraitem;

import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.request.GetCloudVideoDateRequest;

class CloudVideoDateCallback implements RequestCallback
{
    final Camera camera;

    final CustomDateCalendar calendar;

    CloudVideoDateCallback(CloudVideoDateLoader mCloudVideoDateLoader, Camera camera, CustomDateCalendar customDate)
    {
        this.camera = camera;
        this.calendar = customDate;
    }

    @Override
    public void onSuccess(Request request, Object result)
    {
        // The month is reduced by one before it is sent, so a calendar month of 3 goes out as 2;
        // year and day pass unchanged.
        GetCloudVideoDateRequest requestIN = new GetCloudVideoDateRequest(camera.getMacAddr(), calendar.year, calendar.month - 1, calendar.day);
        RequestManager.ExtendedRequestBuilder extendedRequest = RequestManager.createExtendedRequest(new CloudVideoListCallback(this), requestIN);
        RequestManager.getInstance().addToQueue(extendedRequest.buildRequest());
    }

    @Override
    public void onFailure(Request request, int errorCode, String errorMsg)
    {
    }
}
