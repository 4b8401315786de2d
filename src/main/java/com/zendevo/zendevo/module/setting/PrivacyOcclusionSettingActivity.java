/*
 * Lets the user see a camera's privacy mask over its live video, draw or remove one mask
 * rectangle, and send the result to the camera. initLayout binds the views, reads the current
 * camera from application state, and shows the cached snapshot and a loading state. Each onResume
 * connects to the camera and opens the live stream; onPause closes it. When the surface reports a
 * bitmap or frame, the page reads the mask-enable flag and, if it is on, the mask areas, then
 * places the first area into the crop view. Saving sends the enable flag first and, only after
 * that succeeds, the areas as JSON, then closes the page; a failure ends the loading state and
 * shows a failure message.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.PrivacyOcclusionCropImageView;
import com.zendevo.zendevo.common.userwidget.WifiTipDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.PriacyOcclusionInfo;
import com.zendevo.zendevo.exception.NotInUiException;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.google.gson.Gson;
import com.ivyio.sdk.FrameData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * Description: 隐私遮盖页面
 */
public class PrivacyOcclusionSettingActivity extends BaseActivity implements VideoSurfaceView.VideoSurfaceListener {

    /**
     * Issues every camera request; it is created in initLayout, so nothing may use it before that.
     */
    private CameraCommands cameraService;

    /**
     * The current camera, taken from application state in initLayout. It may be null, and most
     * methods then return early.
     */
    private Camera camera;

    /**
     * The area list last read from the camera. It stays null until loadPrivacyArea succeeds and is
     * replaced on each successful read; it is passed to the crop view whenever the drawn area is
     * read back.
     */
    private PriacyOcclusionInfo privacyInfo;

