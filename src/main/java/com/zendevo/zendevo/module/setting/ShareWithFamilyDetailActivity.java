/*
 * Shows one family member's share of one camera and lets the user start, update or stop it.
 * initData reads the camera mac, the member and the device type from the launching intent. Each
 * onResume then asks the server for the camera's share list and switches the screen between a
 * sharing state, with stop and save visible, and a not-sharing state, with only share visible. In
 * the sharing state the member's stored permissions are fetched and applied to the two toggles.
 * Share and save both post the toggles and the chosen period, stop goes through a confirm dialog
 * first, and each successful change request closes the screen.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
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
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.CameraShareInfo;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.request.DeleteCameraShareUser;
import com.zendevo.zendevo.request.GetCameraShareInfoRequest;
import com.zendevo.zendevo.request.GetSharedDevicePermissionRequest;
import com.zendevo.zendevo.request.ShareToUser;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareWithFamilyDetailActivity extends BaseActivity {

    @BindView(R.id.btn_share_family_detail_share)
    Button btn_share_family_detail_share;

    @BindView(R.id.btn_share_family_detail_stop_share)
    TextView btn_share_family_detail_stop_share;

    @BindView(R.id.ly_navigate_rightsave)
    RelativeLayout ly_navigate_rightsave;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.tv_member_name)
    TextView tv_member_name;

    @BindView(R.id.tv_member_email)
    TextView tv_member_email;

    @BindView(R.id.rg_share_detail_period)
    RadioGroup rg_share_detail_period;

    @BindView(R.id.tb_control_device)
    VariableToggleButton tb_control_device;

    @BindView(R.id.tb_alarm_messages)
    VariableToggleButton tb_alarm_messages;

    @BindView(R.id.ll_permission_live_control)
    View ll_permission_live_control;

    @BindView(R.id.ll_permission_live)
    View ll_permission_live;

    @BindView(R.id.ll_permission_alarm)
    View ll_permission_alarm;

    /**
     * Set only from the intent extras; loadShareInfo does nothing while it is null or empty, so
     * without the extra the buttons keep their layout visibility.
     */
    private String cameraMac;

    /**
     * Holds the member from the intent; loadShareInfo overwrites its days with the server's value,
     * and a successful share sets them to the chosen period.
     */
    private Member member;

    /**
     * Density factor from getScreenDensity, used only to scale the stop dialog's width.
     */
    private float screenScale;
    private int deviceType;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_share_with_family_detail);
        ButterKnife.bind(this);
        initData();

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {


        super.onResume();
        // Runs on every resume, so the sharing state and permissions are reloaded from the server
        // whenever the user returns to the screen, not only on first display.
        loadShareInfo();
    }


    /**
     * Dispatches all four bound clicks; the stop button opens a confirmation instead of acting at
     * once.
     */
    @OnClick({R.id.btn_navigate_left, R.id.btn_share_family_detail_share, R.id.btn_share_family_detail_stop_share, R.id.ly_navigate_rightsave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_share_family_detail_share:
                shareCamera();
                break;
            case R.id.btn_share_family_detail_stop_share:
                showStopShareDialog();
                break;
            case R.id.ly_navigate_rightsave:
                saveSharePermissions();
                break;
        }
    }

    /**
     * Day counts in the same order as the period radio buttons: the radio at child index i stands
     * for periodDays[i], so the group must list its buttons in this order and hold no more than
     * six children for the lookup to stay inside the array.
     */
    private int[] periodDays = new int[]{3, 7, 30, 90, 180, 999999};

    private void initData() {
        screenScale = getScreenDensity(this);
        navigate_title.setText(R.string.share_ipc_with_family_tittle);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cameraMac = bundle.getString("share_camera_mac");
            member = (Member) bundle.getSerializable("share_member");
            // A missing bundle or key leaves deviceType at 0.
            deviceType = bundle.getInt("device_type");
        }

        // For a photo doorbell only the alarm row stays; its toggle is forced on and made
        // invisible, so share and save send pushMsg true unless loadPermissions later sets it from
        // the server.
        if (deviceType == EDeviceType.PHOTODOORBELL.getValue()) {
            ll_permission_alarm.setVisibility(View.VISIBLE);
            ll_permission_live.setVisibility(View.GONE);
            ll_permission_live_control.setVisibility(View.GONE);
            tb_alarm_messages.setChecked(true);
            tb_alarm_messages.setVisibility(View.INVISIBLE);
        }

        if (member != null) {
            tv_member_name.setText(member.getName());
            tv_member_email.setText(member.getEmail());
        }
    }

    /**
     * Applies the member's saved permissions to the toggles. A key that is absent or null leaves
     * its toggle as it was. Parse errors are ignored; a request error shows its message and hides
     * save, so the toggles' defaults cannot be saved over the stored permissions.
     */
    private void loadPermissions(String cameraMac, String uid) {

        GetSharedDevicePermissionRequest getSharedDevicePermissionRequest = new GetSharedDevicePermissionRequest(cameraMac, uid);

        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onResponse(Request from, Object object) {

                if (object != null) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);

                        if (!jsonObject.isNull("controlDev")) {
                            boolean isControlDeviceOpen = jsonObject.getBoolean("controlDev");
                            // The response arrives later than the request, so the toggle fields
                            // are checked for null in case the bindings were cleared by then.
                            if (tb_control_device!=null){
                                tb_control_device.setChecked(isControlDeviceOpen);
                            }
                        }

                        if (!jsonObject.isNull("pushMsg")) {
                            boolean isPushMsgOpen = jsonObject.getBoolean("pushMsg");
                            if (tb_alarm_messages!=null){
                                tb_alarm_messages.setChecked(isPushMsgOpen);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Request from, int errorCode, String msg) {
                ToastUtil.showMessage(msg);
                if (ly_navigate_rightsave != null) {
                    ly_navigate_rightsave.setVisibility(View.GONE);
                }
            }
        }, getSharedDevicePermissionRequest).build());

    }


    /**
     * Dismisses the confirmation before sending the delete request; the dialog's button view is
     * not used.
     */
    private void onStopShareConfirmed(CustomDialog customDialog, View btn_dialog_positive) {
        customDialog.dismiss();
        cancelShare();
    }


    /**
     * 分享设备
     */
    private void shareCamera() {
        // If building the JSON fails, the request goes out with an empty permission string.
        String msgPermission = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pushMsg", tb_alarm_messages.isChecked());
            jsonObject.put("controlDev", tb_control_device.isChecked());
            msgPermission = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same constant id "0" is passed by saveSharePermissions.
        String shareId = "0";

        // Differs from saveSharePermissions only in the fifth argument, false here and true there;
        // the period is the days for the checked radio, so the third button gives 30.
        ShareToUser shareToUser = new ShareToUser(member.getUserId(), member.getName(), cameraMac, true, false, getDaysByRadioId(rg_share_detail_period.getCheckedRadioButtonId()), msgPermission, shareId);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onResponse(Request from, Object object) {

                // Recomputed from the radio group at response time, so it matches what was sent
                // unless the selection changed while the request was pending.
                member.setDays(getDaysByRadioId(rg_share_detail_period.getCheckedRadioButtonId()));
                ToastUtil.showToast(R.string.share_ipc_share_success);
                Intent okResult = new Intent();
                okResult.putExtra("extra_share_success",true);
                // Result code 1001 with extra_share_success true lets the launching screen know a
                // share was made; cancel and save finish without setting a result.
                setResult(1001, okResult);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

            }

            @Override
            public void onError(Request from, int errorCode, String msg) {
                ToastUtil.showMessage(msg);
            }
        }, shareToUser).build());
    }

    /**
     * 停止分享
     */
    private void cancelShare() {
        // On success the screen closes without setting a result; on error it stays open and shows
        // the server message.
        DeleteCameraShareUser deleteCameraShareUser = new DeleteCameraShareUser(member.getUserId(), cameraMac);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onResponse(Request from, Object object) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onError(Request from, int errorCode, String msg) {
                ToastUtil.showMessage(msg);
            }
        }, deleteCameraShareUser).build());
    }

    /**
     * 保存分享权限
     */
    private void saveSharePermissions() {
        String msgPermission = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pushMsg", tb_alarm_messages.isChecked());
            jsonObject.put("controlDev", tb_control_device.isChecked());
            msgPermission = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String shareId = "0";

        ShareToUser shareToUser = new ShareToUser(member.getUserId(), member.getName(), cameraMac, true, true, getDaysByRadioId(rg_share_detail_period.getCheckedRadioButtonId()), msgPermission, shareId);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onResponse(Request from, Object object) {

                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

            }

            @Override
            public void onError(Request from, int errorCode, String msg) {
                ToastUtil.showMessage(msg);
            }
        }, shareToUser).build());
    }

    /**
     * Maps a radio id to days by the child's position: an id matching the child at index 1 gives
     * 7, and an id matching no child gives -1, which is then sent as the period.
     */
    private int getDaysByRadioId(int id) {
        int daysOut = -1;
        for (int i = 0; i < rg_share_detail_period.getChildCount(); i++) {
            if (rg_share_detail_period.getChildAt(i).getId() == id) {
                daysOut = periodDays[i];
                break;
            }
        }
        return daysOut;
    }


    private void loadShareInfo() {
        // Without a mac there is nothing to query, so neither state is applied.
        if (TextUtils.isEmpty(cameraMac)) {
            return;
        }
        GetCameraShareInfoRequest getCameraShareInfoRequest = new GetCameraShareInfoRequest(cameraMac, "0");
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onResponse(Request from, Object object) {
                // The response object is used as a parsed CameraShareInfo here, unlike
                // loadPermissions where it is read as a JSON string.
                CameraShareInfo cameraShareInfo = (CameraShareInfo) object;
                boolean isMeShared = false;
                if (cameraShareInfo.getMembers().size() > 0) {

                    // Matches by user id; the first match copies the server's period into member
                    // so showSharingState can select its radio.
                    for (Member sharedMember : cameraShareInfo.getMembers()) {
                        if (sharedMember.getUserId().equals(member.getUserId())) {
                            member.setDays(sharedMember.getDays());
                            isMeShared = true;
                            break;
                        }
                    }

                    if (isMeShared) {
                        // Permissions load in a separate request while showSharingState runs at
                        // once, so the toggles update after the buttons do.
                        loadPermissions(cameraMac, member.getUserId());
                        showSharingState();

                    } else {
                        showNotSharingState();
                    }
                } else {
                    showNotSharingState();
                }
            }

            @Override
            public void onError(Request from, int errorCode, String msg) {
                // A failed lookup is shown as not sharing, which hides stop and save and leaves
                // only share.
                showNotSharingState();
            }
        }, getCameraShareInfoRequest).build());

    }

    private void showSharingState() {
        btn_share_family_detail_share.setVisibility(View.GONE);
        btn_share_family_detail_stop_share.setVisibility(View.VISIBLE);
        ly_navigate_rightsave.setVisibility(View.VISIBLE);

        // Selects the radio whose days equal the member's period, for example 90 gives index 3; a
        // period not in periodDays leaves the current selection.
        int idx = findDaysIndex(member.getDays());
        if (idx >= 0) {
            rg_share_detail_period.check(rg_share_detail_period.getChildAt(idx).getId());
        }
    }

    private void showNotSharingState() {
        btn_share_family_detail_share.setVisibility(View.VISIBLE);
        btn_share_family_detail_stop_share.setVisibility(View.GONE);
        ly_navigate_rightsave.setVisibility(View.GONE);
    }

    private void showStopShareDialog() {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setLayout(R.layout.dialog_stop_share_confirm);
        // Width is 320 scaled by the density, for example 640 pixels at a factor of 2.0, and the
        // height wraps its content.
        builder.setSize((int) (320 * screenScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        CustomDialog customDialog = builder.create();
        customDialog.setOnViewClickListener(R.id.tv_cancel, view -> customDialog.dismiss());
        customDialog.setOnViewClickListener(R.id.tv_ok, view -> onStopShareConfirmed(customDialog, view));
        customDialog.show();
    }

    /**
     * Linear search returning the first index whose entry equals days, or -1 when none does.
     */
    private int findDaysIndex(int days) {
        int idx = -1;

        for (int i = 0; i < periodDays.length; i++) {
            if (days == periodDays[i]) {
                idx = i;
                break;
            }
        }

        return idx;
    }
}
