/*
 * Holds the signed-in user's profile, session tokens and cloud server addresses in one lazily
 * created instance that the whole app shares. readSharePreference fills a fixed set of fields from
 * AppPrefs, and writeSharePreference writes the same set back, except that enableUnlock is derived
 * on read and never written. Fields outside that set, such as most server addresses, sign,
 * subsign, expire and the support flags, live only in memory. cleanAccountInfo resets the session
 * fields and then writes the set, so the stored copy matches the cleared state. Apart from
 * getInstance, nothing here takes a lock.
 */
package com.zendevo.zendevo.entity;

import android.content.Context;
import android.text.TextUtils;

import com.zendevo.zendevo.settings.AppPrefs;

/**
 * The signed-in user. One instance for the whole app; the fields that must survive a restart are
 * written to the app preferences by writeSharePreference and read back by readSharePreference.
 */
public class Account {

    /**
     * Created on the first getInstance call; the private constructor makes that the only way to
     * obtain an Account.
     */
    private static Account instance;

    private boolean isLogin;
    /**
     * String fields start as empty strings rather than null. readSharePreference passes the id and
     * token values through nonNull so that they keep this rule after loading.
     */
    private String userName = "";
    private String userId = "";
    private String userTag = "";
    private String openID = "";
    private String accessToken = "";
    private String refreshToken = "";
    /**
     * Stays -1 until a value is loaded or set, and cleanAccountInfo puts it back to -1.
     */
    private int tokenExpires = -1;
    /**
     * Null when no zone is stored. writeSharePreference then stores an empty string, which
     * readSharePreference turns back into null.
     */
    private EFosCloudZone zone;
    private String countryCode = "";
    /**
     * Starts as "0" and is not touched by cleanAccountInfo, so it survives sign-out.
     */
    private String betaStatus = "0";
    private String nickName = "";
    private String realName = "";
    private int gender;
    private String phoneNo = "";
    private String email = "";
    private String thirdAccount = "";
    private String bindingphoneNo = "";
    private String autoEncryptKey = "";
    /**
     * Starts at 1 and is not reset by cleanAccountInfo, so it keeps the last loaded or set value
     * after sign-out.
     */
    private int authentication = 1;
    private int passwordChanged;
    /**
     * Derived rather than stored; see the last step of readSharePreference.
     */
    private boolean enableUnlock;
    private boolean alexaLink;
    private boolean googleAssistantLink;
    private boolean subscribeEdm;
    private String freeChatRestoreId = "";
    private String homePopupURL = "";
    private int disable_promotion_ad;
    private String ipCountry = "";
    private String area = "";
    private long registerTime;

    /** cloud server info */
    private String url = "";
    private String pushURL = "";
    private String securityUrl = "";
    private String sendMsgUrl = "";
    private String sendMsgUrlSecure = "";
    private String securitySendMsgUrl = "";
    private String storeUrl = "";
    private String securityStoreUrl = "";
    private String storeTag = "";
    private String subToken = "";
    private String rekognitionUrl = "";
    private String kvsUrl = "";
    private String securityKvsUrl = "";
    private String alexaUrl = "";
    private String securityAlexaUrl = "";
    private String alexaTag = "";
    private String richMediaUrl = "";

    /** cloud server token */
    private String sign = "";
    private String subsign = "";
    private String expire = "";
    private long serviceSystemTime;

    /** -2: not asked yet */
    private int isSupportCrv = -2;
    /**
     * 0 by default, and 0 again after cleanAccountInfo.
     */
    private int isSupport24H;

    private Account() {
    }

    /**
     * Synchronized, so two threads that call this first at the same time still share one instance.
     */
    public static synchronized Account getInstance() {
        if (instance == null) {
            instance = new Account();
        }
        return instance;
    }

    /**
     * Loads the stored user from the preferences.
     */
    public void readSharePreference(AppPrefs prefs) {
        // Only the fields below are loaded. The other server addresses, sign, subsign, expire and
        // the support flags keep their in-memory values.
        isLogin = prefs.isLoggedIn();
        userName = nonNull(prefs.getUserName());
        userId = nonNull(prefs.getUserId());
        openID = nonNull(prefs.getOpenId());
        accessToken = nonNull(prefs.getAccessToken());
        refreshToken = nonNull(prefs.getRefreshToken());
        tokenExpires = prefs.getTokenExpires();
        String zoneName = prefs.getCurrentZone();
        // An empty stored name leaves zone null without asking EFosCloudZone. A non-empty name is
        // looked up, and the result is kept as returned.
        zone = TextUtils.isEmpty(zoneName) ? null : EFosCloudZone.getZoneOf(zoneName);
        betaStatus = prefs.getBetaStatus();
        autoEncryptKey = nonNull(prefs.getAutoEncryptKey());
        countryCode = prefs.getCountryCode();
        nickName = prefs.getAccountNickname();
        realName = prefs.getAccountRealName();
        gender = prefs.getAccountGender();
        phoneNo = prefs.getAccountPhoneNo();
        email = prefs.getAccountEmail();
        thirdAccount = prefs.getAccountThirdAccount();
        bindingphoneNo = prefs.getBindingPhoneNo();
        authentication = prefs.getAuthentication();
        passwordChanged = prefs.getPasswordChanged();
        alexaLink = prefs.isAlexaLink();
        googleAssistantLink = prefs.isGoogleAssistantLink();
        // The stored push address goes into both url and pushURL.
        url = prefs.getPushUrl();
        pushURL = url;
        homePopupURL = prefs.getHomePopupUrl();
        // Example: userName "a" and stored unlock user "a" give true. An empty user name gives
        // false whatever is stored.
        enableUnlock = !TextUtils.isEmpty(userName) && userName.equals(prefs.getEnableUnlockUser());
    }

