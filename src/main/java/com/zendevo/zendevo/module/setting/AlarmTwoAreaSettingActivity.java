/*
 * Lets the user place up to two motion-detection areas over a camera's picture and writes them
 * back to the camera. On resume it shows a blocking loading dialog, logs in, starts drawing on the
 * live surface and opens the stream. When a picture arrives through onBitmap or onFrameData, the
 * stored areas are fetched, scaled from a 10000-unit grid to view pixels and placed in the crop
 * view, where editing stays off until then. savedRect1 and savedRect2 keep the loaded areas, so
 * back navigation can offer to save edits, and saveAreas scales the edited frames back to the
 * grid. onPause closes the stream.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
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
import com.zendevo.zendevo.common.userwidget.DoorbellCropImageView;
import com.zendevo.zendevo.common.userwidget.WifiTipDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.exception.NotInUiException;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ivyio.sdk.FrameData;

import java.io.File;

public class AlarmTwoAreaSettingActivity extends BaseActivity implements VideoSurfaceView.VideoSurfaceListener {
    @BindView(R.id.cropImageView)
    DoorbellCropImageView cropImageView;
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;
    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;

    @BindView(R.id.add_area)
    ImageView add_area;
    @BindView(R.id.delete_area)
    ImageView delete_area;
    @BindView(R.id.save_area)
    ImageView save_area;
    @BindView(R.id.ly_comment_right)
    View ly_comment_right;
    @BindView(R.id.img_comment_right)
    ImageView img_comment_right;

    /**
     * Created in initLayout; every camera request in this activity goes through it.
     */
    private CameraCommands cameraManager;
    /**
     * The -1 corners mean no area was loaded for that slot. loadAreaConfig replaces them only for
     * enabled, non-empty entries, and onBackPressed compares them with the crop view's current
     * frames.
     */
    private RectF savedRect1 = new RectF(-1, -1, -1, -1);
    private RectF savedRect2 = new RectF(-1, -1, -1, -1);
    /**
     * Read from the application's global attribute in initLayout and may be null. closeLiveVideo,
     * startLiveVideo, loadAreaConfig, saveAreas and both frame callbacks return early in that
     * case.
     */
    private Camera camera;

    @Override
    protected void releaseResources() {
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.doorbell_alarm_area_zoom_view);
        ButterKnife.bind(this);
        mNavigateTitle.setText(getString(R.string.setting_specify_detect_area));
        mNavigateTitle.setText(R.string.setting_specify_detect_area);
        ly_comment_right.setVisibility(View.VISIBLE);
        // themeStyle 0 selects the lm help icon; any other value selects the dm one.
        img_comment_right.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_topnav_help_nor : R.drawable.dm_topnav_help_nor);
        // Registers this activity for onBitmap, onFrameData and onSurfaceSizeChanged, and the
        // first two of these drive the area load.
        live_surface_view.setVideoSurfaceExtendsListener(this);

        // camera must be assigned before initCropImage runs, because the cache path is built from
        // it.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        cameraManager = new EllaRaMethodImpl();
        initCropImage();

        // The tip dialog opens by itself only when isSpecifyDetectionAreaDialog returns false. The
        // ly_comment_right button opens the same dialog on demand.
        if (!new AppPrefs(this).isSpecifyDetectionAreaDialog()) {
            WifiTipDialog dialog = new WifiTipDialog(this, R.style.wifi_dialog);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
    }

    /**
     * Gives the area editor a picture before the stream starts: the cached frame if the file
     * exists and loads, otherwise the default background.
     */
    private void initCropImage() {
        Bitmap bitmap = null;
        // This path must stay identical to the one written in onBitmap and onFrameData, so
        // the last cached frame is shown on the next open.
        String filePath = CommonUtils.getFrameCacheDir() + CommonUtils.getCameraMacOrUid(camera) + ".jpg";
        //设置专用缓存图片
        File file = new File(filePath);
        if (file.exists()) {
            bitmap = BitmapUtils.loadFromFile(filePath, 1);
        }

        if (bitmap != null) {
            cropImageView.setImageBitmap(bitmap);
        } else {
            bitmap = BitmapUtils.loadFromResource(this, R.drawable.camera_video_default_bg);
            cropImageView.setImageBitmap(bitmap);
        }
        // Editing stays off in free-ratio mode until loadAreaConfig has placed the stored areas
        // and turns cropping on.
        cropImageView.setCropEnabled(false);
        cropImageView.setCropMode(DoorbellCropImageView.CropMode.RATIO_FREE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        // Once a picture arrives, the still image is swapped for zendevo_tranlarent and the areas
        // are reloaded from the camera. The picture is then cached for initCropImage.
        if (camera != null) {
            Bitmap bitmapL = BitmapUtils.loadFromResource(this, R.drawable.zendevo_tranlarent);
            cropImageView.setImageBitmap(bitmapL);
            cropImageView.setCropEnabled(false);
            // loadAreaConfig runs again on every delivered picture, so any unsaved frames in the
            // crop view are replaced by the camera's stored areas.
            loadAreaConfig(camera);
            String filePath = CommonUtils.getFrameCacheDir() + CommonUtils.getCameraMacOrUid(camera) + ".jpg";
            if (bitmap != null) {
                BitmapUtils.saveToFile(bitmap, filePath);
            }
        }
    }

    @Override
    public void onFrameData(final FrameData frameData) {
        // This is the same sequence as onBitmap, except the cached picture is captured
        // from the surface rather than passed in. It only happens when frame data is present.
        if (camera != null) {
            Bitmap bitmapL = BitmapUtils.loadFromResource(this, R.drawable.zendevo_tranlarent);
            cropImageView.setImageBitmap(bitmapL);
            cropImageView.setCropEnabled(false);
            loadAreaConfig(camera);
            String filePath = CommonUtils.getFrameCacheDir() + CommonUtils.getCameraMacOrUid(camera) + ".jpg";
            if (frameData != null) {
                // The picture that gets cached is read from the surface itself; frameData only
                // decides whether a capture is attempted.
                Bitmap bitmap = live_surface_view.captureBitmap(false);
                if (bitmap != null) {
                    BitmapUtils.saveToFile(bitmap, filePath);
                }
            }
        }
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops drawing and closes the stream; onResume logs in again and
        // restarts both.
        closeLiveVideo(camera);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginCamera();
    }

    private void loginCamera() {
        // The blocking loading dialog opens and the retry icon is hidden before the login request
        // is sent.
        hideConnectFail();

        cameraManager.login(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                Logger.log("AlarmTwoAreaSettingActivity", " loginCamera succ");
                openLiveVideo(camera);
            }

            @Override
            public void onFailure() {
                showLoadFailed();
            }

            @Override
            public void onProgress(Object progress, int ivyResultCode) {
                // As in every camera request callback in this class, onProgress takes the same
                // path as a failure.
                showLoadFailed();
            }
        });
    }

    private void openLiveVideo(Camera camera) {
        // The surface starts drawing from the camera's handler number before the stream request is
        // sent.
        if (live_surface_view != null) {
            startLiveVideo(camera);
        }

        try {
            cameraManager.openLiveVideo(camera, new CommandCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The result is cast to Integer. Only code 0 is logged, and any other code
                    // produces no error view.
                    int resultcode = (Integer) result;
                    if (resultcode == 0) {
                        Logger.log("AlarmTwoAreaSettingActivity", " openLiveVideo succ");
                    }
                }

                @Override
                public void onFailure() {
                    showLoadFailed();
                }

                @Override
                public void onProgress(Object progress, int ivyResultCode) {
                    showLoadFailed();
                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }

    public void closeLiveVideo(Camera camera) {
        if (camera == null) {
            return;
        }
        if (null == live_surface_view) {
            return;
        }
        // Drawing is stopped and the surface released before the camera is asked to close the
        // stream, with no callback for the result.
        live_surface_view.stopDrawVideoData();
        live_surface_view.release();
        if (null != camera) {
            try {
                cameraManager.closeLiveVideo(camera, null);
            } catch (NotInUiException e) {
                Logger.error("AlarmTwoAreaSettingActivity", "closeLiveVideo: NotInUIException", e);
            }
        }
    }

    public void startLiveVideo(Camera camera) {
        if (camera == null) {
            return;
        }
        if (live_surface_view == null) {
            return;
        }
        live_surface_view.setVisibility(View.VISIBLE);
        Logger.log("AlarmTwoAreaSettingActivity", " startDrawVideoData...");
        live_surface_view.startDrawVideoData(camera.getHandlerNO());

    }

    /**
     * All seven clickable views bound by the view binder arrive here and are told apart by id.
     */
    @OnClick({
            R.id.btn_navigate_left, R.id.imgv_conn_fail
            , R.id.add_area, R.id.delete_area, R.id.save_area, R.id.ly_comment_right, R.id.ly_navigate_rightsave
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                // The slide animation is applied even when onBackPressed opens the save dialog
                // instead of closing.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.imgv_conn_fail:
                // Retry only reloads the area config; it does not log in again.
                hideConnectFail();
                loadAreaConfig(camera);
                break;

            case R.id.add_area:
                cropImageView.addArea();
                // Add and delete are kept mutually exclusive: adding enables only delete, and
                // deleting enables only add.
                add_area.setEnabled(false);
                delete_area.setEnabled(true);
                break;
            case R.id.delete_area:
                cropImageView.removeArea();
                add_area.setEnabled(true);
                delete_area.setEnabled(false);
                break;
            case R.id.save_area:
                // The crop view's two current frames are passed unchanged; saveAreas treats any -1
                // coordinate as an absent area.
                saveAreas(camera, cropImageView.getFrameRect1(), cropImageView.getFrameRect2());
                break;
            case R.id.ly_comment_right:
                WifiTipDialog dialog = new WifiTipDialog(this, R.style.wifi_dialog);
                dialog.show();
        }
    }

    /**
     * Requests the camera's motion detect config. On success it maps each enabled, non-empty area
     * into crop-view pixels and turns editing on.
     */
    public void loadAreaConfig(Camera camera) {
        if (camera == null) {
            return;
        }
        cameraManager.getMotionDetectConfig(this.camera, new CommandCallback() {

            @Override
            public void onSuccess(Object result) {
                // A missing view, result or area array each end in the failure panel, and cropping
                // stays off.
                if (cropImageView == null || null == result) {
                    showLoadFailed();
                    return;
                }
                MotionDetectConfig config = (MotionDetectConfig) result;
                MotionDetectConfig.AreaInfo[] areaInfos = config.area_object;
                if (areaInfos == null) {
                    showLoadFailed();
                    return;
                }
                // Camera areas use a 10000-unit grid on each axis. Example: a 1080-pixel-wide view
                // gives scaleX 0.108, so x 5000 and width 2000 become left 540 and right 540 + 216
                // = 756.
                double scaleX = cropImageView.getWidth() / 10000.0;
                double scaleY = cropImageView.getHeight() / 10000.0;

                if (areaInfos.length > 0 && areaInfos[0].width > 0 && areaInfos[0].height > 0 && areaInfos[0].enable == 1) {

                    int left = (int) (areaInfos[0].x * scaleX);
                    int top = (int) (areaInfos[0].y * scaleY);
                    // right and bottom add the scaled size to the already truncated left and top,
                    // so the truncation of the origin carries into the far edge.
                    int right = (int) (left + areaInfos[0].width * scaleX);
                    int bottom = (int) (top + areaInfos[0].height * scaleY);
                    RectF rect = new RectF(left, top, right, bottom);
                    // The baseline is a separate RectF, not the same object handed to the crop
                    // view.
                    savedRect1 = new RectF(left, top, right, bottom);
                    cropImageView.setFrameRect1(rect);
                }

                if (areaInfos.length > 1 && areaInfos[1].width > 0 && areaInfos[1].height > 0 && areaInfos[1].enable == 1) {

                    int left = (int) (areaInfos[1].x * scaleX);
                    int top = (int) (areaInfos[1].y * scaleY);
                    int right = (int) (left + areaInfos[1].width * scaleX);
                    int bottom = (int) (top + areaInfos[1].height * scaleY);
                    RectF rect = new RectF(left, top, right, bottom);
                    savedRect2 = new RectF(left, top, right, bottom);
                    cropImageView.setFrameRect2(rect);
                }

                // Delete is enabled only when both slots hold valid areas. A single valid area in
                // either slot, or none, enables add instead.
                if (areaInfos.length > 1 && areaInfos[1].width > 0 &&
                        areaInfos[1].height > 0 && areaInfos[1].enable == 1 &&
                        areaInfos[0].width > 0 && areaInfos[0].height > 0 &&
                        areaInfos[0].enable == 1) {
                    delete_area.setEnabled(true);
                    add_area.setEnabled(false);
                } else {
                    add_area.setEnabled(true);
                    delete_area.setEnabled(false);
                }
                // Cropping is turned on only here, after a successful load, and hideLoading then
                // clears the loading and error views.
                cropImageView.setCropEnabled(true);
                hideLoading();
            }

            @Override
            public void onFailure() {
                showLoadFailed();
            }

            @Override
            public void onProgress(Object progress, int ivyResultCode) {
                showLoadFailed();
            }
        });
    }

    /**
     * Shows the loading container with the error text and retry icon, hides and stops the spinner,
     * and shows failed_get_device_info when menuPopup exists. Each view is null-checked first.
     */
    public void showLoadFailed() {
        if (fl_loading != null) {
            fl_loading.setVisibility(View.VISIBLE);
        }
        if (menuPopup != null) {
            menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
        }
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (tv_connect_error_describe != null)
            tv_connect_error_describe.setVisibility(View.VISIBLE);
        if (imgv_conn_fail != null)
            imgv_conn_fail.setVisibility(View.VISIBLE);
        updateLoadingMessage("");
    }


    /**
     * Null on either side counts as the same, so a null frame never marks the screen as edited.
     * Otherwise all four edges must match exactly, with no tolerance.
     */
    public boolean isSameRect(RectF r1, RectF r2) {
        if (r1 == null || r2 == null) return true;
        if (r1.top == r2.top && r1.left == r2.left && r1.right == r2.right && r1.bottom == r2.bottom)
            return true;
        return false;
    }

    /**
     * Writes the edited frames into this.camera's stored motion detect config and sends the save
     * request. On success the activity finishes; on failure it stays open and shows set_fail.
     */
    public void saveAreas(Camera camera, RectF inRect1, RectF inRect2) {
        if (this.camera == null ||
                this.camera.getProductAllInfo() == null ||
                this.camera.getDetectConfig() == null ||
                this.camera.getDetectConfig().getMotionDetectConfig() == null) {
            return;
        }
        MotionDetectConfig config = this.camera.getDetectConfig().getMotionDetectConfig();
        MotionDetectConfig.AreaInfo[] areaInfos = config.area_object;
        // A missing or short array is padded to two entries so that indices 0 and 1 both exist below.
        if (areaInfos == null || areaInfos.length < 2) {
            MotionDetectConfig.AreaInfo[] grown = new MotionDetectConfig.AreaInfo[]{
                    new MotionDetectConfig.AreaInfo(),
                    new MotionDetectConfig.AreaInfo()};
            // A single existing entry is kept in slot 0, and slot 1 starts as a fresh AreaInfo.
            if (areaInfos != null && areaInfos.length == 1 && areaInfos[0] != null) {
                grown[0] = areaInfos[0];
            }
            areaInfos = grown;
            config.area_object = areaInfos;
        }
        int areaNum = 0; //0 no area , 1 is one area,2 is two area
        // The blocking dialog opens only after the config checks pass, so the early return above
        // leaves no dialog open.
        showBlockingLoadingDialog();

        // This is the inverse of the load scaling, from view pixels to the 10000-unit grid.
        // Example: on a 1000-pixel-wide view scaleX is 10, so left 250 and width 400 become x 2500
        // and width 4000.
        double scaleX = 10000.0 / cropImageView.getWidth();
        double scaleY = 10000.0 / cropImageView.getHeight();

        // Any -1 coordinate means the first area is absent. Entry 0 is zeroed and disabled, and
        // areaNum stays 0.
        if (inRect1.left == -1 || inRect1.top == -1 || inRect1.right == -1 || inRect1.bottom == -1) {
            //区域1未编辑
            areaInfos[0].x = 0;
            areaInfos[0].y = 0;
            areaInfos[0].width = 0;
            areaInfos[0].height = 0;
            areaInfos[0].enable = 0;
        } else {
            // An unchanged rectangle is not rescaled, so entry 0 keeps whatever the stored config
            // holds, but it still counts toward areaNum.
            if (!isSameRect(savedRect1, inRect1)) {
                float left = inRect1.left;
                float top = inRect1.top;
                float width = inRect1.right - inRect1.left;
                float height = inRect1.bottom - inRect1.top;
                areaInfos[0].x = (int) (left * scaleX);
                areaInfos[0].y = (int) (top * scaleY);
                areaInfos[0].width = (int) (width * scaleX);
                areaInfos[0].height = (int) (height * scaleY);
                areaInfos[0].enable = 1;
            }
            //一个区域
            areaNum = 1;
        }

        if (inRect2.left == -1 || inRect2.top == -1 || inRect2.right == -1 || inRect2.bottom == -1) {
            //区域2未编辑
            areaInfos[1].x = 0;
            areaInfos[1].y = 0;
            areaInfos[1].width = 0;
            areaInfos[1].height = 0;
            areaInfos[1].enable = 0;
        } else {
            if (!isSameRect(savedRect2, inRect2)) {
                float left = inRect2.left;
                float top = inRect2.top;
                float width = inRect2.right - inRect2.left;
                float height = inRect2.bottom - inRect2.top;
                areaInfos[1].x = (int) (left * scaleX);
                areaInfos[1].y = (int) (top * scaleY);
                areaInfos[1].width = (int) (width * scaleX);
                areaInfos[1].height = (int) (height * scaleY);
                areaInfos[1].enable = 1;
            }
            // areaNum counts the present areas. A lone area in the second slot also gives 1 and
            // logs the one-area event, and with no areas nothing is logged.
            areaNum++;
        }

        if (areaNum == 1) {
            //设置一个区域
            EventTracker.getInstance().logEvent("al_tmb_ar_seton", null, this.camera);
        } else if (areaNum == 2) {
            //设置两个区域
            EventTracker.getInstance().logEvent("al_tmb_ar_settwo", null, this.camera);
        }

        // The entries changed above belong to the config reached through this.camera, which is the
        // camera passed to the save request.
        cameraManager.saveMotionDetectConfig(this.camera, new CommandCallback() {

            @Override
            public void onSuccess(Object result) {
                updateLoadingMessage("");
                finish();
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.set_fail);
                }
            }

            @Override
            public void onProgress(Object progress, int ivyResultCode) {
                updateLoadingMessage("");
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.set_fail);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Edits are detected by comparing the loaded baselines with the crop view's current
        // frames; any difference asks before leaving.
        if (!isSameRect(savedRect1, cropImageView.getFrameRect1()) ||
                !isSameRect(savedRect2, cropImageView.getFrameRect2())) {
            showSaveConfirmDialog();
        } else
            super.onBackPressed();
    }

    /**
     * Save runs saveAreas, which finishes the activity only if the camera accepts the change; Exit
     * finishes without saving.
     */
    private void showSaveConfirmDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView tv = dialog.findViewById(R.id.tv_delete_title);
        tv.setText(getString(R.string.the_edit_save_tip));
        TextView ok = dialog.findViewById(R.id.delete_ok);
        TextView cancel = dialog.findViewById(R.id.delete_cancel);

        ok.setText(R.string.s_save);
        cancel.setText(getString(R.string.exit));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                saveAreas(camera, cropImageView.getFrameRect1(), cropImageView.getFrameRect2());
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    //隐藏提示错误信息，显示加载框
    public void hideConnectFail() {
        // The blocking loading dialog opens here, both for the first login and for each retry.
        showBlockingLoadingDialog();
        if (imgv_conn_fail != null)
            imgv_conn_fail.setVisibility(View.GONE);
    }

    /**
     * Hides the loading container, spinner, error text and retry icon together. Its only caller is
     * a successful area load.
     */
    public void hideLoading() {
        updateLoadingMessage("");
        if (fl_loading != null)
            fl_loading.setVisibility(View.GONE);
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (tv_connect_error_describe != null)
            tv_connect_error_describe.setVisibility(View.GONE);
        if (imgv_conn_fail != null)
            imgv_conn_fail.setVisibility(View.GONE);
    }
}
