/*
 * Shows the disk state of the NVR stored under "global_current_nvr" and two switches, disk rewrite
 * and smart recording. On opening, the disk status is read once to fill the rows and to keep the
 * previewTime it answered. A change of either switch sends the whole disk record config, both
 * switches plus that kept previewTime, and a failed send flips the changed switch back.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.SettingRows;

import org.json.JSONObject;

/**
 * Recording and playback settings of the current NVR ("global_current_nvr"): the disk state it
 * answers, and its disk rewrite and smart recording switches, sent together as its disk record
 * config (the pre-record time as it answered).
 */
public class NVRPlaybcakSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private NVR nvr;
    private TextView diskState;
    private ToggleButton diskRewrite;
    private ToggleButton smartMode;
    /**
     * From the disk status reply; 0 when the reply has none or has not arrived, and sent unchanged
     * with every config.
     */
    private int previewTime;
    private final NvrMethodImpl nvrService = new NvrMethodImpl();

    @Override
    public void initLayout() {
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        SettingRows rows = new SettingRows(this, R.string.nvr_playback_setting_title);
        diskState = rows.value(R.string.setting_nvr_disk_state);
        diskRewrite = rows.toggle(R.string.setting_nvr_disk_rewrite, this);
        smartMode = rows.toggle(R.string.setting_nvr_smart_record, this);
        if (nvr == null) {
            return;
        }
        showBlockingLoadingDialog();
        nvrService.getDiskStatus(nvr, new SettingRows.Answer(this, menuPopup, R.string.failed_get_device_info) {
            @Override
            protected void done(Object result) {
                JSONObject state = json(result);
                // A reply without diskStatus shows the "none" text.
                diskState.setText(state.optString("diskStatus", getString(R.string.setting_nvr_disk_none)));
                diskRewrite.setChecked(state.optInt("diskRewrite", 0) == 1);
                smartMode.setChecked(state.optInt("smartMode", 0) == 1);
                previewTime = state.optInt("previewTime", 0);
            }
        });
    }

    /**
     * A reply that does not parse as a JSON object gives an empty object, so every opt call falls
     * back to its default.
     */
    private static JSONObject json(Object result) {
        try {
            return new JSONObject(String.valueOf(result));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    @Override
    public void onCheckedChanged(final CompoundButton button, final boolean checked) {
        if (nvr == null) {
            return;
        }
        showBlockingLoadingDialog();
        // Reads both switches, not only the one changed, because the call sets all fields
        // together.
        nvrService.setDiskRecordConfig(nvr.getSDKHandler(), diskRewrite.isChecked() ? 1 : 0, previewTime,
                smartMode.isChecked() ? 1 : 0, new SettingRows.Answer(this, menuPopup, R.string.set_fail) {
                    @Override
                    protected void failed() {
                        // Puts the changed switch back to its state before the tap.
                        button.setChecked(!checked);
                    }
                });
    }

    @Override
    protected void releaseResources() {
    }
}
