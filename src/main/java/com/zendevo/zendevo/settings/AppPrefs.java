/*
 * Maps each app setting to a fixed string key in a preference store, reading and writing through
 * the readX and writeX helpers inherited from BasePrefs. Most accessors come in getter and setter
 * pairs that must use identical key literals. Several keys are built by appending a device id,
 * product, suffix, user name or the current account's user tag, so one setting holds separate
 * values per device or per account. A group of alias methods near the end delegates to other
 * accessors and so shares their keys. Account-scoped accessors consult Account.getInstance(), so
 * their results depend on which account is current at call time.
 */
package com.zendevo.zendevo.settings;

import android.content.Context;
import android.text.TextUtils;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.util.AccountUtils;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;

/**
 * Typed app preferences facade.
 */
public class AppPrefs extends BasePrefs {

    /**
     * Hands the context to BasePrefs, whose read and write helpers every accessor below calls;
     * this class keeps no fields of its own.
     */
    public AppPrefs(Context context) {
        super(context);
    }
    /**
     * The token, login, zone, beta and encryption-key accessors take their key names from PrefKeys
     * rather than literals, so each getter and setter pair matches because both name the same
     * constant.
     */
    public String getAccessToken() {
        return readString(PrefKeys.accessTokenKey);
    }

    public void setAccessToken(String accessToken) {
        writeString(PrefKeys.accessTokenKey, accessToken);
    }

    public String getRefreshToken() {
        return readString(PrefKeys.refreshTokenKey);
    }

    public void setRefreshToken(String refreshToken) {
        writeString(PrefKeys.refreshTokenKey, refreshToken);
    }

    /**
     * -1 is the default passed in, which keeps it distinct from a stored 0.
     */
    public int getTokenExpires() {
        return readIntOrDefault(PrefKeys.tokenExpiresKey, -1);
    }

    public void setTokenExpires(int tokenExpires) {
        writeInt(PrefKeys.tokenExpiresKey, tokenExpires);
    }

    /**
     * Login state defaults to false and is a separate entry from "has_login_app" read by
     * hasLoginApp, so the two flags can differ.
     */
    public boolean isLoggedIn() {
        return readBoolean(PrefKeys.isLoginKey, false);
    }

    public void setLogin(boolean isLogin) {
        writeBoolean(PrefKeys.isLoginKey, isLogin);
    }

    public String getCurrentZone() {
        return readString(PrefKeys.currentZoneKey);
    }

    public void setCurrentZone(String zoneName) {
        writeString(PrefKeys.currentZoneKey, zoneName);
    }

    /**
     * Beta status is kept as a string and defaults to "0" rather than an empty string.
     */
    public String getBetaStatus() {
        return readStringOrDefault(PrefKeys.betaStatusKey, "0");
    }

    public void setBetaStatus(String status) {
        writeString(PrefKeys.betaStatusKey, status);
    }

    /**
     * Pairs with setUserName through the literal "sp_username"; getUserId further down pairs with
     * setUserId through "sp_userid".
     */
    public String getUserName() {
        return readString("sp_username");
    }

    public String getAutoEncryptKey() {
        return readString(PrefKeys.autoEncryptKey);
    }

    public void setAutoEncryptKey(String key) {
        writeString(PrefKeys.autoEncryptKey, key);
    }

    public void setUserId(String userId) {
        writeString("sp_userid", userId);
    }

    public void setUserName(String userName) {
        writeString("sp_username", userName);
    }

    /**
     * The key literals "NewFuntion" and "NewFuntionDialog" must stay exactly as written, since
     * stored values are looked up by that exact text.
     */
    public void setNewFuntion(boolean isNewFuntion) {
        writeBoolean("NewFuntion", isNewFuntion);
    }

    public void setNewFuntionDialog(boolean isNewFuntionDialog) {
        writeBoolean("NewFuntionDialog", isNewFuntionDialog);
    }

    public boolean isGoogleAssistantLink() {
        return readBoolean("GoogleAssistantLink", false);
    }

    public void setGoogleAssistantLink(boolean googleAssistantLink) {
        writeBoolean("GoogleAssistantLink", googleAssistantLink);
    }

    public boolean isAlexaLink() {
        return readBoolean("AlexaLink", false);
    }

    public void setAlexaLink(boolean alexaLink) {
        writeBoolean("AlexaLink", alexaLink);
    }

