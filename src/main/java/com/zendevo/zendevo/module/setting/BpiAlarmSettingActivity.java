/*
 * Shows, and lets the user navigate, the alarm settings of one channel of the current base
 * station. readIntentAndLoad takes the channel from the intent and the station from the
 * application attribute store, then starts three queries through the alarm setting model. Each
 * success callback stores its result in that channel's BpiInfo and refreshes only the matching
 * row, so the order in which they complete does not matter. onResume redraws every row from the
 * stored state. Each row click rechecks the station, puts it back into the global attribute and
 * opens a sub-screen with the channel in the extras. Failures and errors are ignored, and the rows
 * keep their earlier text.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.SettingSelectItem;
import com.zendevo.zendevo.api.AlarmSettingModel;
import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.api.ResultCallback;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.RecordMode;
import com.zendevo.zendevo.api.annotation.ApiMethod;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.parser.MotionConfigParser;
import com.ellara.sdk.nvr.MotionDetectConfig1;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;

/**
 * function: 通道设置 - 报警设置
 */

public class BpiAlarmSettingActivity extends BaseActivity implements View.OnClickListener {

    private BaseStation currentStation;
    private BpiInfo currentBpiInfo;
    /**
     * -1 means no channel was supplied; loading, row refreshing and every navigation branch all
     * skip their work while it stays -1.
     */
    private int bpiChannel = -1;
    private AlarmSettingModel alarmSettingModel;
    /**
     * Passed unchanged to every sub-screen opened from onClick; it carries only the channel
     * number.
     */
    private HashMap<String, Serializable> intentExtras;

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.rl_alarm_setting_sensitivity)
    SettingSelectItem mTvAlarmSensitivity;
    @BindView(R.id.rl_alarm_setting_schedule)
    SettingSelectItem mTvSchedule;
    @BindView(R.id.rl_alarm_setting_type)
    SettingSelectItem mTvAlarmType;
    @BindView(R.id.rl_alarm_setting_record_setting)
    SettingSelectItem mTvRecordSetting;
    @BindView(R.id.rl_alarm_setting_audio)
    SettingSelectItem mTvAlamrmAudio;

    /**
     * Maps 0 to disabled and 1 to enabled; any other value yields an empty string, which blanks
     * the audio row.
     */
    private String audioStatusText(int audioStatus) {
        String text = "";
        switch (audioStatus) {
            case 0:
                text = this.getString(R.string.alarm_setting_audio_disable);
                break;
            case 1:
                text = this.getString(R.string.alarm_setting_audio_enable);
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Only mode 0 gets the first label; every other value, including negatives, shows the second
     * label.
     */
    private String recordModeText(int mode) {
        return this.getString((mode == 0) ? R.string.record_duration_mode_1 : R.string.record_duration_mode_2);
    }

    /**
     * isEnable 0 always means closed, whatever the array holds; otherwise the decision rests on
     * the sum of all entries.
     */
    private String scheduleText(int isEnable, long[] schedules) {
        if (isEnable == 0) {
            return this.getString(R.string.schedule_close);
        }
        long result = 0;
        // The sum is a plain long addition, so large entries can wrap around to a negative total,
        // which then falls into the closed branch.
        for (long value : schedules) {
            result += value;
        }
        // The sum is checked against a fixed constant: an equal sum gives the full-time label, a
        // positive sum below it gives the scheduled label, and zero (for example an empty array),
        // negative or larger sums give the closed label.
        if (result == 1970324836974585L) {
            return this.getString(R.string.full_time_mode);
        } else if (result < 1970324836974585L && result > 0) {
            return this.getString(R.string.schedule_mode);
        } else {
            return this.getString(R.string.schedule_close);
        }
    }

    private void readIntentAndLoad() {
        Intent intent = this.getIntent();
        // A missing extra yields -1, which disables all loading below.
        bpiChannel = intent.getIntExtra("setting_bpi_channel", -1);
        // The station may be null here; every later use checks for that before touching it.
        currentStation = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        if (currentStation != null && bpiChannel != -1) {
            // bpiChannel is used directly as an array index, so it must be a valid position in the
            // station's BpiInfo array.
            currentBpiInfo = currentStation.getBpiInfos()[bpiChannel];
        }
        // Built even when the station or channel is missing, so intentExtras is never null once
        // this has run.
        intentExtras = new HashMap<>();
        intentExtras.put("setting_bpi_channel", bpiChannel);
        if (currentStation != null && bpiChannel != -1) {
            // These three requests are only started here; their results arrive later through the
            // callbacks, which update the rows.
            loadMotionConfig(currentStation, bpiChannel);
            loadAudioState(currentStation, bpiChannel);
            loadRecordMode(currentStation, bpiChannel);
        }
    }

    private void initViews() {
        // Binding must happen before the title is set, and the model must exist before
        // readIntentAndLoad calls the loaders that use it.
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.setting_alarm_settings);
        alarmSettingModel = new AlarmSettingModelImpl();
    }

    private boolean isStationInvalid() {
        // Requires a non-null station; every caller checks currentStation first.
        return !this.currentStation.checkHandle();
    }

    public void updateDetectionSettings() {
        if (currentStation == null || bpiChannel == -1) {
            return;
        }
        // The config stays null until getAnbaMotion succeeds, so before that the detection rows
        // are left unchanged.
        if (currentStation.getBpiInfos()[bpiChannel].getDetecConfig() == null) {
            return;
        }
        MotionDetectConfig1 detecConfig = currentStation.getBpiInfos()[bpiChannel].getDetecConfig();
        int[] sensitivity = detecConfig.sensitivity;
        if (sensitivity != null) {
            // Only the first sensitivity entry is read: 0, 1 and 2 map to low, medium and high,
            // and any other value leaves the row as it was.
            switch (sensitivity[0]) {
                case 0:
                    mTvAlarmSensitivity.setItemValue(this.getString(R.string.alarm_setting_low));
                    break;
                case 1:
                    mTvAlarmSensitivity.setItemValue(this.getString(R.string.alarm_setting_medium));
                    break;
                case 2:
                    mTvAlarmSensitivity.setItemValue(this.getString(R.string.alarm_setting_high));
                    break;
                default:
                    break;
            }
        }
        if (detecConfig.schedules != null) {
            mTvSchedule.setItemValue(scheduleText(detecConfig.isEnable, detecConfig.schedules));
        }
        // Only type 0 (activity detection) and type 5 (human detection) have labels; other types
        // leave the row unchanged.
        switch (detecConfig.alarmType) {
            case 0:
                mTvAlarmType.setItemValue(this.getString(R.string.alarm_setting_activity_detection));
                break;
            case 5:
                mTvAlarmType.setItemValue(this.getString(R.string.alarm_setting_human_detection));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化页面
     */
    @Override
    public void initLayout() {
        // Order matters: views must be inflated before binding, and binding and model creation
        // must come before the loads that refresh the rows.
        setContentView(R.layout.bpi_alarm_setting_view);
        initViews();
        readIntentAndLoad();
    }

    /**
     * api : getAnbaMotion
     * 获取动态检测配置
     *
     * @param aStation
     */
    @ApiMethod("getAnbaMotion")
    public void loadMotionConfig(final BaseStation aStation, final int channel) {
        alarmSettingModel.getAnbaMotion(aStation.getSDKHandler(), channel, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // A null result is ignored, so the row and the stored config keep their earlier
                // values.
                if (result != null) {
                    // The config is parsed from the result's string form and stored on the
                    // station, and updateDetectionSettings then reads it back from the current
                    // station.
                    MotionDetectConfig1 config = MotionConfigParser.parse(result.toString());
                    aStation.getBpiInfos()[channel].setDetecConfig(config);
                    updateDetectionSettings();
                }
            }

            // Both failure paths are empty, so a failed query changes neither the stored state nor
            // the screen.
            @Override
            public void onFailure(Object obj, int method) {

            }

            @Override
            public void onError(Object obj, int method) {

            }
        });
    }

    /**
     * api : getAudioEnableState
     * 获取录音开关
     *
     * @param aStation
     */
    @ApiMethod("getAudioEnableState")
    public void loadAudioState(final BaseStation aStation, final int channel) {

        alarmSettingModel.getAudioEnableState(aStation.getSDKHandler(), channel, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    // The success result is expected to be a JSONObject; a null or missing
                    // isEnable keeps the previously stored status.
                    JSONObject responseBody = (JSONObject) result;
                    if (!responseBody.isNull("isEnable")) {
                        try {
                            int audioStatus = responseBody.getInt("isEnable");
                            aStation.getBpiInfos()[channel].setRecordAudioStatus(audioStatus);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs even when isEnable was absent, redrawing the row from currentBpiInfo
                    // rather than from aStation.
                    refreshAudioItem();
                }
            }

            @Override
            public void onFailure(Object obj, int method) {

            }

            @Override
            public void onError(Object obj, int method) {

            }
        });
    }

    /**
     * api : getRecordMode
     * 获取录像模式
     *
     * @param aStation
     */
    @ApiMethod("getRecordMode")
    public void loadRecordMode(final BaseStation aStation, final int channel) {
        alarmSettingModel.getRecordMode(aStation.getSDKHandler(), channel, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    // A fresh RecordMode replaces the stored one on every success; fields absent
                    // from the response keep RecordMode's defaults.
                    RecordMode recordMode = new RecordMode();
                    JSONObject responseBody = (JSONObject) result;
                    try {
                        if (!responseBody.isNull("duration")) {
                            recordMode.setDuration(responseBody.getInt("duration"));
                        }
                        if (!responseBody.isNull("mode")) {
                            recordMode.setMode(responseBody.getInt("mode"));
                        }
                    } catch (JSONException e) {
                        // If a read throws partway, the partly filled object is still stored and
                        // shown below.
                        e.printStackTrace();
                    }
                    aStation.getBpiInfos()[channel].setRecordMode(recordMode);
                    refreshRecordItem();
                }
            }

            @Override
            public void onFailure(Object obj, int method) {

            }

            @Override
            public void onError(Object obj, int method) {

            }
        });
    }

    /**
     * 刷新录音
     */
    public void refreshAudioItem() {
        // With no station or channel, currentBpiInfo is null and the audio row is left untouched.
        if (currentBpiInfo != null) {
            mTvAlamrmAudio.setItemValue(audioStatusText(currentBpiInfo.getRecordAudioStatus()));
        }
    }

    /**
     * 录像模式
     */
    public void refreshRecordItem() {
        // The record row also waits for a stored RecordMode, which exists only after getRecordMode
        // has succeeded once.
        if (currentBpiInfo != null && currentBpiInfo.getRecordMode() != null) {
            mTvRecordSetting.setItemValue(recordModeText(currentBpiInfo.getRecordMode().getMode()));
        }

    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @OnClick
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                this.finish();
                // The slide-out animation is applied after finish so that it replaces the default
                // closing transition.
                this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_video_setting_bpi_detail:
                // Each navigation branch refuses to open a sub-screen without a station, a channel
                // and its BpiInfo, and logs the reason.
                if (currentStation == null || bpiChannel == -1 || currentBpiInfo == null) {
                    Logger.error("", " station is null");
                    return;
                }
                if (isStationInvalid()) {
                    return;
                }
                // The station is stored again under the global key so the sub-screen can read the
                // same station object from the application.
                ZendevoApplication.getInstance().putAttribute("global_current_station", currentStation);
                ActivityNavigator.startActivity(this, ImageQualityActivity.class, false, intentExtras, true);
                break;
            case R.id.rl_alarm_setting_sensitivity:
                if (currentStation == null || bpiChannel == -1 || currentBpiInfo == null) {
                    Logger.error("", " station is null");
                    return;
                }
                if (isStationInvalid()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_station", currentStation);
                ActivityNavigator.startActivity(this, BpiSensitivityActivity.class, false, intentExtras, true);
                break;
            case R.id.rl_alarm_setting_schedule:
                if (currentStation == null || bpiChannel == -1 || currentBpiInfo == null) {
                    Logger.error("", " station is null");
                    return;
                }
                if (isStationInvalid()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_station", currentStation);
                ActivityNavigator.startActivity(this, BpiScheduleActivity.class, false, intentExtras, true);
                break;
            case R.id.rl_alarm_setting_type:
                if (currentStation == null || bpiChannel == -1 || currentBpiInfo == null) {
                    Logger.error("", " station is null");
                    return;
                }
                if (isStationInvalid()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_station", currentStation);
                ActivityNavigator.startActivity(this, AlerTypeActivity.class, false, intentExtras, true);
                break;
            case R.id.rl_alarm_setting_record_setting:
                if (currentStation == null || bpiChannel == -1 || currentBpiInfo == null) {
                    Logger.error("", " station is null");
                    return;
                }
                if (isStationInvalid()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_station", currentStation);
                ActivityNavigator.startActivity(this, RecordModeSettingActivity.class, false, intentExtras, true);
                break;
            case R.id.rl_alarm_setting_audio:
                if (currentStation == null || bpiChannel == -1 || currentBpiInfo == null) {
                    Logger.error("", " station is null");
                    return;
                }
                if (isStationInvalid()) {
                    return;
                }
                // 录音
                ZendevoApplication.getInstance().putAttribute("global_current_station", currentStation);
                ActivityNavigator.startActivity(this, BpiRecordAudioSwitchActivity.class, false, intentExtras, true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws all three rows from the stored BpiInfo state each time the screen returns to the
        // foreground; rows whose data has not loaded yet are left unchanged.
        updateDetectionSettings();
        refreshAudioItem();
        refreshRecordItem();
    }
}
