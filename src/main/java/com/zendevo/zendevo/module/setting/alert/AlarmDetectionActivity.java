/*
 * Shows whether each kind of alarm detection is on or off for the camera stored under the
 * "global_current_camera" application attribute, and opens a detail screen for the row the user
 * taps. initLayout binds the views and fills them from the camera's cached detect config; onResume
 * then shows a blocking loading dialog and refreshes from the device. On cameras with the face
 * algorithm the face detection config is fetched first, and its callback starts the other loads;
 * otherwise they start at once. A worker thread issues one request per supported config, and each
 * callback releases a matching zero-permit semaphore. After acquiring them, the thread hides the
 * loading state on the UI thread and shows the warning row if every status reads off, while motion
 * status on face-algorithm cameras waits for both the motion and face answers through two ready
 * flags and faceDetectEnable.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.AlarmPushIntervalDurationActivity;
import com.zendevo.zendevo.module.setting.alert.AlarmSoundSettingActivity;
import com.zendevo.zendevo.request.GetMessageFilter;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.AudioDetectConfig;
import com.ellara.sdk.ipc.HumanDetectConfig;
import com.ellara.sdk.ipc.HumidityAlarmConfig;
import com.ellara.sdk.ipc.IOAlarmConfig;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.MotionPIRDetectConfig;
import com.ellara.sdk.ipc.TempAlarmConfig;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.concurrent.Semaphore;

/**
 * Acts as its own click listener; every bound row and the back button route through onClick.
 */
