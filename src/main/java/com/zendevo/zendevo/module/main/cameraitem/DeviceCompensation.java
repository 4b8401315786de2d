/*
 * Brings cameras, base stations and NVRs in line with the account's cloud state. It reads
 * configuration from a device and rewrites push, cloud-storage and voice-assistant settings when
 * they differ from the active grants, then queues cloud requests that record versions,
 * capabilities, user tags and SD-card usage. Each compensate method sets the device's
 * isSettingCompensation flag on entry and clears it when its work ends, so a call made while one
 * is running returns at once. Camera and NVR compensation uses SDK and CGI calls whose results are
 * read as soon as they return; base-station reads and every cloud upload go through callbacks and
 * the shared request queue. Results are cached on the device objects (product info, device info,
 * push and RTMP config, DDNS, one-shot flags), and later runs skip any step whose cache is filled.
 * Smaller helpers toggle sleep state and push subscription for the quick menu, build the localized
 * alarm-text parameters and reconcile the push-interval filter.
 */
package com.zendevo.zendevo.module.main.cameraitem;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.db.DeviceDbHelper;
import com.zendevo.zendevo.api.log.AddDeviceLogger;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.ResultCallback;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.Request2;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.api.url.ResponseCallback;
import com.zendevo.zendevo.api.url.StationCallback;
import com.zendevo.zendevo.api.url.StationCommand;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.ZendevoRtmpInfo;
import com.zendevo.zendevo.entity.MessageFilter;
import com.zendevo.zendevo.entity.PushConfigInfo;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.CloudServiceInfo;
import com.zendevo.zendevo.entity.basestation.DevInfoModel;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.request.ActivatePermission;
import com.zendevo.zendevo.request.BpiInfoUpdateRequest;
import com.zendevo.zendevo.request.FilterListRequest;
import com.zendevo.zendevo.request.GetMessageFilter;
import com.zendevo.zendevo.request.ReportSdCardInfoRequest;
import com.zendevo.zendevo.request.SubscribePushRequest;
import com.zendevo.zendevo.request.UnsubscribePushRequest;
import com.zendevo.zendevo.request.UpdateCloudDataRequest;
import com.zendevo.zendevo.request.UpdateNvrUserTag;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.RandomUtils;
import com.ellara.sdk.ipc.DDNSConfig;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.DevState;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.PortInfo;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.google.gson.Gson;

import device.cgi.client.CgiService;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * 场景补偿
 */

public class DeviceCompensation {


    /** The quick menu's sleep-mode switch: on puts the camera to sleep, off wakes it. */
    public static void enableSleepMode(Camera camera) {
        // Delegates to setAlexaSleep, so the same null and empty-MAC checks apply, and the
        // camera's recorded state changes only after the device confirms the command.
        setAlexaSleep(camera);
    }

    /**
     * Counterpart of enableSleepMode: delegates to setAlexaWake, which records EAlexaState.WAKE
     * only from the device's success callback.
     */
    public static void disableSleepMode(Camera camera) {
        setAlexaWake(camera);
    }

    /** The quick menu's notification switch: the camera's alarm pushes are subscribed or not. */
    public static void enableDetection(Camera camera) {
        // Subscription is a cloud request keyed by the camera's MAC; nothing is sent to the camera
        // itself, and the result only updates the camera's subscribe-status flag.
        subscribePush(camera);
    }

    /**
     * Counterpart of enableDetection: unsubscribePush queues the cloud request and sets the
     * subscribe-status flag from its callback.
     */
    public static void disableDetection(Camera camera) {
        unsubscribePush(camera);
    }

