/*
 * Downloads the home banner ad list and turns each element of the response's data array into a
 * CloudAdInfo. Each field is copied only when present and non-null, so absent fields keep
 * CloudAdInfo's defaults. The finished list is sorted by CloudAdInfo's natural ordering before it
 * is returned. Any JSONException discards the whole list and yields null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.CloudAdInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GetHomeBannerAdRequest extends Request {
    private String url;

    public GetHomeBannerAdRequest() {
        super("GetHomeBannerAdEntity", 0, 0);
        this.url = ApiUrlBuilder.getBannerAdUrl();
    }

    @Override
    public Object parseResponse(JSONObject object) {
        // The response is dereferenced here, before the success check, so it must not be null;
        // failed replies are logged as well.
        Logger.info("TAG", "result=" + object.toString());
        if (!Request.isSuccess(object)) {
            return null;
        }
        try {
            // A success response whose data is not an array throws here and leads to the null
            // return; an empty array gives an empty list.
            JSONArray mAdArray = object.getJSONArray("data");
            List<CloudAdInfo> listResult = new ArrayList<>();
            int i = 0;
            while (i < mAdArray.length()) {
                JSONObject dataItem = mAdArray.getJSONObject(i);
                CloudAdInfo cloudAdInfo = new CloudAdInfo();
                if (!dataItem.isNull("id")) {
                    cloudAdInfo.setId(dataItem.getString("id"));
                }
                if (!dataItem.isNull("oemCode")) {
                    cloudAdInfo.setOemCode(dataItem.getString("oemCode"));
                }
                if (!dataItem.isNull("activityName")) {
                    cloudAdInfo.setActivityName(dataItem.getString("activityName"));
                }
                if (!dataItem.isNull("activityCode")) {
                    cloudAdInfo.setActivityCode(dataItem.getString("activityCode"));
                }
                if (!dataItem.isNull("startTime")) {
                    // getLong and getInt throw when the value cannot be read as a number, which
                    // ends the whole parse with null rather than skipping the one item.
                    cloudAdInfo.setStartTime(dataItem.getLong("startTime"));
                }
                if (!dataItem.isNull("endTime")) {
                    cloudAdInfo.setEndTime(dataItem.getLong("endTime"));
                }
                if (!dataItem.isNull("status")) {
                    cloudAdInfo.setStatus(dataItem.getInt("status"));
                }
                if (!dataItem.isNull("activityType")) {
                    cloudAdInfo.setActivityType(dataItem.getInt("activityType"));
                }
                if (!dataItem.isNull("syncPurchasePage")) {
                    cloudAdInfo.setSyncPurchasePage(dataItem.getInt("syncPurchasePage"));
                }
                if (!dataItem.isNull("agreementProductNo")) {
                    cloudAdInfo.setAgreementProductNo(dataItem.getString("agreementProductNo"));
                }
                if (!dataItem.isNull("updateTime")) {
                    cloudAdInfo.setUpdateTime(dataItem.getLong("updateTime"));
                }
                if (!dataItem.isNull("location")) {
                    // The location is URL-decoded with the one-argument decode, which uses the
                    // platform default charset; for example "a%20b" becomes "a b".
                    cloudAdInfo.setLocation(URLDecoder.decode(dataItem.getString("location")));
                }
                if (!dataItem.isNull("landPageType")) {
                    cloudAdInfo.setLandPageType(dataItem.getInt("landPageType"));
                }
                if (!dataItem.isNull("url")) {
                    cloudAdInfo.setUrl(dataItem.getString("url"));
                }
                if (!dataItem.isNull("sort")) {
                    cloudAdInfo.setSort(dataItem.getInt("sort"));
                }
                // Every element is kept, even one with no usable fields, so the list length equals
                // the data array length.
                listResult.add(cloudAdInfo);
                i++;
            }
            // Collections.sort relies on CloudAdInfo being Comparable; the resulting order comes
            // from its compareTo.
            Collections.sort(listResult);
            return listResult;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        // Returns null as the API name, unlike most requests in this package.
        return null;
    }
}
