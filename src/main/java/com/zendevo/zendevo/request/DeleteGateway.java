/*
 * Deletes a device by id using a URL and parameter map built once by ApiUrlBuilder; parseResponse
 * turns the reply into 0 on success or null on failure.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import org.json.JSONObject;

import java.util.Map;

public class DeleteGateway extends Request {

	private RequestSpec info;

	public DeleteGateway(String deviceId) {
		super("DeleteGatewayEntity", 0, 0);
		// Uses the generic device-delete builder, given only the id.
		this.info = ApiUrlBuilder.deleteDeviceRequest(deviceId);
	}
	
	@Override
	public Map<String, String> getParams() {
		return info.params;
	}

	@Override
	public Object parseResponse(JSONObject resultJson) {
		if(Request.isSuccess(resultJson)){
			return 0;
		}else {
			return null;
		}
	}

	@Override
	public String getUrl() {
		return info.url;
	}

	@Override
	public String getMethod() {
		return "deleteDevice";
	}
}