    public boolean isPraiseGuide() {
        return readBoolean("PraiseGuide", false);
    }

    public void setPraiseGuide(boolean praiseGuide) {
        writeBoolean("PraiseGuide", praiseGuide);
    }

    public void setAddDeviceGuide(boolean addDeviceGuide) {
        writeBoolean("AddDeviceGuide", addDeviceGuide);
    }

    public void setSmartServiceReddotTip(boolean smartServiceReddotTip) {
        writeBoolean("isSmartServiceReddotTip", smartServiceReddotTip);
    }

    public boolean isTimelineColorUpdateNote() {
        return readBoolean("timeline_color_update_note", false);
    }

    /**
     * Takes no argument and writes true, so it can set this flag but not clear it.
     */
    public void setTimelineColorUpdateNote() {
        writeBoolean("timeline_color_update_note", true);
    }

    /**
     * The account profile strings below default to "" and gender to 0, unlike getCloudUsername or
     * getUserId, which call readString with no explicit default.
     */
    public String getAccountPhoneNo() {
        return readStringOrDefault("accountphoneno", "");
    }

    public void setAccountPhoneNo(String accountPhoneNo) {
        writeString("accountphoneno", accountPhoneNo);
    }

    public String getAccountEmail() {
        return readStringOrDefault("accountemail", "");
    }

    public void setAccountEmail(String accountEmail) {
        writeString("accountemail", accountEmail);
    }

    public String getAccountNickname() {
        return readStringOrDefault("accountnickname", "");
    }

    public void setAccountNickname(String accountNickname) {
        writeString("accountnickname", accountNickname);
    }

    public String getAccountRealName() {
        return readStringOrDefault("accountrealname", "");
    }

    public void setAccountRealName(String accountRealName) {
        writeString("accountrealname", accountRealName);
    }

    public int getAccountGender() {
        return readIntOrDefault("accountgender", 0);
    }

    public void setAccountGender(int accountGender) {
        writeInt("accountgender", accountGender);
    }

    public String getAccountThirdAccount() {
        return readStringOrDefault("accountthirdAccount", "");
    }

    public void setAccountThirdAccount(String accountThirdAccount) {
        writeString("accountthirdAccount", accountThirdAccount);
    }

    /**
     * The cloud username and password accessors use readString, so an absent entry yields whatever
     * readString returns rather than an explicit default.
     */
    public String getCloudUsername() {
        return readString("cloudusername");
    }

    public void setCloudUsername(String username) {
        writeString("cloudusername", username);
    }

    public String getCloudPassword() {
        return readString("cloudpwd");
    }

    public void setCloudPassword(String password) {
        writeString("cloudpwd", password);
    }

    public String getCountryCode() {
        return readStringOrDefault("countrycode", "");
    }

    public void setCountryCode(String countryCode) {
        writeString("countrycode", countryCode);
    }

    public String getBindingPhoneNo() {
        return readStringOrDefault("bindingphoneNo", "");
    }

    public void setBindingPhoneNo(String bindingPhoneNo) {
        writeString("bindingphoneNo", bindingPhoneNo);
    }

    /**
     * The generic accessors from here to setStringValue take a caller-supplied key, so they reach
     * the same entries as the typed methods given the same literal; e.g.
     * getStringOrEmpty("push_url") returns what setPushUrl stored.
     */
    public String getStringOrEmpty(String key) {
        return readStringOrDefault(key, "");
    }

    public long getLong(String key) {
        return readLong(key);
    }

    public void setLong(String key, long value) {
        writeLong(key, value);
    }

    /**
     * getInt passes no default; use getIntOrDefault when an absent key must yield a specific
     * value.
     */
    public int getInt(String key) {
        return readInt(key);
    }

    public void setInt(String key, int value) {
        writeInt(key, value);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        return readIntOrDefault(key, defaultValue);
    }

    public void setFlag(String key, boolean value) {
        writeBoolean(key, value);
    }

    public boolean isFlag(String key) {
        return readBoolean(key, false);
    }

    /**
     * setString, setStringByKey and setStringValue all call writeString with the same arguments
     * and behave identically.
     */
    public void setString(String key, String value) {
        writeString(key, value);
    }

    public String getStringByKey(String key) {
        return readString(key);
    }

