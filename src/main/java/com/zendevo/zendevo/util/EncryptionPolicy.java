package com.zendevo.zendevo.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

    /**
     * Sends one request to the url on this thread: a GET for an empty body, else a POST of the
     * body. Returns the reply text; throws on a network failure.
     */
    public static String request(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (body != null && !body.isEmpty()) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = stream.read(buffer)) != -1) {
                        reply.write(buffer, 0, n);
                    }
                }
            }
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
