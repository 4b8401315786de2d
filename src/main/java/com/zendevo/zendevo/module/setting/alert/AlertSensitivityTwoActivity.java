/*
 * Lets the user pick how sensitive one kind of camera alert is, then sends that level to the
 * device. initLayout reads the alert type and the current camera and binds the views. initViews
 * then hides the rows the type does not use and marks the current level, which comes from the
 * camera's cached detect config or, for FACE, from an intent extra. A row tap or a finished
 * seek-bar drag goes to applySensitivity, which writes the cache, shows a blocking dialog and
 * sends the config. Success usually closes the screen, and failure restores the cache and redraws
 * the checks. FACE levels go through setFaceDetectSensitivity as a command string instead.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.RulerView;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.FaceDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig;

/**
 * The class is its own click listener, and the same onClick serves both the interface and the
 * ButterKnife binding for all six clickable views.
 */
public class AlertSensitivityTwoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_alert_sensitivity)
    ImageView iv_alert_sensitivity;
    @BindView(R.id.rulerView_horizontal)
    RulerView rulerView;
    /**
     * Set only for FACE, from the intent extra. Nothing here updates its sensitivity after a send,
     * so it keeps the values the screen opened with.
     */
    FaceDetectConfig faceDetectConfig;
    @BindView(R.id.sb_progress)
    SeekBar sb_progress;
    @BindView(R.id.rl_sensitivity_very_low)
    View rl_sensitivity_very_low;
    @BindView(R.id.iv_sensitivity_very_low_check)
    ImageView iv_sensitivity_very_low_check;
    /**
     * Positions 0, 50 and 100 are the only seek-bar stops. snapProgressToQuota rounds a drag to
     * the nearest of these using these three values.
     */
    private int maxQuota = 100;
    private int quotaStep = 50;
    private int minQuota = 0;
    @BindView(R.id.rl_sensitivity_lower)
    View rl_sensitivity_lower;
    @BindView(R.id.iv_sensitivity_lower_check)
    ImageView iv_sensitivity_lower_check;
    @BindView(R.id.rl_sensitivity_low)
    View rl_sensitivity_low;
    @BindView(R.id.iv_sensitivity_low_check)
    ImageView iv_sensitivity_low_check;
    @BindView(R.id.rl_sensitivity_middle)
    View rl_sensitivity_middle;
    @BindView(R.id.iv_sensitivity_middle_check)
    ImageView iv_sensitivity_middle_check;
    @BindView(R.id.rl_sensitivity_high)
    View rl_sensitivity_high;
    @BindView(R.id.tv_lowPower_pir_tip)
    TextView tv_lowPower_pir_tip;
    @BindView(R.id.iv_sensitivity_high_check)
    ImageView iv_sensitivity_high_check;
    /**
     * The level read by loadSensitivity. Afterwards only a PIR success changes it, and failure
     * callbacks redraw the checks from it, which puts them back to this level.
     */
    private int sensitivity;
    /**
     * Comes from the intent extra "alertType", which defaults to MOTION, and chooses which branch
     * of each method runs.
     */
    private short alertType;
    private Camera camera;
    /**
     * Seek-bar position at the end of the last drag, after snapping.
     */
    private int progress;
    /**
     * Follows every seek-bar move. It is copied into progress only when the touch ends, so one
     * drag leads to a single send.
     */
    int pendingProgress;


    /**
     * Fills sensitivity from the camera's cached detect config for the current alert type. If no
     * config is found, the field keeps its previous value, which is 0 (low) on first load.
     */
    private void loadSensitivity() {
        if (camera == null) {
            return;
        }
        // For MOTION the per-area list wins. The config-wide value is read only when there is no
        // area list but area_array is set.
        if (alertType == AlertType.MOTION) {
            if (camera.getDetectConfig().getMotionDetectConfig() != null) {
                if (camera.getDetectConfig().getMotionDetectConfig().area_object != null) {
                    MotionDetectConfig.AreaInfo[] areas = camera.getDetectConfig().getMotionDetectConfig().area_object;
                    // Uses the first enabled area, with 0 when none is enabled. For example,
                    // enable flags {0, 1, 1} give position 1, and {0, 0} give 0.
                    int position = 0;
                    for (int i = 0; i < areas.length; i++) {
                        if (areas[i].enable == 1) {
                            position = i;
                            break;
                        }
                    }
                    sensitivity = areas[position].sensitivity;
                } else if (camera.getDetectConfig().getMotionDetectConfig().area_array != null) {
                    sensitivity = camera.getDetectConfig().getMotionDetectConfig().sensitivity;
                }
            }
        } else if (alertType == AlertType.SOUND) {
            // For SOUND, PIR and HUMAN, a null config for that type leaves sensitivity unchanged.
            if (camera.getDetectConfig().getAudioDetectConfig() != null) {
                sensitivity = camera.getDetectConfig().getAudioDetectConfig().sensitivity;
            }
        } else if (alertType == AlertType.PIR) {
            if (camera.getDetectConfig().getMotionPIRDetectConfig() != null) {
                sensitivity = camera.getDetectConfig().getMotionPIRDetectConfig().sensitivity;
            }
        } else if (alertType == AlertType.HUMAN) {
            if (camera.getDetectConfig().getHumanDetectConfig() != null) {
                sensitivity = camera.getDetectConfig().getHumanDetectConfig().sensitivity;
            }
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.detection_sensitivity);

        // Sound, motion and human alerts hide the two lowest rows only when either CommonUtils
        // check returns true.
        if (CommonUtils.isAlertSensitivity3Supported(camera) || CommonUtils.isNativeUid(camera)) {
            if (alertType == AlertType.SOUND || alertType == AlertType.MOTION || alertType == AlertType.HUMAN) {
                rl_sensitivity_very_low.setVisibility(View.GONE);
                rl_sensitivity_lower.setVisibility(View.GONE);
            }
        }
        // FACE and PIR always hide the two lowest rows, so only low, middle and high can be picked
        // for them.
        if (alertType == AlertType.FACE || alertType == AlertType.PIR) {
            rl_sensitivity_very_low.setVisibility(View.GONE);
            rl_sensitivity_lower.setVisibility(View.GONE);
        }

        // FACE reads its level from the intent extra, while every other type reads the camera's
        // cache. Both paths only mark the current choice.
        if (alertType == AlertType.FACE) {
            faceDetectConfig = (FaceDetectConfig) getIntent().getSerializableExtra("faceDetectConfig");
            updateFaceCheckViews(faceDetectConfig);
        } else {
            loadSensitivity();
            updateCheckViews(sensitivity);
        }

        // The listener only records positions and logs them. Rounding and sending wait until the
        // touch ends.
        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.debug("AlertSensitivityActivity", "onProgressChanged progress:" + progress);
                pendingProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.debug("AlertSensitivityActivity", "onStartTrackingTouch ");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.debug("AlertSensitivityActivity", "onStopTrackingTouch ");
                // Takes the last recorded position as the drag's result before rounding it.
                progress = pendingProgress;
                snapProgressToQuota();
            }
        });
    }

    private void snapProgressToQuota() {
        // Positions already at 0, 50 or 100 skip the rounding. Otherwise a remainder above 25
        // rounds up if that stays within 100, and anything else rounds down. For example, 30
        // becomes 50, 20 becomes 0, 75 becomes 50 (a remainder of 25 is not above 25) and 80
        // becomes 100.
        if (progress % quotaStep > 0 && progress != maxQuota && progress != minQuota) {
            if (progress % quotaStep > quotaStep / 2 && ((progress / quotaStep) + 1) * quotaStep <= maxQuota) {
                progress = quotaStep * ((progress / quotaStep) + 1);
            } else {
                progress = quotaStep * (progress / quotaStep);
            }
            Logger.debug("AlertSensitivityActivity", "refreshView quota:" + progress);
            // Moves the thumb to the rounded stop so the bar shows the value that will be sent.
            sb_progress.setProgress(progress);
        }
        // Stops 0, 50 and 100 become levels 0, 1 and 2 and are sent even if unchanged. Any other
        // value sends nothing.
        switch (progress) {
            case 0:
                applySensitivity(0);
                break;
            case 50:
                applySensitivity(1);
                break;
            case 100:
                applySensitivity(2);
                break;
        }
    }

    /**
     * Writes the level into the cached camera config and sends it to the device. FACE has no
     * branch, so for it this does nothing. When the relevant config is null, no dialog is shown
     * and nothing is sent.
     */
    private void applySensitivity(int sensitivity) {
        // Levels 0, 1 and 2, and the values 60, 65 and 70, each log one tracking event. Other
        // levels log nothing but are still written and sent below.
        if (alertType == AlertType.MOTION) {
            switch (sensitivity) {
                case 0:
                case 60:
                    EventTracker.getInstance().trackEvent("al_tmb_sen_Low", null, camera);
                    break;
                case 1:
                case 65:
                    EventTracker.getInstance().trackEvent("al_tmb_sen_med", null, camera);
                    break;
                case 2:
                case 70:
                    EventTracker.getInstance().trackEvent("al_tmb_sen_hig", null, camera);
                    break;
            }

            if (camera.getDetectConfig().getMotionDetectConfig() != null) {
                showBlockingLoadingDialog();
                // Both the config-wide value and every area value are saved before they are
                // overwritten, so a failure can restore them. They are final because the callback
                // reads them.
                final int previousSensitivity = camera.getDetectConfig().getMotionDetectConfig().sensitivity;
                // Has length 0 when there is no area list, so the restore loop in onFailure does
                // nothing in that case.
                final int[] previousAreas = new int[camera.getDetectConfig().getMotionDetectConfig().area_object != null ? camera.getDetectConfig().getMotionDetectConfig().area_object.length : 0];
                for (int i = 0; i < previousAreas.length; i++) {
                    previousAreas[i] = camera.getDetectConfig().getMotionDetectConfig().area_object[i].sensitivity;
                }
                // When area_array is set, the config-wide value is written, as that is the one sent
                // with it. Every entry of area_object also gets the same value, as loadSensitivity
                // reads it first.
                if (camera.getDetectConfig().getMotionDetectConfig().area_array != null) {
                    camera.getDetectConfig().getMotionDetectConfig().sensitivity = sensitivity;
                }
                if (camera.getDetectConfig().getMotionDetectConfig().area_object != null) {
                    for (int i = 0; i < camera.getDetectConfig().getMotionDetectConfig().area_object.length; i++) {
                        camera.getDetectConfig().getMotionDetectConfig().area_object[i].sensitivity = sensitivity;
                    }
                }
                // On success the screen closes. On failure or a refusal the cached config and the
                // checks go back to their previous values and the failure is shown.
                new EllaRaMethodImpl().setMotionDetectConfig(camera, new CommandCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        updateLoadingMessage("");
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }

                    @Override
                    public void onFailure() {
                        updateLoadingMessage("");
                        camera.getDetectConfig().getMotionDetectConfig().sensitivity = previousSensitivity;
                        for (int i = 0; i < previousAreas.length; i++) {
                            camera.getDetectConfig().getMotionDetectConfig().area_object[i].sensitivity = previousAreas[i];
                        }
                        // Redraws from the field, not from the argument. The checks the tap moved
                        // therefore go back to the level the screen loaded.
                        updateCheckViews(AlertSensitivityTwoActivity.this.sensitivity);
                        if (menuPopup != null) menuPopup.showMessage(includeLayout, R.string.set_fail);
                    }

                    // Any progress report is handled exactly like a failure, so the cache is
                    // restored and the failure message shown.
                    @Override
                    public void onProgress(Object result, int progress) {
                        onFailure();
                    }
                });
            }
        } else if (alertType == AlertType.SOUND) {
            // SOUND logs an event only for levels 0, 1 and 2. Levels 3 and 4 are sent without one.
            if (sensitivity == 0) {
                EventTracker.getInstance().trackEvent("al_sou_sen_Low", null, camera);
            } else if (sensitivity == 1) {
                EventTracker.getInstance().trackEvent("al_sou_sen_med", null, camera);
            } else if (sensitivity == 2) {
                EventTracker.getInstance().trackEvent("al_sou_sen_hig", null, camera);
            }

            if (camera.getDetectConfig().getAudioDetectConfig() != null) {
                showBlockingLoadingDialog();
                final int previousSensitivity = camera.getDetectConfig().getAudioDetectConfig().sensitivity;
                // The cache takes the new level before the reply arrives. It stays that way on
                // success, and onFailure puts the saved value back.
                camera.getDetectConfig().getAudioDetectConfig().sensitivity = sensitivity;
                new EllaRaMethodImpl().setAudioDetectConfig(camera, new CommandCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        updateLoadingMessage("");
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }

                    @Override
                    public void onFailure() {
                        updateLoadingMessage("");
                        camera.getDetectConfig().getAudioDetectConfig().sensitivity = previousSensitivity;
                        updateCheckViews(AlertSensitivityTwoActivity.this.sensitivity);
                        if (menuPopup != null) menuPopup.showMessage(includeLayout, R.string.set_fail);
                    }

                    @Override
                    public void onProgress(Object result, int progress) {
                        onFailure();
                    }
                });
            }
        } else if (alertType == AlertType.PIR) {
            // A missing PIR config means no dialog and no send, and the checks the tap already
            // moved stay as they are.
            if (camera.getDetectConfig().getMotionPIRDetectConfig() != null) {
                showBlockingLoadingDialog();
                final int previousSensitivity = camera.getDetectConfig().getMotionPIRDetectConfig().sensitivity;
                camera.getDetectConfig().getMotionPIRDetectConfig().sensitivity = sensitivity;
                new EllaRaMethodImpl().setMotionPIRDetectConfig(camera, new CommandCallback(){

                    // Unlike the other types, PIR success keeps the screen open. It stores the
                    // level in the field so later failures revert to it, and shows picture 1, 3 or
                    // 5 for level 0, 1 or 2.
                    @Override
                    public void onSuccess(Object result) {
                        updateLoadingMessage("");
                        AlertSensitivityTwoActivity.this.sensitivity = sensitivity;
                        switch (sensitivity) {
                            case 0:
                                iv_alert_sensitivity.setBackground(getResources().getDrawable(R.drawable.detection_sensitivity_pic1));
                                break;
                            case 1:
                                iv_alert_sensitivity.setBackground(getResources().getDrawable(R.drawable.detection_sensitivity_pic3));
                                break;
                            case 2:
                                iv_alert_sensitivity.setBackground(getResources().getDrawable(R.drawable.detection_sensitivity_pic5));
                                break;
                        }
                    }

                    @Override
                    public void onFailure() {
                        updateLoadingMessage("");
                        camera.getDetectConfig().getMotionPIRDetectConfig().sensitivity = previousSensitivity;
                        updateCheckViews(AlertSensitivityTwoActivity.this.sensitivity);
                        if (menuPopup != null) menuPopup.showMessage(includeLayout, R.string.set_fail);
                    }

                    @Override
                    public void onProgress(Object result, int progress) {
                        onFailure();
                    }
                });
            }
        } else if (alertType == AlertType.HUMAN) {
            if (camera.getDetectConfig().getHumanDetectConfig() != null) {
                showBlockingLoadingDialog();
                final int previousSensitivity = camera.getDetectConfig().getHumanDetectConfig().sensitivity;
                camera.getDetectConfig().getHumanDetectConfig().sensitivity = sensitivity;
                // The human call is given the config object itself, which already holds the new
                // level.
                new EllaRaMethodImpl().setHumanDetectConfig(camera, camera.getDetectConfig().getHumanDetectConfig(), new CommandCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        updateLoadingMessage("");
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }

                    @Override
                    public void onFailure() {
                        updateLoadingMessage("");
                        camera.getDetectConfig().getHumanDetectConfig().sensitivity = previousSensitivity;
                        updateCheckViews(AlertSensitivityTwoActivity.this.sensitivity);
                        if (menuPopup != null) menuPopup.showMessage(includeLayout, R.string.set_fail);
                    }

                    @Override
                    public void onProgress(Object result, int progress) {
                        onFailure();
                    }
                });
            }
        }
    }

    /**
     * Marks the given level. 4 selects very low, 3 lower, 0 low, 1 middle and 2 high. Any other
     * value changes nothing.
     */
    private void updateCheckViews(int sensitivity) {
        // Levels 4 and 3 move only the checks. The seek bar and picture are left as they are.
        if (sensitivity == 4) {
            if (sb_progress != null) {
                sb_progress.getVisibility();
            }
            iv_sensitivity_very_low_check.setVisibility(View.VISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (sensitivity == 3) {
            if (sb_progress != null) {
                sb_progress.getVisibility();
            }
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.VISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (sensitivity == 0) {
            // When the seek bar is visible, its position and the picture are kept in step: 0 goes
            // with picture 1, 50 with picture 3 and 100 with picture 5.
            if (sb_progress != null) {
                if (sb_progress.getVisibility() == View.VISIBLE) {
                    sb_progress.setProgress(0);
                    iv_alert_sensitivity.setBackground(getResources().getDrawable(R.drawable.detection_sensitivity_pic1));
                }
            }
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.VISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (sensitivity == 1) {
            if (sb_progress != null) {
                if (sb_progress.getVisibility() == View.VISIBLE) {
                    sb_progress.setProgress(50);
                    iv_alert_sensitivity.setBackground(getResources().getDrawable(R.drawable.detection_sensitivity_pic3));
                }
            }
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.VISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (sensitivity == 2) {
            if (sb_progress != null) {
                if (sb_progress.getVisibility() == View.VISIBLE) {
                    sb_progress.setProgress(100);
                    iv_alert_sensitivity.setBackground(getResources().getDrawable(R.drawable.detection_sensitivity_pic5));
                }
            }
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Face levels 60, 65 and 70 mark low, middle and high. A null config or any other value leaves
     * the checks untouched. The two lowest checks are not touched here because those rows are
     * hidden for FACE.
     */
    private void updateFaceCheckViews(FaceDetectConfig config) {
        if (config == null) {
            return;
        }
        switch (config.sensitivity) {
            case 60:
                iv_sensitivity_low_check.setVisibility(View.VISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                break;
            case 65:
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.VISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                break;
            case 70:
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initLayout() {
        // Alert type and camera must be known before initViews runs, and views must be bound
        // first, because initViews uses both.
        alertType = getIntent().getShortExtra("alertType", AlertType.MOTION);
        // The camera comes from the application's shared attributes. If it is null,
        // loadSensitivity returns early and no level is marked.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        setContentView(R.layout.activity_alert_sensitivity_two);
        ButterKnife.bind(this);
        initViews();
    }


    @Override
    @OnClick({R.id.rl_sensitivity_very_low, R.id.rl_sensitivity_lower, R.id.rl_sensitivity_low, R.id.rl_sensitivity_middle, R.id.rl_sensitivity_high, R.id.btn_navigate_left})
    public void onClick(View v) {
        // For non-FACE types, each row moves the checks at once, before the device answers. A
        // failure callback moves them back.
        switch (v.getId()) {
            case R.id.rl_sensitivity_very_low:
                iv_sensitivity_very_low_check.setVisibility(View.VISIBLE);
                iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                // Very low sends level 4 and lower sends level 3. These rows are hidden for FACE
                // and PIR, so they are reached only for the other types.
                applySensitivity(4);
                break;
            case R.id.rl_sensitivity_lower:
                iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_lower_check.setVisibility(View.VISIBLE);
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                applySensitivity(3);
                break;
            case R.id.rl_sensitivity_low:
                // FACE sends 60, 65 or 70 for low, middle or high, and does not move the checks.
                // Only a successful send closes the screen.
                if (alertType == AlertType.FACE) {
                    setFaceDetectSensitivity(60);
                } else {
                    iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_low_check.setVisibility(View.VISIBLE);
                    iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                    applySensitivity(0);
                }
                break;
            case R.id.rl_sensitivity_middle:
                if (alertType == AlertType.FACE) {
                    setFaceDetectSensitivity(65);
                } else {
                    iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_middle_check.setVisibility(View.VISIBLE);
                    iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                    applySensitivity(1);
                }
                break;
            case R.id.rl_sensitivity_high:
                if (alertType == AlertType.FACE) {
                    setFaceDetectSensitivity(70);
                } else {
                    iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_high_check.setVisibility(View.VISIBLE);
                    applySensitivity(2);
                }
                break;
            // Leaves without sending anything, using the same slide-out animation as a successful
            // save.
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void releaseResources() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The ruler is set up for stops 1 to 3 on every resume. The null check skips this while
        // the views are not bound.
        if (rulerView != null) {
            rulerView.setMin(1);
            rulerView.setMax(3);
            rulerView.setInterval(1);
            rulerView.setNumber(1);
            rulerView.setTextOffset(25);
        }
    }

    /**
     * Sends a full face-detect config to the device with only sensitivity replaced. It does
     * nothing when the camera or the config from the intent is null.
     */
    public void setFaceDetectSensitivity(int sensitivity) {
        if (camera != null && faceDetectConfig != null) {
            showBlockingLoadingDialog();
            // Each field is copied from the config the screen opened with. For example, choosing
            // middle puts "&sensitivity=65" between the isTrackEnable and linkage values.
            String cmd = "cmd=setFaceDetectConfig&isEnable=" + faceDetectConfig.isEnable + "&isTrackEnable=" + faceDetectConfig.isTrackEnable + "&sensitivity=" + sensitivity + "&linkage=" + faceDetectConfig.linkage + "&snapInterval=" + faceDetectConfig.snapInterval + "&triggerInterval=" + faceDetectConfig.triggerInterval + "&reserve=" + faceDetectConfig.reserve;
            new EllaRaMethodImpl().setDeviceString(camera, cmd, new CommandCallback() {
                @Override
                public void onSuccess(Object result) {
                    Logger.info("", "setFaceDetectConfig" + result.toString());
                    updateLoadingMessage("");
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }

                // Failure and progress only clear the dialog. The screen stays open with its
                // checks unchanged, and no message is shown.
                @Override
                public void onFailure() {
                    updateLoadingMessage("");
                }

                @Override
                public void onProgress(Object result, int progress) {
                    updateLoadingMessage("");
                }
            });
        }
    }
}
