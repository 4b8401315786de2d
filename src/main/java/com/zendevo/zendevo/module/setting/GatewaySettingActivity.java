/*
 * Gateway settings screen that reads the selected Gateway from the application attribute store and
 * routes each tapped row to a detail screen. Before starting each one, it stores the same gateway
 * again under the same key. Delete opens a confirmation dialog whose checkbox sets deleteFiles,
 * and confirming sends a delete request. On success the gateway is removed from AppState.gateways,
 * its local message data is optionally deleted on a background executor, and the app moves to
 * MainActivity. A failed delete shows an error message and leaves the screen open.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.request.DeleteGateway;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.api.db.AlarmDeleteEvent;
import com.zendevo.zendevo.api.db.MessageDatabase;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

public class GatewaySettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.im_navigate_right)
    ImageView im_navigate_right;
    /**
     * Screen density from getScreenDensity, used only to size the delete dialog in pixels.
     */
    private float density;
    /**
     * Mirrors the dialog checkbox and is read when the delete succeeds, so its value at that
     * moment decides whether local data is removed.
     */
    private boolean deleteFiles = false;
    private Gateway gateway;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_gateway_setting);
        initData();
    }

    @Override
    protected void releaseResources() {
    }

    private void initData() {
        ButterKnife.bind(this);
        // Density must be read here, before the delete dialog is built, because the dialog width
        // is computed from it.
        density = this.getScreenDensity(this);
        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);
        mNavigateTitle.setText(getString(R.string.s_device_setting));
    }

    @OnClick({R.id.ly_gateway_accessories, R.id.ly_gateway_host_language, R.id.tv_gateway_delete, R.id.btn_navigate_left,
            R.id.ly_alarm_phone_num, R.id.ly_gateway_alarm_setting, R.id.ly_gateway_host_version,
            R.id.tv_gateway_reboot, R.id.ly_gateway_arming_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ly_alarm_phone_num: {
                Intent intent = new Intent(this, GatewayAlarmPhoneSettingActivity.class);
                // Each navigation stores the gateway under extra_gateway_entity before starting
                // the next screen; for example, the language screen reads it back under that exact
                // key.
                ZendevoApplication.getInstance().setAttribute("extra_gateway_entity", gateway);
                startActivity(intent);
                break;
            }
            case R.id.ly_gateway_host_language: {
                Intent intent = new Intent(this, GatewayLanguageActivity.class);
                ZendevoApplication.getInstance().setAttribute("extra_gateway_entity", gateway);
                startActivity(intent);
                break;
            }
            case R.id.ly_gateway_accessories: {
                Intent intent = new Intent(this, GatewayAccessoriesSettingActivity.class);
                ZendevoApplication.getInstance().setAttribute("extra_gateway_entity", gateway);
                startActivity(intent);
                break;
            }
            // Delete does not act at once; it only opens the confirmation dialog.
            case R.id.tv_gateway_delete:
                deleteGatewayDialog();
                break;
            case R.id.ly_gateway_arming_setting: {
                Intent intent = new Intent(this, GatewayArmingSettingActivity.class);
                ZendevoApplication.getInstance().setAttribute("extra_gateway_entity", gateway);
                startActivity(intent);
                break;
            }
            case R.id.ly_gateway_alarm_setting: {
                Intent intent = new Intent(this, GatewayAlarmSettingActivity.class);
                ZendevoApplication.getInstance().setAttribute("extra_gateway_entity", gateway);
                startActivity(intent);
                break;
            }
            case R.id.ly_gateway_host_version: {
                Intent intent = new Intent(this, GatewayVersionNumActivity.class);
                ZendevoApplication.getInstance().setAttribute("extra_gateway_entity", gateway);
                startActivity(intent);
                break;
            }
            case R.id.tv_gateway_reboot:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The server delete is always sent. The checkbox only adds the local data removal, which is
     * queued after the server confirms the delete.
     */
    private void onDeleteConfirmed(CustomDialog dialog, View view) {
        // The dialog closes before the request is queued; deleteFiles is not read until the server
        // answers with success.
        dialog.dismiss();
        deleteGateway();
    }

    private void deleteGateway() {
        showBlockingLoadingDialog();
        DeleteGateway deleteGateway = new DeleteGateway(gateway.getIvid());
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object object) {
                // The shared gateway list changes only after the server confirms, so a failed
                // delete leaves it intact.
                AppState.gateways.remove(gateway);
                if (deleteFiles) {
                    // Runs on AppState.executor, so it may still be running after this screen closes.
                    deleteGatewayData();
                }
                updateLoadingMessage("");
                CommonUtils.finishActivitiesN();
                ActivityNavigator.navigate(com.zendevo.zendevo.module.setting.GatewaySettingActivity.this, MainActivity.class, true);
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMessage) {
                updateLoadingMessage("");
                // The error message appears only when both the popup and its host layout exist;
                // either way the user stays on this screen.
                if ((menuPopup != null) && (includeLayout != null)) {
                    includeLayout.setVisibility(View.VISIBLE);
                    menuPopup.showMessage(includeLayout, R.string.s_err_remove_device);
                }
            }
        }, deleteGateway).build());
    }

    private void deleteGatewayData() {
        AppState.executor.submit(new Runnable() {
            @Override
            public void run() {
                // The gateway is read from this activity's field when the task runs, so the event
                // names the gateway whose delete just succeeded.
                MessageDatabase.getInstance().delete(AlarmDeleteEvent.of(gateway));
            }
        });
    }

    private void deleteGatewayDialog() {
        CustomDialog.CustomDialogBuilder customDialogBuilder = new CustomDialog.CustomDialogBuilder(this);
        customDialogBuilder.setLayout(R.layout.delete_camera);
        // Width is 320 dp in pixels, for example 320 × 3.0 = 960 px.
        customDialogBuilder.setSize((int) (320.0F * this.density), ViewGroup.LayoutParams.WRAP_CONTENT);
        customDialogBuilder.setText(R.id.tv_delete_title, this.getString(R.string.s_delete_device_tip));
        CustomDialog customDialog = customDialogBuilder.create();
        CheckedTextView checkBox = (CheckedTextView) customDialog.findViewById(R.id.checkBox_delete_file);
        // deleteFiles is reset to the checkbox's initial state each time the dialog opens, so a
        // choice made in an earlier, cancelled dialog does not carry over.
        deleteFiles = checkBox.isChecked();

        // Confirm hands the dialog to onDeleteConfirmed so that it is dismissed before the delete
        // request is queued.
        customDialog.setViewClickListener(R.id.delete_ok, v -> onDeleteConfirmed(customDialog, v));

        checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A CheckedTextView does not toggle itself on click, so the handler flips it and
                // copies the new state into deleteFiles. For example, an unchecked box becomes
                // checked and deleteFiles becomes true.
                checkBox.setChecked(!checkBox.isChecked());
                deleteFiles = checkBox.isChecked();
            }
        });
        // Cancel only dismisses, so no request is sent; deleteFiles keeps its last value until the
        // dialog is next opened.
        customDialog.setViewClickListener(R.id.delete_cancel, v -> customDialog.dismiss());
        customDialog.show();
    }
}
