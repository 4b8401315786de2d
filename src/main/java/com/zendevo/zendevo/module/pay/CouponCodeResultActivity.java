/*
 * Shows the outcome of a coupon activation. It reads the coupon from the application's
 * "coupon_code_info" attribute, fills the detail texts, and picks a success or failure layout from
 * the "result" and "stringid" extras that CouponCodeActivateActivity puts in its Intent. On
 * success it goes back to MainActivity after two seconds.
 */
package com.zendevo.zendevo.module.pay;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.CouponCodeInfo;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

public class CouponCodeResultActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_coupon_code_result_img)
    ImageView iv_coupon_code_result_img;
    @BindView(R.id.tv_coupon_activate_result)
    TextView tv_coupon_activate_result;
    @BindView(R.id.tv_coupon_activate_fail)
    TextView tv_coupon_activate_fail;
    @BindView(R.id.tv_coupon_activate_fail_suggestion)
    TextView tv_coupon_activate_fail_suggestion;

    @BindView(R.id.tv_coupon_code_result_activate)
    TextView tv_coupon_code_result_activate;
    @BindView(R.id.tv_cloud_service_result_activate)
    TextView tv_cloud_service_result_activate;
    @BindView(R.id.tv_cost_result_activate)
    TextView tv_cost_result_activate;
    @BindView(R.id.tv_valid_result_activate)
    TextView tv_valid_result_activate;
    @BindView(R.id.ll_coupon_code_result_detail_all)
    View ll_coupon_code_result_detail_all;

    private CouponCodeInfo couponInfo;

    @Override
    public void initLayout() {
        setContentView(R.layout.coupon_code_result_activity);

        ButterKnife.bind(this);

        // Runs after ButterKnife.bind, so the fields it writes are already set.
        loadCouponInfo();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * With no coupon, or a coupon with no amount entries, it returns before showResult, so the
     * screen keeps its layout defaults and neither outcome is shown.
     */
    private void loadCouponInfo() {

        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.slide_cloud_server));
        CouponCodeInfo couponCodeInfo = (CouponCodeInfo) ZendevoApplication.getInstance().getAttribute(
                "coupon_code_info");
        this.couponInfo = couponCodeInfo;
        if (this.couponInfo == null || this.couponInfo.amoutListMap.size() == 0) {
            return;
        }
        if (this.couponInfo != null) {
            tv_coupon_code_result_activate.setText(this.couponInfo.couponCode);
            tv_cloud_service_result_activate.setText(this.couponInfo.serialName);
            tv_valid_result_activate.setText(this.couponInfo.currencyDesc);
        }

        // When the extras are absent, the defaults -2 and -1 apply: -2 is not 0, so the failure
        // branch runs, and -1 leaves the failure message unchanged.
        showResult(getIntent().getIntExtra("result", -2), getIntent().getIntExtra("stringid", -1));
    }

    /**
     * result 0 selects the success layout and any other value selects failure. stringId is used
     * only when it is positive.
     */
    private void showResult(int result, int stringId) {

        if (result == 0) {
            iv_coupon_code_result_img.setVisibility(View.VISIBLE);
            iv_coupon_code_result_img.setImageResource(R.drawable.config_ok);
            tv_coupon_activate_result.setText(R.string.code_is_activate);
            tv_coupon_activate_fail.setVisibility(View.GONE);
            tv_coupon_activate_fail_suggestion.setVisibility(View.GONE);
            ll_coupon_code_result_detail_all.setVisibility(View.VISIBLE);
            // Example: after a success, 2 * 1000 = 2000 ms later the Runnable calls
            // finishActivitiesN and then starts MainActivity.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    CommonUtils.finishActivitiesN();
                    ActivityNavigator.startActivity(CouponCodeResultActivity.this, MainActivity.class,
                            true);
                }
            }, 2 * 1000);
        } else {
            iv_coupon_code_result_img.setVisibility(View.VISIBLE);
            iv_coupon_code_result_img.setImageResource(R.drawable.config_fail);
            tv_coupon_activate_result.setText(R.string.activate_failed);
            tv_coupon_activate_fail.setVisibility(View.VISIBLE);
            // A non-positive id, such as the -1 default, leaves the layout's own text in place.
            if (stringId > 0) {
                tv_coupon_activate_fail.setText(getResources().getString(stringId));

            }
            tv_coupon_activate_fail_suggestion.setVisibility(View.VISIBLE);
            // The coupon details are hidden on failure and shown only on success.
            ll_coupon_code_result_detail_all.setVisibility(View.GONE);
        }

    }

    @OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_navigate_left:
            finish();
            break;
        }
    }
}
