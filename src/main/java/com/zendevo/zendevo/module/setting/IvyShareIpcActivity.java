/*
 * Shows who a device is shared with and a list of frequently used contacts, and starts the flows
 * that add or stop a share. initLayout binds the views and reads the device identifiers from the
 * intent extras. Each onResume reloads the share info from the server, and that request's
 * callback, on success or failure, then starts the common-member request, so the two lists load
 * one after the other behind a blocking loading dialog. cameraShareInfo, filled by the first
 * request, is shared state read by the row click handler and by the three invite paths, which
 * check its member count against a limit before navigating.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CameraShareInfo;
import com.zendevo.zendevo.entity.CommontMember;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.request.DeleteCommonMemberRequest;
import com.zendevo.zendevo.request.GetCameraShareInfoRequest;
import com.zendevo.zendevo.request.GetCommonMemberRequest;
import com.zendevo.zendevo.request.ShareUserCancelRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.module.setting.adapter.CommonMemberAdapter;
import com.zendevo.zendevo.module.setting.adapter.ShareMemberAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IvyShareIpcActivity extends BaseActivity
        implements AdapterView.OnItemClickListener{
    /**
     * These fields are package-visible because the binder class in the same package assigns them
     * directly; after unbind they are null again.
     */
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ly_comment_right)
    RelativeLayout ly_comment_right;
    @BindView(R.id.img_comment_right)
    ImageView img_comment_right;
    @BindView(R.id.ll_no_contact)
    LinearLayout ll_no_contact;
    @BindView(R.id.lv_share_member_list)
    ListView lv_share_member_list;
    @BindView(R.id.lv_commonly_used_list)
    ListView lv_commonly_used_list;
    @BindView(R.id.tv_share_member_tip)
    TextView tv_share_member_tip;
    @BindView(R.id.tv_common_member_tip)
    TextView tv_common_member_tip;

    /**
     * Replaced by the server result in loadCommonMembers, so it can become null; updateEmptyState
     * treats null and empty alike.
     */
    private List<CommontMember> commonMembers = new ArrayList<>();

    /**
     * The share adapter is created once and then reused, while the common adapter is rebuilt on
     * every successful load.
     */
    private ShareMemberAdapter shareMemberAdapter;
    private CommonMemberAdapter commonMemberAdapter;

    /**
     * Display density read at init and multiplied by 320 to size every dialog on this screen.
     */
    private float screenScale;

    /**
     * Read from the intent extras; an empty or missing shareCameraMac makes loadShareMembers do
     * nothing, so no list loads.
     */
    private String shareCameraMac, shareCameraUid;
    /**
     * Stays 0 when there is no bundle, and Bundle.getInt also returns 0 for a missing key; it is
     * only ever compared with EDeviceType.NVR.getValue().
     */
    private int deviceType;
    /**
     * Null until the first successful share-info load; a null value skips every member-limit
     * check.
     */
    private CameraShareInfo cameraShareInfo;

    @Override
    public void initLayout() {
        setContentView(R.layout.ivy_share_ipc_view);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        initView();
    }


    private void initView(){
        navigate_title.setText(R.string.share_camera_title);
        // Hidden here, so the ly_comment_right case in onViewClicked cannot be reached while this
        // view stays GONE.
        ly_comment_right.setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shareCameraMac = bundle.getString("share_camera_mac");
            deviceType = bundle.getInt("device_type");
            shareCameraUid = bundle.getString("share_camera_uid");
        }


        screenScale = getScreenDensity(this);

        // Only the share list takes row clicks; rows of the common list act through the adapter's
        // callbacks instead.
        lv_share_member_list.setOnItemClickListener(this);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same members list that showShareMembers hands to the adapter. A
        // member whose status is 2 opens a detail page chosen by isFamilyMember; any other status
        // offers the stop-sharing dialog.
        Member member = cameraShareInfo.getMembers().get(position);
        if (member != null) {
            if (member.getStatus() == 2) {
                Map<String, Serializable> extras = new HashMap<>();
                extras.put("share_camera_mac", shareCameraMac);
                extras.put("share_member", member);
                extras.put("device_type", deviceType);
                boolean isFinish = true;
                Class family = member.isFamilyMember() ? ShareWithFamilyDetailActivity.class : ShareWithStrangerDetailActivity.class;
                ActivityNavigator.navigate(this, family, false, extras, isFinish);
            } else {
                showStopShareDialog(member);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the lists reflect changes made on the share pages this
        // screen opens.
        loadShareMembers();
    }

    @OnClick({R.id.btn_navigate_left, R.id.ly_comment_right, R.id.tv_share_ipc_family,
    R.id.tv_share_ipc_invitation})
    public void onViewClicked(View view){
        // Read on every click, but only the invitation case uses it, for event tracking.
        Camera camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        switch (view.getId()){
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly_comment_right:
                showLiveNoticeDialog();
                break;
            case R.id.tv_share_ipc_family:
                openFamilyShare();
                break;
            case R.id.tv_share_ipc_invitation:
                EventTracker.getInstance().track("sha_inv", null, camera);
                openInviteStranger();
                break;
        }
    }

    private void openInviteStranger(){
        // The member limit depends on the device kind; the upgrade tip is shown once it is reached.
        if ((deviceType != EDeviceType.NVR.getValue()) &&
                !CommonUtils.isQrDeviceId(shareCameraUid)) {
            // Worked numbers: a non-NVR device whose uid is not a QR id with 2 members proceeds
            // and with 3 is blocked; an NVR or QR-id device is blocked from 1 member on.
            if (cameraShareInfo!=null && cameraShareInfo.getMembers().size()>=3) {
                showUpgradeDialog();
                return;
            }
        } else if (cameraShareInfo!=null && cameraShareInfo.getMembers().size()>=1) {
            showUpgradeDialog();
            return;
        }
        Map<String, Serializable> extras = new HashMap<>();
        extras.put("share_camera_mac", shareCameraMac);
        extras.put("device_type", deviceType);
        ActivityNavigator.navigate(this, ShareWithStrangerDetailActivity.class, false, extras, true);
    }

    /**
     * Applies the same member limit as openInviteStranger, then opens the QR share page with the
     * user ids of the current family members.
     */
    private void openFamilyShare() {
        if ((deviceType != EDeviceType.NVR.getValue()) &&
                !CommonUtils.isQrDeviceId(shareCameraUid)) {
            if (cameraShareInfo!=null && cameraShareInfo.getMembers().size() >= 3) {
                showUpgradeDialog();
                return;
            }
        } else if (cameraShareInfo!=null && cameraShareInfo.getMembers().size() >= 1) {
            showUpgradeDialog();
            return;
        }

        List<String> shareUserIds = null;
        if (cameraShareInfo != null && cameraShareInfo.getMembers() != null && cameraShareInfo.getMembers().size() > 0) {
            // The list is created only when members exist; a null or empty members list leaves
            // shareUserIds null.
            shareUserIds = new ArrayList();

            for(Member member : cameraShareInfo.getMembers()) {
                if (member.isFamilyMember()) {
                    shareUserIds.add(member.getUserId());
                }
            }
        }

        Map<String, Serializable> extras = new HashMap();
        if (shareUserIds != null && shareUserIds.size() > 0) {
            // The share_user_id key is added only when at least one family member was found;
            // otherwise the page receives no such key.
            extras.put("share_user_id", (Serializable)shareUserIds);
        }

        extras.put("share_camera_mac", shareCameraMac);
        extras.put("device_type", deviceType);
        ActivityNavigator.navigate(this, ShareWithQRCodeActivity.class, false, extras, true);
    }

    /**
     * Asks the server to stop sharing with one member. On success it reloads both lists through
     * loadShareMembers; on failure it shows the server's message and leaves the lists as they
     * were.
     */
    private void removeShareMember(Member member){
        showBlockingLoadingDialog();
        ShareUserCancelRequest cancelRequest = new ShareUserCancelRequest(member.getUserId(), shareCameraMac);

        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                updateLoadingMessage("");
                loadShareMembers();
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMessage) {
                updateLoadingMessage("");
                ToastUtil.show(errorMessage);
            }
        }, cancelRequest).build());
    }


    /**
     * Called only from the callbacks of loadShareMembers, after the share list's visibility is
     * already set, which updateEmptyState depends on through isShown.
     */
    private void loadCommonMembers(){
        showBlockingLoadingDialog();
        GetCommonMemberRequest commonRequest = new GetCommonMemberRequest();

        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                updateLoadingMessage("");
                // Unchecked cast of the result to a raw List; a null result falls through to
                // updateEmptyState.
                commonMembers = (List)result;
                if (commonMembers != null && commonMembers.size() > 0) {
                    showCommonMembers(commonMembers);
                } else {
                    updateEmptyState();
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMessage) {
                updateLoadingMessage("");
                updateEmptyState();
            }
        }, commonRequest).build());
    }


    private void loadShareMembers() {
        if (!TextUtils.isEmpty(shareCameraMac)) {
            showBlockingLoadingDialog();
            // The second argument is "2" for an NVR device and "0" for any other type.
            GetCameraShareInfoRequest shareInfoRequest = new GetCameraShareInfoRequest(shareCameraMac, deviceType == EDeviceType.NVR.getValue() ? "2" : "0");

            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object result) {
                    updateLoadingMessage("");
                    cameraShareInfo = (CameraShareInfo)result;
                    // An empty result hides the share list and its tip, but still keeps
                    // cameraShareInfo, so the limit checks see 0 members.
                    if (cameraShareInfo.getMembers().size() > 0) {
                        showShareMembers(cameraShareInfo.getMembers());
                    } else {
                        lv_share_member_list.setVisibility(View.GONE);
                        tv_share_member_tip.setVisibility(View.GONE);
                    }

                    loadCommonMembers();
                }

                @Override
                public void onFailure(Request request, int errorCode, String errorMessage) {
                    updateLoadingMessage("");
                    // Clears the members from an earlier load, if one exists; a never-loaded
                    // cameraShareInfo stays null. Either way the limit checks then let invites
                    // through.
                    if (cameraShareInfo != null) {
                        cameraShareInfo.getMembers().clear();
                    }

                    lv_share_member_list.setVisibility(View.GONE);
                    tv_share_member_tip.setVisibility(View.GONE);
                    loadCommonMembers();
                }
            }, shareInfoRequest).build());
        }

    }

    /**
     * Asks for confirmation before stopping a share; cancel only closes the dialog.
     */
    private void showStopShareDialog(final Member member){
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setContentView(R.layout.dialog_stop_share_confirm);
        builder.setText(R.id.tv_delete_title, this.getString(R.string.share_ipc_stop_invite_tip));
        builder.setText(R.id.tv_cancel, this.getString(R.string.share_ipc_stop_share_cancel));
        builder.setText(R.id.tv_ok, this.getString(R.string.confirm));
        // The width is 320 scaled to pixels.
        builder.setSize((int)(320.0F * this.screenScale), LinearLayout.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = builder.build();
        dialog.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
            public void onClick(View v) {
                onStopShareConfirmed(dialog, member, v);
            }
        });
        dialog.show();
    }



    /**
     * The dialog is closed before the request starts, so the blocking loading dialog is what
     * remains on screen.
     */
    private void onStopShareConfirmed(CustomDialog dialog, Member member, View v) {
        dialog.dismiss();
        removeShareMember(member);
    }


    /**
     * Shows a notice with one button that records an event for the current camera, then closes the
     * dialog.
     */
    private void showLiveNoticeDialog(){
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setContentView(R.layout.dialog_share_notice_4live);
        // Same width rule as the other dialogs, truncated to int: density 1.5 gives 480 pixels and
        // 2.625 gives 840.
        builder.setSize((int)(320.0F * screenScale), LinearLayout.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = builder.build();
        dialog.setOnClickListener(R.id.tv_share_ipc_4live_tip_ok, new View.OnClickListener() {
            public void onClick(View v) {
                Camera camera = (Camera)ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
                EventTracker.getInstance().track("sha_quekn", null, camera);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * members is the same list object that loadCommonMembers stored in commonMembers, so removing
     * an item in the delete callback also shrinks commonMembers, which updateEmptyState reads.
     */
    private void showCommonMembers(final List<CommontMember> members){
        ll_no_contact.setVisibility(View.GONE);
        lv_commonly_used_list.setVisibility(View.VISIBLE);
        tv_common_member_tip.setVisibility(View.VISIBLE);

        this.commonMemberAdapter = new CommonMemberAdapter(this, members, new CommonMemberAdapter.MemberActionListener() {
            @Override
            public void onMemberDelete(final CommontMember member) {
                showBlockingLoadingDialog();
                DeleteCommonMemberRequest deleteRequest = new DeleteCommonMemberRequest(member.getId());

                RequestManager.getInstance().addToQueue( RequestManager.createExtendedRequest(new RequestCallback() {
                    @Override
                    public void onSuccess(Request request, Object result) {
                        updateLoadingMessage("");
                        // Example: with one contact left, a successful delete empties the list, so
                        // updateEmptyState hides the common list and, if the share list is not
                        // shown, shows the no-contact view.
                        members.remove(member);
                        if (commonMemberAdapter!=null) {
                            commonMemberAdapter.setMembers(members);
                        }

                        updateEmptyState();
                    }

                    @Override
                    public void onFailure(Request request, int errorCode, String errorMessage) {
                        updateLoadingMessage("");
                        ToastUtil.show(errorMessage);
                    }
                }, deleteRequest).build() );
            }

            @Override
            public void onMemberInvite(CommontMember member) {
                // Same member limit as the other invite paths; when it allows the invite, the
                // contact's account and nickname are passed to the stranger detail page as extras.
                if (deviceType!=EDeviceType.NVR.getValue() && !CommonUtils.isQrDeviceId(shareCameraUid)) {
                    if (cameraShareInfo!=null && cameraShareInfo.getMembers().size()>=3) {
                        showUpgradeDialog();
                        return;
                    }
                } else if (cameraShareInfo!=null && cameraShareInfo.getMembers().size()>=1) {
                    showUpgradeDialog();
                    return;
                }
                Map<String, Serializable> extras = new HashMap<>();
                extras.put("share_camera_mac", shareCameraMac);
                extras.put("share_user_account", member.getMemberAccount());
                extras.put("share_user_nickname", member.getMemberNickname());
                extras.put("device_type", deviceType);
                ActivityNavigator.navigate(IvyShareIpcActivity.this, ShareWithStrangerDetailActivity.class, false, extras, true);
            }
        });

        lv_commonly_used_list.setAdapter(commonMemberAdapter);
    }
    /**
     * Shows the share list and hides the no-contact view; the adapter is built on the first call
     * and has its members swapped on later calls.
     */
    private void showShareMembers(List<Member> shareMembers){
        ll_no_contact.setVisibility(View.GONE);
        lv_share_member_list.setVisibility(View.VISIBLE);
        tv_share_member_tip.setVisibility(View.VISIBLE);
        if (shareMemberAdapter == null) {
            shareMemberAdapter = new ShareMemberAdapter(this, shareMembers);
            lv_share_member_list.setAdapter(shareMemberAdapter);
        } else {
            shareMemberAdapter.setMembers(shareMembers);
        }
    }


    /**
     * Acts only when there are no common members. The no-contact view is shown only if the share
     * list is not shown, and nothing here hides it again; the two show methods do that.
     */
    private void updateEmptyState() {
        if ((this.commonMembers == null || this.commonMembers.size() == 0)) {
            tv_common_member_tip.setVisibility(View.GONE);
            lv_commonly_used_list.setVisibility(View.GONE);
            // isShown is false when the share list was set GONE by a load with no members or by a
            // failed load.
            if (!this.lv_share_member_list.isShown()) {
                this.ll_no_contact.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * One-button dialog telling the user that the share limit is reached; the iv_share_upgrade
     * image is hidden before the dialog is shown.
     */
    private void showUpgradeDialog(){
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setContentView(R.layout.dialog_share_upgrade_tip);
        builder.setText(R.id.tv_share_upgrade, IvyShareIpcActivity.this.getString(R.string.share_ipc_reach_limit));
        builder.setSize((int)(320.0F * this.screenScale), LinearLayout.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = builder.build();
        dialog.setOnClickListener(R.id.tv_share_ipc_upgrade_ok, new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setVisibility(R.id.iv_share_upgrade, View.GONE);
        dialog.show();
    }

    @Override
    protected void releaseResources() {

    }
}
