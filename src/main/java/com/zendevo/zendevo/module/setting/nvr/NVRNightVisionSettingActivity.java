/*
 * Lets the user pick auto, on or off night vision for channel 0 of the NVR stored under
 * "global_current_nvr". SettingRows builds a screen with a three-choice radio group; on opening,
 * the current mode is read from the NVR and the matching choice is selected, and each later change
 * of choice is sent straight back. Both calls report through SettingRows.Answer, which is given
 * the text to show on failure.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.widget.RadioGroup;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.SettingRows;

import org.json.JSONObject;

/**
 * Night vision of the NVR's cameras ("global_current_nvr"): the mode of the first channel, read
 * from the NVR and set on it (mode 0 auto; mode 1 with onoff 1 on, onoff 0 off), as the night
 * vision events of LightSettingsActivity read them.
 */
public class NVRNightVisionSettingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private NVR nvr;
    private RadioGroup modes;
    private final NvrMethodImpl nvrService = new NvrMethodImpl();

    @Override
    public void initLayout() {
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        SettingRows rows = new SettingRows(this, R.string.nvr_night_vision_title);
        modes = rows.choice(R.string.nvr_night_vision_title,
                new int[]{R.string.night_vision_auto, R.string.night_vision_on, R.string.night_vision_off}, this);
        if (nvr == null) {
            return;
        }
        showBlockingLoadingDialog();
        // Channel 0 only, the same channel that onCheckedChanged writes.
        nvrService.getNightVisionMode(nvr, 0, new SettingRows.Answer(this, menuPopup, R.string.failed_get_device_info) {
            @Override
            protected void done(Object result) {
                try {
                    JSONObject reply = new JSONObject(String.valueOf(result));
                    // Maps the reply to a choice index: mode 1 with onoff 1 gives 1 (on), mode 1
                    // with onoff 0 gives 2 (off), any other mode gives 0 (auto); a missing onoff
                    // counts as on.
                    int mode = reply.optInt("mode", 0) == 1 ? (reply.optInt("onoff", 1) == 1 ? 1 : 2) : 0;
                    SettingRows.select(modes, mode, NVRNightVisionSettingActivity.this);
                } catch (Exception e) {
                    // A reply that is not a JSON object selects auto.
                    SettingRows.select(modes, 0, NVRNightVisionSettingActivity.this);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (nvr == null) {
            return;
        }
        int choice = SettingRows.selected(group);
        showBlockingLoadingDialog();
        // Maps back the other way: choice 0 sends mode 0 with onoff 1, choice 1 sends mode 1 with
        // onoff 1, and choice 2 sends mode 1 with onoff 0.
        nvrService.setNightVisionMode(nvr, 0, choice == 0 ? 0 : 1, choice == 2 ? 0 : 1, new SettingRows.Answer(this, menuPopup, R.string.set_fail));
    }

    @Override
    protected void releaseResources() {
    }
}
