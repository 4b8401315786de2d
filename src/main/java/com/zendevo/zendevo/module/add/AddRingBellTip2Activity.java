package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.view.View;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.EAddCameraType;

/**
 * The chime (iot_device_ivid) is not on the local network: power it and give it the Wi-Fi
 * (AddCameraWifiConfig as a chime, then its sound wave), after which it is added.
 */
public class AddRingBellTip2Activity extends AddStepActivity {

    @Override
    public void initLayout() {
        showStep(R.string.title_add_ring_bell_tip2_activity, R.string.add_w_chime_power_tip);
        button(R.id.btn_add_w_first, R.string.add_w_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getIntent());
                intent.setClass(AddRingBellTip2Activity.this, AddCameraWifiConfig.class);
                intent.putExtra("add_camera_type", EAddCameraType.TYPE_RINGBELL.ordinal());
                intent.putExtra("add_device_type", 2);
                startActivity(intent);
            }
        });
    }
}
