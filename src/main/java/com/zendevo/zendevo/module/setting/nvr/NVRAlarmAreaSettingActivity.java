/*
 * Lets the user switch the current NVR's motion detection between full-screen and off with a
 * two-choice radio group built by SettingRows. initLayout reads the NVR from the application's
 * "global_current_nvr" attribute and preselects the choice from the stored area_array. Each change
 * rewrites area_array in place, sends the whole config with NvrMethodImpl, and puts the old array
 * back if the set fails. With no NVR or no loaded config, nothing is preselected and changes are
 * ignored.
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
 * Motion detection area of the NVR channel ("currChannel") whose config
 * NVRMotionDetectionSetingActivity loaded: the whole picture or none of it, as the config's
 * row x column grid; saved on the NVR at once.
 */
public class NVRAlarmAreaSettingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private NVR nvr;
    private final NvrMethodImpl nvrService = new NvrMethodImpl();

    @Override
    public void initLayout() {
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        SettingRows rows = new SettingRows(this, R.string.nvr_alarm_area_title);
        RadioGroup group = rows.choice(R.string.nvr_alarm_area_title,
                new int[]{R.string.detect_area_fullscreen, R.string.schedule_close}, this);
        if (nvr != null && nvr.getMotionDetectConfig() != null) {
            MotionDetectConfig config = nvr.getMotionDetectConfig();
            // Choice 0 is full-screen and 1 is off; CommonUtils decides which applies from the
            // array and the grid size.
            SettingRows.select(group, CommonUtils.isFullScreenArea(config.area_array, rows(config), cols(config)) ? 0 : 1, this);
        }
    }

    private static int rows(MotionDetectConfig config) {
        // A row or column count of 0 or less falls back to 10, giving a 10 x 10 grid.
        return config.rowNumber > 0 ? config.rowNumber : 10;
    }

    private static int cols(MotionDetectConfig config) {
        return config.colNumber > 0 ? config.colNumber : 10;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (nvr == null || nvr.getMotionDetectConfig() == null) {
            return;
        }
        final MotionDetectConfig config = nvr.getMotionDetectConfig();
        // The old array reference is kept unchanged, because a fresh array replaces it, so
        // failed() can restore it.
        final int[] before = config.area_array;
        // Holds one int per row, each a bitmask of that row's columns; a new array is all zeros,
        // which is the off choice.
        config.area_array = new int[rows(config)];
        if (SettingRows.selected(group) == 0) {
            // Full rows set the low cols bits: 10 columns give (1 << 10) - 1 = 1023. At 32 or more
            // columns the value is -1, which sets all 32 bits, because an int shift by 32 would
            // give (1 << 0) - 1 = 0.
            java.util.Arrays.fill(config.area_array, cols(config) >= 32 ? -1 : (1 << cols(config)) - 1);
        }
        showBlockingLoadingDialog();
        nvrService.setMotionDetectConfig(nvr, new SettingRows.Answer(this, menuPopup, R.string.set_fail) {
            @Override
            protected void failed() {
                // Restores the previous area so the in-memory config does not keep an area the NVR
                // refused.
                config.area_array = before;
            }
        });
    }

    @Override
    protected void releaseResources() {
    }
}