    /**
     * 关闭alexa
     */
    public static void setAlexaSleep(final Camera camera) {
        // A null camera or one without a MAC is ignored silently; the caller gets no error and the
        // recorded state stays as it was.
        if (null == camera) {
            return;
        }
        if (TextUtils.isEmpty(camera.getMacAddr())) {
            return;
        }
        // A new EllaRaMethodImpl is made per call, and the command is addressed only by
        // getHandlerNO(), not by the MAC checked above.
        EllaRaMethodImpl ellaRaMethod = new EllaRaMethodImpl();
        ellaRaMethod.alexaSleep(camera.getHandlerNO(), new CommandCallback() {
            @Override
            public void onProgress(Object param, int status) {
            }

            @Override
            public void onSuccess(Object param) {
                // The local state is written only on success; a failure or progress callback
                // leaves getAlexaState unchanged.
                camera.setAlexaState(EAlexaState.SLEEP);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 打开alexa
     */
    public static void setAlexaWake(final Camera camera) {
        if (null == camera) {
            return;
        }
        if (TextUtils.isEmpty(camera.getMacAddr())) {
            return;
        }
        EllaRaMethodImpl ellaRaMethod = new EllaRaMethodImpl();
        ellaRaMethod.alexaWakeUp(camera.getHandlerNO(), new CommandCallback() {
            @Override
            public void onProgress(Object param, int status) {
            }

            @Override
            public void onSuccess(Object param) {
                // Mirrors setAlexaSleep: WAKE is recorded only after the device's success
                // callback, and a failure keeps the previous state.
                camera.setAlexaState(EAlexaState.WAKE);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Returns true only when the camera has an active grant whose rich-media list holds at least
     * one entry with status GRANT_STATUS_INACTIVE; a null camera, a null grant or an empty list
     * gives false. The compensate methods use it after a successful push write to choose between
     * activating each such entry in the cloud and caching the push config at once.
     */
    private static boolean hasRichMediaGrant(final Camera camera) {
        if (camera == null)
            return false;
        if (camera.getActiveGrant() == null)
            return false;
        if (camera.getActiveGrant().getRichMediaServiceList().size() == 0)
            return false;
        for (CloudRecordService cr : camera.getActiveGrant().getRichMediaServiceList()) {
            if (Constants.GRANT_STATUS_INACTIVE.equals(cr.get_grantStatus())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as hasRichMediaGrant, applied to the cloud-record list. Example: a list whose
     * second entry has GRANT_STATUS_INACTIVE returns true at that entry; a list with no such entry
     * falls through to false.
     */
    private static boolean hasCloudRecordGrant(final Camera camera) {
        if (camera == null) {
            return false;
        }
        if (camera.getActiveGrant() == null) {
            return false;
        }
        if (camera.getActiveGrant().getCloudRecordServiceList().size() == 0) {
            return false;
        }
        for (CloudRecordService cr : camera.getActiveGrant().getCloudRecordServiceList()) {
            if (Constants.GRANT_STATUS_INACTIVE.equals(cr.get_grantStatus())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Expects a non-null baseStation whose getActiveGrant() is non-null, since the cloud-record
     * and push checks dereference it without testing. Runs three independent parts (cloud record,
     * push, device info). Each part reads the cached config, fetches it through a callback when it
     * is missing, and has the station rewritten when the cached values differ from the grant.
     */
    public static void compensateBaseStationAndCloud(final BaseStation baseStation, AlarmSettingModelImpl alarmSettingModel) {
        // Re-entry guard: the flag stays true until the device-info part finishes, either in
        // getDevInfo's callbacks or at the end of its else branch.
        if (baseStation.isSettingCompensation()) {
            Logger.debug("DeviceListAdapterController", baseStation.getDeviceName() + " compensationBaseStationAndCloud is already start, return.");
            return;
        }
        baseStation.setSettingCompensation(true);
        Logger.debug("DeviceListAdapterController", baseStation.getDeviceName() + " begin compensationBaseStationAndCloud");
        // One StationCommand is shared by both writes: it is created for the cloud-record write
        // when needed and reused for the push write.
        StationCommand command = null;
        // The fetched info is stored on baseStation through the callback. The comparison below
        // reads whatever is cached at that moment, so while the info is still null only
        // hasCloudRecordService can force the cloud-record write.
        if (null == baseStation.getCloudServiceInfo()) {
            alarmSettingModel.getCloudServiceConfig(baseStation, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    // A null result leaves the cache empty, so the next run asks the station
                    // again.
                    if (result == null)
                        return;

                    CloudServiceInfo cloudServiceInfo = new CloudServiceInfo();
                    // Each field is copied only when its key is present and non-null; missing keys
                    // keep CloudServiceInfo defaults. A JSONException stops copying at the failing
                    // key, but the partly filled object is still cached.
                    JSONObject jsonObject = (JSONObject) result;
                    try {
                        if (!jsonObject.isNull("isEnable")) {
                            cloudServiceInfo.isEnable = jsonObject.getInt("isEnable");
                        }

                        if (!jsonObject.isNull("channelSvrNum")) {
                            cloudServiceInfo.channelSvrNum = jsonObject.getInt("channelSvrNum");
                        }

                        if (!jsonObject.isNull("channelSvrEnableBits")) {
                            cloudServiceInfo.channelSvrEnableBits = jsonObject.getInt("channelSvrEnableBits");
                        }

                        if (!jsonObject.isNull("szStreamId")) {
                            cloudServiceInfo.streamId = jsonObject.getString("szStreamId");
                        }

                        if (!jsonObject.isNull("szAccessToken")) {
                            // The station's szAccessToken is stored as userTag, the field compared
                            // below with the userTag of the grant's first cloud-record entry.
                            cloudServiceInfo.userTag = jsonObject.getString("szAccessToken");
                        }

                        if (!jsonObject.isNull("szPortal")) {
                            cloudServiceInfo.portal = jsonObject.getString("szPortal");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    baseStation.setCloudServiceInfo(cloudServiceInfo);
                }

                @Override
                public void onFailure(Object result, int code) {

                }

                @Override
                public void onProgress(Object result, int code) {

                }
            });
        }
        // The expected portal, built from the platform domain and port; a cached portal that
        // differs from it forces the cloud-record write.
        String portal = ApiUrlBuilder.cloudPlatformDomain + ":" + ApiUrlBuilder.cloudPlatformPort;
        // 云存储配置与云上授权不一致时需要重新下发
        boolean isSetCloudRecord = hasCloudRecordService(baseStation) || (baseStation.getActiveGrant().getCloudRecordServiceList().size() > 0
                && (null != baseStation.getCloudServiceInfo()
                && (baseStation.getCloudServiceInfo().channelSvrNum != baseStation.getActiveGrant().getCloudRecordServiceList().get(0).getChannelSvrNum()
                || (!TextUtils.isEmpty(baseStation.getActiveGrant().getStramId()) && !baseStation.getActiveGrant().getStramId().equals(baseStation.getCloudServiceInfo().streamId))
                || (!TextUtils.isEmpty(baseStation.getActiveGrant().getCloudRecordServiceList().get(0).get_userTag()) && !baseStation.getActiveGrant().getCloudRecordServiceList().get(0).get_userTag().equals(baseStation.getCloudServiceInfo().userTag))
                || !portal.equals(baseStation.getCloudServiceInfo().portal))));
        // isSetCloudRecord is true when any cloud-record grant entry is inactive, or when the
        // grant list is non-empty and the cached info differs in channelSvrNum, streamId (checked
        // only if the grant has one), userTag (only if the first entry has one) or portal.
        // Example: grant channelSvrNum 2 against cached 1 triggers the write; with cached info
        // still null the comparison half is false.
        if (isSetCloudRecord) {
            command = new StationCommand();
            command.configureCloudRecord(baseStation, new StationCallback() {
                @Override
                public void onSuccess() {
                    // Clearing the cache makes the next run fetch the station's config again, so
                    // the new values are checked against the grant once more.
                    baseStation.setCloudServiceInfo(null);
                }

                @Override
                public void onFailure() {

                }
            });
        }

        // Read before the fetch below, so the push comparison uses only a config cached by an
        // earlier run; on a first run it is null.
        PushConfigInfo pushConfigInfo = baseStation.getPushConfigInfo();

        if (null == pushConfigInfo) {
            // Filled through the callback for later runs, in the same way as the cloud-service
            // fetch above.
            alarmSettingModel.getPushConfig(baseStation.getSDKHandler(), new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result == null)
                        return;

                    PushConfigInfo pushConfigInfo = new PushConfigInfo();
                    JSONObject jsonObject = (JSONObject) result;
                    try {

                        // Missing keys keep PushConfigInfo defaults; a JSONException stops at the
                        // failing key and the partial object is still cached.
                        if (!jsonObject.isNull("isEnable"))
                            pushConfigInfo.isEnable = jsonObject.getInt("isEnable");

                        if (!jsonObject.isNull("fosTag"))
                            pushConfigInfo.FosTag = jsonObject.getString("fosTag");

                        if (!jsonObject.isNull("port"))
                            pushConfigInfo.port = jsonObject.getInt("port");

                        if (!jsonObject.isNull("pushServer"))
                            pushConfigInfo.pushServer = jsonObject.getInt("pushServer");

                        if (!jsonObject.isNull("richMediaEnable"))
                            pushConfigInfo.richMediaEnable = jsonObject.getInt("richMediaEnable");

                        if (!jsonObject.isNull("richMediaType"))
                            pushConfigInfo.richMediaType = jsonObject.getInt("richMediaType");

                        if (!jsonObject.isNull("server"))
                            pushConfigInfo.server = jsonObject.getString("server");

                        if (!jsonObject.isNull("securityServer"))
                            pushConfigInfo.securityServer = jsonObject.getString("securityServer");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    baseStation.setPushConfigInfo(pushConfigInfo);
                }

                @Override
                public void onFailure(Object result, int code) {

                }

                @Override
                public void onProgress(Object result, int code) {

                }
            });
        }

        // 推送配置与云上数据不一致时需要重新下发
        boolean isSetpushInfo = hasRichMediaService(baseStation)
                || (pushConfigInfo != null
                && (pushConfigInfo.isEnable == 0
                || (pushConfigInfo.richMediaEnable == 0 && baseStation.getActiveGrant().getRichMediaServiceList().size() > 0)
                || !ApiUrlBuilder.cloudPlatformDomain.equals(pushConfigInfo.server)
                || !Account.getInstance().getUserTag().equals(pushConfigInfo.FosTag)))
                || baseStation.getHasusertag() != 2;

        // isSetpushInfo is true whenever the grant lists any rich-media entry or getHasusertag()
        // is not 2. With a cached config it is also true when push is disabled, rich media is off
        // while a grant list exists, the server differs from the platform domain, or the tag
        // differs from the account's user tag. Example: hasusertag 2, no rich-media grant, cached
        // isEnable 1 with a matching server and tag gives no write.
        if (isSetpushInfo) {
            if (command == null) {
                command = new StationCommand();
            }
            command.configurePush(baseStation, true, new StationCallback() {
                @Override
                public void onSuccess() {
                    // Clearing the cached push config forces a fresh read from the station on the
                    // next run.
                    baseStation.setPushConfigInfo(null);
                }

                @Override
                public void onFailure() {

                }
            });
        }

        // This part ends the run: success (with or without a result), failure and the cached
        // branch each clear isSettingCompensation, releasing the guard set at entry.
        DevInfoModel devInfoModel = baseStation.getDevInfoModel();
        if (null == devInfoModel) {
            alarmSettingModel.getDevInfo(baseStation.getSDKHandler(), new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result == null) {
                        baseStation.setSettingCompensation(false);
                        return;
                    }

                    DevInfoModel devInfoModel = new DevInfoModel();
                    try {
                        JSONObject jsonObject = (JSONObject) result;
                        // result is set to an empty string before parsing; devName arrives Base64
                        // encoded and is decoded into a string using the platform default charset.
                        devInfoModel.result = "";
                        if (!jsonObject.isNull("devName")) {
                            devInfoModel.devName = new String(Base64.decode(jsonObject.getString("devName"), Base64.DEFAULT));
                        }

                        if (!jsonObject.isNull("productName")) {
                            devInfoModel.productType = jsonObject.getString("productName");
                        }

                        if (!jsonObject.isNull("firmwareVersion")) {
                            devInfoModel.firmwareVersion = jsonObject.getString("firmwareVersion");
                        }

                        if (!jsonObject.isNull("hardwareVersion")) {
                            devInfoModel.hardwareVersion = jsonObject.getString("hardwareVersion");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The model is cached for later runs and synced to the cloud in the same pass;
                    // the sync compares against the station's own version fields, not against this
                    // cache.
                    baseStation.setDevInfo(devInfoModel);
                    syncDevInfoToCloud(devInfoModel, baseStation);

                    Logger.debug("DeviceListAdapterController", baseStation.getDeviceName() + " compensationBaseStationAndCloud end");
                    baseStation.setSettingCompensation(false);
                }

                @Override
                public void onFailure(Object result, int code) {
                    baseStation.setSettingCompensation(false);
                }

                @Override
                public void onProgress(Object result, int code) {

                }
            });

        } else {
            // With a cached model the cloud sync still runs on each call, but it sends only fields
            // that differ from what the station object holds.
            syncDevInfoToCloud(devInfoModel, baseStation);
            baseStation.setSettingCompensation(false);
        }
    }

    /**
     * Collects only the fields that differ from what baseStation already holds and queues one
     * BpiInfoUpdateRequest; with nothing to change no request is made. Empty versions and "-1" are
     * skipped. The station's local fields are updated before the request is queued, so after a
     * failed upload the version checks on the next run see no difference.
     */
    private static void syncDevInfoToCloud(DevInfoModel devInfoModel, final BaseStation baseStation) {
        if (null == devInfoModel) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();

        String hardVer = devInfoModel.hardwareVersion;
        // Hardware version is sent as sysVersion. Example: cached V1 and reported V2 queue
        // sysVersion=V2 and cache V2; a report of "-1" sends nothing.
        if (!TextUtils.isEmpty(hardVer) && !hardVer.equals("-1") && !hardVer.equals(baseStation.getSysVersion())) {
            params.put("sysVersion", hardVer);
            baseStation.setSysVersion(hardVer);

        }

        // Firmware version is sent as appVersion under the same empty and "-1" rules.
        String appVer = devInfoModel.firmwareVersion;

        if (!TextUtils.isEmpty(appVer) && !appVer.equals("-1") && !appVer.equals(baseStation.getAppVersion())) {
            params.put("appVersion", appVer);
            baseStation.setAppVersion(appVer);
        }

        // The support flags are sent as "1" whenever the local value is anything other than 1; the
        // station's capabilities are not consulted.
        if (baseStation.getSupportRichMedia() != 1) {
            params.put("supportRichMedia", "1");
        }
        if (baseStation.getSupportStor() != 1) {
            params.put("supportStore", "1");
        }

        // The callback only logs; on failure the locally updated versions stay as set above.
        if (params.size() > 0) {
            BpiInfoUpdateRequest bpiInfoUpdateRequest = new BpiInfoUpdateRequest(baseStation, params);
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object result) {
                    Logger.debug("DeviceListAdapterController", baseStation.getDeviceName() + " 需要更新云上数据,成功");
                }

                @Override
                public void onFailure(Request request, int errCode, String message) {
                    Logger.debug("DeviceListAdapterController", baseStation.getDeviceName() + " 需要更新云上数据,失败");
                }
            }, bpiInfoUpdateRequest).build());
        }
    }


    /**
     * True when the active grant lists any rich-media service, whatever its status; expects a
     * non-null active grant.
     */
    private static boolean hasRichMediaService(BaseStation baseStation) {
        return baseStation.getActiveGrant().getRichMediaServiceList().size() > 0;
    }

    /**
     * Same inactive-status test as hasCloudRecordGrant, but for a BaseStation and without null
     * checks on the grant.
     */
    private static boolean hasCloudRecordService(BaseStation baseStation) {

        if (baseStation.getActiveGrant().getCloudRecordServiceList().size() > 0) {
            for (CloudRecordService cr : baseStation.getActiveGrant().getCloudRecordServiceList()) {
                if (cr.get_grantStatus().equals(Constants.GRANT_STATUS_INACTIVE)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 将IPC端的推送、云存储、DDNS等配置与云上数据进行补偿同步
     */
    @SuppressLint("LongLogTag")
    public static void compensateIpcAndCloud(final Camera camera) {
        // Runs every step in order on the calling thread: SDK and CGI calls return their results
        // directly, and only cloud uploads go through the request queue. Steps that depend on
        // capabilities are skipped when productAllInfo could not be read, while DDNS, device info,
        // cloud config, SD state and the collected cloud update are still handled.
        Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " compensationIPCAndCloud start");

        // Re-entry guard, released only at the very end of the method.
        if (camera.isSettingCompensation()) {
            Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " compensationIPCAndCloud is already start, return.");
            return;
        }
        camera.setSettingCompensation(true);
        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        // Product info is read once per camera object; the cached copy is reused on later runs.
        if (productAllInfo == null) {
            ProductAllInfo info = new ProductAllInfo();
            // First query with the flag false; its return value is ignored, and the same info
            // object is filled again by the second query with the flag true.
            EllaRaJNI.GetProductAllInfo(camera.getHandlerNO(), 30000, info, false, camera.getDeviceName());

            int result = EllaRaJNI.GetProductAllInfo(camera.getHandlerNO(), 30000, info, true, camera.getDeviceName());
            // Accepted only when the call returned 0, ability is present and its first element is
            // not -1. Otherwise productAllInfo stays null, every capability-based step below is
            // skipped for this run, and the query is repeated next time.
            if (result == 0 && info.ability != null && -1 != info.ability[0]) {
                camera.setProductAllInfo(info);
                productAllInfo = info;
            }
            Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " getProductAllInfo=" + (productAllInfo != null));
            // The ability array is reported whether or not it was accepted; a missing array is
            // reported as [0,0,0,0].
            String devAbility = "devAbility:" + (info.ability != null ? Arrays.toString(info.ability) : "[0,0,0,0]");
            AddDeviceLogger.report(camera.getMacAddr(), "getDevAbility", devAbility);
        }

        // isPushMinorLanguageUpdated is set before any command is sent, so these steps run at most
        // once per camera object, even when a command fails.
        if (CommonUtils.hasMinorLanguage(camera)) {
            if (!camera.isPushMinorLanguageUpdated) {
                camera.isPushMinorLanguageUpdated = true;
                // The name pattern accepts 1 to 20 characters from ASCII letters, digits,
                // underscore, hyphen and whitespace. Example: "Front Door 2" matches and skips
                // this step, while a name with non-Latin letters or longer than 20 characters
                // fails, so the name is sent to the device encoded by encodeUnicode.
                if (!camera.getDeviceName().matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
                    String paramsStr = "cmd=setDevNameUnicode"
                            + "&devNameUnicode=" + RandomUtils.encodeUnicode(camera.getDeviceName());
                    Logger.info("DeviceListAdapterController", "setDevNameUnicode " + paramsStr);
                    String cgiResult = EllaRaJNI.doCGI(camera.getHandlerNO(), paramsStr);
                    Logger.info("DeviceListAdapterController", "setDevNameUnicode" + cgiResult);
                }

                // The alarm texts are always sent in this branch; which keys they carry depends on
                // the camera's detection features, as built by buildMinorLanguageParams.
                String paramsStr = "cmd=setAlarmUnicode"
                        + buildMinorLanguageParams(camera);
                Logger.info("DeviceListAdapterController", "start setAlarmUnicode " + camera.getDeviceName() + ": " + paramsStr);
                String cgiResult = EllaRaJNI.doCGI(camera.getHandlerNO(), paramsStr);
                Logger.info("DeviceListAdapterController", "end setAlarmUnicode" + camera.getDeviceName() + ": " + cgiResult);

                // sanitizeAndUpload runs only when the UID is non-empty, the name passes the same
                // 1-to-20 character pattern, and the UID is 21 alphanumerics, then one of A, B, C
                // or D in either case, then at least one more alphanumeric. Example: a
                // 22-character UID fails, since the pattern needs at least 23 characters.
                if (TextUtils.isEmpty(camera.getIpcUid())
                        || !camera.getDeviceName().matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")
                        || !camera.getIpcUid().matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$")) {
                } else {
                    EllaRaMethodImpl ellaRaMethodImp = new EllaRaMethodImpl();
                    ellaRaMethodImp.sanitizeAndUpload(camera.getHandlerNO(), camera.getDeviceName(), null);
                }
            }
        } else {
            // Without minor-language support only the name pattern guards sanitizeAndUpload; the
            // UID is not tested here.
            if (!camera.isPushMinorLanguageUpdated) {
                camera.isPushMinorLanguageUpdated = true;
                if (camera.getDeviceName().matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
                    EllaRaMethodImpl ellaRaMethodImp = new EllaRaMethodImpl();
                    ellaRaMethodImp.sanitizeAndUpload(camera.getHandlerNO(), camera.getDeviceName(), null);
                }
            }
        }

        DevInfo devInfo = camera.getDeviceInfo();
        // Device info is read once; a reply whose mac is "-1" is not cached, so the query repeats
        // on the next run.
        if (devInfo == null) {
            DevInfo info = new DevInfo();
            if (EllaRaJNI.GetDevInfo(camera.getHandlerNO(), 30000, info) == 0 && !"-1".equals(info.mac)) {
                camera.setDeviceInfo(info);
                String devInfoStr = "firmwareVersion:" + info.firmwareVer + "|hardwareVersion:" + info.hardwareVer
                        + "|language:" + info.language + "|mac:" + info.mac + "|oemCode:" + info.oemCode
                        + "|productName:" + info.productName;
                AddDeviceLogger.report(camera.getMacAddr(), "getDevInfo", devInfoStr);
                devInfo = info;
            }
            Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " getDevInfo=" + (devInfo != null));
        }

        // The cloud config is built and written on every run: the sub-token is always included,
        // and isEnable only when the Dropbox reply has ret "0" and carries the field.
        HashMap<String, Object> cloudConfig = new HashMap<String, Object>();
        cloudConfig.put("token", Account.getInstance().getSubToken());
        Logger.debug("DeviceListAdapterController", "setCloudConfig start.");
        // The string literal is never empty, so in effect isDropboxStorageEnabled alone decides
        // whether the Dropbox reply is read.
        if (!TextUtils.isEmpty("6536") && CommonUtils.isDropboxStorageEnabled(camera)) {
            JSONObject jb = CgiService.execute(camera.getHandlerNO(), 34055, "");
            if (jb != null) {
                Logger.debug("DeviceListAdapterController", "getDropboxSetting result---->" + jb.toString());
                try {
                    // getString throws when ret is missing; the exception is caught and the
                    // token-only config is still sent below.
                    if (jb.getString("ret").equals("0")) {
                        if (!jb.isNull("isEnable")) {
                            cloudConfig.put("isEnable", jb.getInt("isEnable"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        String cloudConfigStr = new JSONObject(cloudConfig).toString();

        // The reply to this write is not read; the method continues whatever the outcome.
        CgiService.execute(camera.getHandlerNO(), 34023, cloudConfigStr);
        Logger.debug("DeviceListAdapterController", "setCloudConfig end.");
        // Collects every field that goes to the cloud in one UpdateCloudDataRequest near the end;
        // values are strings, and later steps add to it.
        HashMap<String, String> updateParams = new HashMap<String, String>(0);
        // Skipped once both DDNS and port were read successfully. For a native UID the DDNS query
        // is not made, isDDNSUpdated stays false, and the block repeats on each run.
        if (!camera.isDDNSPortUpdated) {
            boolean isDDNSUpdated = false;
            boolean isIpPortUpdated = false;
            if (!CommonUtils.isNativeUid(camera)) {
                DDNSConfig ddnsConfig = new DDNSConfig();
                int ddnsConfigResult = EllaRaJNI.GetDDNSConfig(camera.getHandlerNO(), ddnsConfig);

                isDDNSUpdated = 0 == ddnsConfigResult;
                if (isDDNSUpdated) {
                    if (ddnsConfig.ddnsServer == 0) {
                        String ddns = URLDecoder.decode(ddnsConfig.factoryDDNS).replace("https://", "").replace("http://", "");
                        if (!camera.getDdns().toLowerCase(Locale.US).equals(ddns.toLowerCase(Locale.US))) {
                            camera.setDdns(ddns);
                            updateParams.put("ddns", camera.getDdns());
                        }

                    } else {
                        String ddns = URLDecoder.decode(ddnsConfig.hostName).replace("https://", "").replace("http://", "");
                        if (!camera.getDdns().toLowerCase(Locale.US).equals(ddns.toLowerCase(Locale.US))) {
                            camera.setDdns(ddns);
                            updateParams.put("ddns", camera.getDdns());
                        }
                    }

                }
            }

            PortInfo portInfo = new PortInfo();
            int portInfoResult = EllaRaJNI.GetPortInfo(camera.getHandlerNO(), portInfo);
            isIpPortUpdated = 0 == portInfoResult;
            // The web port is taken when the cached DDNS port is unset (0 or less) or the DDNS
            // name just changed, and only if it differs. Example: cached 0 and device 88 queue
            // ddnsPort=88; cached 80 with no DDNS change sends nothing even if the device reports
            // 88. The new value is stored through setIpPort.
            if (isIpPortUpdated && ((camera.getDdnsPort() <= 0 || !TextUtils.isEmpty(updateParams.get("ddns"))) && camera.getDdnsPort() != portInfo.webPort)) {
                camera.setIpPort(portInfo.webPort);
                updateParams.put("ddnsPort", portInfo.webPort + "");
            }

            // Both reads must succeed to set the flag; if either fails, the whole block repeats on
            // the next run.
            if (isDDNSUpdated && isIpPortUpdated) {
                camera.isDDNSPortUpdated = true;
            }
        }

        // Everything in this block relies on capability checks that need productAllInfo; without
        // it, sleep state, push and storage compensation are skipped for this run.
        if (productAllInfo != null) {
            // The sleep state is updated only when the reply has ret 0 and a state field; a
            // missing ret, any other code or no reply leaves the cached state as it was.
            if (CommonUtils.supportsSleepMode(camera)) {
                JSONObject jb = CgiService.execute(camera.getHandlerNO(),
                        34039,
                        new JSONObject()
                                .toString());
                if (jb != null) {
                    Logger.debug("DeviceListAdapterController", "getAlexaState result=" + jb.toString());
                    try {
                        if (jb.isNull("ret")) {
                        } else {
                            if (jb.getInt("ret") == 0) {
                                if (!jb.isNull("state")) {
                                    camera.setAlexaState(EAlexaState.getElexaState(jb.getInt("state")));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reads the device's push config into a new PushConfigInfo. It stays null when there
            // is no reply, no ret or a non-zero ret; fields absent from the reply keep their
            // defaults.
            String getPushConfig = new JSONObject().toString();
            JSONObject jb = CgiService.execute(camera.getHandlerNO(), 34021, getPushConfig);
            PushConfigInfo pushConfigInfo = null;
            if (jb != null) {
                Logger.debug("DeviceListAdapterController", "getPushConfig result=" + jb.toString());
                try {
                    if (jb.isNull("ret")) {
                    } else {
                        if (jb.getInt("ret") == 0) {
                            pushConfigInfo = new PushConfigInfo();
                            if (!jb.isNull("isEnable")) {
                                pushConfigInfo.isEnable = jb.getInt("isEnable");
                            }
                            if (!jb.isNull("statusMsg")) {
                                pushConfigInfo.statusMsg = jb.getString("statusMsg");
                            }
                            if (!jb.isNull("pushServer")) {
                                pushConfigInfo.pushServer = jb.getInt("pushServer");
                            }
                            if (!jb.isNull("tag")) {
                                pushConfigInfo.tag = jb.getString("tag");
                            }
                            if (!jb.isNull("fosTag")) {
                                pushConfigInfo.FosTag = jb.getString("fosTag");
                            }
                            if (!jb.isNull("server")) {
                                pushConfigInfo.server = jb.getString("server");
                            }
                            if (!jb.isNull("port")) {
                                pushConfigInfo.port = jb.getInt("port");
                            }
                            if (!jb.isNull("securityServer")) {
                                pushConfigInfo.securityServer = jb.getString("securityServer");
                            }
                            if (!jb.isNull("securityPort")) {
                                pushConfigInfo.securityPort = jb.getInt("securityPort");
                            }
                            if (!jb.isNull("richMediaEnable")) {
                                pushConfigInfo.richMediaEnable = jb.getInt("richMediaEnable");
                            }
                            if (!jb.isNull("richMediaType")) {
                                pushConfigInfo.richMediaType = jb.getInt("richMediaType");
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The device's config is reported only when the camera has none cached, that is, until
            // a push config has been stored on the camera.
            if (camera.getPushConfigInfo() == null && pushConfigInfo != null) {
                String pushConfigInfoStr = "isEnable:" + pushConfigInfo.isEnable + "|statusMsg:" + pushConfigInfo.statusMsg
                        + "|pushServer:" + pushConfigInfo.pushServer + "|server:" + pushConfigInfo.server + "|fosTag:" + pushConfigInfo.FosTag
                        + "|tag:" + pushConfigInfo.tag + "|richMediaEnable:" + pushConfigInfo.richMediaEnable
                        + "|richMediaType:" + pushConfigInfo.richMediaType + "|securityServer:" + pushConfigInfo.securityServer
                        + "|securityPort:" + pushConfigInfo.securityPort;
                AddDeviceLogger.report(camera.getMacAddr(), "richMedia", pushConfigInfoStr);
            }


            // Index 0 of each array is the host and index 1 the port, as used below; the foreign
            // platform uses separate push and security hosts, other platforms one host for both.
            final Object[] securityParams;
            final Object[] params;
            if (ApiUrlBuilder.cloudPlatformDomain.equals(ApiUrlBuilder.hostForeign)) {
                securityParams = CommonUtils.parseHostAndPort("https://security-api.vendor.example", false);
                params = CommonUtils.parseHostAndPort("https://api.vendor.example", false);
            } else {
                securityParams = CommonUtils.parseHostAndPort("https://api-cn.vendor.example", false);
                params = CommonUtils.parseHostAndPort("https://api-cn.vendor.example", false);
            }

            Logger.debug("DeviceListAdapterController", "设备是否支持富媒体推送：" + (1 == CommonUtils.getRichPushFlag(camera)) + " 是否支持云存：" + (1 == CommonUtils.getZendevoStorageFlag(camera)) + " isSupportPush=" + CommonUtils.isZendevoPushEnabled(camera));

            // Push handling takes one of three paths: rich-media capable cameras, cameras with
            // plain push support, or neither. The outcome is queued as hasusertag: 2 after a
            // successful write or when none is needed, 1 after a failed text-push write, 0 when
            // neither push kind is supported; a failed rich-media write leaves it untouched.
            if (1 == CommonUtils.getRichPushFlag(camera)) {
                // With any rich-media grant the device is rewritten on every run, whatever its
                // current config shows.
                if (camera.getActiveGrant().getRichMediaServiceList().size() > 0) {
                    Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " 需要补偿富媒体推送");
                    final HashMap<String, Object> supportObj = new HashMap<String, Object>();
                    // Security fields are added only for the foreign platform, so on other
                    // platforms the write carries no securityServer or securityPort.
                    supportObj.put("isEnable", 1);
                    supportObj.put("pushServer", 255);
                    supportObj.put("fosTag", Account.getInstance().getUserTag());

                    supportObj.put("server", params[0]);
                    supportObj.put("port", params[1]);
                    supportObj.put("richMediaEnable", 1);
                    supportObj.put("richMediaType", 1);
                    supportObj.put("supportRichMedia", 1);
                    if (ApiUrlBuilder.cloudPlatformDomain.equals(ApiUrlBuilder.hostForeign)) {
                        supportObj.put("securityServer", securityParams[0]);
                        supportObj.put("securityPort", securityParams[1]);
                    }

                    String jsonStr = new JSONObject(supportObj).toString();

                    // errCode ends up as the ret string, "unknow exception" when ret is absent,
                    // "time out" when there is no reply, or empty when reading ret threw; success
                    // means ret equals "0".
                    boolean isSuccess = false;
                    String errCode = "";
                    Log.d("DeviceListAdapterController", "compensationIPCAndCloud 1");
                    JSONObject jb1 = CgiService.execute(camera.getHandlerNO(), 34019, jsonStr);
                    if (jb1 != null) {

                        if (jb1.isNull("ret")) {
                            errCode = "unknow exception";
                        } else {
                            try {
                                errCode = jb1.getString("ret");
                                isSuccess = errCode.equals("0");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        errCode = "time out";
                    }
                    Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " IPC端的补偿结果=" + isSuccess);
                    // statusMsg and tag are never put into supportObj, so the report shows them as
                    // null; ipcRes carries the errCode derived above.
                    String pushConfigReport = "isEnable:" + supportObj.get("isEnable") + "|statusMsg:" + supportObj.get("statusMsg")
                            + "|pushServer:" + supportObj.get("pushServer") + "|server:" + supportObj.get("server") + "|fosTag:" + supportObj.get("fosTag")
                            + "|tag:" + supportObj.get("tag") + "|richMediaEnable:" + supportObj.get("richMediaEnable")
                            + "|richMediaType:" + supportObj.get("richMediaType") + "|securityServer:" + supportObj.get("securityServer")
                            + "|securityPort:" + supportObj.get("securityPort") + "|ipcRes:" + errCode;
                    AddDeviceLogger.report(camera.getMacAddr(), "setDevicePushConfig", pushConfigReport);
                    // After a good write, each inactive rich-media grant is activated in the cloud
                    // and the push config is cached from that request's success callback; with no
                    // inactive grant it is cached at once. The cached value is the config read
                    // from the device before this write, which may be null.
                    if (isSuccess) {
                        if (hasRichMediaGrant(camera)) {
                            for (final CloudRecordService cr : camera.getActiveGrant().getRichMediaServiceList()) {
                                if (Constants.GRANT_STATUS_INACTIVE.equals(cr.get_grantStatus())) {
                                    ActivatePermission activatePermission = new ActivatePermission(cr.get_grantID(), camera.getMacAddr());
                                    // pushConfigInfo is reassigned above, so it is not effectively
                                    // final; the callback needs this final copy.
                                    final PushConfigInfo finalPushConfigInfo = pushConfigInfo;
                                    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                                        @Override
                                        public void onSuccess(Request request, Object result) {
                                            camera.setPushConfigInfo(finalPushConfigInfo);
                                            String modifyPacketNameInfo = "grantId:" + cr.get_grantID() + "|ipcMac:" + camera.getMacAddr()
                                                    + "|result:success";
                                            AddDeviceLogger.report(camera.getMacAddr(), "activeRichMedia", modifyPacketNameInfo);
                                        }

                                        @Override
                                        public void onFailure(Request request, int errCode, String message) {

                                            String modifyPacketNameInfo = "grantId:" + cr.get_grantID() + "|ipcMac:" + camera.getMacAddr()
                                                    + "|result:" + message;

                                            AddDeviceLogger.report(camera.getMacAddr(), "activeRichMedia", modifyPacketNameInfo);
                                        }
                                    }, activatePermission).build());
                                }
                            }
                        } else {
                            camera.setPushConfigInfo(pushConfigInfo);
                        }
                    } else {

                        // A failed write still reports each inactive grant to the cloud with the
                        // error text; these requests have no callback. errCode is empty only when
                        // reading ret threw, and then nothing is reported.
                        if (!TextUtils.isEmpty(errCode)) {
                            for (final CloudRecordService cr : camera.getActiveGrant().getRichMediaServiceList()) {

                                if (Constants.GRANT_STATUS_INACTIVE.equals(cr.get_grantStatus())) {
                                    ActivatePermission activatePermission = new ActivatePermission(cr.get_grantID(), camera.getMacAddr(), errCode);
                                    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, activatePermission).build());
                                }
                            }
                        }
                    }
                    // Only success changes hasusertag on this path; a failed rich-media write
                    // leaves the cloud value as it was.
                    if (isSuccess) {
                        Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " 需要补偿富媒体推送");
                        if (camera.getHasusertag() != 2) {
                            updateParams.put("hasusertag", "2");
                        }
                    }
                } else if (pushConfigInfo != null && pushConfigInfo.isEnable == 0) {

                    // Without rich-media grants the device is rewritten only if its config shows
                    // push disabled; when the read failed, pushConfigInfo is null and the last
                    // else queues hasusertag 2.
                    Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " 需要补偿文本推送");
                    final HashMap<String, Object> supportObj = new HashMap<String, Object>();
                    supportObj.put("isEnable", 1);
                    supportObj.put("pushServer", 255);
                    supportObj.put("fosTag", Account.getInstance().getUserTag());

                    supportObj.put("server", params[0]);
                    supportObj.put("port", params[1]);
                    if (ApiUrlBuilder.cloudPlatformDomain.equals(ApiUrlBuilder.hostForeign)) {
                        supportObj.put("securityServer", securityParams[0]);
                        supportObj.put("securityPort", securityParams[1]);
                    }
                    // No rich-media keys are sent on this path, and supportRichMedia is 0.
                    supportObj.put("supportRichMedia", 0);

                    String jsonStr = new JSONObject(supportObj).toString();

                    boolean isSuccess = false;
                    Log.d("DeviceListAdapterController", "compensationIPCAndCloud 2");
                    JSONObject jb1 = CgiService.execute(camera.getHandlerNO(), 34019, jsonStr);
                    // Here a missing reply and a missing ret both count as failure, and no error
                    // text is kept.
                    if (jb1 != null && !jb1.isNull("ret")) {
                        try {
                            isSuccess = jb1.getString("ret").equals("0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " setFosPushServer结果=" + isSuccess);
                    // Example: a failed write while the cloud holds 2 queues "1"; a successful
                    // write while it holds 1 queues "2"; a value that already matches queues
                    // nothing.
                    if (isSuccess) {
                        if (camera.getHasusertag() != 2) {
                            updateParams.put("hasusertag", "2");
                        }
                    } else {
                        if (camera.getHasusertag() != 1) {
                            updateParams.put("hasusertag", "1");
                        }
                    }
                } else {
                    // No write is needed: push is already enabled, or its state could not be read.
                    if (camera.getHasusertag() != 2) {
                        updateParams.put("hasusertag", "2");
                    }
                }
            } else if (CommonUtils.isZendevoPushEnabled(camera)) {

                // Plain-push path: the same enable-when-disabled rule as the rich-media path
                // without grants.
                if (pushConfigInfo != null && pushConfigInfo.isEnable == 0) {

                    Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " 需要补偿文本推送");
                    final HashMap<String, Object> supportObj = new HashMap<String, Object>();
                    // Unlike the rich-media path, this request always carries securityPort and
                    // securityServer, taken from securityParams; the foreign check below writes
                    // the same values.
                    supportObj.put("securityPort", securityParams[1]);
                    supportObj.put("securityServer", securityParams[0]);
                    supportObj.put("isEnable", 1);
                    supportObj.put("pushServer", 255);
                    supportObj.put("fosTag", Account.getInstance().getUserTag());

                    supportObj.put("server", params[0]);
                    supportObj.put("port", params[1]);
                    if (ApiUrlBuilder.cloudPlatformDomain.equals(ApiUrlBuilder.hostForeign)) {
                        supportObj.put("securityServer", securityParams[0]);
                        supportObj.put("securityPort", securityParams[1]);
                    }
                    supportObj.put("supportRichMedia", 0);

                    String jsonStr = new JSONObject(supportObj).toString();

                    boolean isSuccess = false;
                    Log.d("DeviceListAdapterController", "compensationIPCAndCloud 3");
                    JSONObject jb1 = CgiService.execute(camera.getHandlerNO(), 34019, jsonStr);
                    if (jb1 != null && !jb1.isNull("ret")) {
                        try {
                            isSuccess = jb1.getString("ret").equals("0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " setFosPushServer结果=" + isSuccess);
                    if (isSuccess) {
                        if (camera.getHasusertag() != 2) {
                            updateParams.put("hasusertag", "2");
                        }
                    } else {
                        if (camera.getHasusertag() != 1) {
                            updateParams.put("hasusertag", "1");
                        }
                    }
                } else {
                    if (camera.getHasusertag() != 2) {
                        updateParams.put("hasusertag", "2");
                    }
                }
            } else {

                // The camera supports neither push kind; hasusertag 0 is queued when the cloud
                // holds another value.
                if (camera.getHasusertag() != 0) {
                    updateParams.put("hasusertag", "0");
                }
            }

            Log.e("IPCStateTask_camera", camera.toString());

            // Storage compensation runs only for storage-capable cameras that hold at least one
            // cloud-record grant, and it rewrites the device on every such run.
            if (1 == CommonUtils.getZendevoStorageFlag(camera)) {
                if (camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {

                    // The RTMP config is read from the device only when none is cached; the read
                    // feeds the report and is what gets cached after a good write.
                    ZendevoRtmpInfo zendevoRtmpInfo = camera.getZendevoRtmpInfo();
                    if (zendevoRtmpInfo == null) {
                        String getZendevoRtmpConfig = new JSONObject().toString();

                        // Parsed into a new ZendevoRtmpInfo only when ret is 0; otherwise
                        // zendevoRtmpInfo stays null.
                        jb = CgiService.execute(camera.getHandlerNO(), 34029, getZendevoRtmpConfig);
                        if (jb != null) {
                            Logger.debug("DeviceListAdapterController", "getZendevoRtmp result=" + jb.toString());
                            try {
                                if (jb.isNull("ret")) {
                                } else {
                                    if (jb.getInt("ret") == 0) {
                                        zendevoRtmpInfo = new ZendevoRtmpInfo();
                                        if (!jb.isNull("isEnable")) {
                                            zendevoRtmpInfo.isEnable = jb.getInt("isEnable");
                                        }

                                        if (!jb.isNull("iProperty")) {
                                            zendevoRtmpInfo.iProperty = jb.getInt("iProperty");
                                        }

                                        if (!jb.isNull("isEnableAudio")) {
                                            zendevoRtmpInfo.isEnableAudio = jb.getInt("isEnableAudio");
                                        }

                                        if (!jb.isNull("szStreamId")) {
                                            zendevoRtmpInfo.szStreamId = jb.getString("szStreamId");
                                        }

                                        if (!jb.isNull("isMainStream")) {
                                            zendevoRtmpInfo.isMainStream = jb.getInt("isMainStream");
                                        }

                                        if (!jb.isNull("szPublishToken")) {
                                            zendevoRtmpInfo.szPublishToken = jb.getInt("szPublishToken");
                                        }

                                        if (!jb.isNull("szGuid")) {
                                            zendevoRtmpInfo.szGuid = jb.getInt("szGuid");
                                        }

                                        if (!jb.isNull("szDevId")) {
                                            zendevoRtmpInfo.szDevId = jb.getString("szDevId");
                                        }

                                        if (!jb.isNull("szAccessToken")) {
                                            zendevoRtmpInfo.szAccessToken = jb.getString("szAccessToken");
                                        }

                                        if (!jb.isNull("szRefreshToken")) {
                                            zendevoRtmpInfo.szPortal = jb.getString("szRefreshToken");
                                        }

                                        if (!jb.isNull("szSecurityPortal")) {
                                            zendevoRtmpInfo.szSecurityPortal = jb.getString("szSecurityPortal");
                                        }
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        getZendevoRtmpConfig = new JSONObject().toString();

                        // A second query supplies the error code for the report; it starts at 1
                        // and is replaced only when the reply has ret 0 and an errCode field.
                        jb = CgiService.execute(camera.getHandlerNO(), 30072, getZendevoRtmpConfig);

                        int errCode = 1;
                        if (jb != null) {
                            Logger.debug("DeviceListAdapterController", "getCloudError result=" + jb.toString());
                            try {
                                if (jb.isNull("ret")) {
                                } else {
                                    if (jb.getInt("ret") == 0) {
                                        if (!jb.isNull("errCode")) {
                                            errCode = jb.getInt("errCode");
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reported only when a config was read; the grant check repeats the
                        // enclosing one.
                        if (zendevoRtmpInfo != null && camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {
                            String pushConfigReport = "enable:" + zendevoRtmpInfo.isEnable + "|iProperty:" + zendevoRtmpInfo.iProperty + "|isEnableAudio:" + zendevoRtmpInfo.isEnableAudio
                                    + "|szStreamId:" + zendevoRtmpInfo.szStreamId + "|isMainStream:" + zendevoRtmpInfo.isMainStream + "|szPublishToken:" + zendevoRtmpInfo.szPublishToken
                                    + "|szGuid:" + zendevoRtmpInfo.szGuid + "|szDevId:" + zendevoRtmpInfo.szDevId + "|szAccessToken:" + zendevoRtmpInfo.szAccessToken
                                    + "|szPortal:" + zendevoRtmpInfo.szPortal + "|szSecurityPortal:" + zendevoRtmpInfo.szSecurityPortal + "|errCode:" + errCode;
                            AddDeviceLogger.report(camera.getMacAddr(), "cloudService", pushConfigReport);
                        }
                    }
                    Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " 需要补偿云存储");

                    // The write payload comes from the grant, not from the device read: stream ID
                    // from the active grant, access token from the first cloud-record entry's
                    // userTag, device ID from the camera's MAC. The portal uses cloudPlatformPort,
                    // and szSecurityPortal is added only on the foreign platform.
                    HashMap<String, Object> support = null;
                    if (camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {
                        support = new HashMap<String, Object>();
                        support.put("isEnable", 1);
                        support.put("iProperty", 5);
                        support.put("isEnableAudio", 1);
                        support.put("szStreamId", camera.getActiveGrant().getStramId());
                        support.put("isMainStream", 1);
                        support.put("szPublishToken", "1");
                        support.put("szGuid", "1");
                        support.put("szDevId", camera.getMacAddr());
                        support.put("szAccessToken", camera.getActiveGrant().getCloudRecordServiceList().get(0).get_userTag());
                        if (ApiUrlBuilder.cloudPlatformDomain.equals(ApiUrlBuilder.hostForeign)) {
                            support.put("szPortal", "https://api.vendor.example:" + ApiUrlBuilder.cloudPlatformPort);
                            support.put("szSecurityPortal", "https://security-api.vendor.example:" + ApiUrlBuilder.cloudPlatformPort);
                        } else {
                            support.put("szPortal", "https://api-cn.vendor.example:" + ApiUrlBuilder.cloudPlatformPort);
                        }
                    }
                    // Same error-text rules as the push write: the ret string, "unknow exception
                    // storage." without ret, "time out storage." without a reply, empty if reading
                    // ret threw.
                    boolean isSuccess = false;
                    String errCode = "";
                    if (support != null) {
                        String jsonStr = new JSONObject(support).toString();
                        JSONObject jb1 = CgiService.execute(camera.getHandlerNO(), 34027, jsonStr);
                        if (jb1 != null) {

                            if (jb1.isNull("ret")) {
                                errCode = "unknow exception storage.";
                            } else {
                                try {
                                    errCode = jb1.getString("ret");
                                    isSuccess = errCode.equals("0");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            errCode = "time out storage.";
                        }
                        Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " IPC端的补偿结果=" + isSuccess);
                        String pushConfigReport = "isEnable:" + support.get("isEnable") + "|iProperty:" + support.get("iProperty")
                                + "|isEnableAudio:" + support.get("isEnableAudio") + "|szStreamId:" + support.get("szStreamId") + "|isMainStream:" + support.get("isMainStream") + "|szPublishToken:" + support.get("szPublishToken")
                                + "|szGuid:" + support.get("szGuid") + "|szDevId:" + support.get("szDevId") + "|szAccessToken:" + support.get("szAccessToken") + "|szPortal:" + support.get("szPortal")
                                + "|szSecurityPortal:" + support.get("szSecurityPortal") + "|ipcRes:" + errCode;
                        AddDeviceLogger.report(camera.getMacAddr(), "setDeviceRtmp", pushConfigReport);
                    }

                    // As with push: on success each inactive cloud-record grant is activated and
                    // the RTMP config cached from each success callback, or cached at once when
                    // none is inactive; on failure each inactive grant is reported with the error
                    // text.
                    if (isSuccess) {
                        if (hasCloudRecordGrant(camera)) {
                            for (final CloudRecordService cr : camera.getActiveGrant().getCloudRecordServiceList()) {
                                if (Constants.GRANT_STATUS_INACTIVE.equals(cr.get_grantStatus())) {
                                    ActivatePermission activatePermission = new ActivatePermission(cr.get_grantID(), camera.getMacAddr());
                                    // zendevoRtmpInfo is reassigned inside this block, so the
                                    // callback captures this final copy.
                                    final ZendevoRtmpInfo finalZendevoRtmpInfo = zendevoRtmpInfo;
                                    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                                        @Override
                                        public void onSuccess(Request request, Object result) {
                                            // Cached only once the cloud accepts the activation;
                                            // with several inactive grants the same config is set
                                            // once per successful request.
                                            camera.setZendevoRtmpInfo(finalZendevoRtmpInfo);

                                            String modifyPacketNameInfo = "grantId:" + cr.get_grantID() + "|ipcMac:" + camera.getMacAddr()
                                                    + "|result:success";
                                            AddDeviceLogger.report(camera.getMacAddr(), "activeCloudService", modifyPacketNameInfo);
                                        }

                                        @Override
                                        public void onFailure(Request request, int errCode, String message) {


                                            String modifyPacketNameInfo = "grantId:" + cr.get_grantID() + "|ipcMac:" + camera.getMacAddr()
                                                    + "|result:" + message;


                                            AddDeviceLogger.report(camera.getMacAddr(), "activeCloudService", modifyPacketNameInfo);
                                        }
                                    }, activatePermission).build());
                                }
                            }
                        } else {
                            camera.setZendevoRtmpInfo(zendevoRtmpInfo);
                        }
                    } else {

                        if (!TextUtils.isEmpty(errCode)) {

                            for (final CloudRecordService cr : camera.getActiveGrant().getCloudRecordServiceList()) {

                                if (Constants.GRANT_STATUS_INACTIVE.equals(cr.get_grantStatus())) {
                                    ActivatePermission activatePermission = new ActivatePermission(cr.get_grantID(), camera.getMacAddr(), errCode);

                                    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, activatePermission).build());
                                }
                            }

                        }
                    }
                }

            }
        }

        // Capability values derived from productAllInfo are compared with the camera's cached ones
        // and only differences are queued; supportCrv is filled from get24HStorageMode and
        // compared with getGoogleSupport.
        if (productAllInfo != null) {
            if (camera.getSupportRichMedia() != CommonUtils.getRichPushFlag(camera)) {
                updateParams.put("supportRichMedia", CommonUtils.getRichPushFlag(camera) + "");
            }
            if (camera.getSupportStore() != CommonUtils.getZendevoStorageFlag(camera)) {
                updateParams.put("supportStore", CommonUtils.getZendevoStorageFlag(camera) + "");
            }
            if (camera.getAlexaSupport() != CommonUtils.supportsAlexa(camera)) {
                updateParams.put("supportAlexa", CommonUtils.supportsAlexa(camera) + "");
            }
            if (camera.getGoogleSupport() != CommonUtils.get24HStorageMode(camera)) {
                updateParams.put("supportCrv", CommonUtils.get24HStorageMode(camera) + "");
            }
        }
        // Versions and product name follow the same rule as syncDevInfoToCloud: empty or "-1"
        // values are skipped, and changed values are cached on the camera before the upload, so
        // after a failed upload these checks see no difference next run.
        if (devInfo != null) {
            String hardVer = devInfo.hardwareVer;
            if (!TextUtils.isEmpty(hardVer) && !hardVer.equals("-1") && !hardVer.equals(camera.getSysVersion())) {
                updateParams.put("sysVersion", hardVer);
                camera.setSysVersion(hardVer);

            }
            String appVer = devInfo.firmwareVer;
            if (!TextUtils.isEmpty(appVer) && !appVer.equals("-1") && !appVer.equals(camera.getAppVersion())) {
                updateParams.put("appVersion", appVer);
                camera.setAppVersion(appVer);
            }

            String proName = devInfo.productName;
            if (!TextUtils.isEmpty(proName) && !proName.equals("-1") && !proName.equals(camera.getProductName())) {
                updateParams.put("productName", proName);
                camera.setProductName(proName);
            }
        }

        // isDetectConfigUpdated is set before the query, so a failed query is not retried on this
        // camera object; on success all three detection fields are queued without comparing them
        // to cached values.
        if (productAllInfo != null && !camera.isDetectConfigUpdated) {
            camera.isDetectConfigUpdated = true;
            MotionDetectConfig mdc = new MotionDetectConfig();
            if (EllaRaJNI.GetMotionDetectConfig(camera.getHandlerNO(), mdc) == 0) {
                Logger.debug("", "MotionDetectConfig mdc=" + new Gson().toJson(mdc) + " isDetectConfigUpdated=" + camera.isDetectConfigUpdated);
                updateParams.put("enable", mdc.enable + "");
                updateParams.put("isMoveAlarmEnable", mdc.moveAlarmEnable + "");
                updateParams.put("isPirAlarmEnable", mdc.pirAlarmEnable + "");
            }
        }

        // appClientVersion and id are added only when some other field was queued, so a run with
        // nothing to change sends no request.
        if (updateParams.size() > 0) {

            updateParams.put("appClientVersion", "Android_1.4.5_48");
            Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " 需要更新云上数据");
            updateParams.put("id", camera.getId());
            UpdateCloudDataRequest updateCloudDataRequest = new UpdateCloudDataRequest(updateParams);
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object result) {
                    Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " 需要更新云上数据,成功");
                }

                @Override
                public void onFailure(Request request, int errCode, String message) {
                    Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " 需要更新云上数据,失败");
                }
            }, updateCloudDataRequest).build());
        }

        // Activation repeats on each run until activateAlexa sets isSetAlexaUpdated, and only when
        // the account links Alexa or Google Assistant, the camera has the feature, isComZone()
        // holds, an Alexa URL is set and one of the app switches is on.
        if (!camera.isSetAlexaUpdated && (Account.getInstance().isAlexaLink() || Account.getInstance().isGoogleAssistantLink()) && CommonUtils.isAlexaEnabled(camera)) {

            if (CommonUtils.isComZone()) {
                if (!TextUtils.isEmpty(Account.getInstance().getAlexaUrl())) {
                    if (AppState.alexaSwitchOn || AppState.googleSwitchOn) {
                        activateAlexa(camera);
                    }
                }
            }
        }

        // SD-card state is read and reported once; the cached DevState stops later runs from
        // repeating it, and a failed read leaves it null so the next run tries again.
        if (null == camera.getDeviceState()) {

            DevState devState = new DevState();
            Logger.debug("DeviceListAdapterController", "getDeviceState start.\nuid=" + camera.getIpcUid() + "\nhandlerNO=" + camera.getHandlerNO());
            int getDeviceStateResult = EllaRaJNI.GetDevState(camera.getHandlerNO(), devState);
            Logger.debug("DeviceListAdapterController", "getDeviceState end. result=" + getDeviceStateResult);
            if (0 == getDeviceStateResult) {
                camera.setDeviceState(devState);

                // Sizes arrive as decimal strings and empty strings count as 0; used space is
                // total minus free, with negatives sent as 0. Example: total 32000 and free 12000
                // give used 20000; an empty total with free 500 gives used 0.
                long freeSize = 0;

                if (!TextUtils.isEmpty(devState.sdFreeSpace)) {
                    freeSize = Long.parseLong(devState.sdFreeSpace);
                }
                long totalSize = 0;

                if (!TextUtils.isEmpty(devState.sdTotalSpace)) {
                    totalSize = Long.parseLong(devState.sdTotalSpace);
                }
                long reSize = 0;

                reSize = totalSize - freeSize;
                ReportSdCardInfoRequest reportSdCardInfoRequest = new ReportSdCardInfoRequest(camera.getMacAddr(), devState.sdState, freeSize > 0 ? freeSize : 0, reSize > 0 ? reSize : 0);
                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, reportSdCardInfoRequest)
                        .build());

            }

        }

        // Runs after the product and device info reads because it needs both; either can still be
        // null here if its query failed.
        syncShareInterval(camera, productAllInfo, devInfo);


        // Releases the guard set at entry.
        camera.setSettingCompensation(false);
        Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " compensationIPCAndCloud end");

    }

    /**
     * 与compensateIpcAndCloud类似,但不同步设备名和推送间隔,会同步mac,失败时清除本地的推送/云存储配置
     */
    @SuppressLint("LongLogTag")
    public static void compensateIpcAndCloudBasic(final Camera camera) {
        // Follows compensateIpcAndCloud step by step in the same order; the differences are the
        // cache clearing on failed writes, the MAC sync and the absence of sanitizeAndUpload and
        // syncShareInterval.
        Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " compensationIPCAndCloud start");

        if (camera.isSettingCompensation()) {
            Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " compensationIPCAndCloud is already start, return.");
            return;
        }
        camera.setSettingCompensation(true);
        ProductAllInfo productAllInfo = camera.getProductAllInfo();

        // Same double product-info query and acceptance rule as compensateIpcAndCloud: only a 0
        // result whose first ability element is not -1 is cached.
        if (productAllInfo == null) {
            ProductAllInfo info = new ProductAllInfo();
            EllaRaJNI.GetProductAllInfo(camera.getHandlerNO(), 30000, info, false, camera.getDeviceName());

            int result = EllaRaJNI.GetProductAllInfo(camera.getHandlerNO(), 30000, info, true, camera.getDeviceName());
            if (result == 0 && info.ability != null && -1 != info.ability[0]) {
                camera.setProductAllInfo(info);
                productAllInfo = info;
            }
            Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " getProductAllInfo=" + (productAllInfo != null));
            String devAbility = "devAbility:" + (info.ability != null ? Arrays.toString(info.ability) : "[0,0,0,0]");
            AddDeviceLogger.report(camera.getMacAddr(), "getDevAbility", devAbility);
        }

        // Only the Unicode name and alarm texts are sent here, once per camera object; cameras
        // without minor-language support skip this step entirely.
        if (CommonUtils.hasMinorLanguage(camera)) {
            if (!camera.isPushMinorLanguageUpdated) {
                camera.isPushMinorLanguageUpdated = true;
                if (!camera.getDeviceName().matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
                    String paramsStr = "cmd=setDevNameUnicode"
                            + "&devNameUnicode=" + RandomUtils.encodeUnicode(camera.getDeviceName());
                    Logger.info("DeviceListAdapterController", "setDevNameUnicode " + paramsStr);
                    String cgiResult = EllaRaJNI.doCGI(camera.getHandlerNO(), paramsStr);
                    Logger.info("DeviceListAdapterController", "setDevNameUnicode" + cgiResult);
                }

                String paramsStr = "cmd=setAlarmUnicode"
                        + buildMinorLanguageParams(camera);
                Logger.info("DeviceListAdapterController", "start setAlarmUnicode " + camera.getDeviceName() + ": " + paramsStr);
                String cgiResult = EllaRaJNI.doCGI(camera.getHandlerNO(), paramsStr);
                Logger.info("DeviceListAdapterController", "end setAlarmUnicode" + camera.getDeviceName() + ": " + cgiResult);

            }
        }

        // Read once; a reply whose mac is "-1" is not cached, and the MAC sync further down then
        // has no device info to work with.
        DevInfo devInfo = camera.getDeviceInfo();
        if (devInfo == null) {
            DevInfo info = new DevInfo();
            if (EllaRaJNI.GetDevInfo(camera.getHandlerNO(), 30000, info) == 0 && !"-1".equals(info.mac)) {
                camera.setDeviceInfo(info);
                String devInfoStr = "firmwareVersion:" + info.firmwareVer + "|hardwareVersion:" + info.hardwareVer
                        + "|language:" + info.language + "|mac:" + info.mac + "|oemCode:" + info.oemCode
                        + "|productName:" + info.productName;
                AddDeviceLogger.report(camera.getMacAddr(), "getDevInfo", devInfoStr);
                devInfo = info;
            }
            Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " getDevInfo=" + (devInfo != null));
        }

        // Written on every run with the sub-token, plus isEnable when the Dropbox reply has ret
        // "0" and the field; the reply to the write is not read.
        HashMap<String, Object> cloudConfig = new HashMap<String, Object>();
        cloudConfig.put("token", Account.getInstance().getSubToken());
        Logger.debug("DeviceListAdapterController", "setCloudConfig start.");
        if (!TextUtils.isEmpty("6536") && CommonUtils.isDropboxStorageEnabled(camera)) {
            JSONObject jb = CgiService.execute(camera.getHandlerNO(), 34055, "");
            if (jb != null) {
                Logger.debug("DeviceListAdapterController", "getDropboxSetting result---->" + jb.toString());
                try {
                    if (jb.getString("ret").equals("0")) {
                        if (!jb.isNull("isEnable")) {
                            cloudConfig.put("isEnable", jb.getInt("isEnable"));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        String cloudConfigStr = new JSONObject(cloudConfig).toString();
        CgiService.execute(camera.getHandlerNO(), 34023, cloudConfigStr);
        Logger.debug("DeviceListAdapterController", "setCloudConfig end.");
        HashMap<String, String> updateParams = new HashMap<String, String>(0);
        // Same DDNS and port handling as compensateIpcAndCloud, including the repeat for native
        // UIDs.
        if (!camera.isDDNSPortUpdated) {
            boolean isDDNSUpdated = false;
            boolean isIpPortUpdated = false;
            if (!CommonUtils.isNativeUid(camera)) {
                DDNSConfig ddnsConfig = new DDNSConfig();
                int ddnsConfigResult = EllaRaJNI.GetDDNSConfig(camera.getHandlerNO(), ddnsConfig);

                isDDNSUpdated = 0 == ddnsConfigResult;
                if (isDDNSUpdated) {
                    if (ddnsConfig.ddnsServer == 0) {
                        String ddns = URLDecoder.decode(ddnsConfig.factoryDDNS).replace("https://", "").replace("http://", "");
                        if (!camera.getDdns().toLowerCase(Locale.US).equals(ddns.toLowerCase(Locale.US))) {
                            camera.setDdns(ddns);
                            updateParams.put("ddns", camera.getDdns());
                        }

                    } else {
                        String ddns = URLDecoder.decode(ddnsConfig.hostName).replace("https://", "").replace("http://", "");
                        if (!camera.getDdns().toLowerCase(Locale.US).equals(ddns.toLowerCase(Locale.US))) {
                            camera.setDdns(ddns);
                            updateParams.put("ddns", camera.getDdns());
                        }
                    }

                }
            }

            PortInfo portInfo = new PortInfo();
            int portInfoResult = EllaRaJNI.GetPortInfo(camera.getHandlerNO(), portInfo);
            isIpPortUpdated = 0 == portInfoResult;
            if (isIpPortUpdated && ((camera.getDdnsPort() <= 0 || !TextUtils.isEmpty(updateParams.get("ddns"))) && camera.getDdnsPort() != portInfo.webPort)) {
                camera.setIpPort(portInfo.webPort);
                updateParams.put("ddnsPort", portInfo.webPort + "");
            }

            if (isDDNSUpdated && isIpPortUpdated) {
                camera.isDDNSPortUpdated = true;
            }
        }

        // Capability-based steps as in compensateIpcAndCloud, except that failed writes and
        // activations below also clear the cached push or RTMP config.
        if (productAllInfo != null) {

            if (CommonUtils.supportsSleepMode(camera)) {
                JSONObject jb = CgiService.execute(camera.getHandlerNO(),
                        34039,
                        new JSONObject()
                                .toString());
                if (jb != null) {
                    Logger.debug("DeviceListAdapterController", "getAlexaState result=" + jb.toString());
                    try {
                        if (jb.isNull("ret")) {
                        } else {
                            if (jb.getInt("ret") == 0) {
                                if (!jb.isNull("state")) {
                                    camera.setAlexaState(EAlexaState.getElexaState(jb.getInt("state")));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Same read of the device's push config; pushConfigInfo stays null on any reply other
            // than ret 0.
            String getPushConfig = new JSONObject().toString();
            JSONObject jb = CgiService.execute(camera.getHandlerNO(), 34021, getPushConfig);
            PushConfigInfo pushConfigInfo = null;
            if (jb != null) {
                Logger.debug("DeviceListAdapterController", "getPushConfig result=" + jb.toString());
                try {
                    if (jb.isNull("ret")) {
                    } else {
                        if (jb.getInt("ret") == 0) {
                            pushConfigInfo = new PushConfigInfo();
                            if (!jb.isNull("isEnable")) {
                                pushConfigInfo.isEnable = jb.getInt("isEnable");
                            }
                            if (!jb.isNull("statusMsg")) {
                                pushConfigInfo.statusMsg = jb.getString("statusMsg");
                            }
                            if (!jb.isNull("pushServer")) {
                                pushConfigInfo.pushServer = jb.getInt("pushServer");
                            }
                            if (!jb.isNull("tag")) {
                                pushConfigInfo.tag = jb.getString("tag");
                            }
                            if (!jb.isNull("fosTag")) {
                                pushConfigInfo.FosTag = jb.getString("fosTag");
                            }
                            if (!jb.isNull("server")) {
                                pushConfigInfo.server = jb.getString("server");
                            }
                            if (!jb.isNull("port")) {
                                pushConfigInfo.port = jb.getInt("port");
                            }
                            if (!jb.isNull("securityServer")) {
                                pushConfigInfo.securityServer = jb.getString("securityServer");
                            }
                            if (!jb.isNull("securityPort")) {
                                pushConfigInfo.securityPort = jb.getInt("securityPort");
                            }
                            if (!jb.isNull("richMediaEnable")) {
                                pushConfigInfo.richMediaEnable = jb.getInt("richMediaEnable");
                            }
                            if (!jb.isNull("richMediaType")) {
                                pushConfigInfo.richMediaType = jb.getInt("richMediaType");
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Since failures below clear the cached push config, this report fires again on the
            // run after a failure.
            if (camera.getPushConfigInfo() == null && pushConfigInfo != null) {
                String pushConfigInfoStr = "isEnable:" + pushConfigInfo.isEnable + "|statusMsg:" + pushConfigInfo.statusMsg
                        + "|pushServer:" + pushConfigInfo.pushServer + "|server:" + pushConfigInfo.server + "|fosTag:" + pushConfigInfo.FosTag
                        + "|tag:" + pushConfigInfo.tag + "|richMediaEnable:" + pushConfigInfo.richMediaEnable
                        + "|richMediaType:" + pushConfigInfo.richMediaType + "|securityServer:" + pushConfigInfo.securityServer
                        + "|securityPort:" + pushConfigInfo.securityPort;
                AddDeviceLogger.report(camera.getMacAddr(), "richMedia", pushConfigInfoStr);
            }

            Logger.debug("DeviceListAdapterController", " cloudPlatformDomain=" + ApiUrlBuilder.cloudPlatformDomain + " HOST_FOREIGN=" + ApiUrlBuilder.hostForeign);
            final Object[] securityParams;
            final Object[] params;
            if (ApiUrlBuilder.cloudPlatformDomain.equals(ApiUrlBuilder.hostForeign)) {
                securityParams = CommonUtils.parseHostAndPort("https://security-api.vendor.example", false);
                params = CommonUtils.parseHostAndPort("https://api.vendor.example", false);
            } else {
                securityParams = CommonUtils.parseHostAndPort("https://api-cn.vendor.example", false);
                params = CommonUtils.parseHostAndPort("https://api-cn.vendor.example", false);
            }

            Logger.debug("DeviceListAdapterController", "设备是否支持富媒体推送：" + (1 == CommonUtils.getRichPushFlag(camera)) + " 是否支持云存：" + (1 == CommonUtils.getZendevoStorageFlag(camera)) + " isSupportPush=" + CommonUtils.isZendevoPushEnabled(camera));

            // Same three-way push decision and hasusertag rules as compensateIpcAndCloud.
            if (1 == CommonUtils.getRichPushFlag(camera)) {
                if (camera.getActiveGrant().getRichMediaServiceList().size() > 0) {
                    Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " 需要补偿富媒体推送");
                    final HashMap<String, Object> supportObj = new HashMap<String, Object>();
                    supportObj.put("isEnable", 1);
                    supportObj.put("pushServer", 255);
                    supportObj.put("fosTag", Account.getInstance().getUserTag());

                    supportObj.put("server", params[0]);
                    supportObj.put("port", params[1]);
                    if (ApiUrlBuilder.cloudPlatformDomain.equals(ApiUrlBuilder.hostForeign)) {
                        supportObj.put("securityServer", securityParams[0]);
                        supportObj.put("securityPort", securityParams[1]);
                    }
                    supportObj.put("richMediaEnable", 1);
                    supportObj.put("richMediaType", 1);
                    supportObj.put("supportRichMedia", 1);

                    String jsonStr = new JSONObject(supportObj).toString();

                    boolean isSuccess = false;
                    String errCode = "";
                    Log.d("DeviceListAdapterController", "compensationIPCAndCloud 1");
                    JSONObject jb1 = CgiService.execute(camera.getHandlerNO(), 34019, jsonStr);
                    if (jb1 != null) {

                        if (jb1.isNull("ret")) {
                            errCode = "unknow exception";
                        } else {
                            try {
                                errCode = jb1.getString("ret");
                                isSuccess = errCode.equals("0");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        errCode = "time out";
                    }
                    Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " IPC端的补偿结果=" + isSuccess);
                    String pushConfigReport = "isEnable:" + supportObj.get("isEnable") + "|statusMsg:" + supportObj.get("statusMsg")
                            + "|pushServer:" + supportObj.get("pushServer") + "|server:" + supportObj.get("server") + "|fosTag:" + supportObj.get("fosTag")
                            + "|tag:" + supportObj.get("tag") + "|richMediaEnable:" + supportObj.get("richMediaEnable")
                            + "|richMediaType:" + supportObj.get("richMediaType") + "|securityServer:" + supportObj.get("securityServer")
                            + "|securityPort:" + supportObj.get("securityPort") + "|ipcRes:" + errCode;
                    AddDeviceLogger.report(camera.getMacAddr(), "setDevicePushConfig", pushConfigReport);
                    // On success with no inactive rich-media grant, the config read before the
                    // write is cached at once.
                    if (isSuccess) {
                        if (hasRichMediaGrant(camera)) {
                            for (final CloudRecordService cr : camera.getActiveGrant().getRichMediaServiceList()) {
                                if (Constants.GRANT_STATUS_INACTIVE.equals(cr.get_grantStatus())) {
                                    ActivatePermission activatePermission = new ActivatePermission(cr.get_grantID(), camera.getMacAddr());
                                    final PushConfigInfo finalPushConfigInfo = pushConfigInfo;
                                    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                                        @Override
                                        public void onSuccess(Request request, Object result) {
                                            camera.setPushConfigInfo(finalPushConfigInfo);
                                            String modifyPacketNameInfo = "grantId:" + cr.get_grantID() + "|ipcMac:" + camera.getMacAddr()
                                                    + "|result:success";
                                            AddDeviceLogger.report(camera.getMacAddr(), "activeRichMedia", modifyPacketNameInfo);
                                        }

                                        @Override
                                        public void onFailure(Request request, int errCode, String message) {
                                            // A failed cloud activation drops the cached push
                                            // config, so the next run finds none and reports the
                                            // device config again.
                                            camera.setPushConfigInfo(null);

                                            String modifyPacketNameInfo = "grantId:" + cr.get_grantID() + "|ipcMac:" + camera.getMacAddr()
                                                    + "|result:" + message;

                                            AddDeviceLogger.report(camera.getMacAddr(), "activeRichMedia", modifyPacketNameInfo);
                                        }
                                    }, activatePermission).build());
                                }
                            }
                        } else {
                            camera.setPushConfigInfo(pushConfigInfo);
                        }
                    } else {
                        // A failed device write clears the cache before the inactive grants are
                        // reported with the error text.
                        camera.setPushConfigInfo(null);

                        if (!TextUtils.isEmpty(errCode)) {
                            for (final CloudRecordService cr : camera.getActiveGrant().getRichMediaServiceList()) {

                                if (Constants.GRANT_STATUS_INACTIVE.equals(cr.get_grantStatus())) {
                                    ActivatePermission activatePermission = new ActivatePermission(cr.get_grantID(), camera.getMacAddr(), errCode);
                                    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, activatePermission).build());
                                }
                            }
                        }
                    }
                    // As in compensateIpcAndCloud, only a successful rich-media write changes
                    // hasusertag.
                    if (isSuccess) {
                        Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " 需要补偿富媒体推送");
                        if (camera.getHasusertag() != 2) {
                            updateParams.put("hasusertag", "2");
                        }
                    }
                } else if (pushConfigInfo != null && pushConfigInfo.isEnable == 0) {

                    // Text-push write for a device whose config shows push disabled; success
                    // queues hasusertag 2, failure 1, when the cloud value differs.
                    Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " 需要补偿文本推送");
                    final HashMap<String, Object> supportObj = new HashMap<String, Object>();
                    supportObj.put("isEnable", 1);
                    supportObj.put("pushServer", 255);
                    supportObj.put("fosTag", Account.getInstance().getUserTag());

                    supportObj.put("server", params[0]);
                    supportObj.put("port", params[1]);
                    if (ApiUrlBuilder.cloudPlatformDomain.equals(ApiUrlBuilder.hostForeign)) {
                        supportObj.put("securityServer", securityParams[0]);
                        supportObj.put("securityPort", securityParams[1]);
                    }
                    supportObj.put("supportRichMedia", 0);

                    String jsonStr = new JSONObject(supportObj).toString();

                    boolean isSuccess = false;
                    Log.d("DeviceListAdapterController", "compensationIPCAndCloud 2");
                    JSONObject jb1 = CgiService.execute(camera.getHandlerNO(), 34019, jsonStr);
                    if (jb1 != null && !jb1.isNull("ret")) {
                        try {
                            isSuccess = jb1.getString("ret").equals("0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " setFosPushServer结果=" + isSuccess);
                    if (isSuccess) {
                        if (camera.getHasusertag() != 2) {
                            updateParams.put("hasusertag", "2");
                        }
                    } else {
                        if (camera.getHasusertag() != 1) {
                            updateParams.put("hasusertag", "1");
                        }
                    }
                } else {
                    if (camera.getHasusertag() != 2) {
                        updateParams.put("hasusertag", "2");
                    }
                }
            } else if (CommonUtils.isZendevoPushEnabled(camera)) {

                // Plain-push path with the same rules; the request always carries the security
                // pair.
                if (pushConfigInfo != null && pushConfigInfo.isEnable == 0) {

                    Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " 需要补偿文本推送");
                    final HashMap<String, Object> supportObj = new HashMap<String, Object>();
                    supportObj.put("securityPort", securityParams[1]);
                    supportObj.put("securityServer", securityParams[0]);
                    supportObj.put("isEnable", 1);
                    supportObj.put("pushServer", 255);
                    supportObj.put("fosTag", Account.getInstance().getUserTag());

                    supportObj.put("server", params[0]);
                    supportObj.put("port", params[1]);
                    if (ApiUrlBuilder.cloudPlatformDomain.equals(ApiUrlBuilder.hostForeign)) {
                        supportObj.put("securityServer", securityParams[0]);
                        supportObj.put("securityPort", securityParams[1]);
                    }
                    supportObj.put("supportRichMedia", 0);

                    String jsonStr = new JSONObject(supportObj).toString();

                    boolean isSuccess = false;
                    Log.d("DeviceListAdapterController", "compensationIPCAndCloud 3");
                    JSONObject jb1 = CgiService.execute(camera.getHandlerNO(), 34019, jsonStr);
                    if (jb1 != null && !jb1.isNull("ret")) {
                        try {
                            isSuccess = jb1.getString("ret").equals("0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " setFosPushServer结果=" + isSuccess);
                    if (isSuccess) {
                        if (camera.getHasusertag() != 2) {
                            updateParams.put("hasusertag", "2");
                        }
                    } else {
                        if (camera.getHasusertag() != 1) {
                            updateParams.put("hasusertag", "1");
                        }
                    }
                } else {
                    if (camera.getHasusertag() != 2) {
                        updateParams.put("hasusertag", "2");
                    }
                }
            } else {

                if (camera.getHasusertag() != 0) {
                    updateParams.put("hasusertag", "0");
                }
            }

            Log.e("IPCStateTask_camera", camera.toString());

            // Storage compensation for storage-capable cameras with a cloud-record grant,
            // rewriting the device on every such run.
            if (1 == CommonUtils.getZendevoStorageFlag(camera)) {
                if (camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {

                    // A cleared cache after an earlier failure makes this read and its report
                    // happen again.
                    ZendevoRtmpInfo zendevoRtmpInfo = camera.getZendevoRtmpInfo();
                    if (zendevoRtmpInfo == null) {
                        String getZendevoRtmpConfig = new JSONObject().toString();

                        jb = CgiService.execute(camera.getHandlerNO(), 34029, getZendevoRtmpConfig);
                        if (jb != null) {
                            Logger.debug("DeviceListAdapterController", "getZendevoRtmp result=" + jb.toString());
                            try {
                                if (jb.isNull("ret")) {
                                } else {
                                    if (jb.getInt("ret") == 0) {
                                        zendevoRtmpInfo = new ZendevoRtmpInfo();
                                        if (!jb.isNull("isEnable")) {
                                            zendevoRtmpInfo.isEnable = jb.getInt("isEnable");
                                        }

                                        if (!jb.isNull("iProperty")) {
                                            zendevoRtmpInfo.iProperty = jb.getInt("iProperty");
                                        }

                                        if (!jb.isNull("isEnableAudio")) {
                                            zendevoRtmpInfo.isEnableAudio = jb.getInt("isEnableAudio");
                                        }

                                        if (!jb.isNull("szStreamId")) {
                                            zendevoRtmpInfo.szStreamId = jb.getString("szStreamId");
                                        }

                                        if (!jb.isNull("isMainStream")) {
                                            zendevoRtmpInfo.isMainStream = jb.getInt("isMainStream");
                                        }

                                        if (!jb.isNull("szPublishToken")) {
                                            zendevoRtmpInfo.szPublishToken = jb.getInt("szPublishToken");
                                        }

                                        if (!jb.isNull("szGuid")) {
                                            zendevoRtmpInfo.szGuid = jb.getInt("szGuid");
                                        }

                                        if (!jb.isNull("szDevId")) {
                                            zendevoRtmpInfo.szDevId = jb.getString("szDevId");
                                        }

                                        if (!jb.isNull("szAccessToken")) {
                                            zendevoRtmpInfo.szAccessToken = jb.getString("szAccessToken");
                                        }

                                        if (!jb.isNull("szRefreshToken")) {
                                            zendevoRtmpInfo.szPortal = jb.getString("szRefreshToken");
                                        }

                                        if (!jb.isNull("szSecurityPortal")) {
                                            zendevoRtmpInfo.szSecurityPortal = jb.getString("szSecurityPortal");
                                        }
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        getZendevoRtmpConfig = new JSONObject().toString();

                        jb = CgiService.execute(camera.getHandlerNO(), 30072, getZendevoRtmpConfig);

                        int errCode = 1;
                        if (jb != null) {
                            Logger.debug("DeviceListAdapterController", "getCloudError result=" + jb.toString());
                            try {
                                if (jb.isNull("ret")) {
                                } else {
                                    if (jb.getInt("ret") == 0) {
                                        if (!jb.isNull("errCode")) {
                                            errCode = jb.getInt("errCode");
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (zendevoRtmpInfo != null && camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {
                            String pushConfigReport = "enable:" + zendevoRtmpInfo.isEnable + "|iProperty:" + zendevoRtmpInfo.iProperty + "|isEnableAudio:" + zendevoRtmpInfo.isEnableAudio
                                    + "|szStreamId:" + zendevoRtmpInfo.szStreamId + "|isMainStream:" + zendevoRtmpInfo.isMainStream + "|szPublishToken:" + zendevoRtmpInfo.szPublishToken
                                    + "|szGuid:" + zendevoRtmpInfo.szGuid + "|szDevId:" + zendevoRtmpInfo.szDevId + "|szAccessToken:" + zendevoRtmpInfo.szAccessToken
                                    + "|szPortal:" + zendevoRtmpInfo.szPortal + "|szSecurityPortal:" + zendevoRtmpInfo.szSecurityPortal + "|errCode:" + errCode;
                            AddDeviceLogger.report(camera.getMacAddr(), "cloudService", pushConfigReport);
                        }
                    }
                    Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " 需要补偿云存储");

                    HashMap<String, Object> support = null;
                    if (camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {
                        support = new HashMap<String, Object>();
                        support.put("isEnable", 1);
                        support.put("iProperty", 5);
                        support.put("isEnableAudio", 1);
                        support.put("szStreamId", camera.getActiveGrant().getStramId());
                        support.put("isMainStream", 1);
                        support.put("szPublishToken", "1");
                        support.put("szGuid", "1");
                        support.put("szDevId", camera.getMacAddr());
                        support.put("szAccessToken", camera.getActiveGrant().getCloudRecordServiceList().get(0).get_userTag());
                        if (ApiUrlBuilder.cloudPlatformDomain.equals(ApiUrlBuilder.hostForeign)) {
                            support.put("szPortal", "https://api.vendor.example:" + ApiUrlBuilder.cloudPlatformPort);
                            support.put("szSecurityPortal", "https://security-api.vendor.example:" + ApiUrlBuilder.cloudPlatformPort);
                        } else {
                            support.put("szPortal", "https://api-cn.vendor.example:" + ApiUrlBuilder.cloudPlatformPort);
                        }
                    }
                    // Same error-text rules as compensateIpcAndCloud's storage write.
                    boolean isSuccess = false;
                    String errCode = "";
                    if (support != null) {
                        String jsonStr = new JSONObject(support).toString();
                        JSONObject jb1 = CgiService.execute(camera.getHandlerNO(), 34027, jsonStr);
                        if (jb1 != null) {

                            if (jb1.isNull("ret")) {
                                errCode = "unknow exception storage.";
                            } else {
                                try {
                                    errCode = jb1.getString("ret");
                                    isSuccess = errCode.equals("0");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            errCode = "time out storage.";
                        }
                        Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " IPC端的补偿结果=" + isSuccess);
                    }

                    // Built after the write block whatever its outcome; support is non-null here
                    // because the enclosing check already required a non-empty cloud-record list.
                    String pushConfigReport = "isEnable:" + support.get("isEnable") + "|iProperty:" + support.get("iProperty")
                            + "|isEnableAudio:" + support.get("isEnableAudio") + "|szStreamId:" + support.get("szStreamId") + "|isMainStream:" + support.get("isMainStream") + "|szPublishToken:" + support.get("szPublishToken")
                            + "|szGuid:" + support.get("szGuid") + "|szDevId:" + support.get("szDevId") + "|szAccessToken:" + support.get("szAccessToken") + "|szPortal:" + support.get("szPortal")
                            + "|szSecurityPortal:" + support.get("szSecurityPortal") + "|ipcRes:" + errCode;
                    AddDeviceLogger.report(camera.getMacAddr(), "setDeviceRtmp", pushConfigReport);
                    // Success activates each inactive cloud-record grant, or caches the RTMP
                    // config at once when there is none.
                    if (isSuccess) {
                        if (hasCloudRecordGrant(camera)) {
                            for (final CloudRecordService cr : camera.getActiveGrant().getCloudRecordServiceList()) {
                                if (Constants.GRANT_STATUS_INACTIVE.equals(cr.get_grantStatus())) {
                                    ActivatePermission activatePermission = new ActivatePermission(cr.get_grantID(), camera.getMacAddr());
                                    final ZendevoRtmpInfo finalZendevoRtmpInfo = zendevoRtmpInfo;
                                    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                                        @Override
                                        public void onSuccess(Request request, Object result) {
                                            camera.setZendevoRtmpInfo(finalZendevoRtmpInfo);
                                            String modifyPacketNameInfo = "grantId:" + cr.get_grantID() + "|ipcMac:" + camera.getMacAddr()
                                                    + "|result:success";
                                            AddDeviceLogger.report(camera.getMacAddr(), "activeCloudService", modifyPacketNameInfo);
                                        }

                                        @Override
                                        public void onFailure(Request request, int errCode, String message) {
                                            // A failed activation clears the cached RTMP config,
                                            // so the next run reads it from the device again.
                                            camera.setZendevoRtmpInfo(null);

                                            String modifyPacketNameInfo = "grantId:" + cr.get_grantID() + "|ipcMac:" + camera.getMacAddr()
                                                    + "|result:" + message;

                                            AddDeviceLogger.report(camera.getMacAddr(), "activeCloudService", modifyPacketNameInfo);
                                        }
                                    }, activatePermission).build());
                                }
                            }
                        } else {
                            camera.setZendevoRtmpInfo(zendevoRtmpInfo);
                        }
                    } else {
                        // A failed device write also clears the cache before reporting the
                        // inactive grants.
                        camera.setZendevoRtmpInfo(null);

                        if (!TextUtils.isEmpty(errCode)) {

                            for (final CloudRecordService cr : camera.getActiveGrant().getCloudRecordServiceList()) {
                                if (Constants.GRANT_STATUS_INACTIVE.equals(cr.get_grantStatus())) {
                                    ActivatePermission activatePermission = new ActivatePermission(cr.get_grantID(), camera.getMacAddr(), errCode);
                                    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, activatePermission).build());
                                }
                            }

                        }
                    }
                }

            }
        }

        // Capability values are compared and queued exactly as in compensateIpcAndCloud.
        if (productAllInfo != null) {
            if (camera.getSupportRichMedia() != CommonUtils.getRichPushFlag(camera)) {
                updateParams.put("supportRichMedia", CommonUtils.getRichPushFlag(camera) + "");
            }
            if (camera.getSupportStore() != CommonUtils.getZendevoStorageFlag(camera)) {
                updateParams.put("supportStore", CommonUtils.getZendevoStorageFlag(camera) + "");
            }
            if (camera.getAlexaSupport() != CommonUtils.supportsAlexa(camera)) {
                updateParams.put("supportAlexa", CommonUtils.supportsAlexa(camera) + "");
            }
            if (camera.getGoogleSupport() != CommonUtils.get24HStorageMode(camera)) {
                updateParams.put("supportCrv", CommonUtils.get24HStorageMode(camera) + "");
            }
        }
        // Version and product-name rules match compensateIpcAndCloud; changed values are cached
        // before the upload.
        if (devInfo != null) {
            String hardVer = devInfo.hardwareVer;
            if (!TextUtils.isEmpty(hardVer) && !hardVer.equals("-1") && !hardVer.equals(camera.getSysVersion())) {
                updateParams.put("sysVersion", hardVer);
                camera.setSysVersion(hardVer);

            }
            String appVer = devInfo.firmwareVer;
            if (!TextUtils.isEmpty(appVer) && !appVer.equals("-1") && !appVer.equals(camera.getAppVersion())) {
                updateParams.put("appVersion", appVer);
                camera.setAppVersion(appVer);
            }

            String proName = devInfo.productName;
            if (!TextUtils.isEmpty(proName) && !proName.equals("-1") && !proName.equals(camera.getProductName())) {
                updateParams.put("productName", proName);
                camera.setProductName(proName);
            }

            // Only in this variant: the device MAC replaces the cloud one when it is exactly 12
            // hex digits and differs ignoring case. Example: the same 12 digits in lower case
            // against upper case cause no change, and a value written with colons fails the
            // pattern and is ignored.
            String mac = devInfo.mac;
            Logger.info("", "当前ipc为：" + camera.getDeviceName() + " ipcMac为：" + mac + " 云上mac为：" + camera.getMacAddr());
            if (!TextUtils.isEmpty(mac) && mac.matches("^[0-9a-fA-F]{12}$")) {
                if (!mac.toUpperCase(Locale.US).equals(camera.getMacAddr().toUpperCase(Locale.US))) {
                    updateParams.put("macAddr", mac);
                    // The new MAC is cached at once, so the SD-card report later in this run
                    // already uses it.
                    camera.setMacAddr(mac);
                }
            }
        }

        // Same one-shot detection read as compensateIpcAndCloud: the flag is set before the query,
        // so a failure is not retried on this camera object.
        if (productAllInfo != null && !camera.isDetectConfigUpdated) {
            camera.isDetectConfigUpdated = true;
            MotionDetectConfig mdc = new MotionDetectConfig();
            if (EllaRaJNI.GetMotionDetectConfig(camera.getHandlerNO(), mdc) == 0) {
                Logger.debug("", "MotionDetectConfig mdc=" + new Gson().toJson(mdc) + " isDetectConfigUpdated=" + camera.isDetectConfigUpdated);
                updateParams.put("enable", mdc.enable + "");
                updateParams.put("isMoveAlarmEnable", mdc.moveAlarmEnable + "");
                updateParams.put("isPirAlarmEnable", mdc.pirAlarmEnable + "");
            }
        }

        // The collected fields, with appClientVersion and id added, go to the cloud in one
        // request; a run with no changes sends nothing.
        if (updateParams.size() > 0) {

            updateParams.put("appClientVersion", "Android_1.4.5_48");
            Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " 需要更新云上数据");
            updateParams.put("id", camera.getId());
            UpdateCloudDataRequest updateCloudDataRequest = new UpdateCloudDataRequest(updateParams);
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object result) {
                    Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " 需要更新云上数据,成功");
                }

                @Override
                public void onFailure(Request request, int errCode, String message) {
                    Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " 需要更新云上数据,失败");
                }
            }, updateCloudDataRequest).build());
        }

        // Same voice-assistant activation conditions as compensateIpcAndCloud.
        if (!camera.isSetAlexaUpdated && (Account.getInstance().isAlexaLink() || Account.getInstance().isGoogleAssistantLink()) && CommonUtils.isAlexaEnabled(camera)) {

            if (CommonUtils.isComZone()) {
                if (!TextUtils.isEmpty(Account.getInstance().getAlexaUrl())) {
                    if (AppState.alexaSwitchOn || AppState.googleSwitchOn) {
                        activateAlexa(camera);
                    }
                }
            }
        }

        // SD-card state is read and reported once per camera object, with the same size rules as
        // compensateIpcAndCloud.
        if (null == camera.getDeviceState()) {

            DevState devState = new DevState();
            Logger.debug("DeviceListAdapterController", "getDeviceState start.\nuid=" + camera.getIpcUid() + "\nhandlerNO=" + camera.getHandlerNO());
            int getDeviceStateResult = EllaRaJNI.GetDevState(camera.getHandlerNO(), devState);
            Logger.debug("DeviceListAdapterController", "getDeviceState end. result=" + getDeviceStateResult);
            if (0 == getDeviceStateResult) {
                camera.setDeviceState(devState);

                long freeSize = 0;

                if (!TextUtils.isEmpty(devState.sdFreeSpace)) {
                    freeSize = Long.parseLong(devState.sdFreeSpace);
                }
                long totalSize = 0;

                if (!TextUtils.isEmpty(devState.sdTotalSpace)) {
                    totalSize = Long.parseLong(devState.sdTotalSpace);
                }
                long reSize = 0;

                reSize = totalSize - freeSize;
                ReportSdCardInfoRequest reportSdCardInfoRequest = new ReportSdCardInfoRequest(camera.getMacAddr(), devState.sdState, freeSize > 0 ? freeSize : 0, reSize > 0 ? reSize : 0);
                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, reportSdCardInfoRequest)
                        .build());

            }

        }

        // Releases the guard; unlike compensateIpcAndCloud this variant does not call
        // syncShareInterval.
        camera.setSettingCompensation(false);
        Logger.debug("DeviceListAdapterController", camera.getDeviceName() + " compensationIPCAndCloud end");

    }


    /**
     * Only text push is compensated for an NVR: when product info enables cloud push and no write
     * has yet succeeded on this object, the push server settings are written and the outcome
     * queued as the NVR's user tag.
     */
    public static void compensateNvrAndCloud(final NVR nvr) {
        if (nvr.isSettingCompensation()) {
            Logger.debug("DeviceListAdapterController", nvr.getDeviceName() + " compenstationNVRAndCloud is already start, return.");
            return;
        }
        nvr.setSettingCompensation(true);
        com.ellara.sdk.nvr.ProductAllInfo productAllInfo = nvr.getProductAllInfo();
        if (productAllInfo == null) {
            productAllInfo = new com.ellara.sdk.nvr.ProductAllInfo();
            int result = FosNVRJNI.GetProductAllInfo(nvr.getSDKHandler(), 30000, productAllInfo);
            // Accepted when the call returns 0 and reserve[0] is not -1; otherwise productAllInfo
            // is reset to null and the push step is skipped for this run.
            if (result == 0 && productAllInfo != null && productAllInfo.reserve != null && -1 != productAllInfo.reserve[0]) {
                nvr.setProductAllInfo(productAllInfo);
            } else {
                productAllInfo = null;
            }
            Logger.debug("DeviceListAdapterController", nvr.getDeviceName() + " getProductAllInfo=" + (productAllInfo != null));

            // Called after every fresh query, whether or not the result was accepted; only the NVR
            // object is passed and nothing is read back here.
            FosNVRJNI.getNVRProductAllInfoNEW(nvr);
        }
        if (productAllInfo != null) {

            if (1 == productAllInfo.isEnableZendevoCloudPush) {
                // isSetPushConfigInfo is set only after a successful write, so a failed write is
                // retried on each later run.
                if (!nvr.isSetPushConfigInfo) {

                    Logger.debug("DeviceListAdapterController", nvr.getDeviceName() + " 需要补偿文本推送");
                    final Object[] securityParams;
                    final Object[] params;
                    // Host selection matches the camera paths: separate push and security hosts on
                    // the foreign platform, one host otherwise.
                    if (ApiUrlBuilder.cloudPlatformDomain.equals(ApiUrlBuilder.hostForeign)) {
                        securityParams = CommonUtils.parseHostAndPort("https://security-api.vendor.example", false);
                        params = CommonUtils.parseHostAndPort("https://api.vendor.example", false);
                    } else {
                        securityParams = CommonUtils.parseHostAndPort("https://api-cn.vendor.example", false);
                        params = CommonUtils.parseHostAndPort("https://api-cn.vendor.example", false);
                    }
                    final HashMap<String, Object> supportObj = new HashMap<String, Object>();
                    // As in the camera plain-push path, the security pair is always included; the
                    // foreign check below writes the same values.
                    supportObj.put("securityPort", securityParams[1]);
                    supportObj.put("securityServer", securityParams[0]);
                    supportObj.put("isEnable", 1);
                    supportObj.put("pushServer", 255);
                    supportObj.put("fosTag", Account.getInstance().getUserTag());

                    supportObj.put("server", params[0]);
                    supportObj.put("port", params[1]);
                    if (ApiUrlBuilder.cloudPlatformDomain.equals(ApiUrlBuilder.hostForeign)) {
                        supportObj.put("securityServer", securityParams[0]);
                        supportObj.put("securityPort", securityParams[1]);
                    }
                    supportObj.put("supportRichMedia", 0);

                    String jsonStr = new JSONObject(supportObj).toString();

                    boolean isSuccess = false;
                    Logger.debug("DeviceListAdapterController", "compensationIPCAndCloud 5");
                    JSONObject jb1 = CgiService.execute(nvr.getSDKHandler(), 34019, jsonStr);
                    if (jb1 != null && !jb1.isNull("ret")) {
                        try {
                            isSuccess = jb1.getString("ret").equals("0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Logger.debug("DeviceListAdapterController", nvr.getDeviceName() + " setFosPushServer结果=" + isSuccess);
                    // userTag is 2 on success; on failure it is 0 when the NVR's current
                    // hasusertag is 1, otherwise 1. Example: failure with hasusertag 1 queues 0;
                    // failure with hasusertag 2 queues 1.
                    int userTag = 1;
                    if (isSuccess) {
                        userTag = 2;
                        nvr.isSetPushConfigInfo = true;
                    } else if (nvr.getHasusertag() == 1) {
                        userTag = 0;
                    }
                    // A request is queued whether or not the value changed, and it has no
                    // callback, so the cloud outcome is not observed.
                    UpdateNvrUserTag updateNvrUserTag = new UpdateNvrUserTag(nvr, userTag);
                    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, updateNvrUserTag).build());

                }
            }
        }

        // Released on every path after the guard.
        nvr.setSettingCompensation(false);
    }

    /**
     * Builds the query fragment appended to cmd=setAlarmUnicode. Each enabled feature adds a key
     * pair ending in TL and DP whose values are the matching title and description strings passed
     * through encodeUnicode. The motion pair is always present, the other pairs depend on
     * CommonUtils feature checks, and a null camera yields an empty fragment.
     */
    private static String buildMinorLanguageParams(Camera camera) {
        if (null == camera) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        sb.append("&MDTL=");

        String MDTitle = "";
        String MDDescription = "";
        // The MDTL/MDDP pair carries the PIR texts when PIR detection is enabled and the
        // motion-detection texts otherwise; it is never omitted.
        if (CommonUtils.isPirDetectEnabled(camera)) {
            MDTitle = ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_ad_title);

            MDDescription = ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_ad_des);
        } else {
            MDTitle = ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_md_title);

            MDDescription = ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_md_des);
        }
        // Example with audio detection as the only extra feature: the result has the shape
        // &MDTL=…&MDDP=…&SDTL=…&SDDP=…, each value encoded by encodeUnicode.
        sb.append(RandomUtils.encodeUnicode(MDTitle));
        sb.append("&MDDP=");
        sb.append(RandomUtils.encodeUnicode(MDDescription));

        if (CommonUtils.isAudioDetectEnabled(camera)) {
            sb.append("&SDTL=");
            sb.append(RandomUtils.encodeUnicode(ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_sd_title)));
            sb.append("&SDDP=");
            sb.append(RandomUtils.encodeUnicode(ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_sd_des)));
        }

        if (CommonUtils.hasIoAlarm(camera)) {
            sb.append("&IOTL=");
            sb.append(RandomUtils.encodeUnicode(ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_io_title)));
            sb.append("&IODP=");
            sb.append(RandomUtils.encodeUnicode(ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_io_des)));
        }

        if (CommonUtils.isTemperatureDetectEnabled(camera)) {
            sb.append("&TDTL=");
            sb.append(RandomUtils.encodeUnicode(ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_td_title)));
            sb.append("&TDDP=");
            sb.append(RandomUtils.encodeUnicode(ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_td_des)));
        }

        if (CommonUtils.isHumidityDetectEnabled(camera)) {
            sb.append("&HDTL=");
            sb.append(RandomUtils.encodeUnicode(ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_hd_title)));
            sb.append("&HDDP=");
            sb.append(RandomUtils.encodeUnicode(ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_hd_des)));
        }

        // One HM pair covers both checks, so a camera with both features receives it once.
        if (CommonUtils.isIvDetectEnabled(camera) || CommonUtils.isHumanDetectEnabled(camera)) {
            sb.append("&HMTL=");
            sb.append(RandomUtils.encodeUnicode(ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_hm_title)));
            sb.append("&HMDP=");
            sb.append(RandomUtils.encodeUnicode(ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_hm_des)));
        }

        // Ring-bell support adds three pairs at once: BK, CL and LM keys filled from the vc, cl
        // and vm strings.
        if (CommonUtils.isRingBellEnabled(camera)) {
            sb.append("&BKTL=");
            sb.append(RandomUtils.encodeUnicode(ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_vc_title)));
            sb.append("&BKDP=");
            sb.append(RandomUtils.encodeUnicode(ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_vc_des)));

            sb.append("&CLTL=");
            sb.append(RandomUtils.encodeUnicode(ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_cl_title)));
            sb.append("&CLDP=");
            sb.append(RandomUtils.encodeUnicode(ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_cl_des)));

            sb.append("&LMTL=");
            sb.append(RandomUtils.encodeUnicode(ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_vm_title)));
            sb.append("&LMDP=");
            sb.append(RandomUtils.encodeUnicode(ZendevoApplication
                    .getInstance().getString(R.string.message_push_minor_language_vm_des)));
        }

        // The FD pair is added last and only when the OML face algorithm is supported.
        if (CommonUtils.supportsOmlFaceAlgorithm(camera)) {
            sb.append("&FDTL=");
            sb.append(RandomUtils.encodeUnicode(ZendevoApplication.getInstance().getString(
                    R.string.message_push_minor_language_fd_title)));
            sb.append("&FDDP=");
            sb.append(RandomUtils.encodeUnicode(ZendevoApplication.getInstance().getString(
                    R.string.message_push_minor_language_fd_des)));
        }
        // Keys appear in a fixed order: MD, SD, IO, TD, HD, HM, BK, CL, LM, FD, each only when its
        // check passes (MD always).
        return sb.toString();
    }


    /**
     * Reconciles the camera's alarm-push interval between the local record, the cloud filter and
     * the camera's push-interval switch. Only two combinations lead to requests; local value and
     * database are updated only from success callbacks.
     */
    private static void syncShareInterval(final Camera camera, ProductAllInfo productAllInfo, DevInfo devInfo) {
        // Skipped for cameras whose share type is SHARED, when either info object is null, or when
        // isKnownModel accepts the product name.
        if (camera.getShareType() != ESharedType.SHARED && devInfo != null && productAllInfo != null && !CommonUtils.isKnownModel(devInfo.productName)) {

            // Case A: local interval 0 and the interval switch off. The cloud value is fetched; a
            // cloud value of 0 leads to setting 180 in the cloud and then locally and in the
            // database, while any other cloud value is copied locally. Example: cloud 300 gives
            // local 300 with no cloud write.
            if (camera.getInterval() == 0 && !CommonUtils.isAlarmPushIntervalOn(camera)) {
                final GetMessageFilter getMessageFilter = new GetMessageFilter(camera.getMacAddr());
                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                    @Override
                    public void onSuccess(Request request, Object result) {
                        if (null != result) {
                            // The callback result is cast directly to int, so the request must
                            // deliver an Integer.
                            int interval = (int) result;
                            if (interval == 0) {
                                ArrayList<MessageFilter> filters = new ArrayList<>();
                                MessageFilter messageFilter = new MessageFilter(camera.getMacAddr(), 180, camera.getOemCode());
                                filters.add(messageFilter);

                                final FilterListRequest filterListRequest = new FilterListRequest(filters);
                                RequestManager.getInstance().addToQueue(RequestManager.createPlainRequest(new ResponseCallback() {
                                    @Override
                                    public void onSuccess(Request2 request, Object result) throws JSONException {

                                        // Local value and database change only after the cloud
                                        // accepted the filter; a failure leaves the interval at 0
                                        // and the same path runs again next time.
                                        camera.setInterval(180);
                                        DeviceDbHelper.updateCamera(camera);
                                    }

                                    @Override
                                    public void onFailure(Request2 request, int errCode, String message) {

                                    }
                                }, filterListRequest).build());
                            } else {
                                // A non-zero cloud interval is adopted as it is and persisted; no
                                // cloud write follows.
                                camera.setInterval(interval);
                                DeviceDbHelper.updateCamera(camera);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, int errCode, String message) {

                    }
                }, getMessageFilter).build());

            } else if (camera.getInterval() != 0 && CommonUtils.isAlarmPushIntervalOn(camera)) {
                // Case B: a non-zero local interval while the switch is on; the cloud filter is
                // set to 0 and, on success, the local value and database too. The other two
                // combinations send nothing.
                ArrayList<MessageFilter> filters = new ArrayList<>();
                MessageFilter messageFilter = new MessageFilter(camera.getMacAddr(), 0, camera.getOemCode());
                filters.add(messageFilter);
                final FilterListRequest filterListRequest = new FilterListRequest(filters);
                RequestManager.getInstance().addToQueue(RequestManager.createPlainRequest(new ResponseCallback() {
                    @Override
                    public void onSuccess(Request2 request, Object result) throws JSONException {

                        camera.setInterval(0);
                        DeviceDbHelper.updateCamera(camera);
                    }

                    @Override
                    public void onFailure(Request2 request, int errCode, String message) {

                    }
                }, filterListRequest).build());
            }
        }
    }

    /**
     * Writes server, port and alexaTag from the account to the camera, then sends the enable
     * command. Security fields are added only when AppState.securityApiEnabled is set. The
     * report at the end is sent in every case, with "time out" when there was no reply.
     */
    public static void activateAlexa(final Camera camera) {
        // Both host pairs come from the account's Alexa URLs; index 0 is the host and index 1 the
        // port.
        final Object[] securityParams;
        final Object[] params;
        securityParams = CommonUtils.parseHostAndPort(Account.getInstance().getSecurityAlexaUrl(), false);
        params = CommonUtils.parseHostAndPort(Account.getInstance().getAlexaUrl(), false);
        HashMap<String, Object> support = new HashMap<String, Object>();
        support.put("server", params[0]);
        support.put("port", params[1]);
        // securityApiEnabled decides whether the security pair is sent; parseHostAndPort has
        // already been called for it either way.
        if (AppState.securityApiEnabled) {
            support.put("securityServer", securityParams[0]);
            support.put("securityPort", securityParams[1]);
        }
        support.put("alexaTag", Account.getInstance().getAlexaTag());

        String jsonStr = new JSONObject(support).toString();
        Logger.debug("DeviceListAdapterController", "camera check handle:" + camera.checkHandle() + " data:" + jsonStr);
        // The enable command is sent only when this first write replies with ret "0"; any other
        // reply or no reply leaves isSetAlexaUpdated false, so later compensation runs call this
        // method again.
        JSONObject jb = CgiService.execute(camera.getHandlerNO(), 34037, jsonStr);
        if (jb != null && !jb.isNull("ret")) {
            try {
                if (jb.getString("ret").equals("0")) {
                    HashMap<String, Object> supportObj = new HashMap<String, Object>();
                    supportObj.put("enable", 1);
                    jsonStr = new JSONObject(supportObj).toString();
                    JSONObject configJb = CgiService.execute(camera.getHandlerNO(), 34031, jsonStr);
                    if (configJb != null && !configJb.isNull("ret") && configJb.getString("ret").equals("0")) {
                        // Set only after both writes return ret "0"; this flag is what stops the
                        // compensate methods from calling activateAlexa again.
                        camera.isSetAlexaUpdated = true;
                        Logger.debug("DeviceListAdapterController", "setAlexaConfig isSetAlexaUpdated:" + configJb.toString());
                        Logger.debug("DeviceListAdapterController", "write alexa config success...");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger.debug("DeviceListAdapterController", "setAlexaConfig jsonObject:" + jb);
        }
        // Absent security fields appear as null in the report, and the result shown is the first
        // reply, not the enable reply.
        String alexaInfoStr = "server:" + support.get("server") + "|port:" + support.get("port") + "|securityServer:" + support.get("securityServer")
                + "|securityPort:" + support.get("securityPort") + "|alexaTag:" + support.get("alexaTag")
                + "|result:" + (jb != null ? jb.toString() : "time out");
        AddDeviceLogger.report(camera.getMacAddr(), "activeCloudService", alexaInfoStr);
    }

    /**
     * 取消订阅推送
     */
    public static void unsubscribePush(final Camera camera) {
        // A null camera or one without a MAC is ignored, and the status flag is left unchanged.
        if (null == camera) {
            return;
        }
        if (TextUtils.isEmpty(camera.getMacAddr())) {
            return;
        }
        final UnsubscribePushRequest request = new UnsubscribePushRequest(camera.getMacAddr());
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                // Success sets the subscribe-status flag to false; a failure sets it to true.
                camera.setHasGetPushScribeStatus(false);
            }

            @Override
            public void onFailure(Request request, int errCode, String message) {
                camera.setHasGetPushScribeStatus(true);
            }
        }, request).build());
    }

    /**
     * 订阅推送
     */
    public static void subscribePush(final Camera camera) {
        // A null camera or one without a MAC is ignored, and the status flag is left unchanged.
        if (null == camera) {
            return;
        }
        if (TextUtils.isEmpty(camera.getMacAddr())) {
            return;
        }
        final SubscribePushRequest request = new SubscribePushRequest(camera.getMacAddr());
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                // Mirror of unsubscribePush: success sets the flag true and failure false,
                // regardless of its previous value.
                camera.setHasGetPushScribeStatus(true);
            }

            @Override
            public void onFailure(Request request, int errCode, String message) {
                camera.setHasGetPushScribeStatus(false);
            }
        }, request).build());
    }
}
