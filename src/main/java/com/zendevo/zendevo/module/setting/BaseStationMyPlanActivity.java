package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.view.View;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.CloudServiceInfo;
import com.zendevo.zendevo.module.pay.BSCameraManageActivity;
import com.zendevo.zendevo.module.pay.BaseStationProductActivity;

/**
 * The cloud plan of the base station that BaseStationSettingActivity put under "payment_station":
 * its cloud service state, and the ways to the station's plans (BaseStationProductActivity) and to
 * the cameras the plan covers (BSCameraManageActivity), which read the same attribute.
 */
public class BaseStationMyPlanActivity extends BaseActivity {
    private BaseStation station;

    @Override
    public void initLayout() {
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("payment_station", false);
        SettingRows rows = new SettingRows(this, R.string.base_station_my_plan_title);
        CloudServiceInfo info = station == null ? null : station.getCloudServiceInfo();
        rows.label(info != null && info.isEnable == 1 ? getString(R.string.setting_station_plan_channels,
                Integer.bitCount(info.channelSvrEnableBits)) : getString(R.string.free_cloud_service_introduce));
        rows.button(R.string.cloud_service_view_plans, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(BaseStationProductActivity.class);
            }
        });
        rows.button(R.string.my_plan_camera_manage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(BSCameraManageActivity.class);
            }
        });
    }

    /** The plan screens take the station from the attribute (the product screen removes it). */
    private void open(Class<?> screen) {
        if (station == null) {
            return;
        }
        ZendevoApplication.getInstance().putAttribute("payment_station", station);
        startActivity(new Intent(this, screen));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected void releaseResources() {
    }
}
