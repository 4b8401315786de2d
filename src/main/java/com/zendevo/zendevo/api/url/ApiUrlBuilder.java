/*
 * Turns each cloud operation into either a RequestSpec (an address plus form parameters) or a
 * plain GET address. The public builders go through post, postTo, get or page. post and get start
 * from authParams (accessToken and openId), lay the call's key/value pairs over them, and
 * withQuery URL-encodes the map onto {base}/api/{name}. page adds no account parameters but sets a
 * zone of com or cn. base() and postTo pass the host through resolveHost on every call, so the
 * system property, when set, takes the place of baseUrl and of any host given to apiRequestTo.
 */
package com.zendevo.zendevo.api.url;

import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.util.Crypto;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the address and parameters of every cloud call.
 *
 * A call of the cloud api "name" goes to {base}/api/name, its parameters in the query (and for a
 * POST in the form body too); web pages shown in the app are
 * {base}/h5/page. The base is baseUrl (apiHost, or cnApiHost for the CN zone). The system
 * property "zendevo.cloud.url" replaces every base address when set, so that a run can point the
 * app at another server (for example a stand-in on this machine).
 *
 * Calls made for a signed-in user carry the account's accessToken and openId.
 */
public class ApiUrlBuilder {

    /** The setting that replaces every cloud base address. */
    public static final String BASE_URL_PROPERTY = "zendevo.cloud.url";

    /**
     * Resolved once, when the class loads. If the property is already set at that point, apiHost
     * holds the property's value instead of the literal, and a property set later does not change
     * this field.
     */
    public static String apiHost = resolveHost("https://api.camcloud.example");

    /**
     * Resolved once at class load, in the same way as apiHost.
     */
    public static String cnApiHost = resolveHost("https://api.camcloud-cn.example");

    /** The base of the api calls: apiHost, or cnApiHost for the CN zone. */
    public static String baseUrl = apiHost;

    /** "ENU" or "CHS", set together with baseUrl. */
    public static String languageCode = "ENU";

    /** The api host in use, switched between the one-way and the two-way (security) host. */
    public static String currentApiUrl = resolveHost("https://api.devicecloud.example");

    /**
     * Takes currentApiUrl's value at class load. Later switches of currentApiUrl leave this field
     * as it was.
     */
    public static String globalApiUrl = currentApiUrl;

    /**
     * Resolved once at class load, like the other hosts.
     */
    public static String cnApiUrl = resolveHost("https://api.devicecloud-cn.example");

    public static String accountApiUrl = "";

    /** The access server of the account (Account.getUrl), "" until known. */
    public static String pushBaseUrl = "";

    /** The push front addresses and the alarm/store addresses, "" until fetched. */
    public static String iotBaseUrl = "";

    public static String ilksBaseUrl = "";

    public static String alarmBaseUrl = "";

    public static String storeBaseUrl = "";

    /** The cloud platform domain handed to base stations, and its port. */
    public static String hostForeign = "api.vendor.example";

    /**
     * Copies hostForeign's value at class load, so reassigning hostForeign later does not move
     * this field. Neither field goes through resolveHost.
     */
    public static String cloudPlatformDomain = hostForeign;

    public static int cloudPlatformPort = 443;

    /** Default ports of a host given without one: http and https. */
    public static int httpPort = 80;

    public static int httpsPort = 443;

    /** The setting when present, else the given host. */
    public static String resolveHost(String host) {
        // The property is read on every call, not cached. Setting it at runtime therefore changes
        // every later base() and postTo address, but not the fields already resolved at load.
        String setting = System.getProperty(BASE_URL_PROPERTY);
        // A blank or whitespace-only property counts as absent, and the given host comes back
        // unchanged.
        if (setting != null && setting.trim().length() > 0) {
            setting = setting.trim();
            while (setting.endsWith("/")) {
                setting = setting.substring(0, setting.length() - 1);
            }
            return setting;
        }
        return host;
    }

