/*
 * Shows the device reset screen, titled with the reset-device string, and lets the user leave it.
 * Back and retry both just finish this activity, while cancel calls CommonUtils.finishActivitiesN.
 * The activity adds itself to AppState.activityStack when its layout is set up and removes itself
 * in releaseResources.
 */
package com.zendevo.zendevo.module.add.hotspot;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.util.CommonUtils;

public class HotSpotDeviceReset extends BaseAddActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_hot_spot_retry, R.id.btn_hot_spot_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            // Retry has no action of its own here; it finishes exactly like the back button.
            case R.id.btn_hot_spot_retry:
                finish();
                break;
            case R.id.btn_hot_spot_cancel:
                CommonUtils.finishActivitiesN();
                break;
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.hot_spot_device_reset_view);
        ButterKnife.bind(this);
        setNavigateTitle();
        AppState.activityStack.add(this);
    }

    private void setNavigateTitle() {
        navigate_title.setText(R.string.camera_advanced_setting_view_reset_device);
    }
}
