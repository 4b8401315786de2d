/*
 * Holds the key names AppPrefs passes for tokens, login state, zone, beta status and the
 * encryption key; renaming a value orphans already stored entries.
 */
package com.zendevo.zendevo.settings;

/**
 * Key constants used by AppPrefs.
 */
public class PrefKeys {
    static String accessTokenKey = "accessToken";
    static String refreshTokenKey = "refreshToken";
    static String tokenExpiresKey = "tokenExpires";
    static String isLoginKey = "isLogin";
    static String currentZoneKey = "currentZone";
    static String betaStatusKey = "betaStatus";
    static String autoEncryptKey = "autoencryptkey";
}
