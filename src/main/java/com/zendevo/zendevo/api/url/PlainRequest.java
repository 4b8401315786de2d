/*
 * Adds nothing to ExtendedRequest; the constructor passes every argument through, so form posting,
 * url redirect and JSON parsing are inherited unchanged.
 */
package com.zendevo.zendevo.api.url;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.Map;

/**
 * The Volley request built for a Request2 (RequestManager.createPlainRequest).
 */
public class PlainRequest extends ExtendedRequest {

    public PlainRequest(int method, String url, Map<String, String> params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }
}