    public void setStringByKey(String key, String value) {
        writeString(key, value);
    }

    public String getRawString(String key) {
        return readString(key);
    }

    public void setStringValue(String key, String value) {
        writeString(key, value);
    }

    /**
     * Prefixes the key with the current account's user tag with no separator, e.g. tag "u7" and
     * key "last" give "u7last"; with no account or an empty tag nothing is written.
     */
    public void setUserLong(String key, long value) {
        if (Account.getInstance() != null && !TextUtils.isEmpty(Account.getInstance().getUserTag())) {
            writeLong(Account.getInstance().getUserTag() + key, value);
        }
    }

    /**
     * Builds the key the same way as setUserLong; returns 0 without reading when there is no
     * account or the tag is empty, so a value saved under one account's tag is not found under
     * another.
     */
    public long getUserLong(String key) {
        if (Account.getInstance() != null && !TextUtils.isEmpty(Account.getInstance().getUserTag())) {
            return readLong(Account.getInstance().getUserTag() + key);
        }
        return 0;
    }

    public String getDealHdAutoChange() {
        return readStringOrDefault("app_deal_hd_auto_change", "");
    }

    public void setDealHdAutoChange(String deviceUniqueId) {
        writeString("app_deal_hd_auto_change", deviceUniqueId);
    }

    public Boolean hasLoginApp() {
        return readBoolean("has_login_app", false);
    }

    public void setHasLoginApp(boolean hasLoginApp) {
        writeBoolean("has_login_app", hasLoginApp);
    }

    public void setPushDeviceToken(String token) {
        writeString("push_device_token", token);
    }

    public String getPushDeviceToken() {
        return readStringOrDefault("push_device_token", "");
    }

    /**
     * Hardware decoding defaults to true, unlike most flags in this class.
     */
    public Boolean isOpenHardDecode() {
        return readBoolean("is_open_hard_decode", true);
    }

    public void setOpenHardDecode(boolean isOpenHardDecode) {
        writeBoolean("is_open_hard_decode", isOpenHardDecode);
    }

    public boolean isHelpUnlockDialogStatus() {
        return readBoolean("help_unlock_dialog_status", false);
    }

    public void setHelpUnlockDialogStatus(boolean status) {
        writeBoolean("help_unlock_dialog_status", status);
    }

    public boolean isHelpLiveMore() {
        return readBoolean("help_live_more", false);
    }

    public void setHelpLiveMore(boolean helpLiveMore) {
        writeBoolean("help_live_more", helpLiveMore);
    }

    public boolean isHelpLiveZoom() {
        return readBoolean("help_live_zoom", false);
    }

    public void setHelpLiveZoom(boolean helpLiveZoom) {
        writeBoolean("help_live_zoom", helpLiveZoom);
    }

    /**
     * The key text "help_coud_service" must be kept exactly as spelled, or values already saved
     * under it will no longer be found.
     */
    public boolean isHelpCloudService() {
        return readBoolean("help_coud_service", false);
    }

    public void setHelpCloudService(boolean helpCloudService) {
        writeBoolean("help_coud_service", helpCloudService);
    }

    public boolean isHelpCloudHistory() {
        return readBoolean("help_cloud_history", false);
    }

    public void setHelpCloudHistory(boolean helpCloudHistory) {
        writeBoolean("help_cloud_history", helpCloudHistory);
    }

    public boolean isHelpSetting() {
        return readBoolean("help_setting", false);
    }

    public void setHelpSetting(boolean helpSetting) {
        writeBoolean("help_setting", helpSetting);
    }

    public String getDeviceUnique() {
        return readString("deviceunique");
    }

    public void setDeviceUnique(String deviceUnique) {
        writeString("deviceunique", deviceUnique);
    }

    public Boolean isDelHisFile() {
        return readBoolean("del_his_file", false);
    }

    public void setDelHisFile(boolean isDelHisFile) {
        writeBoolean("del_his_file", isDelHisFile);
    }

    /**
     * Defaults to 1 rather than 0.
     */
    public int getAuthentication() {
        return readIntOrDefault("authentication", 1);
    }

    public void setAuthentication(int authentication) {
        writeInt("authentication", authentication);
    }

    public String getUserId() {
        return readString("sp_userid");
    }

    public String getOpenId() {
        return readString("sp_openId");
    }

