/*
 * Reads and writes the base station's cloud-service config through AlarmSettingModelImpl. Each
 * model callback posts to AppState.mainHandler before touching the view. A load ends in exactly
 * one of three view calls: fail, no service, or success. Only success stores the parsed info on
 * the station. setChannelEnableBits copies the stream id, access token and portal from that stored
 * info. After a successful write it runs loadCloudService again, so the view gets onRequestStart
 * twice and sees the config as read back.
 */
package com.zendevo.zendevo.module.pay.presenter;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.api.ResultCallback;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.CloudServiceInfo;
import com.zendevo.zendevo.module.pay.view.CameraManageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes the base station's cloud-service config: how many channels the service covers
 * and which channels (bits) use it. Results reach the view on the main thread.
 */
public class CameraManagePresenter {

    private final CameraManageView view;
    /**
     * Each presenter has its own model instance.
     */
    private final AlarmSettingModelImpl model = new AlarmSettingModelImpl();

    public CameraManagePresenter(CameraManageView view) {
        this.view = view;
    }

    public void loadCloudService(final BaseStation station) {
        // Called before every request, including the reload after a successful write.
        view.onRequestStart();
        model.getCloudServiceConfig(station, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Parsing happens before posting, so only the finished result crosses to the main
                // thread.
                final CloudServiceInfo info = parse(result);
                AppState.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result means the reply was not a JSONObject.
                        if (info == null) {
                            view.onGetCloudServiceFail();
                        } else if (info.isEnable != 1 || info.channelSvrNum <= 0) {
                            view.showNoCloudService();
                        } else {
                            // This is the only place the cached info is stored.
                            // setChannelEnableBits reads the stream fields back from it.
                            station.setCloudServiceInfo(info);
                            view.onGetCloudServiceSuccess(info);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                AppState.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.onGetCloudServiceFail();
                    }
                });
            }
        });
    }

    /** Sends the station its config with the given channel bits, then reads it back. */
    public void setChannelEnableBits(final BaseStation station, int channelNum, int enableBits) {
        view.onRequestStart();
        // This stays null until a load has succeeded. In that case the three stream fields are
        // left out of the config.
        CloudServiceInfo current = station.getCloudServiceInfo();
        JSONObject config = new JSONObject();
        try {
            // The write always sends isEnable 1. Only the channel count and bits come from the
            // caller.
            config.put("isEnable", 1);
            config.put("channelSvrNum", channelNum);
            // A bit mask: for example, 5 has bits 0 and 2 set.
            config.put("channelSvrEnableBits", enableBits);
            if (current != null) {
                config.put("szStreamId", current.streamId);
                // The access token is kept in userTag. parse maps szAccessToken back into the same
                // field, so both directions match.
                config.put("szAccessToken", current.userTag);
                config.put("szPortal", current.portal);
            }
        } catch (JSONException e) {
            // On an exception the config built so far is still sent.
            e.printStackTrace();
        }
        model.setCloudServiceConfig(station, config.toString(), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                AppState.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The config is re-read instead of trusted, so the view shows what the
                        // station now holds.
                        loadCloudService(station);
                    }
                });
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                AppState.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.onSetCloudServiceFail();
                    }
                });
            }
        });
    }

    private static CloudServiceInfo parse(Object result) {
        // Any non-JSONObject result, including null, becomes null and ends in
        // onGetCloudServiceFail.
        if (!(result instanceof JSONObject)) {
            return null;
        }
        JSONObject json = (JSONObject) result;
        CloudServiceInfo info = new CloudServiceInfo();
        try {
            // isNull is true for both missing keys and JSON null, so either one leaves the field
            // unset.
            if (!json.isNull("isEnable")) {
                info.isEnable = json.getInt("isEnable");
            }
            if (!json.isNull("channelSvrNum")) {
                info.channelSvrNum = json.getInt("channelSvrNum");
            }
            if (!json.isNull("channelSvrEnableBits")) {
                info.channelSvrEnableBits = json.getInt("channelSvrEnableBits");
            }
            if (!json.isNull("szStreamId")) {
                info.streamId = json.getString("szStreamId");
            }
            if (!json.isNull("szAccessToken")) {
                info.userTag = json.getString("szAccessToken");
            }
            if (!json.isNull("szPortal")) {
                info.portal = json.getString("szPortal");
            }
        } catch (JSONException e) {
            // A type error stops parsing. Fields read before it stay set, and this partly filled
            // info is returned, not null.
            e.printStackTrace();
        }
        return info;
    }
}
