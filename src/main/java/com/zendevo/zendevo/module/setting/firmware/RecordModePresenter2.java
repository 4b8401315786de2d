/*
 * Reads and writes one camera channel's record mode on a base station for a RecordModeView. A read
 * goes through AlarmSettingModelImpl, and its JSON reply becomes a RecordMode; both failure and
 * error end in onObtainFailed. A write builds a JSON request on FirmwareUpgradePresenter's shared
 * pool, sends it with CgiClient and posts the outcome back to the main looper through mainHandler.
 */
package com.zendevo.zendevo.module.setting.firmware;

import android.os.Handler;
import android.os.Looper;

import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.api.ResultCallback;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.RecordMode;
import com.zendevo.zendevo.module.setting.view.RecordModeView;

import org.json.JSONException;
import org.json.JSONObject;

import device.sdk.command.CgiClient;

/**
 * Record mode of a base-station camera (by channel): mode 0 records the whole event, mode 1 a
 * fixed duration in seconds.
 */
public class RecordModePresenter2 {
    private static final String TAG = "RecordModePresenter2";
    /** Station command: set a camera's record mode; the read is AlarmSettingModel's. */
    static final int CMD_SET_RECORD_MODE = 24008;

    private final RecordModeView view;
    private final AlarmSettingModelImpl model = new AlarmSettingModelImpl();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RecordModePresenter2(RecordModeView view) {
        this.view = view;
    }

    public void getRecordMode(BaseStation station, int channel) {
        model.getRecordMode(station.getSDKHandler(), channel, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                JSONObject reply = (JSONObject) result;
                // Missing keys fall back to mode 0 and a duration of 10, so an empty reply {}
                // shows as mode 0 with 10 seconds.
                view.showRecordMode(new RecordMode(reply.optInt("mode", 0), reply.optInt("duration", 10)));
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                view.onObtainFailed();
            }

            @Override
            public void onError(Object result, int errorCode) {
                view.onObtainFailed();
            }
        });
    }

    public void setRecordMode(final int handle, final int channel, final int mode, final int duration) {
        // The blocking CgiClient call runs on the pool, not on the caller's thread; the view is
        // touched only after the post to the main looper.
        FirmwareUpgradePresenter.POOL.execute(() -> {
            JSONObject params = new JSONObject();
            try {
                params.put("channel", channel);
                params.put("mode", mode);
                params.put("duration", duration);
            } catch (JSONException e) {
                // A put that throws is only logged, and the request is still sent with the keys
                // added before it.
                Logger.error(TAG, e.getMessage());
            }
            JSONObject reply = CgiClient.send(handle, CMD_SET_RECORD_MODE, params.toString());
            // A null reply, or a reply without "ret", counts as failure, since the fallback -1 is
            // not 0.
            final boolean ok = reply != null && reply.optInt("ret", -1) == 0;
            mainHandler.post(() -> {
                if (ok) {
                    // The view gets the values that were sent, not values read back from the
                    // station.
                    view.onRecordModeSuccess(new RecordMode(mode, duration));
                } else {
                    view.onSetFailed();
                }
            });
        });
    }
}
