/*
 * Queries the valid grants for a base station by its MAC address and rebuilds the station's
 * ActiveGrant from the reply. Each entry of the "data" array becomes a CloudRecordService. The
 * entry is sorted into the rich media list or the cloud record list by the first letter of its
 * permission code, and cloud record entries also store the stream id. parseResponse returns 0 when
 * the reply is a success and parsing finishes, and null otherwise. The station is changed in
 * place, so callers read the result from it.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class QueryStationValidGrantRequest extends Request {

    private String tag = "QueryStationValidGrantEntity";
    private BaseStation baseStation;
    private String endpoint;

    public QueryStationValidGrantRequest(BaseStation baseStation) {
        super("QueryIpcValidGrant", 0, 0);
        // baseStation must be non-null. Its MAC address is read once here, and the same object is
        // kept for parseResponse to fill in.
        this.endpoint = ApiUrlBuilder.getValidGrantUrl(baseStation.getMacAddr());
        this.baseStation = baseStation;
    }

    @Override
    public String getUrl() {
        return this.endpoint;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getMethod() {
        return "permission.query_ipc";
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (Request.isSuccess(result)) {
            try {
                int i;
                JSONArray array = result.getJSONArray("data");
                // An empty array returns 0 without clearing the grant, so services loaded earlier
                // are kept.
                if (array.length() > 0) {
                    ActiveGrant grant = this.baseStation.getActiveGrant();
                    // The grant is cleared before the loop so the lists reflect only the entries
                    // of this reply.
                    grant.clear();
                    for (i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // Each field gets a default when it is missing or null: strings become ""
                        // and channelCount becomes 0.
                        String grantId = "";
                        if (!obj.isNull("grantId")) {
                            grantId = obj.getString("grantId");
                        }
                        String grantStatus = "";
                        if (!obj.isNull("grantStatus")) {
                            grantStatus = obj.getString("grantStatus");
                        }
                        String permissionCode = "";
                        if (!obj.isNull("permissionCode")) {
                            permissionCode = obj.getString("permissionCode");
                        }
                        String permissionName = "";
                        if (!obj.isNull("permissionName")) {
                            permissionName = obj.getString("permissionName");
                        }
                        String permissionValue = "";
                        if (!obj.isNull("permissionValue")) {
                            permissionValue = obj.getString("permissionValue");
                        }
                        String userTag = "";
                        if (!obj.isNull("userTag")) {
                            userTag = obj.getString("userTag");
                        }
                        String streamId = "";
                        if (!obj.isNull("streamId")) {
                            streamId = obj.getString("streamId");
                        }
                        int channelCount = 0;
                        if (!obj.isNull("channelCount")) {
                            channelCount = obj.getInt("channelCount");
                        }
                        String belongServer = "";
                        if (!obj.isNull("belongServer")) {
                            belongServer = obj.getString("belongServer");
                        }
                        CloudRecordService service = new CloudRecordService(grantId, permissionCode, permissionName, permissionValue, grantStatus, userTag, channelCount, belongServer);
                        // The permission code prefix tells the service kind
                        if (!TextUtils.isEmpty(permissionCode)) {
                            // For example, "P01" or "A12" goes to the rich media list, and "S03"
                            // goes to the cloud record list along with its streamId. Any other
                            // prefix, or an empty code, builds a service that is never stored.
                            if (permissionCode.startsWith("P") || permissionCode.startsWith("A")) {
                                grant.setRichMediaServiceList(service);
                            } else if (permissionCode.startsWith("S")) {
                                grant.setCloudRecordServiceList(service);
                                // Each "S" entry overwrites the stream id, so the last such entry
                                // in the array wins.
                                grant.setStramId(streamId);
                            }
                        }
                    }
                }
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(this.tag, e.getMessage());
                return null;
            }
        }
        return null;
    }
}
