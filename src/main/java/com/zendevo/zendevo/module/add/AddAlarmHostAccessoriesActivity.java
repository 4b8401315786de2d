/*
 * Adds a sensor or remote control to an alarm host that an earlier screen stored in the
 * application attributes, then lets the user name it. On start, it reads the host and fills the
 * name box and preset room chips for the accessory type in the intent. It then subscribes to the
 * host's MQTT messages, starts a 30-second timeout and queries the gateway mode. A child message
 * whose childDeviceId is not yet a known child of this host cancels the timeout and shows the
 * naming panel. The timeout or a failed query shows a failure dialog instead. Saving renames the
 * device on the server, writes the IoT name property and returns to the main screen.
 */
package com.zendevo.zendevo.module.add;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.iot.AlarmHostDevice;
import com.zendevo.zendevo.entity.iot.AudibleAlarmDevice;
import com.zendevo.zendevo.entity.iot.DoorSensorDevice;
import com.zendevo.zendevo.entity.iot.HumanBodySensorDevice;
import com.zendevo.zendevo.entity.iot.RemoteControlDevice;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;
import com.zendevo.zendevo.iot.mqtt.IotListener;
import com.zendevo.zendevo.iot.mqtt.IotManager;
import com.zendevo.zendevo.request.GateWayModeSearch;
import com.zendevo.zendevo.request.SetIotDevicePropertyRequest;
import com.zendevo.zendevo.request.UpdateDeviceName;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.RandomUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AddAlarmHostAccessoriesActivity extends BaseActivity {
  @BindView(R.id.navigate_title)
  TextView navigateTitle;
  @BindView(R.id.iv_add_anim)
  ImageView iv_add_anim;
  @BindView(R.id.tv_add_device_guide_tip)
  TextView tv_add_device_guide_tip;
  @BindView(R.id.ll_add_loading)
  View ll_add_loading;
  @BindView(R.id.ll_add_device_success)
  View ll_add_device_success;
  @BindView(R.id.et_device_name)
  EditText et_device_name;
  @BindView(R.id.fl_device_name)
  FlowLayout fl_device_name;

  private int cameraType;// 添加设备的类型
  /**
   * Cleared only for remote controls, whose image is set but never started as an animation.
   */
  private boolean playAnimation = true;
  /**
   * Created with the activity, so the timeout and the delayed return to the main screen run on
   * that thread's looper.
   */
  private Handler handler = new Handler();

  private AlarmHostDevice alarmHostDevice;
  private IotListener iotListener;

  /**
   * Runs 30 seconds after initViews unless it is removed first. That happens when a new child
   * arrives, when the gateway query fails, or in releaseResources.
   */
  private Runnable addTimeoutTask = new Runnable() {
    @Override
    public void run() {
      // 取消注册配网消息
      if (alarmHostDevice != null) {
        IvyTSLMode ivyTSLMode = alarmHostDevice.getIvyTSLMode();
        if (ivyTSLMode != null) {
          IotManager.getInstance().unsubscribe(ivyTSLMode.getProductId(), ivyTSLMode.getDeviceId());
        }
      }
      showAddFailedDialog();
    }
  };
  /**
   * Set from the first child message with an unknown ID; saveDeviceName sends this value in both
   * of its requests.
   */
  String childDeviceId = "";

  /**
   * 订阅报警主机的子设备关联消息
   */
  private void subscribeChildMessages() {
    // With no host or no TSL model, nothing is subscribed and only the timeout can end the wait.
    if (alarmHostDevice != null) {
      final IvyTSLMode ivyTSLMode = alarmHostDevice.getIvyTSLMode();
      if (ivyTSLMode != null) {
        //订阅设备消息
        IotManager.getInstance()
            .subscribe(ivyTSLMode.getProductId(), ivyTSLMode.getDeviceId());

        // Kept in a field so releaseResources can remove the listener from the shared IotManager.
        IotManager.getInstance().addListener(iotListener = new IotListener() {
          @Override public void onConnectionLost(Throwable t) {
          }

          @Override
          public void onMessageArrived(String topic, String message, int qos) {
            Logger.debug("AddAlarmHostAccessoriesActivity", "messageArrived topic:" + topic + " message:" + message + "qos:" + qos);
            if (!TextUtils.isEmpty(topic)) {
              // Only this host's children path counts. For example, with productId P and deviceId
              // D, a topic containing "/device/P/D/message/children/" passes, and messages for
              // other devices that reach the same listener are ignored.
              if (topic.contains("/device/" + ivyTSLMode.getProductId() + "/" + ivyTSLMode.getDeviceId() + "/message/children/")) {
                try {
                  JSONObject jsonObject = new JSONObject(message);
                  // isNull is true both for a missing key and for JSON null, so either kind of
                  // message is skipped.
                  if (!jsonObject.isNull("childDeviceId")){
                    String childId = jsonObject.getString("childDeviceId");
                    // An ID already paired with this host is a repeat report, not a new accessory,
                    // so the wait goes on.
                    if (getChildDeviceIds().contains(childId)) {
                      return;

                    }
                    //取消注册配网消息
                    IotManager.getInstance().unsubscribe(ivyTSLMode.getProductId(), ivyTSLMode.getDeviceId());
                    // Unsubscribing and cancelling the timeout stop further pairing messages and
                    // keep the failure dialog from appearing once the accessory is found.
                    handler.removeCallbacks(addTimeoutTask);
                    childDeviceId = childId;
                    // Swaps the waiting animation for the name entry panel.
                    ll_add_device_success.setVisibility(View.VISIBLE);
                    ll_add_loading.setVisibility(View.GONE);
                  }
                }catch (JSONException e){
                  // Malformed JSON is only printed, and the wait continues until the timeout.
                  e.printStackTrace();
                }
              }
            }
          }


          @Override public void onConnectSuccess(IMqttToken token) {
          }

          @Override public void onConnectFailure(IMqttToken token, Throwable t) {
          }
          @Override public void onDeliveryComplete(IMqttDeliveryToken token) {
          }
        });
      }
    }
  }

  /**
   * 发起网关模式查询，失败时提示添加失败
   */
  private void requestDeviceBinding(){
    // Without a host there is no device ID to query, so no request is sent.
    if (alarmHostDevice == null){
      return;
    }
    GateWayModeSearch gateWayModeSearch = new GateWayModeSearch(alarmHostDevice.getDeviceId());

    RequestManager.getInstance().addToQueue(RequestManager.createSimpleRequest(new RequestCallback() {
      // Success does nothing here; the outcome comes from the MQTT child message or the timeout.
      @Override public void onSuccess(Request request, Object result) {

      }

      @Override public void onFailure(Request request, int code, String desc) {
        // A failed query ends the wait early, but only while the host is still set.
        if (alarmHostDevice != null) {
          IvyTSLMode ivyTSLMode = alarmHostDevice.getIvyTSLMode();
          if (ivyTSLMode != null) {
            //取消注册配网消息
            IotManager.getInstance().unsubscribe(ivyTSLMode.getProductId(), ivyTSLMode.getDeviceId());
          }
          handler.removeCallbacks(addTimeoutTask);
          showAddFailedDialog();
        }
      }
    }, gateWayModeSearch).build());
  }

  /**
   * Collects the IDs of the human-body sensors, door sensors, audible alarms and remote controls
   * in AppState whose parent ID equals this host's device ID. For example, a door sensor whose
   * parentId equals the host's ID adds its own ID. This requires alarmHostDevice to be set.
   */
  private List<String> getChildDeviceIds(){
    ArrayList<String> deviceIds = new ArrayList<>();
    String parentDeviceId = alarmHostDevice.getDeviceId();
    List<HumanBodySensorDevice> humanBodySensorDevices = AppState.humanSensorDevices;
    for (HumanBodySensorDevice humanBodySensorDevice : humanBodySensorDevices) {
      // With the host ID on the left of equals, a child whose parent ID is null simply fails to
      // match.
      if (parentDeviceId.equals(humanBodySensorDevice.getParentId())){
        deviceIds.add(humanBodySensorDevice.getDeviceId());
      }
    }
    List<DoorSensorDevice> doorSensorDevices = AppState.doorSensorDevices;
    for (DoorSensorDevice doorSensorDevice : doorSensorDevices) {
      if (parentDeviceId.equals(doorSensorDevice.getParentId())){
        deviceIds.add(doorSensorDevice.getDeviceId());
      }
    }
    List<AudibleAlarmDevice> audibleAlarmDevices = AppState.audibleAlarmDevices;
    for (AudibleAlarmDevice audibleAlarmDevice : audibleAlarmDevices) {
      if (parentDeviceId.equals(audibleAlarmDevice.getParentId())){
        deviceIds.add(audibleAlarmDevice.getDeviceId());
      }
    }
    List<RemoteControlDevice> remoteControlDevices = AppState.remoteControlDevices;
    for (RemoteControlDevice remoteControlDevice : remoteControlDevices) {
      if (parentDeviceId.equals(remoteControlDevice.getParentId())){
        deviceIds.add(remoteControlDevice.getDeviceId());
      }
    }
    return deviceIds;
  }

  @Override
  public void initLayout() {
    // Reads the host that the bind screen stored under this key before it started this activity.
    alarmHostDevice = (AlarmHostDevice) ZendevoApplication.getInstance().getAttribute("extra_alarmhost_entity", false);
    // Added to the shared stack here and removed in releaseResources.
    AppState.activityStack.add(this);
    setContentView(R.layout.activity_add_alarm_host_accessories);
    // Must follow setContentView, so that the views being bound already exist.
    ButterKnife.bind(this);

    initViews();
  }

  private void initViews() {
    // Falls back to the doorbell ordinal when the caller passed no type. That type matches none of
    // the branches below, which leaves the name box empty and shows no chips.
    cameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
    navigateTitle.setText(R.string.add_device);

    // Each accessory type gets its own default name and trigger image.
    if (cameraType == EAddCameraType.TYPE_DOOR_SENSOR.ordinal()) {
      et_device_name.setText(R.string.s_add_door_sensor);
      iv_add_anim.setImageResource(R.drawable.add_door_sensor_trigger_anim);
    } else if (cameraType == EAddCameraType.TYPE_REMOTE_CONTROL.ordinal()) {
      playAnimation = false;
      et_device_name.setText(R.string.s_add_remote_control);
      iv_add_anim.setImageResource(R.drawable.remote_control_sensor_trigger);
    } else if (cameraType == EAddCameraType.TYPE_HUMAN_BODY_SENSOR.ordinal()) {
      iv_add_anim.setImageResource(R.drawable.add_human_body_sensor_trigger_anim);
      et_device_name.setText(R.string.s_add_human_body_sensor);
    }

    // Preset location labels shown as chips: a door sensor gets six, a remote control four and a
    // human-body sensor five.
    List<String> list = new ArrayList<String>();
    if (cameraType == EAddCameraType.TYPE_DOOR_SENSOR.ordinal()) {
      list.add(getString(R.string.s_living_room));
      list.add(getString(R.string.s_doorway));
      list.add(getString(R.string.front_door));
      list.add(getString(R.string.back_door));
      list.add(getString(R.string.s_kitchen));
      list.add(getString(R.string.s_bed_room));
    } else if (cameraType == EAddCameraType.TYPE_REMOTE_CONTROL.ordinal()) {

      list.add(getString(R.string.s_living_room));
      list.add(getString(R.string.s_sofa));
      list.add(getString(R.string.s_table));
      list.add(getString(R.string.s_cabinet));
    } else if (cameraType == EAddCameraType.TYPE_HUMAN_BODY_SENSOR.ordinal()) {

      list.add(getString(R.string.front_door));
      list.add(getString(R.string.back_door));
      list.add(getString(R.string.s_toilet));
      list.add(getString(R.string.s_stairs));
      list.add(getString(R.string.s_bed_room));
    }


    fl_device_name.setItems(list);
    // Picking a chip copies its text into the name box and replaces whatever was typed.
    fl_device_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
      @Override public void onCheckChanged(View childView, int checkedPosition) {
        et_device_name.setText(((CheckBox) (childView)).getText());
      }
    });

    if (playAnimation) {
      // Start is posted 10 ms later through the view's queue; the cast requires the image set
      // above to be an AnimationDrawable.
      iv_add_anim.postDelayed(new Runnable() {
        @Override
        public void run() {
          AnimationDrawable animationDrawable = (AnimationDrawable) iv_add_anim.getDrawable();
          if (animationDrawable != null) {
            animationDrawable.start();
          }
        }
      }, 10);
    }

    // Subscribing before the query means the listener is already in place when a child message
    // arrives soon after.
    subscribeChildMessages();
    // 1000 * 30 ms gives the accessory 30 seconds to report before the failure dialog appears.
    handler.postDelayed(addTimeoutTask, 1000 * 30);
    // 查询设备关联情况
    requestDeviceBinding();
  }

  @OnClick(value = { R.id.btn_navigate_left, R.id.btn_add_device_name_commit})
  public void onViewClicked(View view) {
    // Both buttons reach this method through the binder, and the view ID picks the action.
    switch (view.getId()) {
    case R.id.btn_navigate_left:
      finish();
      break;
    case R.id.btn_add_device_name_commit:
      saveDeviceName();
      break;
    default:
      break;
    }
  }

  @Override
  protected void releaseResources() {
    // Stops a pending timeout from opening a dialog after the screen is gone. The unsubscribe and
    // listener removal mirror what subscribeChildMessages set up.
    handler.removeCallbacks(addTimeoutTask);
    if (alarmHostDevice != null) {
      IvyTSLMode ivyTSLMode = alarmHostDevice.getIvyTSLMode();
      if (ivyTSLMode != null) {
        IotManager.getInstance().unsubscribe(ivyTSLMode.getProductId(), ivyTSLMode.getDeviceId());
      }
    }
    if (iotListener != null) {
      IotManager.getInstance().removeListener(iotListener);
      iotListener = null;
    }
    AppState.activityStack.remove(this);
  }

  /**
   * An empty box falls back to the type's default name; for example, an empty box for a remote
   * control sends the remote-control string, while a doorbell type keeps the empty name.
   */
  private void saveDeviceName() {
    String deviceName = et_device_name.getText().toString();
    if (TextUtils.isEmpty(deviceName)) {
      if (cameraType == EAddCameraType.TYPE_DOOR_SENSOR.ordinal()) {
        deviceName = getString(R.string.s_add_door_sensor);
      } else if (cameraType == EAddCameraType.TYPE_REMOTE_CONTROL.ordinal()) {
        deviceName = getString(R.string.s_add_remote_control);
      } else if (cameraType == EAddCameraType.TYPE_HUMAN_BODY_SENSOR.ordinal()) {
        deviceName = getString(R.string.s_add_human_body_sensor);
      }
    }

    // Keeps the user from submitting again while requests run; both callbacks call
    // updateLoadingMessage with an empty string.
    showBlockingLoadingDialog();

    // The IoT property gets the name converted by RandomUtils.toUnicode16, while the server rename
    // gets the raw string.
    final String unicode16_deviceName = RandomUtils.toUnicode16(deviceName);

    UpdateDeviceName updateDeviceName = new UpdateDeviceName(deviceName, childDeviceId);
    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
      @Override public void onSuccess(Request request, Object result) {
        Logger.debug("AddAlarmHostAccessoriesActivity", "UpdateDeviceNameEntity AddAlarmHostAccessoriesActivity unicode16_deviceName:" + unicode16_deviceName);
        // Sent only after the server rename succeeds, so the property is never written for a name
        // the server rejected; its result is not handled, since the callback is null.
        SetIotDevicePropertyRequest setIotDevicePropertyRequest = new SetIotDevicePropertyRequest(childDeviceId, "dp_sensor_name", unicode16_deviceName);
        //保存上行字段
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequestWithMethod(2,null,setIotDevicePropertyRequest).build());

        // 回退到主界面
        handler.postDelayed(new Runnable() {
          // Runs four seconds after a successful rename, then closes the add flow and opens
          // MainActivity.
          @Override
          public void run() {
            updateLoadingMessage("");
            CommonUtils.finishActivitiesN();
            ActivityNavigator.startActivity(AddAlarmHostAccessoriesActivity.this, MainActivity.class, true);
          }
        }, 1000 * 4);
      }

      @Override public void onFailure(Request request, int code, String desc) {
        updateLoadingMessage("");
        // Code 20216 gets its own message, and any other code shows the generic rename-failed
        // text. Either message needs menuPopup and includeLayout, otherwise nothing is shown.
        if (code == 20216) {
          if (menuPopup != null && includeLayout != null) {
            includeLayout.setVisibility(View.VISIBLE);
            menuPopup.showMessage(includeLayout, R.string.camera_alexa_modification_failed);
          }
        } else {
          if (menuPopup != null && includeLayout != null) {
            includeLayout.setVisibility(View.VISIBLE);
            menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
          }
        }
      }
    }, updateDeviceName).build());
  }

  private void showAddFailedDialog() {
    // The dialog cannot be cancelled, so back cannot dismiss it; OK dismisses it and also finishes
    // the activity.
    final Dialog mDialog = new Dialog(this, R.style.myDialog);
    mDialog.setCancelable(false);
    mDialog.setContentView(R.layout.common_confirm_dialog);
    mDialog.show();
    TextView btn_cancel = mDialog.findViewById(R.id.delete_cancel);
    // With the cancel button hidden, the dialog works as a one-button alert.
    btn_cancel.setVisibility(View.GONE);// 隐藏取消按钮
    TextView btn_ok = (TextView) mDialog.findViewById(R.id.delete_ok);
    TextView tv_delete_title = (TextView) mDialog.findViewById(R.id.tv_delete_title);
    btn_ok.setText(R.string.s_ok);
    btn_ok.setBackgroundResource(R.drawable.shape_dialog_button_both_bg);
    tv_delete_title.setText(R.string.s_add_failed);
    btn_ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mDialog.dismiss();
        finish();
      }
    });
  }
}
