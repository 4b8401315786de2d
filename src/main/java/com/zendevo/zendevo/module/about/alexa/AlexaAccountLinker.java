package com.zendevo.zendevo.module.about.alexa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * App-to-app account linking with the Alexa skill: the user signs in with Amazon in the browser
 * (startAccountLink), the returned code is exchanged for an Amazon access token, the user's Alexa
 * API endpoint is looked up, and the skill is enabled there with the cloud's own auth code.
 * The network calls block; run them off the main thread. Each returns null on failure.
 */
public class AlexaAccountLinker {

    private static final String TAG = "AlexaAccountLinker";

    private static final String CLIENT_ID = "YOUR_ALEXA_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_ALEXA_CLIENT_SECRET";
    private static final String SKILL_ID = "YOUR_ALEXA_SKILL_ID";
    private static final String REDIRECT_URI = "YOUR_ALEXA_REDIRECT_URI";

    private static final String AUTHORIZE_URL = "https://www.amazon.com/ap/oa";
    private static final String TOKEN_URL = "https://api.amazon.com/auth/o2/token";
    private static final String ENDPOINT_URL = "https://api.amazonalexa.com/v1/alexaApiEndpoint";

    /** Opens Amazon's sign-in page; it returns to the app's redirect URI with a code. */
    public static void startAccountLink(Activity activity) {
        String url = AUTHORIZE_URL + "?client_id=" + enc(CLIENT_ID)
                + "&scope=" + enc("alexa::skills:account_linking")
                + "&response_type=code"
                + "&redirect_uri=" + enc(REDIRECT_URI)
                + "&state=" + enc(UUID.randomUUID().toString());
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.error(TAG, "no browser for account link: " + e.getMessage());
        }
    }

    /** The Amazon access token for the sign-in code. */
    public static String exchangeAuthCode(String authCode) {
        String body = "grant_type=authorization_code&code=" + enc(authCode)
                + "&client_id=" + enc(CLIENT_ID) + "&client_secret=" + enc(CLIENT_SECRET)
                + "&redirect_uri=" + enc(REDIRECT_URI);
        String response = http("POST", TOKEN_URL, null, "application/x-www-form-urlencoded", body);
        try {
            return response == null ? null : new JSONObject(response).getString("access_token");
        } catch (Exception e) {
            Logger.error(TAG, "token response: " + e.getMessage());
            return null;
        }
    }

    /** The user's Alexa API host, e.g. "api.amazonalexa.com". */
    public static String resolveEndpoint(String accessToken) {
        String response = http("GET", ENDPOINT_URL, accessToken, null, null);
        try {
            if (response == null) {
                return null;
            }
            JSONArray endpoints = new JSONObject(response).getJSONArray("endpoints");
            return endpoints.length() > 0 ? endpoints.getString(0) : null;
        } catch (Exception e) {
            Logger.error(TAG, "endpoint response: " + e.getMessage());
            return null;
        }
    }

    /**
     * Enables the skill for the user and links it with the cloud account's auth code. Returns the
     * enablement URL called, or null when the skill was not enabled.
     */
    public static String enableSkill(String endpoint, String accessToken, String cloudAuthCode) {
        String host = endpoint.startsWith("http") ? endpoint : "https://" + endpoint;
        String url = host + "/v1/users/~current/skills/" + SKILL_ID + "/enablement";
        try {
            JSONObject link = new JSONObject();
            link.put("redirectUri", REDIRECT_URI);
            link.put("authCode", cloudAuthCode);
            link.put("type", "AUTH_CODE");
            JSONObject body = new JSONObject();
            body.put("stage", "live");
            body.put("accountLinkRequest", link);
            return http("POST", url, accessToken, "application/json", body.toString()) == null ? null : url;
        } catch (Exception e) {
            Logger.error(TAG, "enable skill: " + e.getMessage());
            return null;
        }
    }

    private static String enc(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** The response body of a 2xx answer, else null. */
    private static String http(String method, String url, String bearer, String contentType, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (bearer != null) {
                conn.setRequestProperty("Authorization", "Bearer " + bearer);
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                Logger.error(TAG, method + " " + url + " -> " + code);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } catch (Exception e) {
            Logger.error(TAG, method + " " + url + " failed: " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
