/*
 * Hub screen for the night vision and white light settings of the current camera. While the
 * activity is resumed, a CallStateService runs on its own thread and posts events to a handler.
 * Two event codes update nightVisionId and whiteLightId. Tapping a schedule entry opens that
 * schedule screen with the matching id as the "night_vision_switch" extra. onResume also sends a
 * getWhiteLightConfig request, whose reply is only logged.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.service.CallStateService;
import com.zendevo.zendevo.util.ActivityNavigator;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LightSettingsActivity extends BaseActivity {


    @BindView(R.id.tv_white_light_settings)
    TextView tvWhiteLightSettings;

    private Camera camera;
    private EllaRaMethodImpl cameraApi;
    private NightVisionEventHandler handler;
    private CallStateService monitor;
    /**
     * Both ids start as the auto radio id and change only when the monitor reports an event.
     * Opening a schedule screen before any event therefore passes the auto id.
     */
    private int nightVisionId = R.id.rb_night_vision_auto;
    private int whiteLightId = R.id.rb_night_vision_auto;
    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_light_settings);
        ButterKnife.bind(this);
        // Added to the shared stack without checking for duplicates; releaseResources removes it
        // again.
        AppState.activityStack.add(this);
        cameraApi = new EllaRaMethodImpl();
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        // The handler is created before the monitor, which receives the handler and the camera's
        // handler number in onResume.
        handler = new NightVisionEventHandler(this);
        monitor = new CallStateService();
        initTitle();
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.s_night_vision_mode));
    }


    @OnClick({R.id.ly_ir_led_schedule, R.id.ly_white_wight_settings, R.id.btn_navigate_left})
    public void onViewClicked(View view) {
        Map<String, Serializable> extras = new HashMap<>();
        switch (view.getId()) {
            case R.id.ly_ir_led_schedule:
                // The extra carries the id most recently set by an event, or the default auto id.
                extras.put("night_vision_switch", nightVisionId);
                ActivityNavigator.navigate(this, NightVisionScheduleActivity.class, false, extras, true);
                break;
            case R.id.ly_white_wight_settings:
                extras.put("night_vision_switch", whiteLightId);
                ActivityNavigator.navigate(this, WhiteLightScheduleActivity.class, false, extras, true);
                break;
            case R.id.btn_navigate_left:
                this.finish();
                this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
        }
    }

    public void queryWhiteLightConfig(Camera camera) {


        cameraApi.setDeviceString(camera, ("cmd=getWhiteLightConfig")
                , new CommandCallback() {
                    @Override
                    public void onSuccess(Object resultObj) {
                        Logger.log("", "getWhiteLightConfig" + resultObj.toString());
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onProgress(Object result, int pro) {

                    }
                });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the monitor started in onResume. Each resume starts a new thread over the same
        // monitor, so stop and start stay paired with the activity's visible lifetime.
        monitor.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a current camera, no monitor thread starts and no config query is sent.
        if (camera != null) {
            monitor.setHandlerNo(camera.getHandlerNO());
            monitor.setHandler(handler);
            new Thread(monitor).start();
            queryWhiteLightConfig(camera);
        }
    }

    /**
     * Static, holding the activity through a WeakReference, so queued messages do not keep a
     * finished activity in memory.
     */
    private static class NightVisionEventHandler extends Handler {

        WeakReference<LightSettingsActivity> activityRef;

        NightVisionEventHandler(LightSettingsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Events that arrive after the activity has been collected are dropped.
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 42022: // IR-cut change event
                    // The event payload in msg.obj is cast to String and parsed as JSON.
                    parseNightVisionEvent((String) msg.obj, activityRef.get());
                    break;
                case 42053: // white light change event
                    parseWhiteLightEvent((String) msg.obj, activityRef.get());
                    break;
            }
        }

        /**
         * 白光灯
         */
        private void parseWhiteLightEvent(String strMsg, LightSettingsActivity activity) {
            Log.e("doIrcutEventChg2","event message(IRCUT_EVENT_CHG):" + strMsg);
            // mode stays 0 when the message is empty, lacks "mode" or fails to parse, so such a
            // message maps to the auto id. A mode other than 0 or 2 leaves whiteLightId unchanged.
            int mode = 0;

            if(!TextUtils.isEmpty(strMsg)) {
                try {
                    JSONObject json = new JSONObject(strMsg);
                    if(!json.isNull("mode")) {
                        mode = json.getInt("mode");
                    }
                    if (!json.isNull("state")) {
                        json.getInt("state");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            switch (mode) {
                case 0:
                    activity.whiteLightId = (R.id.rb_night_vision_auto);
                    break;
                case 2:
                    activity.whiteLightId = (R.id.rb_night_vision_schedule);
                    break;
            }
        }


        private void parseNightVisionEvent(String strMsg, LightSettingsActivity activity) {
            Log.e("doIrcutEventChg1","event message(IRCUT_EVENT_CHG):" + strMsg);
            // Missing fields or bad JSON leave mode and onoff at 0, which selects the auto id.
            int mode = 0;
            int onoff = 0;
            if(!TextUtils.isEmpty(strMsg)) {
                try {
                    JSONObject json = new JSONObject(strMsg);
                    if(!json.isNull("mode")) {
                        mode = json.getInt("mode");
                    }
                    if (!json.isNull("onoff")) {
                        onoff = json.getInt("onoff");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Example: {"mode":1,"onoff":1} selects the on id, and onoff 0 selects the off id.
            // With mode 1 and any other onoff value, or a mode outside 0 to 2, nightVisionId is
            // left unchanged.
            switch (mode) {
                case 0:
                    activity.nightVisionId = (R.id.rb_night_vision_auto);
                    break;
                case 1:
                    if(onoff == 0) {
                        activity.nightVisionId = (R.id.rb_night_vision_off);
                    } else if(onoff == 1) {
                        activity.nightVisionId = (R.id.rb_night_vision_on);
                    }
                    break;
                case 2:
                    activity.nightVisionId = (R.id.rb_night_vision_schedule);
                    break;
            }
        }
    }


}
