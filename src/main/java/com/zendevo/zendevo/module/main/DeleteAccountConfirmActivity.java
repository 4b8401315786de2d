/*
 * Shows the notices that come before account deletion, and lets the user continue to
 * DeleteAccountActivity, keep the account, or go back. initLayout inflates and binds the views,
 * registers the activity in AppState.activityStack and fills the notices; releaseResources removes
 * it from the stack.
 */
package com.zendevo.zendevo.module.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

/**
 * DeleteAccountConfirmActivity Extend BaseActivity and contains the tips for deleting an account
 */
public class DeleteAccountConfirmActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_delete_account_notice_tip1)
    TextView tv_delete_account_notice_tip1;

    @BindView(R.id.tv_delete_account_notice_tip2)
    TextView tv_delete_account_notice_tip2;

    @BindView(R.id.tv_delete_account_notice_tip3)
    TextView tv_delete_account_notice_tip3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * For a phone-number user name only the first notice is shown, with a phone-specific text;
     * other user names keep all three notices as laid out.
     */
    private void refreshNoticeTips() {
        if (CommonUtils.isPhoneNumber(Account.getInstance().getUserName())) {
            tv_delete_account_notice_tip1.setText(R.string.delete_account_notice_phone_tip1);
            tv_delete_account_notice_tip2.setVisibility(View.GONE);
            tv_delete_account_notice_tip3.setVisibility(View.GONE);
        }
        // The title is set for every user name, after the branch.
        TextView tvTitle = (TextView) findViewById(R.id.navigate_title);
        tvTitle.setText(R.string.delete_account);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_delete_account_confirm);
        ButterKnife.bind(this);
        AppState.activityStack.add(this);
        refreshNoticeTips();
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
            // Continue records an analytics event and then opens the next deletion screen; this
            // activity is not finished here.
            case R.id.btn_delete_account_continue:
                EventTracker.getInstance().track("T_del_acc_con", null, null);
                ActivityNavigator.openActivity(this, DeleteAccountActivity.class, false, true);
                break;
            case R.id.btn_delete_account_cancel:
                // Keep the account
                EventTracker.getInstance().track("T_keep_acc", null, null);
                // Cancel and back both just finish; only cancel records an event.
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
    }
}
