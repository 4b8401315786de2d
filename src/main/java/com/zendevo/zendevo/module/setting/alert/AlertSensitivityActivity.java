/*
 * Lets the user pick a detection sensitivity for one alert type and sends it to the camera.
 * initLayout reads the alert type from the intent and the current camera from the application,
 * binds the views, and then runs setupViews. That method hides the rows the type does not use and
 * checks the row for the stored level, which comes from the camera's detect config or, for face,
 * from a config passed in the intent. A row tap goes through applySensitivity or
 * sendFaceDetectConfig, which send the level through EllaRaMethodImpl while a blocking dialog is
 * shown, and the screen closes only when the camera reports success.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.FaceDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig;

/**
 * Screen for choosing one detection sensitivity for the alert type passed in the intent. Motion,
 * sound, PIR and human use level 0 for low, 1 for middle, 2 for high, 3 for lower and 4 for very low.
 * Face detection uses only three rows, with the values 60, 65 and 70.
 */
public class AlertSensitivityActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_sensitivity_high_check)
    ImageView iv_sensitivity_high_check;

    @BindView(R.id.iv_sensitivity_low_check)
    ImageView iv_sensitivity_low_check;

    @BindView(R.id.iv_sensitivity_lower_check)
    ImageView iv_sensitivity_lower_check;

    @BindView(R.id.iv_sensitivity_middle_check)
    ImageView iv_sensitivity_middle_check;

    @BindView(R.id.iv_sensitivity_very_low_check)
    ImageView iv_sensitivity_very_low_check;

    @BindView(R.id.rl_sensitivity_high)
    View rl_sensitivity_high;

    @BindView(R.id.rl_sensitivity_low)
    View rl_sensitivity_low;

    @BindView(R.id.rl_sensitivity_lower)
    View rl_sensitivity_lower;

    @BindView(R.id.rl_sensitivity_middle)
    View rl_sensitivity_middle;

    @BindView(R.id.rl_sensitivity_very_low)
    View rl_sensitivity_very_low;

    @BindView(R.id.tv_lowPower_pir_tip)
    TextView tv_lowPower_pir_tip;

    /**
     * Taken from the application in initLayout and may be null, in which case loadSensitivity and
     * sendFaceDetectConfig return early.
     */
    private Camera camera;

    /**
     * Level read by loadSensitivity for the non-face types; because an int field starts at 0, a
     * missing config leaves the low row checked.
     */
    private int sensitivity;

    /**
     * Holds one of the AlertType constants and chooses the branch in every method below;
     * initLayout defaults it to MOTION when the intent carries none.
     */
    private short alertType;

    /**
     * Set only for face alerts, from the intent extra; its fields other than sensitivity are
     * copied into every face command, and while it is null, taps on the face rows do nothing.
     */
    FaceDetectConfig faceDetectConfig;

    /**
     * 读取灵敏度配置
     *
     */
    private void loadSensitivity() {
        // Without a camera the field keeps its current value, which is 0 on first load.
        if (null == camera) {
            return;
        }
        if (alertType == AlertType.MOTION) {
            if (camera.getDetectConfig().getMotionDetectConfig() == null) {
                return;
            }
            // A per-area config takes the level of the first area whose enable is 1; if none is
            // enabled, index stays 0 and area 0 is used. Example: enable flags {0,1,1} with levels
            // {2,0,1} give index 1 and level 0.
            if (null != camera.getDetectConfig().getMotionDetectConfig().area_object) {
                int index = 0;
                MotionDetectConfig.AreaInfo[] areaObject = camera.getDetectConfig().getMotionDetectConfig().area_object;
                for (int i = 0; i < areaObject.length; i++) {
                    if (areaObject[i].enable == 1) {
                        index = i;
                        break;
                    }
                }
                sensitivity = areaObject[index].sensitivity;
            } else if (null != camera.getDetectConfig().getMotionDetectConfig().area_array) {
                sensitivity = camera.getDetectConfig().getMotionDetectConfig().sensitivity;
            }
        } else if (alertType == AlertType.SOUND) {
            // Sound, PIR and human each read a single level and leave the field untouched when
            // their config is null; FACE matches no branch here, since setupViews reads it
            // separately.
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

    private void setupViews() {
        ((TextView) this.findViewById(R.id.navigate_title)).setText(R.string.detection_sensitivity);
        // The very low and lower rows stay visible only for sound, motion and human on cameras
        // where both CommonUtils checks fail; face and PIR always get just low, middle and high.
        // Example: a motion alert on a camera that passes isNativeUid shows three rows.
        if ((CommonUtils.isAlertSensitivity3Supported(camera) || CommonUtils.isNativeUid(camera))
                && (alertType == AlertType.SOUND || alertType == AlertType.MOTION || alertType == AlertType.HUMAN)) {
            rl_sensitivity_very_low.setVisibility(View.GONE);
            rl_sensitivity_lower.setVisibility(View.GONE);
        } else if (alertType == AlertType.FACE || alertType == AlertType.PIR) {
            rl_sensitivity_very_low.setVisibility(View.GONE);
            rl_sensitivity_lower.setVisibility(View.GONE);
        }
        // Face reads its level from the intent rather than from the camera, so the caller must put
        // a FaceDetectConfig under "faceDetectConfig"; without one, no row is checked.
        if (alertType == AlertType.FACE) {
            faceDetectConfig = (FaceDetectConfig) getIntent().getSerializableExtra("faceDetectConfig");
            updateFaceCheckIcons(faceDetectConfig);
        } else {
            loadSensitivity();
            updateCheckIcons(sensitivity);
        }
        // The PIR tip is shown whenever CommonUtils.isIpcUidValid accepts the camera, whatever the
        // alert type.
        if (CommonUtils.isIpcUidValid(camera)) {
            tv_lowPower_pir_tip.setVisibility(View.VISIBLE);
        } else {
            tv_lowPower_pir_tip.setVisibility(View.GONE);
        }
    }

    /**
     * 应用灵敏度配置
     *
     * @param level 灵敏度
     */
    private void applySensitivity(int level) {
        // Each branch writes the level into the camera's cached config before sending the whole
        // config. The screen closes only on success. After a failure the cached config goes back
        // to its earlier level, while the check mark still shows the new one.
        if (alertType == AlertType.MOTION) {
            // The event is logged before the config check, so it is recorded even when nothing is
            // sent; levels 3 and 4 log no event.
            if (level == 0 || level == 60) {
                EventTracker.getInstance().logEvent("al_tmb_sen_Low", null, camera);
            } else if (level == 1 || level == 65) {
                EventTracker.getInstance().logEvent("al_tmb_sen_med", null, camera);
            } else if (level == 2 || level == 70) {
                EventTracker.getInstance().logEvent("al_tmb_sen_hig", null, camera);
            }
            // With no motion config, the method returns before the dialog appears: nothing is sent
            // and the screen stays open with the new check mark.
            if (camera.getDetectConfig().getMotionDetectConfig() == null) {
                return;
            }
            showBlockingLoadingDialog();
            // All old values are captured before any write so onFailure can restore them; the
            // locals are final so the callback, which runs later, sees the state from before the
            // send.
            final int oldSensitivity = camera.getDetectConfig().getMotionDetectConfig().sensitivity;
            final boolean gridConfig = camera.getDetectConfig().getMotionDetectConfig().area_array != null;
            final MotionDetectConfig.AreaInfo[] oldAreas = camera.getDetectConfig().getMotionDetectConfig().area_object;
            // This array has one slot per area and stays null when there are no areas, which
            // matches the oldAreas null check in onFailure.
            final int[] oldAreaSensitivity = oldAreas == null ? null : new int[oldAreas.length];
            // A grid config holds one level for the whole picture. A per-area config gets the same
            // level written into every area, whether the area is enabled or not; a config with both
            // gets both, as loadSensitivity reads the areas first.
            if (camera.getDetectConfig().getMotionDetectConfig().area_array != null) {
                camera.getDetectConfig().getMotionDetectConfig().sensitivity = level;
            }
            if (camera.getDetectConfig().getMotionDetectConfig().area_object != null) {
                for (int i = 0; i < camera.getDetectConfig().getMotionDetectConfig().area_object.length; i++) {
                    // Each area's level is saved just before it is overwritten. Example: areas at
                    // {0,2} set to level 1 become {1,1}, and {0,2} is kept for the rollback.
                    oldAreaSensitivity[i] = oldAreas[i].sensitivity;
                    camera.getDetectConfig().getMotionDetectConfig().area_object[i].sensitivity = level;
                }
            }
            // 这里要调用接口用SDK配置高级移动侦测
            new EllaRaMethodImpl().setMotionDetectConfig(camera, new CommandCallback() {

                @Override
                public void onSuccess(Object obj) {
                    updateLoadingMessage("");
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }

                @Override
                public void onFailure() {
                    // Rolls back only what this method wrote: the config-wide level for a grid
                    // config and each area object for a per-area config.
                    if (gridConfig) {
                        camera.getDetectConfig().getMotionDetectConfig().sensitivity = oldSensitivity;
                    }
                    if (oldAreas != null) {
                        for (int i = 0; i < oldAreas.length; i++) {
                            oldAreas[i].sensitivity = oldAreaSensitivity[i];
                        }
                    }
                    updateLoadingMessage("");
                }

                @Override
                public void onProgress(Object obj, int code) {
                    // Any progress callback is handled as a failure, so the cached level is rolled
                    // back and the screen stays open.
                    onFailure();
                }
            });
        } else if (alertType == AlertType.SOUND) {
            if (level == 0) {
                EventTracker.getInstance().logEvent("al_sou_sen_Low", null, camera);
            } else if (level == 1) {
                EventTracker.getInstance().logEvent("al_sou_sen_med", null, camera);
            } else if (level == 2) {
                EventTracker.getInstance().logEvent("al_sou_sen_hig", null, camera);
            }
            // As with motion, a missing audio config means nothing is sent and no dialog is shown.
            if (camera.getDetectConfig().getAudioDetectConfig() == null) {
                return;
            }
            showBlockingLoadingDialog();
            // 这里要调用接口用SDK配置声音侦测
            final int oldAudioSensitivity = camera.getDetectConfig().getAudioDetectConfig().sensitivity;
            camera.getDetectConfig().getAudioDetectConfig().sensitivity = level;
            new EllaRaMethodImpl().setAudioDetectConfig(camera, new CommandCallback() {

                @Override
                public void onSuccess(Object obj) {
                    updateLoadingMessage("");
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }

                @Override
                public void onFailure() {
                    // The config is read from the camera again at callback time, so it is checked
                    // for null before the restore.
                    if (camera.getDetectConfig().getAudioDetectConfig() != null) {
                        camera.getDetectConfig().getAudioDetectConfig().sensitivity = oldAudioSensitivity;
                    }
                    updateLoadingMessage("");
                }

                @Override
                public void onProgress(Object obj, int code) {
                    onFailure();
                }
            });

        } else if (alertType == AlertType.PIR) {
            // PIR and human log no event, and they do nothing at all when their config is absent.
            if (camera.getDetectConfig().getMotionPIRDetectConfig() != null) {
                showBlockingLoadingDialog();
                final int oldPirSensitivity = camera.getDetectConfig().getMotionPIRDetectConfig().sensitivity;
                camera.getDetectConfig().getMotionPIRDetectConfig().sensitivity = level;
                new EllaRaMethodImpl().setPirDetectConfig(camera, new CommandCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        updateLoadingMessage("");
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }

                    @Override
                    public void onFailure() {
                        if (camera.getDetectConfig().getMotionPIRDetectConfig() != null) {
                            camera.getDetectConfig().getMotionPIRDetectConfig().sensitivity = oldPirSensitivity;
                        }
                        updateLoadingMessage("");
                    }

                    @Override
                    public void onProgress(Object o, int i) {
                        onFailure();
                    }
                });
            }
        } else if (alertType == AlertType.HUMAN) {
            if (camera.getDetectConfig().getHumanDetectConfig() != null) {
                showBlockingLoadingDialog();
                final int oldHumanSensitivity = camera.getDetectConfig().getHumanDetectConfig().sensitivity;
                camera.getDetectConfig().getHumanDetectConfig().sensitivity = level;
                // Unlike the other setters, this call passes the human config object explicitly
                // along with the camera.
                new EllaRaMethodImpl().setHumanDetectConfig(camera, camera.getDetectConfig().getHumanDetectConfig(), new CommandCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        updateLoadingMessage("");
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }

                    @Override
                    public void onFailure() {
                        camera.getDetectConfig().getHumanDetectConfig().sensitivity = oldHumanSensitivity;
                        updateLoadingMessage("");
                    }

                    @Override
                    public void onProgress(Object o, int i) {
                        onFailure();
                    }
                });
            }
        }

    }

    /**
     * 根据灵敏度显示列表的勾勾
     *
     * @param sensitivity 灵敏度
     */
    private void updateCheckIcons(int sensitivity) {
        // Exactly one of the five icons becomes visible; INVISIBLE rather than GONE keeps each
        // row's size. A level outside 0 to 4 changes no icon, and 3, for example, checks the lower
        // row.
        if (sensitivity == 4) {
            iv_sensitivity_very_low_check.setVisibility(View.VISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (sensitivity == 3) {
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.VISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (sensitivity == 0) {
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.VISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (sensitivity == 1) {
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.VISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (sensitivity == 2) {
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.VISIBLE);
        }
    }

    private void updateFaceCheckIcons(FaceDetectConfig config) {
        // A null config, meaning no extra was passed, leaves every icon as the layout defines it.
        if (config == null) {
            return;
        }
        // Only the three face rows are touched, and any value other than 60, 65 or 70 checks none
        // of them.
        if (config.sensitivity == 60) {
            iv_sensitivity_low_check.setVisibility(View.VISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (config.sensitivity == 65) {
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.VISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (config.sensitivity == 70) {
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initLayout() {
        // alertType and camera must be set before setupViews, and ButterKnife.bind must run before
        // it, because setupViews reads both and uses the bound fields.
        alertType = getIntent().getShortExtra("alertType", AlertType.MOTION);
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        setContentView(R.layout.alert_sensitivity_activity);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        // Non-face rows move the check mark before sending, so the mark changes even when the send
        // is skipped or fails. Face rows return first and leave the mark as it was.
        switch (v.getId()) {
            case R.id.rl_sensitivity_very_low:
                iv_sensitivity_very_low_check.setVisibility(View.VISIBLE);
                iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                // The view-to-level mapping lives only here: very low sends 4, lower 3, low 0,
                // middle 1, high 2.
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
                if (alertType == AlertType.FACE) {
                    sendFaceDetectConfig(60);
                    return;
                }
                iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_low_check.setVisibility(View.VISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                applySensitivity(0);
                break;
            case R.id.rl_sensitivity_middle:
                if (alertType == AlertType.FACE) {
                    sendFaceDetectConfig(65);
                    return;
                }
                iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.VISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                applySensitivity(1);
                break;
            case R.id.rl_sensitivity_high:
                if (alertType == AlertType.FACE) {
                    sendFaceDetectConfig(70);
                    return;
                }
                iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.VISIBLE);
                applySensitivity(2);
                break;

            // Back closes without sending anything and uses the same transition as a successful
            // save.
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;

            default:
                break;
        }

    }

    @Override
    protected void releaseResources() {
        // Intentionally Blank

    }

    /**
     * Sends the whole face config as one command string, taking the level from the argument and
     * every other field from the config passed in the intent. Without a camera or config it
     * returns before showing the dialog.
     */
    public void sendFaceDetectConfig(int level) {
        if (null == camera || null == faceDetectConfig) {
            return;
        }
        showBlockingLoadingDialog();
        // The fields are joined with '&' and reserve comes last without one, so for level 65 the
        // string runs from cmd=setFaceDetectConfig through sensitivity=65 to a final reserve pair.
        StringBuilder sb = new StringBuilder();
        sb.append("cmd=");
        sb.append("setFaceDetectConfig&");
        sb.append("isEnable=").append(faceDetectConfig.isEnable + "&");
        sb.append("isTrackEnable=").append(faceDetectConfig.isTrackEnable + "&");
        sb.append("sensitivity=").append(level + "&");
        sb.append("linkage=").append(faceDetectConfig.linkage + "&");
        sb.append("snapInterval=").append(faceDetectConfig.snapInterval + "&");
        sb.append("triggerInterval=").append(faceDetectConfig.triggerInterval + "&");
        sb.append("reserve=").append(faceDetectConfig.reserve);
        new EllaRaMethodImpl().setDeviceString(camera, sb.toString(), new CommandCallback() {

            @Override
            public void onSuccess(Object result) {

                // The command's result is logged before the dialog message is cleared and the
                // screen closes.
                Logger.debug("", "setFaceDetectConfig" + result.toString());
                updateLoadingMessage("");
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

            }

            // Failure only clears the dialog message; nothing needs rolling back, because the
            // level was never written into faceDetectConfig.
            @Override
            public void onFailure() {
                updateLoadingMessage("");
            }

            // A progress callback only clears the dialog message, as onFailure does, and leaves
            // the screen open.
            @Override
            public void onProgress(Object result, int code) {
                updateLoadingMessage("");
            }
        });
    }
}
