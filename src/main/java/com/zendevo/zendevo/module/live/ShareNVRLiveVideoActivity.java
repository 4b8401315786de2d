/*
 * Shows live video from each channel of a shared NVR in a paging grid and limits the controls to
 * the permissions the share grants. initNvr reads the NVR from an application attribute. Each
 * onResume logs in through loginNvr, whose success callback rebuilds the pager with one
 * NvrLiveView per channel and starts the visible ones. fetchControlPermissions loads the
 * controlDev and viewVideo flags that gate the operate panel, lights and PTZ. Page-listener
 * callbacks start and stop streams as frames appear and track selectedIndex, and the NvrLiveView
 * listener callbacks ignore events for other channels. Rotation drives full-screen mode, and
 * onPause stops audio and every visible stream.
 */
package com.zendevo.zendevo.module.live;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.LiveVideoService;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.FullScreenController;
import com.zendevo.zendevo.common.userwidget.QuaterViewPager;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.NvrLiveView;
import com.zendevo.zendevo.entity.ENVRViewType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.event.device.DeviceEventBus;
import com.zendevo.zendevo.event.device.DeviceEventListener;
import com.zendevo.zendevo.module.live.fragment.NVRLightningOperFragment;
import com.zendevo.zendevo.module.live.fragment.NVRPtzOperFragment;
import com.zendevo.zendevo.module.live.presenter.NvrAudioPresenter;
import com.zendevo.zendevo.module.setting.nvr.NVRPlayBackActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRSDPlayBackTimeLineActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRSettingActivity;
import com.zendevo.zendevo.request.GetSharedDevicePermissionRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.DensityUtils;
import com.zendevo.zendevo.util.PermissionUtil;
import com.ivyio.sdk.IvyIoSdkJni;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the NvrLiveVideoListener for every NvrLiveView it creates. Each callback therefore
 * receives a channel argument and compares it with selectedIndex before touching the shared
 * controls.
 */
