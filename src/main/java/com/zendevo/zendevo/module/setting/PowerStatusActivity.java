/*
 * Power status screen that asks the current camera for its battery state and its external power
 * type and shows each one as text. initLayout binds the views, registers the activity in
 * AppState.activityStack (releaseResources removes it), reads the camera from an application-wide
 * attribute, creates the command sender and then sends both requests. Each response is read by
 * taking the text between a pair of XML tags and parsing it as an integer. A missing tag, a
 * non-numeric value or an unlisted code leaves the text view unchanged.
 */
package com.zendevo.zendevo.module.setting;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Camera;

public  class PowerStatusActivity extends BaseActivity {
    /**
     * 电池状态
     */
    @BindView(R.id.battery_status)
    TextView batteryStatus;
    /**
     * 外部电源状态
     */
    @BindView(R.id.external_power_status)
    TextView externalPowerStatus;
    /**
     * 标题
     */
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    /**
     * Created in initLayout before initPage runs, and shared by both requests.
     */
    EllaRaMethodImpl commander;
    private Camera camera;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_power_status);
        ButterKnife.bind(this);
        // Paired with the removal in releaseResources.
        AppState.activityStack.add(this);
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        commander=new EllaRaMethodImpl();
        initPage();
    }

    private void initPage() {
        navigateTitle.setText(R.string.power_status);
        getBatteryState();
        getPowerType();
    }

    @OnClick(R.id.btn_navigate_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    /**
     * 获取电池电源状态
     */
    public void getBatteryState() {
        // Without a current camera, no request is sent and the status text stays as the layout
        // sets it.
        if (camera == null) {
            return;
        }
        showBlockingLoadingDialog();
        // Success, timeout and failure each make the same updateLoadingMessage("") call, so every
        // outcome answers the loading dialog shown just above.
        commander.setDeviceString(camera, "cmd=getBatteryPowerState", new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                updateLoadingMessage("");

                String xml=result.toString();
                Logger.info("","getBatteryPowerState"+xml);
                int status = -1;
                try {
                    if (xml.contains("<BatteryState>") && xml.contains("</BatteryState>")) {
                        // 14 is the length of "<BatteryState>", so the substring starts just after
                        // the opening tag. For example, "<BatteryState>1</BatteryState>" yields 1.
                        // A parse error is caught and leaves status at -1.
                        status = Integer.parseInt(xml.substring(xml.indexOf("<BatteryState>") + 14, xml.indexOf("</BatteryState>")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only codes 0 and 1 change the text; -1 and any other value leave it as it is.
                if (status == 0) {
                    // 电池状态正常
                    batteryStatus.setText(R.string.normal);
                } else if (status == 1) {
                    // 低电压
                    batteryStatus.setText(R.string.low_voltage);
                }
            }

            @Override
            public void onTimeout() {
                updateLoadingMessage("");
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                updateLoadingMessage("");
            }
        });
    }

    /**
     * 获取外部电源状态
     */
    public void getPowerType() {
        if (camera == null) {
            return;
        }
        showBlockingLoadingDialog();
        commander.setDeviceString(camera, "cmd=getDoorBellPowerType", new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                updateLoadingMessage("");

                String xml=result.toString();
                Logger.info("","PowerType"+xml);

                int type = -1;
                try {
                    if (xml.contains("<PowerType>") && xml.contains("</PowerType>")) {
                        // 11 is the length of "<PowerType>". For example,
                        // "<PowerType>2</PowerType>" yields 2 and shows the Type-C text, while a
                        // value that will not parse leaves type at -1.
                        type = Integer.parseInt(xml.substring(xml.indexOf("<PowerType>") + 11, xml.indexOf("</PowerType>")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Codes 0 to 3 each map to one text; -1 and any other value leave the view
                // unchanged.
                if (type == 0) {
                    // 电源状态 交流电
                    externalPowerStatus.setText(R.string.ac_power);
                } else if (type == 1) {
                    // 直流电
                    externalPowerStatus.setText(R.string.dc_power);
                } else if (type == 2) {
                    //type-c
                    externalPowerStatus.setText(R.string.type_c_ower);
                } else if (type == 3) {
                    //电源异常
                    externalPowerStatus.setText(R.string.abnormal_power_supply);
                }
            }

            @Override
            public void onTimeout() {
                updateLoadingMessage("");
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                updateLoadingMessage("");
            }
        });
    }

}
