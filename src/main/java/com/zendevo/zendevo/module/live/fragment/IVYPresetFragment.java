/*
 * Displays and manages a camera's PTZ preset points in a grid. On each resume, fetchPresetPoints
 * asks the camera for its point names. showPresetPoints turns those names into PresetInfo entries,
 * skipping the four fixed edge points, stores them on the Camera and refills the list the
 * PresetAdapter shows. requestPresetInfo then queues a server request for thumbnails, which is
 * applied only while needsRefresh is set. Deleting a preset removes the point on the camera, then
 * its local thumbnail file and its server record. setCameraAndListener must run before
 * onActivityCreated, because setupAdapter reads the camera without a null check.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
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
import com.zendevo.zendevo.entity.PresetInfo;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.tabs.PresetAdapter;
import com.zendevo.zendevo.request.ClearPreset;
import com.zendevo.zendevo.request.PresetRequest;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.FileUtil;
import com.ellara.sdk.ipc.ResetPointList;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class IVYPresetFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Found with findViewById in onCreateView rather than through Butter Knife, so it stays set
     * after unbind.
     */
    private GridView presetGrid;

    private ImageButton addButton;

    private ImageButton deleteButton;

    private ImageButton returnButton;

    private LinearLayout noPresetLayout;

    private Camera camera;

    /**
     * Told to stop when the add button is tapped, and to start when the return button is tapped.
     */
    private LiveControlCallback listener;

    private PresetAdapter adapter;

    /**
     * Created in setupAdapter. onResume runs after onActivityCreated, so fetchPresetPoints finds
     * it set.
     */
    CameraCommands commands;

    private Unbinder unbinder;

    @BindView(R.id.tv_preset_surveillance_site)
    TextView tv_preset_surveillance_site;

    @BindView(R.id.tv_add_preset_tip)
    TextView tv_add_preset_tip;

    /**
     * The last point names from the camera or from setPointNames. It stays null until one of them
     * supplies names.
     */
    private String[] presetNames = null;

    /**
     * The list given to the adapter. It is always refilled in place with clear and addAll and
     * never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<PresetInfo> presets = new ArrayList<>();

    /**
     * Gates the thumbnail reply in requestPresetInfo. It starts true, is cleared once a reply is
     * applied, and is set again by setPointNames and fetchPresetPoints. A successful delete clears it so a late reply
     * cannot rebuild the list.
     */
    boolean needsRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.ivy_live_video_preset_view, container, false);
        if (unbinder != null) unbinder.unbind();
        unbinder = ButterKnife.bind(IVYPresetFragment.this, rootView);

        presetGrid = (GridView) rootView.findViewById(R.id.gv_preset_list);
        deleteButton = (ImageButton) rootView.findViewById(R.id.ib_preset_delete);
        returnButton = (ImageButton) rootView.findViewById(R.id.ib_preset_return);
        addButton = (ImageButton) rootView.findViewById(R.id.ib_preset_add);
        noPresetLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_preset);

        deleteButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);


        return rootView;
    }

    public void setCameraAndListener(Camera camera, LiveControlCallback listener) {
        this.camera = camera;
        this.listener = listener;
    }

    /**
     * A null or empty list keeps the earlier names. For example, ["A","B"] becomes a two-element
     * array. If no names were ever stored, the method returns without requesting thumbnails.
     */
    public void setPointNames(ArrayList<String> names) {

        if (names != null && names.size() > 0) {
            this.presetNames = new String[names.size()];

            for(int i = 0; i < names.size(); ++i) {
                this.presetNames[i] = names.get(i);
            }
        }

        if (this.presetNames == null) {
            return;
        }

        // Arms the thumbnail reply gate so the request that follows can rebuild the list.
        this.needsRefresh = true;
        requestPresetInfo();
    }

    /**
     * Reloads the displayed list from the camera's stored presets. setEmptyView makes the grid
     * show noPresetLayout whenever the adapter holds no entries.
     */
    public void refreshPresets() {

        if (this.camera != null) {
            this.presets.clear();
            this.presets.addAll(this.camera.getPresets());
        }

        if (this.presetGrid != null) {

            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }

            this.presetGrid.setEmptyView(this.noPresetLayout);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupAdapter();
    }

    /**
     * index refers to the presets list at the time of the tap.
     */
    private void deletePreset(final int index) {

        final PresetInfo presetInfo = this.presets.get(index);


        final String presetName = presetInfo.get_name();
        // The four fixed edge points cannot be deleted, and tapping them returns silently.
        if (presetName.equals("TopMost") || presetName.equals("BottomMost") || presetName.equals("LeftMost") || presetName.equals("RightMost")) {
            return;
        }

        if (this.camera == null) {
            return;
        }

        // The camera reports through two paths. onSuccess handles a finished deletion, and
        // onProgress handles a result code that ends in a message and clears the item's loading
        // state.
        this.commands.delPtzPresetPoint(this.camera.getHandlerNO(), presetName, new CommandCallback() {

            @Override
            public void onSuccess(Object result) {
                // Drops any thumbnail reply still pending, so the older name list cannot overwrite
                // the result of this delete.
                needsRefresh = false;
                ResetPointList pointList = (ResetPointList)result;
                // When the camera returns its new name list, the grid is rebuilt from that list
                // without thumbnails. Otherwise the one entry is removed locally and the shortened
                // list is written back to the camera.
                if (pointList != null && pointList.pointName != null) {
                    if (adapter != null) {
                        // An empty list returns at this point, which also skips the file and
                        // server cleanup further down.
                        if (IVYPresetFragment.this.presets.size() <= 0) {
                            return;
                        }
                        presetNames = pointList.pointName;
                        showPresetPoints(presetNames, null);
                    }

                }else {
                    IVYPresetFragment.this.presets.remove(presetInfo);
                    IVYPresetFragment.this.camera.setPresets(IVYPresetFragment.this.presets);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                // Leaves delete mode once the last preset is gone, so the button and adapter do
                // not stay in that mode with nothing to delete.
                if (IVYPresetFragment.this.presets.size() == 0) {
                    resetDeleteMode();
                }
                // The thumbnail is stored as the preset name plus ".jpg" under the camera's preset
                // picture folder. For example, "Door" becomes the file Door.jpg in that folder.
                String imgPath = FileUtil.getPresetPicDir(camera.getMacAddr()) + File.separator + presetName + ".jpg";
                FileUtil.deleteRecursively(new File(imgPath));
                clearPreset(camera.getMacAddr(), presetName);

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onProgress(Object result, int errorCode) {
                // Maps the result code to a message. Code 1 shows nothing, codes 3 and 4 each show
                // their own message, and any other code or a null result shows the generic failure
                // message.
                ResetPointList jsonResult = (ResetPointList)result;
                if (jsonResult != null) {
                    final int err = jsonResult.result;
                    switch(err) {
                        case 1:
                            break;
                        case 3:
                            ToastUtil.show(R.string.live_video_preset_point_on_start);
                            break;
                        case 4:
                            ToastUtil.show(R.string.live_video_preset_point_in_cruise_map);
                            break;
                        default:
                            ToastUtil.show(R.string.live_video_del_preset_point_fail);
                    }
                }else {
                    ToastUtil.show(R.string.live_video_del_preset_point_fail);
                }

                if (adapter != null) {
                    // Uses the index captured at tap time, so it assumes the list has not shrunk
                    // since that tap.
                    presets.get(index).setLoading(false);
                    IVYPresetFragment.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Creates the command interface and seeds the list from the camera before the adapter is
     * built, so the first draw already shows the stored presets. A null preset list leaves the
     * current list as it is.
     */
    private void setupAdapter() {
        this.commands = new EllaRaMethodImpl();

        if (this.camera.getPresets() != null) {
            this.presets.clear();
            this.presets.addAll(this.camera.getPresets());
        }

        this.adapter = new PresetAdapter(this.getActivity(), this.presets, this.presetGrid);
        this.adapter.setPresetListener(new PresetAdapter.PresetListener() {

            @Override
            public void onPresetReached(String name) {
                Logger.info("", "预置点击 onPresetReached："+name );
                if (IVYPresetFragment.this.commands != null) {
                    // Moves the camera to the chosen preset with no callback, so the result of
                    // that command is not observed here.
                    IVYPresetFragment.this.commands.executePtzPresetPoint(IVYPresetFragment.this.camera.getHandlerNO(), name, null);
                }

                EventTracker.getInstance().trackEvent("li_Preset", null, camera);
            }

            @Override
            public void onPresetDelete(int index) {
                IVYPresetFragment.this.deletePreset(index);
                EventTracker.getInstance().trackEvent("li_Preset_del", null, camera);
            }
        });
        this.presetGrid.setAdapter(this.adapter);
    }

    @Override
    public void onClick(View v) {
        // The add and delete buttons are refused while the camera cannot be operated. The return
        // button always works.
        switch(v.getId()) {
            case R.id.ib_preset_add:
                if (checkCanOperate()) {
                    return;
                }

                if (this.listener != null) {
                    // Adding is handed to the host through onControlStop, and this fragment builds
                    // nothing itself.
                    this.listener.onControlStop();
                }
                break;
            case R.id.ib_preset_delete:
                if (checkCanOperate()) {
                    return;
                }

                // With no presets there is nothing to delete, so the button does not enter delete
                // mode.
                if (this.presets.size() == 0) {
                    return;
                }

                // The button's selected state mirrors the adapter's delete mode, and both are
                // flipped together. themeStyle 0 picks the light drawable and any other value
                // picks the dark one.
                if (this.deleteButton.isSelected()) {
                    this.deleteButton.setSelected(false);
                    this.deleteButton.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.a_sel_live_preset_delete_light : R.drawable.a_sel_live_preset_delete_dark);
                } else {
                    this.deleteButton.setSelected(true);
                    this.deleteButton.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.a_sel_live_preset_delete_done_light : R.drawable.a_sel_live_preset_delete_done_dark);
                }


                if (this.adapter != null) {
                    this.adapter.toggleDeleteMode();
                }
                break;
            case R.id.ib_preset_return:
                // Leaves delete mode before handing control back, so the grid reopens in normal
                // mode.
                this.resetDeleteMode();
                if (this.listener != null) {
                    this.listener.onControlStart();
                }
        }
    }

    /**
     * Flips the adapter only when the button is selected, which keeps the button and the adapter
     * in step.
     */
    private void resetDeleteMode() {
        if (this.deleteButton.isSelected()) {
            this.deleteButton.setSelected(false);
            this.deleteButton.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.a_sel_live_preset_delete_light : R.drawable.a_sel_live_preset_delete_dark);
            if (this.adapter != null) {
                this.adapter.toggleDeleteMode();
            }
        }
    }

    /**
     * Returns true when the action must be refused, after showing the reason. A connection state
     * other than 2 is checked first, then sleep mode.
     */
    private boolean checkCanOperate() {
        if (2 != this.camera.getcheckHandle()) {
            ToastUtil.show(R.string.live_video_conn_device);
            return true;
        }else if (this.camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtil.show(R.string.live_video_alexa_sleep_mode_des);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a fresh list rather than editing entries. For example, ["TopMost","Door"] gives a
     * single "Door" entry. Thumbnail fields stay empty strings when there is no map or when the
     * "name" or "downloadUrl" keys are missing or null.
     */
    private void showPresetPoints(String[] presetArray, HashMap<String, JSONObject> thumbMap) {

        Gson gson = new Gson();

        Logger.debug("PresetFragment", "showPresetPointList adapterPreset=" + gson.toJson(presetArray));

        // Called with presetNames, which can still be null. In that case the method only logs and
        // returns.
        if (presetArray == null) {
            return;
        }

        try {
            ArrayList<PresetInfo> allPresets = new ArrayList<>();

            for(int i=0; i<presetArray.length; i++) {

                String name = presetArray[i];

                boolean isFixedPreset = name.equals("TopMost") || name.equals("BottomMost") || name.equals("LeftMost") || name.equals("RightMost");
                // With a null camera no entries are built, and the stored and displayed lists stay
                // unchanged.
                if (!isFixedPreset && this.camera != null) {
                    String thumbName = "";
                    String imgUrl = "";

                    if (thumbMap != null) {
                        JSONObject nameObj = thumbMap.get(name);

                        if (nameObj != null && !nameObj.isNull("name")) {
                            thumbName = nameObj.getString("name");
                        }

                        if (nameObj != null && !nameObj.isNull("downloadUrl")) {
                            imgUrl = nameObj.getString("downloadUrl");
                        }
                    }

                    PresetInfo preset = new PresetInfo(name, this.camera.getMacAddr(), thumbName, imgUrl);
                    allPresets.add(preset);
                }
            }

            if (this.camera != null) {
                this.camera.setPresets(allPresets);
                this.presets.clear();
                this.presets.addAll(this.camera.getPresets());
            }

            if (this.presetGrid != null) {

                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }

                this.presetGrid.setEmptyView(this.noPresetLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    /**
     * Queues a request for the thumbnail data of the camera's presets. The reply is applied to the
     * current presetNames, not to the names that were current when the request was sent.
     */
    private void requestPresetInfo() {

        if (this.camera == null) {
            return;
        }

        PresetRequest getPointNames = new PresetRequest(this.camera.getMacAddr());
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) throws JSONException {

                // A delete or an earlier reply may have cleared the gate, and then this reply is
                // discarded.
                if (!IVYPresetFragment.this.needsRefresh) {
                    return;
                }

                IVYPresetFragment.this.needsRefresh = false;

                // The reply is taken as a map from preset name to a JSON object holding name and
                // downloadUrl.
                HashMap<String, JSONObject> thumbs = (HashMap)result;

                IVYPresetFragment.this.showPresetPoints(IVYPresetFragment.this.presetNames, thumbs);
            }

            @Override
            public void onFailure(Request request, int statusCode, String content) {

            }
        }, getPointNames).build());

    }

    /**
     * Queues removal of the preset's server record. Both outcomes are ignored, so a failure is not
     * retried.
     */
    private void clearPreset(String macOrUid, String presetName){
        ClearPreset clearPreset = new ClearPreset(macOrUid, presetName);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) throws JSONException {

            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {

            }
        }, clearPreset).build());

    }

    /**
     * Runs on every resume. A zero count or empty name array leaves the current list untouched.
     * Thumbnails are then requested again for the fetched names.
     */
    private void fetchPresetPoints() {

        if (this.camera != null) {

            this.commands.getPtzPointList(this.camera.getHandlerNO(), new CommandCallback(){

                @Override
                public void onSuccess(Object result) {
                    ResetPointList jsonResult = (ResetPointList)result;
                    if (jsonResult != null) {
                        int cnt = jsonResult.pointCnt;
                        // Both the count and the name array must be non-empty before anything is
                        // changed.
                        if (cnt > 0) {
                            if (jsonResult.pointName != null && jsonResult.pointName.length > 0) {
                                IVYPresetFragment.this.presetNames = jsonResult.pointName;
                                // Names are shown at once without thumbnails, and the thumbnail
                                // reply requested next fills them in.
                                IVYPresetFragment.this.showPresetPoints(IVYPresetFragment.this.presetNames, null);
                                // Set after showPresetPoints and before the request, so that the
                                // reply to this request is the one applied.
                                IVYPresetFragment.this.needsRefresh = true;
                                IVYPresetFragment.this.requestPresetInfo();
                            }
                        }
                    }

                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onProgress(Object result, int code) {

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the list is refreshed from the camera every time the fragment
        // returns to the foreground.
        fetchPresetPoints();
    }

}
