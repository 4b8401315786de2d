/*
 * Queries push-subscription status for the devices held in AppState and stores each answer on the
 * matching device object. The constructor joins the MAC addresses from the shared camera, base
 * station, NVR and gateway lists into the URL, so the request reflects those lists as they were at
 * construction. parseResponse walks the returned data array, finds each device by ipcMac and sets
 * its subscribed flag.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.util.CommonUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class GetPushSubscribeStatus extends Request {

	private String endpoint;

	public GetPushSubscribeStatus() {
		super("GetPushSubscribeStatusEntity", 0, 0);
		// Each non-empty MAC is followed by a bar, including the last one: a camera AA and an NVR
		// BB give "AA|BB|". Devices with an empty MAC are left out, and with no devices the string
		// is empty.
		StringBuilder stringBuilder = new StringBuilder();
		for (Camera camera : AppState.cameraList) {
			if (!TextUtils.isEmpty(camera.getMacAddr())) {
				stringBuilder.append(camera.getMacAddr()).append("|");
			}
		}
		for (BaseStation basestation : AppState.baseStations) {
			if (!TextUtils.isEmpty(basestation.getMacAddr())) {
				stringBuilder.append(basestation.getMacAddr()).append("|");
			}
		}
		for (NVR nvr : AppState.nvrList) {
			if (!TextUtils.isEmpty(nvr.getMacAddr())) {
				stringBuilder.append(nvr.getMacAddr()).append("|");
			}
		}
		for (Gateway gateway : AppState.gateways) {
			if (!TextUtils.isEmpty(gateway.getMacAddr())) {
				stringBuilder.append(gateway.getMacAddr()).append("|");
			}
		}
		this.endpoint = ApiUrlBuilder.getPushSubscribeStatusUrl(stringBuilder.toString());
	}

	@Override
	public Object parseResponse(JSONObject resultJson) {
		try {
			if (Request.isSuccess(resultJson)) {
				JSONArray dataJsonArray = resultJson.getJSONArray("data");
				if (dataJsonArray != null && dataJsonArray.length() > 0) {
					JSONObject subscribeStatusJsonObject = null;
					for (int i = 0; i < dataJsonArray.length(); i++) {
						// A non-object element fails the cast and ends in the catch with null
						// returned, as does a missing ipcMac or subscribed key; entries handled
						// before it keep their updates.
						subscribeStatusJsonObject = (JSONObject) dataJsonArray.opt(i);
						String ipcMac = subscribeStatusJsonObject.getString("ipcMac");//mac地址
						boolean subscribe = subscribeStatusJsonObject.getBoolean("subscribed");//设置状态
						if (!TextUtils.isEmpty(ipcMac)) {
							BaseDevice baseDevice = CommonUtils.findDeviceByMac(ipcMac);
							if(baseDevice != null){
								baseDevice.setHasGetPushScribeStatus(subscribe);
							}	
						}
					}
					return 0;
				}
				return null;
			}
			return null;
		} catch (Exception e) {
			Logger.error("GetPushSubscribeStatusEntity", e.getMessage());
		}
		return null;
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
		return "push.subscribe_status";
	}

}
