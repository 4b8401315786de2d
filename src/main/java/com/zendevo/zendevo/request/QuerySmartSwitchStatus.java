/*
 * Fetches the current values of a camera's smart detection switches and writes them into the
 * SmartSwitch objects the camera already holds. The URL is built from the camera's MAC address.
 * parseResponse walks the data array and, for each of eight known switch keys present in an entry,
 * updates the first switch in the camera's list with that name. Switches the camera does not list
 * are ignored; the result is 0 on success or null on failure.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SmartSwitch;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class QuerySmartSwitchStatus extends Request {

	private String tag = "QuerySmartSwitchStatusEntity";
	private String url;
	/**
	 * Kept so parseResponse can reach getSupportSmartSwitches; only switches already in that list
	 * receive values.
	 */
	private Camera camera;

	public QuerySmartSwitchStatus(Camera camera) {
		super("query_smart_switch_status", 0, 0);
		this.camera = camera;
		// The full request URL is built once from the camera's MAC address
		// when the request is created.
		this.url = ApiUrlBuilder.querySmartSwitchStatusUrl(camera.getMacAddr());
	}
	
	@Override
	public Object parseResponse(JSONObject resultJson) {
		if(isSuccess(resultJson)){
		try{
			if(isSuccess(resultJson)){
				JSONArray switchArray = resultJson.getJSONArray("data");
				// The camera's own list is updated in place, so no switch objects are created and
				// the return value carries no switch data.
				List<SmartSwitch> allSwitch = camera.getSupportSmartSwitches();
				for(int i=0;i<switchArray.length();i++){
					JSONObject switchObject = switchArray.getJSONObject(i);
					// Each value is read as a string and parsed with Integer.parseInt, so "1" sets
					// 1. A non-numeric string throws, is caught, and makes the whole call return
					// null after earlier entries were already applied.
					if(!switchObject.isNull("switch_animal_detect")){
						for(SmartSwitch smartSwitch:allSwitch){
							// The break stops at the first list entry with this name, so later
							// duplicates keep their old value.
							if("switch_animal_detect".equals(smartSwitch.getSwitch_name())){
								smartSwitch.setSwitch_value(Integer.parseInt(switchObject.getString("switch_animal_detect")));
								break;
							}
						}
					}
					if(!switchObject.isNull("switch_human_detect")){
						for(SmartSwitch smartSwitch:allSwitch){
							if("switch_human_detect".equals(smartSwitch.getSwitch_name())){
								smartSwitch.setSwitch_value(Integer.parseInt(switchObject.getString("switch_human_detect")));
								break;
							}
						}
					}
					if(!switchObject.isNull("switch_delivery_detect")){
						for(SmartSwitch smartSwitch:allSwitch){
							if("switch_delivery_detect".equals(smartSwitch.getSwitch_name())){
								smartSwitch.setSwitch_value(Integer.parseInt(switchObject.getString("switch_delivery_detect")));
								break;
							}
						}
					}
					if(!switchObject.isNull("switch_car_detect")){
						for(SmartSwitch smartSwitch:allSwitch){
							if("switch_car_detect".equals(smartSwitch.getSwitch_name())){
								smartSwitch.setSwitch_value(Integer.parseInt(switchObject.getString("switch_car_detect")));
								break;
							}
						}
					}
					if(!switchObject.isNull("switch_face_detect")){
						for(SmartSwitch smartSwitch:allSwitch){
							if("switch_face_detect".equals(smartSwitch.getSwitch_name())){
								smartSwitch.setSwitch_value(Integer.parseInt(switchObject.getString("switch_face_detect")));
								break;
							}
						}
					}
					if(!switchObject.isNull("switch_fire_detect")){
						for(SmartSwitch smartSwitch:allSwitch){
							if("switch_fire_detect".equals(smartSwitch.getSwitch_name())){
								smartSwitch.setSwitch_value(Integer.parseInt(switchObject.getString("switch_fire_detect")));
								break;
							}
						}
					}
					if(!switchObject.isNull("switch_gun_detect")){
						for(SmartSwitch smartSwitch:allSwitch){
							if("switch_gun_detect".equals(smartSwitch.getSwitch_name())){
								smartSwitch.setSwitch_value(Integer.parseInt(switchObject.getString("switch_gun_detect")));
								break;
							}
						}
					}
					if(!switchObject.isNull("switch_fighting_detect")){
						for(SmartSwitch smartSwitch:allSwitch){
							if("switch_fighting_detect".equals(smartSwitch.getSwitch_name())){
								smartSwitch.setSwitch_value(Integer.parseInt(switchObject.getString("switch_fighting_detect")));
								break;
							}
						}
					}
				}
				// 0 is returned even when the data array is empty or matches no switch.
				return 0;
			}else {
				return null;
			}
		}catch (Exception e) {
			e.printStackTrace();
			Logger.error(tag, e.getMessage());
		}
		}
		return null;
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
		return "smart_service.query_switch_status";
	}
	
}
