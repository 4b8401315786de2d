package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.lanrotro.CouponCaptureActivity;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.AmountInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CouponCodeInfo;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * The user's coupons: the unused free services on the cloud's page, and the entry to activate a
 * coupon code.
 */
public class MyCouponActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_SCAN_COUPON = 1;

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
                startActivityForResult(new Intent(this, CouponCaptureActivity.class), REQUEST_SCAN_COUPON);
                break;
        }
    }

    /**
     * The scanned code (CouponCaptureActivity answers 200 with it) opens the activate screen, which
     * redeems it only when the user taps Activate, for the camera it shows (the current one, else the
     * first). Nothing is sent before: the coupon gets one amount in its default currency, which the
     * activate screen picks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SCAN_COUPON || resultCode != 200 || data == null) {
            return;
        }
        String code = data.getStringExtra("extra_capture_coupon_code");
        Camera camera = (Camera) ZendevoApplication.getInstance().getObject(Constants.CURRENT_CAMERA, false);
        if (camera == null && !AppState.cameraList.isEmpty()) {
            ZendevoApplication.getInstance().putAttribute(Constants.CURRENT_CAMERA, AppState.cameraList.get(0));
        }
        ZendevoApplication.getInstance().putAttribute("coupon_code", code);
        CouponCodeInfo info = new CouponCodeInfo();
        info.couponCode = code;
        AmountInfo amount = new AmountInfo();
        amount.currency = info.defaultCurrency;
        info.amoutListMap.add(amount);
        ZendevoApplication.getInstance().putAttribute("coupon_code_info", info);
        startActivity(new Intent(this, CouponCodeActivateActivity.class));
    }

    @Override
    protected void releaseResources() {
    }
}
