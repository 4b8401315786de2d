/*
 * Tip screen in the doorbell-adding flow that asks the user to choose a chime. It shows a title
 * and a text with the app name substituted. Add-now opens AddRingbellTipVideoActivity, and the
 * title-bar back button finishes this screen.
 */
package com.zendevo.zendevo.module.add;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * 添加门铃：选择 chime 提示页面
 */
public class AddRingBellTip1Activity extends BaseAddActivity {
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tv_doorbell_can_be_used_ring_bell)
    TextView tv_doorbell_can_be_used_ring_bell;



    @Override
    public void initLayout() {
        setContentView(R.layout.activity_add_ring_bell_tip1);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Nothing is registered here, so there is nothing to release.
     */
    @Override
    protected void releaseResources() {

    }

    /**
     * Returning true consumes every key press, including the hardware back key, so the hardware
     * back key does not close this screen; the title-bar back button does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    private void initViews() {
        navigateTitle.setText(getString(R.string.activity_add_ring_bell_tip1_select_chime));
        tv_doorbell_can_be_used_ring_bell.setText(CommonUtils.replaceAppName(tv_doorbell_can_be_used_ring_bell.getText().toString()));

    }
    @OnClick({R.id.btn_navigate_left, R.id.add_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.add_now:
                ActivityNavigator.navigate(this, AddRingbellTipVideoActivity.class, false);
                break;
        }
    }
}
