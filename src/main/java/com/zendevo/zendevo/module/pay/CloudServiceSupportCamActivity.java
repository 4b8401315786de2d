/*
 * Shows a cloud-service detail screen with a title, a hidden right button and a shop-now button.
 * ButterKnife binds the views in initLayout, and both buttons reach onClick through the generated
 * binder. Back finishes the activity. Shop-now opens the company website URL in ThirdWebActivity,
 * passed as the redirectUrl extra. The activity adds itself to the shared activity stack, skipping
 * the add if it is already there, and removes itself in releaseResources.
 */
package com.zendevo.zendevo.module.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CloudServiceSupportCamActivity extends BaseActivity {
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_shop_now)
    Button btn_shop_now;

    /**
     * Sets the detail title and hides the right button. It needs ButterKnife.bind to have run
     * first, because both views are bound fields.
     */
    private void showDetailTitle() {
        navigate_title.setText(R.string.cloud_service_detail_title);
        btn_navigate_right.setVisibility(View.GONE);
    }

    @Override
    public void initLayout() {
        this.setContentView(R.layout.cloud_service_support_cam);
        ButterKnife.bind(this);
        // The contains check stops a repeated initLayout from adding this activity twice.
        if (!AppState.activityStack.contains(this)) {
            AppState.activityStack.add(this);
        }

        showDetailTitle();

    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    @OnClick({ R.id.btn_shop_now, R.id.btn_navigate_left })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_shop_now:
                // When the company URL is empty, the shop-now button does nothing.
                String companyWebUrl = CommonUtils.getCompanyWebsiteUrl();
                if (!TextUtils.isEmpty(companyWebUrl)) {
                    Map<String, Serializable> paramMaps = new HashMap<>();
                    paramMaps.put("redirectUrl", companyWebUrl);
                    ActivityNavigator.launchActivityWithExtras(this, ThirdWebActivity.class, false, paramMaps);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
