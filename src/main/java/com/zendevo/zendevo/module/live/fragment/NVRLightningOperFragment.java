/*
 * Controls the siren and white light of one NVR channel. refreshControls, run on each resume,
 * hides both panels and then loads the light and/or siren settings, depending on what the channel
 * supports. Loads and changes go through commandSender as numbered CGI commands, and their
 * callbacks update the icons, labels and seek bars. setNvr must be called before
 * onActivityCreated, because initSeekBars reads the NVR and creates commandSender, which every
 * load and push method needs. Values read from the device (interval, reserved, volume) are cached
 * and sent back with each change, so fields the UI does not edit keep their values.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.VerticalSeekBar;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class NVRLightningOperFragment extends BaseFragment implements View.OnClickListener {

    private Unbinder unbinder;

    @BindView(R.id.home_window_alarm)
    ImageView homeWindowAlarm;
    @BindView(R.id.home_alarm_vuelve)
    TextView homeAlarmVuelve;
    @BindView(R.id.home_alarm_seekbar)
    VerticalSeekBar homeAlarmSeekbar;
    @BindView(R.id.home_window_light)
    ImageView homeWindowLight;
    @BindView(R.id.home_light_vuelve)
    TextView homeLightVuelve;
    @BindView(R.id.tv_light_name)
    TextView tv_light_name;
    @BindView(R.id.home_light_seekbar)
    VerticalSeekBar homeLightSeekbar;

    @BindView(R.id.ly_siren)
    View ly_siren;
    @BindView(R.id.ly_light)
    View ly_light;


    private NVR nvr;

    NvrMethodImpl commandSender;

    private int channel;

    /**
     * Toggled before a push is sent. On failure it is restored from the icon's selected state,
     * which only confirmed replies update, so the icon tracks the last state the device accepted.
     */
    boolean lightOn;
    /**
     * Read by loadLightConfig and sent back unchanged by pushLightConfig; it is 0 if no config was
     * loaded.
     */
    private int lightInterval;
    /**
     * Like sirenVolume, read from the siren config and echoed back in pushSirenConfig, so the
     * device keeps its stored value.
     */
    private int sirenReserved;
    private int sirenVolume;
    /**
     * Raw sirenEnable value; only 1 counts as on, and any other number sets sirenOn false.
     */
    private int sirenEnableFlag;
    boolean sirenOn;


    public void setNvr(NVR station, int channelIdx) {
        this.nvr = station;
        this.channel = channelIdx;
    }


    @OnClick({
            R.id.home_window_alarm,
            R.id.home_window_light})
    @Override
    public void onClick(View v) {
        // Each click flips the stored flag and pushes the full config right away. For example,
        // tapping the alarm while sirenOn is false sends sirenEnable 1.
        switch (v.getId()) {

            case R.id.home_window_alarm:
                sirenOn = !sirenOn;
                pushSirenConfig();
                break;

            case R.id.home_window_light:
                lightOn = !lightOn;
                pushLightConfig();
                break;
        }
    }


    /**
     * nvr is dereferenced here without a null check, which is why setNvr has to run first.
     */
    private void initSeekBars() {
        // Initialize the NVR Command Sender
        commandSender = new NvrMethodImpl();

        // The label text depends only on the uid check: floodlight if it passes, spotlight
        // otherwise.
        if (CommonUtils.isNvrUid(nvr.getNVRIPCInfo(channel).uid)) {
            this.tv_light_name.setText(R.string.device_light_floodlight);
        } else {
            this.tv_light_name.setText(R.string.device_light_spotlight);
        }

        homeLightSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only releasing the thumb sends the brightness, so dragging does not flood the
                // device with commands. The label below updates on every step.
                pushLightConfig();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                homeLightVuelve.setText(progress + "%");
            }
        });

        homeAlarmSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume is sent on release through setAlarmVolume, which replaces the
                // progress with the value the device reports back.
                setAlarmVolume(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                homeAlarmVuelve.setText(progress + "%");
            }
        });
    }


    /**
     * Runs after a successful siren-config load, so sirenOn is already current when the label is
     * chosen. For example, a reply of volume 40 sets the bar to 40, then shows "40%" with the bar
     * enabled if the siren is on, or the off text with the bar disabled if not.
     */
    public void loadAlarmVolume() {
        if (nvr == null) {
            return;
        }

        // 22: get siren volume
        HashMap<String, Object> params = new HashMap<String, Object>();
        commandSender.sendCgiCommand(nvr.getSDKHandler(), 22, channel, params, new ResultCallback2() {

            @Override
            public void onSuccess(Object result) {
                JSONObject volumeReply = (JSONObject) result;

                if (!volumeReply.isNull("volume")) {
                    try {
                        int volume = volumeReply.getInt("volume");

                        // The view may have been unbound while the request was pending, so the
                        // callback checks before touching widgets.
                        if (homeAlarmSeekbar != null) {
                            homeAlarmSeekbar.setProgress(volume);

                            if (sirenOn) {
                                homeAlarmVuelve.setText(volume + "%");
                                homeAlarmSeekbar.setEnabled(true);
                            } else {
                                homeAlarmVuelve.setText(R.string.settings_off);
                                homeAlarmSeekbar.setEnabled(false);
                            }
                        }

                    } catch (JSONException e) {
                        // A volume key that is present but not an int is raised as a
                        // RuntimeException here, unlike the other callbacks, which ignore parse
                        // errors.
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void onFailure(Object result, int category) {
            }

            @Override
            public void onError(Object message, int category) {
            }
        });
    }

    public void loadSirenConfig() {
        if (nvr == null) {
            return;
        }

        // The panel is shown before the reply arrives; refreshControls hid it just before this
        // call.
        if (ly_siren != null) {
            ly_siren.setVisibility(View.VISIBLE);
        }

        HashMap<String, Object> params = new HashMap<>();

        // 7: get siren config
        commandSender.sendCgiCommand(nvr.getSDKHandler(), 7, channel, params, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                String jsonString = result.toString();
                JSONObject jsonObject = (JSONObject) result;

                // Starts the volume request before this reply is parsed. Because the reply comes
                // back asynchronously, sirenOn should already be set when the volume callback
                // reads it.
                loadAlarmVolume();
                Logger.log("", "getSirenConfig" + jsonString);
                // Any exception stops parsing at that key, keeping fields already read and leaving
                // the rest at their previous values.
                try {
                    if (!jsonObject.isNull("sirenEnable")) {
                        sirenEnableFlag = jsonObject.getInt("sirenEnable");
                        sirenOn = sirenEnableFlag == 1;
                        if (homeWindowAlarm != null) {
                            homeWindowAlarm.setSelected(sirenOn);

                            if (sirenOn) {
                                homeAlarmSeekbar.setEnabled(true);
                            } else {
                                homeAlarmVuelve.setText(R.string.settings_off);
                                homeAlarmSeekbar.setEnabled(false);
                            }
                        }
                    }
                    if (!jsonObject.isNull("sirenvolume")) {
                        // The reply's volume is cached for pushSirenConfig rather than shown; the
                        // displayed volume comes from loadAlarmVolume.
                        sirenVolume = jsonObject.getInt("sirenvolume");
                    }
                    if (!jsonObject.isNull("reserved")) {
                        sirenReserved = jsonObject.getInt("reserved");
                    }
                } catch (Exception ex) {
                    // Ignore
                }

            }

            @Override
            public void onFailure(Object result, int category) {

            }

            @Override
            public void onError(Object message, int category) {

            }
        });
    }

    public void loadLightConfig() {
        if (nvr == null) {
            return;
        }

        if (ly_light != null) {
            ly_light.setVisibility(View.VISIBLE);
        }

        HashMap<String, Object> params = new HashMap<>();
        // 9: get white light brightness
        commandSender.sendCgiCommand(nvr.getSDKHandler(), 9, this.channel, params, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                JSONObject jsonObject = (JSONObject) result;
                Logger.log("", "getWhiteLightBrightness" + result.toString());
                try {
                    // enable is parsed before brightness so that the brightness branch chooses its
                    // label from the fresh lightOn.
                    if (!jsonObject.isNull("enable")) {
                        int lightOnValue = jsonObject.getInt("enable");

                        lightOn = lightOnValue == 1;
                        if (homeWindowLight != null) {
                            homeWindowLight.setSelected(lightOn);
                        }
                    }
                    if (!jsonObject.isNull("brightness")) {
                        int brightness = jsonObject.getInt("brightness");

                        if (homeLightVuelve != null) {
                            homeLightSeekbar.setProgress(brightness);
                            if (lightOn) {
                                // When the channel has no brightness setting, the label shows the
                                // on text instead of a percentage, matching refreshControls hiding
                                // the seek bar in that case.
                                if (!CommonUtils.isNvrWhiteLightSettingEnabled(nvr, channel)) {
                                    homeLightVuelve.setText(R.string.settings_on);
                                } else {
                                    homeLightVuelve.setText(brightness + "%");
                                }
                                homeLightSeekbar.setEnabled(true);
                            } else {
                                homeLightVuelve.setText(R.string.settings_off);
                                homeLightSeekbar.setEnabled(false);
                            }
                        }

                    }
                    if (!jsonObject.isNull("lightinterval")) {
                        lightInterval = jsonObject.getInt("lightinterval");
                    }
                } catch (Exception ex) {
                    // Ignore
                }

            }

            @Override
            public void onFailure(Object result, int category) {

            }

            @Override
            public void onError(Object message, int category) {

            }
        });
    }


    /**
     * The reply's volume, not the requested one, is applied to the bar and label, so the UI shows
     * what the device accepted.
     */
    public void setAlarmVolume(int volume) {
        if (nvr == null) {
            return;
        }

        // 21: set siren volume
        HashMap<String, Object> params = new HashMap<>();
        params.put("volume", volume);
        commandSender.sendCgiCommand(nvr.getSDKHandler(), 21, this.channel, params, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                JSONObject volumeReply = (JSONObject) result;

                if (!volumeReply.isNull("volume")) {
                    try {
                        int volume = volumeReply.getInt("volume");

                        if (homeAlarmSeekbar != null) {
                            homeAlarmSeekbar.setProgress(volume);

                            if (sirenOn) {
                                homeAlarmVuelve.setText(volume + "%");
                                homeAlarmSeekbar.setEnabled(true);
                            } else {
                                homeAlarmVuelve.setText(R.string.settings_off);
                                homeAlarmSeekbar.setEnabled(false);
                            }
                        }

                    } catch (Exception e) {
                        // Ignore
                    }
                }
            }

            @Override
            public void onFailure(Object result, int category) {

            }

            @Override
            public void onError(Object message, int category) {

            }
        });
    }

    public void pushSirenConfig() {
        if (nvr == null) {
            return;
        }

        // Sends the cached volume and reserved values from the last config load together with the
        // new enable flag, so only the enable state changes.
        int enable = sirenOn ? 1 : 0;

        HashMap<String, Object> params = new HashMap<>();
        params.put("sirenEnable", enable);
        params.put("sirenvolume", this.sirenVolume);
        params.put("reserved", this.sirenReserved);

        // 6: set siren config
        commandSender.sendCgiCommand(nvr.getSDKHandler(), 6, this.channel, params, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                Logger.log("", "setSirenConfig" + result.toString());
                if (homeWindowAlarm != null) {
                    homeWindowAlarm.setSelected(sirenOn);
                    if (sirenOn) {
                        homeAlarmVuelve.setText(homeAlarmSeekbar.getProgress() + "%");
                        homeAlarmSeekbar.setEnabled(true);
                    } else {
                        homeAlarmVuelve.setText(R.string.settings_off);
                        homeAlarmSeekbar.setEnabled(false);
                    }
                }

            }

            @Override
            public void onFailure(Object result, int category) {
                // Restores sirenOn from the icon, which still shows the last state the device
                // accepted because onSuccess is the only place that changes it.
                if (homeWindowAlarm != null) {
                    sirenOn = homeWindowAlarm.isSelected();
                }
            }

            @Override
            public void onError(Object message, int category) {
                if (homeWindowAlarm != null) {
                    sirenOn = homeWindowAlarm.isSelected();
                }
            }
        });
    }


    public void pushLightConfig() {
        if (nvr == null) {
            return;
        }

        int enable = lightOn ? 1 : 0;
        // Brightness comes from the seek bar's current position. For example, a bar at 75 with the
        // light on sends enable 1, brightness 75 and the cached lightinterval.
        int lightBrightness = homeLightSeekbar.getProgress();
        HashMap<String, Object> params = new HashMap<>();
        params.put("enable", enable);
        params.put("brightness", lightBrightness);
        params.put("lightinterval", this.lightInterval);
        // 8: set white light brightness
        commandSender.sendCgiCommand(nvr.getSDKHandler(), 8, this.channel, params, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                Logger.log("", "setWhiteLightBrightness" + result.toString());
                if (homeWindowLight != null) {
                    homeWindowLight.setSelected(lightOn);
                    if (lightOn) {
                        if (!CommonUtils.isNvrWhiteLightSettingEnabled(nvr, channel)) {
                            homeLightVuelve.setText(R.string.settings_on);
                        } else {
                            homeLightVuelve.setText(homeLightSeekbar.getProgress() + "%");
                        }
                        homeLightSeekbar.setEnabled(true);
                    } else {
                        homeLightVuelve.setText(R.string.settings_off);
                        homeLightSeekbar.setEnabled(false);
                    }
                }

            }

            @Override
            public void onFailure(Object result, int category) {
                // Rolls lightOn back to the icon's selected state, undoing the toggle made in
                // onClick.
                if (homeWindowLight != null) {
                    lightOn = homeWindowLight.isSelected();
                }
            }

            @Override
            public void onError(Object message, int category) {
                if (homeWindowLight != null) {
                    lightOn = homeWindowLight.isSelected();
                }
            }
        });
    }



    /**
     * Both layouts are hidden first, and the loaders show only the supported ones. With the light
     * enabled, the siren supported and auto full colour on, only the siren is shown.
     */
    public void refreshControls() {
        if (ly_siren != null) {
            ly_siren.setVisibility(View.GONE);
        }
        if (ly_light != null) {
            ly_light.setVisibility(View.GONE);
        }

        if (nvr == null) {
            return;
        }


        // The second branch catches every case where a siren is supported, so the third branch is
        // reached only without siren support. Its extra siren check can therefore never fail.
        if (CommonUtils.isNvrWhiteLightEnabled(nvr, channel) && CommonUtils.isNvrSirenSupported(nvr, channel)
                && !CommonUtils.isNvrChannelAutoFullColor(nvr, channel)) {
            // light and siren
            loadLightConfig();
            loadSirenConfig();
        } else if (CommonUtils.isNvrSirenSupported(nvr, channel)) {
            // siren only
            loadSirenConfig();
        } else if (CommonUtils.isNvrWhiteLightEnabled(nvr, channel) && !CommonUtils.isNvrChannelAutoFullColor(nvr, channel) && !CommonUtils.isNvrSirenSupported(nvr, channel)) {
            // light only
            loadLightConfig();
        }

        // Set regardless of which panels were loaded: the brightness bar appears only when the
        // channel has a white-light brightness setting.
        if (homeLightSeekbar != null) {
            homeLightSeekbar.setVisibility(CommonUtils.isNvrWhiteLightSettingEnabled(nvr, channel) ? View.VISIBLE : View.GONE);

        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Must run before onResume calls refreshControls, because it creates the commandSender
        // that the load methods use.
        initSeekBars();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nvr_live_video_menu_lightning, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder after unbind makes the onDestroy check skip it, since a second
        // unbind would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onCreateView never ran or the view was already unbound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the controls re-read the device state each time the fragment
        // becomes visible again.
        refreshControls();
    }

}
