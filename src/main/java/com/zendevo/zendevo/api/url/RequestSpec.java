package com.zendevo.zendevo.api.url;

import java.util.Map;

/**
 * The address, form parameters and headers of one cloud call, as built by ApiUrlBuilder.
 */
public class RequestSpec {

    public String url;

    public Map<String, String> params;

    /** The same map as params (some requests read their parameters under this name). */
    public Map<String, String> headers;

    public RequestSpec(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = params;
    }
}
