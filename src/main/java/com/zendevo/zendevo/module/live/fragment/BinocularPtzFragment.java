/*
 * Fragment for the PTZ control panel of the binocular live view: it shows zoom, focus, preset and
 * reset controls and turns presses into camera commands. The host supplies the camera and callback
 * through bindCamera and preset names through setPresetPoints. onResume enables controls from the
 * camera's product info and asks the device for its point list, whose names then drive a server
 * request that builds the camera's PresetInfo list. Holding a zoom or focus button sends a start
 * command on press and a stop command on release, each passing checkCameraReady and capability
 * guards before reaching commander. Order matters: binding in onCreateView, then initViews in
 * onActivityCreated creating commander, then onResume using it.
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
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.PresetInfo;
import com.zendevo.zendevo.module.live.BinocularLiveVideoActivity;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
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

public class BinocularPtzFragment extends BaseFragment implements View.OnClickListener {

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
     * Null until setPresetPoints or loadResetPoints supplies a non-empty list; while null, preset
     * adding returns early and fetchPresets builds nothing.
     */
    private String[] presetNames = null;

    private Camera camera;

    private LiveControlCallback listener;
    /**
     * Created in initViews; the command methods assume it exists, which holds once
     * onActivityCreated has run.
     */
    CameraCommands commander;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.binocular_live_video_menu_ptz, container, false);
        // If the view is recreated, the previous binding is released first so its listeners and
        // field references do not outlive it.
        if (unbinder != null) unbinder.unbind();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs after binding is done and before onResume, which relies on the commander
        // it creates.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the current binding; onCreateView released any earlier one, so each unbinder is
        // unbound once.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Controls are refreshed from the camera's capabilities first, then the device point list
        // is requested, which may trigger a server preset fetch.
        refreshControls();
        loadResetPoints();
    }

    private void fetchPresets() {
        if (null == camera) return;
        PresetRequest presetRequest = new PresetRequest(camera.getMacAddr());

        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) throws JSONException {
                // Cleared on the first success so later loadResetPoints replies stop refetching;
                // setPresetPoints still fetches every time.
                shouldFetchPresets = false;
                String key = null;
                ArrayList<PresetInfo> presets = new ArrayList<>();
                HashMap<String, JSONObject> props = (HashMap<String, JSONObject>) result;
                if (props != null && presetNames != null) {
                    for (String name : presetNames) {
                        // The four edge positions are skipped. Example: names {"TopMost", "p1"}
                        // with props mapping p1 to {name: "Door"} yield one PresetInfo("p1", mac,
                        // "Door", "").
                        boolean isPreset = name.equals("TopMost") ||
                                name.equals("BottomMost") ||
                                name.equals("LeftMost") ||
                                name.equals("RightMost");
                        if (!isPreset) {
                            if (camera == null) {
                                continue;
                            }
                            String presetName = "";
                            String downloadUrl = "";

                            if (props != null) {
                                key = name;
                                JSONObject preset = props.get(key);
                                // org.json isNull is true for both a missing key and an explicit
                                // null, so either case leaves the empty default.
                                presetName = preset != null && !preset.isNull("name") ? preset.getString("name") : "";
                                downloadUrl = preset != null && !preset.isNull("downloadUrl") ? preset.getString("downloadUrl") : "";
                            }

                            PresetInfo presetInfo = new PresetInfo(name, camera.getMacAddr(),
                                    presetName, downloadUrl);

                            presets.add(presetInfo);
                        }

                    }

                    // The camera's preset list is replaced only when both the map and the names
                    // exist; otherwise it stays as it was.
                    if (camera != null) {
                        camera.setPresets(presets);
                    }
                }
            }

            @Override
            public void onFailure(Request request, int errCode, String errMsg) {

            }
        }, presetRequest).build());
    }

    private void initViews() {
        commander = new EllaRaMethodImpl();
        // Shared and hotspot devices never show the preset button; refreshControls also hides it
        // when presets are unsupported.
        ib_preset_add.setVisibility((camera != null && (ESharedType.SHARED == camera.getShareType() ||
                camera.isHotSpotDevice())) ? View.GONE : View.VISIBLE);
        live_video_ptz_view.setPtzOperData(camera);
        // This replaces the binder's debouncing listener on ib_preset_add, so its clicks now reach
        // onClick directly.
        ib_preset_add.setOnClickListener(BinocularPtzFragment.this);
        restore_position.setVisibility(CommonUtils.isPtzResetSupported(camera) ? View.VISIBLE : View.GONE);
    }

    @Override
    @OnClick({R.id.ib_ptz_return, R.id.ib_preset_add, R.id.restore_position})
    public void onClick(View view) {
        switch (view.getId()) {
            // Hands control back to the host through onControlStart; nothing happens without a
            // listener.
            case R.id.ib_ptz_return:
                if (listener != null) {
                    listener.onControlStart();
                }
                break;
            case R.id.ib_preset_add:
                // Goes on only when the camera is ready. A list of ten or more names shows the
                // limit toast; with nine, the host activity's onControlStop runs instead.
                if (!checkCameraReady()) {
                    EventTracker.getInstance().trackEvent("Preset", null, camera);
                    if (presetNames == null) return;

                    if (presetNames.length >= 10) {
                        ToastUtil.show(R.string.live_video_overlay_max_preset_count);
                        return;
                    } else {
                        // This fragment must be hosted by BinocularLiveVideoActivity, or the cast
                        // throws.
                        BinocularLiveVideoActivity activity = (BinocularLiveVideoActivity) getContext();
                        if (activity != null) {
                            activity.onControlStop();
                        }
                    }
                }
                break;

            case R.id.restore_position:
                if (!checkCameraReady()) {
                    // Reached only when checkCameraReady passes, so camera is non-null here.
                    commander.setPtzCmd(camera.getHandlerNO(), 1);
                }
                break;

        }
    }

    /**
     * Returns true, after showing the matching toast, when there is no camera, the connection handle
     * is not in state 2 or the device is in Alexa sleep mode. Otherwise it returns false.
     */
    private boolean checkCameraReady() {
        if (camera == null || 2 != camera.getcheckHandle()) {
            ToastUtil.show(R.string.live_video_conn_device);
            return true;
        }

        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtil.show(R.string.live_video_alexa_sleep_mode_des);
            return true;
        }

        return false;
    }

    @OnTouch({R.id.imgbtn_ptz_zoomadd, R.id.imgbtn_ptz_zoomreduce, R.id.imgbtn_ptz_focusadd, R.id.imgbtn_ptz_focusreduce})
    public boolean onTouch(View view, MotionEvent event) {
        try {
            // A press starts movement and ACTION_UP or ACTION_CANCEL stops it, so press-and-hold
            // maps to continuous zoom or focus; other actions are ignored.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // When the camera is not ready, the down event is consumed after the toast;
                    // the release still reaches the stop branch, whose command methods repeat
                    // their own camera checks.
                    if (checkCameraReady()) return true;

                    switch (view.getId()) {
                        case R.id.imgbtn_ptz_zoomadd:
                            sendZoomCommand(11, false);
                            break;
                        case R.id.imgbtn_ptz_zoomreduce:
                            sendZoomCommand(12, false);
                            break;
                        case R.id.imgbtn_ptz_focusadd:
                            sendFocusCommand(17, false);
                            break;
                        case R.id.imgbtn_ptz_focusreduce:
                            sendFocusCommand(16, false);
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    switch (view.getId()) {
                        case R.id.imgbtn_ptz_zoomadd:
                        case R.id.imgbtn_ptz_zoomreduce:
                            // Stop commands pass stop=true so an unsupported device shows no
                            // second toast on release.
                            sendZoomCommand(0, true);
                            break;
                        case R.id.imgbtn_ptz_focusadd:
                        case R.id.imgbtn_ptz_focusreduce:
                            sendFocusCommand(18, true);
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false leaves the event to the button's own touch handling, such as its pressed
        // state.
        return false;
    }

    /**
     * Guards run in order: no camera returns silently, a disconnected camera shows the connect
     * toast, missing product info returns silently, and a camera without autofocus shows the
     * not-supported toast only for start commands.
     */
    private void sendFocusCommand(int cmd, boolean stop) {
        if (null == camera) return;
        if (!camera.getIsConnected()) {
            ToastUtil.show(R.string.live_video_conn_device);
            return;
        }

        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        if (productAllInfo == null) {
            return;
        }

        if (!CommonUtils.supportsAutoFocus(productAllInfo)) {
            if (!stop) {
                ToastUtil.show(R.string.live_video_no_support);
            }
            return;
        }

        commander.setPtzFocus(camera.getHandlerNO(), cmd);
    }

    private void sendZoomCommand(int cmd, boolean stop) {
        if (null == camera) return;
        if (!camera.getIsConnected()) {
            ToastUtil.show(R.string.live_video_conn_device);
            return;
        }

        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        if (productAllInfo == null) {
            return;
        }

        // Zoom is allowed if the product reports zoom or is an Amba camera, the same rule
        // refreshControls uses to enable the zoom controls.
        if (!CommonUtils.hasZoom(productAllInfo) &&
                !CommonUtils.isAmbaCamera(productAllInfo)) {
            if (!stop) {
                ToastUtil.show(R.string.live_video_not_support_zoom);
            }
            return;
        }
        commander.setPtzZoom(camera.getHandlerNO(), cmd);
    }

    public void refreshControls() {
        if (camera != null) {
            setZoomControlsEnabled(CommonUtils.hasZoom(camera.getProductAllInfo()) || CommonUtils.isAmbaCamera(camera.getProductAllInfo()));
            setFocusControlsEnabled(CommonUtils.supportsAutoFocus(camera.getProductAllInfo()));
            setLiveViewEnabled(CommonUtils.hasZoom(camera.getProductAllInfo()));
            // This second call overrides the one before it, so the PTZ view's final enabled state
            // follows getIsSupportEpt() == 1.
            setLiveViewEnabled(1 == camera.getIsSupportEpt());
            setPresetAddVisible(CommonUtils.isPresetSupported(camera.getProductAllInfo()));
        }
    }

    private void setPresetAddVisible(boolean isShow) {
        if (ib_preset_add != null) {
            // The only caller has already checked camera, so it is non-null here; the button is
            // hidden when presets are unsupported, the camera is shared, or it is a hotspot
            // device.
            ib_preset_add.setVisibility((!isShow || (camera.getShareType() == ESharedType.SHARED ||
                    camera.isHotSpotDevice())) ? View.GONE : View.VISIBLE);
        }
    }

    private void setLiveViewEnabled(boolean visible) {
        if (live_video_ptz_view != null) {
            live_video_ptz_view.setEnabled(visible);
        }
    }

    private void setFocusControlsEnabled(boolean isShow) {
        if (imgbtn_ptz_focusadd != null) {
            imgbtn_ptz_focusadd.setEnabled(isShow);
        }
        if (imgbtn_ptz_focusreduce != null) {
            imgbtn_ptz_focusreduce.setEnabled(isShow);
        }
        if (fl_ptz_zoom != null) {
            fl_ptz_focus.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void setZoomControlsEnabled(boolean isShow) {
        if (imgbtn_ptz_zoomadd != null) {
            imgbtn_ptz_zoomadd.setEnabled(isShow);
        }
        if (imgbtn_ptz_zoomreduce != null) {
            imgbtn_ptz_zoomreduce.setEnabled(isShow);
        }
        if (fl_ptz_zoom != null) {
            fl_ptz_zoom.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the camera and control callback, refreshing the PTZ view if it is bound.
     */
    public void bindCamera(Camera camera, LiveControlCallback listener) {
        // May run before the view exists; initViews later applies the same camera to the bound
        // views.
        this.camera = camera;
        this.listener = listener;
        if (live_video_ptz_view != null) {
            live_video_ptz_view.setPtzOperData(camera);
            if (restore_position != null)
                restore_position.setVisibility(CommonUtils.isPtzResetSupported(camera) ? View.VISIBLE : View.GONE);
        }
    }

    private boolean shouldFetchPresets = true;

    public void setPresetPoints(ArrayList<String> designPoints) {

        // A null or empty list keeps the previous names, but the server fetch still runs.
        if (designPoints != null && designPoints.size() > 0) {
            String[] tempNames = new String[designPoints.size()];
            for (int i = 0; i < designPoints.size(); i++) {
                tempNames[i] = designPoints.get(i);
            }
            presetNames = tempNames;
        }
        fetchPresets();

        Log.d("BinocularPtzFragment", " showPresetPointList presetArr="
                + new Gson().toJson(presetNames));
    }

    private void loadResetPoints() {
        if (camera != null) {
            // When the reply has at least one name, the device's list replaces presetNames,
            // overriding names set through setPresetPoints.
            commander.getPtzPointList(camera.getHandlerNO(), new CommandCallback() {
                @Override
                public void onSuccess(Object response) {
                    ResetPointList resetPointList = (ResetPointList) response;
                    if (resetPointList != null && resetPointList.pointCnt > 0) {
                        String[] resetPointsNames = resetPointList.pointName;
                        if (resetPointsNames != null && resetPointsNames.length > 0) {
                            presetNames = resetPointsNames;
                        }
                    }
                    // The server fetch follows the device reply so it uses the latest names.
                    if (shouldFetchPresets) {
                        fetchPresets();
                    }
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onProgress(Object response, int progress) {

                }

            });
        }
    }
}
