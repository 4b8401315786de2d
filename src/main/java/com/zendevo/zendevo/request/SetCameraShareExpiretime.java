/*
 * Sets a share expiry time for a device. The device id and the expiry value go to the builder, and
 * parseResponse returns the long found in the reply's data field.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import org.json.JSONObject;

import java.util.Map;

public class SetCameraShareExpiretime extends Request {

	private RequestSpec info;

	public SetCameraShareExpiretime(String deviceId, int expiretime) {
		super("", 0, 0);
		this.info = ApiUrlBuilder.buildSetupShareExpireTimeRequest(deviceId, expiretime);
	}
	
	@Override
	public Map<String, String> getParams() {
		return info.params;
	}

	@Override
	public Object parseResponse(JSONObject resultJson) {
		Object result = null;
		if(Request.isSuccess(resultJson)){
			// A missing or null data gives a Long of 0, a data value getLong cannot read gives the
			// Integer 0 from the catch, and a failed call gives null.
			long id = 0;
			try {
				if(!resultJson.isNull("data")){
					id = resultJson.getLong("data");
				}
				result = id;
			}catch (Exception e) {
				e.printStackTrace();
				Logger.error("SetCameraShareExpiretimeEntity", e.getMessage());
				result = 0;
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
		return "share-device.setup-expiretime";
	}

}
