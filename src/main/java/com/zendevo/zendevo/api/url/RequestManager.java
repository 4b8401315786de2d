/*
 * Builds and sends HTTP requests through one Volley request queue. Three static builder classes
 * each turn a request description (URL, form parameters, API name and response parser) into a
 * queued request. Each request's callbacks decrypt the JSON reply when the API needs it, parse it,
 * and report success or a coded failure to a callback. An expired-session code logs the user out
 * instead of reporting. On an HTTP 400, the standard build paths switch the app to the one-way
 * server environment, rewrite the URL and resend the same request once. The usual order is a
 * create* factory, then build, then addToQueue (or an alias) on getInstance(); the queue is static
 * and created lazily, with a client-certificate socket factory only when AppState.useClientCert is
 * true at that moment.
 */
package com.zendevo.zendevo.api.url;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Priority;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EClinetCertStatus;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.Crypto;
import com.zendevo.zendevo.util.EncryptionPolicy;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder of the Volley queue. Get it only through getInstance(), because every
 * instance method uses the static requestQueue that getInstance() assigns.
 */
public class RequestManager {

    /**
     * volatile so that the unlocked null check in getInstance() sees a fully built instance
     * published by another thread.
     */
    private static volatile RequestManager instance = null;

    /**
     * Guards both creation in getInstance() and teardown in reset(), so the two cannot interleave.
     */
    private static final Object lock = new Object();

    /**
     * Assigned in getInstance() before instance is published. shutdown() stops it but keeps the
     * reference; it is replaced only when getInstance() creates a new instance.
     */
    private static com.android.volley.RequestQueue requestQueue;

    /**
     * Private, so instances come only from getInstance().
     */
    private RequestManager() {

    }

    /**
     * Builds an ExtendedRequest from a Request description and a RequestCallback. Callbacks of a
     * built request read this builder's request, url and listener fields rather than copies of
     * their own.
     */
    public static class SimpleRequestBuilder {

        /**
         * Receives the outcome. It is set to null once a delivered response finds the request
         * cancelled, which silences this builder for all later callbacks as well.
         */
        private RequestCallback listener = null;

        /**
         * Supplies the URL, the form parameter map, the command and API names, and the parser that
         * turns the (decrypted) JSON into a result, or into null on a server-side error.
         */
        private Request params = null;

        /**
         * Last request built by this builder; the callbacks read it to check cancellation and to
         * resend after a 400.
         */
        private ExtendedRequest request = null;

        /**
         * Volley method code. The factories pass 1 (POST), and the constructor lowers it to 0
         * (GET) when there is no parameter map.
         */
        private int method;

        /**
         * Copied from params on each build. The 400 fallback rewrites it in place before
         * resending.
         */
        private String url = "";

        /**
         * When true, buildRequest() uses timeoutMs and maxRetries instead of the default 8000 ms
         * with one retry.
         */
        private boolean useCustomRetry = false;

        private int timeoutMs;

        private int maxRetries;

        /**
         * The built request's getPriority() reads this field every time it is asked, so it
         * reflects the builder's current value, not the value at build time.
         */
        private Priority priority = Priority.NORMAL;

        /**
         * A null parameter map forces method 0 (GET). The map is read again at build time, so the
         * check there can still fail.
         */
        public SimpleRequestBuilder(int method, RequestCallback listener, Request params) {
            this.method = method;
            this.listener = listener;
            this.params = params;
            if (this.params.getParams() == null) {
                this.method = 0;
            }
        }

