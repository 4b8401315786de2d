/*
 * Asks the server whether a device, identified by its MAC address, may use storage. It records the
 * answer on the device with setAllowable and returns an integer code.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.base.BaseDevice;
import org.json.JSONObject;

import java.util.Map;

public class GetDeviceStorage extends Request {

	private String tag = "GetDeviceStorageEntity";
	private String endpoint;
	private BaseDevice device; 

	public GetDeviceStorage(BaseDevice device) {
		super("GetDeviceStorageEntity", 0, 0);
		this.endpoint = ApiUrlBuilder.getStorageInfoUrl(device.getMacAddr());
		this.device = device;
	}
	
	@Override
	public Object parseResponse(JSONObject resultJson) {
		if(isSuccess(resultJson)){
			try{
				JSONObject dataObject = resultJson.getJSONObject("data");
				if(!dataObject.isNull("ipcMac")){
					dataObject.getString("ipcMac");
				}
				// Missing or null allowable and unallowCode keys default to 0, so an empty data
				// object reads as not allowed.
				int allowable = 0;
				if(!dataObject.isNull("allowable")){
					allowable = dataObject.getInt("allowable");
				}
				if(!dataObject.isNull("universalCode")){
					dataObject.getInt("universalCode");
				}
				int unallowCode = 0;
				if(!dataObject.isNull("unallowCode")){
					unallowCode = dataObject.getInt("unallowCode");
				}
				device.setAllowable(allowable == 1?true:false);
				
				// Returns unallowCode when allowable is 1, and allowable itself otherwise. For
				// example, allowable 1 with unallowCode 3 gives 3, allowable 0 gives 0, and
				// allowable 2 gives 2 and marks the device not allowed.
				if (1==  allowable)
					return  unallowCode;
				else
					return allowable;

			}catch (Exception e) {
				e.printStackTrace();
				Logger.error(tag, e.getMessage());
			}
			return null;
		}else {
			return null;
		}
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
		return "permission.query_storage_info";
	}

}
