/*
 * Fetches the user's cloud server settings and, on success, copies them into the shared Account
 * singleton, persists them and refreshes the camera store. Each field read from data falls back to
 * an empty string when it is absent or JSON null, so the account receives empty strings rather
 * than nulls. ApiUrlBuilder's static pushBaseUrl is assigned here as well. A failed response
 * instead clears the stored cameras for the current user. The method returns 0 only when the
 * success path completes.
 */
package com.zendevo.zendevo.request;

import android.content.Context;
import android.text.TextUtils;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONObject;

import java.util.Map;

public class GetCloudServerInfo extends Request {

    private RequestSpec params;

    public GetCloudServerInfo() {
        super("GetCloudServerInfo", 0, 0);
        params = ApiUrlBuilder.buildCloudServerUrl();
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // The response carries the subtoken, so its body is not logged
        Logger.error("", "GetCloudServerInfoEntity result received");
        if (isSuccess(result)) {
            try {
                // getJSONObject throws when data is missing or is not an object. The catch then
                // logs the error and the method returns null before any account field is changed.
                JSONObject jdata = result.getJSONObject("data");
                String userId = jdata.isNull("userId") ? "" : jdata.getString("userId");
                String url = jdata.isNull("url") ? "" : jdata.getString("url");
                String surl = jdata.isNull("securityUrl") ? "" : jdata.getString("securityUrl");
                String purl = jdata.isNull("sendMsgUrl") ? "" : jdata.getString("sendMsgUrl");
                String psurl = jdata.isNull("sendMsgUrlSecure") ? "" : jdata.getString("sendMsgUrlSecure");

                String sipurl = jdata.isNull("securitySendMsgUrl") ? "" : jdata.getString("securitySendMsgUrl");
                String turl = jdata.isNull("storeUrl") ? "" : jdata.getString("storeUrl");
                String stsurl = jdata.isNull("securityStoreUrl") ? "" : jdata.getString("securityStoreUrl");
                String aurl = jdata.isNull("alexaUrl") ? "" : jdata.getString("alexaUrl");
                String Staurl = jdata.isNull("securityAlexaUrl") ? "" : jdata.getString("securityAlexaUrl");

                String tag = jdata.isNull("tag") ? "" : jdata.getString("tag");
                String storetag = jdata.isNull("storeTag") ? "" : jdata.getString("storeTag");
                String alexatag = jdata.isNull("alexaTag") ? "" : jdata.getString("alexaTag");

                String subtoken = jdata.isNull("subtoken") ? "" : jdata.getString("subtoken");
                String kvs = jdata.isNull("kvsUrl") ? "" : jdata.getString("kvsUrl");
                String skvs = jdata.isNull("securityKvsUrl") ? "" : jdata.getString("securityKvsUrl");
                String awsRekognition = jdata.isNull("rekognitionUrl") ? "" : jdata.getString("rekognitionUrl");

                Account a = Account.getInstance();
                a.setUserId(userId);

                a.setUrl(url);
                // Read back from the account right after setUrl, so the push URL takes the newly
                // received server url.
                a.setPushURL(a.getUrl());
                a.setSecurityUrl(surl);
                a.setSendMsgUrl(purl);
                a.setSendMsgUrlSecure(psurl);
                a.setSecuritySendMsgUrl(sipurl);
                a.setStoreUrl(turl);
                a.setSecurityStoreUrl(stsurl);
                a.setAlexaUrl(aurl);
                a.setSecurityAlexaUrl(Staurl);
                a.setUserTag(tag);
                a.setStoreTag(storetag);
                a.setAlexaTag(alexatag);
                a.setSubToken(subtoken);
                a.setRekognitionUrl(awsRekognition);
                a.setKvsUrl(kvs);
                a.setSecurityKvsUrl(skvs);

                // Assigned after setUrl so the static base URL follows the freshly received server
                // url.
                ApiUrlBuilder.pushBaseUrl = a.getUrl();
                Context context = ZendevoApplication.getInstance();
                // Persists every value set above. Because it runs before the camera reload is
                // submitted, the reload is queued only after the account is saved.
                a.writeSharePreference(context);
                // The reload runs on the shared thread pool, so this method returns 0 without
                // waiting for it.
                AppState.threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        CameraStore.reload();
                    }
                });
                return 0;
            } catch (Exception e) {
                Logger.error("GetCloudServerInfoEntity", e.getMessage());
            }
        } else {
            // On failure the cached cameras of the account's current user are removed; this is
            // skipped when no user id is held. An exception in the success branch does not reach
            // this clear.
            if (!TextUtils.isEmpty(Account.getInstance().getUserId())) {
                CameraStore.clearCameras(Account.getInstance().getUserId());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return params.url;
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