        /**
         * Returns null when the URL is missing, when a POST has no parameter map at build time, or
         * when the URL has no host. Otherwise it returns a new request with callbacks and a retry
         * policy attached, not yet queued.
         */
        public ExtendedRequest buildRequest() {
            Map<String, String> paramsMap = params.getParams();
            url = params.getUrl();
            // Method 1 with a null map happens only if getParams() returned a map in the
            // constructor but returns null now.
            if (url == null || (paramsMap == null && method == 1)) {
                return null;
            }
            // A relative path such as "api/login" parses with a null host, so it is rejected here.
            String host = Uri.parse(url).getHost();
            if(TextUtils.isEmpty(host) ){
                return null;
            }
            // Serializes builds on the same builder object; the callbacks below do not take this
            // lock.
            synchronized (this) {
                request = new ExtendedRequest(method, url, paramsMap, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // A null reply produces no callback at all, so the listener hears nothing.
                        if (response != null) {
                            try {
                                // A cancelled request only loses its listener. The parse and
                                // logout logic below still run.
                                if (request != null) {
                                    if (request.isCanceled()) {
                                        listener = null;
                                    }
                                }

                                Logger.debug("VolleyUtil", "Result1  getCmd-> " + params.getCmd());
                                Logger.debug("VolleyUtil", response.toString());
                                // Decryption must run before parsing, because the parser and the
                                // errorCode lookup below see only the decrypted object when one is
                                // produced.
                                response = decryptResponse(response);
                                // A non-null result means success. Null means the server reported
                                // an error, which the branch below decodes.
                                Object result = params.parseResponse(response);
                                if (result != null) {
                                    if (listener != null) {
                                        listener.onSuccess(params, result);
                                    }
                                } else {
                                    if (listener != null) {
                                        // getString throws JSONException when errorCode is absent.
                                        // That lands in the catch and reports code -1 with an
                                        // empty message.
                                        String resultCodeStr = response.getString("errorCode");
                                        if (!TextUtils.isEmpty(response.toString()) && !TextUtils.isEmpty(resultCodeStr)) {
                                            // A non-numeric code throws NumberFormatException,
                                            // which is also caught below as a -1 failure.
                                            int resultCode = Integer.parseInt(resultCodeStr);
                                            boolean isSpecialStatusCode = CommonUtils.isSpecialStatusCode(resultCode);
                                            // For codes that CommonUtils treats as an expired
                                            // session, the app is logged out and reset and the
                                            // listener is never called. Callers therefore get no
                                            // reply for these codes.
                                            if (CommonUtils.isSpecialErrorCode(resultCode)) {
                                                Logger.warn("VolleyUtil", "FC_AUTH_ACCESSTOKEN_EXPIRED ,action = com.example.app.cloud.tokenExpired");
                                                CommonUtils.logoutAndReset(null, false);
                                                return;
                                            }
                                            String failMsg = "";
                                            // failureDetails is optional; a JSON null or a missing
                                            // key leaves failMsg empty.
                                            if (!response.isNull("failureDetails")) {
                                                failMsg = response.getString("failureDetails");
                                            }
                                            // A localized message for the code takes precedence.
                                            // For a code with no localized text and failureDetails
                                            // "x", the call is onFailure(params, code, "x").
                                            String msg = ErrorMessages.getErrorMessage(
                                                    ZendevoApplication.getInstance(), resultCode);
                                            if (TextUtils.isEmpty(msg)) {
                                                msg = failMsg;
                                            }
                                            listener.onFailure(params, resultCode, msg);
                                        } else {
                                            // Reached when errorCode is present but empty.
                                            listener.onFailure(params, -1, "");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any JSON, number or other exception from parsing ends as a
                                // generic failure with code -1 and an empty message.
                                e.printStackTrace();
                                if (listener != null) {
                                    listener.onFailure(params, -1, "");
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    // One flag per built request, because each build creates its own error
                    // listener. It limits the environment fallback to a single resend.
                    private boolean resent = false;

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only an HTTP 400 with a real network response qualifies. Timeouts and
                        // connection errors carry no networkResponse, so they go straight to the
                        // failure report.
                        if (!resent && error != null && error.networkResponse != null && error.networkResponse.statusCode == 400) {
                            // Falls back when client certificates are off, or when the certificate
                            // status is anything but LATEST or CHECKING. For example,
                            // useClientCert false falls back on the first 400, while useClientCert
                            // true with LATEST reports the failure instead.
                            if (!(AppState.certStatus == EClinetCertStatus.LATEST || AppState.certStatus == EClinetCertStatus.CHECKING) || !AppState.useClientCert) {
                                // 证书校验失败，使用单向环境
                                CommonUtils.setServerEnvironment(false);
                                // Resetting to NEEDCHECK makes the condition above true again, so
                                // a later 400 from another request also takes the fallback. Each
                                // request is resent only once.
                                AppState.certStatus = EClinetCertStatus.NEEDCHECK;
                                Logger.debug("VolleyUtil", "---url------url----->>>>>>" + url);
                                // Only the host prefix is swapped. Path and query are kept, so the
                                // resend reaches the same endpoint on the other host.
                                if (url.contains("https://security-api.camcloud.example")) {//双向域名
                                    url = url.replace("https://security-api.camcloud.example", "https://api.camcloud.example");
                                } else if (url.contains("https://api.camcloud-cn.example")) {//双向域名
                                    url = url.replace("https://api.camcloud-cn.example", "https://api.camcloud-cn.example");
                                }
                                Logger.debug("VolleyUtil", "--url----->>>>>>切为单向请求->" + url);
                                // The same request object is queued again with its redirect URL
                                // and keeps its callbacks. The listener is not told about the 400,
                                // only about the resend's outcome.
                                request.setRedirectUrl(url);
                                // Set before queuing, so a second 400 from the resend skips this
                                // branch and is reported as a failure.
                                resent = true;
                                RequestManager.getInstance().addToQueue(request);
                                return;
                            }
                        }
                        // Every other network error reports code -1 with the localized
                        // login-failure string, whatever the actual status.
                        if (listener != null) {
                            listener.onFailure(params, -1, ZendevoApplication.getInstance().getString(R.string.s_login_fail));
                        }
                        Logger.debug("VolleyUtil", "errorRes" + params.getCmd() + "------>>" + error.getMessage());
                    }
                }) {

                    // 指定优先级
                    @Override
                    public Priority getPriority() {
                        // Reads the builder's field live; see the priority field.
                        return priority;
                    }
                };
                // With multiplier 1.0, Volley's DefaultRetryPolicy doubles the timeout on each
                // retry. The default therefore waits 8000 ms, then 16000 ms for its single retry.
                if (useCustomRetry) {
                    request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, 1.0f));
                } else {
                    // only one retry for a normal request.
                    request.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
                }
            }
            return request;
        }

        /**
         * Same as buildRequest(); the result may be null.
         */
        public ExtendedRequest build() {
            return buildRequest();
        }

        /**
         * Returns the decrypted JSON when the reply has encryptData and the API name selects a
         * key. Otherwise, or on any error, it returns the reply unchanged.
         */
        private JSONObject decryptResponse(JSONObject response) {
            String cmd = params.getApiName();

            // Without an API name no key can be chosen, so the reply passes through untouched.
            if (TextUtils.isEmpty(cmd)) {
                return response;
            }

            try {
                if (!response.isNull("encryptData")) {
                    String data = "";
                    // The default key is checked first, so an API that matches both policies uses
                    // it.
                    if (EncryptionPolicy.usesDefaultKey(cmd)) {
                        data = Crypto.decrypt(response.getString("encryptData"));
                    } else if (EncryptionPolicy.usesAccountKey(cmd)) {
                        // Uses the key stored on the current Account. An API matching neither
                        // policy leaves data empty and the reply unchanged.
                        data = Crypto.decryptWithKey(Account.getInstance().getAutoEncryptKey(),
                                response.getString("encryptData"));
                    }
                    Logger.debug("VolleyUtil", "解密结果：" + data);
                    if (!TextUtils.isEmpty(data)) {
                        // The decrypted object replaces the whole envelope, so fields outside
                        // encryptData, such as errorCode, are seen only if the plaintext also
                        // carries them.
                        response = new JSONObject(data);
                    }
                }
            } catch (Exception e) {
                // Decryption and JSON failures are logged and swallowed; the caller then parses
                // the still-encrypted reply.
                Logger.error("VolleyUtil", e.getMessage());
            }
            return response;
        }
    }

    /**
     * Same flow as SimpleRequestBuilder, but it builds JsonRequest objects. It adds priority
     * control, a gzip variant, and more detailed failure text for one API name.
     */
    public static class ExtendedRequestBuilder {

        private RequestCallback listener = null;

        private Request params = null;

        /**
         * Shared by buildRequest() and buildGzipRequest(); whichever was built last is what the
         * callbacks see.
         */
        private JsonRequest request = null;

        private int method;

        private String url = "";

        private boolean useCustomRetry = false;

        private int timeoutMs;

        private int maxRetries;

        private Priority priority = Priority.NORMAL;

        public ExtendedRequestBuilder(int method, RequestCallback listener, Request params) {
            this.method = method;
            this.listener = listener;
            this.params = params;
            // Same GET fallback for a null parameter map as in SimpleRequestBuilder.
            if (this.params.getParams() == null) {
                this.method = 0;
            }
        }

        /**
         * Same null rules as SimpleRequestBuilder.buildRequest(): a missing or hostless URL, or a
         * POST with no parameter map.
         */
        public JsonRequest buildRequest() {
            Map<String, String> paramsMap = params.getParams();
            url = params.getUrl();
            Logger.debug("", "getJsonObjReq:" + url + " cmd:" + params.getCmd());
            if (url == null || (paramsMap == null && method == 1)) {
                return null;
            }
            String host = Uri.parse(url).getHost();
            if(TextUtils.isEmpty(host) ){
                return null;
            }
            synchronized (this) {
                request = new JsonRequest(method, url, paramsMap,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                if (response != null) {
                                    try {
                                        if (request != null) {
                                            if (request.isCanceled()) {
                                                listener = null;
                                            }
                                        }
                                        Logger.debug("VolleyUtil", "Result1  getCmd-> " + params.getCmd());
                                        Logger.debug("VolleyUtil", response.toString());
                                        // Logged again after decryption, so the log shows both the
                                        // raw and the decrypted reply.
                                        response = decryptResponse(response);
                                        Logger.debug("VolleyUtil", "Result1  getCmd-> new-> " + response.toString());
                                        // A null result means the server reported an error; the
                                        // errorCode handling below matches SimpleRequestBuilder.
                                        Object result = params.parseResponse(response);
                                        if (result != null) {
                                            if (listener != null) {
                                                listener.onSuccess(params, result);
                                            }
                                        } else {
                                            if (listener != null) {
                                                String resultCodeStr = response.getString("errorCode");
                                                if (!TextUtils.isEmpty(response.toString()) && !TextUtils.isEmpty(resultCodeStr)) {
                                                    int resultCode = Integer.parseInt(resultCodeStr);
                                                    boolean isSpecialStatusCode = CommonUtils.isSpecialStatusCode(resultCode);
                                                    // Expired-session codes log out and reset without
                                                    // calling the listener.
                                                    if (CommonUtils.isSpecialErrorCode(resultCode)) {
                                                        Logger.warn("VolleyUtil", "FC_AUTH_ACCESSTOKEN_EXPIRED ,action = com.example.app.cloud.tokenExpired");
                                                        CommonUtils.logoutAndReset(null, false);
                                                        return;
                                                    }
                                                    String failMsg = "";
                                                    if (!response.isNull("failureDetails")) {
                                                        failMsg = response.getString("failureDetails");
                                                    }
                                                    // A localized text wins; failureDetails is the
                                                    // fallback, as in the other builders.
                                                    String msg = ErrorMessages.getErrorMessage(ZendevoApplication.getInstance(), resultCode);
                                                    if (TextUtils.isEmpty(msg)) {
                                                        msg = failMsg;
                                                    }
                                                    listener.onFailure(params, resultCode, msg);
                                                } else {
                                                    // When errorCode is empty, this one API name gets
                                                    // the whole reply and the code string as its
                                                    // message, in the form "result=<reply> reCode=";
                                                    // other APIs get an empty message.
                                                    if ("user_ipc_setting_v2_0.add".equals(params.getApiName())) {
                                                        listener.onFailure(params, -1, "result=" + response
                                                                + " reCode=" + resultCodeStr);
                                                    } else {
                                                        listener.onFailure(params, -1, "");
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (listener != null) {
                                            // In the exception path this API again gets the reply
                                            // text, prefixed with "exception", instead of an empty
                                            // message.
                                            if ("user_ipc_setting_v2_0.add".equals(params.getApiName())) {
                                                if (response != null) {
                                                    listener.onFailure(params, -1, "exception result=" + response.toString());
                                                } else {
                                                    listener.onFailure(params, -1, "exception");
                                                }
                                            } else {
                                                listener.onFailure(params, -1, "");
                                            }
                                        }
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    // One per built request, capping the 400 fallback at a single resend.
                    private boolean resent = false;

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Logged before the fallback check, so every error leaves a trace,
                        // including one that triggers a resend.
                        Logger.debug("VolleyUtil", "onErrorResponse cmd:" + params.getCmd());

                        // Same one-time 400 fallback as in SimpleRequestBuilder, including the URL
                        // rewrite and the re-queue of the same request object.
                        if (!resent && error != null && error.networkResponse != null && error.networkResponse.statusCode == 400) {
                            if (!(AppState.certStatus == EClinetCertStatus.LATEST || AppState.certStatus == EClinetCertStatus.CHECKING) || !AppState.useClientCert) {
                                // 证书校验失败，使用单向环境
                                CommonUtils.setServerEnvironment(false);
                                AppState.certStatus = EClinetCertStatus.NEEDCHECK;
                                Logger.debug("VolleyUtil", "---url------url----->>>>>>" + url);
                                if (url.contains("https://security-api.camcloud.example")) {//双向域名
                                    url = url.replace("https://security-api.camcloud.example", "https://api.camcloud.example");
                                } else if (url.contains("https://api.camcloud-cn.example")) {//双向域名
                                    url = url.replace("https://api.camcloud-cn.example", "https://api.camcloud-cn.example");
                                }
                                Logger.debug("VolleyUtil", "--url----->>>>>>切为单向请求->" + url);
                                // The redirect URL is set on the request object itself, and the
                                // callbacks stay attached for the resend.
                                request.setRedirectUrl(url);
                                resent = true;
                                RequestManager.getInstance().addToQueue(request);
                                return;
                            }
                        }

                        if (listener != null) {
                            // For this API the message adds the HTTP status and Volley's error
                            // text when they exist. For example, status 500 gives "<login-fail
                            // text>:500:<error message>".
                            if ("user_ipc_setting_v2_0.add".equals(params.getApiName())) {
                                if (error != null && error.networkResponse != null) {
                                    listener.onFailure(params, -1, ZendevoApplication.getInstance().getString(R.string.s_login_fail) + ":" + error.networkResponse.statusCode + ":" + error.getMessage());
                                } else {
                                    if (error != null) {
                                        listener.onFailure(params, -1, ZendevoApplication.getInstance().getString(R.string.s_login_fail) + ":" + error.getMessage());
                                    } else {
                                        listener.onFailure(params, -1, ZendevoApplication.getInstance().getString(R.string.s_login_fail));
                                    }
                                }
                            } else {
                                // Every other API gets the plain login-failure text with code -1.
                                listener.onFailure(params, -1, ZendevoApplication.getInstance().getString(R.string.s_login_fail));
                            }
                        }
                        Logger.debug("VolleyUtil", "errorRes:" + params.getCmd() + "------>>" + error.getMessage());

                    }
                }) {

                    // 指定优先级
                    @Override
                    public Priority getPriority() {
                        return priority;
                    }
                };
                // Same retry rule as in SimpleRequestBuilder: 8000 ms, then one retry at 16000 ms,
                // unless useCustomRetry is set.
                if (useCustomRetry) {
                    request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, 1.0f));
                } else {
                    // only one retry for a normal request.
                    request.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
                }
            }
            return request;
        }

        /**
         * Also affects requests this builder has already built, because their getPriority() reads
         * this field.
         */
        public void setPriority(Priority priority) {
            this.priority = priority;
        }

        /**
         * Same as buildRequest(); the result may be null.
         */
        public JsonRequest build() {
            return buildRequest();
        }

        /** Builds the request with HIGH priority. */
        public JsonRequest buildPrioritized() {
            // HIGH stays set on the builder, so later builds from it are high priority too.
            setPriority(Priority.HIGH);
            return buildRequest();
        }

        /**
         * Same decryption rules as SimpleRequestBuilder.decryptResponse(): pass-through on an
         * empty API name, a missing key choice or an error.
         */
        private JSONObject decryptResponse(JSONObject response) {
            String cmd = params.getApiName();

            if (TextUtils.isEmpty(cmd)) {
                return response;
            }

            try {
                if (!response.isNull("encryptData")) {
                    String data = "";
                    if (EncryptionPolicy.usesDefaultKey(cmd)) {
                        data = Crypto.decrypt(response.getString("encryptData"));
                    } else if (EncryptionPolicy.usesAccountKey(cmd)) {
                        data = Crypto.decryptWithKey(Account.getInstance().getAutoEncryptKey(),
                                response.getString("encryptData"));
                    }
                    Logger.debug("VolleyUtil", "解密结果：" + data);
                    if (!TextUtils.isEmpty(data)) {
                        response = new JSONObject(data);
                    }
                }
            } catch (Exception e) {
                Logger.error("VolleyUtil", e.getMessage());
            }
            return response;
        }

        /**
         * Like buildRequest(), but it asks for a gzip-encoded reply, has no 400 fallback and takes
         * no lock. It uses a local url, so the url field keeps its previous value.
         */
        public JsonRequest buildGzipRequest() {
            Map<String, String> paramsMap = params.getParams();
            String url = params.getUrl();
            if (url == null || (paramsMap == null && method == 1)) {
                return null;
            }
            String host = Uri.parse(url).getHost();
            if(TextUtils.isEmpty(host) ){
                return null;
            }
            // Overwrites the request field that buildRequest() also uses.
            request = new JsonRequest(method, url, paramsMap,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            if (response != null) {
                                try {
                                    if (request != null) {
                                        if (request.isCanceled()) {
                                            listener = null;
                                        }
                                    }
                                    Logger.debug("VolleyUtil", "Result1  getCmd-> " + params.getCmd());
                                    Logger.debug("VolleyUtil", response.toString());

                                    // Decryption runs before parsing, as in the other paths.
                                    response = decryptResponse(response);

                                    Object result = params.parseResponse(response);
                                    if (result != null) {
                                        if (listener != null) {
                                            listener.onSuccess(params, result);
                                        }
                                    } else {
                                        if (listener != null) {
                                            String resultCodeStr = response.getString("errorCode");
                                            if (!TextUtils.isEmpty(response.toString()) && !TextUtils.isEmpty(resultCodeStr)) {
                                                int resultCode = Integer.parseInt(resultCodeStr);
                                                boolean isSpecialStatusCode = CommonUtils.isSpecialStatusCode(resultCode);
                                                // Only in this path, a special status code is
                                                // rewritten to 1244 before the session check. The
                                                // listener and ErrorMessages then see 1244 instead
                                                // of the server's code.
                                                if (isSpecialStatusCode) {
                                                    resultCode = 1244;
                                                }
                                                // Runs after the rewrite, so whether 1244 counts as
                                                // an expired session decides the outcome for every
                                                // special status code.
                                                if (CommonUtils.isSpecialErrorCode(resultCode)) {
                                                    Logger.warn("VolleyUtil", "FC_AUTH_ACCESSTOKEN_EXPIRED ,action = com.example.app.cloud.tokenExpired");
                                                    CommonUtils.logoutAndReset(null, false);
                                                    return;
                                                }
                                                String failMsg = "";
                                                if (!response.isNull("failureDetails")) {
                                                    failMsg = response.getString("failureDetails");
                                                }
                                                // Localized text first, failureDetails as the
                                                // fallback.
                                                String msg = ErrorMessages.getErrorMessage(ZendevoApplication.getInstance(), resultCode);
                                                if (TextUtils.isEmpty(msg)) {
                                                    msg = failMsg;
                                                }
                                                listener.onFailure(params, resultCode, msg);
                                            } else {
                                                // Reached when errorCode is present but empty.
                                                listener.onFailure(params, -1, "");
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    listener.onFailure(params, -1, "");
                                }
                            }

                        }
                    }, new Response.ErrorListener() {

                // Any network error, a 400 included, is reported as a failure with code -1 and the
                // login-failure text; nothing is resent.
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (listener != null) {
                        listener.onFailure(params, -1, ZendevoApplication.getInstance().getString(R.string.s_login_fail));
                    }
                }
            }) {

                // 指定优先级
                @Override
                public Priority getPriority() {
                    // Reads the builder's priority field live, like the other paths.
                    return priority;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Accept-Encoding", "gzip");
                    return headers;
                }
            };
            // Same retry rule as buildRequest().
            if (useCustomRetry) {
                request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, 1.0f));
            } else {
                // only one retry for a normal request.
                request.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
            }
            return request;
        }
    }

    /**
     * Same flow as SimpleRequestBuilder, but for Request2 descriptions, ResponseCallback listeners
     * and PlainRequest objects.
     */
    public static class PlainRequestBuilder {

        private ResponseCallback listener = null;

        private Request2 params = null;

        private PlainRequest request = null;

        private int method;

        private String url = "";

        private boolean useCustomRetry = false;

        private int timeoutMs;

        private int maxRetries;

        private Priority priority = Priority.NORMAL;

        /**
         * A null parameter map forces method 0 (GET), as in the other builders.
         */
        public PlainRequestBuilder(int method, ResponseCallback listener, Request2 params) {
            this.method = method;
            this.listener = listener;
            this.params = params;
            if (this.params.getParams() == null) {
                this.method = 0;
            }
        }

        /**
         * Returns null for a missing or hostless URL, or a POST without a parameter map; otherwise
         * it returns an unqueued PlainRequest.
         */
        public PlainRequest buildRequest() {
            Map<String, String> paramsMap = params.getParams();
            url = params.getUrl();
            if (url == null || (paramsMap == null && method == 1)) {
                return null;
            }
            String host = Uri.parse(url).getHost();
            if(TextUtils.isEmpty(host) ){
                return null;
            }
            // Serializes builds on this builder; the callbacks do not take the lock.
            synchronized (this) {
                request = new PlainRequest(method, url, paramsMap, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // A null reply yields no callback.
                        if (response != null) {
                            try {
                                if (request != null) {
                                    if (request.isCanceled()) {
                                        listener = null;
                                    }
                                }

                                Logger.debug("VolleyUtil", "Result1  getCmd-> " + params.getCmd());
                                Logger.debug("VolleyUtil", response.toString());
                                // Decrypts before parsing, so the parser sees the plaintext JSON
                                // when a key applies.
                                response = decryptResponse(response);
                                Object result = params.parseResponse(response);
                                if (result != null) {
                                    if (listener != null) {
                                        listener.onSuccess(params, result);
                                    }
                                } else {
                                    if (listener != null) {
                                        String resultCodeStr = response.getString("errorCode");
                                        if (!TextUtils.isEmpty(response.toString()) && !TextUtils.isEmpty(resultCodeStr)) {
                                            int resultCode = Integer.parseInt(resultCodeStr);

                                            //特殊处理一下
                                            boolean isSpecialStatusCode = CommonUtils.isSpecialStatusCode(resultCode);
                                            // Expired-session codes log out and reset without
                                            // notifying the listener.
                                            if (CommonUtils.isSpecialErrorCode(resultCode)) {
                                                Logger.warn("VolleyUtil", "FC_AUTH_ACCESSTOKEN_EXPIRED ,action = com.example.app.cloud.tokenExpired");
                                                CommonUtils.logoutAndReset(null, false);
                                                return;
                                            }
                                            String failMsg = "";
                                            if (!response.isNull("failureDetails")) {
                                                failMsg = response.getString("failureDetails");
                                            }
                                            // Localized text first, failureDetails as the
                                            // fallback.
                                            String msg = ErrorMessages.getErrorMessage(ZendevoApplication.getInstance(), resultCode);
                                            if (TextUtils.isEmpty(msg)) {
                                                msg = failMsg;
                                            }
                                            listener.onFailure(params, resultCode, msg);
                                        } else {
                                            // Reached when errorCode is present but empty.
                                            listener.onFailure(params, -1, "");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (listener != null) {
                                    listener.onFailure(params, -1, "");
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    // One per built request, so each request gets at most one resend.
                    private boolean resent = false;

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // As in the other builders, this fallback rewrites url and resends the
                        // request once. The listener hears only about the outcome of the resent
                        // call.
                        if (!resent && error != null && error.networkResponse != null  && error.networkResponse.statusCode == 400) {
                            // Same certificate condition as in SimpleRequestBuilder: fall back
                            // unless client certificates are on and the status is LATEST or
                            // CHECKING.
                            if (!(AppState.certStatus == EClinetCertStatus.LATEST || AppState.certStatus == EClinetCertStatus.CHECKING)|| !AppState.useClientCert) {
                                //证书校验失败，使用单向环境
                                CommonUtils.setServerEnvironment(false);
                                AppState.certStatus = EClinetCertStatus.NEEDCHECK;
                                Logger.debug("VolleyUtil", "---url------url----->>>>>>" + url);
                                if (url.contains("https://security-api.camcloud.example")) {//双向域名
                                    url = url.replace("https://security-api.camcloud.example", "https://api.camcloud.example");
                                } else if (url.contains("https://api.camcloud-cn.example")) {//双向域名
                                    url = url.replace("https://api.camcloud-cn.example", "https://api.camcloud-cn.example");
                                }
                                Logger.debug("VolleyUtil", "--url----->>>>>>切为单向请求->" + url);
                                // Rewrites the URL on the same request object, which is then
                                // queued again with its callbacks attached.
                                request.setRedirectUrl(url);
                                resent = true;
                                RequestManager.getInstance().addToQueue(request);
                                return;
                            }
                        }
                        if (listener != null) {
                            // Every other network error reports code -1 with the login-failure
                            // text.
                            listener.onFailure(params, -1, ZendevoApplication.getInstance().getString(R.string.s_login_fail));
                        }
                        Logger.debug("VolleyUtil", "errorRes" + params.getCmd() + "------>>" + error.getMessage());
                    }
                }) {

                    // 指定优先级
                    @Override
                    public Priority getPriority() {
                        return priority;
                    }
                };
                // Default is 8000 ms with one retry, which Volley runs at 16000 ms because the
                // multiplier is 1.0.
                if (useCustomRetry) {
                    request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, 1.0f));
                } else {
                    // only one retry for a normal request.
                    request.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
                }
            }
            return request;
        }

        /**
         * Same as buildRequest(); the result may be null.
         */
        public PlainRequest build() {
            return buildRequest();
        }

        /**
         * Same decryption rules as SimpleRequestBuilder.decryptResponse().
         */
        private JSONObject decryptResponse(JSONObject response) {
            String cmd = params.getApiName();

            if (TextUtils.isEmpty(cmd)) {
                return response;
            }

            try {
                if (!response.isNull("encryptData")) {
                    String data = "";
                    if (EncryptionPolicy.usesDefaultKey(cmd)) {
                        data = Crypto.decrypt(response.getString("encryptData"));
                    } else if (EncryptionPolicy.usesAccountKey(cmd)) {
                        data = Crypto.decryptWithKey(Account.getInstance().getAutoEncryptKey(),
                                response.getString("encryptData"));
                    }
                    Logger.debug("VolleyUtil", "解密结果：" + data);
                    if (!TextUtils.isEmpty(data)) {
                        response = new JSONObject(data);
                    }
                }
            } catch (Exception e) {
                Logger.error("VolleyUtil", e.getMessage());
            }
            return response;
        }
    }

    /**
     * Factory for the default POST (method 1) JsonRequest path. The constructor still lowers it to
     * GET when params has no map.
     */
    public static ExtendedRequestBuilder createExtendedRequest(RequestCallback listener,
            Request params) {
        return new ExtendedRequestBuilder(1, listener, params);
    }

    /**
     * Lets the caller pick the Volley method code, for example 0 for GET; a null parameter map
     * still forces 0.
     */
    public static ExtendedRequestBuilder createExtendedRequestWithMethod(int method,
            RequestCallback listener, Request params) {
        return new ExtendedRequestBuilder(method, listener, params);
    }


    /**
     * PlainRequest path, POST by default.
     */
    public static PlainRequestBuilder createPlainRequest(ResponseCallback listener,
                                                                       Request2 params) {
        return new PlainRequestBuilder(1, listener, params);
    }

    /**
     * ExtendedRequest path through SimpleRequestBuilder, POST by default.
     */
    public static SimpleRequestBuilder createSimpleRequest(RequestCallback listener,
            Request params) {
        return new SimpleRequestBuilder(1, listener, params);
    }

    /**
     * Alias of createExtendedRequest().
     */
    public static ExtendedRequestBuilder createRequest(RequestCallback listener, Request params) {
        return createExtendedRequest(listener, params);
    }

    /**
     * Another alias of createExtendedRequest().
     */
    public static ExtendedRequestBuilder createTask(RequestCallback listener, Request params) {
        return createExtendedRequest(listener, params);
    }

    /**
     * Double-checked locking. The unlocked check skips the lock once the instance exists, and the
     * second check stops two racing threads from each creating a queue.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    HurlStack stack = null;
                    // With client certificates on, the HTTP stack uses SslHelper's socket factory.
                    // Otherwise the stack stays null and Volley picks its default.
                    if (AppState.useClientCert) {
                        stack = new HurlStack(null,
                               SslHelper.getSocketFactory(ZendevoApplication.getInstance()));
                    }
                    // Volley.newRequestQueue creates and starts the queue here, before instance is
                    // published, so any caller that sees instance also sees a running
                    // requestQueue.
                    requestQueue =
                            Volley.newRequestQueue(ZendevoApplication.getInstance(), stack);
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stops the dispatcher threads but keeps the reference, so requests added afterwards are not
     * dispatched until getInstance() creates a new queue.
     */
    public static void shutdown() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Ignores null, which absorbs the null that the builders return for a bad URL or missing
     * parameters.
     */
    public void addToQueue(com.android.volley.Request request) {
        if (request == null) {
            return;
        }
        requestQueue.add(request);
    }

    /**
     * The tag lets cancelAll(tag) cancel this request later. A null request is ignored before
     * setTag is reached.
     */
    public void addToQueueWithTag(com.android.volley.Request<?> req, String tag) {
        if (req == null) {
            return;
        }
        req.setTag(tag);
        requestQueue.add(req);
    }

    /**
     * Alias of addToQueue(), with the same null handling; submit, enqueue and addToRequestQueue
     * below are aliases as well.
     */
    public void execute(com.android.volley.Request<?> request) {
        addToQueue(request);
    }

    public void submit(com.android.volley.Request<?> request) {
        addToQueue(request);
    }

    public void enqueue(com.android.volley.Request<?> request) {
        addToQueue(request);
    }

    public void addToRequestQueue(com.android.volley.Request<?> request) {
        addToQueue(request);
    }

    /**
     * Alias of addToQueueWithTag(); submitWithTag is another alias.
     */
    public void executeWithTag(com.android.volley.Request<?> request, String tag) {
        addToQueueWithTag(request, tag);
    }

    public void submitWithTag(com.android.volley.Request<?> request, String tag) {
        addToQueueWithTag(request, tag);
    }

    /**
     * Alias of cancelAll().
     */
    public void cancelByTag(String tag) {
        cancelAll(tag);
    }

    /**
     * Volley matches tags by reference, so pass the same String object that was given to
     * addToQueueWithTag(). The builder callbacks also check isCanceled() and drop their listener.
     */
    public void cancelAll(String tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * Clears the queue's response cache; queued and in-flight requests are not affected.
     */
    public void clearCache() {
        if (requestQueue != null) {
            requestQueue.getCache().clear();
        }
    }

    /**
     * Stops the queue and drops the instance under the same lock as creation. The next
     * getInstance() builds a new queue and re-reads AppState.useClientCert, so a change to that
     * flag takes effect only this way. Until then, addToQueue on any held instance uses the
     * stopped queue.
     */
    public void reset() {
        synchronized (lock) {
            shutdown();
            instance = null;
        }
    }
}
