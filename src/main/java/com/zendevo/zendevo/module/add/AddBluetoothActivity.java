package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.view.View;

import com.acculenz.acculenz.R;

/**
 * The camera takes its Wi-Fi over Bluetooth: the user keeps the phone near the powered camera,
 * then the add screen (AddCameraControl, with this screen's extras) waits for the camera to come
 * online and adds it.
 */
public class AddBluetoothActivity extends AddStepActivity {

    @Override
    public void initLayout() {
        showStep(R.string.title_add_bluetooth_activity, R.string.add_w_bluetooth_tip);
        button(R.id.btn_add_w_first, R.string.add_w_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getIntent());
                intent.setClass(AddBluetoothActivity.this, AddCameraControl.class);
                startActivity(intent);
            }
        });
    }
}
