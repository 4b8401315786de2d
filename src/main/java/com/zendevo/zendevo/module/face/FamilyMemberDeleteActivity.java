/*
 * Lets the user tick several family members and delete them. loadMembers reads the account's
 * members from the local store into members and a multiple-choice list. deleteChecked queues one
 * cloud delete request per ticked member and counts them in pending. Each answer ends in
 * onOneDone, and when the count reaches zero the ticks are cleared and the list is reloaded from
 * the store. A success first removes the member and its detections locally on the thread pool, so
 * the reload drops exactly the members the cloud deleted.
 */
package com.zendevo.zendevo.module.face;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.request.DeleteBaseFaceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes family members: the checked members are deleted on the cloud (DeleteBaseFaceInfo), and
 * each one the cloud deleted is removed with its detections from the local store.
 */
public class FamilyMemberDeleteActivity extends BaseActivity {

    private ListView memberList;
    private final List<BaseFaceInfo> members = new ArrayList<>();
    /**
     * Requests still unanswered in the current delete round; set before any request is queued.
     */
    private int pending;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_family_member_delete);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.face_member_delete_title);
        View back = findViewById(R.id.btn_navigate_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        memberList = (ListView) findViewById(R.id.lv_family_member_delete);
        memberList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        memberList.setEmptyView(findViewById(R.id.tv_family_member_empty));
        ((Button) findViewById(R.id.btn_family_member_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChecked();
            }
        });
        loadMembers();
    }

    private void loadMembers() {
        members.clear();
        // Runs on the calling thread, which is the main thread both from initLayout and from
        // onOneDone.
        members.addAll(CameraStore.queryFamilyMembers(Account.getInstance().getUserId()));
        List<String> names = new ArrayList<>();
        for (BaseFaceInfo info : members) {
            names.add(info.getFaceName());
        }
        memberList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    private void deleteChecked() {
        // Checked state is keyed by list position, which matches the index into members because
        // both come from the same loadMembers pass.
        SparseBooleanArray checked = memberList.getCheckedItemPositions();
        List<BaseFaceInfo> chosen = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            // The array is null when the list has no choice mode; the guard treats that as nothing
            // checked.
            if (checked != null && checked.get(i)) {
                chosen.add(members.get(i));
            }
        }
        // With nothing ticked, no dialog is shown and pending keeps its old value.
        if (chosen.isEmpty()) {
            return;
        }
        showBlockingLoadingDialog();
        // Example: three ticked members set pending to 3, and the third answer, success or
        // failure, brings it to 0 and triggers the reload.
        pending = chosen.size();
        for (final BaseFaceInfo info : chosen) {
            // Each callback captures its own info, so the local removal matches the member that
            // this request named.
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object result) {
                    AppState.threadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            // Both store calls run on the pool, and onOneDone is posted back so
                            // the success path changes pending on the main thread.
                            CameraStore.deleteBaseFaceInfo(info);
                            CameraStore.removeBaseFace(info.getBaseId());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onOneDone();
                                }
                            });
                        }
                    });
                }

                @Override
                public void onFailure(Request request, int errorCode, String errorMsg) {
                    // A failed member stays in the store and reappears after the reload; it still
                    // counts down pending so the round can finish.
                    ToastUtil.showToast(R.string.face_member_delete_failed);
                    onOneDone();
                }
            }, new DeleteBaseFaceInfo(info.getBaseId())).buildRequest());
        }
    }

    private void onOneDone() {
        pending--;
        // Checked with <= so the reload also happens if the count goes below zero.
        if (pending <= 0) {
            updateLoadingMessage("");
            memberList.clearChoices();
            loadMembers();
        }
    }

    @Override
    protected void releaseResources() {
    }
}