public class ShareNVRLiveVideoActivity extends BaseFragmentActivity implements NvrLiveView.NvrLiveVideoListener {

    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.iv_navigate_left)
    ImageView iv_navigate_left;
    @BindView(R.id.im_navigate_right)
    ImageView im_navigate_right;
    @BindView(R.id.ll_page_dot)
    LinearLayout ll_page_dot;
    @BindView(R.id.cb_menu_record_nvr)
    TextView cb_menu_record;
    @BindView(R.id.iv_recording_time_nvr)
    Chronometer iv_recording_time;
    @BindView(R.id.rl_recording_detail_nvr)
    RelativeLayout rl_recording_detail;
    @BindView(R.id.iv_recording_status_nvr)
    ImageView iv_recording_status;
    @BindView(R.id.fosnvr_ib_flip)
    TextView fosnvr_ib_flip;
    @BindView(R.id.fosnvr_ib_mirror)
    TextView fosnvr_ib_mirror;
    @BindView(R.id.live_video_snap_view_nvr)
    SnapLiveVideoView live_video_snap_view;
    @BindView(R.id.ib_menu_single_nvr)
    ImageButton ib_menu_single_nvr;
    @BindView(R.id.ib_menu_quater_nvr)
    ImageButton ib_menu_quater_nvr;
    @BindView(R.id.fl_live_video_fragment)
    FrameLayout fl_live_video_fragment;
    @BindView(R.id.ib_menu_nine_nvr)
    ImageButton ib_menu_nine_nvr;
    @BindView(R.id.ib_full_screen_return_nvr)
    ImageButton full_screen_return;
    @BindView(R.id.ll_nvr_live_video_menu_layout)
    RelativeLayout ll_nvr_live_video_menu_layout;
    @BindView(R.id.ll_nvr_live_video_operate_layout)
    ScrollView ll_nvr_live_video_operate_layout;
    @BindView(R.id.i_bar)
    FrameLayout i_bar;
    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;
    @BindView(R.id.nvr_live_video_window)
    QuaterViewPager mNvrViewPager;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ib_menu_devide_nvr)
    TextView ib_menu_devide_nvr;
    @BindView(R.id.ib_full_screen)
    ImageButton ib_full_screen;
    @BindView(R.id.ib_menu_capture_nvr)
    TextView ib_menu_capture_nvr;
    @BindView(R.id.ib_sound)
    TextView ib_sound;
    @BindView(R.id.ib_playback)
    TextView ib_playback;
    @BindView(R.id.tv_video_scale_rate)
    public TextView tv_video_scale_rate;
    @BindView(R.id.ly_live_video_fragment)
    View ly_live_video_fragment;
    @BindView(R.id.ib_ptz)
    TextView ib_ptz;
    @BindView(R.id.ib_lights)
    TextView ib_lights;
    private NVRLightningOperFragment lightningFragment;
    private NVRPtzOperFragment ptzFragment;
    private DeviceEventListener deviceEventListener;
    /**
     * Set to true in onCreate and to false in onDestroy. loginNvr callbacks act only while this is
     * true and paused is false.
     */
    boolean created;//判断当前页面是否被销毁
    /**
     * Set in onPause and cleared in onResume. It stops login callbacks and IPC-list events from
     * restarting video while the screen is in the background.
     */
    private boolean paused;//Activity是否在后台
    private NVR nvr;
    private List<NVRIPCInfo> ipcInfos;
    /**
     * Both permission flags stay false until the permission request answers. Until then
     * setOperateLayoutVisibility hides the restricted buttons, and the lights and PTZ buttons stay
     * hidden.
     */
    private boolean controlDevEnabled;//分享设备是否有控制权限
    private boolean viewVideoEnabled;//分享设备是否有查看录像权限
    /**
     * Index into ipcInfos and into the pager's child views. It is reset to 0 whenever the pager is
     * rebuilt, and listener callbacks compare their channel argument against it.
     */
    private int selectedIndex;
    private boolean fullScreen = false;
    private boolean soundOn = false;
    /**
     * Non-null only while audio is playing. startAudio creates the player only when this is null,
     * and stopAudio stops it and sets the field back to null.
     */
    NvrAudioPresenter audioPlayer = null;
    /**
     * The panel fragment most recently passed to showFragment. ib_ptz and ib_lights compare
     * against it to decide between switching fragments and refreshing the shown one.
     */
    private Fragment currentFragment;
    private FullScreenController fullScreenController;

    /**
     * Returns true without a toast when there is no NVR or no channel list, and true with a toast
     * when the selected channel is disconnected. For example, a selected channel with connected ==
     * false shows live_video_conn_device and returns true. Every control action checks this first.
     */
    private boolean isChannelUnavailable() {
        boolean unavailable = true;
        if (null != nvr && ipcInfos != null && ipcInfos.size() != 0) {
            NVRIPCInfo ipcInfo = ipcInfos.get(selectedIndex);
            if (!ipcInfo.connected) {
                ToastUtil.show(R.string.live_video_conn_device);
            } else
                unavailable = false;
        }
        return unavailable;
    }

    /**
     * 获取设备信息
     */
    private void fetchDevInfo(NVR nvr) {
        // Queries device info only when the NVR has none cached. All three callbacks only log, so
        // the query result reaches this screen only if queryDevInfo stores it on the NVR object
        // itself.
        LiveVideoService nvrMethod = new NvrMethodImpl();
        boolean isDevInfoNull;
        isDevInfoNull = nvr.getDevInfo() == null;
        if (isDevInfoNull) {
            nvrMethod.queryDevInfo(nvr, new ResultCallback2() {

                @Override
                public void onSuccess(Object T) {
                    String devInfo = "getDevInfodevInfo loginSucc-->";
                    Logger.debug("", devInfo);

                }

                @Override
                public void onSdkReturnFail(Object T, int retValue) {
                    String devInfo = "getDevInfodevInfo6 onSDKReturnFail-->" + retValue;
                    Logger.debug("", devInfo);

                }

                @Override
                public void onNvrLoginFail(Object T, int retValue) {
                    String devInfo = "getDevInfodevInfo6 onNVRLoginFail-->" + retValue;
                    Logger.debug("", devInfo);


                }
            });
        }

    }

    /**
     * Maps the current panel fragment to 0 for lights, 1 for PTZ, or -1 for none or another
     * fragment. The result is written into the saved instance state.
     */
    private int getFragmentIndex(Fragment fragment) {
        if (fragment == lightningFragment)
            return 0;
        if (fragment == ptzFragment)
            return 1;
        return -1;

    }

    /**
     * Highlights the mode button that matches the pager's current frame mode. The nine-way branch
     * applies to every NVR, but the quarter and single branches change buttons only for Fos NVRs.
     */
    private void updateViewModeButtons() {
        if (mNvrViewPager.getFrame() == ENVRViewType.QUATER.ordinal()) {
            if (nvr.isFosNVR()) {
                if (ib_menu_single_nvr != null) ib_menu_single_nvr.setSelected(false);
                if (ib_menu_quater_nvr != null) ib_menu_quater_nvr.setSelected(true);
                if (ib_menu_nine_nvr != null) ib_menu_nine_nvr.setSelected(false);
            }
        } else if (mNvrViewPager.getFrame() == ENVRViewType.NINE.ordinal()) {
            if (ib_menu_single_nvr != null) ib_menu_single_nvr.setSelected(false);
            if (ib_menu_quater_nvr != null) ib_menu_quater_nvr.setSelected(false);
            if (ib_menu_nine_nvr != null) ib_menu_nine_nvr.setSelected(true);

        } else if (nvr.isFosNVR()) {
            if (ib_menu_single_nvr != null) ib_menu_single_nvr.setSelected(true);
            if (ib_menu_quater_nvr != null) ib_menu_quater_nvr.setSelected(false);
            if (ib_menu_nine_nvr != null) ib_menu_nine_nvr.setSelected(false);
        }

    }

    private void initNvr() {
        // The caller must have stored the NVR under "global_current_nvr" before starting this
        // screen. When it is absent, setup stops here: the sound button, chronometer formatter and
        // page listener are left unconfigured.
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        if (nvr == null) {
            return;
        }
        // Sound is offered only for the three NVR families that the ib_sound click handler knows
        // how to prepare.
        if (nvr.isFosNVR() || nvr.isLTNVR() || nvr.isHHNVR()) {
            ib_sound.setVisibility(View.VISIBLE);
        } else {
            ib_sound.setVisibility(View.GONE);
        }
        btn_navigate_right.setVisibility(View.GONE);
        // Reformats the recording timer's text on each tick using the shared date helper.
        iv_recording_time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                DateUtils.formatChronometer(chronometer);

            }
        });
        // Installs the listener on the pager inflated from the layout. refreshChannelViews calls
        // this again for each pager it creates.
        setupPageChangeListener();
    }

    /**
     * Rebuilds the dot strip from scratch. With 0 or 1 channels the strip stays empty. With 4
     * channels it gets 4 dots, each with a 15-pixel left margin.
     */
    private void createPageDots(int mChannelNum) {
        ll_page_dot.removeAllViews();
        if (mChannelNum <= 1)
            return;
        for (int i = 0; i < mChannelNum; i++) {
            ImageView node = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(15, 0, 0, 0);
            node.setLayoutParams(params);
            node.setBackgroundResource(R.drawable.live_nvr_slider_dot);
            ll_page_dot.addView(node);
        }
    }

    /**
     * -1 means the pager has never been filled. Any other value is the channel count the pager was
     * last built for, and it is compared with the current count to decide whether to rebuild.
     */
    private int lastIpcCount = -1;

    /**
     * Synchronized because login callbacks and IPC events can both trigger a rebuild. The pager is
     * rebuilt only when the channel count differs from lastIpcCount, and the visible frames are
     * restarted on every call.
     */
    private synchronized void refreshChannelViews() {
        if (mNvrViewPager == null || nvr == null) {
            return;
        }
        ipcInfos = nvr.getNvripcInfos();
        if (lastIpcCount != ipcInfos.size()) {
            lastIpcCount = ipcInfos.size();
            // An existing pager that already shows frames is torn down before repopulating. The
            // method stops its visible streams and audio, hides the panels and buttons, releases
            // the pager, removes it from the window and creates a new empty one.
            if (mNvrViewPager.getShowedFrames().size() != 0) {
                ArrayList<Integer> frames = mNvrViewPager.getShowedFrames();
                for (int i = 0; i < frames.size(); i++) {
                    if (frames.get(i) < mNvrViewPager.getChildCount())
                        mNvrViewPager.getLiveView(frames.get(i)).stopVideo();
                }
                stopAudio();
                ly_live_video_fragment.setVisibility(View.GONE);
                ib_lights.setVisibility(View.GONE);
                ib_ptz.setVisibility(View.GONE);
                mNvrViewPager.release();
                // The new pager starts on channel 0, so the old selection would point at the wrong
                // view.
                selectedIndex = 0;
                live_video_window.removeView(mNvrViewPager);
                ib_menu_devide_nvr
                        .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                AppState.appSetting.themeStyle == 0 ? getResources()
                                        .getDrawable(
                                                R.drawable.a_sel_nvr_live_video_single_light)
                                        : getResources()
                                        .getDrawable(
                                                R.drawable.a_sel_nvr_live_video_single_dark),
                                null, null);
                mNvrViewPager = new QuaterViewPager(this, null);
                mNvrViewPager.setBackgroundColor(getResources().getColor(
                        R.color.viewfinder_mask));
                // The listener belongs to a pager instance, so the replacement pager needs its
                // own.
                setupPageChangeListener();
                // Index 0 places the pager beneath the other children of live_video_window,
                // keeping overlays on top.
                live_video_window.addView(mNvrViewPager, 0);
            }
            // Records page 0 as shown so that the start loop below plays channel 0. For example,
            // with two pages of four, frame 0 starts first.
            mNvrViewPager.getShowedFrames().add(0);
            createPageDots(ipcInfos.size());
            updatePageDots(0);
            // One live view per ipcInfos entry, constructed with its list index. That index is
            // what the callbacks later compare with selectedIndex.
            for (int i = 0; i < ipcInfos.size(); i++) {
                NvrLiveView liveView = new NvrLiveView(ShareNVRLiveVideoActivity.this, nvr, i);
                liveView.setLiveVideoExtendsListener(ShareNVRLiveVideoActivity.this);
                mNvrViewPager.addView(liveView);
            }
        }
        // Runs on every call, not only after a rebuild, so a resume also restarts the visible
        // frames. Indexes past the child count are skipped: frames [0,1,2,3] with only 2 children
        // start just 0 and 1.
        ArrayList<Integer> frames = mNvrViewPager.getShowedFrames();
        StringBuffer openBuffer = new StringBuffer();
        openBuffer.append("onResume,frames:");
        for (int i = 0; i < frames.size(); i++) {
            if (frames.get(i) < mNvrViewPager.getChildCount()) {

                // Undoes the flags that onPause sets on the same views, then starts the
                // sub-stream.
                mNvrViewPager.getLiveView(frames.get(i))
                        .setPreserveEGLContextOnPause(false);
                mNvrViewPager.getLiveView(frames.get(i)).setmIsBack(false);
                mNvrViewPager.getLiveView(frames.get(i)).playSubStream();
                openBuffer.append(frames.get(i) + ",");
            }
        }
        Logger.info("jdoe", openBuffer.toString());
    }

    /**
     * With controlDev, the whole operate layout takes the given visibility. With only viewVideo,
     * the control buttons are hidden, the layout is forced visible and playback takes the given
     * visibility. With neither permission, every button is hidden but the layout's own visibility
     * is left unchanged.
     */
    private void setOperateLayoutVisibility(int visibility) {
        if (ll_nvr_live_video_operate_layout == null) {
            return;
        }
        if (controlDevEnabled || viewVideoEnabled) {
            if (controlDevEnabled) {//有控制权限时显示操作面板
                ll_nvr_live_video_operate_layout.setVisibility(visibility);
            } else {//没有控制权限时隐藏抓拍、声音、录像、画面分割以及镜像翻转等功能
                ib_menu_capture_nvr.setVisibility(View.GONE);
                ib_sound.setVisibility(View.GONE);
                cb_menu_record.setVisibility(View.GONE);
                ib_menu_devide_nvr.setVisibility(View.GONE);
                fosnvr_ib_mirror.setVisibility(View.GONE);
                fosnvr_ib_flip.setVisibility(View.GONE);
                ib_ptz.setVisibility(View.GONE);
                ib_lights.setVisibility(View.GONE);
            }
            // Runs after the control branch. For a viewer with only viewVideo, playback can
            // therefore remain usable even though every control button is gone.
            if (viewVideoEnabled) {//有查看录像权限时显示回放按钮
                ll_nvr_live_video_operate_layout.setVisibility(View.VISIBLE);
                ib_playback.setVisibility(visibility);
            } else
                ib_playback.setVisibility(View.GONE);
        } else {//两种权限均没有 不显示以下功能
            ib_menu_capture_nvr.setVisibility(View.GONE);
            ib_sound.setVisibility(View.GONE);
            cb_menu_record.setVisibility(View.GONE);
            ib_menu_devide_nvr.setVisibility(View.GONE);
            fosnvr_ib_mirror.setVisibility(View.GONE);
            fosnvr_ib_flip.setVisibility(View.GONE);
            ib_ptz.setVisibility(View.GONE);
            ib_lights.setVisibility(View.GONE);
        }
    }

    /**
     * Invoked from onConfigurationChanged after toggleFullScreen or Back requests an orientation.
     * Landscape enters full screen and portrait leaves it, each only when the state actually
     * differs. The return button is then repositioned for the new state.
     */
    private void handleOrientationChange() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!fullScreen) enterFullScreen();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (fullScreen) exitFullScreen();
        }
        adjustFullScreenReturnButton(!fullScreen);
    }

    /**
     * Registers at most one listener on the DeviceEventBus singleton. The listener is removed in
     * onDestroy through unregisterDeviceEvents.
     */
    private void registerDeviceEvents() {
        if (deviceEventListener == null) {
            deviceEventListener = new DeviceEventListener() {

                @Override
                public void onDeviceEventMsg(String msg) {

                }

                @Override
                public void onIpcListChanged(List<NVRIPCInfo> list, String cmdParams) {
                    // Events that arrive while paused or before an NVR is loaded are dropped.
                    // onResume's login then brings the view up to date.
                    if (null == nvr || paused)
                        return;
                    // For JG NVRs, the method restarts each visible stream in place instead of
                    // logging in again. Frames beyond the child count are skipped.
                    if (nvr.isJGNVR()) {
                        Logger.debug("NVRLiveVideoActivity3",
                                "NVRLiveVideo--------------------->>>>>DeviceEventMsg");
                        ArrayList<Integer> frames = mNvrViewPager
                                .getShowedFrames();
                        StringBuffer openBuffer = new StringBuffer();
                        openBuffer.append("onResume,frames:");
                        for (int i = 0; i < frames.size(); i++) {
                            if (frames.get(i) < mNvrViewPager.getChildCount()) {
                                mNvrViewPager.getLiveView(frames.get(i))
                                        .setPreserveEGLContextOnPause(false);
                                mNvrViewPager.getLiveView(frames.get(i)).stopVideo();
                                mNvrViewPager.getLiveView(frames.get(i)).playSubStream();
                                openBuffer.append(frames.get(i) + ",");
                            }
                        }
                        Logger.info("jdoe", openBuffer.toString());

                    } else {
                        // Other NVRs log in again when the channel count changed after the first
                        // build, and that login ends in refreshChannelViews rebuilding the pager.
                        // Otherwise only the channel labels are refreshed.
                        if (lastIpcCount != -1 && lastIpcCount != nvr.getNvripcInfos()
                                .size()) {
                            loginNvr(nvr);
                        } else {
                            for (int i = 0; i < mNvrViewPager.getChildCount(); i++) {
                                mNvrViewPager.getLiveView(i).updateChannelText();
                            }
                        }
                    }
                }
            };
            DeviceEventBus.getInstance().register(deviceEventListener);
        }
    }

    /**
     * Acts only on notch devices. isHor true clears cutout mode and pins the return button 10dp
     * from the top and right. false enables cutout mode and shifts the button left by half of
     * notchTop: a notchTop of 80 gives a 40dp left margin and a 20dp top margin.
     */
    private void adjustFullScreenReturnButton(boolean isHor) {
        // 当前的设备如果是刘海屏就需要进行适配
        if (CommonUtils.detectNotchScreen(this)) {
            if (isHor) {
                CommonUtils.clearFullScreenCutout(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = DensityUtils.dpToPx(10,
                        this);
                layoutParams.topMargin = DensityUtils.dpToPx(10,
                        this);
                full_screen_return.setLayoutParams(layoutParams);
            } else {
                CommonUtils.setFullScreenCutout(this);
                Logger.debug("", "当前的分辨率 Global.norchHeight：" + AppState.notchHeight);
                Logger.debug("", "当前的分辨率 Global.norchTop：" + AppState.notchTop);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DensityUtils.dpToPx(
                        AppState.notchTop / 2, this);
                layoutParams.topMargin = DensityUtils.dpToPx(20, this);
                full_screen_return.setLayoutParams(layoutParams);
            }

        }
    }

    /**
     * mutate() gives each dot its own drawable state, so coloring one dot does not recolor the
     * others that share the same resource. The cast requires live_nvr_slider_dot to inflate as a
     * GradientDrawable.
     */
    private void updatePageDots(int pageIndex) {
        for (int i = 0; i < ll_page_dot.getChildCount(); i++) {
            GradientDrawable view = (GradientDrawable) ll_page_dot.getChildAt(i)
                    .getBackground().mutate();
            if (pageIndex == i) {
                // The selected dot uses the theme's variable color string. Unselected dots use the
                // reverse-80 color for the light or dark theme.
                view.setColor(Color
                        .parseColor(AppState.appSetting.variableColorNor));
            } else {
                int colorId = AppState.appSetting.themeStyle == 0 ? R.color.light_reverse_80
                        : R.color.dark_reverse_80;
                view.setColor(getResources().getColor(colorId));
            }
        }
    }

    /**
     * Must run once for every new QuaterViewPager. Its callbacks drive the dots, the mode icons,
     * frame highlighting and starting and stopping streams.
     */
    private void setupPageChangeListener() {
        mNvrViewPager
                .setOnpagerChangelistenter(new QuaterViewPager.PageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        Logger.debug("",
                                "mNvrViewPager onPageSelected");
                        updatePageDots(position);
                    }

                    // count is the new number of pages, so the dots are rebuilt. The frame mode
                    // then chooses the highlight and the divide button's icon. Fos NVRs get the
                    // opposite icon from other NVRs in both quarter and single mode.
                    @Override
                    public void onPageChange(int count) {
                        Logger.debug("",
                                "mNvrViewPager onPageChange");
                        createPageDots(count);
                        updateViewModeButtons();

                        if (mNvrViewPager.getFrame() == ENVRViewType.QUATER
                                .ordinal()) {// 四分屏
                            selectFrame(selectedIndex);
                            if (nvr.isFosNVR()) {
                                if (ib_menu_devide_nvr != null) {
                                    Drawable drawable = AppState.appSetting.themeStyle == 0 ? getResources()
                                            .getDrawable(
                                                    R.drawable.a_sel_nvr_live_video_single_light)
                                            : getResources()
                                            .getDrawable(
                                                    R.drawable.a_sel_nvr_live_video_single_dark);
                                    ib_menu_devide_nvr
                                            .setCompoundDrawablesWithIntrinsicBounds(
                                                    null, drawable, null, null);
                                }
                            } else {
                                if (ib_menu_devide_nvr != null) {
                                    Drawable drawable = AppState.appSetting.themeStyle == 0 ? getResources()
                                            .getDrawable(
                                                    R.drawable.a_sel_nvr_live_video_quater_light)
                                            : getResources()
                                            .getDrawable(
                                                    R.drawable.a_sel_nvr_live_video_quater_dark);
                                    ib_menu_devide_nvr
                                            .setCompoundDrawablesWithIntrinsicBounds(
                                                    null, drawable, null, null);
                                }

                            }

                        } else if (mNvrViewPager.getFrame() == ENVRViewType.NINE
                                .ordinal()) {// 九分屏

                            selectFrame(selectedIndex);
                            if (ib_menu_devide_nvr != null) {
                                Drawable drawable = AppState.appSetting.themeStyle == 0 ? getResources()
                                        .getDrawable(
                                                R.drawable.a_sel_nvr_live_video_nine_light)
                                        : getResources()
                                        .getDrawable(
                                                R.drawable.a_sel_nvr_live_video_nine_dark);
                                ib_menu_devide_nvr
                                        .setCompoundDrawablesWithIntrinsicBounds(
                                                null, drawable, null, null);
                            }

                        } else {// 单分屏
                            // -1 matches no child index, so single mode clears every frame
                            // highlight.
                            selectFrame(-1);
                            if (nvr.isFosNVR()) {
                                ib_menu_devide_nvr
                                        .setCompoundDrawablesWithIntrinsicBounds(
                                                null,
                                                AppState.appSetting.themeStyle == 0 ? getResources()
                                                        .getDrawable(
                                                                R.drawable.a_sel_nvr_live_video_quater_light)
                                                        : getResources()
                                                        .getDrawable(
                                                                R.drawable.a_sel_nvr_live_video_quater_dark),
                                                null,
                                                null);

                            } else {
                                ib_menu_devide_nvr
                                        .setCompoundDrawablesWithIntrinsicBounds(
                                                null,
                                                AppState.appSetting.themeStyle == 0 ? getResources()
                                                        .getDrawable(
                                                                R.drawable.a_sel_nvr_live_video_single_light)
                                                        : getResources()
                                                        .getDrawable(
                                                                R.drawable.a_sel_nvr_live_video_single_dark),
                                                null,
                                                null);

                            }

                        }
                    }

                    @Override
                    public void onChannelSelected(int index) {
                        Logger.debug("",
                                "mNvrViewPager onChannelSelected :"
                                        + index);
                        stopAudio();
                        ly_live_video_fragment.setVisibility(View.GONE);
                        if (mNvrViewPager.getLiveView(selectedIndex) != null)
                            mNvrViewPager.getLiveView(selectedIndex).stopLiveSession();
                        selectedIndex = index;
                        onChannelChanged(nvr,
                                ipcInfos.get(selectedIndex).channel);
                        if (mNvrViewPager.getFrame() != ENVRViewType.SINGLE
                                .ordinal())
                            selectFrame(selectedIndex);
                        updateChannelButtons(index);
                    }

                    // Compares the old and new frame lists. Frames that disappear are stopped and
                    // frames that appear are started, while frames in both are left running. For
                    // example, [0,1,2,3] to [2,3,4,5] stops 0 and 1, starts 4 and 5, and leaves 2
                    // and 3 alone.
                    @Override
                    public void onChannelShownChange(ArrayList<Integer> oldfram,
                                                     ArrayList<Integer> newfram) {
                        Logger.debug("",
                                "mNvrViewPager onChannelShownChange");
                        StringBuffer frames = new StringBuffer();
                        StringBuffer openBuffer = new StringBuffer();
                        frames.append("oldFrames:");
                        openBuffer.append("close:");
                        for (int i = 0; i < oldfram.size(); i++) {
                            frames.append(oldfram.get(i) + ",");
                            if (!newfram.contains(oldfram.get(i))) {
                                if (mNvrViewPager.getLiveView(oldfram
                                        .get(i)) != null) {
                                    mNvrViewPager
                                            .getLiveView(oldfram.get(i))
                                            .stopVideo();
                                    mNvrViewPager
                                            .getLiveView(oldfram.get(i))
                                            .setPreserveEGLContextOnPause(true);
                                    openBuffer.append(oldfram.get(i) + ",");
                                }
                            }
                        }
                        frames.append("newFrames:");
                        openBuffer.append("open:");
                        for (int i = 0; i < newfram.size(); i++) {
                            frames.append(newfram.get(i) + ",");
                            if (!oldfram.contains(newfram.get(i))) {
                                if (mNvrViewPager.getLiveView(newfram
                                        .get(i)) != null) {
                                    mNvrViewPager
                                            .getLiveView(newfram.get(i))
                                            .playSubStream();
                                    mNvrViewPager
                                            .getLiveView(newfram.get(i))
                                            .setPreserveEGLContextOnPause(false);
                                    openBuffer.append(newfram.get(i) + ",");
                                }
                            }
                        }
                        Log.e("jdoe", frames.toString());
                        Log.e("jdoe", openBuffer.toString());
                    }

                });
    }

    /**
     * Marks only the child at position as selected. A position outside the child range, such as
     * -1, deselects all.
     */
    private void selectFrame(int position) {
        for (int i = 0; i < mNvrViewPager.getChildCount(); i++) {
            if (mNvrViewPager.getLiveView(i) != null)
                if (i == position) {// 表示选中的一页
                    mNvrViewPager.getLiveView(i).setFrameSelected(true);
                } else {
                    mNvrViewPager.getLiveView(i).setFrameSelected(false);
                }
        }

    }

    /**
     * On first use, a fragment is added to fl_live_video_fragment under its class name, the tag
     * that ib_ptz and ib_lights use to find it again. An already added fragment is shown. The
     * previous fragment is hidden, and onPause and onResume are called on the fragments directly.
     * The transaction is committed asynchronously.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment != null)
                ft.hide(currentFragment);
            ft.add(R.id.fl_live_video_fragment, fragment, fragment.getClass()
                    .getName());
        } else {
            if (currentFragment != null) {
                currentFragment.onPause();
                ft.hide(currentFragment);
            }
            fragment.onResume();
            ft.show(fragment);
        }
        currentFragment = fragment;
        ft.commit();
    }

    /**
     * Does nothing when the pager has no child at index. Otherwise the method syncs the speed
     * label, flip, mirror and record buttons with that channel.
     */
    private void updateChannelButtons(int index) {
        NvrLiveView liveView = (NvrLiveView) mNvrViewPager.getChildAt(index);
        if (liveView == null) {
            return;
        }
        NVRIPCInfo ipc = ipcInfos.get(index);
        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setVisibility(ipc.connected ? View.VISIBLE
                    : View.GONE);
        }
        if (fosnvr_ib_flip != null) {
            // Uses the same mapping as onVolumeUpdated, where a value of 1 selects the flip
            // button. Mirror follows screenRotation in the same way as onRotationUpdated.
            fosnvr_ib_flip.setSelected(1 == liveView.volume);
        }
        if (fosnvr_ib_mirror != null) {
            fosnvr_ib_mirror.setSelected(1 == liveView.screenRotation);
        }
        if (cb_menu_record != null) {
            cb_menu_record.setSelected(false);
        }
        onStreamTypeChanged(liveView.streamType, index);
    }

    /**
     * Only requests an orientation; the layout switch happens when the configuration change
     * reaches handleOrientationChange. Entering full screen needs a connected selected channel,
     * while leaving is always allowed.
     */
    private void toggleFullScreen() {
        if (null == nvr || ipcInfos == null || ipcInfos.size() == 0) {
            return;
        }
        NVRIPCInfo ipcInfo = ipcInfos.get(selectedIndex);
        if (!fullScreen && !ipcInfo.connected) {
            return;
        }
        if (fullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

    }

    /**
     * Replaces the force-not-fullscreen window flag with the fullscreen flag and hides the title
     * bar, menu and operate panel. It then applies the permission rules with GONE.
     */
    private void enterFullScreen() {
        Logger.error("NVRLiveVideoActivity3",
                "触发  showFullScreenViews");
        fullScreen = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (full_screen_return != null) {
            full_screen_return.setVisibility(View.VISIBLE);
        }
        if (fullScreenController != null) {
            fullScreenController.dismiss();
        }
        i_bar.setVisibility(View.GONE);
        ll_nvr_live_video_menu_layout.setVisibility(View.GONE);
        ll_nvr_live_video_operate_layout.setVisibility(View.GONE);
        setOperateLayoutVisibility(View.GONE);
    }

    /**
     * Mirrors enterFullScreen: restores the window flags and bars, then applies the permission
     * rules with VISIBLE so restricted buttons stay hidden.
     */
    private void exitFullScreen() {
        Logger.error("NVRLiveVideoActivity3",
                "触发  showNotFullScreenViews");
        fullScreen = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        if (full_screen_return != null) {
            full_screen_return.setVisibility(View.GONE);
        }
        i_bar.setVisibility(View.VISIBLE);
        ll_nvr_live_video_menu_layout.setVisibility(View.VISIBLE);
        ll_nvr_live_video_operate_layout.setVisibility(View.VISIBLE);
        setOperateLayoutVisibility(View.VISIBLE);
    }

    /**
     * Closing slides the panel down by its own height and opening slides it up from below, each
     * over 500 ms. Visibility is set right after each animation starts.
     */
    private void animateFragmentPanel(boolean close) {
        if (ly_live_video_fragment == null) {
            return;
        }
        if (close) {
            TranslateAnimation hiddenAction = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
            hiddenAction.setDuration(500);
            ly_live_video_fragment.startAnimation(hiddenAction);
            ly_live_video_fragment.setVisibility(View.GONE);
        } else {
            TranslateAnimation showAction = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            showAction.setDuration(500);
            ly_live_video_fragment.startAnimation(showAction);
            ly_live_video_fragment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs both the channel's capability (visible) and controlDevEnabled. A capability check that
     * ran before the permission reply is repeated from fetchControlPermissions.
     */
    private void setLightsVisible(boolean visible) {
        if (ib_lights == null) {
            return;
        }

        if (visible && controlDevEnabled) {//需要控制权限才显示灯光控制
            ib_lights.setVisibility(View.VISIBLE);
        } else {
            ib_lights.setVisibility(View.GONE);
        }
    }

    private void setPtzVisible(boolean visible) {
        if (ib_ptz == null) {
            return;
        }
        if (visible && controlDevEnabled) {//需要控制权限才显示云台控制
            ib_ptz.setVisibility(View.VISIBLE);
        } else {
            ib_ptz.setVisibility(View.GONE);
        }
    }

    /**
     * Marks sound as on even when a player already exists. The player is created only when none
     * exists, so repeated calls never start a second one.
     */
    private void startAudio(NVR nvr, int channel) {
        soundOn = true;
        ib_sound.setSelected(soundOn);
        if (audioPlayer == null) {
            audioPlayer = new NvrAudioPresenter(nvr, channel);
            audioPlayer.start();
        }
    }

    /**
     * Called on every channel change, rebuild and pause. When no player exists, it only resets the
     * flag and the button.
     */
    private void stopAudio() {
        soundOn = false;
        ib_sound.setSelected(soundOn);
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
    }

    /**
     * Besides removing the listener, this clears queued events and stops the shared bus listening.
     * A second call does nothing because the listener field is null.
     */
    private void unregisterDeviceEvents() {
        if (deviceEventListener != null) {
            DeviceEventBus.getInstance().unregister(deviceEventListener);
            DeviceEventBus.getInstance().clearEvents();
            DeviceEventBus.getInstance().stopListening();
            deviceEventListener = null;
        }
    }

    /**
     * Requests the share's permissions by MAC address. The reply is a JSON string whose optional
     * boolean keys controlDev and viewVideo update the flags. A missing key leaves its flag
     * unchanged, and a failed request leaves both flags false.
     */
    private void fetchControlPermissions(String nvrMac) {
        GetSharedDevicePermissionRequest request = new GetSharedDevicePermissionRequest(
                nvrMac, "");
        RequestManager.getInstance().addToQueue(RequestManager.createRequest(
                new RequestCallback() {
                    @Override
                    public void onSuccess(Request req, Object data) {
                        try {
                            if (data != null) {
                                JSONObject json = new JSONObject((String) data);
                                if (!json.isNull("controlDev")) {
                                    controlDevEnabled = json
                                            .getBoolean("controlDev");
                                    // For example, {"controlDev":true} while not in full screen
                                    // shows the whole operate layout. The same reply in full
                                    // screen hides it.
                                    setOperateLayoutVisibility(controlDevEnabled && !fullScreen ? View.VISIBLE : View.GONE);
                                }
                                if (!json.isNull("viewVideo")) {
                                    viewVideoEnabled = json
                                            .getBoolean("viewVideo");
                                    if (ib_playback != null) {
                                        ll_nvr_live_video_operate_layout.setVisibility(View.VISIBLE);
                                        ib_playback.setVisibility(viewVideoEnabled && !fullScreen ? View.VISIBLE : View.GONE);
                                    }
                                }
                                // Re-evaluates the lights and PTZ buttons for the selected channel
                                // now that controlDevEnabled may have changed. Any exception,
                                // including one from parsing, is caught and printed.
                                if (null != nvr && ipcInfos != null && ipcInfos.get(selectedIndex) != null)
                                    onChannelChanged(nvr, ipcInfos.get(selectedIndex).channel);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Request req, int error, String errorCodeMessage) {

                    }
                }, request).build());
    }

    /**
     * Events for channels other than the selected one are ignored. When uid matches the NVR's MAC,
     * the NVR is re-stored globally and the account-confirm page opens with the NVR device type.
     */
    @Override
    public void onSnapshotSaved(String uid, int channel) {
        if (channel != selectedIndex) {
            return;
        }
        if (null != nvr) {
            ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
            if (nvr.getMacAddr().equals(uid)) {
                Map<String, Serializable> map = new HashMap<>();
                map.put("live_device_type", EDeviceType.NVR.getValue());
                ActivityNavigator.startPageWithParams(this,
                        LiveAccountConfirmActivity.class,
                        false, map);
            }
        }
    }

    /**
     * Same channel and uid checks as onSnapshotSaved. A match opens the NVR account modification
     * page.
     */
    @Override
    public void onRecordSaved(String uid, int channel) {
        if (channel != selectedIndex) {
            return;
        }
        if (null != nvr) {
            ZendevoApplication.getInstance().putAttribute(
                    "global_current_nvr",
                    nvr);
            if (nvr.getMacAddr().equals(uid))
                ActivityNavigator.startPage(this,
                        ModifyNVRAccountActivity.class, false);
        }
    }

    /**
     * Shows the captured image preview for the selected channel. An empty path or a missing
     * preview view leaves the screen unchanged.
     */
    @Override
    public void onSnapshotNotified(String path, int channel) {
        if (channel != selectedIndex) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (live_video_snap_view == null) {
            return;
        }
        live_video_snap_view.showSnapshot(path, fullScreen, true, nvr);
    }

    @Override
    public void onScaleHidden() {
        if (tv_video_scale_rate != null) {
            tv_video_scale_rate.setVisibility(View.GONE);
        }
    }

    /**
     * Reads IpcListInfo from the disk-status reply and copies each entry's uid onto the NVRIPCInfo
     * for that channel. Entries for unknown channels or without a uid are skipped, and parsing
     * errors are printed.
     */
    public void fetchIpcList(final NVR nvr) {
        if (nvr == null) {
            return;
        }
        NvrMethodImpl nvrMethod = new NvrMethodImpl();
        nvrMethod.getDiskStatus(nvr, new ResultCallback2() {

            @Override
            public void onSuccess(Object JSONResult) {
                try {
                    JSONObject resultJSON = (JSONObject) JSONResult;
                    if (!resultJSON.isNull("IpcListInfo")) {
                        JSONArray ipcListJSON = resultJSON
                                .getJSONArray("IpcListInfo");
                        for (int i = 0; i < ipcListJSON.length(); i++) {
                            JSONObject json = ipcListJSON.getJSONObject(i);
                            int channel = json.getInt("channel");
                            NVRIPCInfo ipc = nvr.getNVRIPCInfo(channel);
                            if (ipc != null && !json.isNull("uid")) {
                                ipc.uid = json.getString("uid");
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSdkReturnFail(Object JSONResult, int retValue) {

            }

            @Override
            public void onNvrLoginFail(Object JSONResult, int retValue) {

            }
        });
    }

    /**
     * Checks device status. On success, the SDK handle state picks between the account page and a
     * full refresh, which rebuilds the channel views and fetches device info and the IPC list.
     * Results that arrive after onPause or onDestroy are ignored.
     */
    public void loginNvr(final NVR nvr) {
        if (nvr == null) {
            return;
        }
        final LiveVideoService nvrMethod = new NvrMethodImpl();
        nvrMethod.getDeviceStatus(nvr, new ResultCallback2() {

            @Override
            public void onSuccess(Object JSONResult) {
                // Handle state 11 sends the user to account modification, and any other state
                // continues with the refresh.
                int handleState = IvyIoSdkJni.checkHandle(nvr.getSDKHandler());
                if(created && !paused){
                    if (handleState == 11) {// 修改过密码
                        ZendevoApplication.getInstance().putAttribute(
                                "global_current_nvr",
                                ShareNVRLiveVideoActivity.this.nvr);
                        ActivityNavigator.startPage(ShareNVRLiveVideoActivity.this, ModifyNVRAccountActivity.class,
                                false);
                    } else {
                        NVR savedNvr = (NVR) JSONResult;
                        refreshChannelViews();
                        fetchDevInfo(nvr);
                        fetchIpcList(nvr);
                    }
                }

            }

            @Override
            public void onNvrLoginFail(Object JSONResult, int retValue) {
                if(created && !paused) {
                    // Any login failure code other than 3 triggers a reconnect. Code 3 leaves the
                    // screen without a retry.
                    if (retValue != 3) {
                        nvrMethod.reconnect(nvr);
                    }
                }
            }

            @Override
            public void onSdkReturnFail(Object JSONResult, int retValue) {

            }
        });
    }

    /**
     * Hides the recording banner, resets the timer base to the current time and stops it. The next
     * showRecordingUi therefore starts counting from zero.
     */
    public void hideRecordingUi() {
        if (rl_recording_detail != null)
            rl_recording_detail.setVisibility(View.INVISIBLE);
        if (iv_recording_time != null) {
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.stop();
        }
        if (cb_menu_record != null) {
            cb_menu_record.setSelected(false);
        }
    }

    /**
     * setContentView must come before ButterKnife.bind, and bind before initNvr, because initNvr
     * uses the bound views. The event listener is registered first so that IPC changes are
     * captured from the start.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.share_nvr_live_video_view);
        registerDeviceEvents();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        ButterKnife.bind(this);
        initNvr();

    }

    /**
     * Reacts only when channel is the selected channel's number. Lights show for white light
     * without auto full color, or for a siren. PTZ shows for zoom, autofocus, Amba or pan-tilt. A
     * channel that supports live-video definition is then switched to stream 0.
     */
    @Override
    public void onChannelChanged(NVR nvr, int channel) {
        if (ipcInfos.get(selectedIndex).channel != channel) {
            return;
        }
        if ((CommonUtils.isNvrWhiteLightEnabled(nvr, channel) && !CommonUtils
                .isNvrChannelAutoFullColor(nvr,
                        channel))
                || CommonUtils.nvrChannelSupportsSiren(nvr, channel)) {
            setLightsVisible(true);
        } else {
            setLightsVisible(false);
        }
        if (CommonUtils.nvrChannelHasZoom(nvr, channel)
                || CommonUtils.nvrChannelSupportsAutoFocus(nvr, channel)
                || CommonUtils.isNvrChannelAmba(nvr,
                channel)
                || CommonUtils.isNvrChannelPtEnabled(nvr, channel)) {
            setPtzVisible(true);
        } else {
            setPtzVisible(false);
        }
        try {
            if (null != nvr && nvr.getNVRIPCInfo(channel) != null) {
                NVRIPCInfo nvrIPCInfo = nvr.getNVRIPCInfo(channel);
                Logger.debug("", "getNVRChannelProductAllInfoSuccess tv_hdsd.getText：");
                boolean isDefinitionSupport = CommonUtils.isNvrLiveVideoSupported(nvrIPCInfo);
                if (isDefinitionSupport) {
                    String changeStream = "getNVRChannelProductAllInfoSuccess tv_hdsd.getText：" + " changeStream FOSSTREAM_MAIN" + channel;
                    Logger.debug("", changeStream);
                    // 切换到主码流
                    mNvrViewPager.getLiveView(selectedIndex).changeStream(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the timer from zero and marks the record button selected. onLoadingChanged calls
     * this when the selected channel reports loading.
     */
    public void showRecordingUi() {
        if (rl_recording_detail != null)
            rl_recording_detail.setVisibility(View.VISIBLE);
        if (iv_recording_time != null) {
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.start();
        }
        if (cb_menu_record != null) {
            cb_menu_record.setSelected(true);
        }
    }

    /**
     * Displays the zoom factor with an x prefix, so a scale of "2.0" becomes "x2.0". onScaleHidden
     * hides it again.
     */
    @Override
    public void onScaleSetting(String scale, int channel) {
        if (tv_video_scale_rate != null) {
            tv_video_scale_rate.setText("x" + scale);
            tv_video_scale_rate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In full screen, Back only requests portrait, and the exit happens through the configuration
     * change. Otherwise it leaves the screen normally.
     */
    @Override
    public void onBackPressed() {
        if (fullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else
            super.onBackPressed();
    }

    /**
     * Every bound button funnels through this method. Control actions first pass
     * isChannelUnavailable and then act on the live view at selectedIndex when it exists.
     */
    @OnClick({R.id.btn_navigate_left, R.id.btn_navigate_right,
            R.id.cb_menu_record_nvr, R.id.ib_menu_devide_nvr,
            R.id.fosnvr_ib_flip, R.id.fosnvr_ib_mirror,
            R.id.ib_full_screen_return_nvr, R.id.ib_menu_capture_nvr,
            R.id.ib_sound, R.id.ib_menu_single_nvr, R.id.ib_menu_quater_nvr,
            R.id.ib_menu_nine_nvr, R.id.ib_full_screen, R.id.ib_playback,
            R.id.ly_live_video_fragment, R.id.live_arrow_down,
            R.id.i_menu_close_nvr, R.id.ib_lights, R.id.ib_ptz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                ActivityNavigator.goBack(this);
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_navigate_right:
                // Stores the NVR globally for the settings page and starts it with
                // FLAG_ACTIVITY_NEW_TASK.
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                Intent intent = new Intent(this,
                        NVRSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ib_sound:
                if (isChannelUnavailable()) {
                    return;
                }
                // Sound toggles only when the audio permission check (request code 3) passes.
                // Otherwise the press does nothing here.
                if (PermissionUtil.checkPermissions(this, new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS}, 3)) {
                    if (!soundOn) {
                        // LT and HH NVRs need the live view to prepare audio before the player
                        // starts. The player uses the view's own channel number, not
                        // selectedIndex.
                        if (nvr.isLTNVR() || nvr.isHHNVR()) {
                            if (mNvrViewPager.getLiveView(selectedIndex) != null)
                                mNvrViewPager.getLiveView(selectedIndex).prepareAudio();
                        }
                        if (mNvrViewPager.getLiveView(selectedIndex) != null)
                            startAudio(nvr, mNvrViewPager.getLiveView(selectedIndex).getChannel());
                    } else {
                        stopAudio();
                    }
                }
                break;
            case R.id.ib_full_screen:
                toggleFullScreen();
                break;
            case R.id.ib_full_screen_return_nvr:
                toggleFullScreen();
                break;
            case R.id.ib_menu_nine_nvr:
                mNvrViewPager.switchFrame(ENVRViewType.NINE
                        .ordinal());
                break;
            case R.id.ib_menu_quater_nvr:
                mNvrViewPager.switchFrame(ENVRViewType.QUATER
                        .ordinal());
                break;
            case R.id.ib_menu_single_nvr:
                mNvrViewPager.switchFrame(ENVRViewType.SINGLE
                        .ordinal());
                break;
            case R.id.ib_playback:
                if (isChannelUnavailable()) {
                    return;
                }
                // Fos, HH and LT NVRs open the SD timeline playback, and all others open the
                // generic playback list. Both store the NVR globally first.
                if (nvr.isFosNVR() || nvr.isHHNVR() || nvr.isLTNVR()) {
                    ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                    ActivityNavigator.startPageWithFlags(this, NVRSDPlayBackTimeLineActivity.class,
                            false, true);
                } else {
                    ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                    ActivityNavigator.startPageWithFlags(this, NVRPlayBackActivity.class,
                            false, true);
                }
                break;
            case R.id.live_arrow_down:
                animateFragmentPanel(true);
                break;
            case R.id.i_menu_close_nvr:
                // Shows the operate layout again after the Fos divide button hid it.
                ll_nvr_live_video_operate_layout.setVisibility(View.VISIBLE);
                break;

            case R.id.fosnvr_ib_mirror:// 镜像
                if (isChannelUnavailable()) {
                    return;
                }
                if (mNvrViewPager.getLiveView(selectedIndex) != null) {
                    // Sends the opposite of the button's current state: 1 when it is unselected, 0
                    // when selected. The button itself updates later through onRotationUpdated.
                    mNvrViewPager.getLiveView(selectedIndex).setNVRMirror(
                            !fosnvr_ib_mirror.isSelected() ? 1 : 0);
                }

                break;
            case R.id.fosnvr_ib_flip: // 翻转
                if (isChannelUnavailable()) {
                    return;
                }
                if (mNvrViewPager.getLiveView(selectedIndex) != null) {
                    // Same toggle rule as mirror. The flip button's selected state is updated
                    // through onVolumeUpdated.
                    mNvrViewPager.getLiveView(selectedIndex).setNVRFlip(
                            !fosnvr_ib_flip.isSelected() ? 1 : 0);
                }
                break;
            case R.id.cb_menu_record_nvr:// 录像
                if (isChannelUnavailable()) {
                    // An unavailable channel cannot be recording, so a selected record button is
                    // cleared before returning.
                    if (cb_menu_record.isSelected()) {
                        cb_menu_record.setSelected(false);
                    }
                    return;
                }
                if (mNvrViewPager.getLiveView(selectedIndex) != null) {
                    // The live view starts or stops recording. The banner and timer then follow
                    // its onLoadingChanged callbacks.
                    mNvrViewPager.getLiveView(selectedIndex).toggleRecord();
                }
                break;
            case R.id.ib_menu_capture_nvr:// 抓拍
                if (isChannelUnavailable()) {
                    return;
                }
                // Above Android 10, a snapshot needs no storage permission. On older versions it
                // waits for WRITE_EXTERNAL_STORAGE (request code 2).
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    if (mNvrViewPager.getLiveView(selectedIndex) != null) {
                        mNvrViewPager.getLiveView(selectedIndex).takeSnapshot();
                    }
                } else if (PermissionUtil.checkPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2)) {
                    if (mNvrViewPager.getLiveView(selectedIndex) != null) {
                        mNvrViewPager.getLiveView(selectedIndex).takeSnapshot();
                    }
                }
                break;
            case R.id.ib_menu_devide_nvr: {
                if (null == nvr || ipcInfos == null || ipcInfos.size() == 0) {
                    return;
                }

                // Fos NVRs use this button to reveal the mode buttons and hide the operate layout.
                // Other NVRs toggle directly: single goes to quarter, and quarter or nine goes to
                // single.
                if (nvr.isFosNVR()) {
                    updateViewModeButtons();
                    ll_nvr_live_video_operate_layout.setVisibility(View.GONE);
                } else {
                    if (mNvrViewPager.getFrame() == ENVRViewType.SINGLE
                            .ordinal()) {// 当前的是单分屏
                        mNvrViewPager.switchFrame(ENVRViewType.QUATER.ordinal());// 设置为四分屏

                    } else {// 当前不是单分屏
                        mNvrViewPager.switchFrame(ENVRViewType.SINGLE.ordinal());// 设置为单分屏
                    }
                }
            }
            break;
            case R.id.ib_ptz: {
                if (isChannelUnavailable()) {
                    return;
                }
                // Reuses a PTZ fragment that the fragment manager restored under its tag, creating
                // one only when none exists. The fragment receives the current channel on every
                // press, and an already shown fragment just refreshes its controls before the
                // panel slides open.
                if (ptzFragment == null) {
                    ptzFragment = (NVRPtzOperFragment) getSupportFragmentManager()
                            .findFragmentByTag(NVRPtzOperFragment.class.getName());
                    if (ptzFragment == null)
                        ptzFragment = new NVRPtzOperFragment();
                }
                ptzFragment.setNvr(nvr,
                        ipcInfos.get(selectedIndex).channel);
                if (currentFragment != ptzFragment) {
                    showFragment(ptzFragment);
                } else
                    ptzFragment.refreshControls();
                animateFragmentPanel(false);
            }
            break;
            case R.id.ib_lights: {
                if (isChannelUnavailable()) {
                    return;
                }
                // Same reuse and refresh sequence as the PTZ case, applied to the lights fragment.
                if (lightningFragment == null) {
                    lightningFragment = (NVRLightningOperFragment) getSupportFragmentManager()
                            .findFragmentByTag(NVRLightningOperFragment.class.getName());
                    if (lightningFragment == null)
                        lightningFragment = new NVRLightningOperFragment();
                }
                lightningFragment.setNvr(nvr,
                        ipcInfos.get(selectedIndex).channel);
                if (currentFragment != lightningFragment) {
                    showFragment(lightningFragment);
                } else
                    lightningFragment.refreshControls();
                animateFragmentPanel(false);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs the full-screen switch before passing the new configuration to the superclass.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        handleOrientationChange();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onVolumeUpdated(int volume, int channel) {
        if (channel != selectedIndex) {
            return;
        }
        if (fosnvr_ib_flip != null) {
            fosnvr_ib_flip.setSelected(1 == volume);
        }
    }

    @Override
    public void onRotationUpdated(int orientation, int channel) {
        if (channel != selectedIndex) {
            return;
        }
        if (fosnvr_ib_mirror != null) {
            fosnvr_ib_mirror.setSelected(1 == orientation);
        }
    }

    @Override
    public void onNetFlowUpdated(String speed, int channel) {
        if (channel != selectedIndex) {
            return;
        }
        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setText(speed);
        }

    }

    /**
     * Hides the speed label when the selected channel disconnects and shows it again when the
     * channel reconnects.
     */
    @Override
    public void onConnectedChanged(boolean connected, int channel) {
        if (channel != selectedIndex) {
            return;
        }
        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setVisibility(connected ? View.VISIBLE
                    : View.GONE);
        }
    }

    @Override
    public void onStreamTypeChanged(int streamType, int channel) {

    }

    /**
     * Loading of the selected channel is shown as the recording banner and timer, and the end of
     * loading hides them.
     */
    @Override
    public void onLoadingChanged(boolean isLoading, int channel) {
        if (channel != selectedIndex) {
            return;
        }
        if (isLoading) {
            showRecordingUi();
        } else {
            hideRecordingUi();
        }

    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug("NVRLiveVideoActivity3",
                "NVRLiveVideo--------------------->>>>>onCreate");
        // Set before super.onCreate so it is already true for anything the superclass runs during
        // creation.
        created = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, pending login callbacks do nothing. Unregistering also stops the shared
        // event bus.
        created = false;
        unregisterDeviceEvents();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before streams stop so that login callbacks arriving meanwhile do not restart them.
        paused = true;
        Logger.debug("NVRLiveVideoActivity3",
                "NVRLiveVideo--------------------->>>>>onPause");
        stopAudio();
        // Each visible frame keeps its EGL context, is marked as in the background and stops
        // video. refreshChannelViews reverses all three on the next login.
        ArrayList<Integer> frames = mNvrViewPager.getShowedFrames();
        StringBuffer closeBuffer = new StringBuffer();
        closeBuffer.append("onPause,frames:");
        for (int i = 0; i < frames.size(); i++) {
            if (frames.get(i) < mNvrViewPager.getChildCount()) {
                mNvrViewPager.getLiveView(frames.get(i)).setPreserveEGLContextOnPause(true);
                mNvrViewPager.getLiveView(frames.get(i)).setmIsBack(true);
                mNvrViewPager.getLiveView(frames.get(i)).stopVideo();
                closeBuffer.append(frames.get(i) + ",");
            }
        }
        Logger.info("jdoe", closeBuffer.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (navigate_title != null && nvr != null)
            navigate_title.setText(nvr.getDeviceName());
        Logger.debug("NVRLiveVideoActivity3",
                "NVRLiveVideo--------------------->>>>>onResume");
        // Logs in again on every resume, which restarts the visible frames. The permissions are
        // fetched again as well, so changes to the share take effect.
        loginNvr(nvr);
        if (nvr != null)
            fetchControlPermissions(nvr.getMacAddr());
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores 0 for lights, 1 for PTZ or -1, as computed by getFragmentIndex.
        outState.putInt("last_fragment_index", getFragmentIndex(currentFragment));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug("NVRLiveVideoActivity3",
                "NVRLiveVideo--------------------->>>>>onStop");
    }
}
