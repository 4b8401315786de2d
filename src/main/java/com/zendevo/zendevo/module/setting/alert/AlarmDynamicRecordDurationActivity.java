/*
 * Lets the user pick dynamic alarm recording, where recordSecs is 0, or a fixed duration for the
 * current camera. The screen re-reads the setting from the camera on every onResume.
 * loadRecordConfig parses the returned JSON, sets the radio buttons and shows the duration row. It
 * also keeps any pre-record values it found. Each choice sends at once through saveRecordConfig,
 * and the pre-record values are sent back unchanged. The duration row opens
 * AlarmRecordingDurationActivity, and the reload on return shows the value chosen there.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.content.Intent;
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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AlarmDynamicRecordDurationActivity extends BaseActivity {
    /**
     * Created in initData, which runs from initLayout, so it exists before the first onResume uses
     * it.
     */
    private EllaRaMethodImpl configApi;
    @BindView(R.id.rb_alarm_record_duration_dynamic)
    RadioButton rb_alarm_record_duration_dynamic;
    @BindView(R.id.rb_alarm_record_duration_fix)
    RadioButton rb_alarm_record_duration_fix;
    @BindView(R.id.tv_alarm_record_duration_dynamic)
    TextView tv_alarm_record_duration_dynamic;
    @BindView(R.id.tv_alarm_record_duration_fix)
    TextView tv_alarm_record_duration_fix;
    @BindView(R.id.rl_item_alarm_recording_duration)
    View rl_item_alarm_recording_duration;
    @BindView(R.id.tv_recording_duration)
    TextView tv_recording_duration;

    private Camera camera;
    /**
     * The pre-record settings are read on load only so they can be sent back unchanged. A key that
     * was never read from the camera is left out of the save.
     */
    private int preRecordEnabled=0,preRecordSecs=0;
    private boolean hasPreRecordEnabled=false,hasPreRecordSecs=false;

    /**
     * The camera is read from the application's shared attributes, and every load and save on this
     * screen talks to that camera.
     */
    private void initData() {
        TextView navigate_title = (TextView) findViewById(R.id.navigate_title);
        navigate_title.setText(R.string.alarm_recording_duration);
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        configApi = new EllaRaMethodImpl();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_alarm_dynamic_record_duration);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * The blocking dialog is cleared by updateLoadingMessage("") in every callback. A parse error
     * is printed and the screen is still filled from the values read before the error. If
     * recordSecs was not read, it stays 0 and the screen shows dynamic.
     */
    public void loadRecordConfig(Camera camera) {
        showBlockingLoadingDialog();
        configApi.getRecordConfig(camera.getHandlerNO(), new CommandCallback() {
            @Override
            public void onSuccess(Object obj) {
                updateLoadingMessage("");
                Logger.debug("", "getAlarmRecordConfig" + obj.toString());
                int recordSecs=0;
                try {
                    JSONObject jsonObject=new JSONObject(obj.toString());
                    // isNull is true for a key that is missing or JSON null. For example,
                    // {"recordSecs":30,"isEnablePreRecord":1} sets recordSecs to 30 and
                    // preRecordEnabled to 1, and leaves hasPreRecordSecs false.
                    if(!jsonObject.isNull("recordSecs")){
                        recordSecs=jsonObject.getInt("recordSecs");
                    }
                    if(!jsonObject.isNull("isEnablePreRecord")){
                        preRecordEnabled=jsonObject.getInt("isEnablePreRecord");
                        hasPreRecordEnabled=true;
                    }
                    if(!jsonObject.isNull("preRecordSecs")){
                        preRecordSecs=jsonObject.getInt("preRecordSecs");
                        hasPreRecordSecs=true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A value of 0 means dynamic recording, so the fixed-duration row is hidden. Any
                // other value checks fixed and shows the seconds followed by the localized unit
                // string.
                if (recordSecs == 0) {
                    rb_alarm_record_duration_dynamic.setChecked(true);
                    rb_alarm_record_duration_fix.setChecked(false);
                    rl_item_alarm_recording_duration.setVisibility(View.GONE);
                }else{
                    rb_alarm_record_duration_dynamic.setChecked(false);
                    rb_alarm_record_duration_fix.setChecked(true);
                    rl_item_alarm_recording_duration.setVisibility(View.VISIBLE);
                    tv_recording_duration.setText(recordSecs+getString(R.string.secs_s));
                }
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
            }

            @Override
            public void onProgress(Object obj, int progress) {
                updateLoadingMessage("");
            }
        });
    }

    /**
     * Builds the request from recordSecs plus only the pre-record keys that the last load found.
     * For example, after the load in the example above, saving 10 sends isEnablePreRecord 1 and
     * recordSecs 10, with no preRecordSecs key.
     */
    public void saveRecordConfig(Camera camera, int recordSecs) {
        showBlockingLoadingDialog();
        Map<String, Integer> paramMap = new HashMap<String, Integer>();
        if(hasPreRecordEnabled){
            paramMap.put("isEnablePreRecord", preRecordEnabled);
        }
        if(hasPreRecordSecs){
            paramMap.put("preRecordSecs", preRecordSecs);
        }
        paramMap.put("recordSecs", recordSecs);
        JSONObject jsonObject = new JSONObject(paramMap);
        String paramsStr = jsonObject.toString();
        // 请求
        configApi.setRecordConfig(camera, paramsStr, new CommandCallback() {
            @Override
            public void onSuccess(Object obj) {
                updateLoadingMessage("");
                Logger.info("", "setAlarmRecordConfig" + obj.toString());
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
            }

            @Override
            public void onProgress(Object obj, int progress) {
                updateLoadingMessage("");
            }
        });
    }

    @OnClick({R.id.btn_navigate_left, R.id.rb_alarm_record_duration_dynamic, R.id.tv_alarm_record_duration_dynamic,
            R.id.rb_alarm_record_duration_fix, R.id.tv_alarm_record_duration_fix, R.id.rl_item_alarm_recording_duration})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                this.onBackPressed();
                break;
            case R.id.rb_alarm_record_duration_fix:
            case R.id.tv_alarm_record_duration_fix:
                // Choosing fixed always sends 10 seconds. The screen changes at once and does not
                // wait for the result, and the next onResume reload shows what the camera holds.
                saveRecordConfig(camera,10);
                rb_alarm_record_duration_fix.setChecked(true);
                rb_alarm_record_duration_dynamic.setChecked(false);
                rl_item_alarm_recording_duration.setVisibility(View.VISIBLE);
                tv_recording_duration.setText("10"+getString(R.string.secs_s));
                break;
            case R.id.rb_alarm_record_duration_dynamic:
            case R.id.tv_alarm_record_duration_dynamic:
                saveRecordConfig(camera,0);
                rb_alarm_record_duration_fix.setChecked(false);
                rb_alarm_record_duration_dynamic.setChecked(true);
                rl_item_alarm_recording_duration.setVisibility(View.GONE);
                break;
            case R.id.rl_item_alarm_recording_duration:
                // Returning from the duration picker triggers onResume, which reloads the value
                // chosen there.
                startActivity(new Intent(this, AlarmRecordingDurationActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means the screen shows the camera's setting each time it comes back into
        // view, not only on first display.
        loadRecordConfig(camera);
    }

    @Override
    protected void releaseResources() {

    }
}
