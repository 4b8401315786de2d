/*
 * Fetches activity data for a camera and activity type and returns the raw data object without
 * mapping it.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.Camera;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetH5Activity extends Request {

	private String url;

	public GetH5Activity(Camera camera, int type) {
		super("getH5ActivityEntity", 0, 0);
		url = ApiUrlBuilder.getH5ActivityUrl(camera, type);
	}

	@Override
	public Object parseResponse(JSONObject msg) {
		// The whole response is logged before the success check, so failed responses are logged
		// too.
		Logger.debug("TAG", "result=" + msg.toString());
		if (isSuccess(msg)) {
			try {
				// A missing or null data key returns null, the same as a failed response.
				if (!msg.isNull("data")) {
					return msg.getJSONObject("data");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getMethod() {
		return null;
	}

	/**
	 * 请求参数
	 */
	@Override
	public Map<String, String> getParams() {
		return null;
	}
}
