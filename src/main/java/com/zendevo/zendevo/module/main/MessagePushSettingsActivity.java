/*
 * Shows the message-push settings screen: the do-not-disturb status, the system notification
 * permission status, and rows that open related screens. initLayout binds the views, registers the
 * activity in AppState.activityStack and queues a DisturbInfoQueryTask; a successful reply fills
 * disturbInfo and the status label. disturbInfo is shared between the query, the click that opens
 * ReportDisturbTimeActivity, and the result that comes back under request code 1001. The
 * notification label is read again on every onResume, so it reflects any change made in system
 * settings while the screen was hidden.
 */
package com.zendevo.zendevo.module.main;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.UserDisturbTimeInfo;
import com.zendevo.zendevo.module.about.GeneralActivity;
import com.zendevo.zendevo.module.about.ReportDisturbTimeActivity;
import com.zendevo.zendevo.request.DisturbInfoQueryTask;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.zendevo.zendevo.util.permission.setting.PermissionSettingsHelper;

import java.util.List;

/**
 * 消息推送管理
 */
public class MessagePushSettingsActivity extends BaseActivity {

    @BindView(R.id.tv_setting_diturb_status)
    TextView mDisturbStatus;
    @BindView(R.id.tv_notification_permissions_status)
    TextView tv_notification_permissions_status;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @BindView(R.id.rl_disturb_time)
    View rl_disturb_time;

    /**
     * Last known do-not-disturb settings; null until the query succeeds or the editor returns one,
     * and while null the editor is opened without the extra.
     */
    private UserDisturbTimeInfo disturbInfo;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_message_push_settings);
        ButterKnife.bind(this);
        // Paired with the removal in releaseResources; dropping either side leaves the stack out
        // of step with the activities that are alive.
        AppState.activityStack.add(this);
        initViews();
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    private void initViews() {
        navigateTitle.setText(R.string.s_message_push_settings);
        // The query runs after the title and row are set up, so the status label updates in place
        // once the reply arrives.
        rl_disturb_time.setVisibility(View.VISIBLE);
        loadDisturbStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1001 that carry data are handled; resultCode is not
        // checked, so any result holding the extra replaces disturbInfo.
        if (data != null && requestCode == 1001) {
            Parcelable parcelableExtra = data.getParcelableExtra("extra_disturb_info");
            if (parcelableExtra != null) {
                disturbInfo = (UserDisturbTimeInfo) parcelableExtra;
                // isOpen true shows settings_on and false shows settings_off, the same mapping the
                // query callback uses.
                mDisturbStatus.setText(disturbInfo.isOpen ? R.string.settings_on : R.string.settings_off);
            }
        }
    }

    @OnClick({R.id.ly_notification_permissions, R.id.rl_disturb_time, R.id.btn_navigate_left, R.id.rl_push_message})
    public void onClick(View view) {
        // Each id handled here must also appear in @OnClick and be wired in the binder, or its
        // case never runs.
        switch (view.getId()) {
            case R.id.rl_push_message:
                EventTracker.getInstance().trackEvent("A_set_infor", null, null);
                ActivityNavigator.openActivity(this, GeneralActivity.class, false);
                break;
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.rl_disturb_time:
                Intent intent = new Intent(this, ReportDisturbTimeActivity.class);
                if (disturbInfo != null) {
                    // The current settings are passed to the editor when known, and the same extra
                    // key is read back in onActivityResult.
                    intent.putExtra("extra_disturb_info", disturbInfo);
                }
                EventTracker.getInstance().trackEvent("A_set_turb", null, null);
                // 1001 must match the check in onActivityResult, or the edited settings are not
                // shown on return.
                startActivityForResult(intent, 1001);
                break;
            case R.id.ly_notification_permissions:
                // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); on
                // older versions the code goes straight to the notification settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PermissionRequest request = PermissionRequest.getInstance();
                    request.setRequestCode(1);
                    // The app name is wrapped in curly quotation marks and placed before the tip
                    // text to form the rationale message.
                    String appName = "“"+getString(R.string.app_name)+"”";
                    String rationale = appName+getString(R.string.request_notify_permission_tip);
                    request.setRationale(new PermissionRationale(getString(R.string.request_permission_title), rationale));
                    request.setForceRequest(true);
                    request.setPermission(Manifest.permission.POST_NOTIFICATIONS);
                    request.setCallback(new PermissionCallback() {
                        @Override
                        public void onPermissionGranted(int requestCode) {
                            super.onPermissionGranted(requestCode);
                            // When the permission is granted the user is still taken to
                            // notification settings; the status label refreshes in onResume when
                            // they come back.
                            CommonUtils.openNotificationSettings(MessagePushSettingsActivity.this);
                        }
                        @Override
                        public boolean onDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                            // On denial the user is sent to the app's system settings page instead
                            // of the notification settings.
                            PermissionSettingsHelper.openAppSettings(MessagePushSettingsActivity.this);
                            return true;
                        }
                    });
                    request.request();
                }else {
                    CommonUtils.openNotificationSettings(this);
                }
                break;
        }
    }

    /**
     * 获取免打扰时间请求
     */
    private void loadDisturbStatus() {
        DisturbInfoQueryTask queryInfoTask = new DisturbInfoQueryTask();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object object) {
                // The label is updated only when the reply has a body and the bound view field is
                // still set.
                if (object != null && mDisturbStatus != null) {
                    disturbInfo = (UserDisturbTimeInfo) object;
                    mDisturbStatus.setText(disturbInfo.isOpen ? R.string.settings_on : R.string.settings_off);
                }
            }

            // Failures are ignored: disturbInfo stays null and the label keeps whatever the layout
            // shows.
            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
            }
        }, queryInfoTask).build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the notification or app settings pages
        // opened by the click handler.
        tv_notification_permissions_status.setText(CommonUtils.isNotificationEnabled() ? R.string.s_opened : R.string.s_go_to_set);
    }
}
