/*
 * Shows and changes a camera's light mode with four exclusive options: off, auto switch, full
 * color and night vision on. On start, the activity takes the current camera from an application
 * attribute and queries its mode, then reflects the reply in the radio buttons. A click on an
 * option's row, label or radio button calls setLightMode with code 0, 1, 2 or 4. setLightMode
 * checks that option immediately and sends the code to the camera, then applies the camera's reply
 * or restores the previous checks if the request fails.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.zendevo.zendevo.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LightModeSwitchSettingsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Both cameraApi and camera are set in initData. camera stays null when no current camera is
     * stored, and then loading and setting the mode do nothing.
     */
    private EllaRaMethodImpl cameraApi;
    private Camera camera;


    @BindView(R.id.rg_night_vision_status)
    RadioGroup rg_night_vision_status;//夜视模式
    @BindView(R.id.rb_night_switch_auto)
    RadioButton rb_night_switch_auto;//切换
    @BindView(R.id.rb_night_switch_fullColor)
    RadioButton rb_night_switch_fullColor;//全彩
    @BindView(R.id.rb_night_vision_off_all)
    RadioButton rb_night_vision_off_all;//关闭
    @BindView(R.id.rb_night_vision_on)
    RadioButton rb_night_vision_on;//开启


    @Override
    protected void releaseResources() {

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_light_mode_switch_settings);
        ButterKnife.bind(this);
        // The contains check keeps the activity from being added to the shared stack twice if
        // initLayout runs again.
        if (!AppState.activityStack.contains(this))
            AppState.activityStack.add(this);
        // Runs after setContentView and bind because initData reads the title view, and
        // loadLightMode's callback writes to the bound radio buttons.
        initData();
    }

    private void initData() {
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.s_night_vision_mode));
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        cameraApi = new EllaRaMethodImpl();
        loadLightMode();
    }



    public void loadLightMode() {
        // Without a camera, no loading dialog is shown and no query is sent.
        if(camera == null) return;
        showBlockingLoadingDialog();
        cameraApi.getLightVisionMode(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                updateLoadingMessage("");
                try {
                    JSONObject result = new JSONObject(resultObj.toString());
                    // A reply without lightVisionMode, or with a null value, leaves every button
                    // as it is. Malformed JSON is only printed, with no visible change.
                    if (!result.isNull("lightVisionMode")) {
                        // Zero means all off. Only the off button is checked here; the other three
                        // are not touched in this branch.
                        if(result.getInt("lightVisionMode") == 0) {
                            rb_night_vision_off_all.setChecked(true);
                        } else {
                            // bit 0: auto switch, bit 1: full color, bit 2: night vision on
                            int bitWiseSwitch = CommonUtils.getBit(result.getInt("lightVisionMode"), 0);
                            // getBit reads the given bit of the mode. The codes setLightMode sends
                            // are the single-bit values 1, 2 and 4, so a reply of 4 checks night
                            // vision on and unchecks auto and full color.
                            int bitWiseFullColor = CommonUtils.getBit(result.getInt("lightVisionMode"), 1);
                            int bitWiseOn = CommonUtils.getBit(result.getInt("lightVisionMode"), 2);
                            rb_night_switch_auto.setChecked(bitWiseSwitch == 1);
                            rb_night_switch_fullColor.setChecked(bitWiseFullColor == 1);
                            rb_night_vision_on.setChecked(bitWiseOn == 1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
            }

            @Override
            public void onProgress(Object obj, int state) {
                // A progress callback is handled exactly like a failure, so it also calls
                // updateLoadingMessage("").
                onFailure();
            }
        });


    }


    public void setLightMode(int lightVisionMode) {

        if(camera == null) return;
        // The current checks are captured before the switch changes them. The failure callback
        // captures these finals and restores them if the camera rejects the change.
        final boolean wasOffAll = rb_night_vision_off_all.isChecked();
        final boolean wasAuto = rb_night_switch_auto.isChecked();
        final boolean wasFullColor = rb_night_switch_fullColor.isChecked();
        final boolean wasOn = rb_night_vision_on.isChecked();
        // The chosen option is checked at once, before the camera answers. A code other than 0, 1,
        // 2 or 4 changes no button but is still sent below.
        switch (lightVisionMode) {
            case 0:
                rb_night_vision_off_all.setChecked(true);
                rb_night_switch_auto.setChecked(false);
                rb_night_switch_fullColor.setChecked(false);
                rb_night_vision_on.setChecked(false);
                break;
            case 1:
                rb_night_switch_auto.setChecked(true);
                rb_night_switch_fullColor.setChecked(false);
                rb_night_vision_on.setChecked(false);
                rb_night_vision_off_all.setChecked(false);
                break;
            case 2:
                rb_night_switch_fullColor.setChecked(true);
                rb_night_switch_auto.setChecked(false);
                rb_night_vision_on.setChecked(false);
                rb_night_vision_off_all.setChecked(false);
                break;
            case 4:
                rb_night_vision_on.setChecked(true);
                rb_night_switch_auto.setChecked(false);
                rb_night_switch_fullColor.setChecked(false);
                rb_night_vision_off_all.setChecked(false);
                break;
        }
        // When reloginCamera returns true, the user sees a logging-in message and no command is
        // sent. The checks set above are left as they are.
        if (CommonUtils.reloginCamera(camera)) {
            menuPopup.showMessage(includeLayout,R.string.setting_logining_device);
            return;
        }
        cameraApi.setLightVisionMode(camera, lightVisionMode, new CommandCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                try {
                    JSONObject result = new JSONObject(resultObj.toString());
                    // Applies the mode the camera reports back, decoded the same way as in
                    // loadLightMode. Here, though, a zero value explicitly unchecks the other
                    // three options.
                    if (!result.isNull("lightVisionMode")) {
                        if(result.getInt("lightVisionMode") == 0) {
                            rb_night_vision_off_all.setChecked(true);
                            rb_night_switch_auto.setChecked(false);
                            rb_night_switch_fullColor.setChecked(false);
                            rb_night_vision_on.setChecked(false);
                        } else {
                            int bitWiseSwitch = CommonUtils.getBit(result.getInt("lightVisionMode"), 0);
                            int bitWiseFullColor = CommonUtils.getBit(result.getInt("lightVisionMode"), 1);
                            int bitWiseOn = CommonUtils.getBit(result.getInt("lightVisionMode"), 2);
                            rb_night_switch_auto.setChecked(bitWiseSwitch == 1);
                            rb_night_switch_fullColor.setChecked(bitWiseFullColor == 1);
                            rb_night_vision_on.setChecked(bitWiseOn == 1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // Puts back exactly the four states captured before the switch. The screen then
                // shows what was checked before the click.
                rb_night_vision_off_all.setChecked(wasOffAll);
                rb_night_switch_auto.setChecked(wasAuto);
                rb_night_switch_fullColor.setChecked(wasFullColor);
                rb_night_vision_on.setChecked(wasOn);
            }

            @Override
            public void onProgress(Object obj, int state) {
                // As in loadLightMode, progress is treated as failure, so any progress callback
                // reverts the checks.
                onFailure();
            }
        });

    }


    @Override
    @OnClick({R.id.btn_navigate_left,
            R.id.rl_night_switch_auto, R.id.tv_night_switch_auto,R.id.rb_night_switch_auto,
            R.id.rl_night_switch_fullColor, R.id.tv_night_switch_fullColor,R.id.rb_night_switch_fullColor,
            R.id.rl_night_vision_on, R.id.tv_night_vision_on,R.id.rb_night_vision_on,
            R.id.rl_night_vision_off_all, R.id.tv_night_vision_off_all,R.id.rb_night_vision_off_all,

    })
    public void onClick(View view) {
        // Each mode has three clickable views (row, label and radio button) that map to the same
        // code: auto 1, full color 2, on 4, off 0. The back button closes the screen with a
        // slide-out animation. With no camera, a mode click returns before any button changes.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                this.finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_night_switch_auto:
            case R.id.tv_night_switch_auto:
            case R.id.rb_night_switch_auto:
                if(camera == null) return;
                setLightMode(1);
                break;
            case R.id.rl_night_switch_fullColor:
            case R.id.tv_night_switch_fullColor:
            case R.id.rb_night_switch_fullColor:
                if(camera == null) return;
                setLightMode(2);
                break;
            case R.id.rl_night_vision_on:
            case R.id.tv_night_vision_on:
            case R.id.rb_night_vision_on:
                if(camera == null) return;
                setLightMode(4);
                break;
            case R.id.rl_night_vision_off_all:
            case R.id.tv_night_vision_off_all:
            case R.id.rb_night_vision_off_all:
                if(camera == null) return;
                setLightMode(0);
                break;

        }
    }

}
