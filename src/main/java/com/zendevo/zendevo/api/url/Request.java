package com.zendevo.zendevo.api.url;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * One call to the cloud service: where it goes (getUrl), what it sends (getParams, getHeaders)
 * and how the answer is read (parseResponse). RequestManager turns it into a Volley request and
 * hands the parsed result to a RequestCallback.
 *
 * The cloud answers with a JSON object whose "errorCode" is empty on success; on failure it holds
 * the numeric code and "failureDetails" the server's text.
 */
public abstract class Request {

    /** The name the request was created with; callbacks tell requests apart by it. */
    private final String tag;

    /** The two numbers are 0 in every request of the app; only the tag is kept. */
    public Request(String tag, int type, int flags) {
        this.tag = tag;
    }

    /**
     * Reads the cloud answer. Returns the result handed to RequestCallback.onSuccess, or null when
     * the call failed (the errorCode of the answer is then reported).
     */
    public abstract Object parseResponse(JSONObject result);

    public abstract String getUrl();

    /** The form parameters; requests that name them getHeaders give them there. */
    public Map<String, String> getParams() {
        return getHeaders();
    }

    public Map<String, String> getHeaders() {
        return null;
    }

    /**
     * The cloud method name (for example "share-user.accept"). Requests name it through
     * getApiName, getMethod, getMethodName or getCommand; all give the same name.
     */
    public String getApiName() {
        return getMethod();
    }

    public String getMethod() {
        return getMethodName();
    }

    public String getMethodName() {
        return getCommand();
    }

    public String getCommand() {
        return "";
    }

    public String getTag() {
        return tag;
    }

    public String getRequestName() {
        return tag;
    }

    public String getKey() {
        return tag;
    }

    public String getCmd() {
        return tag;
    }

    /** True when the answer carries an empty errorCode. */
    public static boolean isSuccess(JSONObject result) {
        if (result == null) {
            return false;
        }
        if (result.isNull("errorCode")) {
            return false;
        }
        try {
            return TextUtils.isEmpty(result.getString("errorCode"));
        } catch (Exception e) {
            return false;
        }
    }
}
