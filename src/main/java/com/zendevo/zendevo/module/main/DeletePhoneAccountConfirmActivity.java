/*
 * Shows the final confirmation for deleting an account. On continue it queues a DeleteAccountDelay
 * request, and success logs the user out and resets the app. initLayout inflates the layout, binds
 * the button clicks, registers the activity in AppState.activityStack and sets the title. Both
 * releaseResources and onDestroy remove it from that stack.
 */
package com.zendevo.zendevo.module.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.dialog.DeletePhoneAccountDialog;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.request.DeleteAccountDelay;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * DeletePhoneAccountConfirmActivity Extend Base Activity and contains the tips for deleting an account
 */
public class DeletePhoneAccountConfirmActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Requires setContentView first, since it looks up navigate_title in the current layout.
     */
    private void refreshTitle() {
        TextView tvTitle = (TextView) findViewById(R.id.navigate_title);
        tvTitle.setText(R.string.delete_account);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_delete_phone_account_confirm);
        ButterKnife.bind(this);
        AppState.activityStack.add(this);
        refreshTitle();
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    @Override
    @OnClick({
            R.id.btn_navigate_left, R.id.btn_delete_account_continue, R.id.btn_delete_account_cancel
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete_account_continue:
                // The blocking dialog stays until a callback calls updateLoadingProgress(0), which
                // both callbacks do first.
                showBlockingLoadingDialog();
                DeleteAccountDelay delayApi = new DeleteAccountDelay();
                RequestCallback requestCallback = new RequestCallback() {
                    @Override
                    public void onSuccess(Request request, Object result) {
                        updateLoadingProgress(0);
                        // Logout account
                        CommonUtils.logoutAndReset(DeletePhoneAccountConfirmActivity.this, false);
                    }

                    @Override
                    public void onError(Request request, int errorCode, String msg) {
                        updateLoadingProgress(0);
                        // Error code 1104 gets a dedicated DeletePhoneAccountDialog and other
                        // codes get the generic network error. When menuPopup is null, neither is
                        // shown.
                        if ((errorCode == 1104) && (menuPopup != null)) {
                            DeletePhoneAccountDialog deletePhoneAccountDialog =
                                    new DeletePhoneAccountDialog(DeletePhoneAccountConfirmActivity.this, R.style.wifi_dialog);
                            deletePhoneAccountDialog.show();
                        } else if (menuPopup != null) {
                            menuPopup.showMessage(includeLayout, R.string.network_error);
                        }
                    }
                };
                // The request is only queued here; the callbacks run after onClick returns.
                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(requestCallback, delayApi).build());
                break;
            case R.id.btn_delete_account_cancel:
                // Cancel first calls CommonUtils.finishActivitiesN, then finishes this activity
                // itself.
                CommonUtils.finishActivitiesN();
                finish();
                break;

            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.activityStack.remove(this);
    }
}
