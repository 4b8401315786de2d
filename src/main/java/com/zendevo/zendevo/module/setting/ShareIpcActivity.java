/*
 * Shows who a device is shared with and starts new shares. initLayout binds the views and reads
 * the device mac and type from the intent extras, and onResume then fetches the share info each
 * time the screen comes back; the result fills the member list or shows the empty view. The
 * fetched shareInfo is state that several paths read: both share buttons check its member count
 * against a limit of 3, goToShareWithFamily turns it into an exclusion list, and onItemClick
 * indexes into it. Tapping a member either opens its detail screen or asks to stop sharing, and a
 * successful stop reloads the list.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CameraShareInfo;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.request.GetCameraShareInfoRequest;
import com.zendevo.zendevo.request.ShareUserCancelRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.module.setting.adapter.ShareMemberAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity registers itself as the member list's item click listener in initView.
 */
public class ShareIpcActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {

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
    /**
     * Device identifier from the "share_camera_mac" extra; loadShareInfo does nothing while it is
     * empty, and it is passed to every screen this one opens.
     */
    private String cameraMac;

    private ShareMemberAdapter memberAdapter;

    /**
     * Last share info from the server. It is null until the first successful load; after a failed
     * load it keeps its object but its member list is cleared.
     */
    private CameraShareInfo shareInfo;

    /**
     * Multiplied by 320 to give the width in pixels of each dialog shown here.
     */
    private float screenScale;

