/*
 * Lists the alarm hosts held in AppState so the user can pick one to add an accessory to. Tapping
 * an online host stores it under the attribute key that the add screen reads, then opens that
 * screen with this activity's own intent. Tapping an offline host only shows a toast. Refresh
 * rebuilds the list from the same in-memory data, and the add-host button opens the device type
 * chooser.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.iot.AlarmHostDevice;
import com.zendevo.zendevo.module.add.adapter.AlarmHostAdapter;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

public class AddAlarmHostAccessoriesBindActivity extends BaseActivity {
  @BindView(R.id.navigate_title)
  TextView mNavigateTitle;
  @BindView(R.id.ly_devices_list)
  View ly_devices_list;
  @BindView(R.id.lv_device)
  ListView lv_device;
  @BindView(R.id.ly_no_devices)
  View ly_no_devices;
  @BindView(R.id.btn_navigate_refresh)
  View btn_navigate_refresh;

  @Override
  public void initLayout() {
    // Added to the shared stack here and removed in releaseResources.
    AppState.activityStack.add(this);
    setContentView(R.layout.activity_add_alarm_host_accessories_bind);
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {
    mNavigateTitle.setText(R.string.add_device);
    loadDeviceList();
  }

  @OnClick({R.id.btn_navigate_left, R.id.btn_navigate_refresh, R.id.add_alarm_host})
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.btn_navigate_left:
      finish();
      break;
    case R.id.btn_navigate_refresh:
      loadDeviceList();
      break;
    case R.id.add_alarm_host:
      CommonUtils.finishActivitiesN();
      ActivityNavigator.startActivity(this, AddDeviceChooseActivity.class, true);
      break;
    default:
      break;
    }
  }

  @Override
  protected void releaseResources() {
    AppState.activityStack.remove(this);
  }

  private void loadDeviceList() {
    // An empty host list shows the no-devices view instead of the list.
    if (AppState.alarmHostDevices.size() > 0) {
      ly_no_devices.setVisibility(View.GONE);
      ly_devices_list.setVisibility(View.VISIBLE);
      // A new adapter on each call lets refresh pick up changes to AppState.alarmHostDevices.
      AlarmHostAdapter alarmHostAdapter = new AlarmHostAdapter(this, AppState.alarmHostDevices);
      lv_device.setAdapter(alarmHostAdapter);
      lv_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The position indexes the list the adapter was built from, so it matches the tapped row
          // only while that list is unchanged since the last load.
          AlarmHostDevice alarmHostDevice = AppState.alarmHostDevices.get(position);
          if (alarmHostDevice.isIOTonline()) {
            // Reusing getIntent carries this screen's extras forward, so add_camera_type, which
            // the next screen reads, must already be in this screen's intent.
            Intent intent = getIntent();
            // The host is passed through application attributes, not the intent; the next screen
            // reads it with the same key.
            ZendevoApplication.getInstance().putAttribute("extra_alarmhost_entity", alarmHostDevice);
            intent.setClass(AddAlarmHostAccessoriesBindActivity.this, AddAlarmHostAccessoriesActivity.class);
            startActivity(intent);
          } else {
            ToastUtil.show(getString(R.string.s_device_connection_failed_try_again));
          }
        }
      });
    } else {
      // Hides the list container whenever the no-devices view is shown.
      ly_no_devices.setVisibility(View.VISIBLE);
      ly_devices_list.setVisibility(View.GONE);
    }

  }
}
