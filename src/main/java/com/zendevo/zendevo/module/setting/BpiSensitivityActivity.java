/*
 * Shows and changes the motion-detection sensitivity (0 low, 1 mid, 2 high) of one channel of the
 * current base station. initLayout binds views, reads the channel from the intent and the station
 * from application attributes, then uses the config held by that channel's BpiInfo or fetches one
 * through AlarmSettingModelImpl. One icon marks the current level. Tapping a row sends the chosen
 * level with the rest of the held config unchanged; success closes the screen. channel and
 * sensitivity use -1 for "not known".
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.annotation.ApiMethod;
import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.api.ResultCallback;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.util.parser.MotionConfigParser;
import com.ellara.sdk.nvr.MotionDetectConfig1;

public class BpiSensitivityActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.iv_bpi_sensitivity_high)
    ImageView mIvBpiSensitivityHigh;
    @BindView(R.id.iv_bpi_sensitivity_mid)
    ImageView mIvBpiSensitivityMid;
    @BindView(R.id.iv_bpi_sensitivity_low)
    ImageView mIvBpiSensitivityLow;

    private BaseStation baseStation;
    private BpiInfo bpiInfo;
    private AlarmSettingModelImpl motionController;
    /**
     * Stays -1 when the intent lacks the extra; readInitialState and setSensitivity then do
     * nothing.
     */
    private int channel = -1;
    /**
     * Null until taken from BpiInfo or fetched; setSensitivity reports failure rather than sending
     * while it is null.
     */
    private MotionDetectConfig1 detectConfig;
    /**
     * -1 until parseSensitivity runs; updateSensitivityIcons changes nothing while it is -1.
     */
    private int sensitivity = -1;

    @ApiMethod("setAnbaMotion")
    public void setSensitivity(final int value) {
        // These three guards return with no message; when readInitialState stopped early, bpiInfo
        // is still null, so motionController (also null) is never reached.
        if (bpiInfo == null) {
            return;
        }
        if (baseStation == null) {
            return;
        }
        if (-1 == channel) {
            return;
        }

        if (null != detectConfig) {
            showBlockingLoadingDialog();
            // Enable flag, schedules and alarm type come from the held config, so only the level
            // changes on the device.
            motionController.setMotionDetectConfig(baseStation.getSDKHandler(), channel,
                    value, detectConfig.isEnable, detectConfig.schedules, detectConfig.alarmType, detectConfig,
                    new ResultCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            updateLoadingMessage("");
                            // Written only after success, so a failed call leaves the held level
                            // unchanged; every entry gets the new value, whichever index
                            // parseSensitivity later picks.
                            detectConfig.sensitivity = new int[]{
                                    value,
                                    value,
                                    value
                            };
                            // Same exit animation as the back button.
                            BpiSensitivityActivity.this.finish();
                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                        }

                        @Override
                        public void onFailure(Object obj, int status) {
                            updateLoadingMessage("");
                            if (null != menuPopup) {
                                menuPopup.showMessage(includeLayout, R.string.set_fail);
                            }
                        }

                        @Override
                        public void onError(Object obj, int status) {
                            updateLoadingMessage("");
                            if (null != menuPopup) {
                                menuPopup.showMessage(includeLayout, R.string.set_fail);
                            }
                        }
                    });
        } else {
            // Without a config no request is sent and failure is shown at once.
            if (null != menuPopup) {
                menuPopup.showMessage(includeLayout, R.string.set_fail);
            }
        }
    }

    @ApiMethod("getAnbaMotion")
    private void loadDetectConfig() {
        // Called only from readInitialState after baseStation, channel, bpiInfo and
        // motionController are set.
        motionController.getMotionDetectConfig(baseStation.getSDKHandler(), channel, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                if (bpiInfo == null) {
                    return;
                }
                // A null result leaves sensitivity at -1, so no icon is changed.
                if (null != o) {
                    detectConfig = MotionConfigParser.parse(o.toString());
                    // Handed to bpiInfo, whose getDetecConfig is what readInitialState checks
                    // before fetching again.
                    bpiInfo.setDetecConfig(detectConfig);
                    parseSensitivity();
                    // Needed because this callback can arrive after initTitle already ran with
                    // sensitivity still -1.
                    updateSensitivityIcons();
                }
            }

            @Override
            public void onFailure(Object o, int i) {
                if (null != menuPopup) {
                    menuPopup.showMessage(includeLayout, R.string.general_getusertag_status_fail);
                }
            }

            @Override
            public void onError(Object o, int i) {

            }
        });
    }

    // Uses the sensitivity of the first valid area, or of the first area if none is valid.
    private void parseSensitivity() {
        MotionDetectConfig1 config = detectConfig;
        int[] sensitivities = config.sensitivity;
        int[] valids = config.valid;
        // Example: valid {0,1,1} with sensitivity {2,0,1} gives index 1, so level 0 (low).
        int index = 0;
        for (int i = 0; i < valids.length; i++) {
            if (valids[i] == 1) {
                index = i;
                break;
            }
        }
        sensitivity = sensitivities[index];
    }

    private void initTitle() {
        mNavigateTitle.setText(getResources().getString(R.string.detection_sensitivity));
        // Covers a config that was already held; a fetched config refreshes the icons in its own
        // callback.
        updateSensitivityIcons();
    }

    private void readInitialState() {
        channel = getIntent().getIntExtra("setting_bpi_channel", -1);
        baseStation = (BaseStation) ZendevoApplication.getInstance()
                .getAttribute("global_current_station", false);
        if (baseStation == null || channel == -1) {
            return;
        }

        // Each channel indexes the station's BpiInfo array; a null entry stops setup, leaving
        // setSensitivity inert.
        bpiInfo = baseStation.getBpiInfos()[channel];
        if (bpiInfo == null){
            return;
        }

        motionController = new AlarmSettingModelImpl();
        detectConfig = bpiInfo.getDetecConfig();
        if (detectConfig != null) {
            parseSensitivity();
        } else {
            loadDetectConfig();
        }
    }

    // Sensitivity levels: 2 = high, 1 = mid, 0 = low.
    private void updateSensitivityIcons() {
        // The view checks guard against a callback arriving while fields are unbound.
        if (sensitivity == -1 || mIvBpiSensitivityHigh == null
                || mIvBpiSensitivityLow == null || mIvBpiSensitivityMid == null) {
            return;
        }

        // Exactly one icon shows for 0 to 2; any other value hides all three.
        mIvBpiSensitivityHigh.setVisibility(sensitivity == 2 ?
                View.VISIBLE : View.GONE);
        mIvBpiSensitivityMid.setVisibility(sensitivity == 1 ?
                View.VISIBLE : View.GONE);
        mIvBpiSensitivityLow.setVisibility(sensitivity == 0 ?
                View.VISIBLE : View.GONE);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_bpi_sensitivity);
        // Binding must precede initTitle, which sets the title text.
        ButterKnife.bind(this);
        // Paired with the unregister in releaseResources.
        EventBusManager.getInstance().register(this);
        readInitialState();
        initTitle();
    }

    @Override
    protected void releaseResources() {
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    @OnClick({R.id.btn_navigate_left,
            R.id.rl_bpi_sensitivity_high,
            R.id.rl_bpi_sensitivity_mid,
            R.id.rl_bpi_sensitivity_low
    })
    public void onClick(View view) {
        // Row ids map to levels 2, 1 and 0, the same values updateSensitivityIcons shows.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_bpi_sensitivity_high:
                setSensitivity(2);
                break;
            case R.id.rl_bpi_sensitivity_mid:
                setSensitivity(1);
                break;
            case R.id.rl_bpi_sensitivity_low:
                setSensitivity(0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
