/*
 * Lets the user choose how many seconds the current camera records after an alarm. initLayout
 * fetches the camera from the application's attribute store and binds the views. initViews then
 * requests the camera's record config and shows either the 10/20/30 set or the 10/30/60/120 set,
 * depending on CommonUtils.isIpcUidValid. The loaded recordSecs checks one radio button, and the
 * pre-record values read with it are kept in fields so that a save writes them back. Tapping a
 * radio button saves that duration at once and closes the screen on success; the back button only
 * finishes.
 */
package com.zendevo.zendevo.module.setting.alert;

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
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AlarmRecordingDurationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rb_secs_10)
    RadioButton rb_secs_10;
    @BindView(R.id.rb_secs_20)
    RadioButton rb_secs_20;
    @BindView(R.id.rb_secs_30)
    RadioButton rb_secs_30;
    @BindView(R.id.rb_secs_60)
    RadioButton rb_secs_60;
    @BindView(R.id.rb_secs_120)
    RadioButton rb_secs_120;
    private Camera camera;
    private EllaRaMethodImpl alarmService;

    int isEnablePreRecord = 0;//是否打开录像预录
    int preRecordSecs = 0;//录像预录的时间
    /**
     * Set only when the loaded JSON held a non-null value for the key; saveRecordDuration uses
     * these flags to decide whether to send the matching pre-record field.
     */
    private boolean hasEnablePreRecord = false;
    private boolean hasPreRecordSecs = false;


    /**
     * Maps a seconds value to the radio button of the visible set, and any value not in that set
     * falls back to 10. For example, 60 on a camera that passes isIpcUidValid checks 10, and 20 on
     * one that fails it also checks 10. setChecked does not fire the click listener, so showing
     * the loaded value does not trigger a save.
     */
    private void selectDurationOption(int secs) {
        if (CommonUtils.isIpcUidValid(camera)) {
            switch (secs) {
                case 10:
                    rb_secs_10.setChecked(true);
                    break;

                case 20:
                    rb_secs_20.setChecked(true);
                    break;

                case 30:
                    rb_secs_30.setChecked(true);
                    break;
                default:
                    rb_secs_10.setChecked(true);
                    break;
            }
        } else {
            switch (secs) {
                case 10:
                    rb_secs_10.setChecked(true);
                    break;
                case 30:
                    rb_secs_30.setChecked(true);
                    break;
                case 60:
                    rb_secs_60.setChecked(true);
                    break;
                case 120:
                    rb_secs_120.setChecked(true);
                    break;
                default:
                    rb_secs_10.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Sends the load request before adjusting visibility; the radio buttons are already bound, and
     * the result is applied later in the callback.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.alarm_recording_duration);
        loadRecordConfig(camera);
        if (CommonUtils.isIpcUidValid(camera)) {
            rb_secs_20.setVisibility(View.VISIBLE);
            rb_secs_60.setVisibility(View.GONE);
            rb_secs_120.setVisibility(View.GONE);
        } else {
            rb_secs_20.setVisibility(View.GONE);
            rb_secs_60.setVisibility(View.VISIBLE);
            rb_secs_120.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initLayout() {
        // The camera comes from a shared application attribute rather than from the intent, so
        // this screen acts on whichever camera is stored there as current.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        alarmService = new EllaRaMethodImpl();
        // The layout must be set before ButterKnife.bind, and bind must run before initViews
        // because initViews uses the bound radio buttons.
        setContentView(R.layout.alarm_recording_duratio_activity);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Shows the blocking dialog, asks the service for the alarm record config, and parses the
     * response text as JSON.
     */
    public void loadRecordConfig(Camera camera) {
        showBlockingLoadingDialog();
        alarmService.getAlarmRecordConfig(camera, new CommandCallback() {

            @Override
            public void onSuccess(Object response) {
                updateLoadingMessage("");
                Logger.info("", "getAlarmRecordConfig" + response.toString());
                JSONObject json;
                // Stays 0 when the key is absent or null, which selectDurationOption turns into
                // the 10-second option.
                int recordSecs = 0;
                try {
                    json = new JSONObject(response.toString());
                    // isNull is true both for a missing key and for an explicit JSON null, so
                    // either case leaves the default in place.
                    if (!json.isNull("recordSecs")) {
                        recordSecs = json.getInt("recordSecs");
                    }
                    if (!json.isNull("isEnablePreRecord")) {
                        isEnablePreRecord = json.getInt("isEnablePreRecord");
                        hasEnablePreRecord = true;
                    }
                    if (!json.isNull("preRecordSecs")) {
                        preRecordSecs = json.getInt("preRecordSecs");
                        hasPreRecordSecs = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a JSONException, so a malformed response still checks the
                // 10-second option.
                selectDurationOption(recordSecs);

            }

            @Override
            public void onFailure() {
                // On failure no option is checked and both pre-record flags stay false, so a later
                // save sends only recordSecs.
                updateLoadingMessage("");
            }

            @Override
            public void onProgress(Object response, int progress) {
                updateLoadingMessage("");
            }
        });
    }

    /**
     * The pre-record values loaded earlier are written back along with the new recordSecs. A
     * pre-record key that was never read from the camera is left out.
     */
    public void saveRecordDuration(Camera camera, final int recordSecs) {
        showBlockingLoadingDialog();

        // Key order in the JSON text follows the HashMap and is not fixed. With loaded values 1
        // and 5 and a tap on 30, the body holds isEnablePreRecord 1, preRecordSecs 5 and
        // recordSecs 30.
        Map<String, Object> recordSettings = new HashMap<>();
        if (hasEnablePreRecord) {
            recordSettings.put("isEnablePreRecord", isEnablePreRecord);
        }
        if (hasPreRecordSecs) {
            recordSettings.put("preRecordSecs", preRecordSecs);
        }
        recordSettings.put("recordSecs", recordSecs);
        String settings = new JSONObject(recordSettings).toString();
        alarmService.setAlarmRecordConfig(camera, settings, new CommandCallback() {

            @Override
            public void onSuccess(Object response) {
                updateLoadingMessage("");
                String result = response.toString();
                // The screen closes only on success; on failure it stays open with the tapped
                // button checked even though the camera did not accept the value.
                finish();
                Logger.debug("", "setAlarmRecordConfig" + result);
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
            }

            @Override
            public void onProgress(Object response, int progress) {
                updateLoadingMessage("");
            }
        });
    }

    /**
     * Each radio tap saves immediately, and there is no separate confirm step; buttons hidden by
     * initViews cannot be tapped, so only the visible set's values are sent.
     */
    @OnClick({R.id.btn_navigate_left, R.id.rb_secs_10, R.id.rb_secs_20, R.id.rb_secs_30, R.id.rb_secs_60, R.id.rb_secs_120})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                this.finish();
                // Applied after finish so that the exit uses the slide-out-to-the-right animation.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rb_secs_10:
                saveRecordDuration(camera, 10);
                break;
            case R.id.rb_secs_20:
                saveRecordDuration(camera, 20);
                break;
            case R.id.rb_secs_30:
                saveRecordDuration(camera, 30);
                break;
            case R.id.rb_secs_60:
                saveRecordDuration(camera, 60);
                break;
            case R.id.rb_secs_120:
                saveRecordDuration(camera, 120);
                break;
            default:
                break;
        }
    }

    @Override
    protected void releaseResources() {

    }

}
