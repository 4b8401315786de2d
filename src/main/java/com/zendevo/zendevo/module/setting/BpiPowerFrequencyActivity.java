/*
 * Shows a two-choice radio group for the current station's power frequency, fills it from the
 * station once on open and sends each new choice back.
 */
package com.zendevo.zendevo.module.setting;

import android.widget.RadioGroup;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;

/**
 * Power frequency of the cameras of the current base station ("global_current_station"): 0 for
 * 50 Hz, 1 for 60 Hz, read from the station and set on it as a camera's is.
 */
public class BpiPowerFrequencyActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private BaseStation station;
    private RadioGroup frequencies;
    private final EllaRaMethodImpl commands = new EllaRaMethodImpl();

    @Override
    public void initLayout() {
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        frequencies = new SettingRows(this, R.string.bpi_power_frequency_title).choice(R.string.power_frequency,
                new int[]{R.string.setting_power_50hz, R.string.setting_power_60hz}, this);
        // Without a station the choices are still shown, but nothing is loaded and changes are
        // ignored.
        if (station == null) {
            return;
        }
        showBlockingLoadingDialog();
        commands.getPowerFrequency(station.getSDKHandler(), new SettingRows.Answer(this, menuPopup, R.string.failed_to_obtain_info) {
            @Override
            protected void done(Object result) {
                // Any reported value other than 1 selects the first choice, 50 Hz.
                SettingRows.select(frequencies, (Integer) result == 1 ? 1 : 0, BpiPowerFrequencyActivity.this);
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (station == null) {
            return;
        }
        showBlockingLoadingDialog();
        // The selected position is sent as the value itself: position 0 sends 0 (50 Hz), position
        // 1 sends 1 (60 Hz).
        commands.setPowerFrequency(station.getSDKHandler(), new SettingRows.Answer(this, menuPopup, R.string.set_fail), SettingRows.selected(group));
    }

    @Override
    protected void releaseResources() {
    }
}
