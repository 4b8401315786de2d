/*
 * Displays a debug screen with a fixed title and version label and a text dump of every camera in
 * AppState.cameraList. The dump is built once, when initLayout runs initViews, and is not
 * refreshed afterwards. Back closes the screen with finish.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

public class DeveloperDebugActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_debug_info)
    TextView tv_debug_info;

    private void initViews() {
        navigate_title.setText("开发者调试页面");
        tv_version.setText("V1.4.5_48");
        showDebugInfo();
    }

    /**
     * Each camera adds a dashed separator, then its name, user name and password, then the results
     * of getPushConfigInfo and getZendevoRtmpInfo, each under its own label. A label is always
     * written, but the matching toString follows only when that object is non-null. With an empty
     * camera list the view shows no text.
     */
    private void showDebugInfo() {
        StringBuffer builder = new StringBuffer();
        for (Camera device : AppState.cameraList) {
            builder.append("\n");
            builder.append("----------------------------------------");
            builder.append("\n");
            builder.append("设备名称：");
            builder.append(device.getDeviceName());
            builder.append("\n");
            builder.append("用户名：");
            builder.append(device.getUsername());
            builder.append("\n");
            builder.append("密码：");
            builder.append(device.getPassword());
            builder.append("\n");
            builder.append("富媒体配置信息：");
            builder.append("\n");
            if (device.getPushConfigInfo() != null) {
                builder.append(device.getPushConfigInfo().toString());
                builder.append("\n");
            }
            builder.append("云存储配置信息：");
            builder.append("\n");
            if (device.getZendevoRtmpInfo() != null) {
                builder.append(device.getZendevoRtmpInfo().toString());
                builder.append("\n");
            }

        }
        tv_debug_info.setText(builder.toString());
    }


    @Override
    public void initLayout() {
        setContentView(R.layout.developer_debug_view);
        // Binding follows setContentView and precedes initViews, which reads the bound fields.
        ButterKnife.bind(this);
        initViews();
    }


    @Override
    protected void releaseResources() {

    }


    @OnClick({R.id.btn_navigate_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;


        }
    }
}
