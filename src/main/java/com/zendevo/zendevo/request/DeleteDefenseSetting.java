/*
 * Deletes one defense setting by numeric id, with everything the server needs carried in the URL;
 * the reply maps to 0 on success or null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import org.json.JSONObject;

import java.util.Map;

public class DeleteDefenseSetting extends Request {

	private String url;

	public DeleteDefenseSetting(int id){
		super("DeleteDefenseSettingEntity", 0, 0);
		// The request URL is built from id; getParams supplies no
		// parameters.
		this.url = ApiUrlBuilder.deleteDefenseSettingUrl(id);
	}

	@Override
	public Object parseResponse(JSONObject resultJson) {
		// 0 is only a success marker; no field of the reply is read.
		return Request.isSuccess(resultJson)?0:null;
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	@Override
	public Map<String, String> getParams() {
		return null;
	}

	@Override
	public String getMethod() {
		return "deleteDefenseSetting";
	}
}
