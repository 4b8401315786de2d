/*
 * Sets how sensitive the camera's motion detection is for its light, with a seek bar and a zone
 * preview. initLayout reads the current camera and binds the views. initViews then chooses the
 * floodlight or spotlight preview by CommonUtils.hasPirV3, asks the camera for its PIR sensitivity
 * and wires the bar. The bar maps to three levels (0, 1, 2). They are previewed while dragging and
 * sent to the camera on release. pirSensitivity keeps the level the camera last reported or
 * accepted, and the bar is restored to it when a set fails. onResume fetches the light interval
 * for the time row.
 */
package com.zendevo.zendevo.module.setting;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.core.api.SdkMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.module.setting.view.BusyView;
import com.zendevo.zendevo.module.setting.view.MotionZonesFloodlightView;
import com.zendevo.zendevo.module.setting.view.MotionZonesSpotlightView;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * BusyView is passed to the preview view in setCamera, and both showBusy and hideBusy clear the
 * loading message and show a failure text.
 */
public class MotionZonesLightActivity extends BaseActivity implements BusyView{

    private SdkMethodImpl api;
    private Camera camera;

    @BindView(R.id.seekbar)
    SeekBar seekbar;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @BindView(R.id.customize_the_area_tip)
    TextView customizeTheAreaTip;

    @BindView(R.id.tv_light_time)
    TextView tv_light_time;

    @BindView(R.id.floodlight)
    MotionZonesFloodlightView floodlight;


    @BindView(R.id.spotlight)
    MotionZonesSpotlightView spotlight;




    @BindView(R.id.tv_zones_tip)
    TextView tv_zones_tip;

    @BindView(R.id.image_zones)
    ImageView image_zones;

    /**
     * This is the last level read from or accepted by the camera, and the fallback when a set
     * command fails.
     */
    int pirSensitivity;


