/*
 * Fetches the debug status of every device and writes it into the Camera objects in
 * AppState.cameraList instead of returning it; parseResponse itself returns only 0 or null. Each
 * reply entry is matched to the user's non-shared cameras by MAC, compared case-insensitively. Its
 * optStatus text is then turned into an int code on the camera.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

/**
 * 获取开发者模式列表
 */

public class GetDeviceDebugListRequest extends Request {

    private RequestSpec apiRequest;

    public GetDeviceDebugListRequest() {
        super("GetDevDebugList", 0, 0);
        // Only the URL of this spec is used, since getParams returns null.
        this.apiRequest = ApiUrlBuilder.buildAllStatusRequest();
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // The log line handles a null reply, printing a note instead of the JSON.
        Logger.debug("GetDeviceDebugListEntity", result != null ? result.toString() : "return json is null.");
        if (isSuccess(result)) {
            try {
                JSONArray jsonArray = result.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The cast requires every array element to be a JSON object. Any other element
                    // throws, is logged and makes the call return null, after earlier cameras were
                    // already updated.
                    JSONObject infoJson = (JSONObject) jsonArray.get(i);
                    String macAddr = infoJson.getString("macAddr");
                    String optStatus = infoJson.getString("optStatus");
                    // Every camera is checked for each entry, so the work grows with entries times
                    // cameras. Several cameras with the same MAC all receive the status.
                    for (Camera camera : AppState.cameraList) {
                        // Shared cameras are never updated, even when their MAC matches.
                        if (camera.getShareType() != ESharedType.SHARED) {
                            // Upper-casing both sides with Locale.US makes "aa:bb" and "AA:BB"
                            // match whatever the device locale.
                            if (camera.getMacAddr().toUpperCase(Locale.US).equals(macAddr.toUpperCase(Locale.US))) {
                                // A matched camera is marked as in debug mode before its status is
                                // set; unmatched cameras keep their current flag.
                                camera.setDebug(true);
                                // The status text is upper-cased and mapped to a fixed code, from
                                // UNAUTHORIZED 0 through FEEDBACK 9. For example, "accepted"
                                // becomes ACCEPTED and gives 5, and any unknown text gives -1.
                                switch (optStatus.toUpperCase(Locale.US)) {
                                    case "UNAUTHORIZED":
                                        camera.setDebugStatus(0);
                                        break;
                                    case "AUTHORIZED":
                                        camera.setDebugStatus(1);
                                        break;
                                    case "REJECTED":
                                        camera.setDebugStatus(2);
                                        break;
                                    case "CHECK_VERSION":
                                        camera.setDebugStatus(3);
                                        break;
                                    case "INIT":
                                        camera.setDebugStatus(4);
                                        break;
                                    case "ACCEPTED":
                                        camera.setDebugStatus(5);
                                        break;
                                    case "CHECK_ACCEPTED":
                                        camera.setDebugStatus(6);
                                        break;
                                    case "CHECK_INIT":
                                        camera.setDebugStatus(7);
                                        break;
                                    case "CLOSED":
                                        camera.setDebugStatus(8);
                                        break;
                                    case "FEEDBACK":
                                        camera.setDebugStatus(9);
                                        break;
                                    default:
                                        camera.setDebugStatus(-1);
                                        break;
                                }
                            }
                        }
                    }
                }
                // 0 only signals that parsing finished; the results live on the cameras.
                return 0;
            } catch (Exception e) {
                Logger.error("GetDeviceDebugListEntity", e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return apiRequest.url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getMethod() {
        return "device_debug.app_get_all_status";
    }

}
