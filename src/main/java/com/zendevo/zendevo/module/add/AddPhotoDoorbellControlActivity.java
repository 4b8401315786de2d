/*
 * Waits for a photo doorbell to finish binding and then lets the user name it. initLayout starts
 * pollBindStatus, which sends BindDeviceCheckRequest with the token from the intent. It keeps
 * rescheduling itself at 2-second gaps while no device UID has arrived and under 100 seconds have
 * passed. A UID switches the screen to the success panel with a name editor; running out of time
 * switches it to the failure panel. Committing a name sends UpdateDeviceName for that UID and goes
 * to MainActivity 4 seconds after success; on failure it reports the error and reveals the back
 * control.
 */
package com.zendevo.zendevo.module.add;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.request.BindDeviceCheckRequest;
import com.zendevo.zendevo.request.UpdateDeviceName;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加门铃
 */
public class AddPhotoDoorbellControlActivity extends BaseActivity {


    @BindView(R.id.iv_add_gateway_anim)
    ImageView iv_add_gateway_anim;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tv_add_gateway_tip)
    TextView tv_add_gateway_tip;
    @BindView(R.id.tv_registe_server_tip)
    TextView tv_registe_server_tip;
    @BindView(R.id.et_gateway_device_name)
    CommonEditText et_gateway_name;
    @BindView(R.id.fl_gateway_name)
    FlowLayout fl_ringbell_name;
    @BindView(R.id.ll_add_gateway_success)
    LinearLayout llAddGatewaySuccess;
    @BindView(R.id.ll_add_gateway_reset)
    LinearLayout ll_add_gateway_reset;
    @BindView(R.id.ll_add_gateway_faild)
    LinearLayout llAddGatewayFaild;
    @BindView(R.id.tv_add_fail_detail)
    TextView tv_add_fail_detail;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout btn_navigate_left;


    /**
     * 是否更新设备名失败
     */
    public boolean renameFailed;
    /**
     * Static, so the flag is shared by every instance of this activity; initLayout clears it for
     * each new screen.
     */
    private static boolean bindSucceeded;
    /**
     * 绑定ID
     */
    private String iotToken;
    /**
     * Start of the polling window, set by startPolling; every poll callback compares the current
     * time against it.
     */
    private long startTime;
    /**
     * UID from the latest poll response's "data". An empty value keeps polling; the first
     * non-empty one is the device renamed in submitDeviceName.
     */
    private String deviceUid;
    /**
     * Created in initLayout on the main thread, so posted polls and the delayed navigation run
     * there and may touch views.
     */
    private Handler handler;

    /**
     * One poll. The next run is posted only from a response callback, so at most one check request
     * is outstanding at a time. The window is 100 * 1000 = 100000 ms; with 2000 ms gaps plus
     * request time, that allows at most about 50 polls. A response at 99 s posts one more poll,
     * and that poll's response after 100 s ends the cycle.
     */
    private Runnable pollBindStatus = new Runnable() {
        @Override
        public void run() {
            BindDeviceCheckRequest request = new BindDeviceCheckRequest(iotToken);
            RequestManager.getInstance().addToRequestQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object result) {
                    if (result != null) {
                        Logger.debug("AddPhotoDoorbellControlActivity", "BindDeviceCheckIsBoundEntity obj:" + result.toString());
                        JSONObject jsonObject = (JSONObject) result;
                        try {
                            // Three cases: "data" absent or JSON null retries, present but empty
                            // retries, and non-empty means bound and shows the success panel.
                            if (!jsonObject.isNull("data")) {
                                deviceUid = jsonObject.getString("data");
                                if (TextUtils.isEmpty(deviceUid)) {
                                    if (System.currentTimeMillis() - startTime < 100 * 1000) {
                                        handler.postDelayed(pollBindStatus, 2000);
                                    } else {
                                        showBindFailed(R.string.add_iot_device_fail_tip_photo_doorbell);
                                    }
                                } else {
                                    showBindSuccess();
                                }
                            } else {
                                if (System.currentTimeMillis() - startTime < 100 * 1000) {
                                    handler.postDelayed(pollBindStatus, 2000);
                                } else {
                                    showBindFailed(R.string.add_iot_device_fail_tip_photo_doorbell);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Request request, int errorno, String errorMsg) {
                    // Request failures retry on the same 2-second schedule inside the window.
                    // After it, code 20042 shows nothing and polling simply stops; any other code
                    // shows the failure panel.
                    if (System.currentTimeMillis() - startTime < 100 * 1000) {
                        handler.postDelayed(pollBindStatus, 2000);
                    } else {
                        if (errorno != 20042) {
                            showBindFailed(R.string.add_iot_device_fail_tip_photo_doorbell);
                        }
                    }
                }
            }, request).build());
        }
    };
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_add_photo_doorbell_control);
        ButterKnife.bind(this);
        navigateTitle.setText(R.string.add_device);
        // The back control stays hidden while binding and is revealed only if the rename fails.
        btn_navigate_left.setVisibility(View.GONE);
        ((AnimationDrawable) iv_add_gateway_anim.getDrawable()).start();
        handler = new Handler();
        // Reset here because the flag is static and may still be true from an earlier instance,
        // which would keep the back key blocked.
        AddPhotoDoorbellControlActivity.bindSucceeded = false;
        iotToken = getIntent().getStringExtra("add_iot_token");
        // Must come after handler is created, since the first poll is posted on it and reads
        // iotToken when it runs.
        startPolling();
    }

    @Override
    protected void releaseResources() {
        if (handler != null) {
            handler.removeCallbacks(pollBindStatus);
        }
    }

    @Override
    public void onBackPressed() {
        // Once bound, back is swallowed so the user stays on the naming step.
        if (!AddPhotoDoorbellControlActivity.bindSucceeded) {
            super.onBackPressed();
        }
    }



    @OnClick({R.id.btn_navigate_left, R.id.btn_add_gateway_name_commit, R.id.btn_try_again, R.id.btn_cancel})
    public void onClick(View view) {
        // Back returns to MainActivity, try again goes to AddDeviceChooseActivity, and cancel
        // finishes this screen; each of them also calls CommonUtils.finishActivitiesN.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                CommonUtils.finishActivitiesN();
                ActivityNavigator.navigate(this, MainActivity.class, true);
                break;
            case R.id.btn_add_gateway_name_commit:
                submitDeviceName();
                break;
            case R.id.btn_try_again:
                ActivityNavigator.navigate(this, AddDeviceChooseActivity.class, true);
                CommonUtils.finishActivitiesN();
                break;
            case R.id.btn_cancel:
                finish();
                CommonUtils.finishActivitiesN();
                break;
        }
    }

    /**
     * 显示绑定失败界面
     *
     * @param resid 失败说明的字符串资源
     */
    public void showBindFailed(int resid) {
        // Hides the progress animation, both tips and the success and reset panels before showing
        // the failure panel, so only that panel remains visible.
        iv_add_gateway_anim.setVisibility(View.GONE);
        tv_add_gateway_tip.setVisibility(View.GONE);
        tv_registe_server_tip.setVisibility(View.GONE);
        llAddGatewaySuccess.setVisibility(View.GONE);
        ll_add_gateway_reset.setVisibility(View.GONE);
        llAddGatewayFaild.setVisibility(View.VISIBLE);
        tv_add_fail_detail.setText(resid);
    }

    /**
     * 绑定成功，并给设备命名
     */
    public void showBindSuccess() {
        // Set first so the back key is blocked from here on; the editor is prefilled with the
        // default doorbell name.
        AddPhotoDoorbellControlActivity.bindSucceeded = true;
        et_gateway_name.setText(getString(R.string.device_photo_doorbell));
        iv_add_gateway_anim.setVisibility(View.GONE);
        tv_add_gateway_tip.setVisibility(View.GONE);
        tv_registe_server_tip.setVisibility(View.GONE);
        llAddGatewayFaild.setVisibility(View.GONE);
        ll_add_gateway_reset.setVisibility(View.GONE);
        llAddGatewaySuccess.setVisibility(View.VISIBLE);
    }
    private void submitDeviceName() {
        // Blank input falls back to the default name: "  " trims to "" and is replaced by
        // device_photo_doorbell.
        String content = et_gateway_name.getText().trim();
        if(TextUtils.isEmpty(content)){
            content = getString(R.string.device_photo_doorbell);
        }
        // A blocking loading dialog covers the request; updateLoadingMessage("") is called on both
        // outcomes.
        showBlockingLoadingDialog();
        UpdateDeviceName request = new UpdateDeviceName(deviceUid, content, null);
        RequestManager.getInstance().addToRequestQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                // On success, navigateToMain runs only after a 4000 ms delay;
                // updateLoadingMessage("") is called from there.
                handler.postDelayed(() -> {
                    navigateToMain();
                }, 4000);
            }

            @Override
            public void onFailure(Request request, int errorno, String errorMsg) {
                updateLoadingMessage("");
                // The error message appears only when both the popup and its anchor layout exist.
                // Either way the back control appears and renameFailed is set, so the user can
                // leave.
                if (menuPopup != null && includeLayout != null) {
                    includeLayout.setVisibility(View.VISIBLE);
                    menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
                }
                btn_navigate_left.setVisibility(View.VISIBLE);
                renameFailed = true;
            }

            private void navigateToMain() {
                updateLoadingMessage("");
                CommonUtils.finishActivitiesN();
                ActivityNavigator.navigate(AddPhotoDoorbellControlActivity.this, MainActivity.class, true);
            }

        }, request).build());
    }
    private void startPolling() {
        // Records the window start before the first poll, which is posted without delay.
        startTime = System.currentTimeMillis();
        handler.post(pollBindStatus);
    }
}
