/*
 * Reads a station camera's audio-recording flag through AlarmSettingModelImpl and writes it back
 * with a raw station command on a worker thread. The switch starts disabled and is enabled only
 * after a successful read, so it cannot be toggled before the current value is known or while
 * station or channel is missing. Each write disables it again until the reply is handled on the
 * main thread.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.api.ResultCallback;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONException;
import org.json.JSONObject;

import device.sdk.command.CgiClient;

/**
 * Whether a base-station camera records sound with its videos ("setting_bpi_channel", station in
 * "global_current_station"). The switch shows the camera's "isEnable" and writes it back.
 */
public class BpiRecordAudioSwitchActivity extends BaseActivity implements View.OnClickListener {
    /** Station command: set a camera's audio recording; the read is AlarmSettingModel's. */
    static final int CMD_SET_AUDIO_ENABLE = 24006;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ToggleButton toggle;
    private BaseStation station;
    private int channel;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_setting_switch);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.bpi_record_audio_title);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        toggle = (ToggleButton) findViewById(R.id.tb_setting_switch);
        toggle.setOnClickListener(this);
        toggle.setEnabled(false);
        // -1 marks a missing channel and stops the load below, leaving the switch disabled.
        channel = getIntent().getIntExtra("setting_bpi_channel", -1);
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        if (station == null || channel < 0) {
            return;
        }
        new AlarmSettingModelImpl().getAudioEnableState(station.getSDKHandler(), channel, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // A missing isEnable key reads as 0, shown as off.
                toggle.setChecked(((JSONObject) result).optInt("isEnable", 0) == 1);
                toggle.setEnabled(true);
            }
        });
    }

    private void save(final boolean enable) {
        toggle.setEnabled(false);
        // station is non-null here, since the switch is only enabled after a load that required
        // it.
        final int handle = station.getSDKHandler();
        // The command call blocks, so it runs off the main thread; the outcome is posted back
        // through mainHandler.
        new Thread(() -> {
            JSONObject params = new JSONObject();
            try {
                params.put("channel", channel);
                params.put("isEnable", enable ? 1 : 0);
            } catch (JSONException e) {
                return;
            }
            JSONObject reply = CgiClient.send(handle, CMD_SET_AUDIO_ENABLE, params.toString());
            // Only a reply whose ret is 0 counts; a null reply or a missing ret, read as -1, is a
            // failure.
            final boolean ok = reply != null && reply.optInt("ret", -1) == 0;
            mainHandler.post(() -> {
                toggle.setEnabled(true);
                if (!ok) {
                    // The click already flipped the switch, so a failure flips it back to its
                    // value before the click.
                    toggle.setChecked(!enable);
                    ToastUtil.show(BpiRecordAudioSwitchActivity.this, getString(R.string.set_fail));
                }
            });
        }).start();
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_navigate_left) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else if (v.getId() == R.id.tb_setting_switch) {
            // isChecked() already holds the new state when the click arrives.
            save(toggle.isChecked());
        }
    }
}
