/*
 * Requests the current cloud service of one device, identified by mac, and maps the data object
 * onto a CurrentCloudServcer. On success the parsed object is returned. On a failed response it
 * returns null and, if a user id is stored, asks CameraStore to refresh that user's services on
 * the shared thread pool. A parse exception on a successful response only logs and returns null,
 * without the refresh.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECloudServiceStatus;

import org.json.JSONObject;

import java.util.Map;

/** 获取当前云服务
 */
public class GetCurrentCloudService extends Request {
	private String url;

	public GetCurrentCloudService(String mac) {
		super("getCurrentService", 0, 0);
		url = ApiUrlBuilder.buildCurrentServiceUrl(mac);
	}

	@Override
	public String getMethod() {
		return "fcmall.get_current_service";
	}

	private String logTag = "GetCurrentCloudServerEntity";

	@Override
	public Object parseResponse(JSONObject msg) {
		if (isSuccess(msg)) {
			try {
				// getJSONObject throws if data is absent, which lands in the catch and returns
				// null.
				JSONObject resultJson = msg.getJSONObject("data");
				String userId = "";
				if (!resultJson.isNull("userId")) {
					userId = resultJson.getString("userId");
				}

				String macAddr = "";
				if (!resultJson.isNull("macAddr")) {
					macAddr = resultJson.getString("macAddr");
				}

				String name = "";
				if (!resultJson.isNull("name")) {
					name = resultJson.getString("name");
				}

				String description = "";
				if (!resultJson.isNull("description")) {
					description = resultJson.getString("description");
				}

				// Missing times, status and flag default to 0. status is converted with
				// ECloudServiceStatus.getServiceState before construction.
				long startTime = 0;
				if (!resultJson.isNull("startTime")) {
					startTime = resultJson.getLong("startTime");
				}

				long endTime = 0;
				if (!resultJson.isNull("endTime")) {
					endTime = resultJson.getLong("endTime");
				}

				String validPeriod = "";
				if (!resultJson.isNull("validPeriod")) {
					validPeriod = resultJson.getString("validPeriod");
				}

				String validPeriodText = "";
				if (!resultJson.isNull("validPeriod")) {
					validPeriodText = resultJson.getString("validPeriod");
				}

				int status = 0;
				if (!resultJson.isNull("status")) {
					status = resultJson.getInt("status");
				}
				int flag = 0;
				if (!resultJson.isNull("flag")) {
					flag = resultJson.getInt("flag");
				}
				// The server's activityCode is carried as the promotion label.
				String promotionLabel = "";
				if (!resultJson.isNull("activityCode")) {
					promotionLabel = resultJson.getString("activityCode");
				}

				String aiStatus = "";
				if (!resultJson.isNull("aiStatus")) {
					aiStatus = resultJson.getString("aiStatus");
				}

				// aiStatus and validPeriod are not constructor arguments, so they are set after
				// construction.
				CurrentCloudServcer currentCloudServcer = new CurrentCloudServcer(userId, macAddr, name,
						description, startTime, endTime, validPeriodText,
						ECloudServiceStatus.getServiceState(status), flag, promotionLabel);
				currentCloudServcer.setAiStatus(aiStatus);
				currentCloudServcer.setValidPeriod(validPeriod);
				return currentCloudServcer;
			} catch (Exception e) {
				Logger.error(logTag, e.getMessage());
			}
		}else {
			// The refresh is skipped when no user id is stored. It runs asynchronously, so this
			// method returns null at once.
			if (!TextUtils.isEmpty(Account.getInstance().getUserId()) ) {
				AppState.threadPool.submit(()->{
					CameraStore.refreshUserServices(Account.getInstance().getUserId());
				});
			}
		}
		return null;
	}

	@Override
	public String getUrl() {
		return url;
	}

	/**
	 * 请求参数
	 */
	@Override
	public Map<String, String> getParams() {
		return null;
	}
}
