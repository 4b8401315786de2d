/*
 * Acts as the callback of the login-state request and, on success, asks the server for cloud
 * record dates of cameras that have cloud services. It walks the MAC keys of
 * AppState.cloudServices and resolves each one to a camera. For each camera that qualifies it
 * queues a CloudRecordDateRequest whose reply goes to CloudVideoDateCallback. Failure does
 * nothing.
 */
package com.zendevo.zendevo.module.main.cameraitem;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.request.CloudRecordDateRequest;
import com.zendevo.zendevo.util.CommonUtils;

import java.util.Iterator;
import java.util.Set;

class CloudVideoDateLoader implements RequestCallback
{

    CloudVideoDateLoader(DeviceFragmentController frag)
    {
    }

    @Override
    public void onSuccess(Request request, Object result)
    {
        // One calendar object is shared by every date callback queued in this pass.
        CustomDateCalendar customDate = new CustomDateCalendar();
        Set<String> keySet = AppState.cloudServices.keySet();
        Iterator<String> iterator = keySet.iterator();

        // The inner do-while skips keys until it finds a camera worth querying, the outer loop
        // queues that camera's request and resumes, and the method returns once the keys run out.
        while(true)
        {
            String mac;
            Camera camera;
            do
            {
                if (!iterator.hasNext())
                {
                    return;
                }
                mac = iterator.next();
                camera = CommonUtils.findCameraByMac(mac);
            } while(camera == null || camera.getDateList() == null || camera.getDateList().size() != 0);

            CloudRecordDateRequest requestIN = new CloudRecordDateRequest(camera);
            RequestManager.ExtendedRequestBuilder wrappedRequest = RequestManager.createExtendedRequest(new CloudVideoDateCallback(this, camera, customDate), requestIN);
            RequestManager.getInstance().addToQueue(wrappedRequest.buildRequest());
        }

    }

    @Override
    public void onFailure(Request request, int errorCode, String errorMsg)
    {
    }
}
