/*
 * Reads and writes the camera's infrared night vision schedule as one period for
 * PeriodScheduleActivity, using the first slot of each array in ScheduleInfraledConfig.
 */
package com.zendevo.zendevo.module.setting;

import com.acculenz.acculenz.R;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;
import com.zendevo.zendevo.api.CommandCallback;

/**
 * Infrared night vision schedule of the current camera (from LightSettingsActivity): the first
 * period of its ScheduleInfraledConfig.
 */
public class NightVisionScheduleActivity extends PeriodScheduleActivity {
    @Override
    protected int title() {
        return R.string.night_vision_schedule_title;
    }

    @Override
    protected void load(final CommandCallback cb) {
        commands.getScheduleInfraledConfig(camera, new Reading(cb) {
            @Override
            protected int[] period(Object result) {
                ScheduleInfraledConfig config = (ScheduleInfraledConfig) result;
                return new int[]{first(config.startHour), first(config.startMin), first(config.endHour),
                        first(config.endMin)};
            }
        });
    }

    /**
     * A missing or empty array yields 0, so a config without periods shows as 00:00 to 00:00.
     */
    private static int first(int[] values) {
        return values == null || values.length == 0 ? 0 : values[0];
    }

    @Override
    protected void save(int startHour, int startMin, int endHour, int endMin, CommandCallback cb) {
        // Each field gets a one-element array, so the command sends exactly one period.
        ScheduleInfraledConfig config = new ScheduleInfraledConfig();
        config.startHour = new int[]{startHour};
        config.startMin = new int[]{startMin};
        config.endHour = new int[]{endHour};
        config.endMin = new int[]{endMin};
        commands.setScheduleInfraledConfig(camera, config, cb);
    }
}
