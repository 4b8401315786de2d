/*
 * Reports the result of a purchase, built from a total and a price, and returns the platform
 * product ID from the reply. The URL and parameters come from a RequestSpec built once in the
 * constructor.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class UpdatePurchaseOrderRequest extends Request {
    private String logTag = "UpdatePurchaseOrderEntity";
    private RequestSpec orderInfo;

    public UpdatePurchaseOrderRequest(String total, String price) {
        super("", 0, 0);
        this.orderInfo = ApiUrlBuilder.buildPurchaseResultRequest(total, price);
    }

    @Override
    public Map<String, String> getParams() {
        return this.orderInfo.params;
    }

    @Override
    public Object parseResponse(JSONObject rspData) {
        // platformProductId is read from the top level of the reply, not from a data object. It
        // stays "" when absent or JSON null, while an unsuccessful reply or a parse error gives
        // null.
        String platformProductId = "";
        if (!isSuccess(rspData)) {
            return null;
        }
        try {
            if (!rspData.isNull("tradeOrderNo")) {
                rspData.getString("tradeOrderNo");
            }
            if (!rspData.isNull("platformProductId")) {
                platformProductId = rspData.getString("platformProductId");
            }
            return platformProductId;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(this.logTag, e.getMessage());
            return null;
        }
    }

    @Override
    public String getUrl() {
        return this.orderInfo.url;
    }

    @Override
    public String getApiName() {
        return "fcmall.app_purchaseDoPay_result";
    }
}
