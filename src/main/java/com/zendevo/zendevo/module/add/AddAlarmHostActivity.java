/*
 * Shows a device-type menu for alarm hosts and their accessories and starts the next setup screen
 * for the chosen item. initLayout inflates the layout, binds views through ButterKnife and sets
 * the title, and releaseResources undoes the activity-stack registration made there. Every menu
 * tap lands in onClick. It packs the chosen type into an extras map under add_camera_type, then
 * sends the three host rows to AddDeviceGuideTip1Activity and the three accessory rows to
 * AddAlarmHostAccessoriesBindActivity.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.util.ActivityNavigator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AddAlarmHostActivity extends BaseAddActivity {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @Override
    public void initLayout() {
        // Registered in the shared AppState.activityStack here and removed in releaseResources, so
        // the two calls must stay paired.
        AppState.activityStack.add(this);
        setContentView(R.layout.activity_add_alarm_host);
        // Must follow setContentView because the required views are looked up in the content view.
        // Binding any earlier throws for the missing title view.
        ButterKnife.bind(this);
        // Runs after binding because mNavigateTitle stays null until ButterKnife.bind fills it.
        initTitle();
    }

    @Override
    protected void releaseResources(){
        AppState.activityStack.remove(this);
    }

    private void initTitle() {
        mNavigateTitle.setText(R.string.add_device);
    }

    @OnClick({R.id.btn_navigate_left, R.id.ly_add_alarm_host1, R.id.ly_add_alarm_host2, R.id.ly_add_alarm_host3
            , R.id.ly_add_door_sensor, R.id.ly_add_remote_control, R.id.ly_add_human_body_sensor})
    public void onClick(View view) {
        // A fresh map is built for each click, so a type put by an earlier tap never reaches this
        // launch.
        Map<String, Serializable> data = new HashMap<>();
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                //返回按钮
                finish();
                break;
            case R.id.ly_add_alarm_host1:
                // The type travels as its ordinal, an int, so the receiving screen must map it
                // back using the same EAddCameraType ordering. Reordering the enum constants
                // changes which type arrives.
                data.put("add_camera_type", EAddCameraType.TYPE_ALARM_HOST_1.ordinal());
                ActivityNavigator.startActivityWithExtras(AddAlarmHostActivity.this, AddDeviceGuideTip1Activity.class, false, data);
                break;
            case R.id.ly_add_alarm_host2:
                data.put("add_camera_type", EAddCameraType.TYPE_ALARM_HOST_2.ordinal());
                ActivityNavigator.startActivityWithExtras(AddAlarmHostActivity.this, AddDeviceGuideTip1Activity.class, false, data);
                break;
            case R.id.ly_add_alarm_host3:
                data.put("add_camera_type", EAddCameraType.TYPE_ALARM_HOST_3.ordinal());
                ActivityNavigator.startActivityWithExtras(AddAlarmHostActivity.this, AddDeviceGuideTip1Activity.class, false, data);
                break;
            case R.id.ly_add_door_sensor:
                //智能门磁消息绑定指导页面
                data.put("add_camera_type", EAddCameraType.TYPE_DOOR_SENSOR.ordinal());
                ActivityNavigator.startActivityWithExtras(AddAlarmHostActivity.this, AddAlarmHostAccessoriesBindActivity.class, false, data);
                break;
            case R.id.ly_add_remote_control:
                //智能遥控消息绑定指导页面
                data.put("add_camera_type", EAddCameraType.TYPE_REMOTE_CONTROL.ordinal());
                ActivityNavigator.startActivityWithExtras(AddAlarmHostActivity.this, AddAlarmHostAccessoriesBindActivity.class, false, data);
                break;
            case R.id.ly_add_human_body_sensor:
                //智能人体感应器消息绑定指导页面
                data.put("add_camera_type", EAddCameraType.TYPE_HUMAN_BODY_SENSOR.ordinal());
                ActivityNavigator.startActivityWithExtras(AddAlarmHostActivity.this, AddAlarmHostAccessoriesBindActivity.class, false, data);
                break;
            // Any id not handled above leaves the screen unchanged, and the map is simply
            // discarded.
            default:
                break;
        }
    }

}
