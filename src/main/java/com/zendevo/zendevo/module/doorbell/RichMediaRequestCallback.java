/*
 * Last step of the alarm-snapshot chain. After the free-service query answers, it starts a
 * RichMediaTask on the stored activity, but only when both the rich-media URL and the subsign are
 * now non-empty; otherwise, and on request errors, no image loads.
 */
package com.zendevo.zendevo.module.doorbell;

import android.text.TextUtils;

import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.entity.Account;

/**
 * 服务查询的回调，多媒体地址可用时加载告警图片
 */
class RichMediaRequestCallback implements RequestCallback {

    final AlarmRequestCallback alarmCallback;

    RichMediaRequestCallback(AlarmRequestCallback alarmCallback) {
        this.alarmCallback = alarmCallback;
    }

    @Override
    public void onResult(Request request, Object result) {
        if (!TextUtils.isEmpty(Account.getInstance().getRichMediaUrl())
                && !TextUtils.isEmpty(Account.getInstance().getSubsign())) {
            // RichMediaTask is an inner class, so it is created through the activity instance.
            // Assigning the field lets the frame callbacks and endCall cancel it.
            alarmCallback.activity.richMediaTask = alarmCallback.activity.new RichMediaTask(alarmCallback.alarm);
            alarmCallback.activity.richMediaTask.execute();
        }
    }

    @Override
    public void onRequestError(Request request, int errCode, String errorDesc) {

    }
}
