/*
 * Sends one rule string as a request: the builder turns the rule into a URL and parameter map, and
 * the reply is reduced to 0 on success or null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import org.json.JSONObject;

import java.util.Map;

public class AddIotRule extends Request {

	/**
	 * Set only in the constructor; getUrl and getParams both read its two fields.
	 */
	private RequestSpec info;

	public AddIotRule(String rule) {
		super("AddIOTRule", 0, 0);
		this.info = ApiUrlBuilder.addIotRuleRequest(rule);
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
		return "smart_ctrl_app.add_iot_rule";
	}

}
