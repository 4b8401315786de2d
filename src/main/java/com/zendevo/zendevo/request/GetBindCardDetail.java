/*
 * Looks up the data card bound under a given ICCID and maps the reply into a BindCardInfo. The
 * ICCID is built into the url, so getParams returns null and no body params are sent.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.BindCardInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetBindCardDetail extends Request {
    private String url;

    public GetBindCardDetail(String iccid) {
        super("get_mobile_card_detail", 0, 0);
        url = ApiUrlBuilder.getBindCardDetailUrl(iccid);
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        // Once the success check passes, a BindCardInfo is always returned, even when "data" is
        // missing or a field fails to parse. Fields read before a failing one stay set and the
        // rest keep their defaults, so callers get a partly filled card rather than null.
        if (isSuccess(responseJson)) {
            BindCardInfo card = new BindCardInfo();
            try {
                if (!responseJson.isNull("data")) {
                    JSONObject obj = responseJson.getJSONObject("data");
                    if (!obj.isNull("iccid")) {
                        card.setIccid(obj.getString("iccid"));
                    }
                    if (!obj.isNull("mark")) {
                        card.setMark(obj.getBoolean("mark"));
                    }
                    if (!obj.isNull("expiredTime")) {
                        card.setExpiredTime(obj.getLong("expiredTime"));
                    }
                    if (!obj.isNull("platformUrl")) {
                        card.setPlatformUrl(obj.getString("platformUrl"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return card;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getMethod() {
        return "data_card.get_bind_card";
    }

}