    /**
     * From the "device_type" extra; Bundle.getInt gives 0 when that extra is absent.
     */
    private int deviceType;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_share_ipc);
        // Binding must follow setContentView, and initView must follow binding because it uses the
        // bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Show the empty-contact view and hide the sharing member list
     */
    private void showNoContact() {
        ll_no_contact.setVisibility(View.VISIBLE);
        lv_share_member_list.setVisibility(View.GONE);
    }

    /**
     * Shows the prompt that the share limit of 3 members has been reached.
     */
    private void showShareLimitDialog() {
        CustomDialog.CustomDialogBuilder customDialogBuilder =
                new CustomDialog.CustomDialogBuilder(this);
        customDialogBuilder.setContentView(R.layout.dialog_share_upgrade_tip);
        customDialogBuilder.setText(R.id.tv_share_upgrade, getString(R.string.share_ipc_reach_limit));
        // The width is 320 times the density, so a density of 2.0 gives a 640 pixel wide dialog;
        // the height wraps its content.
        customDialogBuilder.setSize((int) (screenScale * 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = customDialogBuilder.build();
        dialog.setOnClickListener(R.id.tv_share_ipc_upgrade_ok, v -> dialog.dismiss());
        // The tip layout's image is hidden for this prompt, leaving only the text and the OK
        // button.
        dialog.setViewVisibility(R.id.iv_share_upgrade, View.GONE);
        dialog.show();
    }

    private void initView() {
        navigate_title.setText(R.string.share_camera_title);
        ly_comment_right.setVisibility(View.VISIBLE);
        // themeStyle 0 selects the lm help icon; any other value selects the dm icon.
        img_comment_right.setImageResource(
                AppState.appSetting.themeStyle == 0
                        ? R.drawable.lm_topnav_help_nor
                        : R.drawable.dm_topnav_help_nor);
        // Extras may be absent, leaving cameraMac null and deviceType 0; loadShareInfo then
        // returns without sending a request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cameraMac = bundle.getString("share_camera_mac");
            deviceType = bundle.getInt("device_type");
        }

        screenScale = getScreenDensity(this);

        // item click event
        lv_share_member_list.setOnItemClickListener(this);

        // This check runs after the default title is set, so the photo doorbell title replaces it.
        if (deviceType == EDeviceType.PHOTODOORBELL.getValue()) {
            navigate_title.setText(R.string.iot_share_device);
        }
    }

    /**
     * Display stop sharing pop-up window
     */
    private void showStopShareDialog(final Member member) {
        CustomDialog.CustomDialogBuilder customDialogBuilder =
                new CustomDialog.CustomDialogBuilder(this);
        customDialogBuilder.setContentView(R.layout.dialog_stop_share_confirm);
        customDialogBuilder.setText(R.id.tv_delete_title, getString(R.string.share_ipc_stop_invite_tip));
        customDialogBuilder.setText(R.id.tv_cancel, getString(R.string.share_ipc_stop_share_cancel));
        customDialogBuilder.setText(R.id.tv_ok, getString(R.string.confirm));
        customDialogBuilder.setSize((int) (screenScale * 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = customDialogBuilder.build();
        dialog.setOnClickListener(R.id.tv_cancel, v -> dialog.dismiss());
        // Confirm closes the dialog and then sends the cancel request for this member; cancel only
        // closes it.
        dialog.setOnClickListener(R.id.tv_ok, v -> dismissAndStopShare(dialog, member, v));
        dialog.show();
    }


    /**
     * go to share with family
     */
    private void goToShareWithFamily() {
        // Example: members [family u1, stranger u2, family u3] give filterList [u1, u3], and the
        // family screen removes those ids from its candidates so a member already sharing is not
        // offered again.
        ArrayList<String> filterList = null;
        if (shareInfo != null
                && shareInfo.getMembers() != null
                && shareInfo.getMembers().size() > 0) {

            filterList = new ArrayList<>();
            for (Member member : shareInfo.getMembers()) {
                if (member.isFamilyMember()) {
                    filterList.add(member.getUserId());
                }
            }
        }
        Map<String, Serializable> map = new HashMap<>();
        // The key is left out when no family member is sharing yet, and the family screen treats a
        // missing key as no filter.
        if (filterList != null && filterList.size() > 0) {
            map.put("share_user_id", filterList);
        }
        map.put("share_camera_mac", cameraMac);
        map.put("device_type", deviceType);
        ActivityNavigator.startActivity(this, ShareWithFamilyActivity.class, false, map, true);
    }

    /**
     * Invite a stranger to share the device
     */
    private void goToShareWithStranger() {
        Map<String, Serializable> map = new HashMap<>();
        map.put("share_camera_mac", cameraMac);
        map.put("device_type", deviceType);
        ActivityNavigator.startActivity(this, ShareWithStrangerDetailActivity.class, false, map, true);
    }

    /**
     * dismiss dialog and stop sharing with the member
     */
    private void dismissAndStopShare(CustomDialog dialog, Member member, View v) {
        dialog.dismiss();
        stopShare(member);
    }

    /** stop share */
    private void stopShare(final Member member) {
        // Both callbacks below clear the loading dialog with updateLoadingMessage("").
        showBlockingLoadingDialog();
        ShareUserCancelRequest request =
                new ShareUserCancelRequest(member.getUserId(), cameraMac);
        RequestManager.getInstance()
                .addToQueue(
                        RequestManager.createExtendedRequest(
                                new RequestCallback() {
                                    @Override
                                    public void onSuccess(Request request, Object response) {
                                        updateLoadingMessage("");
                                        // On success the list is fetched again instead of removing
                                        // the member locally, so what is shown matches the server.
                                        loadShareInfo();
                                    }

                                    @Override
                                    public void onFailure(Request request, int errorCode, String msg) {
                                        updateLoadingMessage("");
                                        // On failure the list stays as it was and the server's
                                        // message is shown.
                                        ToastUtil.show(msg);
                                    }
                                },
                                request)
                                .build());
    }

    /** get share information */
    private void loadShareInfo() {
        // Without a mac there is nothing to query, so the list and the empty view keep their
        // current state.
        if (TextUtils.isEmpty(cameraMac)) {
            return;
        }
        showBlockingLoadingDialog();
        GetCameraShareInfoRequest request = new GetCameraShareInfoRequest(cameraMac, "0");
        RequestManager.getInstance()
                .addToQueue(
                        RequestManager.createExtendedRequest(
                                new RequestCallback() {
                                    @Override
                                    public void onSuccess(Request request, Object response) {
                                        updateLoadingMessage("");
                                        // The response is cast straight to CameraShareInfo; an
                                        // empty member list shows the empty view instead of the
                                        // list.
                                        shareInfo = (CameraShareInfo) response;
                                        if (shareInfo.getMembers().size() > 0) {
                                            showMemberList(shareInfo.getMembers());
                                        } else {
                                            showNoContact();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Request request, int errorCode, String msg) {
                                        updateLoadingMessage("");
                                        if (shareInfo != null) {
                                            // Clearing the old members keeps shareInfo in step
                                            // with the empty view, and the limit check in
                                            // onViewClicked then counts 0 members, so new shares
                                            // are not blocked.
                                            shareInfo.getMembers().clear();
                                        }
                                        showNoContact();
                                    }
                                },
                                request)
                                .build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, the first one after creation and each return from a share or
        // detail screen, so changes made there appear here.
        loadShareInfo();
    }

    /** Shows the sharing help notice. */
    private void showLiveNoticeDialog() {
        CustomDialog.CustomDialogBuilder customDialogBuilder =
                new CustomDialog.CustomDialogBuilder(this);
        customDialogBuilder.setContentView(R.layout.dialog_share_notice_4live);
        customDialogBuilder.setSize((int) (screenScale * 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = customDialogBuilder.build();
        dialog.setOnClickListener(
                R.id.tv_share_ipc_4live_tip_ok,
                v -> {
                    // Fetched only so the tracked event carries the current camera; the cast
                    // expects the stored attribute to be a Camera or null.
                    Camera camera =
                            (Camera)
                                    ZendevoApplication.getInstance()
                                            .getAttribute("global_current_camera", false);

                    // Track that the user acknowledged the sharing help
                    EventTracker.getInstance().trackEvent("sha_quekn", null, camera);
                    dialog.dismiss();
                });
        dialog.show();
    }

    @OnClick({
        R.id.btn_navigate_left,
        R.id.ly_comment_right,
        R.id.tv_share_ipc_family,
        R.id.tv_share_ipc_invitation
    })
    public void onViewClicked(View view) {
        // Looked up on every click, back and help included, because the two share branches attach
        // it to their tracking events.
        Camera camera =
                (Camera)
                        ZendevoApplication.getInstance()
                                .getAttribute("global_current_camera", false);

        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;

            case R.id.ly_comment_right:
                showLiveNoticeDialog();
                break;

            case R.id.tv_share_ipc_family:
                EventTracker.getInstance().trackEvent("sha_fam", null, camera);
                // With 3 or more members either share button shows the limit dialog instead: 3
                // members give the dialog, 2 open the family screen. Before the first successful
                // load shareInfo is null and no limit applies.
                if (shareInfo != null && shareInfo.getMembers().size() >= 3) {
                    showShareLimitDialog();
                } else {
                    goToShareWithFamily();
                }
                break;
            case R.id.tv_share_ipc_invitation:
                EventTracker.getInstance().trackEvent("sha_inv", null, camera);
                if (shareInfo != null && shareInfo.getMembers().size() >= 3) {
                    showShareLimitDialog();
                } else {
                    goToShareWithStranger();
                }
                break;
        }
    }

    private void showMemberList(List<Member> memberList) {
        ll_no_contact.setVisibility(View.GONE);
        lv_share_member_list.setVisibility(View.VISIBLE);
        // The adapter is created on the first non-empty load and reused afterwards, so each reload
        // from onResume only swaps its data.
        if (null == memberAdapter) {
            memberAdapter = new ShareMemberAdapter(this, memberList);
            lv_share_member_list.setAdapter(memberAdapter);
        } else {
            memberAdapter.setMembers(memberList);
        }
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes shareInfo's member list directly, which relies on the list shown
        // being in the same order as the list showMemberList received.
        Member member = shareInfo.getMembers().get(position);
        if (member != null) {
            // Status 2 opens the family or stranger detail screen, chosen by isFamilyMember; any
            // other status offers to stop sharing with that member.
            if (member.getStatus() == 2) {
                Map<String, Serializable> map = new HashMap<>();
                map.put("share_camera_mac", cameraMac);
                map.put("share_member", member);
                map.put("device_type", deviceType);
                ActivityNavigator.startActivity(
                        this,
                        member.isFamilyMember()
                                ? ShareWithFamilyDetailActivity.class
                                : ShareWithStrangerDetailActivity.class,
                        false,
                        map,
                        true);
            } else {
                showStopShareDialog(member);
            }
        }
    }
}
