/*
 * Offers two schedules for one station camera, all day or off, on the detection config held in the
 * station's BPI list. A choice replaces the config's schedules in place and sends the whole config
 * to the station; a failed send restores the previous array. The initial choice comes from the
 * shared schedule-text helper.
 */
package com.zendevo.zendevo.module.setting;

import android.widget.RadioGroup;

import com.acculenz.acculenz.R;
import com.ellara.sdk.nvr.MotionDetectConfig1;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.api.ResultCallback;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * Alarm schedule of the base-station camera on channel "setting_bpi_channel" of the current
 * station, whose detection config BpiAlarmSettingActivity loaded: all day every day, or off;
 * saved on the station at once with the config's other values.
 */
public class BpiScheduleActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /** Every half hour of one day. */
    private static final long FULL_DAY = (1L << 48) - 1;
    private BaseStation station;
    private int channel;

    @Override
    public void initLayout() {
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        channel = getIntent().getIntExtra("setting_bpi_channel", -1);
        RadioGroup group = new SettingRows(this, R.string.bpi_schedule_title).choice(R.string.bpi_schedule_title,
                new int[]{R.string.full_time_mode, R.string.schedule_close}, this);
        MotionDetectConfig1 config = config();
        if (config != null) {
            // Anything not shown as full-time, custom schedules included, preselects the off
            // choice.
            boolean full = CommonUtils.getScheduleModeText(this, config.schedules).equals(getString(R.string.full_time_mode));
            SettingRows.select(group, full ? 0 : 1, this);
        }
    }

    private MotionDetectConfig1 config() {
        // Null for a missing station, an out-of-range channel or an empty BPI slot, so both
        // callers can stop early.
        if (station == null || channel < 0 || channel >= station.getBpiInfos().length) {
            return null;
        }
        BpiInfo bpi = station.getBpiInfos()[channel];
        return bpi == null ? null : bpi.getDetecConfig();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        final MotionDetectConfig1 config = config();
        if (config == null) {
            return;
        }
        // The old array is kept for rollback; a fresh array is assigned so the old one stays
        // untouched.
        final long[] before = config.schedules;
        config.schedules = new long[7];
        if (SettingRows.selected(group) == 0) {
            // Off leaves all seven days at 0; full time sets each day to FULL_DAY, the low 48 bits
            // set.
            java.util.Arrays.fill(config.schedules, FULL_DAY);
        }
        // Only the first sensitivity entry is sent, or 0 when there is none.
        int sensitivity = config.sensitivity != null && config.sensitivity.length > 0 ? config.sensitivity[0] : 0;
        showBlockingLoadingDialog();
        new AlarmSettingModelImpl().setMotionDetectConfig(station.getSDKHandler(), channel, sensitivity, config.isEnable,
                config.schedules, config.alarmType, config, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        updateLoadingMessage("");
                    }

                    @Override
                    public void onFailure(Object result, int errorCode) {
                        updateLoadingMessage("");
                        // Rolled back so the in-memory config again holds the schedule from before
                        // the choice.
                        config.schedules = before;
                        menuPopup.showMessage(includeLayout, R.string.set_fail);
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                        // Errors are handled exactly like failures.
                        onFailure(result, errorCode);
                    }
                });
    }

    @Override
    protected void releaseResources() {
    }
}
