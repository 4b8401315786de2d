/*
 * Shows one gateway accessory and lets the user rename or delete it, closing the screen once the
 * server accepts the change. The accessory and its gateway come from application-wide attributes
 * that the caller stores before launch, not from the intent. Rename and delete each queue a
 * request through the shared RequestManager. On success they update the shared local objects,
 * either the accessory's name or the gateway's sub-device list, so the calling list shows the
 * change when it resumes.
 */
package com.zendevo.zendevo.module.setting;

import android.app.ActionBar;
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
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GatewaySensor;
import com.zendevo.zendevo.request.DeleteGateway;
import com.zendevo.zendevo.request.SetGwSubDeviceInfoRequest;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;

public class GatewayAccessoriesDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;           // 标题栏title
    @BindView(R.id.ly_navigate_rightsave)
    RelativeLayout ly_navigate_rightsave; // 右边的保存按钮
    @BindView(R.id.et_accessories_name)
    EditText et_accessories_name; //修改配件名字
    @BindView(R.id.tv_accessories_type)
    TextView tv_accessories_type; //配件的类型
    @BindView(R.id.tv_accessories_imei)
    TextView tv_accessories_imei; //配件的IMEI
    @BindView(R.id.tv_accessories_ivid)
    TextView tv_accessories_ivid; //配件的IVID



    /**
     * Display density, used to turn the delete dialog's 320-unit width into pixels; for example,
     * density 2.0 gives 640.
     */
    private float screenScale; //对话框的大小缩放比例

    private GatewaySensor accessory; //传过来的配件
    private Gateway gateway; //传进来的网关

    private void initViews() {
        ButterKnife.bind(this);

        screenScale = getScreenDensity(this);
        accessory = (GatewaySensor) ZendevoApplication.getInstance().getAttribute("extra_accessories_entity");
        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);

        ly_navigate_rightsave.setVisibility(View.VISIBLE);
        // If no accessory was stored, the fields stay empty, and both save and delete return
        // early.
        if (null != accessory) {
            mNavigateTitle.setText(accessory.getDeviceName());
            et_accessories_name.setText(accessory.getDeviceName());
            tv_accessories_imei.setText(accessory.getImei());
            tv_accessories_ivid.setText(accessory.getIvid());

            tv_accessories_type.setText(accessory.getDeviceTypeName(this));

        }


    }

    @Override
    public void initLayout() {
        // The layout must be set before initViews, because ButterKnife.bind looks up the views
        // inside it.
        setContentView(R.layout.activity_accessories_detail);
        initViews();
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
                // The slide-out animation is set right after finish so that it replaces the
                // default closing transition.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ly_navigate_rightsave:
                saveAccessoryName();
                break;

            //点击删除配件按钮
            case R.id.btn_accessories_delete:
                // Delete does nothing without an accessory, because the request is built from the
                // accessory's IVID.
                if (null == accessory) {
                    return;
                }
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
                builder.setLayout(R.layout.delete_camera);
                // The width is 320 scaled by density, and the height wraps the content.
                builder.setSize((int) (320 * screenScale), ActionBar.LayoutParams.WRAP_CONTENT);
                builder.setText(R.id.tv_delete_title, getString(R.string.s_delete_device_tip));
                CustomDialog dialog = builder.create();
                // The shared delete layout has a delete-files checkbox that is hidden here.
                dialog.setViewVisibility(R.id.checkBox_delete_file, View.GONE);
                dialog.setOnClickListener(R.id.delete_ok, (v1) -> {
                    onDeleteConfirmed(dialog, v1);
                });
                // Cancel only closes the dialog; nothing is sent unless the OK button is pressed.
                dialog.setOnClickListener(R.id.delete_cancel, v1 -> dialog.dismiss());
                dialog.show();
                break;

        }
    }

    /**
     * 点击了确定删除按钮
     *
     * @param dialog 对话框
     * @param view   view
     */
    private void onDeleteConfirmed(CustomDialog dialog, View view) {
        dialog.dismiss();
        deleteAccessory();
    }

    /**
     * 删除网关下面的配件
     */
    private void deleteAccessory() {
        showBlockingLoadingDialog(); //加转圈loading框
        // The request identifies the accessory only by its IVID.
        DeleteGateway deleteGateway = new DeleteGateway(accessory.getIvid());
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object response) {
                updateLoadingMessage("");
                //网关里面也去掉
                gateway.removeSubDevice(accessory);
                //关闭界面
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure(Request request, int error, String msg) {
                updateLoadingMessage("");
                // The error message appears only when both base-class views exist; otherwise a
                // failure shows nothing beyond the loading update.
                if (null != menuPopup && null != includeLayout) {
                    includeLayout.setVisibility(View.VISIBLE);
                    menuPopup.showMessage(includeLayout, R.string.s_err_remove_device);
                }
            }
        }, deleteGateway).build());
    }

    /**
     * 保存配件的名称
     */
    private void saveAccessoryName() {
        if (null == accessory) {
            return;
        }
        // The text is trimmed, so a name made only of spaces counts as empty and gets the
        // empty-name toast.
        final String name = et_accessories_name.getText().toString().trim(); //接收修改后的配件名称
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(R.string.camera_list_new_device_name);
            return;
        }

        if (!name.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
            ToastUtil.show(R.string.alexa_devicename);
            return;
        }

        showBlockingLoadingDialog(); //加转圈loading框
        SetGwSubDeviceInfoRequest setGwSubDeviceInfoRequest = new SetGwSubDeviceInfoRequest(accessory.getIvid(), name);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object response) {
                updateLoadingMessage("");
                //保存起来
                accessory.setDeviceName(name);
                //关闭界面
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure(Request request, int error, String msg) {
                updateLoadingMessage("");
                if (null != menuPopup && null != includeLayout) {
                    includeLayout.setVisibility(View.VISIBLE);
                    menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
                }
            }
        }, setGwSubDeviceInfoRequest).build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
