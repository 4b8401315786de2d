package com.zendevo.zendevo.module.setting;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.CommandCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * White light schedule of the current camera (from LightSettingsActivity): the period of its
 * white light config, which the schedule mode (2) uses; read with getWhiteLightConfig and set
 * with its set command.
 */
public class WhiteLightScheduleActivity extends PeriodScheduleActivity {
    @Override
    protected int title() {
        return R.string.white_light_schedule_title;
    }

    @Override
    protected void load(final CommandCallback cb) {
        commands.getWhiteLightConfig(camera, new Reading(cb) {
            @Override
            protected int[] period(Object result) {
                String xml = String.valueOf(result);
                return new int[]{tag(xml, "startHour"), tag(xml, "startMin"), tag(xml, "endHour"), tag(xml, "endMin")};
            }
        });
    }

    private static int tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(\\d+)</" + name + ">").matcher(xml);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    @Override
    protected void save(int startHour, int startMin, int endHour, int endMin, CommandCallback cb) {
        commands.setDeviceString(camera, "cmd=setWhiteLightConfig&mode=2&startHour=" + startHour + "&startMin=" + startMin
                + "&endHour=" + endHour + "&endMin=" + endMin, cb);
    }
}