    /**
     * Stores the user so that it survives a restart.
     */
    public void writeSharePreference(Context context) {
        // A new AppPrefs wraps the given context on every call.
        AppPrefs prefs = new AppPrefs(context);
        prefs.setLogin(isLogin);
        prefs.setUserName(userName);
        prefs.setUserId(userId);
        prefs.setOpenId(openID);
        prefs.setAccessToken(accessToken);
        prefs.setRefreshToken(refreshToken);
        prefs.setTokenExpires(tokenExpires);
        // zone.toString() is stored and later passed to EFosCloudZone.getZoneOf, so the two must
        // agree for a zone to survive a restart.
        prefs.setCurrentZone(zone == null ? "" : zone.toString());
        prefs.setBetaStatus(betaStatus);
        prefs.setAutoEncryptKey(autoEncryptKey);
        prefs.setCountryCode(countryCode);
        prefs.setAccountNickname(nickName);
        prefs.setAccountRealName(realName);
        prefs.setAccountGender(gender);
        prefs.setAccountPhoneNo(phoneNo);
        prefs.setAccountEmail(email);
        prefs.setAccountThirdAccount(thirdAccount);
        prefs.setBindingPhoneNo(bindingphoneNo);
        prefs.setAuthentication(authentication);
        prefs.setPasswordChanged(passwordChanged);
        prefs.setAlexaLink(alexaLink);
        prefs.setGoogleAssistantLink(googleAssistantLink);
        // Only url is stored; pushURL is rebuilt from it on the next read.
        prefs.setPushUrl(url);
        prefs.setHomePopupUrl(homePopupURL);
    }

    /**
     * Signs the user out: the session data is dropped in memory and in the preferences. The user
     * name stays so that the login screen can offer it again.
     */
    public void cleanAccountInfo(Context context) {
        // Left as they are: userName, zone, countryCode, betaStatus, authentication, enableUnlock,
        // subscribeEdm, freeChatRestoreId, disable_promotion_ad, ipCountry, area, registerTime and
        // serviceSystemTime.
        isLogin = false;
        userId = "";
        userTag = "";
        openID = "";
        accessToken = "";
        refreshToken = "";
        tokenExpires = -1;
        autoEncryptKey = "";
        nickName = "";
        realName = "";
        gender = 0;
        phoneNo = "";
        email = "";
        thirdAccount = "";
        bindingphoneNo = "";
        passwordChanged = 0;
        alexaLink = false;
        googleAssistantLink = false;
        url = "";
        pushURL = "";
        securityUrl = "";
        sendMsgUrl = "";
        sendMsgUrlSecure = "";
        securitySendMsgUrl = "";
        storeUrl = "";
        securityStoreUrl = "";
        storeTag = "";
        subToken = "";
        rekognitionUrl = "";
        kvsUrl = "";
        securityKvsUrl = "";
        alexaUrl = "";
        securityAlexaUrl = "";
        alexaTag = "";
        richMediaUrl = "";
        sign = "";
        subsign = "";
        expire = "";
        homePopupURL = "";
        // Back to its starting value of -2.
        isSupportCrv = -2;
        isSupport24H = 0;
        // Runs after every field is reset, so the stored copy gets the cleared values together
        // with the kept user name and zone.
        writeSharePreference(context);
    }

    private static String nonNull(String value) {
        // Maps null to an empty string and returns any other value unchanged.
        return value == null ? "" : value;
    }

