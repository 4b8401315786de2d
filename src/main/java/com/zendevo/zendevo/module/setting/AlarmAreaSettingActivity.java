/*
 * Lets the user mark a camera's motion-detection area as a movable frame over a picture of the
 * camera's view, and saves it. initLayout binds views, takes the current camera from the
 * application's attributes, creates the presenter and shows the cached snapshot. onResume logs in
 * and then opens live video, and onPause closes it. A stored area is drawn through showRegion, in
 * coordinates scaled to 0..10000, or through showRect, as grid cells. onBackPressed converts the
 * frame back, writing area_object[areaIndex] or a row-bitmask area_array, and hands the camera to
 * presenter.save unless the frame is unchanged.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CropImageView;
import com.zendevo.zendevo.common.userwidget.WifiTipDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.exception.NotInUiException;
import com.zendevo.zendevo.module.setting.firmware.AlarmAreaPresenter;
import com.zendevo.zendevo.module.setting.view.DrawOverlayView;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ivyio.sdk.FrameData;

import java.io.File;

public class AlarmAreaSettingActivity extends BaseActivity implements DrawOverlayView, VideoSurfaceView.VideoSurfaceListener {

  @BindView(R.id.live_surface_view) VideoSurfaceView live_surface_view;

  @BindView(R.id.btn_navigate_left) RelativeLayout mBtnNavigateLeft;
  @BindView(R.id.navigate_title) TextView mNavigateTitle;

  @BindView(R.id.cropImageView) CropImageView cropImageView;

  @BindView(R.id.imgv_loading) ImageView imgv_loading;
  @BindView(R.id.imgv_conn_fail) ImageView imgv_conn_fail;
  @BindView(R.id.tv_connect_error_describe) TextView tv_connect_error_describe;

  @BindView(R.id.ly_comment_right) View ly_comment_right;
  @BindView(R.id.img_comment_right) ImageView img_comment_right;

  /**
   * The area_object slot last reported to showRegion, which onBackPressed writes back to; it stays
   * 0 if showRegion never runs.
   */
  private int areaIndex = 0;

  private AlarmAreaPresenter presenter;
  private CameraCommands cameraCommands;
  /**
   * The frame as last drawn from the camera's stored area, in view pixels; onBackPressed compares
   * the current frame against it to skip saving. It is null until showRegion or showRect runs.
   */
  private RectF detectRect;

  private Camera camera;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void onPause() {
    super.onPause();
    // Stops drawing and closes the stream whenever the screen leaves the foreground; onResume
    // reopens it through loginCamera.
    closeLiveVideo(camera);
  }

  @Override protected void onResume() {
    super.onResume();

    // Login comes first because openLiveVideo is started only from the login success callback.
    loginCamera();
  }

  @Override public void initLayout() {
    setContentView(R.layout.alarm_area_zoom_view);

    ButterKnife.bind(this);

    mNavigateTitle.setText(R.string.setting_specify_detect_area);

    ly_comment_right.setVisibility(View.VISIBLE);
    // A themeStyle of 0 selects the light-theme help icon, and any other value selects the dark
    // one.
    img_comment_right.setImageResource(
        AppState.appSetting.themeStyle == 0 ? R.drawable.lm_topnav_help_nor
            : R.drawable.dm_topnav_help_nor);
    presenter = new AlarmAreaPresenter();
    presenter.attachView(this);

    camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
    live_surface_view.setVideoSurfaceExtendsListener(this);
    cropImageView.setCropMode(CropImageView.CropMode.RATIO_FREE);
    cameraCommands = new EllaRaMethodImpl();
    AppPrefs appPrefs = new AppPrefs(this);
    // The tip dialog appears on every entry while this preference reads false; the help button
    // shows the same dialog on demand.
    if (!appPrefs.isSpecifyDetectionAreaDialog()) {
      WifiTipDialog wifiTipDialog = new WifiTipDialog(this, R.style.wifi_dialog);
      wifiTipDialog.show();
    }

    showBlockingLoadingDialog();
    loadSavedSnapshot();
  }

  @Override protected void releaseResources() {
    updateLoadingMessage("");
    // Pairs with the attachView call in initLayout.
    presenter.detach();
  }

  @Override public void clearDrawing() {
    updateLoadingMessage("");
    // Goes to the base onBackPressed directly, skipping this class's override, so no further save
    // is started.
    super.onBackPressed();
  }

  // 提取已拍摄的静态画面显示
  private void loadSavedSnapshot() {
    // Same per-camera path that onBitmap and onFrameData write to, so the last captured frame is
    // shown on the next visit.
    String path = CommonUtils.getFrameCacheDir() + CommonUtils.getCameraMacOrUid(camera) + ".jpg";
    File file = new File(path);

    Bitmap bitmap = null;
    // loadBitmap runs only when the cache file exists; a missing file or a null result falls back
    // to the default background drawable.
    if (file.exists()) {
      bitmap = BitmapUtils.loadBitmap(path, 1);
    }

    if (bitmap != null) {
      cropImageView.setImageBitmap(bitmap);
    } else {
      Bitmap temp = BitmapUtils.decodeResource(this, R.drawable.camera_video_default_bg);
      cropImageView.setImageBitmap(temp);
    }
    // Cropping stays off until showRegion or showRect turns it on, so the frame cannot be moved
    // before the stored area is drawn.
    cropImageView.setCropEnabled(false);
    cropImageView.setCropMode(CropImageView.CropMode.RATIO_FREE);
  }

  private void showAreaHintDialog() {
    final Dialog dialog = new Dialog(this, R.style.myDialog);
    dialog.setContentView(R.layout.common_confirm_dialog);

    dialog.show();

    TextView btn_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
    TextView btn_ok = (TextView) dialog.findViewById(R.id.delete_ok);
    TextView msgTextView = (TextView) dialog.findViewById(R.id.tv_delete_title);

    // Single-button notice: cancel is hidden and OK only dismisses the dialog.
    btn_cancel.setVisibility(View.GONE);
    btn_ok.setText(R.string.payment_result_motion_alarm_ok);
    msgTextView.setText(R.string.detection_area_note);
    btn_ok.setOnClickListener(v -> dialog.dismiss());
  }

  @Override public void showRegion(int x, int y, int width, int height, int index) {
    updateLoadingMessage("");
    Logger.debug("AreaSetting", "getArea-------x---->" + x);
    Logger.debug("AreaSetting", "getArea-------y---->" + y);
    Logger.debug("AreaSetting", "getArea---width---->" + width);
    Logger.debug("AreaSetting", "getArea---height--->" + height);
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
    // These are the laid-out sizes, which are 0 before layout; every scaled value is then 0 and
    // the whole area is selected.
    int containerWidth = cropImageView.getWidth();
    int containerHeight = cropImageView.getHeight();

    // Stored values span 0..10000 on each axis. E.g. a view width of 1000 gives scaleX 0.1, so x
    // 2500 with width 5000 becomes left 250 and right 750.
    double scaleX = (double) containerWidth / 10000;
    double scaleY = (double) containerHeight / 10000;

    // left is truncated before the width is added, so right starts from the same left computed
    // below.
    int right = (int) ((int) (x * scaleX) + width * scaleX);
    int bottom = (int) ((int) (y * scaleY) + height * scaleY);

    int left = (int) (x * scaleX);
    int top = (int) (y * scaleY);

    detectRect = new RectF(left, top, right, bottom);
    cropImageView.setCropEnabled(true);

    // 告知画区域Hint;若右下角坐标为0，则没有设置检测区域
    if (right == 0 || bottom == 0) {
      cropImageView.selectAllArea();
      showAreaHintDialog();
    } else {
      cropImageView.setFrameRect(detectRect);
    }
    // Recorded so onBackPressed writes to the same slot it read from.
    areaIndex = index;
  }

  @Override public void showRect(int column, int row, int columnSpan, int rowSpan) {
    updateLoadingMessage("");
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
    // Integer division: a width of 1005 with 10 columns gives cells of 100 px, and the last 5 px
    // belong to no cell.
    int cellWidth = cropImageView.getWidth() / presenter.columns;
    int cellHeight = cropImageView.getHeight() / presenter.rows;

    // column and row give the first cell, columnSpan and rowSpan the size in cells. E.g. cellWidth
    // 40, column 2, columnSpan 3: left 80, right 200.
    float left = column * cellWidth;
    float top = row * cellHeight;
    float right = column * cellWidth + columnSpan * cellWidth;
    float bottom = row * cellHeight + rowSpan * cellHeight;
    RectF rectF = new RectF(left, top, right, bottom);
    Logger.debug("", "showHisiDetectionArea left:" + left + " top:" + top + " right:" + right
        + " bottom:" + bottom);
    detectRect = rectF;
    cropImageView.setCropEnabled(true);

    // 告知画区域Hint;若右下角坐标为0，则没有设置检测区域
    if (right == 0 || bottom == 0) {
      cropImageView.selectAllArea();
      showAreaHintDialog();
    } else {
      cropImageView.setFrameRect(rectF);
    }
  }

  @Override public void onDrawStart() {
    // Loading state: the spinner rotates at constant speed, the error text is shown and the retry
    // icon is hidden.
    if (imgv_loading != null) {
      imgv_loading.setVisibility(View.VISIBLE);
      Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
      LinearInterpolator lin = new LinearInterpolator();
      animation.setInterpolator(lin);
      imgv_loading.startAnimation(animation);
    }
    if (tv_connect_error_describe != null) {
      tv_connect_error_describe.setVisibility(View.VISIBLE);
    }
    if (imgv_conn_fail != null) {
      imgv_conn_fail.setVisibility(View.GONE);
    }
  }

  @Override public void onDrawEnd() {
    // Failure state used when login or live video fails: it shows the device-info error, stops the
    // spinner and shows the retry icon, whose click calls presenter.connect.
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

  @OnClick public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_navigate_left:
        // Runs this class's onBackPressed, so leaving by the nav button can start a save just as
        // the system back key does.
        onBackPressed();
        this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        break;
      case R.id.btn_all_area:
        cropImageView.selectAllArea();
        break;
      case R.id.imgv_conn_fail:
        presenter.connect(camera);
        break;
      case R.id.ly_comment_right:
        WifiTipDialog wifiTipDialog = new WifiTipDialog(this, R.style.wifi_dialog);
        wifiTipDialog.show();
        break;
      default:
        break;
    }
  }

  @Override public void onBitmap(Bitmap bitmap) {
    // Shows a transparent image and locks the frame while presenter.connect runs, then caches the
    // bitmap, if there is one, for loadSavedSnapshot on a later visit.
    if (camera != null) {
      Bitmap bitmaoTemp = BitmapUtils.decodeResource(this, R.drawable.zendevo_tranlarent);
      cropImageView.setImageBitmap(bitmaoTemp);
      cropImageView.setCropEnabled(false);
      presenter.connect(camera);
      String path = CommonUtils.getFrameCacheDir() + CommonUtils.getCameraMacOrUid(camera) + ".jpg";
      if (bitmap != null) {
        BitmapUtils.saveBitmap(bitmap, path);
      }
    }
  }

  @Override public void onFrameData(FrameData frameData) {
    // Same steps as onBitmap, but the cached image is a screenshot taken from the surface view;
    // frameData itself is only checked for null.
    if (camera != null) {
      Bitmap bitmaoTemp = BitmapUtils.decodeResource(this, R.drawable.zendevo_tranlarent);
      cropImageView.setImageBitmap(bitmaoTemp);
      cropImageView.setCropEnabled(false);
      presenter.connect(camera);
      String path = CommonUtils.getFrameCacheDir() + CommonUtils.getCameraMacOrUid(camera) + ".jpg";
      if (frameData != null) {
        Bitmap bitmap = live_surface_view.getScreenshot(false);
        if (bitmap != null) {
          BitmapUtils.saveBitmap(bitmap, path);
        }
      }
    }
  }

  @Override public void onSurfaceSizeChanged(int width, int height) {

  }

  public void closeLiveVideo(Camera camera) {
    // Returns early when there is no camera or the surface view is not yet bound; drawing stops
    // and the frame clears before the stream closes.
    if (camera == null || live_surface_view == null) {
      return;
    }
    live_surface_view.stopDrawing();
    live_surface_view.clearFrame();
    if (camera != null) {
      try {
        cameraCommands.closeLiveVideo(camera, null);
      } catch (NotInUiException e) {
        Logger.error("AlarmAreaSettingActivity", "closeLiveVideo: NotInUIException", e);
      }
    }
  }

  private void openLiveVideo(Camera mCamera) {
    // Drawing on the surface starts before the open command is sent.
    if (live_surface_view != null) {
      startDrawVideo(mCamera);
    }
    try {
      cameraCommands.openLiveVideo(mCamera, new CommandCallback() {
        @Override public void onSuccess(Object o) {
          // The result is cast to Integer; 0 is logged as success and any other value does
          // nothing.
          int result = (Integer) o;
          if (result == 0) {
            Logger.debug("AlarmAreaSettingActivity", " openLiveVideo succ");
          }
        }

        // Both the failure and the progress callbacks switch the screen to its failure state.
        @Override public void onFailure() {
          onDrawEnd();
        }

        @Override public void onProgress(Object o, int i) {
          onDrawEnd();
        }
      });
    } catch (NotInUiException e) {
      e.printStackTrace();
    }
  }

  public void startDrawVideo(Camera camera) {
    if (camera != null && live_surface_view != null) {
      live_surface_view.setVisibility(View.VISIBLE);
      Logger.debug("AlarmAreaSettingActivity", " startDrawVideoData...");
      live_surface_view.startDrawing(camera.getHandlerNO());
    }
  }

  private void loginCamera() {
    // Live video opens only after a successful login; a failure or any progress report shows the
    // retry state instead.
    cameraCommands.login(camera, new CommandCallback() {
      @Override public void onSuccess(Object o) {
        Logger.debug("AlarmAreaSettingActivity", " loginCamera succ");
        openLiveVideo(camera);
      }

      @Override public void onFailure() {
        onDrawEnd();
      }

      @Override public void onProgress(Object o, int i) {
        onDrawEnd();
      }
    });
  }

  @Override public void refreshOverlay() {
    // Shows the set_fail message and leaves through the base onBackPressed, so no new save starts.
    updateLoadingMessage("");
    if (menuPopup != null) {
      menuPopup.showMessage(includeLayout, R.string.set_fail);
    }
    super.onBackPressed();
  }

  @Override public void onBackPressed() {
    // Without a camera or a loaded motion config there is nothing to save, so the screen just
    // closes.
    if (camera == null
        || camera.getProductAllInfo() == null
        || camera.getDetectConfig() == null
        || camera.getDetectConfig().getMotionDetectConfig() == null) {
      super.onBackPressed();
      return;
    }

    MotionDetectConfig motionDetectConfig =
        camera.getDetectConfig().getMotionDetectConfig();
    // The current frame in view pixels, compared with detectRect and then converted below.
    RectF cropRect = cropImageView.getFrameRect();
    if (motionDetectConfig.area_object != null) {
      // If the frame has not moved from the loaded area, the screen closes without saving.
      if (detectRect != null && presenter.isSameArea(detectRect, cropRect)) {
        super.onBackPressed();
        return;
      }
      int cWidth = cropImageView.getWidth();
      int cHeight = cropImageView.getHeight();

      // This is the reverse of the scaling in showRegion. E.g. a view width of 1000 gives scaleX
      // 10, so a frame from 250 to 750 px stores x 2500 and width 5000.
      double scaleX = (double) 10000 / (double) cWidth;
      double scaleY = (double) 10000 / (double) cHeight;

      double left = cropRect.left * scaleX;
      double top = cropRect.top * scaleY;

      double areaWidth = (cropRect.right - cropRect.left) * scaleX;
      double areaHeight = (cropRect.bottom - cropRect.top) * scaleY;

      // A null slot gets a new AreaInfo before its fields are set, and each save sets enable to 1.
      if (motionDetectConfig.area_object[areaIndex] == null) {
        motionDetectConfig.area_object[areaIndex] = new MotionDetectConfig.AreaInfo();
      }
      motionDetectConfig.area_object[areaIndex].x = (int) left;
      motionDetectConfig.area_object[areaIndex].y = (int) top;
      motionDetectConfig.area_object[areaIndex].width = (int) areaWidth;
      motionDetectConfig.area_object[areaIndex].height = (int) areaHeight;

      motionDetectConfig.area_object[areaIndex].enable = 1;
    } else if (motionDetectConfig.area_array != null) {
      // The bitmask is built before the unchanged check but is stored only when the frame has
      // moved.
      int[] areas = buildAreaArray();

      if (detectRect != null && presenter.isSameArea(detectRect, cropRect)) {
        super.onBackPressed();
        return;
      }
      motionDetectConfig.area_array = areas;
    }

    // This step is also reached when neither area_object nor area_array is present; the config is
    // then saved as it came.
    showBlockingLoadingDialog();
    EventTracker.getInstance().track("al_tmb_ar_seton", null, camera);
    presenter.save(camera);
  }

  private int[] buildAreaArray() {
    // Uses the same integer cell size as showRect, so grid positions from both methods agree.
    int cellWidth = cropImageView.getWidth() / presenter.columns;
    int cellHeight = cropImageView.getHeight() / presenter.rows;

    RectF rectF = cropImageView.getFrameRect();

    // x is the starting row and y the starting column; w and h are the further cells the frame
    // reaches into, so a frame of exactly three cells gives 2.
    int x = (int) (rectF.top / cellHeight);
    int y = (int) (rectF.left / cellWidth);

    int rectWidth = (int) (rectF.right - rectF.left);
    int rectHeight = (int) (rectF.bottom - rectF.top);

    // E.g. with cellWidth 40 and a frame from 80 to 200: y is 2, rectWidth is 120, and w is (120 -
    // 1) / 40 = 2, so columns 2 to 4 are marked.
    int w = (rectWidth - 1) / cellWidth;
    int h = (rectHeight - 1) / cellHeight;

    int rows = presenter.rows;
    int columns = presenter.columns;

    // Every cell outside the frame stays 0.
    int[][] area = new int[rows][columns];

    for (int m = 0; m < rows; m++) {
      for (int n = 0; n < columns; n++) {
        // Bounds are inclusive, so rows x through x + h are marked. E.g. x = 1, h = 2 marks rows 1
        // to 3.
        if (m >= x && m <= x + h && n >= y && n <= y + w) {
          area[m][n] = 1;
        } else {
          area[m][n] = 0;
        }
      }
    }

    // each row is packed into an int, with the first column as the lowest bit
    int[] areas = new int[presenter.rows];
    String areaBinaryString = null;
    for (int m = 0; m < area.length; m++) {
      areaBinaryString = "";
      // The string is built from the last column down. E.g. with 4 columns where columns 1 and 2
      // are marked, the row reads "0110", which gives 6.
      for (int n = area[0].length - 1; n >= 0; n--) {
        areaBinaryString += area[m][n];
      }
      // Parses the bit string in base 2.
      areas[m] = Integer.valueOf(areaBinaryString, 2);
    }
    return areas;
  }
}
