/*
 * Fetches smart-switch lists from the server and copies them onto local device objects matched by
 * MAC address. Each data entry names a mac; that device's switch list is cleared, each switchName
 * is passed to setSupportSmartSwitches, and the need-all-open flag is set if any switch reports
 * initialized 0. Entries with no mac, or with no matching local device, are skipped.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.util.CommonUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class GetAllSmartSwitch extends Request {

	private String tag = "GetActivityCenterMsgEntity";
	private String endpoint;

	public GetAllSmartSwitch() {
		super("get_all_smart_switch", 0, 0);
		this.endpoint = ApiUrlBuilder.getAllSmartSwitchUrl();
	}

	@Override
	public Object parseResponse(JSONObject resultJson) {
		if (Request.isSuccess(resultJson)) {
			try {
				if (Request.isSuccess(resultJson)) {				
					JSONArray dataArray = resultJson.getJSONArray("data");
					for(int j=0;j<dataArray.length();j++){
						JSONObject dataObject = dataArray.getJSONObject(j);
						if(!dataObject.isNull("mac")){
							String mac = dataObject.getString("mac");
							if(!TextUtils.isEmpty(mac)){
								BaseDevice device = CommonUtils.findDeviceByMac(mac);
								if(device != null){
									// Clearing first means that when the switches key is null, the
									// device ends with an empty list rather than stale names.
									device.getSupportSmartSwitches().clear();
									if(!dataObject.isNull("switches")){
										JSONArray switchsArray = dataObject.getJSONArray("switches");
										boolean needAutoSmartAllOpen = false;
										for(int n=0;n<switchsArray.length();n++){
											JSONObject switchObject = switchsArray.getJSONObject(n);
											if(!switchObject.isNull("initialized")){
												// Once one switch reports initialized 0 the flag
												// stays true: values 1, 0, 1 give true, while 1, 1
												// give false.
												if(needAutoSmartAllOpen == false){
													int initialized = switchObject.getInt("initialized");
													if(initialized == 0){
														needAutoSmartAllOpen = true;
													}
												}
											}
											if(!switchObject.isNull("switchName")){
												device.setSupportSmartSwitches(switchObject.getString("switchName"));
											}
										}
										device.setNeedSmartAllOpen(needAutoSmartAllOpen);
									}
								}
							}
						}

					}
					return 0;
				} else {
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(tag, e.getMessage());
			}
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
		return "function_switch.get_all_smart_switch";
	}

}
