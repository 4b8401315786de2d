/*
 * Renames a device on the server and, on success, copies the new name into the matching camera in
 * AppState.cameraList. The name is held in a field so parseResponse can apply it once the reply
 * arrives.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import org.json.JSONObject;

import java.util.Map;

public class UpdateDeviceName extends Request {

	private String tag = "UpdateDeviceNameEntity";
	private RequestSpec info;
	private String deviceId;
	private String deviceName;

	public UpdateDeviceName(String deviceId, String newDevName, String fullPath) {
		super("UpdateDeviceName", 0, 0);
		this.deviceId = deviceId;
		this.deviceName = newDevName;
		Logger.debug("UpdateDeviceNameEntity", "UpdateDeviceNameEntity----newDevName>" + newDevName);
		// The path goes in the builder's third argument, and the fourth is left empty.
		this.info = ApiUrlBuilder.updateDeviceName(deviceId, newDevName, fullPath, "");
	}

	@Override
	public Map<String, String> getParams() {
		return info.params;
	}

	@Override
	public Object parseResponse(JSONObject resultJson) {
		if (resultJson != null) {
			Logger.debug(tag, "UpdateDeviceNameEntity----newDevName>" + resultJson.toString());
		}
		if (Request.isSuccess(resultJson)) {
			// Matches by id and stops at the first hit. Only cameraList is searched, so a device
			// held in another AppState list keeps its old local name.
			for (int i = 0; i < AppState.cameraList.size(); i++) {
				if (AppState.cameraList.get(i).getId().equals(this.deviceId)) {
					AppState.cameraList.get(i).setDeviceName(this.deviceName);
					break;
				}
			}
			// 0 is returned even when no cached camera matched.
			return 0;
		} else {
			return null;
		}
	}

	@Override
	public String getUrl() {
		return info.url;
	}

	@Override
	public String getMethod() {
		return "user_ipc_setting_v2_0.update_name";
	}

	/**
	 * This constructor leaves deviceId null, so no cached camera id can equal it on success;
	 * fullPath goes in the builder's fourth argument here, not the third.
	 */
	public UpdateDeviceName(String newDevName, String fullPath) {
		super("UpdateDeviceName", 0, 0);
		this.deviceName = newDevName;
		Logger.debug("UpdateDeviceNameEntity", "UpdateDeviceNameEntity----newDevName>" + newDevName);
		this.info = ApiUrlBuilder.updateDeviceName("", newDevName, "", fullPath);
	}

}
