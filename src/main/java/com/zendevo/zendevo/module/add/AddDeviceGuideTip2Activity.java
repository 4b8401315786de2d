/*
 * Shows the second step of the add-device guide: a picture, instruction text and an agreement
 * checkbox chosen from the camera type and device uid in the launching intent. initLayout reads
 * those extras, inflates the layout and calls setupViews, so the fields are set before setupViews
 * reads them. onViewClicked goes back, toggles the checkbox to enable Next, forwards the same
 * intent to the next setup screen, or opens the reset screen. The activity adds itself to
 * AppState.activityStack and removes itself in releaseResources.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AddDeviceGuideTip2Activity extends BaseAddActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_add_guide_anim)
    ImageView iv_add_guide_anim;
    @BindView(R.id.btn_add_camera_guide_next)
    Button btnAddCameraGuideNext;
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chk_scannext_agree;
    @BindView(R.id.tv_add_device_guide_tip2)
    TextView tv_add_device_guide_tip2;
    @BindView(R.id.no_blinking_red_as_device)
    TextView no_blinking_red_as_device;

    /**
     * From the add_device_uid extra; null when the extra is absent. Used for the QR id check and
     * passed to the reset screen.
     */
    private String deviceUid;
    /**
     * Ordinal of EAddCameraType from add_camera_type; defaults to the doorbell ordinal.
     */
    private int cameraType;
    /**
     * Cleared only in the alarm host 1 branch, so the cast and start below are skipped for that
     * picture.
     */
    private boolean animationEnabled = true;

    private void setupViews() {
        // Binding must come before any field access below, or every view field is still null.
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.add_device));
        // The order of checks matters: doorbell, spotlight and floodlight are matched before the
        // uid check, and alarm host 1 is reached only when the uid is not a QR id. Any other type
        // keeps the layout's own picture and texts.
        if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            iv_add_guide_anim.setImageResource(R.drawable.add_doorbell_guide_tip2_anim);
        } else if (cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
            iv_add_guide_anim.setImageResource(R.drawable.add_spotcam_guide_tip2_anim);
        } else if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            iv_add_guide_anim.setImageResource(R.drawable.add_floodlight_guide_tip2_anim);
        } else if (CommonUtils.isQrDeviceId(deviceUid)) {
            iv_add_guide_anim.setImageResource(R.drawable.add_lowpower_guide_tip2_anim);
            tv_add_device_guide_tip2.setText(R.string.add_lowpower_guide_tip2);
            chk_scannext_agree.setText(R.string.add_lowpower_scan_agree_tip);
            no_blinking_red_as_device.setVisibility(View.VISIBLE);
       } else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_1.ordinal()) {
            navigate_title.setText(getString(R.string.s_distribution_network_guidelines));
            iv_add_guide_anim.setImageResource(R.drawable.alarm_host_connection_reset);
            tv_add_device_guide_tip2.setText(R.string.alarm_host_connection_reset_tip1);
            chk_scannext_agree.setText(R.string.alarm_host_indicator_tip);
            animationEnabled = false;
        }
        if (animationEnabled) {
            // A frame animation stays on its first frame until start is called on its drawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_add_guide_anim.getDrawable();
            animationDrawable.start();
        }
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_add_camera_guide_next, R.id.chk_scannext_agree, R.id.no_blinking_red_as_device})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.chk_scannext_agree:
                // CheckedTextView does not toggle itself on click, so the handler flips it and
                // mirrors the new state into Next's enabled flag.
                chk_scannext_agree.setChecked(!chk_scannext_agree.isChecked());
                if (chk_scannext_agree.isChecked()) {
                    btnAddCameraGuideNext.setEnabled(true);
                } else {
                    btnAddCameraGuideNext.setEnabled(false);
                }
                break;
            case R.id.btn_add_camera_guide_next:
                // setClass changes the launching intent itself, so its extras, including uid and
                // camera type, reach the next screen unchanged.
                Intent intent = getIntent();
                if (cameraType == EAddCameraType.TYPE_ALARM_HOST_1.ordinal()) {
                    intent.setClass(this, AddBluetoothActivity.class);
                } else {
                    intent.setClass(this, AddCameraWifiConfig.class);
                }
                startActivity(intent);
                break;
            case R.id.no_blinking_red_as_device:
                // The reset screen gets a new parameter map: the camera type is forced to the
                // low-power ordinal, the uid is passed along and add_type_guide_low_power is set
                // to 1.
                Map<String, Serializable> params = new HashMap<>();
                params.put("add_camera_type", EAddCameraType.TYPE_LOW_POWER.ordinal());
                params.put("add_device_uid", deviceUid);
                params.put("add_type_guide_low_power", 1);
                ActivityNavigator.startActivity(this, AddDeviceReset.class, false, params);
                break;
        }
    }

    @Override
    public void initLayout() {
        Intent intent = getIntent();
        deviceUid = intent.getStringExtra("add_device_uid");
        cameraType = intent.getIntExtra("add_camera_type",
                EAddCameraType.TYPE_DOORBELL.ordinal());
        setContentView(R.layout.add_device_guide_tip2);
        setupViews();
        // Registered after setup; releaseResources removes this same instance.
        AppState.activityStack.add(this);
    }
}
