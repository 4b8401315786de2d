/*
 * Lets the user share a camera by QR code, or edit and revoke an existing share. The caller passes
 * the camera's MAC, an optional already-shared Member and a device type through intent extras.
 * initLayout inflates and binds the views, then initData picks the shared or unshared layout and,
 * for a shared member, loads the stored permissions into the toggles. The share button builds a
 * permissions JSON string and a period and requests a QR code, opening the detail screen on
 * success; save and stop-share update or delete the existing share and close this screen.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog.CustomDialogBuilder;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.request.GetSharedDevicePermissionRequest;
import com.zendevo.zendevo.request.DeleteCameraShareUser;
import com.zendevo.zendevo.request.InviteGenQrCode;
import com.zendevo.zendevo.request.ShareToUser;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ShareWithQRCodeActivity extends BaseActivity {
    @BindView(R.id.btn_share_family_detail_share)
    Button btn_share_family_detail_share;
    @BindView(R.id.btn_share_family_detail_stop_share)
    TextView btn_share_family_detail_stop_share;
    @BindView(R.id.tb_control_device)
    VariableToggleButton tb_control_device;
    @BindView(R.id.tb_alarm_messages)
    VariableToggleButton tb_alarm_messages;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.rg_share_detail_period)
    RadioGroup rg_share_detail_period;
    @BindView(R.id.ll_permission_live_control)
    View ll_permission_live_control;
    @BindView(R.id.ll_permission_live)
    View ll_permission_live;
    @BindView(R.id.ll_permission_alarm)
    View ll_permission_alarm;
    @BindView(R.id.ll_permission_nvr_payback)
    View ll_permission_nvr_payback;
    @BindView(R.id.tb_control_nvr_payback)
    VariableToggleButton tb_control_nvr_payback;
    @BindView(R.id.ly_navigate_rightsave)
    RelativeLayout ly_navigate_rightsave;
    /**
     * 可选的分享时限（天），与时限单选组的子项一一对应
     */
    private int[] periodDays = new int[]{3, 7, 30, 90, 180, 999999};
    /**
     * MAC of the shared camera taken from the extras; it stays null if no extras were passed and
     * is handed to every request unchanged.
     */
    private String cameraMac;
    /**
     * The user the camera is already shared with; a non-null value selects the shared state, the
     * only state in which save and stop-share are shown.
     */
    private Member member;
    /**
     * 屏幕密度dp
     */
    private float screenScale;
    /**
     * 上一个页面传递过来的
     */
    private int deviceType;

    /**
     * 读取某个分享用户的分享权限
     */
    private void loadSharePermission(String camera_mac, String userId) {
        // This request is queued without a tag, so releaseResources does not cancel it; the
        // callbacks check each view for null, which keeps a late response from touching views
        // whose bindings were cleared.
        GetSharedDevicePermissionRequest request = new GetSharedDevicePermissionRequest(camera_mac, userId);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object obj) {
                String result_json = (String) obj;
                // A null body leaves the toggles at their layout defaults and keeps the save
                // button visible.
                if (result_json == null) return;
                try {
                    JSONObject permissions = new JSONObject(result_json);
                    // Each key is applied only when present and not JSON null, so a response
                    // holding only pushMsg changes only the alarm toggle.
                    if (!permissions.isNull("controlDev")) {
                        boolean controlDev = permissions.getBoolean("controlDev");
                        if (tb_control_device != null)
                            tb_control_device.setChecked(controlDev);
                    }
                    if (!permissions.isNull("pushMsg")) {
                        boolean pushMsg = permissions.getBoolean("pushMsg");
                        if (tb_alarm_messages != null)
                            tb_alarm_messages.setChecked(pushMsg);
                    }
                    //NVR添加回放权限控制
                    if (!permissions.isNull("viewVideo")) {
                        boolean viewVideo = permissions.getBoolean("viewVideo");
                        if (tb_control_nvr_payback != null)
                            tb_control_nvr_payback.setChecked(viewVideo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed body or a non-boolean value lands here and hides save just as a
                    // request failure does; toggles set before the exception keep their new state.
                    onPermissionLoadFailed(e.getMessage());
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String msg) {
                onPermissionLoadFailed(msg);
            }
        }, request).build());

    }

    /**
     * Shows the message and hides the save button, so toggles that do not hold the stored
     * permissions cannot be saved over them.
     */
    private void onPermissionLoadFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) ToastUtil.show(msg);
        // The null check covers a callback that arrives after the bindings have been cleared.
        if (ly_navigate_rightsave != null) ly_navigate_rightsave.setVisibility(View.GONE);
    }

    /**
     * Linear search for days in periodDays, returning its position or -1; for example 30 gives 2,
     * while 10, not an offered period, gives -1.
     */
    private int findPeriodIndex(int days) {
        int index = -1;
        for (int i = 0; i < periodDays.length; ++i) {
            if (days == periodDays[i]) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Maps the checked radio id to a period by child position, so child i must correspond to
     * periodDays[i] and the group must not hold more children than the array has entries; for
     * example the third child gives 30. If no child's id matches, -1 is returned and passed on
     * unchanged to the request.
     */
    private int getDaysByRadioId(int checkId) {
        int days = -1;
        for (int i = 0; i < rg_share_detail_period.getChildCount(); ++i) {
            if (rg_share_detail_period.getChildAt(i).getId() == checkId) {
                days = periodDays[i];
                break;
            }
        }
        return days;
    }

    private void initData() {
        // Must be set before any dialog is shown, since both dialogs size themselves from it.
        screenScale = getScreenDensity(this);
        navigate_title.setText(R.string.share_camera_title);
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default: cameraMac and member stay null and
        // deviceType stays 0, which gives the unshared state.
        if (bundle != null) {
            cameraMac = bundle.getString("share_camera_mac");//camera_mac
            this.member = (Member) bundle.getSerializable("share_member");//被分享用的信息
            // getInt returns 0 when the key is absent.
            this.deviceType = bundle.getInt("device_type");
        }
        if (member != null) {
            // Runs asynchronously: the state views below are set first, and the toggles change
            // only when the response arrives.
            loadSharePermission(cameraMac, member.getUserId());
            //设置已经分享的视图
            showSharedState();
        } else {
            //设置未分享的视图
            showUnsharedState();
        }
        //NVR添加回放权限控制
        if (deviceType == EDeviceType.NVR.getValue()) {
            // The playback permission row appears only for NVR devices, matching the viewVideo key
            // being sent only for them.
            ll_permission_nvr_payback.setVisibility(View.VISIBLE);
        } else {
            ll_permission_nvr_payback.setVisibility(View.GONE);
        }
    }

    @Override
    public void initLayout() {
        // Order matters: the views must be inflated before binding, and initData reads the bound
        // fields.
        setContentView(R.layout.share_with_qr_code_view);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void releaseResources() {
        // Only these two tags are cancelled; the QR code request and the permission update share
        // the first of them.
        RequestManager.getInstance().cancelAll("ShareToUserEntity");
        RequestManager.getInstance().cancelAll("DeleteCameraShareUserEntity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_share_family_detail_share, R.id.btn_share_family_detail_stop_share, R.id.ly_navigate_rightsave})
    public void onViewClicked(View view) {
        // All four clickable views share this handler through the binder; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_share_family_detail_share:
                // The request is only queued here, and the event is tracked right away, whether or
                // not the QR code request later succeeds.
                generateShareQrCode();

                // The current camera is read from an application-wide attribute and attached to
                // the tracked event.
                Camera currentCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
                EventTracker.getInstance().track("sha_inv_sub", null, currentCamera);

                break;
            case R.id.btn_share_family_detail_stop_share:
                //显示停止分享对话框
                showStopShareDialog();
                break;
            case R.id.ly_navigate_rightsave:
                // Save is visible only in the shared state, where member is set, and
                // updateSharePermission depends on that.
                updateSharePermission();
                break;
        }
    }

    private void onStopShareConfirmed(CustomDialog customDialog, View view) {
        // The dialog closes before the delete request is sent, so a failure shows as a toast over
        // this screen.
        customDialog.dismiss();
        //删除用户
        deleteShareUser();
    }

    private void generateShareQrCode() {
        // Permissions are built from the toggles as a JSON string such as
        // {"pushMsg":true,"controlDev":false}, with viewVideo added only for NVR.
        JSONObject jsonObject = new JSONObject();
        // If building the JSON throws, an empty permission string is sent.
        String permission = "";
        try {
            jsonObject.put("pushMsg", tb_alarm_messages.isChecked());//消息通知
            jsonObject.put("controlDev", tb_control_device.isChecked());//操作权限
            //NVR添加回放权限控制
            if (deviceType == EDeviceType.NVR.getValue()) {
                jsonObject.put("viewVideo", tb_control_nvr_payback.isChecked());
            }
            permission = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //分享的时限
        final int days = getDaysByRadioId(rg_share_detail_period.getCheckedRadioButtonId());

        //NVR 传 "2"，其他设备传 "0"
        InviteGenQrCode shareToUser = new InviteGenQrCode(cameraMac, permission, days, deviceType == EDeviceType.NVR.getValue() ? "2" : "0");
        // Copied into a final local so the callback can pass the exact string that was sent on to
        // the detail screen.
        final String sharedPermission = permission;
        RequestManager.getInstance()
                .addToQueueWithTag(RequestManager
                        .createExtendedRequest(new RequestCallback() {
                            @Override
                            public void onSuccess(Request request, Object obj) {
                                String msgResult = (String) obj;
                                // An empty body ends handling without any message to the user.
                                if (TextUtils.isEmpty(msgResult)) return;
                                String content = "";
                                long qr_code_expired_time = 0;
                                try {
                                    JSONObject jsonObject = new JSONObject(msgResult);
                                    // Missing or null keys fall back to empty content and 0, and a
                                    // parse error leaves those defaults, so in each of these cases
                                    // no screen opens.
                                    content = jsonObject.isNull("msg") ? "" : jsonObject.getString("msg");//二维码内容
                                    qr_code_expired_time = jsonObject.isNull("time") ? 0 : jsonObject.getLong("time");//二维码过期时间
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Logger.error("", e.getMessage());
                                }
                                if (!TextUtils.isEmpty(content) && 0 != qr_code_expired_time) {
                                    //跳转到二维码详情页面显示
                                    Map<String, Serializable> map = new HashMap<>();
                                    map.put("qr_code_content", content);
                                    map.put("qr_code_expired_time", qr_code_expired_time);
                                    map.put("qr_code_ipc_mac", cameraMac);
                                    map.put("qr_code_shared_permission", sharedPermission);
                                    map.put("qr_code_shared_days", days);

                                    // The extras carry the code content, its expiry, the camera,
                                    // and the permissions and period the code was made with.
                                    ActivityNavigator.startActivity(ShareWithQRCodeActivity.this, ShareWithQRCodeDetailActivity.class, false, map, true);
                                }
                            }

                            @Override
                            public void onFailure(Request request, int errorCode, String msg) {
                                // Two error codes get a dialog with a fixed message from string
                                // resources; any other failure shows the server's message as a
                                // toast.
                                switch (errorCode) {
                                    //输入的账户不存在
                                    case 20301:
                                        showUpgradeDialog(getString(R.string.account_no_found));
                                        break;
                                    //用户已邀请
                                    case 20311:
                                        showUpgradeDialog(getString(R.string.account_has_been_invited));
                                        break;
                                    default:
                                        ToastUtil.show(msg);
                                }
                            }
                        }, shareToUser).build(), "ShareToUserEntity");
    }

    private void deleteShareUser() {
        // Without a member there is no share to delete, so the tap does nothing.
        if (member == null) return;
        DeleteCameraShareUser deleteCameraShareUser = new DeleteCameraShareUser(member.getUserId(), cameraMac);
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object obj) {
                // On success the screen closes with a slide-out-to-the-right transition.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure(Request request, int errorCode, String msg) {
                ToastUtil.show(msg);
            }
        }, deleteCameraShareUser).build(), "DeleteCameraShareUserEntity");
    }

    /**
     * 更新分享权限
     */
    private void updateSharePermission() {
        JSONObject jsonObject = new JSONObject();
        String permission = "";
        try {
            jsonObject.put("pushMsg", tb_alarm_messages.isChecked());//消息通知
            jsonObject.put("controlDev", tb_control_device.isChecked());//操作权限
            //NVR添加回放权限控制
            if (deviceType == EDeviceType.NVR.getValue()) {
                jsonObject.put("viewVideo", tb_control_nvr_payback.isChecked());
            }
            permission = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // member must be non-null here; this is reachable only through the save button, which
        // initData shows only in the shared state.
        ShareToUser shareToUser = new ShareToUser(member.getUserId()
                , ""
                , cameraMac
                , false
                , true
                , getDaysByRadioId(rg_share_detail_period.getCheckedRadioButtonId())
                , permission
                , deviceType == EDeviceType.NVR.getValue() ? "2" : "0");

        // Tagged like the QR code request, so releaseResources cancels either one.
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object obj) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure(Request request, int errorCode, String msg) {
                ToastUtil.show(msg);
            }
        }, shareToUser).build(), "ShareToUserEntity");
    }

    /**
     * 设置已经分享的视图（已经分享给对方后进入的界面
     *
     */
    private void showSharedState() {
        //显示停止分享，隐藏分享按钮
        btn_share_family_detail_share.setVisibility(View.GONE);
        btn_share_family_detail_stop_share.setVisibility(View.VISIBLE);
        ly_navigate_rightsave.setVisibility(View.VISIBLE);
        //共享时限
        int index = findPeriodIndex(member.getDays());
        if (index >= 0) {
            // The child is checked by its id, relying on the same child order that
            // getDaysByRadioId uses.
            rg_share_detail_period.check(rg_share_detail_period.getChildAt(index).getId());
        }
    }

    /**
     * 设置未分享的视图
     *
     */
    private void showUnsharedState() {
        //隐藏停止分享，显示分享按钮
        btn_share_family_detail_share.setVisibility(View.VISIBLE);
        btn_share_family_detail_stop_share.setVisibility(View.GONE);
        // Save is hidden because there is no existing share to update.
        ly_navigate_rightsave.setVisibility(View.GONE);
    }

    /**
     * 显示停止分享对话框
     */
    private void showStopShareDialog() {
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        builder.setLayout(R.layout.dialog_stop_share_confirm);
        // The width is 320 dp converted to pixels, for example 640 px at density 2.0; the height
        // wraps the content.
        builder.setSize((int) (320 * screenScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        final CustomDialog customDialog = builder.build();
        // Cancel only closes the dialog; OK closes it and deletes the share.
        customDialog.setClickListener(R.id.tv_cancel, view -> customDialog.dismiss());
        customDialog.setClickListener(R.id.tv_ok, view -> onStopShareConfirmed(customDialog, view));
        customDialog.show();
    }

    /**
     * Shows message in a dialog with the image view hidden and a single button that only dismisses
     * it; the QR code failure handler uses it for its two known error codes.
     */
    public void showUpgradeDialog(String message) {
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        builder.setLayout(R.layout.dialog_share_upgrade_tip);
        builder.setSize((int) (320 * screenScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setText(R.id.tv_share_upgrade, message);
        final CustomDialog customDialog = builder.build();
        customDialog.setVisibility(R.id.iv_share_upgrade, View.GONE);
        customDialog.setClickListener(R.id.tv_share_ipc_upgrade_ok, view -> customDialog.dismiss());
        customDialog.show();
    }
}
