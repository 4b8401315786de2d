/*
 * Shows a gateway's software version, IVID and MAC address and lets the user rename it. initLayout
 * sets the layout and fills the views from a Gateway stored as an application attribute. onClick
 * either closes the screen or starts a save, and saveGatewayName checks the entered name before
 * sending a SetGatewayInfoRequest. On success it updates the Gateway's name and closes; on failure
 * it shows a message.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.request.SetGatewayInfoRequest;

public class GatewayVersionNumActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tv_gateway_host_version)
    TextView tv_gateway_version_num;
    @BindView(R.id.tv_gateway_ivid)
    TextView tv_gateway_ivid;
    @BindView(R.id.tv_gateway_mac)
    TextView tv_gateway_mac;
    @BindView(R.id.et_gateway_name)
    EditText et_gateway_name;
    @BindView(R.id.ly_navigate_rightsave)
    RelativeLayout ly_navigate_rightsave;

    /**
     * Tag passed to cancelAll when the activity releases its resources.
     */
    private String queryTag = "queryVersionTag";
    /**
     * Read once in loadGatewayInfo; the attribute must be set before this screen opens, or the
     * getter calls below throw a NullPointerException.
     */
    private Gateway gateway;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_gateway_version_num);
        loadGatewayInfo();
    }

    private void loadGatewayInfo() {
        // Binding must run before any view field is used, since each stays null until then.
        ButterKnife.bind(this);
        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);
        mNavigateTitle.setText(getString(R.string.gateway_host_version_number));

        tv_gateway_version_num.setText(gateway.getSoftwareVersion());
        // The save area is made visible because it is the only way to submit a new name.
        ly_navigate_rightsave.setVisibility(View.VISIBLE);
        tv_gateway_ivid.setText(gateway.getIvid());
        tv_gateway_mac.setText(gateway.getMacAddr());
        et_gateway_name.setText(gateway.getDeviceName());
    }

    @Override
    protected void releaseResources() {
        RequestManager.getInstance().cancelAll(queryTag);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Clicks from any other id fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ly_navigate_rightsave:
                saveGatewayName();
                break;
        }
    }

    private void saveGatewayName() {
        // Trimming makes a name of only spaces empty, so "   " becomes "" and gets the empty-name
        // toast.
        String name = et_gateway_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(R.string.camera_list_new_device_name);
            return;
        } else if (!name.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
            // Letters, digits, spaces, '+', '_', '-' and CJK characters, 1 to 20 long
            ToastUtil.show(R.string.alexa_devicename);
            // A name such as "Gate#1" fails on '#', and a 21-character name fails on length; both
            // return before any request or dialog.
            return;
        }
        // The blocking dialog goes up before the request, and both callbacks call
        // updateLoadingMessage with an empty string once the server answers.
        showBlockingLoadingDialog();
        // Only the gateway's IVID and the new name carry values; the other arguments are passed as
        // an empty string or null.
        SetGatewayInfoRequest setGatewayInfoRequest = new SetGatewayInfoRequest(gateway.getIvid(), "", name, null, null);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object data) {
                updateLoadingMessage("");
                // The Gateway's name changes only after the server accepts, so a failed save
                // leaves it unchanged.
                gateway.setDeviceName(name);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                updateLoadingMessage("");
                // Both views come from BaseActivity; when either is null, the failure shows no
                // message beyond the dialog update.
                if (menuPopup != null && includeLayout != null) {
                    includeLayout.setVisibility(View.VISIBLE);
                    menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
                }
            }
        }, setGatewayInfoRequest).build());
    }
}
