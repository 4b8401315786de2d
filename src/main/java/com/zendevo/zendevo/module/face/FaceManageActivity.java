/*
 * Shows the face-management screen for the current camera. It has four sections: a preview of
 * unfamiliar faces, a grid of family members, a preview of human-detection faces and a
 * do-not-disturb toggle. Local store queries run on the shared thread pool, and their results are
 * posted through a handler to update views. The family list is then refreshed from the server by
 * FaceListCallback, which writes this activity's delete icon, grid and adapter fields. initLayout
 * must bind the views and read the camera before any load runs, and all loads repeat on every
 * resume. Clicks on bound views all arrive in onViewClicked, which opens related screens or sends
 * the toggle state.
 */
package com.zendevo.zendevo.module.face;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.MyGridView;
import com.zendevo.zendevo.common.userwidget.gif.GifView;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.message.adapter.FaceFamilyAdapter;
import com.zendevo.zendevo.module.message.adapter.HumanDetectAdapter;
import com.zendevo.zendevo.module.message.adapter.StrangerFaceAdapter;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.request.CloudServiceQueryTask;
import com.zendevo.zendevo.request.DoNotDisturbRequest;
import com.zendevo.zendevo.request.GetFamilyMemberShieldRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;

import org.json.JSONException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceManageActivity extends BaseActivity {
    /**
     * Package-visible because FaceListCallback shows or hides it from outside this class.
     */
    @BindView(R.id.iv_family_member_delete)
    ImageView iv_family_member_delete;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.gridView_strangers)
    MyGridView gridViewStrangers;
    /**
     * Package-visible because FaceListCallback sets its adapter.
     */
    @BindView(R.id.gridView_family_members)
    MyGridView gridViewFamilyMembers;
    @BindView(R.id.gif)
    GifView gif;
    @BindView(R.id.ly_face_add)
    ScrollView ly_face_add;
    @BindView(R.id.ly_view_all)
    View ly_view_all;
    @BindView(R.id.no_unfamiliar_face)
    View no_unfamiliar_face;
    @BindView(R.id.ly_no_cloud_service)
    View ly_no_cloud_service;
    @BindView(R.id.ly_navigate_rightorder)
    View ly_navigate_rightorder;
    @BindView(R.id.tv_navigate_rightorder)
    TextView tv_navigate_rightorder;

    @BindView(R.id.ly_human_detect)
    View ly_human_detect;
    @BindView(R.id.tb_face_do_not_disturb)
    ToggleButton tb_face_do_not_disturb;
    @BindView(R.id.gridView_human_detect)
    MyGridView gridView_human_detect;
    /**
     * Read from the application in initView; every load and most click targets use its MAC
     * address.
     */
    private BaseDevice camera;
    /**
     * Built together with the activity on the main thread, so runnables posted to it can touch
     * views.
     */
    private Handler handler = new Handler();
    /**
     * Created on the first stranger load and reused afterwards, so the item click listener is set
     * only once.
     */
    private StrangerFaceAdapter strangersAdapter;
    private HumanDetectAdapter humanDetectAdapter;
    /**
     * Package-visible; FaceListCallback creates it on first use and replaces its list later.
     */
    FaceFamilyAdapter familyMembersAdapter;

    /**
     * Reads the shield setting from the server and sets the toggle to it; a failure leaves the
     * toggle unchanged.
     */
    private void loadDoNotDisturbState() {
        GetFamilyMemberShieldRequest getFamilyMemberShieldRequest = new GetFamilyMemberShieldRequest();
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) throws JSONException {
                // Nothing changes if the view has been cleared by unbind or if the result is
                // missing.
                if (tb_face_do_not_disturb != null && result != null) {
                    tb_face_do_not_disturb.setChecked((Boolean) result);
                }
            }

            @Override
            public void onFailure(Request request, int errno, String errors) {
            }
        };
        RequestManager.getInstance().addToQueue(
                RequestManager.createExtendedRequest(requestCallback, getFamilyMemberShieldRequest)
                        .build());
    }
    /**
     * Runs from the toggle's click, after the toggle has already switched, so isChecked holds the
     * newly wanted value, sent as 1 or 0.
     */
    private void updateDoNotDisturb() {
        boolean isOn = tb_face_do_not_disturb.isChecked();
        DoNotDisturbRequest idleTask = new DoNotDisturbRequest(isOn? 1: 0);
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) throws JSONException {
            }

            @Override
            public void onFailure(Request request, int errno, String errors) {
                // On failure the toggle is flipped back so it again shows the state from before
                // the click.
                if (tb_face_do_not_disturb != null) {
                    tb_face_do_not_disturb.setChecked(!tb_face_do_not_disturb.isChecked());
                }
            }
        };
        RequestManager.getInstance().addToQueue(
                RequestManager.createExtendedRequest(requestCallback, idleTask)
                        .build());
    }
    /**
     * Queries this camera's faces for the two listed event types off the main thread, then shows
     * or hides the human-detect section.
     */
    private void loadHumanDetect() {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                List<Integer> eventTypes = new ArrayList<>();
                eventTypes.add(22);
                eventTypes.add(50);
                final List faces = CameraStore.queryFacesByEventTypes(camera.getMacAddr(),
                        eventTypes);
                final List previewFaces;
                // The preview holds at most three faces. With five found, the first three become
                // the preview and all five go to the adapter as the full list. subList is a view
                // of faces, so faces must not change while the preview is in use.
                if (faces.size() > 3) {
                    previewFaces = faces.subList(0, 3);
                }
                else {
                    previewFaces = new ArrayList<>(faces);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (faces.size() == 0) {
                            ly_human_detect.setVisibility(View.GONE);
                        }
                        else {
                            ly_human_detect.setVisibility(View.VISIBLE);

                            // The adapter and its click listener are set up once; later loads only
                            // replace the two lists.
                            if (null == humanDetectAdapter) {
                                humanDetectAdapter = new HumanDetectAdapter(FaceManageActivity.this, previewFaces, faces,
                                        gridView_human_detect);
                                gridView_human_detect.setAdapter(humanDetectAdapter);

                                gridView_human_detect.setOnItemClickListener((parent, view, position, id) -> {
                                    // Only positions from 3 upward open the full human-detect
                                    // list; the three preview positions do nothing here.
                                    if (position >= 3) {
                                        Intent intent = new Intent(FaceManageActivity.this, HumanDetecteActivity.class);
                                        intent.putExtra("device_mac",
                                                camera.getMacAddr());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                });
                            }
                            else {
                                humanDetectAdapter.setFaces(previewFaces, faces);
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * Shows the face-add area and hides the no-cloud-service notice.
     */
    private void initView() {
        navigate_title.setText(R.string.face);
        camera = (Camera) ZendevoApplication.getInstance().getAttribute(
                "global_current_camera", false);
        ly_no_cloud_service.setVisibility(View.GONE);
        ly_face_add.setVisibility(View.VISIBLE);

        //权限
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // This storage-permission request is made only at API level Q and below. Without it,
            // loading relies on onResume alone.
            final PermissionRequest permission = PermissionRequest.getInstance();
            permission.setRequestCode(1);
            permission.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_write_external_storage_permission_tip)));
            permission.setRationaleEnabled(true);
            permission.setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permission.setCallback(new PermissionCallback() {
                // A denial shows a second rationale about the missing storage access, and nothing
                // is loaded from here.
                @Override
                public boolean onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                    if (permission != null) {
                        PermissionRationale permissionRationale = new PermissionRationale(FaceManageActivity.this.getString(R.string.request_storage_no_permission_title), "“" + FaceManageActivity.this.getString(R.string.app_name) + "”" + FaceManageActivity.this.getString(R.string.request_storage_no_permission_des));
                        permission.showRationale(permissionRationale);
                    }
                    return true;
                }

                @Override
                public void onPermissionGranted(int requestCode) {
                    // On grant all three loads run; onResume runs the same loads as well.
                    super.onPermissionGranted(requestCode);
                    loadStrangers();
                    loadHumanDetect();
                    loadDoNotDisturbState();
                }
            });
            permission.request();
        }
    }
    
    /**
     * Queues the server family-list task, passing the cached members to FaceListCallback so it can
     * fall back to them or reconcile against them.
     */
    private void syncFamilyMembers(ArrayList cachedMembers) {
        CloudServiceQueryTask familyListTask = new CloudServiceQueryTask();
        RequestCallback callback = new FaceListCallback(this, cachedMembers);
        RequestManager.getInstance().addToQueue(
                RequestManager.createExtendedRequest(callback, familyListTask)
                        .build());
    }
    /**
     * Runs on the thread pool so the store query stays off the main thread; the request itself is
     * queued from the handler's thread.
     */
    private void loadFamilyMembers() {
        ArrayList cachedMembers  = CameraStore.queryFamilyMembers(Account.getInstance()
                                                      .getUserId());
        
        handler.post(() -> syncFamilyMembers(cachedMembers));
    }
    /**
     * Starts two independent pool tasks, the family-member refresh and the stranger preview, which
     * may finish in either order.
     */
    private void loadStrangers() {
        AppState.threadPool.submit(() -> loadFamilyMembers());
        
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                 final List faces = CameraStore.queryStrangerFaces(camera.getMacAddr(), "0",
                                                                    "");
                 final List shown;
                 // At most eight strangers are shown. With twelve found, the first eight go to the
                 // adapter together with the total, 12.
                 if (faces.size() > 8)
                     shown = faces.subList(0, 8);
                 else
                     shown = new ArrayList<>(faces);
                 handler.post(new Runnable() {
                     @Override
                     public void run() {

                        // An empty result hides the grid and the view-all link and shows the
                        // no-unfamiliar-face notice instead.
                        if (shown.size() == 0) {
                            ly_view_all.setVisibility(View.GONE);
                            gridViewStrangers.setVisibility(View.GONE);
                            no_unfamiliar_face.setVisibility(View.VISIBLE);
                        }
                        else {
                            ly_view_all.setVisibility(View.VISIBLE);
                            gridViewStrangers.setVisibility(View.VISIBLE);
                            no_unfamiliar_face.setVisibility(View.GONE);

                            // On first use the adapter and click listener are created; later loads
                            // only pass new tiles and a new total to the existing adapter.
                            if (null == strangersAdapter) {
                                strangersAdapter = new StrangerFaceAdapter(FaceManageActivity.this, shown, faces.size(), gridViewStrangers);
                                gridViewStrangers.setAdapter(strangersAdapter);

                                gridViewStrangers.setOnItemClickListener((parent, view, position, id) -> {
                                    // Position 7, the last of eight tiles, and beyond open the
                                    // stranger list; lower positions do nothing here.
                                    if (position >= 7) {
                                        //进入陌生人一览界面
                                        Intent intent = new Intent(FaceManageActivity.this, StrangersActivity.class);
                                        intent.putExtra("device_mac", camera.getMacAddr());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                });
                            }
                            else
                                strangersAdapter.setFaces(shown, faces.size());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initLayout() {
        // Order matters: the layout is set first so binding can find its views, and initView runs
        // last because it uses the bound views and reads the camera.
        setContentView(R.layout.face_manage_view);
        AppState.activityStack.add(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void releaseResources() {
        // The gif is released once and nulled, so a repeated call skips it.
        if (null != gif) {
            gif.release();
            gif = null;
        }

        if (strangersAdapter != null)
            strangersAdapter.clearCache();
        if (familyMembersAdapter != null)
            familyMembersAdapter.clearCache();

        // Undoes the push onto the activity stack made in initLayout.
        AppState.activityStack.remove(this);
    }

    @Override
    protected void onResume() {
        // Each resume reloads all three sections, so they are refreshed whenever the screen
        // returns to the front.
        super.onResume();
        loadStrangers();
        loadHumanDetect();
        loadDoNotDisturbState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending adapter tasks are cancelled once the screen is hidden; the adapters and their
        // caches stay until releaseResources.
        if (strangersAdapter != null)
            strangersAdapter.cancelTasks();
        if (familyMembersAdapter != null)
            familyMembersAdapter.cancelTasks();
    }

    /**
     * The binder wires every listed id to this method, which dispatches on the clicked view's id.
     */
    @OnClick({R.id.btn_navigate_left, R.id.ly_navigate_rightorder, R.id.ly_human_detect_view_all,
            R.id.ly_view_all, R.id.learn_more_face, R.id.tb_face_do_not_disturb, R.id.iv_family_member_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            // The title-bar right item and the learn-more link both open the same purchase page
            // for this camera; nothing happens if no camera was read.
            case R.id.ly_navigate_rightorder:
                if (camera != null) {
                    Map<String, Serializable> extras = new HashMap<>();
                    extras.put("redirectUrl", ApiUrlBuilder.getAiFacePurchaseUrl(CommonUtils.isComZone(), camera.getDeviceName(), camera.getMacAddr()));
                    ActivityNavigator.startWithExtras(this, ThirdWebActivity.class, false, extras);
                }
                break;
            // Opens the full stranger list for this camera.
            case R.id.ly_view_all: {
                //进入陌生人一览界面
                Intent intent = new Intent(this, StrangersActivity.class);
                intent.putExtra("device_mac", camera.getMacAddr());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            // Opens the family-member delete screen; the family grid is reloaded on resume when
            // the user comes back.
            case R.id.iv_family_member_delete:
                ActivityNavigator.start(this,
                        FamilyMemberDeleteActivity.class,
                        false);
                break;
            case R.id.learn_more_face:
                if (camera != null) {
                    Map<String, Serializable> extras = new HashMap<>();
                    extras.put("redirectUrl", ApiUrlBuilder.getAiFacePurchaseUrl(CommonUtils.isComZone(), camera.getDeviceName(), camera.getMacAddr()));
                    ActivityNavigator.startWithExtras(this, ThirdWebActivity.class, false, extras);
                }
                break;
            // The toggle has already switched; this sends its new state to the server.
            case R.id.tb_face_do_not_disturb:
                updateDoNotDisturb();
                break;
            case R.id.ly_human_detect_view_all: {
                //进入肖像一览界面
                Intent intent = new Intent(this, HumanDetecteActivity.class);
                intent.putExtra("device_mac", camera.getMacAddr());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
