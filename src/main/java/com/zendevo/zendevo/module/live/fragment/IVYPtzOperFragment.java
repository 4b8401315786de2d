/*
 * Drives a camera's pan-tilt-zoom panel: press-and-hold buttons for zoom and focus, a reset button
 * and an entry point for adding presets. The camera comes in through setCamera, which may run
 * before or after the views exist, and updatePtzControls uses it to decide which controls show or
 * are enabled. Holding a button sends a move code through ptzPresenter on ACTION_DOWN and a stop
 * code on release. On resume the fragment fetches the camera's preset point names, then, while
 * needPresets is still true, requests preset details and stores them on the camera as PresetInfo
 * entries.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.PresetInfo;
import com.zendevo.zendevo.module.live.IVYLiveVideoActivity;
import com.zendevo.zendevo.module.live.userwidget.IVYLiveVideoPtzOperView;
import com.zendevo.zendevo.request.PresetRequest;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.ipc.ResetPointList;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements View.OnClickListener so it can also be set directly as a click listener, as initViews
 * does for the preset button.
 */
public class IVYPtzOperFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.live_video_ptz_view)
    IVYLiveVideoPtzOperView live_video_ptz_view;
    @BindView(R.id.imgbtn_ptz_zoomadd)
    ImageButton imgbtn_ptz_zoomadd;
    @BindView(R.id.imgbtn_ptz_zoomreduce)
    ImageButton imgbtn_ptz_zoomreduce;
    @BindView(R.id.imgbtn_ptz_focusadd)
    ImageButton imgbtn_ptz_focusadd;
    @BindView(R.id.imgbtn_ptz_focusreduce)
    ImageButton imgbtn_ptz_focusreduce;
    @BindView(R.id.fl_ptz_focus)
    FrameLayout fl_ptz_focus;
    @BindView(R.id.fl_ptz_zoom)
    FrameLayout fl_ptz_zoom;
    @BindView(R.id.ib_preset_add)
    TextView ib_preset_add;
    @BindView(R.id.tv_ptz_focus)
    TextView tv_ptz_focus;
    @BindView(R.id.tv_ptz_zoom)
    TextView tv_ptz_zoom;
    @BindView(R.id.restore_position)
    TextView restore_position;
    private Unbinder unbinder;
    /**
     * Sends the PTZ commands. It stays null until initViews runs in onActivityCreated, so no
     * command path may run before that.
     */
    CameraCommands ptzPresenter;
    private Camera camera;
    /**
     * Preset point names reported by the camera. Null means no non-empty list has arrived yet,
     * which also blocks the add-preset action.
     */
    private String[] presetNames = null;
    /**
     * Set false after the first successful detail load, so later resumes refresh the names without
     * requesting details again.
     */
    boolean needPresets = true;


    /**
     * Returns true when the camera cannot take commands, after showing the reason: any handle
     * state other than 2 shows the connect message, and a sleeping Alexa state shows the sleep
     * message. Callers treat true as "do nothing". It reads camera directly, so camera must
     * already be set.
     */
    private boolean checkCameraReady() {
        if (2 != camera.getcheckHandle()) {
            ToastUtil.show(R.string.live_video_conn_device);
            return true;
        }
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtil.show(R.string.live_video_alexa_sleep_mode_des);
            return true;
        }
        return false;
    }

    /**
     * Requests the stored preset details for the camera by MAC address and pairs them with
     * presetNames as PresetInfo entries. The local copy of camera is only used for the null check
     * and the request; the callback reads the field again, and it may have changed by then.
     */
    private void loadPresets() {
        Camera lastCamera = camera;
        if (lastCamera == null) {
            return;
        }
        PresetRequest request = new PresetRequest(lastCamera.getMacAddr());
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request target, Object resultObject) throws JSONException {
                // Cleared on any successful response, even when nothing is stored below because
                // names or results are missing.
                needPresets = false;
                HashMap<String, JSONObject> result = (HashMap<String, JSONObject>) resultObject;
                ArrayList<PresetInfo> presetInfoList = new ArrayList<>();
                // Both the response map and the names are needed; if either is missing, the
                // camera's presets are left as they were.
                if (result != null && presetNames != null) {
                    for (String name: presetNames) {
                        // Only these four names are skipped. Every other name becomes an entry
                        // even without a response entry: names [A, TopMost, B] with a response
                        // holding only A give entries A (with its values) and B (blank fields).
                        boolean reserved =
                                name.equals("TopMost") ||
                                name.equals("BottomMost") ||
                                name.equals("LeftMost") ||
                                name.equals("RightMost");
                        if (!reserved && camera != null) {
                            // A missing or JSON-null name or downloadUrl leaves the empty default,
                            // so an unknown preset still gets an entry.
                            String realName = "";
                            String previewUrl = "";
                            if (result != null) {
                                JSONObject obj = result.get(name);
                                if (obj != null && !obj.isNull("name"))
                                    realName = obj.getString("name");
                                if (obj != null && !obj.isNull("downloadUrl"))
                                    previewUrl = obj.getString("downloadUrl");
                            }
                            PresetInfo info =
                                new PresetInfo(name, camera.getMacAddr(), realName, previewUrl);
                            presetInfoList.add(info);
                        }
                    }
                    // The new list replaces the camera's presets as a whole, so a name absent from
                    // presetNames drops out.
                    if (camera != null) {
                        camera.setPresets(presetInfoList);
                    }
                }

            }

            // Failures are ignored, so needPresets stays true and the next refreshPresetPoints
            // tries again.
            @Override
            public void onFailure(Request target, int errCode, String errMsg) {

            }
        }, request).build());
    }

    /**
     * Asks the camera for its preset point names by handler number; this runs on every resume.
     */
    private void refreshPresetPoints() {
        if (camera != null) {
            ptzPresenter.getPtzPointList(camera.getHandlerNO(), new CommandCallback() {

                @Override
                public void onSuccess(Object resultObject) {
                    ResetPointList result = (ResetPointList) resultObject;
                    // The names are replaced only by a non-empty list; a count of zero or an empty
                    // array keeps the previous names.
                    if (result != null && result.pointCnt > 0) {
                        String[] array = result.pointName;
                        if (array != null && array.length > 0) {
                            presetNames = array;
                        }
                    }
                    // Details are requested after the names update, so loadPresets pairs them with
                    // the current list.
                    if (needPresets) {
                        loadPresets();
                    }
                }

                @Override
                public void onProgress(Object resultObject,int code) {

                }

                // A failed name fetch changes nothing and skips the detail request.
                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * Passes a focus command code unchanged to the camera. fastMove marks the release call and
     * suppresses the "not supported" toast, so one press and release shows it once. A disconnected
     * camera shows its toast either way; missing product info returns silently.
     */
    private void moveFocus(final int cmd, final boolean fastMove) {
        if (null == camera) {
            return;
        }
        if (!camera.getIsConnected()) {
            ToastUtil.show(R.string.live_video_conn_device);
            return;
        }
        ProductAllInfo info = camera.getProductAllInfo();
        if (info == null) {
            return;
        }
        if (!CommonUtils.supportsAutoFocus(info)) {
            if (!fastMove) {
                ToastUtil.show(R.string.live_video_no_support);
            }
            return;
        }
        ptzPresenter.setPtzFocus(camera.getHandlerNO(), cmd);
    }

    /**
     * Same checks as moveFocus, except that zoom is allowed when the product either has zoom or is
     * an Amba camera.
     */
    private void moveZoom(final int cmd, final boolean fastMove) {
        if (null == camera) {
            return;
        }
        if (!camera.getIsConnected()) {
            ToastUtil.show(R.string.live_video_conn_device);
            return;
        }
        ProductAllInfo info = camera.getProductAllInfo();
        if (info == null) {
            return;
        }
        if (CommonUtils.hasZoom(info) || CommonUtils.isAmbaCamera(info)) {
            ptzPresenter.setPtzZoom(camera.getHandlerNO(), cmd);
        } else {
            if (!fastMove) {
                ToastUtil.show(R.string.live_video_not_support_zoom);
            }
        }
    }

    @OnTouch({R.id.imgbtn_ptz_zoomadd, R.id.imgbtn_ptz_zoomreduce,
            R.id.imgbtn_ptz_focusadd, R.id.imgbtn_ptz_focusreduce})
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // When the camera is not ready no move starts; the release branch below does
                    // not call checkCameraReady.
                    if (checkCameraReady()) {
                        return true;
                    }
                    switch (v.getId()) {
                        case R.id.imgbtn_ptz_zoomadd:{
                            moveZoom(11, false);
                            break;
                        }
                        case R.id.imgbtn_ptz_zoomreduce: {
                            moveZoom(12, false);
                            break;
                        }
                        case R.id.imgbtn_ptz_focusadd: {
                            moveFocus(17, false);
                            break;
                        }
                        case R.id.imgbtn_ptz_focusreduce: {
                            moveFocus(16,false);
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // releasing the button stops the running zoom or focus move
                    switch (v.getId()) {
                        case R.id.imgbtn_ptz_zoomadd:
                        case R.id.imgbtn_ptz_zoomreduce: {
                            // Both zoom buttons share stop code 0 and both focus buttons share 18,
                            // so the release does not depend on which direction was held.
                            moveZoom(0, true);
                            break;
                        }
                        case R.id.imgbtn_ptz_focusadd:
                        case R.id.imgbtn_ptz_focusreduce: {
                            moveFocus(18,true);
                            break;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @OnClick({R.id.restore_position, R.id.ib_preset_add})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.restore_position:
                if (!checkCameraReady()) {
                    ptzPresenter.setPtzCmd(camera.getHandlerNO(), 1);
                }
                break;
            case R.id.ib_preset_add:
                if (camera != null && !checkCameraReady()) {
                    // The tap is tracked before the checks below, so it is counted even when no
                    // preset can be added.
                    EventTracker.getInstance().track("Preset", null,
                            camera);
                    // Null names mean the point list has not been fetched yet, so the tap does
                    // nothing.
                    if (presetNames == null) {
                        return;
                    }
                    // The count is taken from presetNames directly, not from the filtered
                    // PresetInfo list, so reserved edge names reported by the camera count toward
                    // the limit of 10.
                    if (presetNames.length >= 10) {
                        ToastUtil.show(R.string.live_video_overlay_max_preset_count);
                        return;
                    }
                    // Assumes the hosting context is IVYLiveVideoActivity; calling onControlStop
                    // is the only step of the add flow that runs here.
                    IVYLiveVideoActivity activity = (IVYLiveVideoActivity) this.getContext();
                    if (activity != null) {
                        activity.onControlStop();
                    }
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens in onDestroy, so the bound views stay referenced as long as the
        // fragment instance lives.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ivy_live_video_menu_ptz, container, false);
        // Binding must happen here, before onActivityCreated, because initViews uses the bound
        // fields without null checks.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Shows the add-preset button only when presets are supported, the share type is not SHARED
     * and the camera is not a hotspot device. It reads camera without a null check, so the caller
     * must have set it.
     */
    private void setPresetAddVisible(boolean state) {
        if (ib_preset_add != null) {
            ib_preset_add.setVisibility(state &&
                    !(camera.getShareType() == ESharedType.SHARED)  && !camera.isHotSpotDevice() ?
                                    View.VISIBLE : View.GONE);
        }
    }

    private void setPtzViewEnabled(boolean state) {
       if (live_video_ptz_view != null) live_video_ptz_view.setEnabled(state);
    }

    private void setFocusButtonsEnabled(boolean state) {
        if (imgbtn_ptz_focusadd != null) imgbtn_ptz_focusadd.setEnabled(state);
        if (imgbtn_ptz_focusreduce != null) imgbtn_ptz_focusreduce.setEnabled(state);
        if (fl_ptz_zoom != null) fl_ptz_focus.setVisibility(state ? View.VISIBLE: View.GONE);
    }

    private void setZoomButtonsEnabled(boolean state) {
        if (imgbtn_ptz_zoomadd != null) imgbtn_ptz_zoomadd.setEnabled(state);
        if (imgbtn_ptz_zoomreduce != null) imgbtn_ptz_zoomreduce.setEnabled(state);
        if (fl_ptz_zoom != null) fl_ptz_zoom.setVisibility(state ? View.VISIBLE: View.GONE);
    }

    /**
     * Recomputes each control's state from the camera's product info every time it runs; with no
     * camera it changes nothing.
     */
    public void updatePtzControls() {
        if (camera != null) {
            setZoomButtonsEnabled(CommonUtils.hasZoom(camera.getProductAllInfo()) ||
                    CommonUtils.isAmbaCamera(camera.getProductAllInfo()));
            setFocusButtonsEnabled(CommonUtils.supportsAutoFocus(camera.getProductAllInfo()));
            setPtzViewEnabled(CommonUtils.hasZoom(camera.getProductAllInfo()));
            // Both calls set the same view, so the enabled state that remains comes from
            // getIsSupportEpt being 1, not from hasZoom.
            setPtzViewEnabled(1 == camera.getIsSupportEpt());
            setPresetAddVisible(CommonUtils.isPresetSupported(camera.getProductAllInfo()));
            
        }
    }

    /**
     * Stores the camera even when the views are not bound yet; initViews applies it later in that
     * case. With views present it refreshes the PTZ view data and the reset button at once, but
     * not the other controls, which updatePtzControls handles.
     */
    public void setCamera(Camera cam) {
        this.camera = cam;
        if (live_video_ptz_view != null) {
            live_video_ptz_view.setPtzOperData(camera);
            if (restore_position != null) {
                restore_position.setVisibility(CommonUtils.isPtzResetSupported(camera) ?
                        View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePtzControls();
        // Controls are updated before the preset names are fetched; both rely on ptzPresenter and
        // the views from earlier lifecycle steps.
        refreshPresetPoints();
    }

    /**
     * Runs once from onActivityCreated and creates the command sender before any resume or touch
     * can use it.
     */
    private void initViews() {
        ptzPresenter = new EllaRaMethodImpl();
        // Same rule as setPresetAddVisible but without the support check; a null camera leaves the
        // button visible.
        ib_preset_add.setVisibility(camera != null &&
                (ESharedType.SHARED == camera.getShareType() || camera.isHotSpotDevice()) ?
                        View.GONE : View.VISIBLE);
        live_video_ptz_view.setPtzOperData(camera);
        // Replaces the debouncing click listener installed at binding with the fragment itself, so
        // preset taps reach onClick without debouncing.
        ib_preset_add.setOnClickListener(this);
        restore_position.setVisibility(CommonUtils.isPtzResetSupported(camera) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    /**
     * Takes preset names from outside and copies them into presetNames only when the list is
     * non-empty: ["A","B"] becomes a two-element array, while an empty list keeps the old names.
     * Unlike refreshPresetPoints, it requests details on every call, whatever needPresets holds.
     */
    public void showPresetPointList(ArrayList<String> data) {
        if (null != data && data.size() > 0) {
            String[] presetArr = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                presetArr[i] = data.get(i);
            }
            presetNames = presetArr;
        }
        loadPresets();
        // Logs the current names as JSON; a null array is written as null.
        Log.d("PtzOperFragment"," showPresetPointList presetArr=" + new Gson().toJson(presetNames));
    }


}
