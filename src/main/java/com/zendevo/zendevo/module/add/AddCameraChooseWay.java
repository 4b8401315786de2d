package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.view.View;

import com.acculenz.acculenz.R;

/**
 * Screen to choose how a camera is added: over Wi-Fi or with a network cable. The next screen
 * gets this screen's extras (add_device_uid, add_camera_type) and its add_device_type.
 */
public class AddCameraChooseWay extends AddStepActivity {

    @Override
    public void initLayout() {
        showStep(R.string.title_add_camera_choose_way, R.string.add_w_choose_way_tip);
        button(R.id.btn_add_w_first, R.string.add_w_way_wifi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next(AddCameraWifiWayActivity.class, 2);
            }
        });
        button(R.id.btn_add_w_second, R.string.add_w_way_wired, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next(AddCameraWiredWayActivity.class, 4);
            }
        });
    }

    private void next(Class<?> screen, int addDeviceType) {
        Intent intent = new Intent(getIntent());
        intent.setClass(this, screen);
        intent.putExtra("add_device_type", addDeviceType);
        startActivity(intent);
    }
}
