/*
 * Continues the alarm-snapshot chain once the cloud token request answers. onResult queues a
 * free-service query for the alarm's device MAC, and RichMediaRequestCallback then reads this
 * object's activity and alarm to start the image task.
 */
package com.zendevo.zendevo.module.doorbell;

import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.request.QueryFreeServiceRequest;

/**
 * 云服务令牌请求的回调，成功后继续查询该设备的服务
 */
class AlarmRequestCallback implements RequestCallback {

    /**
     * Read by RichMediaRequestCallback, which starts the snapshot task on this activity for this
     * alarm.
     */
    final DoorbellCallActivity activity;
    final MessageAlarm alarm;

    AlarmRequestCallback(DoorbellCallActivity activity, MessageAlarm alarm) {
        this.activity = activity;
        this.alarm = alarm;
    }

    @Override
    public void onResult(Request request, Object result) {
        QueryFreeServiceRequest queryFreeServiceRequest = new QueryFreeServiceRequest(alarm.getMac());
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(
                new RichMediaRequestCallback(this), queryFreeServiceRequest
        ).build());
    }

    @Override
    public void onRequestError(Request request, int errCode, String errorDesc) {

    }
}
