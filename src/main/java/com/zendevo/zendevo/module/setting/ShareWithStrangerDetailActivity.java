/*
 * Screen for sharing one device with another account, either as a new invite or to edit or end an
 * existing share. initLayout binds the views and calls initData, which reads the intent extras and
 * picks the mode. With a Member it fills the fields, loads the current permissions from the server
 * and shows the stop-share and save controls; without one it prefills the invite and shows the
 * share button. When submitting or saving, the permission toggles and the period radio group are
 * read back into a JSON caps string and a day count. Requests go through RequestManager, and their
 * results close the screen or show a toast or a tip dialog.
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
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.request.DeleteCameraShareUser;
import com.zendevo.zendevo.request.GetSharedDevicePermissionRequest;
import com.zendevo.zendevo.request.ShareToUser;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareWithStrangerDetailActivity extends BaseActivity
{
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.et_family_invite_name)
    CommonEditText et_family_invite_name;
    @BindView(R.id.et_family_invite_email)
    CommonEditText et_family_invite_email;
    @BindView(R.id.rg_share_detail_period)
    RadioGroup rg_share_detail_period;
    @BindView(R.id.btn_share_family_detail_share)
    Button btn_share_family_detail_share;
    @BindView(R.id.btn_share_family_detail_stop_share)
    TextView btn_share_family_detail_stop_share;
    @BindView(R.id.ly_navigate_rightsave)
    RelativeLayout ly_navigate_rightsave;
    /*分享权限*/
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

    @BindView(R.id.ll_permission_nvr_payback)
    View ll_permission_nvr_payback;
    @BindView(R.id.tb_control_nvr_payback)
    VariableToggleButton tb_control_nvr_payback;
    /*end 分享权限*/
    /**
     * 分享给已存在的成员
     */
    private Member shareMember;
    /**
     * 设备mac地址
     */
    private String shareCameraMac;
    /**
     * 设备类型
     */
    private int deviceType;

    private String shareUserAccount;//邀请账号
    private String shareUserNickname;//邀请昵称


    /**
     * 分享有效期天数，顺序与 rg_share_detail_period 中的单选按钮一致
     */
    private int[] periodDays = {3, 7, 30, 90, 180, 999999};
    /**
     * Filled in initData from getScreenDensity and used to scale both dialogs; it stays 0 until
     * initData has run.
     */
    private float screenScale;

    /**
     * ButterKnife.bind must follow setContentView so the ids resolve, and initData runs after bind
     * because it writes to the bound views straight away.
     */
    @Override
    public void initLayout()
    {
        setContentView(R.layout.activity_share_with_stranger_detail);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void releaseResources()
    {
        // Cancels by tag the queued requests of submitShare and saveShareSettings
        // (ShareToUserEntity) and of deleteShareUser (DeleteCameraShareUserEntity).
        RequestManager.getInstance().cancelAll("ShareToUserEntity");
        RequestManager.getInstance().cancelAll("DeleteCameraShareUserEntity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * 加载分享权限并填充权限按钮UI
     *
     * @param camMac 设备 mac
     * @param uid    用户 id
     */
    private void loadSharePermissions(String camMac, String uid)
    {
        GetSharedDevicePermissionRequest req = new GetSharedDevicePermissionRequest(camMac, uid);
        // Each key is applied only when present and non-null, so a missing key leaves that toggle
        // as it was. A failure leaves every toggle at its default and hides save. The null checks cover a
        // reply arriving after the bindings are cleared.
        RequestManager.ExtendedRequestBuilder bizReq = RequestManager.createExtendedRequest(new RequestCallback()
        {
            @Override
            public void onSuccess(Request request, Object result)
            {
                if (result != null)
                {
                    try
                    {
                        // The result is expected to be a JSON string; a non-String result or
                        // malformed JSON goes to the catch. getBoolean throws on a non-boolean
                        // value after earlier keys were already applied, e.g.
                        // {"controlDev":true,"pushMsg":"x"} checks the device toggle, then stops
                        // before viewVideo.
                        JSONObject jo = new JSONObject((String) result);
                        if (!jo.isNull("controlDev"))
                        {
                            boolean controlDev = jo.getBoolean("controlDev");
                            if (tb_control_device != null)
                            {
                                tb_control_device.setChecked(controlDev);
                            }
                        }
                        if (!jo.isNull("pushMsg"))
                        {
                            boolean pushMsg = jo.getBoolean("pushMsg");
                            if (tb_alarm_messages != null)
                            {
                                tb_alarm_messages.setChecked(pushMsg);
                            }
                        }
                        if (!jo.isNull("viewVideo"))
                        {
                            boolean viewVideo = jo.getBoolean("viewVideo");
                            if (tb_control_nvr_payback != null)
                            {
                                tb_control_nvr_payback.setChecked(viewVideo);
                            }
                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Request request, int errno, String errstr)
            {
                ToastUtil.showMessage(errstr);
                if (ly_navigate_rightsave != null)
                {
                    ly_navigate_rightsave.setVisibility(View.GONE);
                }
            }
        }, req);
        // Queued without a tag, unlike the other requests, so releaseResources does not cancel it.
        RequestManager.getInstance().addToQueue(bizReq.build());
    }

    /**
     * Returns the index of the given day count in periodDays, or -1 if it is not listed.
     *
     * @param itemsDays 天数
     * @return index
     */
    private int indexOfPeriodDays(int itemsDays)
    {
        // Linear search over the six entries: 30 days gives index 2, and an unlisted count such as
        // 14 gives -1, which fillMemberInfo treats as leaving the group unchanged.
        for (int i = 0; i < periodDays.length; i++)
        {
            if (itemsDays == periodDays[i])
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps the id of a period radio button to its day count, or -1 if no button matches.
     *
     * @return value
     */
    private int periodDaysForRadioId(int radioId)
    {
        // Relies on the group's children being in the same order as periodDays, so the child at
        // position i maps to periodDays[i]; e.g. the third child gives 30. If no child's id
        // matches, -1 is returned and passed on as the day count.
        for (int i = 0; i < rg_share_detail_period.getChildCount(); ++i)
        {
            View v = rg_share_detail_period.getChildAt(i);
            if (v.getId() == radioId)
            {
                return periodDays[i];
            }
        }
        return -1;
    }

    private void initData()
    {

        // Must be set before any dialog is built, because showStopShareDialog and showUpgradeTip
        // size themselves from it.
        screenScale = getScreenDensity(this);
        navigate_title.setText(R.string.share_ipc_with_stranger_tittle);
        // Without extras every field keeps its default (no member, deviceType 0, because getInt
        // also falls back to 0 for a missing key), so the screen opens in invite mode with empty
        // fields.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            shareCameraMac = bundle.getString("share_camera_mac");
            shareMember = (Member) bundle.getSerializable("share_member");
            deviceType = bundle.getInt("device_type");
            shareUserAccount = bundle.getString("share_user_account");
            shareUserNickname = bundle.getString("share_user_nickname");

        }
        if (deviceType == EDeviceType.PHOTODOORBELL.getValue())
        {
            //分享权限处理 
            ll_permission_alarm.setVisibility(View.VISIBLE);
            ll_permission_live.setVisibility(View.GONE);
            ll_permission_live_control.setVisibility(View.GONE);

            // The toggle is forced on and then made INVISIBLE, so it keeps its space but cannot be
            // changed. submitShare and saveShareSettings therefore send pushMsg true for this type
            // unless loaded permissions set it otherwise in edit mode.
            tb_alarm_messages.setChecked(true);
            tb_alarm_messages.setVisibility(View.INVISIBLE);//接收报警消息为必选项
        }
        /*NVR回看选项处理  */
        if (deviceType == EDeviceType.NVR.getValue())
        {
            // The playback row is shown only for NVR, matching the viewVideo key that submitShare
            // and saveShareSettings add only for NVR.
            ll_permission_nvr_payback.setVisibility(View.VISIBLE);
        }
        else
        {
            ll_permission_nvr_payback.setVisibility(View.GONE);
        }
        if (shareMember != null)
        {//编辑权限，读取设备权限  
            // Edit mode: the permissions load asynchronously while fillMemberInfo fills the name,
            // email and period at once, so the toggles may change shortly after the screen
            // appears.
            loadSharePermissions(shareCameraMac, shareMember.getUserId());
            fillMemberInfo();
        }
        else
        {//添加权限，不读取设备权限 
            fillInviteInfo();
        }
    }

    private boolean checkEmailValid()
    {
        boolean isValid = true;
        // Input is trimmed, so spaces alone count as empty; every failure path opens one tip
        // dialog and returns false.
        String email = et_family_invite_email.getText()
                .trim();
        if (TextUtils.isEmpty(email))
        {
            isValid = false;
            showUpgradeTip(getString(R.string.register_email_is_null));
        }
        else if (email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")
                || CommonUtils.isPhoneNumber(email))
        {
            if (CommonUtils.isPhoneNumber(email) && CommonUtils.isComZone())
            {
                isValid = false;
                showUpgradeTip(getString(R.string.account_format_is_incorrect));
            }
        }
        else
        {
            isValid = false;
            showUpgradeTip(getString(R.string.account_format_is_incorrect));
        }
        return isValid;
    }

    private boolean checkNameValid()
    {
        boolean isValid = true;
        String shareName = et_family_invite_name.getText()
                .trim();
        // Compared after trimming, so a name made of spaces is rejected with a tip.
        if (shareName.equals(""))
        {
            isValid = false;
            showUpgradeTip(getString(R.string.invite_name_not_empty));
        }
        return isValid;
    }

    private void onStopShareConfirmed(CustomDialog customDlg, View view)
    {
        // Dismisses first and then requests deletion; the dialog does not wait for the result.
        customDlg.dismiss();
        this.deleteShareUser();
    }

    /**
     * 提交新的分享邀请
     */
    private void submitShare()
    {
        // Stays "" if building the JSON fails; otherwise it holds pushMsg, controlDev and, for NVR
        // only, viewVideo.
        String controlCaps = "";
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("pushMsg", tb_alarm_messages.isChecked());
            jsonObject.put("controlDev", tb_control_device.isChecked());

            if (deviceType == EDeviceType.NVR.getValue())
            {
                jsonObject.put("viewVideo", tb_control_nvr_payback.isChecked());
            }
            controlCaps = jsonObject.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Sends the typed email and name, the device mac, the selected period in days, the caps
        // JSON, and "2" for NVR or "0" otherwise.
        ShareToUser shareToUser = new ShareToUser(et_family_invite_email.getText(),
                et_family_invite_name.getText(),
                shareCameraMac,
                false,
                false,
                periodDaysForRadioId(rg_share_detail_period.getCheckedRadioButtonId()),
                controlCaps,
                deviceType == EDeviceType.NVR.getValue() ? "2" : "0");


        RequestManager.ExtendedRequestBuilder request = RequestManager.createExtendedRequest(new RequestCallback()
        {
            @Override
            public void onSuccess(Request request, Object result)
            {
                // On success it toasts, closes the screen and plays the same exit animation that
                // deleteShareUser and saveShareSettings use.
                ToastUtil.showResource(R.string.share_ipc_share_success);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure(Request request, int errno, String errstr)
            {
                // Two error numbers get a tip dialog with their own message resource; any other
                // failure shows the server's error text as a toast.
                switch (errno)
                {
                    case 20301:
                        showUpgradeTip(getString(R.string.account_no_found));
                        break;
                    case 20311:
                        showUpgradeTip(getString(R.string.account_has_been_invited));
                        break;
                    default:
                        ToastUtil.showMessage(errstr);
                        break;
                }
            }
        }, shareToUser);
        RequestManager.getInstance().addToQueueWithTag(request.build(), "ShareToUserEntity");
    }

    /**
     * 请求删除用户分享
     */
    private void deleteShareUser()
    {
        // The stop-share button is made visible only in fillMemberInfo, where shareMember is
        // already set.
        if (shareMember == null)
        {
            return;
        }
        DeleteCameraShareUser cameraShareUser = new DeleteCameraShareUser(shareMember.getUserId(), shareCameraMac);
        RequestManager.ExtendedRequestBuilder request = RequestManager.createExtendedRequest(new RequestCallback()
        {
            @Override
            public void onSuccess(Request request, Object result)
            {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure(Request request, int errno, String errstr)
            {
                ToastUtil.showMessage(errstr);
            }
        }, cameraShareUser);
        // The tag lets releaseResources cancel this request.
        RequestManager.getInstance().addToQueueWithTag(request.build(), "DeleteCameraShareUserEntity");
    }

    /**
     * 更新所修改的权限设置到服务器
     */
    private void saveShareSettings()
    {
        String controlCaps = "";
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("pushMsg", tb_alarm_messages.isChecked());
            jsonObject.put("controlDev", tb_control_device.isChecked());
            if (deviceType == EDeviceType.NVR.getValue())
            {
                jsonObject.put("viewVideo", tb_control_nvr_payback.isChecked());
            }
            controlCaps = jsonObject.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }


        // Same call as submitShare, except that it names the recipient by shareMember's user id
        // and passes true as the fifth argument. shareMember is set here because the save control
        // is shown only by fillMemberInfo.
        ShareToUser shareToUser = new ShareToUser(shareMember.getUserId(), et_family_invite_name.getText(), shareCameraMac, false,
                true, periodDaysForRadioId(rg_share_detail_period.getCheckedRadioButtonId()), controlCaps,
                deviceType == EDeviceType.NVR.getValue() ? "2" : "0");

        RequestManager.ExtendedRequestBuilder request = RequestManager.createExtendedRequest(new RequestCallback()
        {
            @Override
            public void onSuccess(Request request, Object result)
            {
                // Unlike submitShare, success closes the screen without a toast.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure(Request request, int errno, String errstr)
            {
                ToastUtil.showMessage(errstr);
            }
        }, shareToUser);
        RequestManager.getInstance().addToQueueWithTag(request.build(), "ShareToUserEntity");
    }

    /**
     * view分享给已存在的成员
     */
    private void fillMemberInfo()
    {
        et_family_invite_name.setText(shareMember.getName());
        et_family_invite_email.setText(shareMember.getEmail());
        // The email identifies the existing share, so it is locked and cannot be edited.
        et_family_invite_email.setEnabled(false);
        btn_share_family_detail_share.setVisibility(View.GONE);

        btn_share_family_detail_stop_share.setVisibility(View.VISIBLE);
        //分享权限
        ly_navigate_rightsave.setVisibility(View.VISIBLE);

        // Checks the button at the position of the member's day count, e.g. 90 days selects the
        // fourth child; an unlisted count leaves the group as laid out.
        int selectedIndex = indexOfPeriodDays(shareMember.getDays());
        if (selectedIndex >= 0)
        {
            rg_share_detail_period.check(rg_share_detail_period.getChildAt(selectedIndex)
                    .getId());
        }

    }

    private void fillInviteInfo()
    {

        // Account and nickname extras prefill the fields; a given account locks the email field,
        // while the name stays editable.
        if (!TextUtils.isEmpty(shareUserAccount))
        {
            et_family_invite_email.setText(shareUserAccount);
            et_family_invite_email.setEnabled(false);
        }
        if (!TextUtils.isEmpty(shareUserNickname))
        {
            et_family_invite_name.setText(shareUserNickname);
        }
        btn_share_family_detail_share.setVisibility(View.VISIBLE);
        btn_share_family_detail_stop_share.setVisibility(View.GONE);
        ly_navigate_rightsave.setVisibility(View.GONE);

    }

    private void showStopShareDialog()
    {

        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(
                ShareWithStrangerDetailActivity.this);
        builder.setContentLayout(R.layout.dialog_stop_share_confirm);
        // Width is 320 times screenScale, e.g. 640 for a scale of 2.0, and the height wraps its
        // content.
        builder.setSize((int)(320 * screenScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        CustomDialog customDlg = builder.create();
        customDlg.setViewClickListener(R.id.tv_cancel, view -> customDlg.dismiss());
        // customDlg is effectively final, so both lambdas can capture it to dismiss it.
        customDlg.setViewClickListener(R.id.tv_ok, view -> onStopShareConfirmed(customDlg, view));
        customDlg.show();

    }

    @OnClick(value = {R.id.btn_navigate_left, R.id.btn_share_family_detail_share, R.id.btn_share_family_detail_stop_share, R.id.ly_navigate_rightsave})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_share_family_detail_share:
                // The name is checked first and && stops at the first failure, so at most one tip
                // dialog opens. The tracking event below is logged on every press, whether or not
                // a share was submitted.
                if (checkNameValid() && checkEmailValid())
                {
                    submitShare();
                }
                Camera currentCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
                EventTracker.getInstance().logEvent("sha_inv_sub",null,currentCamera);
                break;
            case R.id.btn_share_family_detail_stop_share:
                showStopShareDialog();
                break;
            case R.id.ly_navigate_rightsave:
                // Saving revalidates only the name, because the email field is locked in edit
                // mode.
                if (checkNameValid())
                {
                    this.saveShareSettings();
                }
                break;
        }
    }

    public void showUpgradeTip(String msg)
    {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(ShareWithStrangerDetailActivity.this);
        builder.setContentLayout(R.layout.dialog_share_upgrade_tip);
        builder.setSize((int)(320 * screenScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setViewText(R.id.tv_share_upgrade, msg);
        final CustomDialog customDlg = builder.create();
        // Hides the upgrade icon so the dialog serves as a plain message tip, whose single OK
        // button dismisses it.
        customDlg.setViewVisibility(R.id.iv_share_upgrade, View.GONE);
        customDlg.setViewClickListener(R.id.tv_share_ipc_upgrade_ok, v -> customDlg.dismiss());
        customDlg.show();
    }
}
