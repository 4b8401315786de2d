/*
 * Fetches the secure server info for a user and, on success, copies the Alexa URL, security Alexa
 * URL and Alexa tag into the Account singleton, points ApiUrlBuilder's push base URL at the
 * account URL, persists the account and reloads the camera store in the background. On failure it
 * still reloads the store for the current user when one is set.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class GetCloudServerInfoRequest extends Request {

    private RequestSpec request;

    public GetCloudServerInfoRequest(String userId) {
        super("GetCloudServerInfo", 0, 0);
        request = ApiUrlBuilder.getSecureServerInfoRequest(userId);
    }

    @Override
    public Object parseResponse(JSONObject jsonResult) {
        Logger.error("", "GetCloudServerInfoByAreaEntity success " + isSuccess(jsonResult));
        if (isSuccess(jsonResult)) {
            try {
                JSONObject data = jsonResult.getJSONObject("data");
                // Null or absent keys become empty strings, so previously stored values are
                // overwritten rather than kept.
                String alexaUrl = data.isNull("alexaUrl") ? "" : data.getString("alexaUrl");
                String securityAlexaUrl = data.isNull("securityAlexaUrl") ? "" : data.getString("securityAlexaUrl");
                String tag = data.isNull("alexaTag") ? "" : data.getString("alexaTag");
                Account.getInstance().setAlexaUrl(alexaUrl);
                Account.getInstance().setSecurityAlexaUrl(securityAlexaUrl);
                Account.getInstance().setAlexaTag(tag);
                // A static field of ApiUrlBuilder, so the new base applies to URLs it builds after
                // this line.
                ApiUrlBuilder.pushBaseUrl = Account.getInstance().getUrl();
                Account.getInstance().writeSharePreference(ZendevoApplication.getInstance());

				// The reload runs on the shared executor so parsing returns without waiting; it is
				// submitted only after the account has been written.
				AppState.executor.submit(new Runnable() {
			        @Override
			        public void run() {
			            CameraStore.reload();
			        }
			    });
            } catch (Exception exception) {
                Logger.error("GetCloudServerInfoByAreaEntity", exception.getMessage());
                // Any failure while reading data, including a missing data object, returns null
                // and skips both the save and the reload.
                return null;
            }

            return 0;
        } else {
           // The if guards only the submit statement that follows, so nothing is reloaded when no
           // user id is stored.
           if(!TextUtils.isEmpty(Account.getInstance().getUserId()))
            AppState.executor.submit(new Runnable() {
                @Override
                public void run() {
                    CameraStore.reloadForUser(Account.getInstance().getUserId());
                }
            });
        }

		return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getMethod() {
        return "center.get_secure_serverInfo";
    }
}
