/*
 * Shows a device list under the push message title: cameras, base stations, NVRs and gateways from
 * AppState that have a non-empty MAC address and a user tag of 2. On each resume it requests the
 * push subscription status through RequestManager under a blocking loading dialog, then rebuilds
 * the list whether the request succeeds or fails. The adapter shares the devices list, so
 * loadCameras refills it in place and notifies the adapter, and setListViewHeight then stretches
 * the ListView to its full content height. The class also serves as the link listener passed to
 * the adapter.
 */
package com.zendevo.zendevo.module.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.about.adapter.PushMessageAdapter;
import com.zendevo.zendevo.module.about.listener.AlexaLinkListener;
import com.zendevo.zendevo.request.GetPushSubscribeStatus;

import java.util.ArrayList;

/**
 * 推送通知Activity
 */

public class GeneralActivity extends BaseActivity implements AlexaLinkListener {
    //标题栏
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.lv_msg_camera)
    ListView lv_msg_camera;
    @BindView(R.id.ll_msg_camera_text_item)
    LinearLayout ll_msg_camera_text_item;
    private PushMessageAdapter adapter;

    /**
     * Shared with the adapter by reference and never reassigned here; loadCameras refills it in
     * place.
     */
    private ArrayList<BaseDevice> devices = new ArrayList<>();

    private void initViews() {
        navigate_title.setText(R.string.general_push_message);
        btn_navigate_right.setVisibility(View.GONE);
        // Created once and tied to the devices list, so later refills only need
        // notifyDataSetChanged.
        if (null == adapter) {
            adapter = new PushMessageAdapter(this, devices,this);
        }

        lv_msg_camera.setAdapter(adapter);
        // Sized again in loadCameras after rows are added.
        setListViewHeight(lv_msg_camera);
    }


    /**
     * Sets a ListView's height to the sum of all its rows plus the dividers between them. Each row
     * is built through the adapter, passing the previous row as the convert view, then measured
     * with an unspecified height. Dividers sit only between rows, hence count minus one. Example:
     * three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304. Returns without change when
     * the list has no adapter.
     */
    public static void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int desired_width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desired_width, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 计算子项View 的宽高
            view.measure(desired_width, View.MeasureSpec.UNSPECIFIED);
            // 统计所有子项的总高度
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
        listView.setLayoutParams(params);
    }


    /*
     *  获取与当前账户绑定的摄像机推送状态
     */
    private void loadCameras() {
        // Clearing first keeps repeated resumes from duplicating entries.
        devices.clear();
        for (Camera baseDevice : AppState.cameraList) {
            // Null entries, entries without a MAC address and any tag other than 2 are skipped;
            // the same filter applies to all four device lists.
            if (baseDevice != null && !TextUtils.isEmpty(baseDevice.getMacAddr()) && baseDevice.getHasusertag() == 2) {
                devices.add(baseDevice);
            }
        }
        for (BaseStation baseDevice : AppState.baseStations) {
            if (baseDevice != null && !TextUtils.isEmpty(baseDevice.getMacAddr()) && baseDevice.getHasusertag() == 2) {
                devices.add(baseDevice);
            }
        }
        for (NVR baseDevice : AppState.nvrList) {
            if (baseDevice != null && !TextUtils.isEmpty(baseDevice.getMacAddr()) && baseDevice.getHasusertag() == 2) {
                devices.add(baseDevice);
            }
        }
        //add gateway push button to devices list
        for (Gateway baseDevice : AppState.gateways) {
            if (baseDevice != null && !TextUtils.isEmpty(baseDevice.getMacAddr()) && baseDevice.getHasusertag() == 2) {
                devices.add(baseDevice);
            }
        }

        // With no matching device the list is hidden and the empty-state layout shown; the adapter
        // is then not notified and the height is not recomputed.
        if (devices.size() == 0) {
            lv_msg_camera.setVisibility(View.GONE);
            ll_msg_camera_text_item.setVisibility(View.VISIBLE);
        } else {
            lv_msg_camera.setVisibility(View.VISIBLE);
            ll_msg_camera_text_item.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            setListViewHeight(lv_msg_camera);
        }
    }


    /**
     * Link callbacks show the blocking dialog, while onLinkFailed makes the same
     * updateLoadingMessage call with an empty message that the status request makes when it
     * finishes.
     */
    @Override
    public void onLinkSucceeded() {
        showBlockingLoadingDialog();
    }

    @Override
    public void onUnlinked() {

    }

    @Override
    public void onLinkFailed() {
        updateLoadingMessage("");
    }

    @Override
    public void onStateChanged() {
        showBlockingLoadingDialog();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.general_activity);
        ButterKnife.bind(this);
        initViews();
    }


    @Override
    protected void releaseResources() {

    }


    @OnClick({R.id.btn_navigate_left})
    public void onClick(View view) {
        // Any visible toast is cancelled before the tap is handled.
        ToastUtil.cancel();
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Gateways are not part of this check, so when only gateways are loaded the list is built
        // without asking for subscription status.
        if (AppState.cameraList.size() <= 0 && AppState.baseStations.size() <= 0 && AppState.nvrList.size() <= 0) {
            loadCameras();
        }
        else {
            showBlockingLoadingDialog();

            GetPushSubscribeStatus getPushSubscribeStatus = new GetPushSubscribeStatus();
            // Success and failure both call updateLoadingMessage and rebuild the list from
            // AppState; failure also shows a toast. The response object is not read.
            RequestManager.getInstance().enqueue(RequestManager.createRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object response) {
                    updateLoadingMessage("");
                    loadCameras();
                }
                @Override
                public void onFailure(Request request, int errorCode, String errorMessage) {
                    updateLoadingMessage("");
                    ToastUtil.show(R.string.general_getusertag_status_fail);
                    loadCameras();
                }
            }, getPushSubscribeStatus).build());

        }

    }


    @Override
    public void onStop() {
        // Runs before super.onStop, making the same loading update the request callbacks make.
        updateLoadingMessage("");
        super.onStop();
    }
}
