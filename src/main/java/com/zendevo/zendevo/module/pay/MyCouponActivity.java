package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * The user's coupons: the unused free services on the cloud's page, and the entry to activate a
 * coupon code.
 */
public class MyCouponActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_my_coupon);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.my_coupon_title);
        View back = findViewById(R.id.btn_navigate_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        findViewById(R.id.rl_coupon_unused).setOnClickListener(this);
        findViewById(R.id.rl_coupon_activate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.rl_coupon_unused: {
                Intent intent = new Intent(this, ThirdWebActivity.class);
                intent.putExtra("redirectUrl", ApiUrlBuilder.getUnusedFreeServiceUrl(CommonUtils.isComZone()));
                startActivity(intent);
                break;
            }
            case R.id.rl_coupon_activate:
                startActivity(new Intent(this, CouponCodeActivateActivity.class));
                break;
        }
    }

    @Override
    protected void releaseResources() {
    }
}