    /**
     * A full address with its scheme, host and port replaced by the setting when the setting is
     * present; otherwise the address unchanged.
     */
    public static String resolveUrl(String url) {
        if (url == null) {
            return null;
        }
        // resolveHost returns its argument when no property is set, so an empty result here means
        // there is no override.
        String setting = resolveHost("");
        if (setting.isEmpty()) {
            return url;
        }
        // An address with no "://" has no host that can be located, so it is returned as it is.
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', schemeEnd + 3);
        return setting + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    private static String base() {
        // With the property set, this returns the property whatever baseUrl holds, including after
        // a switch to the CN host.
        return resolveHost(baseUrl);
    }

    private static String encode(Object value) {
        try {
            // A null value is sent as empty text. Form encoding turns a space into '+' and '&'
            // into %26, so a value cannot split the query.
            return URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private static Map<String, String> authParams() {
        // A new map is built on each call, so each request can add keys of its own without
        // affecting the others.
        Map<String, String> params = new HashMap<>();
        Account account = Account.getInstance();
        // A missing token or openId becomes "" through text, so both keys are present even before
        // sign-in.
        params.put("accessToken", text(account.getAccessToken()));
        params.put("openId", text(account.getOpenID()));
        return params;
    }

    private static String text(Object value) {
        // Numbers and booleans become their decimal or word text: 3 gives "3" and true gives
        // "true". That is why most builders turn booleans into 1 or 0 before passing them in.
        return value == null ? "" : String.valueOf(value);
    }

    private static Map<String, String> fill(Map<String, String> params, Object... keyValues) {
        // Arguments are read as key/value pairs. The check i + 1 < length drops an unpaired last
        // key: ("a", 1, "b") puts only a=1. A key that repeats, or that equals accessToken or
        // openId, replaces the earlier value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(String.valueOf(keyValues[i]), text(keyValues[i + 1]));
        }
        return params;
    }

    private static String withQuery(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        // If the address already has a query, the first pair is joined with '&'; otherwise with
        // '?'. Every later pair uses '&'.
        char separator = url.contains("?") ? '&' : '?';
        // The map is a HashMap, so the order of the pairs in the query is unspecified.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys and values are both encoded. For example, {k: "a b"} on "h/api/x" gives
            // "h/api/x?k=a+b".
            builder.append(separator).append(encode(entry.getKey())).append('=')
                    .append(encode(entry.getValue()));
            separator = '&';
        }
        return builder.toString();
    }

    /**
     * A form call of the api on the cloud base. The parameters travel in the form and in the
     * query of the url as well, since some requests send the url alone.
     */
    private static RequestSpec post(String api, Object... keyValues) {
        // baseUrl is passed as it is and postTo resolves it, so the property override applies here
        // too.
        return postTo(baseUrl, api, keyValues);
    }

    /** A form call of the api on another base (an address the cloud handed out). */
    private static RequestSpec postTo(String host, String api, Object... keyValues) {
        // The account parameters go in first and the call's pairs on top of them, so a call pair
        // with the same key wins.
        Map<String, String> params = fill(authParams(), keyValues);
        return new RequestSpec(withQuery(resolveHost(host) + "/api/" + api, params), params);
    }

    /** The address of an api called with everything in the query. */
    private static String get(String api, Object... keyValues) {
        // Merges parameters the same way as postTo but returns only the address; the parameters
        // exist only in its query.
        return withQuery(base() + "/api/" + api, fill(authParams(), keyValues));
    }

    /** A web page of the cloud; isCom selects the non-CN edition. */
    private static String page(String name, boolean isCom, Object... keyValues) {
        // Starts from an empty map, so a web page carries no accessToken or openId unless a caller
        // passes one among its pairs.
        Map<String, String> params = fill(new HashMap<String, String>(), keyValues);
        // Set after fill, so a "zone" pair from the caller would be replaced.
        params.put("zone", isCom ? "com" : "cn");
        return withQuery(base() + "/h5/" + name, params);
    }

    /** A form call of the named cloud api with the given key/value pairs. */
    public static RequestSpec apiRequest(String api, Object... keyValues) {
        return post(api, keyValues);
    }

    /** A form call of the named api on a base address the cloud handed out. */
    public static RequestSpec apiRequestTo(String host, String api, Object... keyValues) {
        // The host can be any base address, and when the property is set it still takes that
        // host's place.
        return postTo(host, api, keyValues);
    }

    /** The address of the named api with the key/value pairs in its query. */
    public static String apiUrl(String api, Object... keyValues) {
        return get(api, keyValues);
    }

    // ---- account ----

    public static RequestSpec buildLoginRequest(String username, String password, EFosCloudZone zone) {
        // A null zone is sent as an empty zone value; otherwise the enum constant's name is sent,
        // for example "CN".
        return post("authorize", "username", username, "password", password,
                "zone", zone == null ? "" : zone.name());
    }

    public static RequestSpec buildThirdPartyLoginRequest(Map<String, String> map, String serverIp) {
        // The caller's map is merged after the spec is built, so its entries can replace
        // accessToken, openId or serverIp in the form parameters.
        RequestSpec spec = post("authorize_for_thirdparty", "serverIp", serverIp);
        if (map != null) {
            spec.params.putAll(map);
        }
        return spec;
    }

    public static RequestSpec authorizeOneClickRequest(String phoneNumber, String zone, String authorizeCode) {
        return post("oauth.authorizeOneClick", "phoneNumber", phoneNumber, "zone", zone,
                "authorizeCode", authorizeCode);
    }

    /**
     * Carries only the account pairs.
     */
    public static String userInfoUrl() {
        return get("user.get_user_info");
    }

    public static RequestSpec accountActivationEmailRequest(String userName, boolean isCom) {
        // isCom becomes "com" or "cn", the same values page uses for zone.
        return post("user.resend_activation_email", "username", userName, "zone", isCom ? "com" : "cn");
    }

    public static RequestSpec resetPasswordCodeRequest(String account) {
        return post("user.gen_resetpwd_code", "username", account);
    }

    public static RequestSpec resetPasswordRequest(String userName, String pwd, String token) {
        return post("user.resetpwd", "username", userName, "password", pwd, "token", token);
    }

    public static RequestSpec resetPasswordBySmsRequest(String phoneNo, String pwd) {
        return post("user.reset_pwd_by_sms", "phoneNo", phoneNo, "password", pwd);
    }

    public static RequestSpec sendVerificationCodeBySmsRequest(String mobile) {
        return post("oauth.send_verification_code_by_sms", "mobile", mobile);
    }

    public static RequestSpec sendCodeEmailRequest(int type, String email, String userName) {
        // type is sent as its decimal text.
        return post("user.send_code_email_request", "type", type, "email", email, "username", userName);
    }

    public static RequestSpec sendCodeForBindingEmailRequest(String userName) {
        return post("user.set_bind_relation", "username", userName);
    }

    public static String getBindRelationUrl() {
        return get("user.get_bind_relation");
    }

    public static RequestSpec setPasswordRequest(String newPwd) {
        return post("user.set_password", "password", newPwd);
    }

    public static RequestSpec deleteAccountDelay() {
        // Has no call pairs; the request holds only accessToken and openId.
        return post("delete_account_delay");
    }

    public static RequestSpec deleteRepeatedAccountRequest(String account, String password) {
        return post("user.delete_account_for_repetition", "username", account, "password", password);
    }

    public static RequestSpec updateEdmSubscribeStatus(boolean subStatus, String subEmail) {
        // subStatus is sent as 1 or 0, not as true or false.
        return post("user.update_edm_subscribe_status", "status", subStatus ? 1 : 0, "email", subEmail);
    }

    /** The ticket screen passes the typed text third and the cameras' MACs fourth. */
    public static RequestSpec feedbackEmailRequest(String email, String subject, String content, String macs) {
        return post("user.feedBackBySendEmail", "email", email, "subject", subject,
                "content", content, "macs", macs);
    }

    public static RequestSpec getUserZoneInfoRequest(String userId, boolean isVrouter) {
        // isVrouter is sent as 1 or 0.
        return post("user.get_zone_info", "userId", userId, "isVrouter", isVrouter ? 1 : 0);
    }

    public static RequestSpec buildCloudServerUrl() {
        // Same api as getSecureServerInfoRequest, but without a userId pair.
        return post("center.get_secure_serverInfo");
    }

    public static RequestSpec getSecureServerInfoRequest(String userId) {
        return post("center.get_secure_serverInfo", "userId", userId);
    }

    public static String getCloudTokenServerUrl() {
        return get("center.getSign");
    }

    public static String getCloudSystemTimeUrl() {
        return get("cloud_system.current_time");
    }

    public static RequestSpec tutkMigrateUserAuthorizedRequest(String param, int which) {
        // which is sent as decimal text.
        return post("tutkMigrate.userAuthorized", "param", param, "which", which);
    }

    public static RequestSpec reportUserBehavior(String userId, String sendJson) {
        // The whole JSON text travels as the single value "messages", encoded into the query as
        // well as the form.
        return post("user-behavior.batch_report_messages", "userId", userId, "messages", sendJson);
    }

    public static String getLastBlockIdUrl() {
        return get("user-behavior.get_last_blockId");
    }

    public static String getSupport24HUrl() {
        return get("location.ip_location_check");
    }

    public static String getSupportCrvUrl() {
        return get("location.ip_check_iscrv");
    }

    public static String getAuthenticationStateUrl() {
        return get("get_authentication_state");
    }

    public static RequestSpec getAuthenticationCodeRequest() {
        return post("get_authentication_code");
    }

    public static RequestSpec checkAuthenticationCode(String userId, String authCode) {
        return post("check_authentication_code", "userId", userId, "authCode", authCode);
    }

    public static String mqttAppClientIdUrl() {
        return get("mqttAppClientId");
    }

    // ---- push and messages ----

    public static RequestSpec jpushServerLoginRequest(String account, String uid, String jpushAlias) {
        // jpushAlias is sent under the key "alias".
        return post("jpush_login", "account", account, "uid", uid, "alias", jpushAlias);
    }

    public static RequestSpec pushLogoutRequest(String type, String token) {
        return post("fcm_logout", "type", type, "token", token);
    }

    public static String getPushSubscribeStatusUrl(String macs) {
        return get("push.subscribe_status", "macs", macs);
    }

    public static String latestMessagesUrl(long lastUpdateTime) {
        // Sent as the decimal text of the long.
        return get("push-msg.queryLatest", "lastUpdateTime", lastUpdateTime);
    }

    public static RequestSpec markRead(String msgId) {
        return post("user.mark_read", "msgId", msgId);
    }

    public static String getSystemMessageUrl() {
        return get("system_message.query");
    }

    public static String getActivityCenterMsgUrl() {
        return get("activityCenter.getActivityCenterMsg");
    }

    public static String messageFilterUrl(String mac) {
        return get("push.get_message_filter", "mac", mac);
    }

    public static String getRichMediaSecurityUrl(Object mac, Object mediaRes, Object mediaId, Object mediaPre) {
        // Each argument is an Object that goes through String.valueOf, so a number is accepted and
        // null is sent empty.
        return get("rich_media.pic", "mac", mac, "mediaRes", mediaRes, "mediaId", mediaId,
                "mediaPre", mediaPre);
    }

    public static String getRichMediaSecurityUrlWithSize(Object mac, Object mediaRes, Object mediaId,
            Object mediaPre, Object mediaSize) {
        // The same as getRichMediaSecurityUrl, plus mediaSize.
        return get("rich_media.pic", "mac", mac, "mediaRes", mediaRes, "mediaId", mediaId,
                "mediaPre", mediaPre, "mediaSize", mediaSize);
    }

    // ---- devices ----

    public static String allDevicesUrl() {
        return get("user_device.list");
    }

    public static RequestSpec buildAddCameraRequest(Camera camera, boolean isChangeName) {
        // The camera's fields are joined by hand into one form-encoded string, each value encoded
        // and changeName written as 1 or 0.
        String data = "ipcUid=" + encode(camera.getIpcUid())
                + "&macAddr=" + encode(camera.getMacAddr())
                + "&username=" + encode(camera.getUsername())
                + "&password=" + encode(camera.getPassword())
                + "&deviceName=" + encode(camera.getDeviceName())
                + "&productName=" + encode(camera.getProductName())
                + "&changeName=" + (isChangeName ? 1 : 0);
        // The spec is built with only the account pairs; the camera data is added afterwards as
        // one encrypted value.
        RequestSpec spec = post("user_ipc_setting_v2_0.add");
        try {
            // The string is encrypted with the account's auto encrypt key, and the result is
            // stored under encryptData in the form parameters only, since the address is already
            // built.
            spec.params.put("encryptData", Crypto.encrypt(Account.getInstance().getAutoEncryptKey(), data));
        } catch (GeneralSecurityException e) {
            spec.params.put("encryptData", "");
        }
        return spec;
    }

    public static RequestSpec modifyDeviceRequest(Camera camera, String extra) {
        // The camera's getId is sent as id, and extra is passed through as given.
        return post("user_ipc_setting_v2_0.update", "id", camera.getId(), "macAddr", camera.getMacAddr(),
                "deviceName", camera.getDeviceName(), "username", camera.getUsername(),
                "password", camera.getPassword(), "extra", extra);
    }

    public static RequestSpec buildDeleteDeviceRequest(String deviceId) {
        return post("user_ipc_setting.del", "id", deviceId);
    }

    public static RequestSpec updateDeviceName(String deviceId, String newDevName, String fullPath,
            String nvrFullPath) {
        return post("user_ipc_setting_v2_0.update_name", "id", deviceId, "deviceName", newDevName,
                "fullPath", fullPath, "nvrFullPath", nvrFullPath);
    }

    public static RequestSpec buildUpdateDeviceNameRequest(String ipcUid, String customName, String customRegion) {
        return post("user_ipc_setting_v2_0.update_smart_device_name_and_region", "ipcUid", ipcUid,
                "customName", customName, "customRegion", customRegion);
    }

    public static RequestSpec updateIpcHasUserTag(Object cameraId, String userTag) {
        // cameraId is an Object and is sent through String.valueOf.
        return post("user_ipc_setting_v2_0.update_hasusertag", "id", cameraId, "hasusertag", userTag);
    }

    public static RequestSpec updateLowPowerDeviceRequest(String uid) {
        return post("user_ipc_setting_v2_0.update_low_power", "ipcUid", uid);
    }

    public static RequestSpec buildSetAudioRequest(String uid, int mute) {
        // mute is sent as decimal text.
        return post("user_ipc_setting_v2_0.set_audio", "ipcUid", uid, "mute", mute);
    }

    public static String checkBeforeDeleteUrl(String mac) {
        return get("fcmall.check_before_delete", "mac", mac);
    }

    public static String checkBindDeviceUrl(String uid) {
        return get("bindDeviceCheckIsBound", "uid", uid);
    }

    public static RequestSpec buildBindTokenRequest() {
        return post("bindDeviceGetToken");
    }

    public static String getDeviceInfoUrl(String uid) {
        return get("queryDeviceInfo", "uid", uid);
    }

    public static String migratedUidUrl(String mac) {
        return get("device.get_migrated_uid", "mac", mac);
    }

    public static String getRepeatUidRecordsUrl(int page, long lastupdate) {
        // page and lastupdate are sent as decimal text.
        return get("device.get_repeat_uid_records", "page", page, "lastupdate", lastupdate);
    }

    public static RequestSpec reportSdCardInfo(String serverUid, int status, long total, long used) {
        // serverUid is sent under the key "uid".
        return post("update_sd_card_info", "uid", serverUid, "status", status, "total", total, "used", used);
    }

    public static String getStorageInfoUrl(String mac) {
        return get("permission.query_storage_info", "mac", mac);
    }

    public static RequestSpec buildAllCopyrightContentRequest(String mac) {
        return post("device_debug.get_all_copyright_content", "mac", mac);
    }

    public static RequestSpec buildAllStatusRequest() {
        return post("device_debug.app_get_all_status");
    }

    public static RequestSpec buildAppFirmwareRequest(String deviceUid) {
        return post("device_debug.app_get_firmware", "uid", deviceUid);
    }

    public static RequestSpec silentUpgradeRequest(String isEnable, String devId) {
        // isEnable is sent as the text passed in, not turned into 1 or 0.
        return post("device.update_silent_upgrade", "enable", isEnable, "deviceId", devId);
    }

    public static String querySmartSwitchStatusUrl(String mac) {
        return get("smart_service.query_switch_status", "mac", mac);
    }

    public static String getAllSmartSwitchUrl() {
        return get("function_switch.get_all_smart_switch");
    }

    public static String getFunctionSwitchStatusUrl() {
        return get("function_switch.get_function_switch_status");
    }

    public static RequestSpec buildBanlistPopupRequest(int popup) {
        return post("function_banlist.switch_popup", "popup", popup);
    }

    public static String getAlexaSkillEnableStatusUrl() {
        return get("alexa.skillEnableStatus");
    }

    public static RequestSpec getDeviceFaceSettingRequest(String macAddr) {
        // macAddr is sent under the key "mac".
        return post("GetDeviceFaceSettingInfo", "mac", macAddr);
    }

    public static String getPedestrianDetectLicenseStatusUrl(String uid, String mac) {
        return get("pedestrian_detect.getLicenseStatus", "uid", uid, "mac", mac);
    }

    // ---- presets ----

    public static String getPresetClearUrl(String uid, String preId) {
        // A GET address, so the preset id travels only in the query.
        return get("user_ipc_setting_v3_0.preset.clear", "uid", uid, "preId", preId);
    }

    public static String savePresetUrl(String mac, String fileName, String name) {
        return get("user_ipc_setting_v3_0.preset.save", "mac", mac, "fileName", fileName, "name", name);
    }

    // ---- firmware ----

    public static String getFirmwareLatestUrl(String productName, String uid, int hwMajor, int hwMinor,
            int hwBuild, int fwMajor, int fwMinor, int fwBuild, int fwPatch, Object oemCode) {
        return get("firmware.latest", "productName", productName, "uid", uid,
                "hardwareVersion", hwMajor + "." + hwMinor + "." + hwBuild,
                "firmwareVersion", fwMajor + "." + fwMinor + "." + fwBuild + "." + fwPatch,
                "oemCode", oemCode);
    }

    public static RequestSpec saveFirmwareDownloadInfo(String productName, String mac, int status,
            int hwMajor, int hwMinor, int hwBuild, int fwMajor, int fwMinor, int fwBuild, int fwPatch) {
        // Uses the same version formats as getFirmwareLatestUrl, plus the status as decimal text.
        return post("firmware.save_download_info", "productName", productName, "mac", mac, "status", status,
                "hardwareVersion", hwMajor + "." + hwMinor + "." + hwBuild,
                "firmwareVersion", fwMajor + "." + fwMinor + "." + fwBuild + "." + fwPatch);
    }

    public static String nvrFirmwareVersionUrl(String model, String firmwareVersion) {
        return get("firmware.nvr-upgrade", "model", model, "firmwareVersion", firmwareVersion);
    }

    // ---- base stations, NVRs, gateways ----

    public static RequestSpec buildAddBaseStationRequest(BaseStation station) {
        // Only the station's MAC and name are sent.
        return post("user_bpi.addBpi", "macAddr", station.getMacAddr(), "deviceName", station.getDeviceName());
    }

    public static RequestSpec buildUpdateChannelListRequest(BaseStation station) {
        return post("user_bpi.updateChannelList", "macAddr", station.getMacAddr());
    }

    public static RequestSpec updateBpiInfo(BaseStation station, Map<String, String> props) {
        // props is merged after the spec is built, so an entry can replace macAddr or the account
        // pairs in the form parameters.
        RequestSpec spec = post("user_bpi.updateBpiInfo", "macAddr", station.getMacAddr());
        if (props != null) {
            spec.params.putAll(props);
        }
        return spec;
    }

    public static String getValidGrantUrl(String mac) {
        return get("permission.query_ipc", "mac", mac);
    }

    public static RequestSpec buildAddNvrRequest(NVR nvr) {
        return post("user_nvr.add", "macAddr", nvr.getMacAddr(), "deviceName", nvr.getDeviceName());
    }

    public static RequestSpec deleteNvrRequest(Object nvrId) {
        return post("user_nvr.del", "id", nvrId);
    }

    public static RequestSpec updateNvrName(NVR nvr, String name, int count) {
        // The NVR's getNVRId is sent as id, and count under channelCount.
        return post("user_nvr.update_name", "id", nvr.getNVRId(), "deviceName", name, "channelCount", count);
    }

    public static RequestSpec updateNvrUserRequest(NVR nvr, String nvrUser, String nvrPasswd) {
        return post("user_nvr.update", "id", nvr.getNVRId(), "username", nvrUser, "password", nvrPasswd);
    }

    public static RequestSpec updateNvrHasUserTag(Object nvrId, String tagValue) {
        return post("user_nvr.update_hasusertag", "id", nvrId, "hasusertag", tagValue);
    }

    public static RequestSpec deleteDeviceRequest(String deviceId) {
        return post("deleteDevice", "deviceId", deviceId);
    }

    public static RequestSpec searchGatewayMode(String uid) {
        return post("gateway.search_mode", "uid", uid);
    }

    public static RequestSpec addGatewayExtraInfoRequest(String gatewayId, String gatewayPassword,
            String moduleOneEndPoints, Object detectors, Object deleteEndPoints) {
        // detectors and deleteEndPoints are Objects and are sent through String.valueOf.
        return post("add_gw_extra_info", "gatewayId", gatewayId, "password", gatewayPassword,
                "moduleOneEndPoints", moduleOneEndPoints, "detectors", detectors,
                "deleteEndPoints", deleteEndPoints);
    }

    public static RequestSpec addSubExtraInfoRequest(String gwDeviceId, String subDeviceId) {
        return post("add_sub_extra_info", "gwDeviceId", gwDeviceId, "subDeviceId", subDeviceId);
    }

    public static String getGwOnlineStatusUrl(String deviceMac) {
        return get("queryGwOnlineStatus", "mac", deviceMac);
    }

    public static String getLanguageUrl(String uid) {
        return get("queryLanguage", "uid", uid);
    }

    public static String alarmCallsUrl(String dst) {
        return get("queryAlarmCalls", "dst", dst);
    }

    public static String getDefenseDelayTimeUrl(String dst) {
        return get("queryDefenseDelayTime", "dst", dst);
    }

    public static String getDefenseSettingUrl(String uid) {
        return get("queryDefenseSetting", "uid", uid);
    }

    public static RequestSpec buildSetDefenseSettingRequest(String deviceId, String cameraId, String value,
            int type, int status) {
        // type and status are sent as decimal text.
        return post("setDefenseSetting", "deviceId", deviceId, "cameraId", cameraId, "value", value,
                "type", type, "status", status);
    }

    public static String deleteDefenseSettingUrl(int id) {
        // A GET address, so the id travels only in the query.
        return get("deleteDefenseSetting", "id", id);
    }

    public static RequestSpec buildSetDefenseAlarmDurationRequest(String esn, int duration) {
        return post("setDefenseAlarmDuration", "esn", esn, "duration", duration);
    }

    public static RequestSpec updateDefenseFlagRequest(int target, int open) {
        return post("updateDefenseFlag", "target", target, "open", open);
    }

    public static String getDeviceDefenseStateUrl(String deviceId) {
        return get("deviceStatusLastTime", "deviceId", deviceId);
    }

    // ---- IoT ----

    public static RequestSpec deleteIotCameraRequest(String cameraId) {
        // cameraId is sent under the key "ivid".
        return post("iot_app.delete", "ivid", cameraId);
    }

    public static String getDevPropertiesUrl(String ivid) {
        return get("iot_app.get_dev_properties", "ivid", ivid);
    }

    public static RequestSpec buildSetDevPropertiesRequest(String serialNum, String deviceExtra) {
        // serialNum is sent as ivid and deviceExtra as properties.
        return post("iot_app.set_dev_properties", "ivid", serialNum, "properties", deviceExtra);
    }

    public static RequestSpec setIotDevicePropertyRequest(String deviceId, String type, String value) {
        return post("setIotDeviceProperty", "deviceId", deviceId, "type", type, "value", value);
    }

    public static RequestSpec iotDeviceReboot(String uid) {
        return post("iotDeviceReboot", "uid", uid);
    }

    public static RequestSpec iotDeviceFunctionCall(String uid, String functionName) {
        return post("iotDeviceReboot", "uid", uid, "function", functionName);
    }

    public static String getIotUpgradeInfoUrl(String deviceId) {
        return get("upgradeInfo", "deviceId", deviceId);
    }

    public static String appIotFirmwareUpgradeUrl(String appKey, String token, String thirdCode) {
        return get("iot_app.app_iot_firmware_upgrade", "appKey", appKey, "token", token, "thirdCode", thirdCode);
    }

    public static String queryFirmwareUpgradeInfoUrl(String version, String fwVersion, String typeNo) {
        return get("iot_app.query_iot_firmware_upgrade_info", "version", version, "fwVersion", fwVersion,
                "typeNo", typeNo);
    }

    public static String queryFirmwareUpgradeStatusUrl(String productKey, String ivid) {
        return get("iot_app.query_iot_firmware_upgrade_status", "productKey", productKey, "ivid", ivid);
    }

    public static String queryIpcSubdeviceUrl(String ivid) {
        return get("iot_app.query_ipc_subdevice", "ivid", ivid);
    }

    public static String querySharedIpcSubdeviceUrl(String ivid, String parentMac) {
        // The same api as queryIpcSubdeviceUrl, with parentMac added.
        return get("iot_app.query_ipc_subdevice", "ivid", ivid, "parentMac", parentMac);
    }

    public static String queryIotRuleUrl() {
        return get("smart_ctrl_app.query_iot_rule");
    }

    public static RequestSpec addIotRuleRequest(String rule) {
        return post("smart_ctrl_app.add_iot_rule", "rule", rule);
    }

    public static RequestSpec updateIotRuleRequest(String iotUid, String ruleInfo) {
        // iotUid is sent under the key "ruleId".
        return post("smart_ctrl_app.update_iot_rule", "ruleId", iotUid, "rule", ruleInfo);
    }

    public static RequestSpec updateIotRuleStatusRequest(String iotUid, int status) {
        return post("smart_ctrl_app.update_iot_rule_status", "ruleId", iotUid, "status", status);
    }

    public static RequestSpec saveRuleEngineRequest(String jsonParams) {
        // saveRuleEngineRequest, startRuleEngineRequest and stopRuleEngineRequest all send the
        // JSON under "rule" and differ only in the api name.
        return post("saveRuleEngine", "rule", jsonParams);
    }

    public static RequestSpec startRuleEngineRequest(String jsonParams) {
        return post("startRuleEngine", "rule", jsonParams);
    }

    public static RequestSpec stopRuleEngineRequest(String jsonParams) {
        return post("stopRuleEngine", "rule", jsonParams);
    }

    // ---- sharing ----

    public static RequestSpec shareDeviceRequest(String deviceId, String shareUser) {
        return post("share-device.share", "deviceId", deviceId, "shareUser", shareUser);
    }

    /** ShareToUser's callers pass the invitee's account, the invitee's name and the camera's MAC, in that order. */
    public static RequestSpec buildShareDeviceRequest(String shareUser, String name, String mac, boolean live,
            boolean playBack, int shareTimeType, String userAlias, String timeZone) {
        // The mac is sent under deviceId, and live and playBack are sent as 1 or 0.
        return post("share-device.add-shareuser", "deviceId", mac, "shareUser", shareUser, "name", name,
                "live", live ? 1 : 0, "playBack", playBack ? 1 : 0, "shareTimeType", shareTimeType,
                "userAlias", userAlias, "timeZone", timeZone);
    }

    public static RequestSpec buildAddShareUserRequest(String bindUid, String macAddr) {
        // The same api as buildShareDeviceRequest, but with the keys bindUid and mac.
        return post("share-device.add-shareuser", "bindUid", bindUid, "mac", macAddr);
    }

    public static RequestSpec deleteShareUserRequest(String deviceId, String userId) {
        return post("share-device.delete-shareuser", "deviceId", deviceId, "userId", userId);
    }

    public static RequestSpec deleteSharedCameraRequest(String uid) {
        return post("share-device.delete-sharedCamera", "uid", uid);
    }

    public static RequestSpec buildSetupShareExpireTimeRequest(String deviceId, int expiretime) {
        return post("share-device.setup-expiretime", "deviceId", deviceId, "expiretime", expiretime);
    }

    public static String getCameraShareInfoUrl(String ipcUid, String ipcMac) {
        // ipcMac is sent under the key "mac".
        return get("share-device.getSharedCamerInfo", "ipcUid", ipcUid, "mac", ipcMac);
    }

    public static String getSharedDevicePermissionUrl(String devInfo, String shareUid) {
        return get("share-device.getSharedDevicePermission", "device", devInfo, "shareUid", shareUid);
    }

    public static String genInvitationQrCodeUrl(String deviceId, String shareCode, int shareType, String userAlias) {
        // shareType is sent as decimal text.
        return get("share-device.genQrCode", "deviceId", deviceId, "shareCode", shareCode,
                "shareType", shareType, "userAlias", userAlias);
    }

    public static RequestSpec acceptInvitationByQrCodeRequest(String qrcode) {
        return post("share-device.acceptByQrCode", "qrcode", qrcode);
    }

    public static RequestSpec invitationFamilyMemberRequest(String shareId) {
        return post("share-user.accept", "shareId", shareId);
    }

    public static RequestSpec cancelFamilyInvitation(String labelId, String userId) {
        return post("share-user.cancel", "labelId", labelId, "userId", userId);
    }

    public static String getFamilyMemberShieldUrl() {
        return get("share-user.get_member_shield");
    }

    // ---- cloud service, grants, purchase ----

    public static String buildCurrentServiceUrl(String mac) {
        return get("fcmall.get_current_service", "mac", mac);
    }

    public static String multiCurrentServiceUrl(String mac) {
        return get("fcmall.get_multi_current_service", "mac", mac);
    }

    public static String getValidSerialUrl(String manufactoryId) {
        return get("fcmall.get_valid_serial", "manufactoryId", manufactoryId);
    }

    public static String getCloudServerOpenUrl(String mac, boolean all) {
        // all is sent as 1 or 0.
        return get("permission.query_group", "mac", mac, "all", all ? 1 : 0);
    }

    public static String getValidActiveGrantDataUrl() {
        return get("permission.query_user_ipcs_valid");
    }

    public static String notActiveGrantUrl() {
        return get("permission.query_user_not_active");
    }

    public static String cloudServiceExpireTimeUrl(String ipcUid, String ipcMac) {
        return get("permission.query_store_expire_time", "ipcUid", ipcUid, "mac", ipcMac);
    }

    public static RequestSpec buildGrantPermissionRequest(String uid, String mail) {
        // The same api as buildGrantPermissionExceptionRequest, without ipcName.
        return post("permission.active", "uid", uid, "mail", mail);
    }

    public static RequestSpec buildGrantPermissionExceptionRequest(String uid, String mail, String ipcName) {
        // The same api as buildGrantPermissionRequest, with ipcName added.
        return post("permission.active", "uid", uid, "mail", mail, "ipcName", ipcName);
    }

    public static RequestSpec buildFreePermissionActiveRequest(String mac, String pushToken) {
        return post("permission.active_free", "mac", mac, "pushToken", pushToken);
    }

    public static RequestSpec activateCouponRequest(long serviceSystemTime, String uid, String couponCode) {
        // serviceSystemTime is sent under the key "time".
        return post("coupon.couponGrant", "time", serviceSystemTime, "uid", uid, "couponCode", couponCode);
    }

    public static RequestSpec buildPurchaseResultRequest(String total, String price) {
        return post("fcmall.app_purchaseDoPay_result", "total", total, "price", price);
    }

    public static String getBindCardDetailUrl(String iccid) {
        return get("data_card.get_bind_card", "iccid", iccid);
    }

    // ---- cloud video and reviews ----

    public static String getRecordDateUrl(String deviceId, String mac, boolean supportKvs) {
        // supportKvs is sent as 1 or 0.
        return get("record.date.query", "deviceId", deviceId, "mac", mac, "supportKvs", supportKvs ? 1 : 0);
    }

    public static String getCloudVideoUrl(String cameraUid, String recordId, FosVideo video, boolean supportKvs) {
        // A null video sends an empty startTime instead of failing.
        return get("record.play", "uid", cameraUid, "recordId", recordId,
                "startTime", video == null ? "" : video.getStartTime(), "supportKvs", supportKvs ? 1 : 0);
    }

    public static String getCloudVideoDownloadUrl(String mac, String recordId, FosVideo video, boolean original) {
        // original is sent as 1 or 0, and a null video gives an empty startTime.
        return get("record.download", "mac", mac, "recordId", recordId,
                "startTime", video == null ? "" : video.getStartTime(), "original", original ? 1 : 0);
    }

    public static String deleteCloudVideoUrl(String deviceUid, long startTime, long endTime) {
        // The start and end times are sent as decimal text.
        return get("record.delete", "uid", deviceUid, "startTime", startTime, "endTime", endTime);
    }

    public static String getSmartReviewDownloadUrl(String uid, String dateTime, long dateMillsTime) {
        // dateTime is sent under "date" and dateMillsTime under "time".
        return get("dailyreview.download", "uid", uid, "date", dateTime, "time", dateMillsTime);
    }

    public static String getReviewCoverUrl() {
        // Unlike get, this adds no account parameters and no query: it is only the resolved base
        // plus the api path.
        return base() + "/api/dailyreview.cover";
    }

    public static String getRekognitionQueryUrl() {
        return get("rekognition.query_base_face");
    }

    public static RequestSpec getAiFacePositionByMediaId(String uid, String mediaId) {
        return post("getFacePositionByMediaId", "uid", uid, "mediaId", mediaId);
    }

    public static RequestSpec updateFaceLabelRequest(String faceId, String name) {
        return post("queryImageBaseInfo", "faceId", faceId, "name", name);
    }

    public static RequestSpec deleteBaseFaceRequest(String faceId) {
        return post("queryImageBaseInfo", "faceId", faceId, "delete", 1);
    }

    // ---- SOS ----

    public static String querySosInfoUrl() {
        return get("user.query_sos_info");
    }

    public static String deleteSosInfoUrl(int loudSpeakerEnable) {
        // A GET address, with the flag only in the query.
        return get("user.delete_sos_info", "loudSpeakerEnable", loudSpeakerEnable);
    }

    public static String mergeSosInfoUrl(String mergeTo, String sosId, int type) {
        return get("user.merge_sos_info", "mergeTo", mergeTo, "sosId", sosId, "type", type);
    }

    // ---- ads, popups, praise ----

    public static String openingScreenAdUrl() {
        return get("adver.opening_screen");
    }

    public static String getBannerAdUrl() {
        return get("adver.home_banner");
    }

    public static RequestSpec getHomePopupRequest() {
        return post("adver.home_popup");
    }

    public static String buildPopupSuccessCallbackUrl(int popupType, int progId, Camera camera) {
        // A null camera sends an empty mac.
        return get("adver.popup_success", "popupType", popupType, "progId", progId,
                "mac", camera == null ? "" : camera.getMacAddr());
    }

    public static String getPraiseUrl() {
        return get("adver.getPraise");
    }

    // ---- web pages ----

    public static String getTermsOfServiceUrl(boolean isCom) {
        // Gives {base}/h5/terms_of_service?zone=com, or zone=cn when isCom is false.
        return page("terms_of_service", isCom);
    }

    public static String getPrivacyNoticeUrl(boolean isCom) {
        return page("privacy_notice", isCom);
    }

    public static String getPrivacyProtocolUrlByRegion(boolean isCom) {
        return page("privacy_protocol", isCom);
    }

    public static String getRegisterAgreementUrl(boolean isCom) {
        return page("register_agreement", isCom);
    }

    public static String getMonthlyPackageUrl(boolean isCom) {
        return page("monthly_package", isCom);
    }

    public static String mailSubscribeUrl(boolean isCom) {
        return page("mail_subscribe", isCom);
    }

    public static String getAppIntroUrl(boolean isCom) {
        return page("app_intro", isCom);
    }

    public static String getPresetIntroUrl(boolean isCom) {
        return page("preset_intro", isCom);
    }

    public static String getUnusedFreeServiceUrl(boolean isCom) {
        // The token is passed as a pair because page adds no account parameters; a null token is
        // sent empty.
        return page("unused_free_service", isCom, "accessToken", Account.getInstance().getAccessToken());
    }

    public static String getShareInvitationUrl(boolean isCom, String qrCodeContent) {
        // The form DeviceCaptureActivity.handleScanResult reads: the zone's mobile host, the id as token.
        return withQuery((isCom ? "https://www.region-two.example" : "https://www.region-one.example")
                + "/mobile/share_invitation", fill(new HashMap<String, String>(), "token", qrCodeContent));
    }

    public static String getAiFacePurchaseUrl(boolean isCom, String deviceName, String mac) {
        // Like getUnusedFreeServiceUrl, the account token is passed as a pair of its own.
        return page("ai_face_purchase", isCom, "deviceName", deviceName, "mac", mac,
                "accessToken", Account.getInstance().getAccessToken());
    }

    public static String buildOrderPaymentUrl(String userToken, String deviceName, String mac, Object oemCode) {
        // isCom is fixed to true, so the zone is always com. The token sent is the userToken
        // argument, not the account's.
        return page("order_payment", true, "token", userToken, "deviceName", deviceName, "mac", mac,
                "oemCode", oemCode);
    }

    public static String getH5ActivityUrl(Camera camera, int type) {
        // Uses get, not page, so it carries the account parameters and sits under /api/ instead of
        // /h5/.
        return get("activity.h5", "mac", camera == null ? "" : camera.getMacAddr(), "type", type);
    }

    public static String getDirectActivityCenterUrl(String url) {
        // Adds only accessToken, without openId. The given address is used whole, not passed
        // through resolveHost.
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", text(Account.getInstance().getAccessToken()));
        return withQuery(url == null ? "" : url, params);
    }

    private static boolean isComCountry(RegisterCountry country) {
        // A null country counts as com. Otherwise the result is com unless the country's zone maps
        // to CN.
        return country == null || EFosCloudZone.getZoneOf(country.getZone()) != EFosCloudZone.CN;
    }

    public static String getRegisterCountryProtocolUrl(RegisterCountry country) {
        // The same page as getRegisterAgreementUrl, with the zone taken from the country.
        return page("register_agreement", isComCountry(country));
    }

    public static String getPrivacyProtocolUrlForCountry(RegisterCountry country) {
        // The same page as getPrivacyProtocolUrlByRegion, with the zone taken from the country.
        return page("privacy_protocol", isComCountry(country));
    }

    public static String zoneMailSubscribeUrl(RegisterCountry country) {
        // The same page as mailSubscribeUrl, with the zone taken from the country.
        return page("mail_subscribe", isComCountry(country));
    }
}
