/*
 * Sends an order number and the payment page's status to the order query call as a built URL plus
 * parameter map. The response body is not read: success yields 0 and anything else yields null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reports the payment page's outcome of an order. Returns 0 when the server confirms the order.
 */
public class PaymentOrderRequest extends Request {

    private RequestSpec request;

    /**
     * Both arguments are typed Object and are passed to the builder as they are.
     */
    public PaymentOrderRequest(Object tradeOrderNo, Object paymentStatus) {
        super("PaymentOrder", 0, 0);
        request = ApiUrlBuilder.apiRequest("fcmall.query_order", "tradeOrderNo", tradeOrderNo, "paymentStatus", paymentStatus);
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
            return 0;
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "fcmall.query_order";
    }
}
