/*
 * Shows and edits a gateway's arming delay and links to the arming time screen. After binding
 * views, it reads the gateway from the application's attribute store, queries the current delay
 * and builds picker labels whose index equals the delay in seconds. Choosing a value sends it to
 * the gateway, and the label and stored delay change only on success. releaseResources() cancels
 * both tagged request kinds.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.module.doorbell.widget.DurationPickerDialog;
import com.zendevo.zendevo.request.QueryGwDefenseDelayTimeRequest;
import com.zendevo.zendevo.request.SetDelayTimeRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GatewayArmingSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tv_gw_arming_delay_time)
    TextView tv_gw_arming_delay_time;
    public DurationPickerDialog delayDialog;
    /**
     * Labels "0s" to "99s"; index i stands for exactly i seconds, so no scaling is applied between
     * picker and request.
     */
    private String[] delayItems;

    private Gateway gateway;
    /**
     * Delay in seconds; it stays 0 until a query or set succeeds and also serves as the picker
     * index.
     */
    private int delayTime;

    private String queryTag = "QueryGwDefenseDelayTime";
    private String setTag = "SetGwDefenseDelayTime";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_gateway_arming_setting);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        // The gateway arrives through the application's attribute store under a shared key and is
        // needed for every request below.
        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);
        mNavigateTitle.setText(getString(R.string.gateway_arming_settings));
        // delayItems is only read when the picker opens after a click, so filling it after sending
        // the query does not affect the result.
        queryDelayTime();

        delayItems = new String[100];
        for (int i = 0; i < delayItems.length; i++) {
            delayItems[i] = i + "s";
        }
    }

    @Override
    protected void releaseResources() {
        RequestManager.getInstance().cancelAll(queryTag);
        RequestManager.getInstance().cancelAll(setTag);
    }

    @OnClick({R.id.btn_navigate_left,
            R.id.ll_gw_arming_delay,
            R.id.ll_gw_arming_time})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_navigate_left) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else if (id == R.id.ll_gw_arming_delay) {
            showDelayPicker();
        } else if (id == R.id.ll_gw_arming_time) {
            Intent intent = new Intent(GatewayArmingSettingActivity.this, GatewayDefenseSettingActivity.class);
            // The gateway is stored again under the shared key so the next screen reads this one.
            ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
            startActivity(intent);
        }

    }

    private void queryDelayTime() {
        showBlockingLoadingDialog();
        QueryGwDefenseDelayTimeRequest queryRequest = new QueryGwDefenseDelayTimeRequest(gateway.getIvid());
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object response) {
                updateLoadingMessage("");
                JSONObject jsonObject = (JSONObject) response;
                try {
                    // A missing or null delayTime leaves the stored delay and the label as they
                    // were.
                    if (!jsonObject.isNull("delayTime")) {
                        delayTime = jsonObject.getInt("delayTime");
                        showDelayTime();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                updateLoadingMessage("");
            }
        }, queryRequest).build(), queryTag);
    }


    private void setDelayTime(final int delay) {
        showBlockingLoadingDialog();
        SetDelayTimeRequest setRequest = new SetDelayTimeRequest(gateway.getIvid(), delay);
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object response) {
                updateLoadingMessage("");
                // Stored only on success, so a failed set leaves the label and the picker's
                // starting position at the previous delay.
                delayTime = delay;
                showDelayTime();
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                updateLoadingMessage("");
                menuPopup.showMessage(includeLayout, R.string.set_fail);
            }
        }, setRequest).build(), setTag);
    }

    private void showDelayPicker() {
        if (delayDialog == null) {
            // Built once on first use; later calls reuse the dialog and only reset its selection.
            delayDialog = new DurationPickerDialog(this, delayItems, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any button dismisses the dialog, but only save sends a request.
                    delayDialog.dismiss();
                    int id = v.getId();
                    if (id == R.id.save) {
                        // The selection is used directly as seconds, e.g. index 15 sends 15.
                        setDelayTime(delayDialog.getSelection());
                    }
                }
            });
            delayDialog.setTitle(getString(R.string.gateway_arming_delay));
        }
        // Reopens at the last known delay, since the delay and the index are the same number.
        delayDialog.setSelection(delayTime);
        delayDialog.showAtLocation((View) findViewById(R.id.ly), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        delayDialog.dimBackground(GatewayArmingSettingActivity.this, 0.5f);
    }

    private void showDelayTime() {
        // Writes the delay followed by "s", e.g. 15 becomes "15s".
        tv_gw_arming_delay_time.setText(String.format("%ss", delayTime));
    }
}
