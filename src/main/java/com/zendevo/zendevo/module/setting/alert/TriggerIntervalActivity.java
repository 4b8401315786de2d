/*
 * Lets the user pick how soon a motion, IO alarm or human alert may fire again, as one of five
 * radio choices from 5 to 60 seconds. initLayout reads the alert type from the intent and the
 * camera from the application attribute, then loadCurrentInterval pulls the stored interval from
 * the matching cached config and checkRadioForInterval ticks the matching button. Each radio tap
 * sends its choice through saveInterval right away, which writes the cache, sends it, and on
 * success closes the screen. Alert types other than these three load no value and save nothing.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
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
import com.zendevo.zendevo.util.EventTracker;

public class TriggerIntervalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the coded value loaded from the cache; it stays 0, which ticks the 5 second button,
     * when no matching config exists.
     */
    private int triggerInterval;
    @BindView(R.id.rb_secs_10)
    RadioButton rb_secs_10;
    @BindView(R.id.rb_secs_15)
    RadioButton rb_secs_15;
    @BindView(R.id.rb_secs_30)
    RadioButton rb_secs_30;
    @BindView(R.id.rb_secs_5)
    RadioButton rb_secs_5;
    @BindView(R.id.rb_secs_60)
    RadioButton rb_secs_60;
    private short alertType;
    private Camera camera;

    private void loadCurrentInterval() {
        if (camera == null) {
            return;
        }

        // alertType is compared to AlertType's shared codes; TEMPERATURE and any other type match
        // no branch.
        if (alertType == AlertType.MOTION) {
            if (camera.getDetectConfig().getMotionDetectConfig() != null) {
                triggerInterval = camera.getDetectConfig().getMotionDetectConfig().triggerInterval;
            }
        } else if (alertType == AlertType.IO_ALARM) {
            if (camera.getDetectConfig().getIoAlarmConfig() != null) {
                triggerInterval = camera.getDetectConfig().getIoAlarmConfig().triggerInterval;
            }
        } else if (alertType == AlertType.HUMAN) {
            if (this.camera.getDetectConfig().getHumanDetectConfig() != null) {
                // The human config stores plain seconds, so 5 is taken off to get the shared code:
                // a stored 30 gives 25, which ticks the 30 second button.
                this.triggerInterval = this.camera.getDetectConfig().getHumanDetectConfig().triggerInterval - 5;
            }
        }

    }

    private void initViews() {
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.s_triggered_interval);
        // The load must run before checkRadioForInterval, which reads the field it sets.
        loadCurrentInterval();
        // 勾选控件
        checkRadioForInterval(triggerInterval);
    }

    /**
     * Takes a coded value (seconds minus 5). The screen closes only on success. On failure the
     * dialog is dismissed, the screen stays open, and the cached config gets its old value back.
     */
    private void saveInterval(int triggerInterval) {
        // The parameter hides the field, so the field keeps the value loaded at start.
        if (this.camera == null) {
            return;
        }
        // Tap events are tracked only for motion alerts, one name per code; a code outside the
        // five sends no event but is still saved.
        if (this.alertType == AlertType.MOTION) {
            if (triggerInterval == 0) {
                EventTracker.getInstance().trackEvent("al_tmb_trig_5s", null, this.camera);
            } else if (triggerInterval == 5) {
                EventTracker.getInstance().trackEvent("al_tmb_trig_10s", null, this.camera);
            } else if (triggerInterval == 10) {
                EventTracker.getInstance().trackEvent("al_tmb_trig_15s", null, this.camera);
            } else if (triggerInterval == 25) {
                EventTracker.getInstance().trackEvent("al_tmb_trig_30s", null, this.camera);
            } else if (triggerInterval == 55) {
                EventTracker.getInstance().trackEvent("al_tmb_trig_60s", null, this.camera);
            }

            // With no cached config nothing is sent and no dialog is shown, so the screen just
            // stays open.
            if (this.camera.getDetectConfig().getMotionDetectConfig() != null) {
                this.showBlockingLoadingDialog();
                // The cache is changed before sending; oldInterval keeps the earlier value for the
                // rollback in onFailure.
                final int oldInterval = this.camera.getDetectConfig().getMotionDetectConfig().triggerInterval;
                this.camera.getDetectConfig().getMotionDetectConfig().triggerInterval = triggerInterval;
                EllaRaMethodImpl api = new EllaRaMethodImpl();
                api.setMotionDetectConfig(this.camera, new CommandCallback() {
                    @Override
                    public void onFailure() {
                        updateLoadingMessage("");
                        camera.getDetectConfig().getMotionDetectConfig().triggerInterval = oldInterval;
                    }

                    @Override
                    public void onProgress(Object result, int errorCode) {
                        // Any progress report is routed to onFailure, so it rolls the cache back
                        // as a failure would.
                        onFailure();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Only a success closes the screen, with the same slide-out animation as
                        // the back button.
                        updateLoadingMessage("");
                        finish();
                        TriggerIntervalActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                });
            }
        } else if (this.alertType == AlertType.IO_ALARM) {
            if (this.camera.getDetectConfig().getIoAlarmConfig() != null) {
                this.showBlockingLoadingDialog();
                final int oldInterval = this.camera.getDetectConfig().getIoAlarmConfig().triggerInterval;
                this.camera.getDetectConfig().getIoAlarmConfig().triggerInterval = triggerInterval;
                EllaRaMethodImpl api = new EllaRaMethodImpl();
                api.setIoAlarmConfig(this.camera, new CommandCallback() {
                    @Override
                    public void onFailure() {
                        updateLoadingMessage("");
                        camera.getDetectConfig().getIoAlarmConfig().triggerInterval = oldInterval;
                    }

                    @Override
                    public void onProgress(Object result, int errorCode) {
                        onFailure();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        updateLoadingMessage("");
                        finish();
                        TriggerIntervalActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                });
            }
        } else if (this.alertType == AlertType.HUMAN) {
            if (this.camera.getDetectConfig().getHumanDetectConfig() != null) {
                this.showBlockingLoadingDialog();
                final int oldInterval = this.camera.getDetectConfig().getHumanDetectConfig().triggerInterval;
                // Here the code is turned back into seconds before it is stored: tapping 60
                // seconds passes 55 and the human config gets 60.
                this.camera.getDetectConfig().getHumanDetectConfig().triggerInterval = triggerInterval + 5;
                EllaRaMethodImpl api = new EllaRaMethodImpl();
                // Unlike the motion and IO alarm calls, this one is given the config object as
                // well as the camera.
                api.setHumanDetectConfig(this.camera, this.camera.getDetectConfig().getHumanDetectConfig(), new CommandCallback() {
                    @Override
                    public void onFailure() {
                        updateLoadingMessage("");
                        camera.getDetectConfig().getHumanDetectConfig().triggerInterval = oldInterval;
                    }

                    @Override
                    public void onProgress(Object result, int errorCode) {
                        onFailure();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        updateLoadingMessage("");
                        finish();
                        TriggerIntervalActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                });
            }
        }
    }

    /**
     * Maps a code to its button; any value outside 0, 5, 10, 25 and 55 falls back to the 15 second
     * button.
     */
    private void checkRadioForInterval(int triggerInterval) {
        switch (triggerInterval) {
            case 0: {
                rb_secs_5.setChecked(true);
                break;
            }
            case 5: {
                rb_secs_10.setChecked(true);
                break;
            }
            case 10: {
                rb_secs_15.setChecked(true);
                break;
            }
            case 25: {
                rb_secs_30.setChecked(true);
                break;
            }
            case 55: {
                rb_secs_60.setChecked(true);
                break;
            }
            default: {
                rb_secs_15.setChecked(true);
                break;
            }
        }
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    public void initLayout() {
        // Without the extra the screen works on the motion config.
        alertType = getIntent().getShortExtra("alertType", AlertType.MOTION);
        // If no camera is stored, loading and saving both return early and the screen only shows
        // the 5 second button ticked.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        setContentView(R.layout.trigger_interval_activity);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // Back closes the screen without saving; a radio tap saves at once, with no confirm step.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rb_secs_5:
                saveInterval(0);
                break;
            case R.id.rb_secs_10:
                saveInterval(5);
                break;
            case R.id.rb_secs_15:
                saveInterval(10);
                break;
            case R.id.rb_secs_30:
                saveInterval(25);
                break;
            case R.id.rb_secs_60:
                saveInterval(55);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
