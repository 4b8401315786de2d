/*
 * Shows reset or low-power charging instructions for the device being added and decides where the
 * next button leads. initLayout reads the device UID, guide step and camera type from the
 * launching intent, inflates the layout, then calls initControl. initControl binds the views and
 * picks the image, title, tip and button text by camera type. onViewClicked reads the intent's
 * "AddDeviceReset_GO" extra to open device choice, go back, or pass the same intent on to
 * AddCameraWifiConfig. The activity adds itself to AppState.activityStack in initLayout and
 * removes itself in releaseResources.
 */
package com.zendevo.zendevo.module.add;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.common.userwidget.VariableButton01;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

public class AddDeviceReset extends BaseAddActivity {
   
    @BindView(R.id.iv_add_doorbell_guide_anim)
    ImageView iv_add_doorbell_guide_anim;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_add_doorbell_guide_next)
    VariableButton01 btn_add_doorbell_guide_next;
    @BindView(R.id.tv_device_reset_tip)
    TextView tv_device_reset_tip;


    /**
     * Holds an EAddCameraType ordinal, so its meaning follows the enum's declaration order.
     */
    private int addCameraType;
    /**
     * 0 selects the charging guide and 1 selects the reset guide; any other value leaves the
     * layout's defaults.
     */
    private int lowPowerGuide;
    private String deviceUid;

    @SuppressLint("SetTextI18n")
    private void initControl() {
        Logger.log("AddDeviceReset", "initControl add_camera_type="+this.addCameraType);
        // Binding has to follow setContentView in initLayout, otherwise the required views are not
        // found.
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.camera_advanced_setting_view_reset_device));
        // Branches are tested top to bottom and the first match wins. The QR-id test further down
        // is reached only when the type matches none of the earlier types.
        if (addCameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            // The drawable is cast to AnimationDrawable and started, so this resource must be an
            // animation; the other branches set images without starting anything.
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.add_doorbell_reset_anim);
            ((AnimationDrawable) iv_add_doorbell_guide_anim.getDrawable()).start();
        } else if (addCameraType == EAddCameraType.TYPE_IPC.ordinal()) {
            String add_device_uid = getIntent().getStringExtra("add_device_uid");
            // Short-circuiting keeps substring(20, 24) from running unless the UID has exactly 24
            // characters. For example, a 24-character UID ending in "uy8m" uppercases to "UY8M"
            // and takes the else branch below.
            if (TextUtils.isEmpty(add_device_uid) || add_device_uid.length() != 24
                || !"UY8M".equals(add_device_uid.toUpperCase().substring(20, 24))) {
                if (TextUtils.isEmpty(add_device_uid) || !add_device_uid.matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$")
                    || !add_device_uid.matches("^[0-9A-Za-z]{22}[468AaCcEeGgIi][0-9A-Za-z]+$")) {
                    iv_add_doorbell_guide_anim.setImageResource(R.drawable.add_camera_reset);
                } else {
                    tv_device_reset_tip.setText(R.string.add_out_door_reset_tip);
                    iv_add_doorbell_guide_anim.setImageResource(R.drawable.outdoor_device_reset);
                }
            } else {
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.add_uy8m_reset);
                tv_device_reset_tip.setText(R.string.add_out_door_rest_uy8m_tip);
            }
        } else if (addCameraType == EAddCameraType.TYPE_OUT_DOOR_WIRED_IPC.ordinal()) {
            tv_device_reset_tip.setText(R.string.add_out_door_reset_tip);
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.outdoor_device_reset);
        } else if (addCameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.add_spotcam_reset);
        } else if (addCameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.add_floodlight_reset);
        } else if (addCameraType == EAddCameraType.TYPE_RINGBELL.ordinal()) {
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.add_ringbell_reset);
        } else if (addCameraType == EAddCameraType.TYPE_IPC_R5.ordinal()) {
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.r5_reset);
        } else if (addCameraType == EAddCameraType.TYPE_PHOTODOOEBELL.ordinal()) {
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.reset_photo_doorbell);
            btn_add_doorbell_guide_next.setText(R.string.btn_return);
            tv_device_reset_tip.setText(getString(R.string.add_photo_doorbell_reset));
        } else if (CommonUtils.isQrDeviceId(deviceUid) || addCameraType == EAddCameraType.TYPE_LOW_POWER.ordinal()) {
            if (0 == lowPowerGuide) {
                navigate_title.setText(R.string.device_low_power_charging_title);
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.low_power_charging);
                btn_add_doorbell_guide_next.setVisibility(View.GONE);
                tv_device_reset_tip.setText(R.string.device_low_power_charging_tip);
            } else if (1 == lowPowerGuide) {
                navigate_title.setText(getString(R.string.camera_advanced_setting_view_reset_device));
                iv_add_doorbell_guide_anim.setImageResource(R.drawable.low_power_reset);
                btn_add_doorbell_guide_next.setVisibility(View.GONE);
                tv_device_reset_tip.setText(R.string.device_low_power_reset_tip);
            }
        } else if (addCameraType == EAddCameraType.TYPE_IPC_V5P.ordinal()) {
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.v5p_device_reset);
        } else if (addCameraType == EAddCameraType.TYPE_IPC_SDH.ordinal()) {
            tv_device_reset_tip.setText(R.string.add_sdh_device_reset_tip);
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.sd2h_device_reset);
        } else if (addCameraType == EAddCameraType.TYPE_C5M_IPC.ordinal()) {
            tv_device_reset_tip.setText(R.string.add_sdh_device_reset_tip);
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.c5m_device_reset);
        } else if (addCameraType == EAddCameraType.TYPE_SD8P_IPC.ordinal()) {
            tv_device_reset_tip.setText(R.string.add_sdh_device_reset_tip);
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.sd8p_device_reset);
        } else if (addCameraType == EAddCameraType.TYPE_IOT_IPC.ordinal()) {
           iv_add_doorbell_guide_anim.setImageResource(R.drawable.add_ivy_camera_reset);
           tv_device_reset_tip.setText(getString(R.string.hot_spot_device_reset_tip));
       }
    }

    /**
     * Undoes the registration made at the end of initLayout.
     */
    @Override
    protected void releaseResources() {

        AppState.activityStack.remove(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_add_doorbell_guide_next:
                // "NewAddDeviceChoiceActivity" calls CommonUtils.finishActivitiesN and then opens
                // device choice; "GoBackActivity" acts like Back.
                String add_device_back = this.getIntent().getStringExtra("AddDeviceReset_GO");
                if ("NewAddDeviceChoiceActivity".equals(add_device_back)) {
                    CommonUtils.finishActivitiesN();
                    ActivityNavigator.goToActivity(this, NewAddDeviceChoiceActivity.class, true);
                } else if ("GoBackActivity".equals(add_device_back)) {
                    onBackPressed();
                } else {
                    if (TextUtils.isEmpty("6536")) {
                        finish();
                    } else {
                        // The launching intent is reused with only its class changed, so extras
                        // such as add_device_uid and add_camera_type reach AddCameraWifiConfig.
                        Intent intent = getIntent();
                        intent.setClass(this, AddCameraWifiConfig.class);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initLayout() {
        // All extras are read before initControl because it branches on these fields. A missing
        // add_camera_type falls back to the doorbell animation, and a missing guide step falls
        // back to 1.
        deviceUid = getIntent().getStringExtra("add_device_uid");
        lowPowerGuide = this.getIntent().getIntExtra("add_type_guide_low_power", 1);
        addCameraType = this.getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
        setContentView(R.layout.add_device_reset);
        initControl();
        // releaseResources removes this entry.
        AppState.activityStack.add(this);
    }
}
