package com.zendevo.zendevo.api.url;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A Volley request that posts the form parameters of a cloud call and reads the answer as one
 * JSON object. The url can be replaced before the request is sent again (setRedirectUrl).
 */
public class ExtendedRequest extends com.android.volley.Request<JSONObject> {

    private final Map<String, String> params;

    private final Response.Listener<JSONObject> listener;

    private String redirectUrl;

    public ExtendedRequest(int method, String url, Map<String, String> params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getUrl() {
        return redirectUrl != null ? redirectUrl : super.getUrl();
    }

    /** Sends the request to the given url from now on. */
    public void setRedirectUrl(String url) {
        redirectUrl = url;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(readBody(response),
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        } catch (java.io.IOException e) {
            return Response.error(new ParseError(e));
        }
    }

    /** The body as sent; subclasses undo a transfer encoding here. */
    protected byte[] readBody(NetworkResponse response) throws java.io.IOException {
        return response.data;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
