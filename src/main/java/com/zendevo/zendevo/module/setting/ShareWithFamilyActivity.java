/*
 * Lets the user pick one family member to share a device with. initData reads the mac, the device
 * type and the ids of members already sharing from the intent, then loads the family list, removes
 * those ids and shows the rest or an empty view. A list tap stores selectedMember and highlights
 * its row. The second next button opens the detail screen for that member and waits for a result,
 * and a result carrying the success flag closes this screen too; the first next button only shows
 * the no-family prompt.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.request.GetFamilyMembersRequest;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.module.setting.adapter.FamilyMemberAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Screen for sharing a device with family members */
public class ShareWithFamilyActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ll_no_contact)
    RelativeLayout ll_no_contact;
    @BindView(R.id.ll_have_contact)
    LinearLayout ll_have_contact;
    @BindView(R.id.lv_family_member_list)
    ListView lv_family_member_list;
    /**
     * Created on the first load that has members; onItemClick reads members back from it by
     * position.
     */
    private FamilyMemberAdapter memberAdapter;

    // Currently selected family members
    private Member selectedMember;
    private String cameraMac;
    private float screenScale;

    private int deviceType;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_share_with_family);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The member is taken from the adapter, so the position refers to the filtered list that
        // is shown.
        selectedMember = (Member) memberAdapter.getItem(position);
        memberAdapter.setSelectedPosition(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any screen that returns data with the success flag
        // set closes this one.
        super.onActivityResult(requestCode, resultCode, data);
        // Close this screen once sharing has succeeded
        if (data != null && data.getBooleanExtra("extra_share_success", false)) {
            finish();
        }
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Initialize interface data
     */
    private void initData() {
        screenScale = getScreenDensity(this);
        navigate_title.setText(R.string.share_ipc_with_family_tittle);
        ArrayList<String> filterList = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cameraMac = bundle.getString("share_camera_mac");
            // The id list is optional; ShareIpcActivity leaves the key out when no family member
            // is sharing yet, and filterList then stays null, so nothing is filtered.
            if (bundle.getSerializable("share_user_id") != null) {
                filterList = (ArrayList<String>) bundle.getSerializable("share_user_id");
            }
            deviceType = bundle.getInt("device_type");
        }
        lv_family_member_list.setOnItemClickListener(this);
        loadFamilyMembers(filterList);
    }

    /**
     * Load family members
     */
    private void loadFamilyMembers(final ArrayList<String> filterList) {
        showBlockingLoadingDialog();
        GetFamilyMembersRequest request = new GetFamilyMembersRequest("2");
        RequestManager.getInstance().addToQueue(
                RequestManager.createExtendedRequest(new RequestCallback() {

                    @Override
                    public void onSuccess(Request request, Object response) {
                        if (response != null) {
                            List<Member> members = (List<Member>) response;
                            // An empty family list shows the empty view; if filtering later
                            // removes every member, that empty list is still passed to
                            // showMemberList.
                            if (members.size() == 0) {
                                updateLoadingMessage("");
                                showNoContact();
                            } else {
                                updateLoadingMessage("");
                                // Filter out family members the device is already shared with.
                                if (filterList != null) {
                                    // Example: members [u1, u2, u3] with filterList [u2] leave
                                    // [u1, u3]; because of the break, each filter id removes at
                                    // most the first member with that id.
                                    for (String filterMember : filterList) {
                                        Iterator<Member> iterator = members.iterator();
                                        while (iterator.hasNext()) {
                                            if (iterator.next().getUserId().equals(filterMember)) {
                                                iterator.remove();
                                                break;
                                            }
                                        }
                                    }
                                }
                                showMemberList(members);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, int errorCode, String msg) {
                        updateLoadingMessage("");
                        showNoContact();
                    }
                }, request).build());
    }

    @OnClick({
            R.id.btn_navigate_left,
            R.id.btn_share_family_next1,
            R.id.btn_share_family_next2
    })
    public void onViewClicked(View view) {
        // Looked up before the switch because both next buttons record it with their event.
        Camera camera =
                (Camera) ZendevoApplication.getInstance()
                        .getAttribute("global_current_camera", false);

        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_share_family_next1:
                EventTracker.getInstance().trackEvent("sha_fam_ne", null, camera);
                showNoFamilyDialog();
                break;

            case R.id.btn_share_family_next2:
                EventTracker.getInstance().trackEvent("sha_fam_ne", null, camera);
                // No member is selected until a row is tapped, so until then the second next
                // button shows a prompt instead of opening the detail screen.
                if (selectedMember == null) {
                    showSelectUserTip();
                } else {
                    goToShareDetail();
                }
                break;
        }
    }

    private void goToShareDetail() {
        Intent intent = new Intent(this, ShareWithFamilyDetailActivity.class);
        intent.putExtra("share_camera_mac", cameraMac);
        intent.putExtra("share_member", selectedMember);
        intent.putExtra("device_type", deviceType);
        // Started for a result so that onActivityResult can close this screen after a successful
        // share.
        startActivityForResult(intent, 1000);
        // Slides the detail screen in from the right while this one slides out to the left.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    /**
     * Select a family member prompt dialog
     */
    private void showSelectUserTip() {
        CustomDialog.CustomDialogBuilder customDialogBuilder =
                new CustomDialog.CustomDialogBuilder(this);
        customDialogBuilder.setContentView(R.layout.dialog_share_upgrade_tip);
        customDialogBuilder.setSize((int) (screenScale * 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        customDialogBuilder.setText(
                R.id.tv_share_upgrade,
                getString(R.string.share_ipc_select_user_tip));
        final CustomDialog dialog = customDialogBuilder.build();
        // The tip layout's image is hidden for this prompt.
        dialog.setViewVisibility(R.id.iv_share_upgrade, View.GONE);
        dialog.setOnClickListener(
                R.id.tv_share_ipc_upgrade_ok,
                v -> {

                    Camera camera = (Camera) ZendevoApplication.getInstance()
                            .getAttribute("global_current_camera", false);
                    // Track that the user confirmed the prompt
                    EventTracker.getInstance().trackEvent("sha_fam_ne_kn", null, camera);
                    dialog.dismiss();
                });
        dialog.show();
    }

    /**
     * Display family member list
     */
    private void showMemberList(List<Member> memberList) {
        ll_no_contact.setVisibility(View.GONE);
        ll_have_contact.setVisibility(View.VISIBLE);
        // Later loads reuse the adapter by swapping its members.
        if (null == memberAdapter) {
            memberAdapter = new FamilyMemberAdapter(this, memberList);
            lv_family_member_list.setAdapter(memberAdapter);
        } else {
            memberAdapter.setMembers(memberList);
        }
    }

    /**
     * Pop-up window without family members
     */
    private void showNoFamilyDialog() {
        CustomDialog.CustomDialogBuilder customDialogBuilder =
                new CustomDialog.CustomDialogBuilder(this);
        customDialogBuilder.setContentView(R.layout.dialog_share_upgrade_tip);
        customDialogBuilder.setSize((int) (screenScale * 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        customDialogBuilder.setText(
                R.id.tv_share_upgrade,
                getString(R.string.share_ipc_no_family_member_dialog));
        final CustomDialog dialog = customDialogBuilder.build();
        dialog.setViewVisibility(R.id.iv_share_upgrade, View.GONE);
        dialog.setOnClickListener(
                R.id.tv_share_ipc_upgrade_ok,
                v -> {

                    Camera camera = (Camera) ZendevoApplication.getInstance()
                            .getAttribute("global_current_camera", false);
                    // Track that the user confirmed the prompt
                    EventTracker.getInstance().trackEvent("sha_fam_ne_kn", null, camera);
                    dialog.dismiss();
                });
        dialog.show();
    }

    /**
     * display no family
     */
    private void showNoContact() {
        // Shows the no-contact layout and hides the whole list container, not just the list.
        ll_no_contact.setVisibility(View.VISIBLE);
        ll_have_contact.setVisibility(View.GONE);
    }
}
