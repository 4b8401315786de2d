/*
 * Shows why a coupon code was rejected. loadErrorInfo reads the raw code string ("coupon_code")
 * and a CouponCodeInfo ("coupon_code_info") from the application's attributes. It maps the info's
 * errorCode to a message through getErrorMessageId and fills in the code and plan fields. For
 * error 883426 it also opens a dialog whose confirm button opens ThirdWebActivity with an order
 * payment URL built for the current camera.
 */
package com.zendevo.zendevo.module.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CouponCodeInfo;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.util.CommonUtils;

public class CouponErrorActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_coupon_error_tip)
    TextView tv_coupon_error_tip;
    @BindView(R.id.tv_coupon_code_error_value)
    TextView tv_coupon_code_error_value;
    @BindView(R.id.tv_coupon_code_plan_value)
    TextView tv_coupon_code_plan_value;
    @BindView(R.id.tv_coupon_code_cost_value)
    TextView tv_coupon_code_cost_value;
    @BindView(R.id.ly_conpon_plan)
    View ly_conpon_plan;
    @BindView(R.id.ly_conpon_cost)
    View ly_conpon_cost;

    @Override
    public void initLayout() {
        setContentView(R.layout.coupon_error_activity);

        ButterKnife.bind(this);

        // Called after ButterKnife.bind, so the fields are set.
        loadErrorInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
            break;
        }
    }

    private void loadErrorInfo() {
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.slide_cloud_server);
        // This string is shown first and is replaced below by the CouponCodeInfo's own code when
        // that is non-empty.
        String couponCode = (String) ZendevoApplication.getInstance().getAttribute("coupon_code");
        CouponCodeInfo couponCodeInfo = (CouponCodeInfo) ZendevoApplication.getInstance().getAttribute(
                "coupon_code_info");
        // getErrorMessageId accepts null, so missing info still gets the generic
        // verify_coupon_code_error message.
        tv_coupon_error_tip.setText(getResources().getString(getErrorMessageId(couponCodeInfo)));
        tv_coupon_code_error_value.setText(couponCode);
        if (couponCodeInfo != null) {
            if (!TextUtils.isEmpty(couponCodeInfo.couponCode)) {
                tv_coupon_code_error_value.setText(couponCodeInfo.couponCode);
            }
            // The plan row is made visible only when a plan name exists; otherwise it keeps the
            // visibility set by the layout.
            if (!TextUtils.isEmpty(couponCodeInfo.serialName)) {
                ly_conpon_plan.setVisibility(View.VISIBLE);
                tv_coupon_code_plan_value.setText(couponCodeInfo.serialName);
            }
            // 883426 shows the same text as 883422, but it also offers payment through the dialog.
            if (couponCodeInfo.errorCode == 883426) {
                showUnpaidDialog();
            }
        }

    }

    /**
     * Builds a confirm dialog from common_confirm_dialog and reuses its delete-labelled views for
     * the payment prompt, the pay button and the cancel button.
     */
    private void showUnpaidDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        TextView tv_delete_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView tv_delete_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_delete_message = (TextView) dialog.findViewById(R.id.tv_delete_title);
        tv_delete_ok.setText(R.string.my_plan_order_payment);
        tv_delete_cancel.setText(R.string.s_cancel);
        tv_delete_message.setText(R.string.coupon_code_uesd_unpaid);

        tv_delete_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is read when the button is clicked, not when the dialog opens.
                Camera camera = (Camera) ZendevoApplication.getInstance().getObject(
                        Constants.CURRENT_CAMERA, false);
                Intent intent = new Intent(CouponErrorActivity.this,
                        ThirdWebActivity.class);
                // The URL is built from the user token and the camera's device name, MAC address
                // and OEM code, then passed to ThirdWebActivity under "redirectUrl".
                String redirectUrl = ApiUrlBuilder.buildOrderPaymentUrl(
                        CommonUtils.getUserToken(),
                        camera.getDeviceName(),
                        camera.getMacAddr(), camera.getOemCode());
                intent.putExtra("redirectUrl", redirectUrl);
                startActivity(intent);
            }
        });

        tv_delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog, and the error screen stays open.
                dialog.dismiss();
            }
        });
    }

    /**
     * Maps a server error code to a string resource; a null info and any unlisted code both give
     * verify_coupon_code_error. Example: errorCode 883422 or 883426 gives
     * coupon_code_used_by_other.
     */
    private int getErrorMessageId(CouponCodeInfo couponCodeInfo) {
        if (couponCodeInfo == null) {
            return R.string.verify_coupon_code_error;
        }
        switch (couponCodeInfo.errorCode) {
        case 883401:
            return R.string.coupon_code_is_not_exist;
        case 883402:
            return R.string.coupon_code_is_not_activate;
        case 883403:
            return R.string.coupon_code_has_been_used;
        case 883404:
            return R.string.coupon_code_has_been_expired;
        case 883405:
            return R.string.coupon_code_amount_invalid;
        case 883406:
            return R.string.coupon_code_type_invalid;
        case 883421:
            return R.string.coupon_code_unreg_app;
        case 883422:
        case 883426:
            return R.string.coupon_code_used_by_other;
        case 883410:
            return R.string.coupon_code_code_invalid;
        default:
            return R.string.verify_coupon_code_error;
        }
    }
}