    public void setOpenId(String openId) {
        writeString("sp_openId", openId);
    }

    public boolean isThirdPartyLogin() {
        return readBoolean("is_third_party_login", false);
    }

    public void setThirdPartyLogin(boolean thirdPartyLogin) {
        writeBoolean("is_third_party_login", thirdPartyLogin);
    }

    public boolean isNewThirdPartyLogin() {
        return readBoolean("is_new_third_party_login", false);
    }

    public void setNewThirdPartyLogin(boolean thirdPartyLogin) {
        writeBoolean("is_new_third_party_login", thirdPartyLogin);
    }

    public void setCloudRememberPwd(boolean cloudremberpwd) {
        writeBoolean("cloudremberpwd", cloudremberpwd);
    }

    /**
     * The same "isPrivacyagreementDialog" entry is read and written by isPrivacyAgreed and
     * setPrivacyAgreed further down, which delegate here.
     */
    public boolean isPrivacyAgreementDialog() {
        return readBoolean("isPrivacyagreementDialog", false);
    }

    public void setPrivacyAgreementDialog(boolean privacyAgreementDialog) {
        writeBoolean("isPrivacyagreementDialog", privacyAgreementDialog);
    }

    public void setSupportSmartService(boolean isSupportSmartService) {
        writeBoolean("isSupportSmartService", isSupportSmartService);
    }

    public boolean isSupportSmartService() {
        return readBoolean("isSupportSmartService", false);
    }

    public boolean isClickDebugEnable() {
        return readBoolean("click_debug_enable", false);
    }

    public void setClickDebugEnable(boolean enable) {
        writeBoolean("click_debug_enable", enable);
    }

    /**
     * The key is "hot_spot_" plus the current account's user tag, so the value returned depends on
     * which account is current when called.
     */
    public String getHotSpot() {
        return readString("hot_spot_" + Account.getInstance().getUserTag());
    }

    public void setHotSpot(String hotspot) {
        writeString("hot_spot_" + Account.getInstance().getUserTag(), hotspot);
    }

    public String getEnableUnlockUser() {
        return readString("enable_unlock_user");
    }

    public void setEnableUnlockUser(String userName) {
        writeString("enable_unlock_user", userName);
    }

    public void setWifiOnly(boolean isWifiOnly) {
        writeBoolean("wifi_only", isWifiOnly);
    }

    public void setPushUrl(String pushUrl) {
        writeString("push_url", pushUrl);
    }

    public String getPushUrl() {
        return readStringOrDefault("push_url", "");
    }

