/*
 * Registers an NVR with the server. The builder derives the URL and parameters from the NVR
 * object, and parseResponse returns the new record's id string from the reply's data object.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.nvr.NVR;
import org.json.JSONObject;

import java.util.Map;

public class AddNvrToServer extends Request {

	private String tag = "AddNVRToServerEntity";
	private RequestSpec info;

	public AddNvrToServer(NVR nvr) {
		super("AddNVR", 0, 0);
		this.info = ApiUrlBuilder.buildAddNvrRequest(nvr);
	}
	
	@Override
	public Map<String, String> getParams() {
		return info.params;
	}

	@Override
	public Object parseResponse(JSONObject resultJson) {
		// Stays null when the call fails, or when data or its id key is missing, because
		// getJSONObject and getString then throw and the catch only logs.
		Object result = null;
		if(Request.isSuccess(resultJson)){
			try {
				JSONObject jsonObject = resultJson.getJSONObject("data");
				String nvrId = jsonObject.getString("id");
				result = nvrId;
			}catch (Exception e) {
				e.printStackTrace();
				Logger.error(tag, e.getMessage());
			}
		}
		return result;
	}

	@Override
	public String getUrl() {
		return info.url;
	}

	@Override
	public String getMethod() {
		return "user_nvr.add";
	}

}
