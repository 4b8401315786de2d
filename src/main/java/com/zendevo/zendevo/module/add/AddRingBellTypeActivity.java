/*
 * Offers two ways of adding a chime: the scan screen, or the Wi-Fi setup screen started in chime
 * mode.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;

import com.acculenz.acculenz.R;
import com.lanrotro.DeviceCaptureActivity;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.util.ActivityNavigator;

import java.io.Serializable;
import java.util.HashMap;

/**
 * How the chime is added: by the code on it (scan), or over Wi-Fi (AddCameraWifiConfig as a
 * chime, then its sound wave and its name).
 */
public class AddRingBellTypeActivity extends AddStepActivity {

    @Override
    public void initLayout() {
        showStep(R.string.title_add_ring_bell_type_activity, R.string.add_w_chime_type_tip);
        button(R.id.btn_add_w_first, R.string.add_w_chime_by_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(AddRingBellTypeActivity.this, DeviceCaptureActivity.class, false);
            }
        });
        button(R.id.btn_add_w_second, R.string.add_w_chime_by_wifi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These two values match what AddRingBellTip2Activity puts on its intent for the
                // same screen, so AddCameraWifiConfig sees a chime either way; 2 is also the
                // add_device_type that AddCameraChooseWay gives its Wi-Fi way.
                HashMap<String, Serializable> params = new HashMap<>();
                params.put("add_camera_type", EAddCameraType.TYPE_RINGBELL.ordinal());
                params.put("add_device_type", 2);
                ActivityNavigator.startActivityWithParams(AddRingBellTypeActivity.this, AddCameraWifiConfig.class, false, params);
            }
        });
    }
}
