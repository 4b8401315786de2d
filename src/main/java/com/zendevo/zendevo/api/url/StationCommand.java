/*
 * Builds JSON configurations from a base station's active grant and the cloud platform address in
 * ApiUrlBuilder, and hands each one, as a string, to an AlarmSettingModel. Each call also passes
 * an adapter that turns the model's three-way result into the two-way StationCallback.
 * configureCloudRecord and configurePush are independent calls, and syncInfo and syncState only
 * forward to them.
 */
package com.zendevo.zendevo.api.url;

import com.zendevo.zendevo.api.AlarmSettingModel;
import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.api.ResultCallback;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the cloud side of a base station's grant to the station: the cloud record service
 * (stream, access token, portal) and the push server. The keys are those the station reports
 * back (see DeviceCompensation).
 */
public class StationCommand {

    /**
     * One model per command object; both configure methods send through it.
     */
    private final AlarmSettingModel model = new AlarmSettingModelImpl();

    /** Sends the cloud record service of the station's active grant. */
    public void configureCloudRecord(BaseStation station, final StationCallback callback) {
        // The model call comes after the try block, so a JSONException still sends whatever keys
        // were put before it failed.
        JSONObject config = new JSONObject();
        try {
            ActiveGrant grant = station.getActiveGrant();
            // The null check runs first, so a station without a grant gives isEnable 0 instead of
            // failing. Only the first service in the list is ever sent.
            boolean hasService = grant != null && grant.getCloudRecordServiceList().size() > 0;
            config.put("isEnable", hasService ? 1 : 0);
            if (hasService) {
                CloudRecordService service = grant.getCloudRecordServiceList().get(0);
                config.put("channelSvrNum", service.getChannelSvrNum());
                config.put("szStreamId", grant.getStramId());
                config.put("szAccessToken", service.get_userTag());
            }
            // This put is outside the if, so the portal (domain and port joined by a colon) goes
            // out even when isEnable is 0.
            config.put("szPortal", ApiUrlBuilder.cloudPlatformDomain + ":" + ApiUrlBuilder.cloudPlatformPort);
        } catch (JSONException e) {
            Logger.error("StationCommand", e.getMessage());
        }
        // The station object itself is passed here, while configurePush passes only its SDK
        // handle.
        model.setCloudServiceConfig(station, config.toString(), adapt(callback));
    }

    /** Sends the push server; enable turns alarm pushes of the station on or off. */
    public void configurePush(BaseStation station, boolean enable, StationCallback callback) {
        JSONObject config = new JSONObject();
        try {
            ActiveGrant grant = station.getActiveGrant();
            config.put("isEnable", enable ? 1 : 0);
            // This is 1 only when a grant exists and lists at least one rich media service; it
            // does not depend on enable.
            config.put("richMediaEnable", grant != null && grant.getRichMediaServiceList().size() > 0 ? 1 : 0);
            config.put("server", ApiUrlBuilder.cloudPlatformDomain);
            config.put("port", ApiUrlBuilder.cloudPlatformPort);
            // The tag comes from the Account singleton, not from the station or its grant.
            config.put("fosTag", Account.getInstance().getUserTag());
        } catch (JSONException e) {
            Logger.error("StationCommand", e.getMessage());
        }
        model.setPushConfig(station.getSDKHandler(), config.toString(), adapt(callback));
    }

    public void syncInfo(BaseStation station, StationCallback callback) {
        configureCloudRecord(station, callback);
    }

    public void syncState(BaseStation station, boolean enable, StationCallback callback) {
        configurePush(station, enable, callback);
    }

    /**
     * The single-type import picks com.zendevo.zendevo.api.ResultCallback over the type of the
     * same name in this package. Both onFailure and onError map to StationCallback.onFailure, and
     * the result and code are dropped. A null callback turns every outcome into a no-op.
     */
    private static ResultCallback adapt(final StationCallback callback) {
        return new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Object result, int code) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(Object result, int code) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        };
    }
}
