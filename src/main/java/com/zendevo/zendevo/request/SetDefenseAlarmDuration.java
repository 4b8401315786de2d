/*
 * Sets the alarm duration for the device identified by esn, sending a URL and parameters built by
 * ApiUrlBuilder. Success is judged from errorCode rather than isSuccess.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import org.json.JSONObject;

import java.util.Map;

public class SetDefenseAlarmDuration extends Request {

	private String tag = "SetDefenseAlarmDurationEntity";
	private RequestSpec info;

	public SetDefenseAlarmDuration(String esn, int duration){
		super("SetDefenseAlarmDurationEntity", 0, 0);
		this.info = ApiUrlBuilder.buildSetDefenseAlarmDurationRequest(esn, duration);
	}

	@Override
	public Map<String, String> getParams() {
		return this.info.params;
	}

	@Override
	public Object parseResponse(JSONObject resultJson) {
		try {
			// Returns 0 only when errorCode is present and empty. With org.json, a missing key
			// makes getString throw, which is logged and gives null; any non-empty code also gives
			// null.
			if (resultJson != null && !TextUtils.isEmpty(resultJson.toString()) && TextUtils.isEmpty(resultJson.getString("errorCode"))) {
				return 0;
			}
		} catch (Exception e) {
			Logger.error(tag, e.getMessage());
		}
		return null;
	}

	@Override
	public String getUrl() {
		return this.info.url;
	}

	@Override
	public String getMethod() {
		return "setDefenseAlarmDuration";
	}

}
