/*
 * Fetches the cloud services of one device, returns them as a list of CurrentCloudServcer and
 * attaches that list to the matching Camera. The endpoint answers in two shapes: a data object
 * holding a currentServices array, or a single service placed directly in data. parseResponse
 * picks the shape and sends each service object through parseService. The constructor keeps the
 * mac both for building the URL and for looking up the Camera afterwards.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudFreeServiceItem;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.util.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
* 获取多实例当前云服务接口
*/
 public class GetMultiCurrentCloudService extends Request {
    private String url;
    private String logTag = "GetMultiCurrentCloudServerEntity";
    /**
     * The device mac from the constructor, reused in parseResponse to find the Camera that
     * receives the parsed list.
     */
    private String cameraUid;

    public GetMultiCurrentCloudService(String mac) {
        super("GetMultiCurrentCloudServerEntity", 0, 0);
        url = ApiUrlBuilder.multiCurrentServiceUrl(mac);
        cameraUid = mac;
    }

    /**
     * Maps one service object field by field, using empty strings and zeros for missing or null
     * keys. getInt or getLong on a non-numeric value throws JSONException to the caller.
     */
    private CurrentCloudServcer parseService(JSONObject resultJson) throws JSONException {
        String userId = "";
        if (!resultJson.isNull("userId")) {
            userId = resultJson.getString("userId");
        }
        String macAddr = "";
        if (!resultJson.isNull("macAddr")) {
            macAddr = resultJson.getString("macAddr");
        }

        String name = "";
        if (!resultJson.isNull("name")) {
            name = resultJson.getString("name");
        }

        String description = "";
        if (!resultJson.isNull("description")) {
            description = resultJson.getString("description");
        }

        long startTime = 0;
        if (!resultJson.isNull("startTime")) {
            startTime = resultJson.getLong("startTime");
        }

        long endTime = 0;
        if (!resultJson.isNull("endTime")) {
            endTime = resultJson.getLong("endTime");
        }

        String validPeriod = "";
        if (!resultJson.isNull("validPeriod")) {
            validPeriod = resultJson.getString("validPeriod");
        }

        // validity, not validPeriod, becomes the constructor's period text; validPeriod is stored
        // separately through setValidPeriod.
        String validity = "";
        if (!resultJson.isNull("validity")) {
            validity = resultJson.getString("validity");
        }

        int status = 0;
        if (!resultJson.isNull("status")) {
            status = resultJson.getInt("status");
        }
        int flag = 0;
        if (!resultJson.isNull("flag")) {
            flag = resultJson.getInt("flag");
        }
        String promotionLabel = "";
        if (!resultJson.isNull("activityCode")) {
            promotionLabel = resultJson.getString("activityCode");
        }
        String aiStatus = "";
        if (!resultJson.isNull("aiStatus")) {
            aiStatus = resultJson.getString("aiStatus");
        }
        CurrentCloudServcer currentCloudServcer = new CurrentCloudServcer(userId, macAddr, name, description, startTime, endTime, validity, ECloudServiceStatus.getServiceState(status), flag, promotionLabel);
        currentCloudServcer.setAiStatus(aiStatus);
        currentCloudServcer.setValidPeriod(validPeriod);
        //设置多方案参数
        if (!resultJson.isNull("multiFreeServiceList")) {
            JSONArray multiFreeServiceList = resultJson.getJSONArray("multiFreeServiceList");
            Type type = new TypeToken<List<CloudFreeServiceItem>>() {
            }.getType();
            List<CloudFreeServiceItem> list = new Gson().fromJson(multiFreeServiceList.toString(), type);
            currentCloudServcer.setMultiFreeServiceList(list);
        }
        return currentCloudServcer;
    }

    @Override
    public Object parseResponse(JSONObject msg) {
        if (isSuccess(msg)) {
            List<CurrentCloudServcer> currentCloudServcerList = new ArrayList<>();
            try {
                JSONObject data = msg.getJSONObject("data");
                JSONArray result = null;
//   多实例 混合接口
                if (!data.isNull("currentServices")) {
                    result = data.getJSONArray("currentServices");
                }
                // An absent, null or empty currentServices array falls back to parsing data as one
                // service, so a successful parse always yields at least one entry. For example,
                // currentServices holding two objects gives a list of two, while data with only
                // name and status gives a list of one.
                if (result == null || result.length() <= 0) {
                    CurrentCloudServcer cloudServcer = parseService(data);
                    currentCloudServcerList.add(cloudServcer);
                } else {
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject resultJson = result.getJSONObject(i);
                        CurrentCloudServcer cloudServcer = parseService(resultJson);
                        currentCloudServcerList.add(cloudServcer);
                    }
                }
                //设置多实例云参数
                Camera findCamera = CommonUtils.findCameraByMac(cameraUid);
                if (findCamera != null) {
                    findCamera.setCurrentCloudServcerList(currentCloudServcerList);
                }
                return currentCloudServcerList;
            } catch (Exception e) {
                Logger.error(logTag, e.getMessage());
            }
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
        return "fcmall.get_multi_current_service";
    }

}