    /**
     * The view fields below are filled by ButterKnife.bind in initLayout and set back to null by
     * unbind.
     */
    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;

    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.cropImageView)
    PrivacyOcclusionCropImageView cropImageView;

    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;

    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;

    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;

    @BindView(R.id.add_area)
    ImageView add_area;

    @BindView(R.id.delete_area)
    ImageView delete_area;

    @BindView(R.id.save_area)
    ImageView save_area;

    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;

    @BindView(R.id.ly_comment_right)
    View ly_comment_right;

    @BindView(R.id.img_comment_right)
    ImageView img_comment_right;


    /**
     * Shows the last cached frame for this camera so the crop view has a background before live
     * video arrives. Reads the same path that onBitmap and onFrameData write.
     */
    private void loadSavedSnapshot() {
        if (camera == null) {
            return;
        }
        // The file name is the camera's MAC or UID plus .jpg, so each camera has one cached frame
        // that later frames overwrite.
        String saveBmpPath = CommonUtils.getFrameCacheDir()
                + CommonUtils.getCameraMacOrUid(camera) + ".jpg";
        Bitmap bmp = null;
        File file = new File(saveBmpPath);
        if (file.exists()) {
            bmp = BitmapUtils.loadBitmap(saveBmpPath, 1);
        }

        // A missing file and a failed load both fall back to the bundled default background.
        if (bmp != null) {
            cropImageView.setImageBitmap(bmp);
        } else {
            Bitmap forground = BitmapUtils.decodeResource(this,
                    R.drawable.camera_video_default_bg);
            cropImageView.setImageBitmap(forground);
        }
        // The same crop mode is set again in onBitmap and onFrameData after each background swap.
        cropImageView.setCropMode(PrivacyOcclusionCropImageView.CropMode.RATIO_FREE);
    }


    /**
     * The surface is started before openVideo is sent. The callbacks do not act on the outcome, so
     * a failed open leaves the page in whatever loading state it already shows.
     */
    private void startLiveStream(final Camera camera) {
        // 显示默认图
        if (live_surface_view != null) {
            showLiveVideo(camera);
        }
        try {
            cameraService.openVideo(camera, new CommandCallback() {
                @Override
                public void onSuccess(Object result) {
                    ((Integer) result).intValue();
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onProgress(Object progress, int status) {

                }
            });
        } catch (NotInUiException e) {
            // openVideo may throw NotInUiException; it is only printed, and the surface stays
            // started.
            e.printStackTrace();
        }
    }

    /**
     * Runs on every onResume, and only a successful connection starts the stream. A failed
     * connection changes nothing on screen.
     */
    private void checkCameraOnline() {
        cameraService.connectCamera(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                startLiveStream(camera);
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(Object progress, int status) {
            }
        });
    }


    /**
     * Shown by onBackPressed when the drawn frame differs from its starting frame. Save follows
     * the same rule as the save button; Exit discards the edit by finishing the activity.
     */
    private void showSaveDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        tv_title.setText(getString(R.string.the_edit_save_tip));
        TextView delete_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView delete_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        delete_ok.setText(R.string.s_save);
        delete_cancel.setText(getString(R.string.exit));
        delete_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Only the first area decides the flag. An all-zero rectangle, which
                // loadPrivacyArea also treats as no mask, sends disable (0). Anything else, for
                // example x1=10, x2=200, y1=20, y2=150, sends enable (1).
                PriacyOcclusionInfo.AreaBean areaBean = cropImageView.getOcclusionInfo(privacyInfo).area.get(0);
                if (areaBean.x1 == 0 && areaBean.x2 == 0
                        && areaBean.y1 == 0
                        && areaBean.y2 == 0) {
                    setPrivacyEnabled(camera, 0);
                } else {
                    setPrivacyEnabled(camera, 1);
                }
            }
        });
        delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PrivacyOcclusionSettingActivity.this.finish();
            }
        });
    }

    /**
     * First of the two reads: asks the camera whether masking is on. An isEnable of 1 continues to
     * loadPrivacyArea, which ends the loading state itself. Any other value disables delete and
     * ends loading. A null result, a missing key or bad JSON shows the connection error and its
     * retry icon. This runs after each surface callback and on retry.
     */
    public void checkPrivacyEnabled(final Camera camera) {
        if (camera == null) {
            return;
        }
        cameraService.getPrivacyMaskEnable(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject result = (JSONObject) data;
                    if (result != null && result.isNull("isEnable") == false) {
                        int enable = result.getInt("isEnable");
                        if (enable == 1) {
                            loadPrivacyArea(camera);
                        } else {
                            delete_area.setEnabled(false);
                            hideLoading();
                        }
                    } else {
                        showConnectError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showConnectError();
                }
            }

            @Override
            public void onFailure() {
                showConnectError();
            }

            @Override
            public void onProgress(Object progress, int status) {
            }
        });
    }

    /**
     * Rebuilds privacyInfo from the camera's area array; each element gives x1, x2, y1, y2, passed
     * to AreaBean in that order. Only the first area drives the UI. All zeros means no mask, so
     * add is enabled and delete disabled. Otherwise the area is drawn into the crop view and the
     * two buttons swap.
     */
    public void loadPrivacyArea(final Camera camera) {
        if (camera == null) {
            return;
        }
        cameraService.getPrivacyMaskArea(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject result = (JSONObject) data;
                    if (result != null && result.isNull("area") == false) {
                        JSONArray areaArr = result
                                .getJSONArray("area");
                        if (areaArr != null) {
                            // A fresh object on every read, so areas from an earlier read never
                            // carry over.
                            privacyInfo = new PriacyOcclusionInfo();
                            privacyInfo.setArea(new ArrayList<PriacyOcclusionInfo.AreaBean>());
                            for (int i = 0; i < areaArr.length(); i++) {
                                JSONObject areaJson = (JSONObject) areaArr.get(i);
                                int x1 = areaJson.getInt("x1");
                                int x2 = areaJson.getInt("x2");
                                int y1 = areaJson.getInt("y1");
                                int y2 = areaJson.getInt("y2");

                                privacyInfo.area.add(new PriacyOcclusionInfo.AreaBean(x1, x2, y1, y2));
                            }
                            PriacyOcclusionInfo.AreaBean areaBean = privacyInfo.area.get(0);
                            if (areaBean.x1 == 0 && areaBean.x2 == 0
                                    && areaBean.y1 == 0
                                    && areaBean.y2 == 0) {
                                delete_area.setEnabled(false);
                                add_area.setEnabled(true);
                                hideLoading();
                            } else {
                                cropImageView.setOcclusionArea(areaBean.x1, areaBean.x2, areaBean.y1, areaBean.y2);
                                delete_area.setEnabled(true);
                                add_area.setEnabled(false);
                                hideLoading();
                            }
                        } else {
                            showConnectError();
                        }
                    } else {
                        showConnectError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showConnectError();
                }

            }

            @Override
            public void onFailure() {
                showConnectError();
            }

            @Override
            public void onProgress(Object progress, int status) {
                // A progress report takes the same error path as a failure.
                showConnectError();
            }
        });
    }

    /**
     * Used by onBackPressed, where true means the frame is where it started. A null on either side
     * counts as unchanged, so the page exits without asking. All four edges are compared by exact
     * float equality.
     */
    public boolean isFrameUnchanged(RectF a, RectF b) {
        if (a == null || b == null) {
            return true;
        }
        return a.top == b.top && a.left == b.left && a.right == b.right && a.bottom == b.bottom;
    }

    /**
     * Save step one. It shows a blocking loading dialog and logs prion or prioff before the
     * request. The area upload runs only from this request's success callback, so the order is
     * always enable then area, and a failed enable sends no areas.
     */
    public void setPrivacyEnabled(final Camera camera, final int enable) {
        if (camera == null) {
            return;
        }
        showBlockingLoadingDialog();
        if (enable == 1) {
            EventTracker.getInstance().trackEvent("prion", null, this.camera);
        } else {
            EventTracker.getInstance().trackEvent("prioff", null, this.camera);
        }
        cameraService.setPrivacyMaskEnable(camera, enable,
                new CommandCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // Built from the crop view's current rectangle and privacyInfo. The
                        // requested flag is stamped onto it before Gson turns it into the JSON
                        // body.
                        final PriacyOcclusionInfo occlusionInfo = cropImageView
                                .getOcclusionInfo(privacyInfo);
                        occlusionInfo.setIsEnable(enable);
                        uploadPrivacyArea(
                                PrivacyOcclusionSettingActivity.this.camera,
                                new Gson().toJson(occlusionInfo));
                    }

                    @Override
                    public void onFailure() {
                        // Ends the blocking loading state and reports failure; the page stays open
                        // so the user can save again.
                        updateLoadingMessage("");
                        if (menuPopup != null) {
                            menuPopup.showMessage(includeLayout,
                                    R.string.set_fail);
                        }
                    }

                    @Override
                    public void onProgress(Object progress, int status) {
                        // Progress reports also take the failure path.
                        updateLoadingMessage("");
                        if (menuPopup != null) {
                            menuPopup.showMessage(includeLayout,
                                    R.string.set_fail);
                        }
                    }
                });
    }

    /**
     * Save step two: sends the serialised areas. Success finishes the activity. Failure or a
     * progress report keeps the page open with a failure message.
     */
    public void uploadPrivacyArea(
            final Camera camera, final String data) {
        if (camera == null) {
            return;
        }
        cameraService.setPrivacyMaskArea(camera, data,
                new CommandCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        updateLoadingMessage("");
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        updateLoadingMessage("");
                        if (menuPopup != null) {
                            menuPopup.showMessage(includeLayout,
                                    R.string.set_fail);
                        }
                    }

                    @Override
                    public void onProgress(Object progress, int status) {
                        updateLoadingMessage("");
                        if (menuPopup != null) {
                            menuPopup.showMessage(includeLayout,
                                    R.string.set_fail);
                        }
                    }
                });
    }

    /**
     * Starts both the blocking dialog and the in-page spinner. The error text is shown alongside
     * the spinner, while the retry icon is hidden.
     */
    public void showLoading() {
        showBlockingLoadingDialog();
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(this,
                    R.anim.dialog_rotate);
            // A linear interpolator keeps the rotation at constant speed, so each repeat joins the
            // next without easing.
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            imgv_loading.startAnimation(operatingAnim);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
    }

    @Override
    public void initLayout() {
        // setContentView must come before ButterKnife.bind, and bind must come before any use of a
        // bound field below.
        setContentView(R.layout.alarm_privacy_occlusion_zoom_view);
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.privacy_mask);

        cameraService = new EllaRaMethodImpl();

        // The camera comes from an application-wide attribute. If none is set, camera stays null
        // and the camera methods return early.
        camera = (Camera) ZendevoApplication.getInstance()
                .getAttribute("global_current_camera", false);
        ly_comment_right.setVisibility(View.VISIBLE);
        // A themeStyle of 0 selects the lm help icon; any other value selects dm.
        img_comment_right.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_topnav_help_nor : R.drawable.dm_topnav_help_nor);

        // 设置背景图片
        live_surface_view.setVideoSurfaceExtendsListener(this);
        // Registering the listener routes onBitmap and onFrameData to this activity, and those
        // callbacks trigger the mask reads.
        loadSavedSnapshot();
        // 显示加载条
        showLoading();

        AppPrefs prefs = new AppPrefs(this);
        // The tip dialog opens by itself only while isSpecifyDetectionAreaDialog() is false; its
        // dismiss listener does nothing.
        if (!prefs.isSpecifyDetectionAreaDialog()) {
            final Dialog dialog = new WifiTipDialog(this, R.style.wifi_dialog);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }

    }

    @Override
    protected void releaseResources() {
        // Ends any loading message still open.
        updateLoadingMessage("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing video here pairs with checkCameraOnline in onResume, so every return to the page
        // reconnects and reopens the stream.
        stopLiveVideo(camera);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkCameraOnline();
    }

    /**
     * Method Name: onClick <BR>
     * Description: 点击事件<BR>
     */
    @OnClick({R.id.btn_navigate_left, R.id.add_area, R.id.delete_area,
            R.id.save_area, R.id.imgv_conn_fail, R.id.ly_comment_right, R.id.ly_navigate_rightsave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_area:
                // Same enable rule as the save dialog: an all-zero first area disables masking,
                // and anything else enables it.
                PriacyOcclusionInfo.AreaBean areaBean = cropImageView.getOcclusionInfo(privacyInfo).area.get(0);
                if (areaBean.x1 == 0 && areaBean.x2 == 0 && areaBean.y1 == 0 && areaBean.y2 == 0) {
                    setPrivacyEnabled(camera, 0);
                } else {
                    setPrivacyEnabled(camera, 1);
                }

                break;
            case R.id.btn_navigate_left:

                // This may open the save dialog instead of leaving; see onBackPressed. The
                // transition call runs in both cases.
                onBackPressed();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.delete_area:
                // After each tap, exactly one of add and delete is enabled, matching whether the
                // crop view now holds an area.
                cropImageView.deleteOcclusionArea();
                add_area.setEnabled(true);
                delete_area.setEnabled(false);
                break;
            case R.id.add_area:
                cropImageView.addOcclusionArea();
                add_area.setEnabled(false);
                delete_area.setEnabled(true);
                break;
            case R.id.imgv_conn_fail:
                // 再次获取设置
                checkPrivacyEnabled(camera);
                break;
            case R.id.ly_comment_right:
                // 帮助按钮
                final Dialog dialog = new WifiTipDialog(this, R.style.wifi_dialog);
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        if (camera == null) {
            return;
        }
        // 加载背景透明图片
        Bitmap forground = BitmapUtils.decodeResource(this,
                R.drawable.zendevo_tranlarent);
        // 设置默认图片先显示出来
        cropImageView.setImageBitmap(forground);

        cropImageView.setCropMode(PrivacyOcclusionCropImageView.CropMode.RATIO_FREE);

        checkPrivacyEnabled(camera);  //获取隐私遮盖设置

        String saveBmpPath = CommonUtils.getFrameCacheDir()
                + CommonUtils.getCameraMacOrUid(camera) + ".jpg";

        if (bitmap != null) {
            // A null bitmap still triggers the read but leaves the cache untouched.
            BitmapUtils.saveBitmap(bitmap, saveBmpPath);
        }
    }

    @Override
    public void onFrameData(FrameData frameData) {
        if (camera == null) {
            return;
        }
        Bitmap forground = BitmapUtils.decodeResource(this,
                R.drawable.zendevo_tranlarent);
        // 设置默认图片先显示出来
        cropImageView.setImageBitmap(forground);

        cropImageView.setCropMode(PrivacyOcclusionCropImageView.CropMode.RATIO_FREE);

        checkPrivacyEnabled(camera);  //获取隐私遮盖设置

        String saveBmpPath = CommonUtils.getFrameCacheDir() + CommonUtils.getCameraMacOrUid(camera) + ".jpg";

        if (frameData != null) {
            Bitmap bmp = live_surface_view.captureBitmap(false);

            if(bmp!=null){
                BitmapUtils.saveBitmap(bmp, saveBmpPath);
            }

        }
    }


    @Override
    public void onSurfaceSizeChanged(int width, int height) {

    }

    /**
     * Shows the connection error state.
     */
    public void showConnectError() {

        // Unlike hideLoading, this leaves fl_loading visible and shows the retry icon, whose click
        // runs checkPrivacyEnabled again.
        if (menuPopup != null) {
            menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
        }
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.VISIBLE);
        }
        updateLoadingMessage("");
    }

    public void hideLoading() {
        // The normal end of loading: ends the blocking dialog and hides the loading container,
        // spinner, error text and retry icon.
        updateLoadingMessage("");
        if (fl_loading != null) {
            fl_loading.setVisibility(View.GONE);
        }
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The working and original frame rectangles are compared as they stand. Any difference
        // counts as an unsaved edit, so the save dialog replaces the default back handling.
        if (isFrameUnchanged(cropImageView.getTempFrameRect(), cropImageView.getFrameRect())) {
            super.onBackPressed();
        } else {
            showSaveDialog();
        }
    }

    public void stopLiveVideo(Camera camera) {
        // With no camera or no bound surface, the whole method is skipped, including closeVideo.
        // Otherwise the surface is stopped and cleared before the camera is asked to close video,
        // and closeVideo gets no callback, so its result is not observed.
        if (camera == null || live_surface_view == null) {
            return;
        }
        //停止视频播放
        live_surface_view.stopVideo();

        live_surface_view.clearSurface();
        if (camera != null) {
            try {
                cameraService.closeVideo(camera, null);
            } catch (NotInUiException e) {
                // NotInUiException is logged and the method returns normally.
                Logger.debug("PrivacyOcclusionSettingActivity", "closeLiveVideo: NotInUIException", e);
            }
        }
    }

    public void showLiveVideo(Camera camera) {
        // Makes the surface visible and starts it with camera.getHandlerNO(); nothing happens if
        // there is no camera or the surface is unbound.
        if (camera == null) {
            return;
        }
        if (live_surface_view != null) {
            live_surface_view.setVisibility(View.VISIBLE);
            live_surface_view.startVideo(camera.getHandlerNO());
        }
    }
}
