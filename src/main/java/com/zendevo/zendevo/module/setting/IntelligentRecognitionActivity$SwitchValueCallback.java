package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.entity.SmartSwitch;

import org.json.JSONException;

/**
 * Holds the switch and the requested value so that only a successful request commits it. A failure
 * leaves the old value shown.
 */
class IntelligentRecognitionActivity$SwitchValueCallback implements RequestCallback {
    final IntelligentRecognitionActivity activity;
    final SmartSwitch smartSwitch;
    final int value;

    IntelligentRecognitionActivity$SwitchValueCallback(IntelligentRecognitionActivity instance, SmartSwitch smartSwitch, int value) {
        this.activity = instance;
        this.smartSwitch = smartSwitch;
        this.value = value;
    }

    @Override
    public void onSuccess(Request request, Object result) throws JSONException {
        this.smartSwitch.setSwitch_value(this.value);
        // An adapter exists here because only its change listener triggers this request.
        this.activity.smartSwitchAdapter.notifyDataSetChanged();
        this.activity.updateLoadingMessage("");
    }

    @Override
    public void onFailure(Request request, int error_code, String message) {
        this.activity.updateLoadingMessage("");
    }
}
