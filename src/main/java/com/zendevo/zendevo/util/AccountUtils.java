package com.zendevo.zendevo.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encoding of the account values the app stores (saved credentials, macs in the message store)
 * and of the device passwords exchanged with the cloud: Base64 of the UTF-8 text. The keys
 * derived from a password or user name are MD5 hex.
 */
public class AccountUtils {

    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Reverses {@link #encode}; text that is not Base64 is returned as it is. */
    public static String decode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    public static String encodeValue(String value) {
        return encode(value);
    }

    public static String encodeCredential(String value) {
        return encode(value);
    }

    public static String encodeAccount(String userName) {
        return encode(userName);
    }

    public static String encodeUserName(String userName) {
        return encode(userName);
    }

    public static String encodeUsername(String userName) {
        return encode(userName);
    }

    public static String formatUserName(String userName) {
        return encode(userName);
    }

    public static String formatUsername(String userName) {
        return encode(userName);
    }

    /** A device password as the cloud sends it. */
    public static String decodePassword(String password) {
        return decode(password);
    }

    /** A device password as the cloud takes it. */
    public static String encryptPassword(String password) {
        return encode(password);
    }

    /** The account's auto-login key, derived from the password. */
    public static String createAutoEncryptKey(String password) {
        return RandomUtils.hash(password);
    }

    public static String generateEncryptKey(String password) {
        return createAutoEncryptKey(password);
    }

    /** The id under which the support chat knows the user. */
    public static String getExternalId(String userName) {
        return RandomUtils.hash(userName);
    }
}
