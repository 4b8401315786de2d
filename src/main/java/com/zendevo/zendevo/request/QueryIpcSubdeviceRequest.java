/*
 * Loads details of one sub-device attached to a camera and writes them into the SmokeSensor passed
 * to the constructor. The caller's object is updated in place, and parseResponse returns only 0 or
 * null. The constructor picks one of two URLs: if the parent camera in AppState.cameraList is
 * shared, the parent MAC is sent with the ivid; otherwise the ivid alone is used.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class QueryIpcSubdeviceRequest extends Request {

    private String requestUrl;

    /**
     * This is the sensor given to the constructor, filled by parseResponse. It is package-private,
     * so other classes in this package can reach it too.
     */
    SmokeSensor cameraDetail;

    public QueryIpcSubdeviceRequest(SmokeSensor iotDevice) {
        super("QueryIpcSubdeviceEntity", 0, 0);
        cameraDetail = iotDevice;

        boolean isShared = false;
        // The scan stops at the first shared camera with the parent's MAC; owned cameras with that
        // MAC do not count.
        for (int i = 0; i < AppState.cameraList.size(); i++) {
            Camera camera = AppState.cameraList.get(i);
            if (camera.getShareType() == ESharedType.SHARED) {
                // getParentDeviceMac must be non-null, or the constructor throws. The comparison
                // uses equals, so it is case-sensitive.
                if (iotDevice.getParentDeviceMac().equals(camera.getMacAddr())) {
                    isShared = true;
                    break;
                }
            }
        }

        if (isShared) {
            requestUrl = ApiUrlBuilder.querySharedIpcSubdeviceUrl(iotDevice.getIvid(), iotDevice.getParentDeviceMac());
        } else {
            requestUrl = ApiUrlBuilder.queryIpcSubdeviceUrl(iotDevice.getIvid());
        }

    }

    @Override
    public Object parseResponse(JSONObject result) {
        // result must be non-null, since toString runs before the success check.
        Logger.debug("TAG", "result=" + result.toString());
        if (isSuccess(result)) {
            try {
                // A success reply without data returns null and leaves the sensor untouched.
                if (result.isNull("data")) {
                    return null;
                }
                JSONObject objret = result.getJSONObject("data");

                if (!objret.isNull("createTime")) {
                    cameraDetail.setCreateTime(objret.getLong("createTime"));
                }
                if (!objret.isNull("userId")) {
                    cameraDetail.setUserId(objret.getLong("userId"));
                }

                if (!objret.isNull("deviceBaseInfo")) {

                    // deviceBaseInfo is read as a string and parsed again, so it is expected as
                    // JSON text nested in the reply.
                    JSONObject deviceBaseInfo = new JSONObject(objret.getString("deviceBaseInfo"));
                    if (!deviceBaseInfo.isNull("deviceName")) {
                        cameraDetail.setDeviceName(deviceBaseInfo.getString("deviceName"));
                    }

                    if (!deviceBaseInfo.isNull("uid")) {
                        cameraDetail.setUid(deviceBaseInfo.getString("uid"));
                    }

                    if (!deviceBaseInfo.isNull("online")) {
                        // online is reduced to a boolean: 1 means online, and any other number
                        // means offline.
                        cameraDetail.setIOTonline(deviceBaseInfo.getInt("online") == 1);
                    }

                    if (!deviceBaseInfo.isNull("parentDeviceName")) {
                        cameraDetail.setParentDeviceName(deviceBaseInfo.getString("parentDeviceName"));
                    }

                    if (!deviceBaseInfo.isNull("key")) {
                        cameraDetail.setKey(deviceBaseInfo.getString("key"));
                    }

                    if (!deviceBaseInfo.isNull("productType")) {
                        cameraDetail.setProductType(deviceBaseInfo.getString("productType"));
                    }

                    if (!deviceBaseInfo.isNull("parentDeviceMac")) {
                        // The server's parentDeviceMac overwrites the value that was used to build
                        // the URL.
                        cameraDetail.setParentDeviceMac(deviceBaseInfo.getString("parentDeviceMac"));
                    }

                    if (!deviceBaseInfo.isNull("lastMsgTime")) {
                        cameraDetail.setLastMsgTime(deviceBaseInfo.getString("lastMsgTime"));
                    }

                    if (!deviceBaseInfo.isNull("lastMsgType")) {
                        cameraDetail.setLastMsgType(deviceBaseInfo.getString("lastMsgType"));
                    }

                    if (!deviceBaseInfo.isNull("invalid")) {
                        cameraDetail.setInvalid(deviceBaseInfo.getInt("invalid"));
                    }

                    // 处理报警
                    if (!deviceBaseInfo.isNull("alarming")) {
                        // Both alarm flags are reset whenever alarming is present, so codes from
                        // an earlier query do not linger. An empty alarming string therefore
                        // clears both flags.
                        cameraDetail.setLowBatteryAlarm(false);
                        cameraDetail.setSmokeAlarm(false);
                        String alarmCodeStrs = deviceBaseInfo.getString("alarming");
                        if (!TextUtils.isEmpty(alarmCodeStrs)) {
                            // alarming is a comma-separated list of codes, compared exactly
                            // without trimming. For example, "1706,2906" sets both flags, while
                            // "1706, 2906" sets only the smoke alarm because the second part
                            // starts with a space.
                            String[] alarmCodeArray = alarmCodeStrs.split(",");
                            if (alarmCodeArray != null) {
                                for (int i = 0; i < alarmCodeArray.length; i++) {

                                    if ("1706".equals(alarmCodeArray[i])) {
                                        cameraDetail.setSmokeAlarm(true);
                                    }

                                    if ("2906".equals(alarmCodeArray[i])) {
                                        cameraDetail.setLowBatteryAlarm(true);
                                    }
                                }
                            }
                        }
                    }

                }

                if (!objret.isNull("ivid")) {
                    cameraDetail.setIvid(objret.getString("ivid"));
                }
                return 0;

            } catch (Exception e) {
                // Any exception returns null, but fields set before the error stay on the sensor.
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return requestUrl;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getMethod() {
        return "iot_app.query_ipc_subdevice";
    }

}