    public boolean getIsLogin() {
        // After readSharePreference this is the stored flag, and after cleanAccountInfo it is
        // false. Nothing here checks the tokens.
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setTokenExpires(int tokenExpires) {
        // No range check is made; -1 is what this class itself uses as the unset value.
        this.tokenExpires = tokenExpires;
    }

    public EFosCloudZone getZone() {
        return zone;
    }

    public void setZone(EFosCloudZone zone) {
        this.zone = zone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setBetaStatus(String betaStatus) {
        this.betaStatus = betaStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public String getBindingphoneNo() {
        return bindingphoneNo;
    }

    public void setBindingphoneNo(String bindingphoneNo) {
        this.bindingphoneNo = bindingphoneNo;
    }

    public String getAutoEncryptKey() {
        return autoEncryptKey;
    }

    public void setAutoEncryptKey(String autoEncryptKey) {
        this.autoEncryptKey = autoEncryptKey;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public int getPasswordChanged() {
        return passwordChanged;
    }

    public void setPasswordChanged(int passwordChanged) {
        this.passwordChanged = passwordChanged;
    }

    public boolean isEnableUnlock() {
        return enableUnlock;
    }

    public void setEnableUnlock(boolean enableUnlock) {
        // Changes only the in-memory flag. writeSharePreference does not store it, so the next
        // readSharePreference derives it again from the stored unlock user.
        this.enableUnlock = enableUnlock;
    }

    public boolean isAlexaLink() {
        return alexaLink;
    }

    public void setAlexaLink(boolean alexaLink) {
        this.alexaLink = alexaLink;
    }

    public boolean isGoogleAssistantLink() {
        return googleAssistantLink;
    }

    public boolean isSubscribeEdm() {
        return subscribeEdm;
    }

    public void setSubscribeEdm(boolean subscribeEdm) {
        this.subscribeEdm = subscribeEdm;
    }

    public void setFreeChatRestoreId(String freeChatRestoreId) {
        this.freeChatRestoreId = freeChatRestoreId;
    }

    public String getHomePopupURL() {
        return homePopupURL;
    }

    public void setHomePopupURL(String homePopupURL) {
        this.homePopupURL = homePopupURL;
    }

    public int getDisable_promotion_ad() {
        return disable_promotion_ad;
    }

    public void setDisable_promotion_ad(int disable_promotion_ad) {
        this.disable_promotion_ad = disable_promotion_ad;
    }

    public String getIpCountry() {
        return ipCountry;
    }

    public void setIpCountry(String ipCountry) {
        this.ipCountry = ipCountry;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // This is the value writeSharePreference stores as the push URL. pushURL is a separate
        // field and is not updated here.
        this.url = url;
    }

    public void setPushURL(String pushURL) {
        // Not stored by writeSharePreference; only url reaches the preferences.
        this.pushURL = pushURL;
    }

    public void setSecurityUrl(String securityUrl) {
        this.securityUrl = securityUrl;
    }

    public void setSendMsgUrl(String sendMsgUrl) {
        this.sendMsgUrl = sendMsgUrl;
    }

    public void setSendMsgUrlSecure(String sendMsgUrlSecure) {
        this.sendMsgUrlSecure = sendMsgUrlSecure;
    }

    public void setSecuritySendMsgUrl(String securitySendMsgUrl) {
        this.securitySendMsgUrl = securitySendMsgUrl;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    /**
     * The store address for a device: the KVS address when the device stores through KVS.
     */
    public String getStoreUrl(boolean kvs) {
        // With kvs true, the KVS address is returned even while it is still empty.
        return kvs ? kvsUrl : storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void setSecurityStoreUrl(String securityStoreUrl) {
        this.securityStoreUrl = securityStoreUrl;
    }

    public void setStoreTag(String storeTag) {
        this.storeTag = storeTag;
    }

    public String getSubToken() {
        return subToken;
    }

    public void setSubToken(String subToken) {
        this.subToken = subToken;
    }

    public void setRekognitionUrl(String rekognitionUrl) {
        this.rekognitionUrl = rekognitionUrl;
    }

    public void setKvsUrl(String kvsUrl) {
        this.kvsUrl = kvsUrl;
    }

    public void setSecurityKvsUrl(String securityKvsUrl) {
        this.securityKvsUrl = securityKvsUrl;
    }

    public String getAlexaUrl() {
        return alexaUrl;
    }

    public void setAlexaUrl(String alexaUrl) {
        this.alexaUrl = alexaUrl;
    }

    public String getSecurityAlexaUrl() {
        return securityAlexaUrl;
    }

    public void setSecurityAlexaUrl(String securityAlexaUrl) {
        this.securityAlexaUrl = securityAlexaUrl;
    }

    public String getAlexaTag() {
        return alexaTag;
    }

    public void setAlexaTag(String alexaTag) {
        this.alexaTag = alexaTag;
    }

    public String getRichMediaUrl() {
        return richMediaUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        // Kept in memory only, like subsign and expire, so after a restart they are empty until
        // set again.
        this.sign = sign;
    }

    public String getSubsign() {
        return subsign;
    }

    public void setSubsign(String subsign) {
        this.subsign = subsign;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public long getServiceSystemTime() {
        return serviceSystemTime;
    }

    public void setServiceSystemTime(long serviceSystemTime) {
        // Neither stored nor cleared on sign-out.
        this.serviceSystemTime = serviceSystemTime;
    }

    public int getIsSupportCrv() {
        return isSupportCrv;
    }

    public void setIsSupportCrv(int isSupportCrv) {
        // No check is made on the value; -2 is the value used at start and after sign-out.
        this.isSupportCrv = isSupportCrv;
    }

    public int getIsSupport24H() {
        return isSupport24H;
    }

    public void setIsSupport24H(int isSupport24H) {
        this.isSupport24H = isSupport24H;
    }
}
