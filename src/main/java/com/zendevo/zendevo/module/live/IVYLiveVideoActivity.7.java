package com.zendevo.zendevo.module.live;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EDefinitionItem;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.userwidget.FreeCloudServiceDialog;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;
import com.zendevo.zendevo.module.lowpoweripc.countdown.CountDownManager;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class IVYLiveVideoActivity extends BaseFragmentActivity implements
        LiveControlCallback, CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {

    int groupIndex = 0;
    private List<String> stringList;
    private Camera camera;
    private FreeCloudServiceDialog cloudServiceDialog;

    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;

    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;

    @BindView(R.id.live_video_snap_view)
    SnapLiveVideoView live_video_snap_view;

    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;

    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;

    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;

    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.uv_connecting_describe)
    TextView uv_connecting_describe;

    @BindView(R.id.ll_alexa_wake_up)
    LinearLayout ll_alexa_wake_up;

    @BindView(R.id.nc_night_vision)
    NightVisionCollapsingView nc_night_vision;

    private boolean isFullScreen = false;

    Runnable hideMenuRunnable = new Runnable() {
        @Override
        public void run() {
            hideFullScreenControls();
        }
    };
    Runnable controlsHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideControlsWithAnimation();
        }
    };

    @Override
    public void onListenerSet(JSONObject msgObj) {
        String msgStr = msgObj.toString();
        Logger.log("LiveVideoActivity", "event message(IRCUT_EVENT_CHG):" + msgStr);
        int mod_ircut = 0;
        int irTurnSts = 0;
        // Missing fields and a failed parse both leave mode and on/off at 0, which shows auto.
        if (!TextUtils.isEmpty(msgStr)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(msgStr);
                mod_ircut = jsonObject.isNull("mode") ? 0 : jsonObject.getInt("mode");
                irTurnSts = jsonObject.isNull("onoff") ? 0 : jsonObject.getInt("onoff");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //设定当前的夜视模式
        int nightVision = R.id.rb_nightvision_auto;
        // Mode 1 maps to off or on only for on/off values 0 or 1; any other value, and any unknown
        // mode, keeps auto.
        switch (mod_ircut) {
            case 0:
                nightVision = R.id.rb_nightvision_auto;
                break;
            case 1:
                if (irTurnSts == 0) {
                    nightVision = R.id.rb_nightvision_off;
                } else if (irTurnSts == 1) {
                    nightVision = R.id.rb_nightvision_open;
                }
                break;
            case 2:
                nightVision = R.id.rb_nightvision_scheduled;
                break;
        }
        if (nc_night_vision != null) {
            nc_night_vision.setNightVisionStatus(nightVision);
        }

    }

    /**
     * 显示标题信息，并切换到加载中的界面
     */
    @Override
    public void onMessageText(String msg) {
        if (navigate_title != null) {
            navigate_title.setText(msg);
        }
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            imgv_loading.setImageResource(R.drawable.cloud_video_encryption_load_anim);
            // The cast requires the loading resource to be an animation drawable; any other
            // drawable throws here.
            AnimationDrawable drawable = (AnimationDrawable) imgv_loading.getDrawable();
            drawable.start();
            startLoadingProgress(30, 0, 60);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        //隐藏surfaceView
        if (CommonUtils.isIpcUidValid(camera)) {
            // The surface view, the Alexa hint and the camera are used without null checks, so the
            // views must be bound and the camera set before this runs.
            live_surface_view.setVisibility(View.INVISIBLE);
        }
        //隐藏Alexa唤醒提示
        ll_alexa_wake_up.setVisibility(View.GONE);
        //显示快照
        loadSnapshot(camera.getMacAddr(), imgv_cameraframe);
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.VISIBLE);
            // The progress label always restarts at 0% when a new message arrives.
            uv_connecting_describe.setText(getString(R.string.cloud_video_encryption, "0%"));
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
        updateMenuState();
    }

    /**
     * 将内容交给快照视图显示，热点设备不传入设备信息
     */
    @Override
    public void onModel(String model) {

        if (TextUtils.isEmpty(model)) return;
        if (null == live_video_snap_view) return;
        // Hotspot devices are displayed without camera info, so the snapshot view gets null
        // instead of the camera.
        if (camera.isHotSpotDevice()) {
            live_video_snap_view.display(model, isFullScreen, false, null);
        } else {
            live_video_snap_view.display(model, isFullScreen, false, camera);
        }
    }

    /**
     * 重置休眠计时失败时，将设备置为休眠状态
     */
    @Override
    public void onNoCamera() {
        Logger.log("LiveVideoActivity", "resetSleepTimerFail");
        // The countdown is marked finished before the camera is set to sleep, and the updated
        // camera is then passed to onCameraAdded.
        CountDownManager.getInstance().setFinished(true);
        camera.setAlexaState(EAlexaState.SLEEP);
        onCameraAdded(camera);
    }

    /**
     * 连接失败时，将当前设备置为离线并显示连接失败界面
     *
     * @param camera 失败的设备，为空时直接显示
     */
    @Override
    public void onCameraStatus(Camera camera, int status) {
        // The current camera is marked offline whenever it is set, even when the failing camera is
        // a different device; only the fail view depends on a match. A null camera shows the fail
        // view, and a null current camera makes this a no-op.
        if (this.camera != null) {
            this.camera.setOnline(false);
            if (camera != null) {
                if (this.camera.getMacAddr().equals(camera.getMacAddr())) {
                    showConnectFailView(status);
                }
            } else {
                showConnectFailView(status);
            }
        }
    }

    /**
     * 获取当前设备的分辨率列表
     */
    public String[] getResolutionItems() {
        // Checks run in order and the first match wins, so moving a branch can change the list for
        // cameras that match several checks. Without product info the normal list is used.
        if (camera.getProductAllInfo() == null)
            return EDefinitionItem.NORMAL.getResolutionItem(this);
        // For native UIDs, St gives R5, otherwise a valid IPC UID gives LOWPOWER, and any other
        // native UID falls back to IVY_R3.
        if (CommonUtils.isNativeUid(camera)) {
            if (CommonUtils.isUidTypeSt(camera.getIpcUid())) {
                return EDefinitionItem.R5.getResolutionItem(this);
            } else if (CommonUtils.isIpcUidValid(camera)) {
                return EDefinitionItem.LOWPOWER.getResolutionItem(this);
            }
            return EDefinitionItem.IVY_R3.getResolutionItem(this);
        } else {
            // Stream mode takes precedence over every model and sensor check below it.
            if (camera.getProductAllInfo().bStreamMode) {
                return EDefinitionItem.LOWEST.getResolutionItem(this);
            } else if (CommonUtils.isModel9000Series(camera)) {
                return EDefinitionItem.MSTAR_313E.getResolutionItem(this);
            }

            if (CommonUtils.isTargetSensorCamera(camera)) {
                return EDefinitionItem.MSTAR_400W.getResolutionItem(this);
            } else if (CommonUtils.isSpecialCamera(camera)) {
                return EDefinitionItem.Mstar_337DE_400W.getResolutionItem(this);
            } else if (CommonUtils.isSensor29Model1052X(camera)) {
                return EDefinitionItem.Mstar_337DE_300W.getResolutionItem(this);
            } else if (CommonUtils.isSensor29Model1052Y(camera)) {
                return EDefinitionItem.Mstar_337DE_500W.getResolutionItem(this);
            } else if (CommonUtils.isUidTypeSt(camera.getIpcUid())) {
                return EDefinitionItem.R5.getResolutionItem(this);
            } else if (CommonUtils.isSpecialSensorModel2(camera)) {
                return EDefinitionItem.Mstar_30KD_500W.getResolutionItem(this);
            } else if (CommonUtils.isSpecialSensorModel(camera)) {
                return EDefinitionItem.R4.getResolutionItem(this);
            } else if (CommonUtils.isSensor34Camera(camera)) {
                return EDefinitionItem.SSC338Q_800W.getResolutionItem(this);
            } else if (CommonUtils.isSensor35Camera(camera)) {
                return EDefinitionItem.Mstar_337DE_400W_NEW.getResolutionItem(this);
            } else if (CommonUtils.isModelRange11900(camera)) {
                return EDefinitionItem.Mstar_337DE_300W_NEW.getResolutionItem(this);
            } else if (CommonUtils.isSensor33Camera(camera)) {
                return EDefinitionItem.Mstar_337DE_500W_NEW.getResolutionItem(this);
            } else if (CommonUtils.isSensor33ModelRange(camera)) {
                return EDefinitionItem.Mstar_377D_500W_NEW.getResolutionItem(this);
            } else if (CommonUtils.isSensor34Model(camera)) {
                return EDefinitionItem.Mstar_378DE.getResolutionItem(this);
            } else {
                return EDefinitionItem.NORMAL.getResolutionItem(this);
            }
        }
    }

    @Override
    public void onFrameSizeChanged(final int width, final int height) {

        if (live_video_frame != null) {
            // post queues the resize on the frame's UI thread, whichever thread delivers the
            // callback.
            live_video_frame.post(new Runnable() {
                @Override
                public void run() {
                    live_video_frame.setVideoSize(width, height);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen the back press is consumed and nothing happens.
        if (!isFullScreen) {
            // When the app is not in the foreground, the main activity is opened instead of just
            // finishing.
            if (!AppState.inForeground) {
                ActivityNavigator.startActivity(this,
                        MainActivity.class, true);
            } else {
                finish();
                CommonUtils.finishActivitiesN();
            }
            super.onBackPressed();

        }
    }
}