public class AlarmDetectionActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ly_motion_detect_area)
    View ly_motion_detect_area;

    @BindView(R.id.tv_motion_detection_status)
    TextView tv_motion_detection_status;

    @BindView(R.id.tv_motion_detection)
    TextView tv_motion_detection;

    @BindView(R.id.ly_human_detect_area)
    View ly_human_detect_area;

    @BindView(R.id.tv_human_detection_status)
    TextView tv_human_detection_status;

    @BindView(R.id.ly_sound_detect_area)
    View ly_sound_detect_area;

    @BindView(R.id.tv_sound_detection_status)
    TextView tv_sound_detection_status;

    @BindView(R.id.ly_tempe_detect_area)
    View ly_tempe_detect_area;

    @BindView(R.id.tv_temper_detection_status)
    TextView tv_temper_detection_status;

    @BindView(R.id.ly_humility_detect_area)
    View ly_humility_detect_area;

    @BindView(R.id.tv_humility_detection_status)
    TextView tv_humility_detection_status;

    @BindView(R.id.ly_io_detect_area)
    View ly_io_detect_area;

    @BindView(R.id.tv_io_detection_status)
    TextView tv_io_detection_status;

    @BindView(R.id.ly_alarm_warning)
    View ly_alarm_warning;

    @BindView(R.id.ly_alarm_sound)
    View ly_alarm_sound;

    @BindView(R.id.tv_alarm_sound)
    TextView tv_alarm_sound;

    @BindView(R.id.ly_alarm_push_interval)
    View ly_alarm_push_interval;

    @BindView(R.id.tv_alarm_push_interval)
    TextView tv_alarm_push_interval;

    @BindView(R.id.ly_alarm_sound_setting)
    View ly_alarm_sound_setting;

    @BindView(R.id.tv_alarm_detection_title)
    TextView tv_alarm_detection_title;


    /**
     * Each semaphore starts with no permits. The matching loader releases one when its request
     * answers, or at once when it skips the request. waitForConfigs acquires one per config it
     * expects, so each acquire blocks until that answer arrives.
     */
    private final Semaphore motionSemaphore = new Semaphore(0);
    private final Semaphore soundSemaphore = new Semaphore(0);
    private final Semaphore tempSemaphore = new Semaphore(0);
    private final Semaphore humiditySemaphore = new Semaphore(0);
    private final Semaphore ioSemaphore = new Semaphore(0);
    private final Semaphore humanSemaphore = new Semaphore(0);
    private final Semaphore alarmToneSemaphore = new Semaphore(0);
    private final Semaphore pushIntervalSemaphore = new Semaphore(0);

    /**
     * Set by the motion or motion-PIR callback and by the face config callback; updateMotionStatus
     * acts only when both are true, then resets both along with faceDetectEnable.
     */
    private boolean motionResultReady = false;
    private boolean faceConfigReady = false;
    /**
     * Face detection switch parsed from the device reply; -1 means no value was parsed, and then
     * motion status alone decides.
     */
    int faceDetectEnable = -1;

    /**
     * Read from the application attribute in initLayout; several loaders return early when it is
     * null.
     */
    private Camera camera;

    /**
     * Fetches the human detection config and shows it from the object handed to onSuccess, whereas
     * the other loaders read the camera's detect config after the call; success, failure and
     * progress each release sem.
     */
    private void loadHumanConfig(final Semaphore sem) {
        if (camera == null) return;
        EllaRaMethodImpl ellaRaMethod = new EllaRaMethodImpl();
        ellaRaMethod.getHumanDetectConfig(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object obj) {
                HumanDetectConfig config = (HumanDetectConfig) obj;
                if (config != null) showHumanStatus(config);
                if (sem != null) sem.release();
            }

            @Override
            public void onFailure() {
                if (sem != null) sem.release();
            }

            // A progress report counts as an answer too, so on its own it unblocks the waiting
            // thread; the same holds in every loader here.
            @Override
            public void onProgress(Object obj, int progress) {
                if (sem != null) sem.release();
            }
        });
    }

    private void loadHumidityConfig(final Semaphore sem) {
        EllaRaMethodImpl ellaRaMethod = new EllaRaMethodImpl();
        ellaRaMethod.getHumidityDetectConfig(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object obj) {
                // Reads the humidity config back from the camera rather than from obj.
                showHumidityStatus(camera.getDetectConfig().getHumidityDetectConfig());
                if (sem != null) sem.release();
            }

            @Override
            public void onFailure() {
                if (sem != null) sem.release();
            }

            @Override
            public void onProgress(Object obj, int progress) {
                if (sem != null) sem.release();
            }
        });
    }

    private void loadIoConfig(final Semaphore sem) {
        EllaRaMethodImpl ellaRaMethod = new EllaRaMethodImpl();
        ellaRaMethod.getIoAlarmConfig(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object obj) {
                showIoStatus(camera.getDetectConfig().getIoAlarmConfig());
                if (sem != null) sem.release();
            }

            @Override
            public void onFailure() {
                // Besides releasing, a failed or progressing IO request clears the loading message
                // right away.
                dismissLoading();
                if (sem != null) sem.release();
            }

            @Override
            public void onProgress(Object obj, int progress) {
                dismissLoading();
                if (sem != null) sem.release();
            }
        });
    }

    /**
     * Fetches the motion config. With no camera or no product info it releases sem at once,
     * because waitForConfigs always acquires motionSemaphore and would otherwise block.
     */
    private void loadMotionConfig(final Semaphore sem) {
        if (camera == null || camera.getProductAllInfo() == null) {
            sem.release();
            return;
        }
        EllaRaMethodImpl ellaRaMethod = new EllaRaMethodImpl();
        ellaRaMethod.getMotionDetectConfig(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object obj) {
                // Marking the result ready before calling updateMotionStatus lets that call
                // proceed if the face answer is already in.
                motionResultReady = true;
                // Face-algorithm cameras merge motion with the face switch; other cameras show the
                // motion config alone, as setupUi does.
                if (CommonUtils.supportsOmlFaceAlgorithm(camera)) {
                    updateMotionStatus();
                }else{
                    showMotionStatus(camera.getDetectConfig().getMotionDetectConfig());
                }
                if (sem != null) sem.release();
            }

            @Override
            public void onFailure() {
                // A failure still counts as a motion answer, so on face-algorithm cameras the face
                // switch can set the status by itself.
                motionResultReady = true;
                if (CommonUtils.supportsOmlFaceAlgorithm(camera)) {
                    updateMotionStatus();
                }
                if (sem != null) sem.release();
            }

            @Override
            public void onProgress(Object obj, int progress) {
                motionResultReady = true;
                if (CommonUtils.supportsOmlFaceAlgorithm(camera)) {
                    updateMotionStatus();
                }
                if (sem != null) sem.release();
            }
        });
    }

    /**
     * PIR variant of loadMotionConfig, chosen by loadAllConfigs for native-UID cameras with PIR;
     * it releases the same motionSemaphore and feeds the same merge.
     */
    private void loadMotionPirConfig(final Semaphore sem) {
        if (camera == null || camera.getProductAllInfo() == null) {
            sem.release();
            return;
        }
        EllaRaMethodImpl ellaRaMethod = new EllaRaMethodImpl();
        ellaRaMethod.getMotionPirDetectConfig(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object obj) {
                motionResultReady = true;
                if(!CommonUtils.supportsOmlFaceAlgorithm(camera)) {
                    // Without the face algorithm, the PIR switch alone sets the motion label.
                    showMotionPirStatus(camera.getDetectConfig().getMotionPIRDetectConfig());
                } else {
                    updateMotionStatus();
                }
                if (sem != null) sem.release();
            }

            @Override
            public void onFailure() {
                motionResultReady = true;
                if (CommonUtils.supportsOmlFaceAlgorithm(camera)) {
                    updateMotionStatus();
                }
                if (sem != null) sem.release();
            }

            @Override
            public void onProgress(Object obj, int progress) {
                motionResultReady = true;
                if (CommonUtils.supportsOmlFaceAlgorithm(camera)) {
                    updateMotionStatus();
                }
                if (sem != null) sem.release();
            }
        });
    }

    /**
     * Releases sem immediately when there is no camera, so the audio wait in waitForConfigs does
     * not block.
     */
    private void loadAudioConfig(final Semaphore sem) {
        if(camera == null) {
            sem.release();
            return;
        }
        EllaRaMethodImpl ellaRaMethod = new EllaRaMethodImpl();
        ellaRaMethod.getAudioDetectConfig(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object obj) {
                showAudioStatus(camera.getDetectConfig().getAudioDetectConfig());
                if (sem != null) sem.release();
            }

            @Override
            public void onFailure() {
                if (sem != null) sem.release();
            }

            @Override
            public void onProgress(Object obj, int progress) {
                if (sem != null) sem.release();
            }
        });
    }

    private void loadTempConfig(final Semaphore sem) {
        EllaRaMethodImpl ellaRaMethod = new EllaRaMethodImpl();
        ellaRaMethod.getTempDetectConfig(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object obj) {
                showTempStatus(camera.getDetectConfig().getTempDetectConfig());
                if (sem != null) sem.release();
            }

            @Override
            public void onFailure() {
                if (sem != null) sem.release();
            }

            @Override
            public void onProgress(Object obj, int progress) {
                if (sem != null) sem.release();
            }
        });
    }

    /**
     * Clears the loading message; called wherever a load ends or is skipped.
     */
    private void dismissLoading() {
        updateLoadingMessage("");
    }

    /**
     * Fills the screen from data already held on the camera, before any device request returns,
     * and hides each row whose capability check fails; with a null camera only the navigation
     * title is set.
     */
    private void setupUi() {
        TextView navigateTitle = findViewById(R.id.navigate_title);
        navigateTitle.setText(this.getResources().getString(R.string.setting_alarm_settings));
        BaseDevice device = camera;
        if (device != null) {
            // Hotspot devices get a different heading string.
            tv_alarm_detection_title.setText(device.isHotSpotDevice() ? R.string.alarm_detection_hot_spot_title :
                    R.string.alarm_detection_title);
            // The motion row's label switches between two strings depending on whether PIR
            // detection is enabled.
            tv_motion_detection.setText(CommonUtils.isPirDetectEnabled(camera) ?
                    R.string.live_video_detect_activity : R.string.live_video_detect_motion);
            if (camera.getProductAllInfo() != null) {
                // Face-algorithm cameras leave the motion status untouched here;
                // updateMotionStatus sets it once both answers arrive.
                if(!CommonUtils.supportsOmlFaceAlgorithm(camera)) {
                    showMotionStatus(camera.getDetectConfig().getMotionDetectConfig());
                }
            }
            if (CommonUtils.isAudioDetectEnabled(camera)) {
                ly_sound_detect_area.setVisibility(View.VISIBLE);
                showAudioStatus(camera.getDetectConfig().getAudioDetectConfig());
            } else {
                ly_sound_detect_area.setVisibility(View.GONE);
            }
            if (CommonUtils.isTemperatureDetectEnabled(camera)) {
                ly_tempe_detect_area.setVisibility(View.VISIBLE);
                showTempStatus(camera.getDetectConfig().getTempDetectConfig());
            } else {
                ly_tempe_detect_area.setVisibility(View.GONE);
            }
            if (CommonUtils.isHumidityDetectEnabled(camera)) {
                ly_humility_detect_area.setVisibility(View.VISIBLE);
                showHumidityStatus(camera.getDetectConfig().getHumidityDetectConfig());
            } else {
                ly_humility_detect_area.setVisibility(View.GONE);
            }
            if (CommonUtils.hasIoAlarm(camera)) {
                ly_io_detect_area.setVisibility(View.VISIBLE);
                showIoStatus(camera.getDetectConfig().getIoAlarmConfig());
            } else {
                ly_io_detect_area.setVisibility(View.GONE);
            }
            if (CommonUtils.isIvDetectEnabled(camera)) {
                ly_human_detect_area.setVisibility(View.VISIBLE);
                showHumanStatus(camera.getDetectConfig().getHumanDetectConfig());
            }else {
                ly_human_detect_area.setVisibility(View.GONE);
            }
            if (CommonUtils.isCustomAlarmToneEnabled(camera)) {
                ly_alarm_sound.setVisibility(View.VISIBLE);
            }else {
                ly_alarm_sound.setVisibility(View.GONE);
            }
            // The push interval row is hidden on hotspot devices. Otherwise, when product and
            // device info exist, it is shown if push interval is on or the product name is not a
            // known model; without that info it is shown only if push interval is on.
            // loadAllConfigs uses the same condition when deciding whether to load the value.
            if (camera.isHotSpotDevice()) {
                ly_alarm_push_interval.setVisibility(View.GONE);
            } else {
                if (camera.getProductAllInfo() != null && camera.getDeviceInfo() != null) {
                    ly_alarm_push_interval.setVisibility(CommonUtils.isAlarmPushIntervalOn(camera) ||
                            !CommonUtils.isKnownModel(camera.getDeviceInfo().productName) ?
                            View.VISIBLE : View.GONE);
                } else {
                    ly_alarm_push_interval.setVisibility(CommonUtils.isAlarmPushIntervalOn(camera) ?
                            View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Runs the loads on a new thread because waitForConfigs blocks on semaphores, which would
     * freeze the UI thread; with no camera it only clears the loading message.
     */
    private void loadDetectConfigsAsync() {
        if (camera == null) {
            dismissLoading();
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // loadAllConfigs must come first: it starts every request, and only then can
                // waitForConfigs collect their permits.
                loadAllConfigs();
                waitForConfigs();
            }
        }).start();
    }

    /**
     * Combines the motion config and the face switch into one status once both answers are in;
     * whichever callback arrives second does the update.
     */
    private void updateMotionStatus() {
        // Example: motion enable 0 with faceDetectEnable 1 shows on, and enable 0 with
        // faceDetectEnable 0 shows off. A faceDetectEnable of -1 falls back to motion enable
        // alone. A null motion config with -1 leaves the label as it was.
        if (motionResultReady && faceConfigReady) {
            MotionDetectConfig motionConfig = camera.getDetectConfig().getMotionDetectConfig();
            if (faceDetectEnable != -1 && motionConfig != null) {
                if ((1 == motionConfig.enable) || (faceDetectEnable == 1)) {
                    tv_motion_detection_status.setText(R.string.settings_on);
                } else {
                    tv_motion_detection_status.setText(R.string.settings_off);
                }
            }else if(faceDetectEnable == -1 && motionConfig != null){
                if ((1 == motionConfig.enable)) {
                    tv_motion_detection_status.setText(R.string.settings_on);
                } else {
                    tv_motion_detection_status.setText(R.string.settings_off);
                }
            }else if(faceDetectEnable != -1 && motionConfig == null){
                if (faceDetectEnable == 1) {
                    tv_motion_detection_status.setText(R.string.settings_on);
                } else {
                    tv_motion_detection_status.setText(R.string.settings_off);
                }
            }

            // Resetting the flags and the switch makes the next load wait for fresh answers before
            // the label changes again.
            faceDetectEnable = -1;
            motionResultReady = false;
            faceConfigReady = false;
        }
    }

    /**
     * For PIR-capable products the status is on only when enable is 1, the schedule is not the
     * closed one, and moveAlarmEnable | pirAlarmEnable equals 1; for example move 0 and pir 1
     * gives on, and both 0 gives off. Other products use enable alone. Callers reach this only
     * after checking that product info is present.
     */
    private void showMotionStatus(MotionDetectConfig motionConfig) {
        if( motionConfig == null ) return;

        Logger.info("AlarmDetectionActivity", "hisiDetect=" + new Gson().toJson(motionConfig));
        if (camera.getProductAllInfo().isEnablePIRDetect == 1) {
            // A schedule counts as closed when getScheduleModeText returns the same text as the
            // schedule_close string; the show methods below use the same comparison.
            if (motionConfig.enable == 1 && ! CommonUtils.getScheduleModeText(
                    this, motionConfig.schedule).equals(getResources().getString(R.string.schedule_close))) {
                Logger.info("AlarmDetectionActivity",
                        "hisiDetect status=" + ((motionConfig.moveAlarmEnable | motionConfig.pirAlarmEnable) == 1));
                if ((motionConfig.moveAlarmEnable | motionConfig.pirAlarmEnable) == 1) {
                    tv_motion_detection_status.setText(R.string.settings_on);
                } else {
                    tv_motion_detection_status.setText(R.string.settings_off);
                }
            } else {
                tv_motion_detection_status.setText(R.string.settings_off);
            }
        } else {

            if (motionConfig.enable == 1) {
                tv_motion_detection_status.setText(R.string.settings_on);
            } else {
                tv_motion_detection_status.setText(R.string.settings_off);
            }
        }
    }

    /**
     * The PIR config decides on isPirEnable alone, with no schedule check.
     */
    private void showMotionPirStatus(MotionPIRDetectConfig pirConfig) {
        if( pirConfig == null ) return;

        if (pirConfig.isPirEnable == 1) {
            tv_motion_detection_status.setText(R.string.settings_on);
        } else {
            tv_motion_detection_status.setText(R.string.settings_off);
        }
    }

    /**
     * 1 selects the custom sound text; any other value shows the default warning sound text.
     */
    private void showAlarmSound(int alarmSoundType) {
        if (alarmSoundType == 1) {
            tv_alarm_sound.setText(R.string.alarm_sound_custom_alarm_sound);
        } else {
            tv_alarm_sound.setText(R.string.alarm_sound_default_warning_sound);
        }

    }

    /**
     * Sets on first, then switches to off when enable is not 1 or the schedule is closed; a null
     * config leaves the label as it was, as in the other show methods.
     */
    private void showHumanStatus(HumanDetectConfig humanConfig) {
        if (humanConfig == null) return;
        tv_human_detection_status.setText(R.string.settings_on);
        if (humanConfig.enable != 1 || CommonUtils.getScheduleModeText(this, humanConfig.schedule)
                .equals(getResources().getString(R.string.schedule_close))) {
            tv_human_detection_status.setText(R.string.settings_off);
        }
    }

    /**
     * On requires enable 1 and an open schedule; the IO, audio and temperature methods below apply
     * the same rule to their own labels.
     */
    private void showHumidityStatus(HumidityAlarmConfig humidityConfig) {
        if (humidityConfig == null) return;
        if (humidityConfig.enable == 1 &&
                !CommonUtils.getScheduleModeText(this, humidityConfig.schedule).equals(getResources().getString(R.string.schedule_close)))
            tv_humility_detection_status.setText(R.string.settings_on);
        else {
            tv_humility_detection_status.setText(R.string.settings_off);
        }
    }

    private void showIoStatus(IOAlarmConfig ioAlarmConfig) {
        if (ioAlarmConfig == null) return;
        if ((ioAlarmConfig.enable == 1)
                && !CommonUtils.getScheduleModeText(
                this, ioAlarmConfig.schedule)
                .equals(getResources().getString(R.string.schedule_close)))
            tv_io_detection_status.setText(R.string.settings_on);
        else {
            tv_io_detection_status.setText(R.string.settings_off);
        }
    }

    private void showAudioStatus(AudioDetectConfig audioDetectConfig) {
        if (audioDetectConfig == null) return;
        if (audioDetectConfig.enable == 1 &&
                !CommonUtils.getScheduleModeText(this, audioDetectConfig.schedule).equals(this.getResources().getString(R.string.schedule_close))) {
            tv_sound_detection_status.setText(R.string.settings_on);
        } else {
            tv_sound_detection_status.setText(R.string.settings_off);
        }
    }

    private void showTempStatus(TempAlarmConfig tempDetectConfig) {
        if (tempDetectConfig == null) return;
        if (tempDetectConfig.enable == 1 && !CommonUtils.getScheduleModeText(
                this, tempDetectConfig.schedule).equals(this.getResources().getString(R.string.schedule_close)))
            tv_temper_detection_status.setText(R.string.settings_on);
        else {
            tv_temper_detection_status.setText(R.string.settings_off);
        }
    }

    /**
     * Reads the state back from the labels rather than from configs, so a row hidden by setupUi
     * still counts through whatever its label holds; the warning appears only when all six labels
     * show the settings_off text.
     */
    private void updateAlarmWarningVisibility() {
        boolean motionOff = tv_motion_detection_status.getText().equals(
                getResources().getString(R.string.settings_off));
        boolean soundOff = tv_sound_detection_status.getText().equals(
                        getResources().getString(R.string.settings_off));
        boolean tempOff = tv_temper_detection_status.getText().equals(
                        getResources().getString(R.string.settings_off));
        boolean humOff = tv_humility_detection_status.getText().equals(
                        getResources().getString(R.string.settings_off));
        boolean ioOff = tv_io_detection_status.getText().equals(
                        getResources().getString(R.string.settings_off));
        boolean humanOff = tv_human_detection_status.getText().equals(
                getResources().getString(R.string.settings_off));
        if (motionOff && soundOff && tempOff && humOff && ioOff && humanOff) {
            ly_alarm_warning.setVisibility(View.VISIBLE);
        } else {
            ly_alarm_warning.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a blocking dialog, sends the getAlarmTone command string to the device, and displays
     * the number found between the AlarmToneType tags of the reply.
     */
    private void loadAlarmTone(final Semaphore sem) {
        if (camera == null) return;

        showBlockingLoadingDialog();
        EllaRaMethodImpl ellaRaMethod = new EllaRaMethodImpl();
        ellaRaMethod.setDeviceString(camera, "cmd=getAlarmTone", new CommandCallback() {
            @Override
            public void onFailure() {
                if (sem != null) sem.release();
            }

            @Override
            public void onProgress(Object obj, int progress) {
                if (sem != null) sem.release();
            }

            @Override
            public void onSuccess(Object obj) {
                // The permit is released before parsing, so a malformed reply still unblocks
                // waitForConfigs.
                if (sem != null) sem.release();
                String reply = obj.toString();
                Logger.debug("", "getAlarmTone" + reply);
                try {
                    if (reply.contains("<AlarmToneType>") && reply.contains("</AlarmToneType>")) {
                        // 15 is the length of the opening tag, so the substring is the text
                        // between the tags: "<AlarmToneType>1</AlarmToneType>" gives "1" and the
                        // custom sound text. A non-numeric value is caught and leaves the label
                        // unchanged.
                        int alarmToneType = Integer.parseInt(reply.substring(reply
                                .indexOf("<AlarmToneType>") + 15, reply
                                .indexOf("</AlarmToneType>")));
                        showAlarmSound(alarmToneType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts one request per supported config. Except for push interval, each condition matches
     * the one guarding the corresponding acquire in waitForConfigs.
     */
    private void loadAllConfigs() {
        // Motion is always requested: the PIR form for native-UID cameras with PIR enabled, the
        // plain form otherwise.
        if (CommonUtils.isNativeUid(camera) && CommonUtils.isPirDetectEnabled(camera)) {
            loadMotionPirConfig(motionSemaphore);
        } else {
            loadMotionConfig(motionSemaphore);
        }

        if (CommonUtils.isAudioDetectEnabled(camera)) {
            loadAudioConfig(soundSemaphore);
        }

        if (CommonUtils.isTemperatureDetectEnabled(camera)) {
            loadTempConfig(tempSemaphore);
        }
        if (CommonUtils.isHumidityDetectEnabled(camera)) {
            loadHumidityConfig(humiditySemaphore);
        }
        if (CommonUtils.hasIoAlarm(camera)) {
            loadIoConfig(ioSemaphore);
        }
        if (CommonUtils.isIvDetectEnabled(camera)) {
            loadHumanConfig(humanSemaphore);
        }
        if (CommonUtils.isCustomAlarmToneEnabled(camera)) {
            loadAlarmTone(alarmToneSemaphore);
        }
        // Same condition as setupUi's push interval row; when push interval is off,
        // loadPushInterval takes its server path.
        if (camera.getProductAllInfo() != null && camera.getDeviceInfo() != null &&
                (CommonUtils.isAlarmPushIntervalOn(camera) ||
                        !CommonUtils.isKnownModel(camera.getDeviceInfo().productName))) {
            loadPushInterval(pushIntervalSemaphore);
        }else if (CommonUtils.isAlarmPushIntervalOn(camera)) {
            loadPushInterval(pushIntervalSemaphore);
        }
    }

    // Blocks until every requested config has answered, then updates the UI.
    private void waitForConfigs() {
        try {
            // Taken unconditionally because both motion loaders release it on every path,
            // including their early returns.
            motionSemaphore.acquire();

            if (CommonUtils.isAudioDetectEnabled(camera)) {
                soundSemaphore.acquire();
            }

            if (CommonUtils.isTemperatureDetectEnabled(camera)) {
                tempSemaphore.acquire();
            }
            if (CommonUtils.isHumidityDetectEnabled(camera)) {
                humiditySemaphore.acquire();
            }
            if (CommonUtils.hasIoAlarm(camera)) {
                ioSemaphore.acquire();
            }
            if (CommonUtils.isIvDetectEnabled(camera)) {
                humanSemaphore.acquire();
            }
            if (CommonUtils.isCustomAlarmToneEnabled(camera)) {
                alarmToneSemaphore.acquire();
            }
            // Waits only when push interval is on; the server path of loadPushInterval releases
            // nothing, so its answer is not awaited.
            if (CommonUtils.isAlarmPushIntervalOn(camera)) {
                pushIntervalSemaphore.acquire();
            }

            // This method runs on the worker thread, so the final UI changes are posted to the
            // main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    updateAlarmWarningVisibility();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get face detect configuration<br>
     * (1) Set the command: getFaceDetectConfig
     */
    public void loadFaceDetectConfig() {
        if (camera == null) return;

        EllaRaMethodImpl ellaRaMethod = new EllaRaMethodImpl();
        ellaRaMethod.setDeviceString(camera, "cmd=getFaceDetectConfig", new CommandCallback() {
            @Override
            public void onFailure() {
                // Every outcome marks the face answer as in, tries the motion merge, then starts
                // the remaining loads, so on face-algorithm cameras no other request begins until
                // this one answers.
                faceConfigReady = true;
                updateMotionStatus();
                loadDetectConfigsAsync();
            }

            @Override
            public void onProgress(Object obj, int progress) {
                faceConfigReady = true;
                updateMotionStatus();
                loadDetectConfigsAsync();
            }

            @Override
            public void onSuccess(Object obj) {
                faceConfigReady = true;
                updateLoadingMessage("");
                String reply = obj.toString();
                Logger.debug("", "getFaceDetectConfig" + reply);
                try {
                    if (reply.contains("<isEnable>") && reply.contains("</isEnable>")) {
                        // 10 is the length of "<isEnable>", so "<isEnable>1</isEnable>" sets
                        // faceDetectEnable to 1. A missing tag or non-numeric value leaves it at
                        // -1, which lets motion alone decide.
                        faceDetectEnable = Integer.parseInt(reply.substring(reply
                                .indexOf("<isEnable>") + 10, reply.indexOf("</isEnable>")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateMotionStatus();
                loadDetectConfigsAsync();
            }
        });
    }

    /**
     * Reads the alarm push interval from the device when push interval is on; otherwise it sends a
     * server request keyed by the camera's MAC address.
     */
    public void loadPushInterval(final Semaphore sem) {
        if (camera == null) return;

        if(CommonUtils.isAlarmPushIntervalOn(camera)) {
            EllaRaMethodImpl ellaRaMethod = new EllaRaMethodImpl();
            ellaRaMethod.getAlarmPushInterval(camera.getHandlerNO(), new CommandCallback() {
                @Override
                public void onSuccess(Object obj) {
                    // Released before parsing, so the waiting thread is freed even if the JSON
                    // lacks a usable interval.
                    if (sem != null) sem.release();
                    JSONObject intervalJson = (JSONObject)obj;
                    try {
                        // A null interval leaves the label unchanged.
                        if (intervalJson.isNull("interval")) {
                            return;
                        }
                        int interval = intervalJson.getInt("interval");
                        // The device value is shown as a minute count as is: 1 takes the
                        // activity_reboot_time_minute string, and any other value takes the
                        // s_minutes string, so 5 gives "5 " plus that string.
                        String text = interval == 1 ? interval + " " + getString(R.string.activity_reboot_time_minute)
                                : interval + " " + getString(R.string.s_minutes) ;

                        if (tv_alarm_push_interval != null) {
                            tv_alarm_push_interval.setText(text);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    if (sem != null) sem.release();
                }

                @Override
                public void onProgress(Object obj, int progress) {
                    if (sem != null) sem.release();
                }
            });
        }else {
            GetMessageFilter filter = new GetMessageFilter(camera.getMacAddr());
            RequestManager.getInstance().addToQueue(
                    RequestManager.createExtendedRequest(new RequestCallback() {

                        @Override
                        public void onSuccess(Request request, Object object) {
                            if (object != null) {

                                // The server answer arrives as an Integer; 0 is skipped and leaves
                                // both the label and the camera unchanged.
                                int interval = ((Integer) object).intValue();
                                if (interval != 0) {
                                    if (tv_alarm_push_interval != null) {
                                        String text;
                                        // Integer division turns the value into whole minutes: 300
                                        // gives 5, 90 gives 1 with the singular string, and
                                        // anything from 1 to 59 gives 0 with the plural string.
                                        int intervalMinutes = interval / 60;
                                        if (intervalMinutes == 1) {
                                            text = intervalMinutes + " " + getString(R.string.activity_reboot_time_minute);
                                        }else {
                                            text = intervalMinutes + " " + getString(R.string.s_minutes);
                                        }

                                        tv_alarm_push_interval.setText(text);
                                    }

                                    // The raw value, not the minute count, is stored on the camera
                                    // and saved through CameraStore.
                                    camera.setInterval(interval);
                                    CameraStore.save(camera);
                                }
                            }

                        }

                        // Failures are ignored; the label keeps its previous text.
                        @Override
                        public void onFailure(Request request, int errorCode,
                                              String errorMsg) {

                        }
                    }, filter).build());
        }
    }

    @Override
    public void initLayout() {
        camera = (Camera) ZendevoApplication.getInstance().getAttribute(
                "global_current_camera", false);
        setContentView(R.layout.alarm_detection_activity);
        ButterKnife.bind(this);
        setupUi();
    }

    @Override
    protected void releaseResources() {
    }

    @OnClick({R.id.ly_motion_detect_area, R.id.ly_human_detect_area, R.id.ly_sound_detect_area,
            R.id.ly_tempe_detect_area, R.id.ly_humility_detect_area, R.id.ly_io_detect_area,
            R.id.ly_alarm_sound, R.id.ly_alarm_push_interval, R.id.ly_alarm_sound_setting,
            R.id.btn_navigate_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                // overridePendingTransition right after finish makes the exit use the slide
                // animations.
                finish();
                overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_to_right);
                break;
            case R.id.ly_alarm_sound:
                if (camera == null) {
                    Logger.info("AlarmDetectionActivity", " AlarmSoundSetting camera is null");
                    return;
                }
                ZendevoApplication.getInstance().putAttribute(
                        "global_current_camera", camera);
                ActivityNavigator.navigate(this, AlarmSoundSettingActivity.class, false, true);
                break;
            case R.id.ly_alarm_push_interval:
                if (camera == null) {
                    Logger.info("AlarmDetectionActivity", " ly_alarm_push_interval camera is null");
                    return;
                }

                ZendevoApplication.getInstance().putAttribute(
                        "global_current_camera", camera);
                ActivityNavigator.navigate(this, AlarmPushIntervalDurationActivity.class, false, true);
                break;
            case R.id.ly_motion_detect_area:
                // The motion and sound rows also send a tracking event with the camera before
                // navigating.
                EventTracker.getInstance().trackEvent("al_tmb", null, camera);
                ZendevoApplication.getInstance().putAttribute(
                        "global_current_camera", camera);
                ActivityNavigator.navigate(this, IntelligentDetectionActivity.class, false, true);
                break;
            case R.id.ly_sound_detect_area:
                EventTracker.getInstance().trackEvent("al_sou", null, camera);
                ZendevoApplication.getInstance().putAttribute(
                        "global_current_camera", camera);
                ActivityNavigator.navigate(this, SoundDetectionActivity.class, false, true);
                break;
            case R.id.ly_tempe_detect_area:
                ZendevoApplication.getInstance().putAttribute(
                        "global_current_camera", camera);
                ActivityNavigator.navigate(this, TemperatueDetectionActivity.class, false, true);
                break;
            case R.id.ly_humility_detect_area:
                ZendevoApplication.getInstance().putAttribute(
                        "global_current_camera", camera);
                ActivityNavigator.navigate(this, HumidityDetectionActivity.class, false, true);
                break;
            case R.id.ly_io_detect_area:
                ZendevoApplication.getInstance().putAttribute(
                        "global_current_camera", camera);
                ActivityNavigator.navigate(this, IODetectionActivity.class, false, true);
                break;
            case R.id.ly_human_detect_area:
                if (camera == null) {
                    Logger.info("AlarmDetectionActivity", "人体侦测 camera is null");
                    return;
                }
                ZendevoApplication.getInstance().putAttribute(
                        "global_current_camera", camera);
                ActivityNavigator.navigate(this, HumanDetectionActivity.class, false, true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates; the layout and bindings are set up in initLayout.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBlockingLoadingDialog();
        // Face-algorithm cameras load the face config first, and its callback then starts the
        // other loads; all other cameras start them directly.
        if (CommonUtils.supportsOmlFaceAlgorithm(camera)) {
            loadFaceDetectConfig();
        }else{
            loadDetectConfigsAsync();
        }
    }
}
