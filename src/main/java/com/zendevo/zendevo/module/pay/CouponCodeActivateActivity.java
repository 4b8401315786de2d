/*
 * Shows a coupon code read from the application's shared attributes, redeems it for the current
 * camera and hands the outcome to CouponCodeResultActivity. initLayout binds the views and fills
 * them through loadCouponInfo, which also sets camera. Pressing the activate button queues an
 * ActivateCouponCodeGrant with RequestManager, and grantListener maps the integer reply to a
 * result screen or, on code 0, queues a camera info request. The "QueryIpcValidGrant" branch
 * connects to the camera and runs two cloud queries, and the result screen opens once both have
 * answered. Each of these endings goes through finishWithResult, which stores couponInfo back for
 * the result screen.
 */
package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.AmountInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CouponCodeInfo;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.url.CameraServiceQuery;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.api.url.ResultCallback;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.request.ActivateCouponCodeGrant;
import com.zendevo.zendevo.request.CameraInfoRequest;

public class CouponCodeActivateActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_coupon_code_activate)
    Button btn_coupon_code_activate;
    @BindView(R.id.tv_coupon_code_activate)
    TextView tv_coupon_code_activate;
    @BindView(R.id.tv_cloud_service_activate)
    TextView tv_cloud_service_activate;
    @BindView(R.id.tv_cost_activate)
    TextView tv_cost_activate;
    @BindView(R.id.tv_valid_activate)
    TextView tv_valid_activate;
    @BindView(R.id.tv_camera_activate)
    TextView tv_camera_activate;

    /**
     * Null until loadCouponInfo finds a current camera. It is assigned only after couponInfo
     * passed its checks, so a non-null camera means couponInfo is non-null and has at least one
     * amount entry.
     */
    private Camera camera;
    private CouponCodeInfo couponInfo;
    /**
     * The entry of couponInfo.amoutListMap whose currency equals defaultCurrency, chosen on click;
     * while none matches it stays null and no request is sent.
     */
    private AmountInfo amountInfo;

    /**
     * Set by the cloud-info query and paired with secondCheckDone, so whichever of the two
     * callbacks runs second opens the result screen.
     */
    private boolean firstCheckDone = false;
	private boolean secondCheckDone = false;

    @Override
    public void initLayout() {
        setContentView(R.layout.coupon_code_activate_activity);

        ButterKnife.bind(this);

        // Must come after ButterKnife.bind, because loadCouponInfo writes to the bound TextViews.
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
     * Shared by the activate request and the camera info request it queues, so each callback tells
     * them apart by request name.
     */
    RequestCallback grantListener = new RequestCallback() {
        @Override
        public void onResponse(Request request, Object response) {
            // With no camera the response is ignored and no result screen opens.
            if (camera == null) {
                return;
            }
            if (request.getRequestName().equals("activatecouponcodegrant")) {
                // A response that is not an Integer falls through without any action.
                if (response instanceof Integer) {
                    int errorCode = ((Integer) response).intValue();
                    // Example: 883403 opens the result screen with result -1 and
                    // coupon_code_has_been_used; any code not listed falls back to s_login_fail.
                    switch (errorCode) {
                    case 0:
                        // A success code is followed by a camera info request that reports back
                        // through this same listener.
                        CameraInfoRequest cameraInfoRequest = new CameraInfoRequest(camera);
                        RequestManager.getInstance().addToQueue(
                                RequestManager.createExtendedRequest(grantListener, cameraInfoRequest).build());
                        break;
                    case 883401:
                        finishWithResult(-1, R.string.coupon_code_is_not_exist);
                        break;
                    case 883402:
                        finishWithResult(-1, R.string.coupon_code_is_not_activate);
                        break;
                    case 883403:
                        finishWithResult(-1, R.string.coupon_code_has_been_used);
                        break;
                    case 883404:
                        finishWithResult(-1, R.string.coupon_code_has_been_expired);
                        break;
                    default:
                        finishWithResult(-1, R.string.s_login_fail);
                        break;
                    }
                }
            } else if (request.getRequestName().equals("QueryIpcValidGrant")) {
                queryValidGrant();
            }
        }

        @Override
        public void onError(Request request, int STATUSCODE, String STATUSMSG) {
            if (request.getRequestName().equals("activatecouponcodegrant")) {
                finishWithResult(-1, R.string.s_login_fail);
            } else if (request.getRequestName().equals("QueryIpcValidGrant")) {
                finishWithResult(0, R.string.code_is_activate);
            }
        }
    };

    /**
     * Connects to camera and, once connected, starts the cloud-info and service-info queries one
     * after the other without waiting. Success and failure of each query are handled the same way,
     * so this path always ends with result 0. A progress report or a connection failure also ends
     * with result 0.
     */
    private void queryValidGrant() {

        EllaRaMethodImpl ellaRaMethodImpl = new EllaRaMethodImpl();
        ellaRaMethodImpl.connect(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object buffer) {
                // The result is shown once both queries have answered
                CameraServiceQuery csq = new CameraServiceQuery();
                csq.queryCloudInfo(camera, new ResultCallback() {

                    @Override
                    public void onQuerySuccess() {
                        // Example: if the service query answers first, it finds this flag false
                        // and does nothing; this callback then sees secondCheckDone true and opens
                        // the result screen.
                        firstCheckDone = true;
                        if (secondCheckDone) {
                            finishWithResult(0, R.string.code_is_activate);
                        }
                    }

                    @Override
                    public void onQueryFailure() {
                        firstCheckDone = true;
                        if (secondCheckDone) {
                            finishWithResult(0, R.string.code_is_activate);
                        }
                    }
                });

                csq.queryServiceInfo(camera, new ResultCallback() {

                    @Override
                    public void onQuerySuccess() {
                        secondCheckDone = true;
                        if (firstCheckDone) {
                            finishWithResult(0, R.string.code_is_activate);
                        }
                    }

                    @Override
                    public void onQueryFailure() {
                        secondCheckDone = true;
                        if (firstCheckDone) {
                            finishWithResult(0, R.string.code_is_activate);
                        }
                    }
                });

            }

            @Override
            public void onProgress(Object obj, int id) {
                // Any progress report ends the flow at once with result 0.
                finishWithResult(0, R.string.code_is_activate);
            }

            @Override
            public void onFailure() {
                finishWithResult(0, R.string.code_is_activate);
            }
        });
    }

    /**
     * Reads the CouponCodeInfo stored under "coupon_code_info". If there is none, or it has no
     * amount entries, the method returns before filling any field or setting camera.
     */
    private void loadCouponInfo() {

        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.cloud_product_confirm_order);
        CouponCodeInfo amountInfoMap = (CouponCodeInfo) ZendevoApplication.getInstance().getAttribute(
                "coupon_code_info");
        this.couponInfo = amountInfoMap;
        if (couponInfo == null || couponInfo.amoutListMap.size() == 0) {
            return;
        }

        tv_coupon_code_activate.setText(this.couponInfo.couponCode);
        tv_cloud_service_activate.setText(this.couponInfo.serialName);
        tv_valid_activate.setText(this.couponInfo.currencyDesc);
        Camera camera = (Camera) ZendevoApplication.getInstance().getObject(
                Constants.CURRENT_CAMERA, false);
        this.camera = camera;
        // camera is already kept at this point; only the name text depends on the device name
        // being non-empty.
        if (camera == null || TextUtils.isEmpty(camera.getDeviceName())) {
            return;
        }
        tv_camera_activate.setText(camera.getDeviceName());

    }

    /**
     * result 0 means success and -1 failure to CouponCodeResultActivity, and stringId is the
     * message resource it shows on failure.
     */
    private void finishWithResult(int result, int stringId) {
        updateLoadingProgress(0);
        // Writes couponInfo back under the key the result screen reads, so that screen shows the
        // same coupon.
        ZendevoApplication.getInstance().putAttribute("coupon_code_info", this.couponInfo);

        Intent intent = new Intent(this, CouponCodeResultActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("stringid", stringId);

        // This activity is not finished here, so it stays on the back stack behind the result
        // screen.
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

    }

    @OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_navigate_left:
            finish();
            break;
        case R.id.btn_coupon_code_activate:
            // Without a camera the click does nothing.
            if (camera != null) {
                camera.set_open_cloud(-1);
                // Linear search in which the first currency match wins and ends the loop.
                // couponInfo is non-null here because camera is non-null.
                for (int i = 0; i < couponInfo.amoutListMap.size(); i++) {
                    if (couponInfo.defaultCurrency.equals(couponInfo.amoutListMap.get(i).currency)) {
                        amountInfo = couponInfo.amoutListMap.get(i);
                        break;
                    }
                }
                // A blocking loading dialog is shown while the request, carrying the coupon id,
                // the camera's MAC address and the code, goes onto the queue.
                if (amountInfo != null) {
                    showBlockingLoadingDialog();
                    ActivateCouponCodeGrant activateCouponCodeGrant = new ActivateCouponCodeGrant(
                            this.couponInfo.id, camera.getMacAddr(), this.couponInfo.couponCode);
                    RequestManager.getInstance().addToQueue(
                            RequestManager.createExtendedRequest(grantListener, activateCouponCodeGrant).build());
                }
            }
            break;
        default:
            break;
        }
    }

}
