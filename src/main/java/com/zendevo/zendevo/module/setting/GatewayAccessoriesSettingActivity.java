/*
 * Lists the sensors attached to a gateway and opens either the detail screen for one sensor or a
 * capture screen to add a new one. The gateway is read from an application-wide attribute, and the
 * same store passes the gateway and the tapped sensor on to the next screen. The list is rebuilt
 * in onResume from the gateway's sensors. Because of that, changes the detail screen makes to the
 * shared gateway object, such as a removed sensor or a new name, appear when the user comes back.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GatewaySensor;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.lanrotro.DeviceCaptureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class GatewayAccessoriesSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;           // 标题栏title
    @BindView(R.id.ly_comment_right)
    RelativeLayout ly_comment_right;//添加按钮
    @BindView(R.id.tv_sub_device_num)
    TextView tvSubDeviceNum;
    @BindView(R.id.ll_accessories_setting_container)
    LinearLayout ll_accessories_setting_container; //容器


    private Gateway gateway; //传进来的网关

    private void initViews() {
        ButterKnife.bind(this);

        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);

        mNavigateTitle.setText(getString(R.string.gateway_accessories_settings));
        //设置主题
        ly_comment_right.setVisibility(View.VISIBLE);


        // Uses the light add icon when themeStyle is 0 and the dark one for any other value, and
        // sets it on the button's first child.
        ly_comment_right.getChildAt(0).setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.a_sel_mycameras_btn_addcam_light :
                R.drawable.a_sel_mycameras_btn_addcam_dark);
    }


    //系统传感器类型
    private int[] bgAttrs = {
            R.attr.smart_create_remote_controller_bg,
            R.attr.smart_create_remote_controller_bg,
            R.attr.smart_create_gas_detector_bg,
            R.attr.smart_create_sos_button_bg,
            R.attr.smart_create_door_detector_bg,
            R.attr.smart_create_smoke_detector_bg,
            R.attr.smart_create_leakage_detector_bg,
            R.attr.smart_create_remote_controller_bg,
            R.attr.smart_create_infrared_detector_bg,
            R.attr.smart_create_remote_controller_bg,
            R.attr.smart_create_medical_button_bg,
    };


    /**
     * 展示配件的类型
     */
    private void showSubDevices(ArrayList<GatewaySensor> gateway_subDevices) {
        // The container is cleared first, so each resume replaces the rows instead of adding a
        // second copy.
        ll_accessories_setting_container.removeAllViews();

        if (null != gateway_subDevices) {
            //配件的icon数据
            TypedArray typd_bg = obtainStyledAttributes(bgAttrs);
            for (final GatewaySensor sensor : gateway_subDevices) {
                // The row is inflated with the container as parent for its layout params but is
                // not attached, so the addView below adds it exactly once.
                View view = getLayoutInflater().inflate(R.layout.item_gw_sub_device_setting,
                        ll_accessories_setting_container, false);
                ImageView iv_gw_sub_device_icon = (ImageView) view.findViewById(R.id.iv_gw_sub_device_icon);
                TextView tv_gw_sub_device_name = (TextView) view.findViewById(R.id.tv_gw_sub_device_name);
                // Device types start at 1, so type 5 reads index 4, the door detector icon; the 11
                // entries cover types 1 through 11.
                iv_gw_sub_device_icon.setImageDrawable(typd_bg.getDrawable(sensor.getDeviceType() - 1));
                tv_gw_sub_device_name.setText(sensor.getDeviceName());
                ll_accessories_setting_container.addView(view);

                //每个配件的具体详情


                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入编辑配件的详细页面
                        Intent intent = new Intent(GatewayAccessoriesSettingActivity.this, GatewayAccessoriesDetailActivity.class);
                        // Both attributes are set on each tap, just before launch, so the detail
                        // screen reads the sensor tapped last.
                        ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
                        ZendevoApplication.getInstance().putAttribute("extra_accessories_entity", sensor);
                        startActivity(intent);

                    }
                });
            }

            // The label is the prefix string followed by the list size, for example the prefix and
            // then 3 for three sensors; with a null list the label is left unchanged.
            tvSubDeviceNum.setText(String.format("%s%d", getString(R.string.gateway_sub_device), gateway_subDevices.size()));

            // The typed array is recycled only after the loop, once every icon has been read.
            typd_bg.recycle();


        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_gateway_accessories_setting);
        initViews();
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ly_comment_right:
                //添加新的配件
                HashMap<String, Serializable> extra = new HashMap<>();
                extra.put("extra_gateway_ivid", gateway.getIvid());
                // The capture type is passed as its ordinal int, so the receiving screen must map
                // it back using the same enum order.
                extra.put("capture_type", ECaptureType.CAPTURE_GATEWAY_ACCESSORIES_IMEI.ordinal());
                ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
                ActivityNavigator.navigate(this, DeviceCaptureActivity.class, false, extra);
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs each time the user returns to this screen, rebuilding the list after a rename,
        // delete or add made elsewhere.
        showSubDevices(gateway.getSensors());
    }
}
