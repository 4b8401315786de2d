/*
 * Reads the UID from add_device_uid and offers three kinds of device. Each button passes the UID
 * on in the form its next screen reads: intent extras for a camera or a base station, and an
 * application attribute for an NVR.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A 20-character UID does not tell the kind of device: the user picks it, and the UID goes on to
 * that kind's add screen as the scan would send it.
 */
public class AddSelectDeviceTypeActivity extends AddStepActivity {

    private String uid;

    @Override
    public void initLayout() {
        uid = getIntent().getStringExtra("add_device_uid");
        showStep(R.string.title_add_select_device_type_activity, R.string.add_w_select_type_tip);
        button(R.id.btn_add_w_first, R.string.add_w_type_camera, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Serializable> params = new HashMap<>();
                params.put("add_device_uid", uid);
                // The camera type is derived from the UID itself and sent as its enum ordinal.
                params.put("add_camera_type", CommonUtils.getAddCameraType(uid).ordinal());
                // AddCameraChooseWay copies these extras forward but overwrites add_device_type
                // with 2 or 4, so this 1 is seen only by the choose-way screen.
                params.put("add_device_type", 1);
                ActivityNavigator.openActivityWithExtras(AddSelectDeviceTypeActivity.this, AddCameraChooseWay.class, false, params);
            }
        });
        button(R.id.btn_add_w_second, R.string.add_w_type_nvr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NVR nvr = new NVR();
                nvr.setUid(uid);
                nvr.setAddNvrType(3);
                // AddNVRpowerTipActivity reads this attribute in initLayout, so it is set before
                // that screen is opened.
                ZendevoApplication.getInstance().putAttribute("add_nvr_type_method_info", nvr);
                ActivityNavigator.openActivity(AddSelectDeviceTypeActivity.this, AddNVRpowerTipActivity.class, false);
            }
        });
        button(R.id.btn_add_w_third, R.string.add_w_type_station, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Serializable> params = new HashMap<>();
                // AddStationControl reads the UID under uid_result, not add_device_uid.
                params.put("uid_result", uid);
                params.put("addStationType", 3);
                ActivityNavigator.openActivityWithExtras(AddSelectDeviceTypeActivity.this, AddStationControl.class, false, params);
            }
        });
    }
}
