/*
 * Sends a products string to the TSL product list call and copies each object of the "data" array
 * into a List of JSONObject. A success with no data yields an empty list, and a failure yields
 * null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks which of the given TSL products have newer models. Returns a List of the product records.
 */
public class TslProductListRequest extends Request {

    private RequestSpec request;

    public TslProductListRequest(String products) {
        super("TslProductList", 0, 0);
        request = ApiUrlBuilder.apiRequest("iot_app.tsl_product_list", "products", products);
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            // The list is built before parsing, so a successful answer always returns a list even
            // if parsing fails partway.
            List<JSONObject> list = new ArrayList<>();
            try {
                if (!result.isNull("data")) {
                    JSONArray array = result.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws on a non-object element, and the catch then ends
                        // the loop: with objects at 0 and 1 and a number at 2, the list holds two
                        // items.
                        list.add(array.getJSONObject(i));
                    }
                }
            } catch (JSONException e) {
                // The error is logged but the partial list is still returned, because the answer
                // itself succeeded.
                Logger.error(getTag(), e.getMessage());
            }
            return list;
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "iot_app.tsl_product_list";
    }
}
