/*
 * Turns silent firmware upgrade on or off for one device, passing the enable flag as a string
 * together with the device id to the builder, and reports the outcome as a Boolean.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import org.json.JSONObject;

import java.util.Map;

public class UpdateDeviceSilentUpgradeState extends Request {

	RequestSpec info;

	public UpdateDeviceSilentUpgradeState(String isEnable, String devId) {
		super("UpdateDeviceSilentUpgradeStateEntity", 0, 0);
		this.info = ApiUrlBuilder.silentUpgradeRequest(isEnable, devId);
	}

	@Override
	public Map<String, String> getParams() {
		return info.params;
	}

	@Override
	public Object parseResponse(JSONObject resultJson) {
		// Logs the whole reply before checking it; unlike most requests here, failure yields false
		// rather than null.
		Logger.debug("UpdateDeviceSilentUpgradeStateEntity","UpdateDeviceSilentUpgradeStateEntity resultJson="+resultJson.toString());
		if(isSuccess(resultJson)){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public String getUrl() {
		return this.info.url;
	}

	@Override
	public String getMethod() {
		return null;
	}

}
