package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONObject;

import java.util.Map;

/**
 * Queries the cloud-storage expiry for a camera. Returns CloudServiceExpiredInfo, or null on
 * failure, a null "data" or a parse error.
 */
public class QueryCloudServiceExpireRequest extends Request {
    private String logTag = "QueryCloudServiceExpireEntity";
    private String url;

    public QueryCloudServiceExpireRequest(String ipcUid, String ipcMac) {
        super("query_store_expire_time", 0, 0);
        this.url = ApiUrlBuilder.cloudServiceExpireTimeUrl(ipcUid, ipcMac);
    }

    @Override
    public Object parseResponse(JSONObject rspData) {
        if (isSuccess(rspData)) {
            try {
                if (!rspData.isNull("data")) {
                    JSONObject jsonObject = rspData.getJSONObject("data");
                    CloudServiceExpiredInfo cloudServiceExpiredInfo = new CloudServiceExpiredInfo();
                    String str;
                    // An absent macAddr becomes "" rather than null.
                    if (jsonObject.isNull("macAddr")) {
                        str = "";
                    } else {
                        str = jsonObject.getString("macAddr");
                    }
                    cloudServiceExpiredInfo.setIpcMac(str);
                    // expireTime and leftSeconds are read as longs and default to 0 when absent;
                    // productName defaults to "".
                    cloudServiceExpiredInfo.setExpireTime(!jsonObject.isNull("expireTime") ? jsonObject.getLong("expireTime") : 0L);
                    cloudServiceExpiredInfo.setLeftSeconds(!jsonObject.isNull("leftSeconds") ? jsonObject.getLong("leftSeconds") : 0L);
                    cloudServiceExpiredInfo.setProductName(!jsonObject.isNull("productName") ? jsonObject.getString("productName") : "");
                    return cloudServiceExpiredInfo;
                }
                return null;
            } catch (Exception e) {
                Logger.error(this.logTag, e.getMessage());
                return null;
            }
        }
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "permission.query_store_expire_time";
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}
