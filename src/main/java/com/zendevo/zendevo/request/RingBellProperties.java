/*
 * Reads a ring bell's device properties by its ivid and writes them into the Ringbell given to the
 * constructor, which is also the return value. It copies top-level values plus nested version,
 * night-light schedule, ring setting and account objects. Each value is copied only when present
 * and non-null, so absent fields leave earlier values on the Ringbell.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.Ringbell;
import org.json.JSONObject;

import java.util.Map;

public class RingBellProperties extends Request {
    private String tag = "getRingBellPropertiesEntity";
    private String url;
    /**
     * The caller's object is changed in place, so any holder of it sees the new values even when
     * parseResponse later returns null.
     */
    private Ringbell ringBell;

    public RingBellProperties(Ringbell ringBell) {
        super("getRingBellPropertiesEntity", 0, 0);
        this.url = ApiUrlBuilder.getDevPropertiesUrl(ringBell.getIvid());
        this.ringBell = ringBell;
    }

    @Override
    public Object parseResponse(JSONObject json) {
        if (isSuccess(json)) {
            try {
                if (!json.isNull("data")) {
                    JSONObject data = json.getJSONObject("data");
                    if (!data.isNull("version")) {
                        JSONObject version = data.getJSONObject("version");
                        if (version != null) {
                            if (!version.isNull("appVersion")) {
                                ringBell.setVersion_appVersion((version.getString("appVersion")));
                            }
                            if (!version.isNull("sysVersion")) {
                                ringBell.setVersion_sysVersion((version.getString("sysVersion")));
                            }
                        }
                    }
                    if(!data.isNull("resetStatus")){
                        // An integer 1 becomes true and any other integer becomes false.
                        ringBell.setResetStatus(data.getInt("resetStatus") == 1);
                    }
                    if(!data.isNull("deviceName")){
                        ringBell.setDeviceName(data.getString("deviceName"));
                    }
                    if(!data.isNull("resetStatus")){
                        ringBell.setResetStatus(data.getInt("resetStatus") == 1);
                    }
                    if(!data.isNull("online")){
                        // "online" follows the same rule: only 1 counts as online.
                        ringBell.setIOTonline(data.getInt("online") == 1);
                    }

                    if(!data.isNull("nightlight_switch")){
                        ringBell.setNightlight_switch(data.getInt("nightlight_switch"));
                    }

                    if(!data.isNull("nightlight_schedule")){
                        JSONObject schedule = data.getJSONObject("nightlight_schedule");
                        if(schedule != null){
                            if(!schedule.isNull("enable")){
                                // Schedule hours and minutes are copied as raw integers with no
                                // range check.
                                ringBell.setNightlight_schedule_enable((schedule.getInt("enable")));
                            }
                            if(!schedule.isNull("startHour")){
                                ringBell.setNightlight_schedule_startHour((schedule.getInt("startHour")));
                            }
                            if(!schedule.isNull("startMin")){
                                ringBell.setNightlight_schedule_startMin((schedule.getInt("startMin")));
                            }
                            if(!schedule.isNull("endHour")){
                                ringBell.setNightlight_schedule_endHour((schedule.getInt("endHour")));
                            }
                            if(!schedule.isNull("endMin")){
                                ringBell.setNightlight_schedule_endMin((schedule.getInt("endMin")));
                            }
                        }
                    }

                    if(!data.isNull("promptlight_enable")){
                        ringBell.setPromptlight_enable(data.getInt("promptlight_enable"));
                    }

                    if(!data.isNull("wifi_signal")){
                        // Maps a 0 to 100 signal to four levels: 0-25 gives 0, 26-50 gives 1,
                        // 51-75 gives 2 and 76-100 gives 3. For example, 60 falls in (50, 75] and
                        // gives 2. A value below 0 or above 100 matches no branch, so the previous
                        // wifi status is kept.
                        int level = data.getInt("wifi_signal");
                        if(level >= 0 && level <= 25){
                            ringBell.setWifiStatus(0);
                        }else if(25 < level && level <= 50){
                            ringBell.setWifiStatus(1);
                        }else if(50 < level && level <= 75){
                            ringBell.setWifiStatus(2);
                        }else if(75 < level && level <= 100){
                            ringBell.setWifiStatus(3);
                        }
                    }
                    if(!data.isNull("ring_setting")){
                        JSONObject ringSetting = data.getJSONObject("ring_setting");
                        if(ringSetting != null){
                            if(!ringSetting.isNull("volume")){
                                ringBell.setRing_setting_volume((ringSetting.getInt("volume")));
                            }
                            if(!ringSetting.isNull("time")){
                                ringBell.setRing_setting_time((ringSetting.getInt("time")));
                            }
                        }
                    }
                    if(!data.isNull("account")){
                        JSONObject account = data.getJSONObject("account");
                        if(account != null){
                            if(!account.isNull("user")){
                                // The account user and password are copied onto the Ringbell as
                                // received.
                                ringBell.setUserName(account.getString("user"));
                            }
                            if(!account.isNull("password")){
                                ringBell.setPassword(account.getString("password"));
                            }
                        }
                    }
                    // This return is inside the "data" check, so an accepted response without
                    // "data" returns null, not the unchanged Ringbell. A wrongly typed field
                    // throws before this point: it is logged, null is returned, and fields already
                    // copied stay on the Ringbell.
                    return ringBell;
                }
            } catch (Exception e) {
                Logger.error(tag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public String getMethod() {
        return "iot_app.get_dev_properties";
    }

}
