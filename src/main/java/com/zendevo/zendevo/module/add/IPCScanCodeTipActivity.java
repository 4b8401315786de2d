/*
 * Shows the guide screen before Wi-Fi setup by QR code: an image or animation chosen for the
 * camera model, and a start-scanning button that stays disabled through a four-second countdown.
 * initLayout binds the views, reads the device id and camera type from the intent, then builds the
 * screen, and for the photo doorbell type it also requests a bind token in the background. Tapping
 * start forwards the same intent, with the token added for that type, to ScanGenerateQRActivity.
 * releaseResources cancels the countdown and removes the activity from AppState.activityStack,
 * where initLayout added it.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.AddDeviceLogger;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.request.BindDeviceGetTokenRequest;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;

/**
 * 二维码配网的提示页面，之后进入生成二维码的页面
 */
public class IPCScanCodeTipActivity extends BaseAddActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.got_it_start_scanning)
    Button got_it_start_scanning;
    @BindView(R.id.scan_code)
    ImageView scan_code;
    @BindView(R.id.gif)
    GifImageView gif;
    @BindView(R.id.ipcscan_code_tip)
    TextView ipcscan_code_tip;
    @BindView(R.id.tv_ipcscan_code_tip1)
    TextView tv_ipcscan_code_tip1;

    @BindView(R.id.tv_sound_wave_note)
    TextView tv_sound_wave_note;

    /**
     * 二维码配网开始倒计时
     **/
    private CountDownTimer countDownTimer;

    /**
     * Holds an EAddCameraType ordinal, which is compared against ordinals in showScanTipForType
     * and onViewClicked. It falls back to TYPE_IPC when the extra is absent.
     */
    private int cameraType;
    private String deviceUid;
    /**
     * Filled asynchronously by doFetchBindDeviceToken and null until a request succeeds.
     * onViewClicked will not go on for photo doorbells while it is empty.
     */
    private String bindDeviceToken;

    //是否需要声波配网
    private boolean isSoundWaveConfig = false ;


    /**
     * Reads the intent extras first because showScanTipForType picks its branch from
     * deviceUid and cameraType. The add to AppState.activityStack is balanced by the remove in
     * releaseResources.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_ipcscan_code_tip);
        ButterKnife.bind(this);
        AppState.activityStack.add(this);

        deviceUid = getIntent().getStringExtra("add_device_uid");
        cameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType
                .TYPE_IPC.ordinal());
        // Only decides whether tv_sound_wave_note is shown. deviceUid can be null here when the
        // intent has no add_device_uid extra.
        isSoundWaveConfig = CommonUtils.supportsSoundWaveConfig(deviceUid);


        // Must run last. It reads the bound view fields, deviceUid, cameraType and
        // isSoundWaveConfig set above.
        showScanTipForType();
    }

    /**
     * Only queues the request, and the callback stores the token later, so callers must not read
     * bindDeviceToken right after this returns. A failure leaves the token unchanged, and the user
     * learns of it only when tapping start.
     */
    private void doFetchBindDeviceToken() {
        BindDeviceGetTokenRequest request = new BindDeviceGetTokenRequest();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new
                RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) throws JSONException {
                Logger.log("", "getBindDeviceToken token received");
                // Overwrites any earlier token, so the result of a retry from onViewClicked
                // replaces it.
                bindDeviceToken = (String) result;
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {

            }
        }, request).build());
    }


    /**
     * Branches are tested in order and the first match wins. For example, a TYPE_DOORBELL device
     * whose id also passes isQrDeviceId gets the doorbell animation, because the cameraType check
     * comes first. Each branch picks between the static scan_code image and the gif view. A
     * themeStyle of 0 selects the la_/lm_ drawable and any other value selects the dm_ one.
     */
    private void showScanTipForType() {
        if(isSoundWaveConfig){
            tv_sound_wave_note.setVisibility(View.VISIBLE);
        }
        
        navigateTitle.setText(getString(R.string.add_camera_wifi_config));
        // The gif box is 80% of the screen width and half of that tall. With a screenWidth of 1080
        // it is 864 by 432 pixels.
        int length = (int) (AppState.screenWidth * 0.8);
        //图片最大高度
        int maxImageHeight = (int) (length * 0.5);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(length, maxImageHeight);
        layoutParams.gravity = Gravity.CENTER;
        gif.setLayoutParams(layoutParams);
        int themeStyle = AppState.appSetting.themeStyle;

        if (cameraType == EAddCameraType.TYPE_PHOTODOOEBELL.ordinal()) {// 拍照门铃
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            scan_code.setImageResource(R.drawable.add_spotcam_guide_tip2_anim);
            gif.setImageResource(themeStyle == 0 ? R.drawable.la_scanning_photo_doorbell_note :
                    R.drawable.dm_scanning_photo_doorbell_note);
            ipcscan_code_tip.setText(getString(R.string.ipcscan_code_tip));
            tv_ipcscan_code_tip1.setText(R.string.ipcscan_code_tip1);

            // Only this type needs a bind token. It is requested while the tip is shown, so the
            // four-second countdown gives it time to arrive before start can be pressed.
            doFetchBindDeviceToken();

        } else if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            scan_code.setVisibility(View.VISIBLE);
            gif.setVisibility(View.GONE);
            // The drawable must be an AnimationDrawable because getDrawable is cast and started
            // next, and it does not animate until start is called.
            scan_code.setImageResource(R.drawable.animation_doorbell_scancode_tip);
            ipcscan_code_tip.setText(getString(R.string.doorbell_ipcscan_code_tip));
            ((AnimationDrawable) scan_code.getDrawable()).start();
        } else if (cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            scan_code.setImageResource(R.drawable.add_spotcam_guide_tip2_anim);
            gif.setImageResource(themeStyle == 0 ? R.drawable.la_add_spotcam_scanning_note :
                    R.drawable.dm_add_spotcam_scanning_note);
        } else if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            gif.setImageResource(themeStyle == 0 ? R.drawable.la_add_floodlight_scanning_note :
                    R.drawable.dm_add_floodlight_scanning_note);
        } else if (CommonUtils.isQrDeviceId(deviceUid)) { // 低功耗
            // This branch matches on the device id instead of cameraType, so it covers any type
            // not caught by the four checks above.
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            gif.setImageResource(themeStyle == 0 ? R.drawable.la_scanning_lowpower_note :
                    R.drawable.dm_scanning_lowpower_note);
        } else if (cameraType == EAddCameraType.TYPE_IPC_R5.ordinal()) {// R5
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            gif.setImageResource(themeStyle == 0 ? R.drawable.lm_scanning_r5_note :
                    R.drawable.dm_scanning_r5_note);
        } else if (cameraType == EAddCameraType.TYPE_IPC_V5P.ordinal()) {
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            gif.setImageResource(themeStyle == 0 ? R.drawable.lm_scanning_v5p_note :
                    R.drawable.dm_scanning_v5p_note);
        } else if (cameraType == EAddCameraType.TYPE_IPC_SDH.ordinal()) {
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            gif.setImageResource(themeStyle == 0 ? R.drawable.lm_scanning_sd2h_note :
                    R.drawable.dm_scanning_sd2h_note);
        } else if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() == 24 &&
                "UY8M".equals(deviceUid.toUpperCase().substring(20, 24))) {
            // Reached only when deviceUid is exactly 24 characters and its last four, upper-cased,
            // equal UY8M. The length test runs first, so substring(20, 24) cannot go out of range.
            // Apart from the photo doorbell branch, this is the only one that also replaces
            // tv_ipcscan_code_tip1's text.
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            gif.setImageResource(themeStyle == 0 ? R.drawable.lm_scanning_uy8m_note :
                    R.drawable.dm_scanning_uy8m_note);
            tv_ipcscan_code_tip1.setText(R.string.the_best_scanning_distance_uy8m);
        } else if (cameraType == EAddCameraType.TYPE_C5M_IPC.ordinal()) {// C5M IPC
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            gif.setImageResource(themeStyle == 0 ? R.drawable.lm_scanning_c5m_note :
                    R.drawable.dm_scanning_c5m_note);
        } else if (cameraType == EAddCameraType.TYPE_SD8P_IPC.ordinal()) {
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            gif.setImageResource(themeStyle == 0 ? R.drawable.add_sd8p_scanning_note :
                    R.drawable.add_sd8p_scanning_dm_note);
        } else {
            // Every type not matched above, including the default TYPE_IPC, gets the generic frame
            // animation.
            scan_code.setVisibility(View.VISIBLE);
            gif.setVisibility(View.GONE);
            scan_code.setImageResource(R.drawable.animation_scancode_tip);
            ((AnimationDrawable) scan_code.getDrawable()).start();
        }
        //默认启动倒计时，4s倒计时后才可点击【got_it_start_scanning】
        startCountdown(4 * 1000);
    }

    /**
     * Replaces countDownTimer on each call. It runs once per initLayout, so one timer exists and
     * releaseResources can cancel it.
     */
    private void startCountdown(long millisInFuture) {
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            //重写onTick 接口
            @Override
            public void onTick(long millisUntilFinished) {
                if (got_it_start_scanning != null) {
                    // Integer division truncates, so 2999 ms left shows as 2S. The button is
                    // disabled again on every tick.
                    String textToDisplay = getString(R.string.got_it_start_scanning) + "(" + millisUntilFinished / 1000 + "S)";
                    got_it_start_scanning.setText(textToDisplay);
                    got_it_start_scanning.setEnabled(false);
                }
            }

            //重写onFinish 接口
            @Override
            public void onFinish() {
                // The binder's unbind can null this field, and the timer keeps firing after that
                // unless it has been cancelled.
                if (got_it_start_scanning != null) {
                    got_it_start_scanning.setText(getString(R.string.got_it_start_scanning));
                    got_it_start_scanning.setEnabled(true);
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void releaseResources() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep touching
        // the button after the screen is released.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (gif != null) {
            gif = null;
        }
        AppState.activityStack.remove(this);
    }

    @OnClick
    public void onViewClicked(View view) {
        // Handles both clicks wired by the binder, and any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.got_it_start_scanning:
                // Reuses the incoming intent, so add_device_uid, add_camera_type and any other
                // extras pass straight on to ScanGenerateQRActivity.
                Intent intent = getIntent();
                if(cameraType == EAddCameraType.TYPE_PHOTODOOEBELL.ordinal()){//拍照门铃
                    // A photo doorbell cannot go on without a token. The user gets a failure toast
                    // and a new request is queued, so a later tap can succeed once the token
                    // arrives.
                    if(TextUtils.isEmpty(bindDeviceToken)){
                        ToastUtil.show(getString(R.string.my_plan_active_fail));
                        doFetchBindDeviceToken();
                        return;
                    }
                    intent.putExtra("add_photo_doorbell_token", bindDeviceToken);
                    intent.putExtra("is_new_iot_platform", true);
                }
                EventTracker.getInstance().track("ScanQRCode_Wifi", null, null);
                intent.setClass(this, ScanGenerateQRActivity.class);
                startActivity(intent);


                // Reached only after the next screen has been started, so the photo doorbell early
                // return above skips this report.
                AddDeviceLogger.report(CommonUtils.randomAlphanumeric(2) + deviceUid, "logAddDeviceFailedConfig", "GenQRCode_uTag");
                break;
        }
    }
}
