/*
 * Asks for the latest NVR firmware for a model and current firmware version, both carried in the
 * URL.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import org.json.JSONObject;

import java.util.Map;

public class NvrFirmwareLatest extends Request {

	private String endpoint;

	public NvrFirmwareLatest(String model, String firmwareVersion) {
		super("NVRFirmwareLatest", 0, 0);
		this.endpoint = ApiUrlBuilder.nvrFirmwareVersionUrl(model, firmwareVersion);
	}

	@Override
	public Object parseResponse(JSONObject resultJson) {
		if (Request.isSuccess(resultJson)) {
			// The whole reply is handed back unread; null means the call failed.
			return resultJson;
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
		return "firmware.nvr-upgrade";
	}

}
