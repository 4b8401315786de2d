/*
 * Walks the user through a four-page picture guide for alarm-host devices, then hands off to
 * Bluetooth setup. step, from 0 to 3, selects the page; refreshGuide turns it into button and
 * checkbox visibility and, for alarm host 2 or 3, into a theme-dependent picture and tip text.
 * onClick moves step forward or back and redraws, toggles the agreement checkbox that enables the
 * final button, or forwards the launching intent to AddBluetoothActivity. initLayout must read the
 * camera type before setupViews, because the first refreshGuide already uses it.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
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

public class AddDeviceGuideTip4Activity extends BaseAddActivity {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.btn_previous)
    Button btn_previous;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chk_scannext_agree;
    @BindView(R.id.btn_next1)
    Button btn_next1;
    /**
     * Ordinal of EAddCameraType from add_camera_type; defaults to alarm host 2.
     */
    private int cameraType;
    /**
     * Current guide page. It stays within 0..3 because Previous is hidden on pages 0 and 3 and
     * Next is hidden on page 3.
     */
    int step = 0;

    private void setupViews() {
        // Binding must precede refreshGuide, which touches every view field.
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.s_distribution_network_guidelines);
        refreshGuide();
    }

    /**
     * text is a string resource id, passed to setText(int).
     */
    private void showGuide(int imageId, int text) {
        image.setImageResource(imageId);
        tv_tip.setText(text);
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    /**
     * Sets every view's visibility on each call, so the result depends only on step and
     * cameraType, not on the previous page.
     */
    public void refreshGuide() {
        // Page 0 hides Previous, so step cannot go below 0.
        if (step == 0) {
            btn_previous.setVisibility(View.GONE);
            btn_next.setVisibility(View.VISIBLE);
            btn_next1.setVisibility(View.GONE);
            chk_scannext_agree.setVisibility(View.GONE);
            tv_tip.setVisibility(View.VISIBLE);
            // themeStyle 0 picks the lm_ drawable, any other value the dm_ one. For a type other
            // than alarm host 2 or 3 only the visibilities change, and the picture and tip keep
            // their earlier values.
            if (cameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal()) {
                showGuide(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_alarm_host_connection_device2_1 : R.drawable.dm_alarm_host_connection_device2_1, R.string.alarm_host2_add_device_guide_tip1);
            } else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal()) {
                showGuide(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_alarm_host_connection_device1_1 : R.drawable.dm_alarm_host_connection_device1_1, R.string.alarm_host3_add_device_guide_tip1);
            }
        } else if (step == 1) {
            chk_scannext_agree.setVisibility(View.GONE);
            tv_tip.setVisibility(View.VISIBLE);
            btn_previous.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.VISIBLE);
            btn_next1.setVisibility(View.GONE);
            if (cameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal()) {
                showGuide(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_alarm_host_connection_device2_2 : R.drawable.dm_alarm_host_connection_device2_2, R.string.alarm_host2_add_device_guide_tip2);
            } else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal()) {
                showGuide(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_alarm_host_connection_device1_2 : R.drawable.dm_alarm_host_connection_device1_2, R.string.alarm_host3_add_device_guide_tip2);
            }
        } else if (step == 2) {
            chk_scannext_agree.setVisibility(View.GONE);
            tv_tip.setVisibility(View.VISIBLE);
            btn_previous.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.VISIBLE);
            btn_next1.setVisibility(View.GONE);
            if (cameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal()) {
                showGuide(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_alarm_host_connection_device2_3 : R.drawable.dm_alarm_host_connection_device2_3, R.string.alarm_host2_add_device_guide_tip3);
            } else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal()) {
                showGuide(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_alarm_host_connection_device1_3 : R.drawable.dm_alarm_host_connection_device1_3, R.string.alarm_host3_add_device_guide_tip3);
            }
        } else if (step == 3) {
            // The last page swaps Next and Previous for the checkbox and btn_next1 and hides the
            // tip text. Example: from page 0, three taps on Next reach this page, and from here
            // only the back button or btn_next1 leave it.
            chk_scannext_agree.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.GONE);
            btn_previous.setVisibility(View.GONE);
            btn_next.setVisibility(View.GONE);
            btn_next1.setVisibility(View.VISIBLE);
            if (cameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal()) {
                showGuide(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_alarm_host_connection_device2_4 : R.drawable.dm_alarm_host_connection_device2_4, R.string.activity_add_device_guide_tip4_countdown);
            } else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal()) {
                showGuide(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_alarm_host_connection_device1_4 : R.drawable.dm_alarm_host_connection_device1_4, R.string.activity_add_device_guide_tip4_countdown);
            }
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_previous, R.id.btn_next, R.id.btn_next1, R.id.chk_scannext_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_next:
                // Each press changes step by one and redraws; the visibility rules in refreshGuide
                // keep the value in range.
                step++;
                refreshGuide();
                break;
            case R.id.btn_previous:
                step--;
                refreshGuide();
                break;
            case R.id.chk_scannext_agree:
                // CheckedTextView does not toggle itself, so it is flipped here and btn_next1
                // follows its checked state.
                chk_scannext_agree.setChecked(!chk_scannext_agree.isChecked());
                if (chk_scannext_agree.isChecked()) {
                    btn_next1.setEnabled(true);
                } else {
                    btn_next1.setEnabled(false);
                }
                break;
            case R.id.btn_next1:
                // Reusing getIntent keeps the launching extras, such as add_camera_type, for the
                // Bluetooth screen.
                Intent intent = getIntent();
                intent.setClass(this, AddBluetoothActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_add_device_guide_tip4);
        // Registered in the shared stack; releaseResources removes this instance.
        AppState.activityStack.add(this);
        // Read before setupViews, since refreshGuide branches on cameraType during setup.
        cameraType = getIntent().getIntExtra("add_camera_type",
                EAddCameraType.TYPE_ALARM_HOST_2.ordinal());
        setupViews();
    }
}
