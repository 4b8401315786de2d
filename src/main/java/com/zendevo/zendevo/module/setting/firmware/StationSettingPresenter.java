package com.zendevo.zendevo.module.setting.firmware;

import android.os.Handler;
import android.os.Looper;

import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.api.ResultCallback;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.setting.view.ConfigView;
import com.zendevo.zendevo.request.DeleteCamera;
import com.zendevo.zendevo.request.DeleteCameraCheckRequest;
import com.ellara.sdk.ipc.EllaRaJNI;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import device.sdk.command.CgiClient;

/**
 * Base-station settings: login and reconnect, time sync, restart, the station's clock, and the
 * delete flow (cloud check, then delete). Answers go to the screen's ConfigView.
 */
public class StationSettingPresenter {
    private static final String TAG = "StationSettingPresenter";
    /** Station commands: read / set the system time, reboot. */
    static final int CMD_GET_SYSTEM_TIME = 22021;
    static final int CMD_SET_SYSTEM_TIME = 22022;
    static final int CMD_REBOOT = 22023;
    /** The SDK's login answer for a wrong user name or password. */
    static final int LOGIN_WRONG_ACCOUNT = 3;

    private final ConfigView view;
    private final AlarmSettingModelImpl model = new AlarmSettingModelImpl();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Whether this screen already asked for the station's account. */
    private boolean accountAsked;

    public StationSettingPresenter(ConfigView view) {
        this.view = view;
    }

    public void login(BaseStation station) {
        model.loginStation(station, result -> view.refreshSettings());
    }

    public void reconnect(BaseStation station) {
        model.reconnect(station, result -> view.refreshSettings());
    }

    public void releaseHandle(int handle) {
        EllaRaJNI.Logout(handle);
    }

    /** Sets the station's clock to this phone's time and zone, then shows the time set. */
    public void syncTime(BaseStation station) {
        final long now = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put("utcTime", now / 1000);
            params.put("timeZone", -TimeZone.getDefault().getOffset(now) / 1000);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
        command(station.getSDKHandler(), CMD_SET_SYSTEM_TIME, params, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                view.showTimeZone(format(now));
            }

            @Override
            public void onFailure(JSONObject reply, int errorCode) {
                view.showSaveSuccess();
            }
        });
    }

    public void restart(BaseStation station) {
        command(station.getSDKHandler(), CMD_REBOOT, new JSONObject(), new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                station.setIsReStarting(true);
                view.onConnected();
            }

            @Override
            public void onFailure(JSONObject reply, int errorCode) {
                view.showLoadFail();
            }
        });
    }

    /**
     * Shows the station's clock and the firmware badge. A station that does not answer is logged in;
     * when it refuses the account (a station listed without it), the screen is handed the station's
     * MAC once, and opens the account screen.
     */
    public void refreshStationInfo(BaseStation station) {
        view.refreshSettings();
        command(station.getSDKHandler(), CMD_GET_SYSTEM_TIME, new JSONObject(), new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                long utc = reply.optLong("utcTime", 0);
                if (utc > 0) {
                    view.showDeviceName(format(utc * 1000));
                }
            }

            @Override
            public void onFailure(JSONObject reply, int errorCode) {
                if (accountAsked) {
                    return;
                }
                accountAsked = true;
                model.loginStation(station, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        refreshStationInfo(station);
                    }

                    @Override
                    public void onFailure(Object result, int code) {
                        if (code == LOGIN_WRONG_ACCOUNT) {
                            view.showVersion(station.getMacAddr());
                        }
                    }
                });
            }
        });
    }

    /** Asks the cloud whether the station may be deleted; the screen then asks the user. */
    public void checkDeleteStation(BaseStation station) {
        DeleteCameraCheckRequest check = new DeleteCameraCheckRequest(station);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                view.showWaiting();
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                view.setVolumeLevel(errorCode);
            }
        }, check).build());
    }

    public void deleteStation(BaseStation station) {
        DeleteCamera delete = new DeleteCamera(station.getStationId());
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                if (result instanceof Integer && (Integer) result == 0) {
                    station.release();
                    view.hideWaiting();
                } else {
                    view.setVolumeLevel(-1);
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                view.setVolumeLevel(errorCode);
            }
        }, delete).build());
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** Sends one station command off the main thread; the answer comes back on it. */
    private void command(final int handle, final int cmd, final JSONObject params, final ResultCallback<JSONObject> callback) {
        FirmwareUpgradePresenter.POOL.execute(() -> {
            final JSONObject reply = CgiClient.send(handle, cmd, params.toString());
            final int ret = reply == null ? -1 : reply.optInt("ret", -1);
            mainHandler.post(() -> {
                if (ret == 0) {
                    callback.onSuccess(reply);
                } else {
                    callback.onFailure(reply, ret);
                }
            });
        });
    }
}
