package com.zendevo.zendevo.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Which cloud apis carry their data encrypted (Crypto) in "encryptData", and with which key. The
 * login answer is encrypted with the default key, since no account key exists before it; adding
 * a device sends and receives its data under the account's auto-encrypt key.
 */
public class EncryptionPolicy {

    private static final Set<String> DEFAULT_KEY_APIS = new HashSet<>(Arrays.asList(
            "authorize"));

    private static final Set<String> ACCOUNT_KEY_APIS = new HashSet<>(Arrays.asList(
            "user_ipc_setting_v2_0.add"));

    public static boolean usesDefaultKey(String apiName) {
        return apiName != null && DEFAULT_KEY_APIS.contains(apiName);
    }

    public static boolean usesAccountKey(String apiName) {
        return apiName != null && ACCOUNT_KEY_APIS.contains(apiName);
    }
}
