/*
 * Lets the user share the camera named by the share_camera_mac extra: turn sharing on or off, set
 * a share code, choose how many days sharing lasts, and add or remove family members who receive
 * it. initLayout binds the views, builds the member list and the day-picker popup, and then loads
 * the current share info. Each later action queues one request on RequestManager behind a blocking
 * loading dialog and updates the views in its callback, after calling updateLoadingMessage. The
 * callbacks share three pieces of state: shareCode, which chooses between the code-input row and
 * the code-detail block, a cached list of family members, and the list of shared members that the
 * adapter shows.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.MemberPickerDialog;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.pickview.DayWheelAdapter;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.entity.CameraShareInfo;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.module.setting.adapter.MemberAdapter;
import com.zendevo.zendevo.request.AddShareUserRequest;
import com.zendevo.zendevo.request.CancelShareRequest;
import com.zendevo.zendevo.request.DeleteCameraShareUser;
import com.zendevo.zendevo.request.GetCameraShareInfoRequest;
import com.zendevo.zendevo.request.GetFamilyMembersRequest;
import com.zendevo.zendevo.request.SetCameraShareExpiretime;
import com.zendevo.zendevo.request.ShareDevice;
import com.zendevo.zendevo.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareCameraActivity extends BaseActivity implements View.OnClickListener, MemberAdapter.OnMemberRemoveListener {

    /**
     * Shown only while sharing is on and shareCode is non-empty.
     */
    @BindView(R.id.share_code_detail_layout)
    LinearLayout share_code_detail_layout;

    /**
     * Retry row, shown after a load fails with error code -1; tapping it reloads the share info.
     */
    @BindView(R.id.rl_requst_faild)
    View rl_requst_faild;

    // 顶部导航的标题
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    // 顶部导航的右侧按钮
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;


    /**
     * Hidden by the load failure with code -1 and shown by a successful load or error code 20307.
     */
    @BindView(R.id.rl_share_switch)
    RelativeLayout rl_share_switch;

    /**
     * Shown only while sharing is on and no share code exists yet.
     */
    @BindView(R.id.ll_share_code_input)
    LinearLayout ll_share_code_input;
    @BindView(R.id.tb_share_camera_switch)
    ToggleButton tb_share_camera_switch;

    @BindView(R.id.lv_share_member_list)
    ListView lv_share_member_list;

    @BindView(R.id.et_share_code_input)
    ShareDeviceCodeInput et_share_code_input;

    @BindView(R.id.tv_share_days)
    TextView tv_share_days;

    @BindView(R.id.tv_sharing_code)
    TextView tv_sharing_code;


    // 家庭成员集合
    private List<Member> allMembers = new ArrayList<>();
    /**
     * The same list instance is handed to MemberAdapter; it is changed in place by loading,
     * adding, removing and cancelling.
     */
    private List<Member> shareMembers = new ArrayList<>();

    private MemberAdapter memberAdapter;

    /**
     * Comes from the intent extras; while it is empty, loading, cancelling, updating days,
     * confirming a code and adding or removing members all return before sending a request.
     */
    private String cameraMac = "";
    /**
     * Empty means no code has been set; setShareVisible and the toggle handler branch on it.
     */
    private String shareCode = "";


    private LayoutInflater layoutInflater;
    /**
     * 分享天数 弹出窗口
     */
    public PopupWindow popupWindow;
    /**
     * Holds btn_share_day_ok and the day wheel; the button's click is handled by this activity's
     * onClick.
     */
    public View popupView;
    private WheelView dayWheelView;
    private CameraShareInfo shareInfo;
    private DayWheelAdapter dayWheelAdapter;
    /**
     * Sharing durations in days, indexed by wheel position, e.g. position 2 is 30 days.
     */
    int[] dayOptions = {3, 7, 30, 90, 180};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.share_camera_view);
        // Binding must precede initViews, which uses the bound fields at once.
        ButterKnife.bind(this);

        initViews();
        loadShareInfo();
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {

        navigate_title.setText(R.string.share_camera_title);
        btn_navigate_right.setVisibility(View.GONE);

        // Both share sections stay hidden until the load result decides which one applies.
        setShareVisible(false);

        memberAdapter = new MemberAdapter(this, shareMembers, this);
        lv_share_member_list.setAdapter(memberAdapter);

        // Without extras, cameraMac stays empty and loadShareInfo sends nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cameraMac = bundle.getString("share_camera_mac");
        }

        initPopup();
    }

    private void initPopup() {
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.share_camera_days_dialog, null, true);

        // The popup is focusable and fills the screen; with outside touches enabled, a tap outside
        // its content can dismiss it.
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.animFade);
        popupWindow.setOutsideTouchable(true);

        popupView.findViewById(R.id.btn_share_day_ok).setOnClickListener(this);
        dayWheelView = (WheelView) popupView.findViewById(R.id.wv_share_days);
        // The wheel shows dayOptions in order and getCurrentItemValue later returns the selected
        // day count.
        dayWheelAdapter = new DayWheelAdapter(dayOptions, null);
        dayWheelView.setAdapter(dayWheelAdapter);
        dayWheelView.setLabel("");
        // Scrolling stops at the first and last option instead of wrapping around.
        dayWheelView.setCyclic(false);// 不循环滚动
    }

    /**
     * 获取摄像机的分享信息
     */
    private void loadShareInfo() {
        if (TextUtils.isEmpty(cameraMac)) {
            return;
        }
        showBlockingLoadingDialog();
        GetCameraShareInfoRequest request = new GetCameraShareInfoRequest(cameraMac, "0");

        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {

            @Override
            public void onSuccess(Request request, Object response) {
                updateLoadingMessage("");
                shareInfo = (CameraShareInfo) response;
                showShareInfo(shareInfo);
            }

            @Override
            public void onFailure(Request request, int errorCode, String msg) {
                updateLoadingMessage("");
                // Code -1 swaps every share section for the retry row; 20307 shows the switch with
                // sharing off; any other code only shows its message, when there is one.
                switch (errorCode) {
                    case -1:
                        rl_requst_faild.setVisibility(View.VISIBLE);
                        ll_share_code_input.setVisibility(View.GONE);
                        share_code_detail_layout.setVisibility(View.GONE);
                        rl_share_switch.setVisibility(View.GONE);
                        break;
                    case 20307:
                        rl_requst_faild.setVisibility(View.GONE);
                        rl_share_switch.setVisibility(View.VISIBLE);
                        setShareVisible(false);
                        break;
                    default:
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(msg);
                        }
                        break;
                }
            }
        }, request).build());
    }

    private void showShareInfo(CameraShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        rl_requst_faild.setVisibility(View.GONE);
        rl_share_switch.setVisibility(View.VISIBLE);
        // The field takes the loaded code, so later toggle clicks and setShareVisible see the
        // server's state.
        shareCode = shareInfo.getShareCode();
        if (TextUtils.isEmpty(shareCode)) {
            if (tb_share_camera_switch != null) {
                tb_share_camera_switch.setChecked(false);
            }
            setShareVisible(false);

        } else {
            if (tb_share_camera_switch != null) {
                tb_share_camera_switch.setChecked(true);
            }
            setShareVisible(true);
        }
        if (tv_sharing_code != null) {
            tv_sharing_code.setText(shareCode);
        }
        // Members are appended to whatever shareMembers already holds; the list is cleared only by
        // a successful cancel.
        shareMembers.addAll(shareInfo.getMembers());
        if (memberAdapter != null) {
            memberAdapter.updateData(shareMembers);
        }

        if (dayWheelAdapter != null) {
            // Selects the wheel position whose value equals the remaining days, e.g. 90 days
            // selects position 3; a count not in dayOptions leaves the wheel where it was.
            for (int i = 0; i < dayOptions.length; i++) {
                if (dayOptions[i] == shareInfo.getLeftDays()) {
                    dayWheelView.setCurrentItem(i);
                }
            }
        }
        String shareDays = getString(R.string.share_camera_day, shareInfo.getLeftDays() + "");

        if (tv_share_days != null) {
            // The days label is followed by DateUtils.formatLeftDays of the same count in
            // parentheses.
            tv_share_days.setText(shareDays + " (" + DateUtils.formatLeftDays(shareInfo.getLeftDays()) + ")");
        }
        rl_requst_faild.setVisibility(View.GONE);
    }

    private void setShareVisible(final boolean visible) {
        // Returns quietly if called before the views are bound.
        if (ll_share_code_input == null || share_code_detail_layout == null) {
            return;
        }
        if (visible) {
            // When sharing is on, an empty code shows the input row so one can be entered;
            // otherwise the existing code is shown.
            if (TextUtils.isEmpty(shareCode)) {
                ll_share_code_input.setVisibility(View.VISIBLE);
                share_code_detail_layout.setVisibility(View.GONE);
            } else {
                share_code_detail_layout.setVisibility(View.VISIBLE);
                ll_share_code_input.setVisibility(View.GONE);
            }
        } else {
            share_code_detail_layout.setVisibility(View.GONE);
            ll_share_code_input.setVisibility(View.GONE);
        }
    }

    /**
     * 创建分享码
     *
     * @param shareCode 输入的分享码
     */
    private void createShareCode(final String shareCode, final String cameraMac) {
        showBlockingLoadingDialog();
        ShareDevice shareDevice = new ShareDevice(shareCode, cameraMac);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {

            @Override
            public void onSuccess(Request request, Object response) {
                updateLoadingMessage("");
                // The typed code becomes the activity's code only after the server accepts it.
                ShareCameraActivity.this.shareCode = shareCode;
                // The fresh info carries only the code, so showShareInfo switches to the
                // code-detail block with the toggle checked.
                shareInfo = new CameraShareInfo();
                shareInfo.setShareCode(shareCode);
                showShareInfo(shareInfo);
            }

            @Override
            public void onFailure(Request request, int errorCode, String msg) {
                // Error 6 shows the code-length tip; every other failure passes its message to
                // updateLoadingMessage.
                if (6 == errorCode) {
                    ToastUtil.showToast(R.string.share_camera_code_limit_length_tip);
                    updateLoadingMessage("");
                } else {
                    updateLoadingMessage(msg);
                }

            }
        }, shareDevice).build());
    }

    /**
     * 取消分享
     */
    private void cancelShare(String cameraMac) {
        if (TextUtils.isEmpty(cameraMac)) {
            return;
        }
        // With no code set, nothing exists on the server to cancel, so only the views are reset
        // and no request is sent.
        if (TextUtils.isEmpty(shareCode)) {
            shareInfo = new CameraShareInfo();
            showShareInfo(shareInfo);
            setShareVisible(false);
            return;
        }
        showBlockingLoadingDialog();
        CancelShareRequest cancelRequest = new CancelShareRequest(cameraMac);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object response) {
                updateLoadingMessage("");
                // A successful cancel clears the code and both member lists, so the next
                // add-member tap fetches family members again.
                shareCode = "";
                allMembers.clear();
                shareMembers.clear();
                shareInfo = new CameraShareInfo();
                showShareInfo(shareInfo);
                setShareVisible(false);
            }

            @Override
            public void onFailure(Request request, int errorCode, String msg) {
                updateLoadingMessage("");
                if (tb_share_camera_switch != null) {
                    // On failure the toggle is forced back to checked and the sections are shown
                    // again, because sharing is still on at the server.
                    tb_share_camera_switch.setChecked(true);
                    setShareVisible(true);
                }
                ToastUtil.showToast(msg);
            }
        }, cancelRequest).build());
    }

    @OnClick({R.id.btn_navigate_left,

            R.id.rl_add_share_member,

            R.id.btn_share_code_confirm,

            R.id.rl_requst_faild, R.id.rl_select_share_days, R.id.tb_share_camera_switch})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_share_camera_switch: {
                // The toggle has already flipped when this runs, so isChecked is the new state.
                // Turning it on only reveals the sections; no request is sent until a code is
                // confirmed.
                if (!tb_share_camera_switch.isChecked()) {
                    if (TextUtils.isEmpty(shareCode)) {
                        setShareVisible(false);
                    } else {
                        cancelShare(cameraMac);
                    }
                } else {
                    setShareVisible(true);
                }
                break;
            }
            case R.id.btn_share_code_confirm: {
                // This local shareCode is the typed text and hides the field of the same name.
                String shareCode = et_share_code_input.getText();
                if (TextUtils.isEmpty(shareCode) || TextUtils.isEmpty(cameraMac)) {
                    return;
                }
                createShareCode(shareCode, cameraMac);
                break;
            }
            // This id comes from the popup's button, set in initPopup, not from the ButterKnife
            // bindings.
            case R.id.btn_share_day_ok: {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The popup is dismissed first, then the selected day count is sent, e.g. position
                // 1 sends 7.
                int days = dayWheelView.getCurrentItemValue();
                updateShareDays(cameraMac, days);
                break;
            }
            case R.id.rl_requst_faild:
                loadShareInfo();
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.rl_add_share_member: {
                loadMembers();
                break;
            }
            case R.id.rl_select_share_days:
                // Opens the day picker centred over the screen; the wheel still shows its last
                // selection.
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the number of days sharing lasts. On success the label shows the chosen day count, and
     * the response, read as a Long timestamp, is shown in parentheses as a yyyy.MM.d date.
     */
    private void updateShareDays(String cameraMac, final int days) {
        if (TextUtils.isEmpty(cameraMac)) {
            return;
        }
        showBlockingLoadingDialog();
        SetCameraShareExpiretime expireTimeRequest = new SetCameraShareExpiretime(cameraMac, days);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object response) {
                updateLoadingMessage("");
                String shareDays = getString(R.string.share_camera_day, days + "");
                if (tv_share_days != null) {
                    long leftTimes = (Long) response;
                    tv_share_days.setText(shareDays + " (" + DateUtils.formatDate("yyyy.MM.d", leftTimes) + ")");
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String msg) {
                updateLoadingMessage("");
                ToastUtil.showToast(msg);
            }
        }, expireTimeRequest).build());
    }

    private void loadMembers() {
        // Family members are fetched once and cached in allMembers; later taps open the picker
        // without a request.
        if (allMembers.size() > 0) {
            chooseMember();
        } else {
            showBlockingLoadingDialog();
            GetFamilyMembersRequest request = new GetFamilyMembersRequest("2");

            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {

                @Override
                public void onSuccess(Request request, Object response) {
                    if (response != null) {
                        // The response replaces the cache; an empty list shows the no-member
                        // message through updateLoadingProgress and opens no picker.
                        allMembers = (List<Member>) response;
                        if (allMembers.size() == 0) {
                            updateLoadingProgress(R.string.share_camera_member_no_member);
                        } else {
                            updateLoadingMessage("");
                            chooseMember();
                        }
                    }
                }

                @Override
                public void onFailure(Request request, int errorCode, String msg) {
                    // On failure the cache stays empty, so the next tap tries the request again.
                    updateLoadingMessage("");
                }
            }, request).build());
        }
    }

    private void chooseMember() {
        if (allMembers.size() <= 0) {
            return;
        }
        // 最多只能分享给两个成员
        if (2 <= shareMembers.size()) {
            showMemberLimitDialog();
            return;
        }
        new MemberPickerDialog(this, allMembers, new MemberPickerDialog.OnMemberSelectedListener() {
            @Override
            public void onMemberSelected(int pos) {
                // pos indexes allMembers, the same list given to the picker.
                Member member = allMembers.get(pos);
                addMember(cameraMac, member);
            }
        }).show();
    }

    /**
     * 弹出会员限制提示框
     */
    private void showMemberLimitDialog() {
        final Dialog limitDialog = new Dialog(this, R.style.myDialog);
        limitDialog.setContentView(R.layout.common_confirm_dialog);
        // The dialog is shown before its views are looked up and changed.
        limitDialog.show();
        TextView dialogCancel = (TextView) limitDialog.findViewById(R.id.delete_cancel);
        TextView dialogConfirm = (TextView) limitDialog.findViewById(R.id.delete_ok);
        TextView dialogTitle = (TextView) limitDialog.findViewById(R.id.tv_delete_title);
        dialogCancel.setVisibility(View.GONE);
        // Cancel is hidden and back-press dismissal is off, so OK is the only way to close the
        // dialog.
        limitDialog.setCancelable(false);
        dialogConfirm.setText(R.string.s_ok);
        dialogTitle.setText(R.string.share_camera_member_limit_count);
        dialogConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (limitDialog != null) {
                    limitDialog.dismiss();
                }
            }
        });
    }

    /**
     * @param member 选中家庭中的用户
     */
    private void addMember(String cameraMac, final Member member) {
        // A member without a user id is skipped before any request is sent.
        if (TextUtils.isEmpty(cameraMac) || TextUtils.isEmpty(member.getUserId())) {
            return;
        }
        showBlockingLoadingDialog();
        AddShareUserRequest request = new AddShareUserRequest(member.getUserId(), cameraMac);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {

            @Override
            public void onSuccess(Request request, Object response) {
                updateLoadingMessage("");
                // The member is appended only after the server accepts the share, and the adapter
                // then redraws from shareMembers.
                shareMembers.add(member);
                if (memberAdapter != null) {
                    memberAdapter.updateData(shareMembers);
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String msg) {
                updateLoadingMessage("");
                ToastUtil.showToast(msg);
            }
        }, request).build());

    }

    /**
     * @param member 要移除的成员
     */
    @Override
    public void removeMember(Member member) {
        // Called by MemberAdapter through OnMemberRemoveListener when a row asks to remove its
        // member.
        if (member == null || TextUtils.isEmpty(cameraMac)) {
            return;
        }
        showBlockingLoadingDialog();
        DeleteCameraShareUser request = new DeleteCameraShareUser(member.getUserId(), cameraMac);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {

            @Override
            public void onSuccess(Request request, Object response) {
                updateLoadingMessage("");
                // List.remove(Object) drops the first element equal to member and leaves the list
                // unchanged if none matches.
                shareMembers.remove(member);
                if (memberAdapter != null) {
                    memberAdapter.updateData(shareMembers);
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String msg) {
                updateLoadingMessage("");
                ToastUtil.showToast(msg);
            }
        }, request).build());
    }

    @Override
    protected void releaseResources() {

    }

}
