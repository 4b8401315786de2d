/*
 * Switches motion detection of the channel config held in nvr.getMotionDetectConfig() between all
 * day every day and off. The current schedule is shown by comparing CommonUtils' text for it with
 * the full time text. A new choice replaces the schedule with seven daily masks, all full or all
 * zero, sends the config to the NVR and puts the old array back if the send fails.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.widget.RadioGroup;

import com.acculenz.acculenz.R;
import com.ellara.sdk.nvr.MotionDetectConfig;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.SettingRows;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * Motion detection schedule of the NVR channel whose config NVRMotionDetectionSetingActivity
 * loaded (nvr.getMotionDetectConfig()): all day every day, or off; saved on the NVR at once.
 */
public class NVRScheduleDetectionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /** Every half hour of one day. */
    private static final long FULL_DAY = (1L << 48) - 1;
    private NVR nvr;
    private final NvrMethodImpl nvrService = new NvrMethodImpl();

    @Override
    public void initLayout() {
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        SettingRows rows = new SettingRows(this, R.string.nvr_schedule_detection_title);
        RadioGroup group = rows.choice(R.string.nvr_schedule_detection_title,
                new int[]{R.string.full_time_mode, R.string.schedule_close}, this);
        if (nvr != null && nvr.getMotionDetectConfig() != null) {
            // Any schedule whose text is not the full time text, partial schedules included,
            // selects the off choice.
            boolean full = CommonUtils.getScheduleModeText(this, nvr.getMotionDetectConfig().schedule)
                    .equals(getString(R.string.full_time_mode));
            SettingRows.select(group, full ? 0 : 1, this);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (nvr == null || nvr.getMotionDetectConfig() == null) {
            return;
        }
        final MotionDetectConfig config = nvr.getMotionDetectConfig();
        // Kept so the failure callback can restore it; a new array is made below rather than
        // changing this one.
        final long[] before = config.schedule;
        // Seven entries, one per day, left at zero for the off choice.
        config.schedule = new long[7];
        if (SettingRows.selected(group) == 0) {
            // Each day gets FULL_DAY, its low 48 bits set.
            java.util.Arrays.fill(config.schedule, FULL_DAY);
        }
        showBlockingLoadingDialog();
        nvrService.setMotionDetectConfig(nvr, new SettingRows.Answer(this, menuPopup, R.string.set_fail) {
            @Override
            protected void failed() {
                config.schedule = before;
            }
        });
    }

    @Override
    protected void releaseResources() {
    }
}
