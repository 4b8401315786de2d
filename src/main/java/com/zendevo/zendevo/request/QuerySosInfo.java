/*
 * Fetches SOS contact entries and turns them into an array of SosInfo objects holding name, number
 * and id. There are three outcomes: the array when the call succeeds with at least one entry; -1
 * when the call succeeds but data is null, empty or unreadable; and null when the call itself
 * fails.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.SosInfo;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class QuerySosInfo extends Request {

	private String tag = "QuerySosEntity";
	private String endpoint;

	public QuerySosInfo() {
		super("querySosInfo", 0, 0);
		this.endpoint = ApiUrlBuilder.querySosInfoUrl();
	}

	@Override
	public Object parseResponse(JSONObject resultJson) {
		Object result = null;
		if (Request.isSuccess(resultJson)) {
			try {
				JSONArray dataArray = null;
				if (!resultJson.isNull("data")) {
					dataArray = resultJson.getJSONArray("data");
					if(dataArray != null && dataArray.length() > 0){
						// Sized to the array, so the loop fills every slot.
						SosInfo[] sosInfoArray = new SosInfo[dataArray.length()];
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject sosJsonObject = dataArray.getJSONObject(i);
							String name = null;
							String number = null;
							// Absent or null fields default to null for name and number and -1 for
							// id, so one incomplete entry does not drop the list.
							int id = -1;
							if(!sosJsonObject.isNull("name")){
								name = sosJsonObject.getString("name");
							} 
							if(!sosJsonObject.isNull("number")){
								number = sosJsonObject.getString("number");
							} 
							if(!sosJsonObject.isNull("id")){
								id = sosJsonObject.getInt("id");
							} 
							sosInfoArray[i] = new SosInfo(name, number, id);
						}
						result = sosInfoArray;
						return result;
					}
				} 
			} catch (Exception e) {
				Logger.error(tag, e.getMessage());
			}
			// no usable data or parse failure
			result = -1;
		} 
		return result;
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
		return "user.query_sos_info";
	}

}
