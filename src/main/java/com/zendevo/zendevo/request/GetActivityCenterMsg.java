/*
 * Fetches the activity-center message list from a fixed URL with no parameters and turns each
 * entry of the data array into an ActivityContent. parseResponse returns that list on success and
 * null on failure.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.ActivityContent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetActivityCenterMsg extends Request {

	private String logTag = "GetActivityCenterMsgEntity";
	private String url;

	public GetActivityCenterMsg() {
		super("get_activity_center_msg", 0, 0);
		url = ApiUrlBuilder.getActivityCenterMsgUrl();
	}

	@Override
	public Object parseResponse(JSONObject msg) {
		if (isSuccess(msg)) {
			JSONArray result = null;
			try {
				if (isSuccess(msg)) {
					List<ActivityContent> list = new ArrayList<>();
					// The shared AppState.activityContents is cleared on every successful response
					// before parsing, even if parsing later fails. The parsed items go only into
					// the returned local list.
					AppState.activityContents.clear();
					// A missing or null data key yields an empty list rather than null.
					if (!msg.isNull("data")) {
						result = msg.getJSONArray("data");
						for (int i = 0; i < result.length(); i++) {
							JSONObject resultJson = result.getJSONObject(i);
							ActivityContent content = new ActivityContent();
							// Each of the four fields is optional; an absent key leaves its setter
							// uncalled.
							if (!resultJson.isNull("activityContext")) {
								String activityContext = resultJson.getString("activityContext");
								content.setActivityContext(activityContext);
							}
							if (!resultJson.isNull("imgUrl")) {
								String activityContext = resultJson.getString("imgUrl");
								content.setImgUrl(activityContext);
							}
							if (!resultJson.isNull("url")) {
								String activityContext = resultJson.getString("url");
								content.setUrl(activityContext);
							}
							if (!resultJson.isNull("id")) {
								String activityContext = resultJson.getString("id");
								content.setId(activityContext);
							}
							list.add(content);
						}
					}
					return list;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				Logger.error(logTag, e.getMessage());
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
		return "activityCenter.getActivityCenterMsg";
	}

	/**
	 * 请求参数
	 */
	@Override
	public Map<String, String> getParams() {
		return null;
	}
}