    // Stored as "<date>,<count>"; the count only applies to the current date.
    public int getSmsCodeCount() {
        // Stays 0 when nothing is stored, the stored date is not today, or parsing fails.
        int smsCodeCount = 0;
        try {
            String now = DateUtils.getToday();
            String num = readString("getSmsCodeAsynNumber");
            if (!TextUtils.isEmpty(num)) {
                // Example: with today's string T and stored "T,4", split gives ["T","4"] and the
                // count is 4; a stored "T" with no comma makes split[1] throw, and a non-numeric
                // count makes parseInt throw, both caught so 0 is returned.
                final String[] split = num.split(",");
                if (now.equals(split[0])) {
                    smsCodeCount = Integer.parseInt(split[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return smsCodeCount;
    }

    public void incrementSmsCodeCount() {
        // Reads the current count before writing, so a new day restarts it: with "<earlier
        // date>,5" stored, getSmsCodeCount returns 0 and this writes "<today>,1".
        writeString("getSmsCodeAsynNumber", DateUtils.getToday() + "," + (getSmsCodeCount() + 1));
    }

    public int getLastVersion() {
        return readIntOrDefault("lastversion", 0);
    }

    /**
     * The key is "app_date_format_mode" followed directly by the user name, so each user name has
     * its own mode; readInt is given no default.
     */
    public int getDateFormatMode(String userName) {
        return readInt("app_date_format_mode" + userName);
    }

    public void setDateFormatMode(String userName, int dateFormatMode) {
        writeInt("app_date_format_mode" + userName, dateFormatMode);
    }

    /**
     * Takes the value first and the IPC name second; the name is appended to
     * "ipc_firmware_upgrade_str_" to form the key.
     */
    public void setIpcFirmwareUpgradeStr(String upgradeStr, String ipcName) {
        writeString("ipc_firmware_upgrade_str_" + ipcName, upgradeStr);
    }

    public String getIpcFirmwareUpgradeStr(String ipcName) {
        return readString("ipc_firmware_upgrade_str_" + ipcName);
    }

    public void setSdCardAbnormalRemind(String deviceUniqueId, boolean enable) {
        writeBoolean("sd_card_abnormal_remind_" + deviceUniqueId, enable);
    }

    public boolean isSdCardAbnormalRemind(String deviceUniqueId) {
        return readBoolean("sd_card_abnormal_remind_" + deviceUniqueId, false);
    }

    public boolean isMultiSaveAudioSwitch() {
        return readBoolean("app_multi_save_audio_switch_status", false);
    }

    public void setMultiSaveAudioSwitch(boolean isMultiSaveAudioSwitch) {
        writeBoolean("app_multi_save_audio_switch_status", isMultiSaveAudioSwitch);
    }

    /**
     * Defaults to true, so each new suffix reports true until setFirstClickLiveChat stores false
     * for that same suffix.
     */
    public boolean isFirstClickLiveChat(String suffix) {
        return readBoolean("sp_app_first_click_livechat" + suffix, true);
    }

    public void setFirstClickLiveChat(String suffix, boolean firstClickLiveChat) {
        writeBoolean("sp_app_first_click_livechat" + suffix, firstClickLiveChat);
    }

    /**
     * Defaults to true per product; the MAC for the same product lives under the separate
     * "sp_app_first_add_device_mac" prefix.
     */
    public boolean isFirstAddDevice(String product) {
        return readBoolean("sp_app_first_add_device" + product, true);
    }

    public void setFirstAddDevice(String product, boolean firstAddDevice) {
        writeBoolean("sp_app_first_add_device" + product, firstAddDevice);
    }

    public String getFirstAddDeviceMac(String product) {
        return readStringOrDefault("sp_app_first_add_device_mac" + product, "");
    }

    public void setFirstAddDeviceMac(String product, String mac) {
        writeString("sp_app_first_add_device_mac" + product, mac);
    }

    /**
     * Defaults to true.
     */
    public boolean isDeviceSaveQrCodeToLocal() {
        return readBoolean("app_device_save_qr_code_to_local", true);
    }

    public void setDeviceSaveQrCodeToLocal(boolean isDeviceSaveQrCodeToLocal) {
        writeBoolean("app_device_save_qr_code_to_local", isDeviceSaveQrCodeToLocal);
    }

    public boolean isImgNavigateSwitch() {
        return readBoolean("img_navigate_switch", false);
    }

    public void setImgNavigateSwitch(boolean switchStatus) {
        writeBoolean("img_navigate_switch", switchStatus);
    }

    public boolean isSpecifyDetectionAreaDialog() {
        return readBoolean("specify_detection_area_dialog", false);
    }

    public void setSpecifyDetectionAreaDialog(boolean isSpecifyDetectionAreaDialog) {
        writeBoolean("specify_detection_area_dialog", isSpecifyDetectionAreaDialog);
    }

    /**
     * Defaults to 0; saveAppThemeMode below writes this same entry.
     */
    public int getThemeMode() {
        return readIntOrDefault("app_theme_mode", 0);
    }

    public void setThemeMode(int switchStatus) {
        writeInt("app_theme_mode", switchStatus);
    }

    /**
     * The key ends in an underscore with nothing appended, so it is one app-wide value, not one
     * per user.
     */
    public int getPasswordChanged() {
        return readIntOrDefault("password_Changed_", 0);
    }

    public void setPasswordChanged(int switchStatus) {
        writeInt("password_Changed_", switchStatus);
    }

    public boolean isSystemMessageRedDot() {
        return readBoolean("system_message_red_dot", false);
    }

    public void setSystemMessageRedDot(boolean systemMessageRedDot) {
        writeBoolean("system_message_red_dot", systemMessageRedDot);
    }

    public boolean isAlarmMessageRedDot() {
        return readBoolean("alarm_message_red_dot", false);
    }

    public void setAlarmMessageRedDot(boolean alarmMessageRedDot) {
        writeBoolean("alarm_message_red_dot", alarmMessageRedDot);
    }

    public boolean isActivityCenterRedDot() {
        return readBoolean("activity_center_red_dot", false);
    }

    public void setActivityCenterRedDot(boolean alarmMessageRedDot) {
        writeBoolean("activity_center_red_dot", alarmMessageRedDot);
    }

    /**
     * Like getHotSpot, the key appends the current account's user tag, so reader and writer must
     * run under the same account.
     */
    public String getOpeningScreenInfo() {
        return readString("opening_screen_info_" + Account.getInstance().getUserTag());
    }

    public void setOpeningScreenInfo(String openingScreenInfo) {
        writeString("opening_screen_info_" + Account.getInstance().getUserTag(), openingScreenInfo);
    }

    /**
     * Writes only when an account exists with a non-empty user name; the key is that user name
     * followed by "freechat_restore_id", and the argument goes through AccountUtils.encode before
     * storing.
     */
    public void setFreeChatRestoreId(String userName) {
        if (Account.getInstance() != null && !TextUtils.isEmpty(Account.getInstance().getUserName())) {
            Logger.debug("", "fix728  putFreeChatRestoredId=" + userName + "  tag:" + CommonUtils.getTag(AppPrefs.class.getName()));
            writeString(Account.getInstance().getUserName() + "freechat_restore_id", AccountUtils.encode(userName));
        }
    }

    /**
     * Returns "" when there is no account or its user name is empty; otherwise reads the same
     * user-name-prefixed key and applies AccountUtils.decode, the counterpart of the encode in
     * setFreeChatRestoreId.
     */
    public String getFreeChatRestoreId() {
        Logger.debug("PrefsMethod", "getFreessChatRestoredId-Account.getInstance().getUserName()-->" + Account.getInstance().getUserName());
        if (Account.getInstance() != null && !TextUtils.isEmpty(Account.getInstance().getUserName())) {
            // The stored value is read and decoded here for logging and again for the return;
            // every read uses the same key.
            String restoreId = AccountUtils.decode(readString(Account.getInstance().getUserName() + "freechat_restore_id"));
            Logger.debug("PrefsMethod", "getFreessChatRestoredId--->" + AccountUtils.decode(readString(Account.getInstance().getUserName() + "freechat_restore_id")));
            Logger.debug("", "fix728  getFreeChatRestoredId=" + restoreId + "  tag:" + CommonUtils.getTag(AppPrefs.class.getName()));
            return AccountUtils.decode(readString(Account.getInstance().getUserName() + "freechat_restore_id"));
        }
        return "";
    }

    public void setEssentialColorMode(int essentialColorMode) {
        writeInt("essential_color_mode", essentialColorMode);
    }

    /**
     * Defaults to 0; saveEssentialColorMode writes this same entry.
     */
    public int getEssentialColorMode() {
        return readIntOrDefault("essential_color_mode", 0);
    }

    public void setCloudVideoMode(boolean cloudVideoMode) {
        writeBoolean("cloud_video_mode", cloudVideoMode);
    }

    public boolean isCloudVideoMode() {
        return readBoolean("cloud_video_mode", false);
    }

    /**
     * The setter's uuid and the getter's deviceUnique form the same key suffix, so both must be
     * the same device identifier to reach one entry.
     */
    public void setUnfeelingPassword(String uuid, String password) {
        writeString("unfeeling_password_to_cloud_" + uuid, password);
    }

    public String getUnfeelingPassword(String deviceUnique) {
        return readStringOrDefault("unfeeling_password_to_cloud_" + deviceUnique, "");
    }

    public String getNoticeTipCloseTime() {
        return readStringOrDefault("app_notice_tip_close_time", "");
    }

    public void setHomePopupUrl(String homePopupUrl) {
        writeString("home_popup_url", homePopupUrl);
    }

    public String getHomePopupUrl() {
        return readStringOrDefault("home_popup_url", "");
    }

    public boolean isSetFamilyFaceDialog() {
        return readBoolean("set_family_face_dialog", false);
    }

    public void setSetFamilyFaceDialog(boolean setFamilyFaceDialog) {
        writeBoolean("set_family_face_dialog", setFamilyFaceDialog);
    }

    public boolean isHomeSmartRecognitionDialog() {
        return readBoolean("home_smart_recognition_dialog", false);
    }

    public void setHomeSmartRecognitionDialog(boolean smartRecognitionDialog) {
        writeBoolean("home_smart_recognition_dialog", smartRecognitionDialog);
    }

    /**
     * Uses the per-device prefix "hot_spot_device_", an entry separate from the account-scoped
     * "hot_spot_" value above.
     */
    public void setHotSpotDevice(String deviceUniqueId, String portAndHotSpot) {
        writeString("hot_spot_device_" + deviceUniqueId, portAndHotSpot);
    }

    public String getHotSpotDevice(String deviceUniqueId) {
        return readString("hot_spot_device_" + deviceUniqueId);
    }

    /**
     * "enable_list_free_service" is joined to the device id with no separator;
     * setEnableListFreeService below writes this same entry.
     */
    public void setDeviceFreeServiceIsClose(String deviceUniqueId, boolean isClose) {
        writeBoolean("enable_list_free_service" + deviceUniqueId, isClose);
    }

    public void setFreeCloudCloseTime(String deviceUniqueId, String time) {
        writeString("app_free_cloud_service_close_time_" + deviceUniqueId, time);
    }

    /**
     * Defaults to ""; the close time is kept as a string, so callers do any parsing.
     */
    public String getFreeCloudCloseTime(String deviceUniqueId) {
        return readStringOrDefault("app_free_cloud_service_close_time_" + deviceUniqueId, "");
    }

    /**
     * Uses the same user-tag prefix as setUserLong with the fixed suffix "user_max_msg_id", so
     * getUserLong("user_max_msg_id") reads this same entry.
     */
    public void setUserMaxMsgId(long maxMsgId) {
        if (Account.getInstance() != null && !TextUtils.isEmpty(Account.getInstance().getUserTag())) {
            writeLong(Account.getInstance().getUserTag() + "user_max_msg_id", maxMsgId);
        }
    }

    public long getUserMaxMsgId() {
        if (Account.getInstance() != null && !TextUtils.isEmpty(Account.getInstance().getUserTag())) {
            return readLong(Account.getInstance().getUserTag() + "user_max_msg_id");
        } else {
            return 0;
        }
    }

    /**
     * From here to setEnableListFreeService each method delegates to another accessor, so both
     * names share one stored key; e.g. saveAppThemeMode(2) then getThemeMode() returns 2.
     */
    public void saveAppThemeMode(int themeMode) {
        setThemeMode(themeMode);
    }

    public void saveEssentialColorMode(int essentialColorMode) {
        setEssentialColorMode(essentialColorMode);
    }

    public boolean isPrivacyAgreed() {
        return isPrivacyAgreementDialog();
    }

    public void setPrivacyAgreed(boolean agreed) {
        setPrivacyAgreementDialog(agreed);
    }

    /**
     * Reads the "set_family_face_dialog" entry; it is written through setSetFamilyFaceDialog.
     */
    public boolean isFaceTipShown() {
        return isSetFamilyFaceDialog();
    }

    public boolean isSmartCloudTipShown() {
        return isHomeSmartRecognitionDialog();
    }

    public void setSmartCloudTipShown(boolean shown) {
        setHomeSmartRecognitionDialog(shown);
    }

    /**
     * Turns the system message red dot on or off.
     */
    public void setSystemMessageTipRead(boolean redDot) {
        setSystemMessageRedDot(redDot);
    }

    /**
     * Turns the activity center red dot on or off.
     */
    public void setMessageTipRead(boolean redDot) {
        setActivityCenterRedDot(redDot);
    }

    public void setFirmwareUpgradeStr(String upgradeStr, String ipcName) {
        setIpcFirmwareUpgradeStr(upgradeStr, ipcName);
    }

    public void setEnableListFreeService(String deviceUniqueId, boolean isClose) {
        setDeviceFreeServiceIsClose(deviceUniqueId, isClose);
    }

    /**
     * Defaults to true.
     */
    public boolean isVerticalListMode() {
        return readBoolean("vertical_list_mode", true);
    }

    public void setVerticalListMode(boolean verticalListMode) {
        writeBoolean("vertical_list_mode", verticalListMode);
    }

    /**
     * The key is "wlan_flag_" plus the MAC, so each MAC has its own flag, defaulting to false.
     */
    public boolean getWlanFlag(String mac) {
        return readBoolean("wlan_flag_" + mac, false);
    }

    /**
     * The key is the user name itself, with no prefix or suffix added.
     */
    public String getGesturePassword(String userName) {
        return readString(userName);
    }
}