    private void initViews() {
        navigateTitle.setText(R.string.motion_zone_for_light);
        seekbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(AppState.appSetting.variableColorNor)));

        loadPirSensitivity();
        if (camera!=null){
            // Only the chosen preview view is made visible and given the camera. The same check
            // picks the view to scale in the listener and in applyLightScale.
            if (CommonUtils.hasPirV3(camera)){
                image_zones.setImageResource(R.drawable.pic_motion_zones_notice_floodlight);
                tv_zones_tip.setText(R.string.motion_zones_dialog_tip_floodlight);
                floodlight.setVisibility(View.VISIBLE);
                floodlight.setCamera(camera,this);

            }else{
                image_zones.setImageResource(R.drawable.pic_motion_zones_notice_spotlight);
                tv_zones_tip.setText(R.string.motion_zones_dialog_tip_spotcam);
                spotlight.setVisibility(View.VISIBLE);
                spotlight.setCamera(camera,this);


            }

        }





        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Higher progress gives a lower level number. Progress 0 to 25 gives 2, 26 to 75
                // gives 1, and 76 or more gives 0. For example, progress 60 gives 1.
                int sensitivity = 0;
                if (progress <= 25) {
                    sensitivity = 2;
                } else if (progress <= 75) {
                    sensitivity = 1;
                } else {
                    sensitivity = 0;
                }
                // While dragging, only the preview scale changes. No command is sent until the
                // touch ends.
                if (CommonUtils.hasPirV3(camera)){
                    floodlight.setScale(sensitivity);

                }else{
                    spotlight.setScale(sensitivity);


                }



            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                int sensitivity = 0;
                if (progress <= 25) {
                    sensitivity = 2;
                } else if (progress <= 75) {
                    sensitivity = 1;
                } else {
                    sensitivity = 0;
                }
                // The bar snaps to the level's fixed position before the command is sent. For
                // example, a release at 60 gives level 1 and moves the bar to 50.
                applyLightScale(sensitivity);
                setPirSensitivity(sensitivity);
            }
        });

    }

    /**
     * This is the inverse of the bar mapping. Level 0 gives 100, level 1 gives 50, and any other
     * value, including 2 or an unexpected number from the camera, gives 0.
     */
    private void applyLightScale(int sensitivity) {
        int progress = 0;
        switch (sensitivity) {
            case 0:
                progress = 100;
                break;
            case 1:
                progress = 50;
                break;
             default:
                 progress = 0;
        }

        // SeekBar.setProgress also calls onProgressChanged when the value changes, so the preview
        // scale is set twice with the same level.
        seekbar.setProgress(progress);
        if (CommonUtils.hasPirV3(camera)){
            floodlight.setScale(sensitivity);
        }else{
            spotlight.setScale(sensitivity);

        }
    }


    @Override
    public void showBusy() {
        // Used when setting the sensitivity fails or only reports progress.
        updateLoadingMessage("");
        if (menuPopup != null)
            menuPopup.showMessage(includeLayout, R.string.set_fail);
    }

    @Override
    public void initLayout() {
        // The camera is read before setContentView and initViews because initViews and
        // loadPirSensitivity both depend on it.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        api = new SdkMethodImpl();
        setContentView(R.layout.activity_motion_zones_light);
        ButterKnife.bind(this);
        initViews();
    }


    /**
     * 获取每一个的灵敏度
     */
    public void loadPirSensitivity() {
        // With no camera, no dialog is shown and the bar keeps its layout default.
        if (camera == null)
            return;
        showBlockingLoadingDialog();
        api.setDeviceString(camera, "cmd=getPirSensitivity", new CommandCallback() {
            @Override
            public void onSuccess(Object object) {
                String result = object.toString();
                updateLoadingMessage("");
                Logger.log("", "getPirSensitivity" + result);
                try {
                    if (result.contains("<sensitivity>") && result.contains("</sensitivity>")) {

                        // The value is the text between the two tags, and 13 is the length of
                        // "<sensitivity>". A parse error is caught and ignored, so the bar stays
                        // where it is.
                        int sensitivity = Integer.parseInt(result.substring(result.indexOf("<sensitivity>") + 13, result.indexOf("</sensitivity>")));

                        pirSensitivity = sensitivity;
                        applyLightScale(pirSensitivity);
                    }

                } catch (Exception e) {

                }


            }

            @Override
            public void onFailure() {
                // A failed read shows the failed_get_device_info text through hideBusy.
                hideBusy();
            }

            @Override
            public void onProgress(Object object, int percent) {

                hideBusy();


            }
        });
    }

    /**
     * 获取白光灯亮灯时长
     */
    public void loadLightBrightness() {
        // Unlike loadPirSensitivity, this shows no blocking dialog, because it runs on every
        // onResume.
        if (camera == null)
            return;
        api.setDeviceString(camera, "cmd=getWhiteLightBrightness", new CommandCallback() {
            @Override
            public void onSuccess(Object object) {
                String result = object.toString();
                Logger.log("", "getWhiteLightBrightness" + result);

                try {
                    if (result.contains("<lightinterval>") && result.contains("</lightinterval>")) {

                        // 15 is the length of "<lightinterval>", and the value is read as seconds.
                        int intervalSeconds = Integer.parseInt(result.substring(result.indexOf("<lightinterval>") + 15, result.indexOf("</lightinterval>")));

                        // Integer division rounds down. 90 seconds shows "1min", and any value
                        // under 60 shows "30s".
                        int minutes = intervalSeconds / 60;

                        if (minutes == 0) {
                            tv_light_time.setText("30s");
                        } else {

                            tv_light_time.setText(minutes + "min");
                        }

                    }

                } catch (Exception e) {
                    // A malformed reply is reported through hideBusy, which shows the
                    // failed_get_device_info text.
                    hideBusy();
                }


            }

            @Override
            public void onFailure() {
                hideBusy();
            }

            @Override
            public void onProgress(Object object, int percent) {

                hideBusy();


            }
        });
    }


    /**
     * 移动侦测灵敏度
     *
     * @param sensitivity
     */
    public void setPirSensitivity(final int sensitivity) {
        if (camera == null)
            return;
        String cmd = "cmd=setPirSensitivity&sensitivity=" + sensitivity;
        api.setDeviceString(camera, cmd, new CommandCallback() {
            @Override
            public void onSuccess(Object object) {
                String result = object.toString();
                Logger.log("", "setPirSensitivity" + result);
                // pirSensitivity changes only once the camera accepts the command.
                pirSensitivity = sensitivity;
            }

            @Override
            public void onFailure() {
                // Restores the bar and the preview to the last confirmed level, undoing the snap
                // done on release.
                applyLightScale(pirSensitivity);
                showBusy();
            }

            @Override
            public void onProgress(Object object, int percent) {
                applyLightScale(pirSensitivity);
                showBusy();
            }
        });
    }

    @Override
    protected void releaseResources() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the time row each time the screen comes back, for example after
        // returning from MotionZonesLightTimeActivity.
        loadLightBrightness();
    }

    @OnClick({R.id.btn_navigate_left, R.id.ly_light_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly_light_time:
                // Republishes the camera under the same attribute key that initLayout reads, then
                // opens the time screen.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                ActivityNavigator.startActivity(this, MotionZonesLightTimeActivity.class, false);

                break;
        }
    }



    @Override
    public void hideBusy() {
        // Used by the read paths, so read failures show failed_get_device_info rather than
        // set_fail.
        updateLoadingMessage("");
        if (menuPopup != null)
            menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
    }
}
