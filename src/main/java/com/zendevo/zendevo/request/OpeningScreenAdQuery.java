/*
 * Fetches the opening-screen ad and copies each field of the response "data" object into a
 * CloudAdInfo. A field is set only when it is present and non-null, so absent fields keep
 * CloudAdInfo's defaults. An accepted response always returns a CloudAdInfo, even when "data" is
 * missing or parsing stopped early; null means isSuccess rejected the response.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.CloudAdInfo;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.Map;

public class OpeningScreenAdQuery extends Request{
    private String url;
    
    public OpeningScreenAdQuery(){
        super("GetOpeningScreenAdEntity", 0, 0);
        this.url = ApiUrlBuilder.openingScreenAdUrl();
    }

    @Override
    public Object parseResponse(JSONObject json) {
        // Needs a non-null json, because toString is called here before isSuccess runs.
        Logger.debug("TAG","result="+json.toString());
        if (isSuccess(json)) {
            CloudAdInfo cloudAdInfo = new CloudAdInfo();
            // A JSONException from a wrongly typed field, such as a non-numeric "startTime", stops
            // the copying. Fields set before it stay set, and the partly filled object is still
            // returned.
            try {
                if (!json.isNull("data")) {
                    JSONObject data = json.getJSONObject("data");
                    if (!data.isNull("id")) {
                        cloudAdInfo.setId(data.getString("id"));
                    }
                    if(!data.isNull("oemCode")){
                        cloudAdInfo.setOemCode(data.getString("oemCode"));
                    }
                    if(!data.isNull("activityName")){
                        cloudAdInfo.setActivityName(data.getString("activityName"));
                    }
                    if(!data.isNull("activityCode")){
                        cloudAdInfo.setActivityCode(data.getString("activityCode"));
                    }
                    if(!data.isNull("startTime")){
                        cloudAdInfo.setStartTime(data.getLong("startTime"));
                    }
                    if(!data.isNull("endTime")){
                        cloudAdInfo.setEndTime(data.getLong("endTime"));
                    }
                    if(!data.isNull("status")){
                        cloudAdInfo.setStatus(data.getInt("status"));
                    }
                    if(!data.isNull("activityType")){
                        cloudAdInfo.setActivityType(data.getInt("activityType"));
                    }
                    if(!data.isNull("syncPurchasePage")){
                        cloudAdInfo.setSyncPurchasePage(data.getInt("syncPurchasePage"));
                    }
                    if(!data.isNull("agreementProductNo")){
                        cloudAdInfo.setAgreementProductNo(data.getString("agreementProductNo"));
                    }
                    if(!data.isNull("updateTime")){
                        cloudAdInfo.setUpdateTime(data.getLong("updateTime"));
                    }
                    if(!data.isNull("location")){
                        // "location" is URL-decoded before it is stored; for example, "a%20b"
                        // becomes "a b", and "+" also turns into a space. The one-argument decode
                        // uses the platform default charset.
                        cloudAdInfo.setLocation(URLDecoder.decode(data.getString("location")));
                    }
                    if(!data.isNull("landPageType")){
                        cloudAdInfo.setLandPageType(data.getInt("landPageType"));
                    }
                    if(!data.isNull("url")){
                        cloudAdInfo.setUrl(data.getString("url"));
                    }
                    if(!data.isNull("showTime")){
                        cloudAdInfo.setShowTime(data.getInt("showTime"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            return cloudAdInfo;
        }
        
        return null;
    }

    @Override
    public String getUrl() {
        
        return url;
    }

    @Override
    public Map<String, String> getHeaders() {
        
        return null;
    }

    @Override
    public String getMethod() {
        
        // No method name is supplied for this request.
        return null;
    }

}
