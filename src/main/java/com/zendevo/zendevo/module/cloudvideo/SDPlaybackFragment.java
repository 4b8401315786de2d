/*
 * Browses and plays a camera's SD-card recordings. A paged calendar and a type list pick the day
 * and kind, matching files load into a list page by page, and a tapped row streams into a surface
 * with a seek bar. A row can also be saved as a local .mp4. Requests go through an
 * SDPlaybackController, which reports back through the PlaybackView methods here, while device
 * events reach PlaybackHandler from a CallStateService thread run between onResume and onPause.
 * Shared fields tie the list, player, download dialog and full-screen layout together: the static
 * camera and date, videoList, currentParam and the ready/playing flags.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.DialogDownloadProgress;
import com.zendevo.zendevo.common.userwidget.MessageDialog;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.SDVideoFrame;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullListView;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshLayout;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.IVYSDPlaybackParam;
import com.zendevo.zendevo.entity.SDPlayBackInfo;
import com.zendevo.zendevo.entity.SDPlaybackParam;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.pay.CloudServiceDetailActivity;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.setting.SDCardSettingsActivity;
import com.zendevo.zendevo.module.setting.adapter.ChannelAdapter;
import com.zendevo.zendevo.module.setting.adapter.PlaybackListAdapter2;
import com.zendevo.zendevo.module.setting.firmware.AudioPreferences;
import com.zendevo.zendevo.module.setting.firmware.SDPlaybackController;
import com.zendevo.zendevo.module.setting.view.AudioFlagThread;
import com.zendevo.zendevo.module.setting.view.PlaybackView;
import com.zendevo.zendevo.module.setting.view.SDVideoSurfaceView;
import com.zendevo.zendevo.service.CallStateService;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.DensityUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.FileUtil;
import com.ellara.sdk.ipc.DevState;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.PlaybackRecordListArgsType1;
import com.ivyio.sdk.PlaybackVideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * SD卡回看
 */
public class SDPlaybackFragment extends BaseFragment implements View.OnClickListener, PlaybackView,
        CloudVideoView.CloudVideoListener, AdapterView.OnItemClickListener,
        SeekBar.OnSeekBarChangeListener, PullToRefreshLayout.PullRefreshListener {
    @BindView(R.id.sd_sfv)
    SDVideoSurfaceView sd_sfv;
    @BindView(R.id.lv_sdvideo)
    PullListView lv_sdvideo;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout mRefreshLayout;
    @BindView(R.id.lv_sdtype)
    ListView lv_sdtype;
    @BindView(R.id.tv_no_sdcard)
    TextView tv_no_sdcard;
    //暂停/开始
    @BindView(R.id.imgbtn_pause)
    ImageButton imgbtn_pause;
    @BindView(R.id.sb_progress)
    SeekBar sb_progress;

    @BindView(R.id.imgbtn_audio)
    ImageButton imgbtn_audio;

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    //日历开始====================
    @BindView(R.id.ly_calendar_view_live)
    View ly_calendar_view_live;

    @BindView(R.id.tvCurrentMonth)
    TextView tvCurrentMonth;

    @BindView(R.id.iv_PreMonth)
    ImageView iv_PreMonth;

    @BindView(R.id.iv_NextMonth)
    ImageView iv_NextMonth;
    /**
     * 关闭
     */
    @BindView(R.id.ly_close_calendar)
    View ly_close_calendar;
    /**
     * 显示日历的viewpager
     */
    @BindView(R.id.vp_calendar)
    ViewPager vp_calendar;
    @BindView(R.id.ly_scrollview)
    ScrollView ly_scrollview;

    /**
     * Built in initData over three CloudVideoView pages and handed to CalendarUtil.switchPage,
     * which rearranges those pages when the pager moves.
     */
    private CalendarViewAdapter calendarAdapter;
    /**
     * Stays null until showCalendar first runs and takes it from the adapter; onPageSelected
     * passes it to CalendarUtil.switchPage even before then.
     */
    private CloudVideoView[] calendarViews;
    /**
     * Static, so every instance of this fragment shares it; showCalendar also copies it into
     * CloudVideoView.selectedDate so the calendar pages mark the same day.
     */
    public static CustomDateCalendar selectedDate;
    private CustomDateCalendar currentDate;
    private CallStateService streamService;
    /**
     * Written just before each vp_calendar.setCurrentItem call so onPageSelected can tell
     * switchPage which way the months moved; onDateSelected resets it to NO_SILDE after paging,
     * and a swipe by finger reuses whatever value was stored last.
     */
    private CalendarUtil.SlideDirection slideDirection = CalendarUtil.SlideDirection.NO_SILDE;
    //日历结束====================

    //视频控制开始====================
    /**
     * 视频控制栏
     */
    @BindView(R.id.ly_video_control_seekbar)
    View ly_video_control_seekbar;

    //总帧数
    private int totalFrames = 0;
    //总时间
    private int totalTime = 0;
    /**
     * 静音
     */
    private boolean isMuted = false;
    //视频控制结束====================


    //对话框开始====================
    private Dialog downloadDialog;
    /**
     * Both dialog views are looked up again on every showDownloadDialog call, because the dialog
     * is rebuilt whenever a finish, failure or cancel has set it to null.
     */
    private TextView downloadPercentView;
    private DialogDownloadProgress downloadProgressView;
    //对话框结束====================


    private ArrayList<String> typeNames = new ArrayList<String>();
    /**
     * Marks the row whose text matches tv_type; the same three names are compared by text in
     * getRecordType.
     */
    private ChannelAdapter typeAdapter;
    /**
     * The one list that the adapter draws and that onItemClick indexes. reload clears it and
     * showPlaybackInfo appends each new page to it, so adapter positions and list indices stay
     * equal.
     */
    private ArrayList<SDPlaybackParam> videoList = new ArrayList<SDPlaybackParam>();
    private PlaybackListAdapter2 videoListAdapter;
    /**
     * Static. Read in onActivityCreated from an application attribute and also used from
     * PlaybackHandler as SDPlaybackFragment.currentCamera; when it is null, setup stops early and
     * most actions are skipped.
     */
    private static Camera currentCamera;
    /**
     * 是否正在播放
     */
    private boolean isVideoReady = false;
    /**
     * 是否处于播放状态(未暂停)
     */
    private boolean isPlaying = false;

    //seekbar的进度
    private int seekProgress = 0;
    //是否正在拖动进度条
    private boolean isSeeking = false;
    /**
     * The record whose download is running or ran last; its isDownloading and progress fields are
     * reset on success, failure, timeout and cancel.
     */
    private SDPlaybackParam currentParam;
    /**
     * Start offset for paged loading; loadMore lowers it by ten, floored at zero, before each
     * request.
     */
    private int requestStart;
    /**
     * Page value last given to setPlaybackSpeed; showPlaybackInfo appends a page only while this
     * is larger than the number of rows already held.
     */
    private int currentPage = 0;
    /**
     * Row index taken from the handler message that carries an Integer; that row's source is then
     * downloaded.
     */
    private int pendingIndex = -1;
    /**
     * Returned by ButterKnife.bind in onCreateView and used once in onDestroy; a second unbind
     * would throw.
     */
    private Unbinder unbinder;
    protected MessageDialog noticeView;

    /**
     * Target file of the current download, rebuilt for each download from the camera path plus
     * ".mp4"; the failure, timeout and cancel paths delete this file.
     */
    private String downloadPath = "";


    /**
     * Every post and removal of progressUpdater goes through this handler, so removeCallbacks here
     * stops the loop.
     */
    private Handler progressHandler = new Handler();
    /**
     * Moves the seek bar once a second from the decoded frame count. It reposts itself, so it runs
     * until removeCallbacks is called (stopPlayback, onPlayEnd, onStopTrackingTouch, onDestroy).
     */
    private Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {

            // Position is estimated from drawn frames against totalFrames and scaled to totalTime;
            // both come from showVideoInfo or the start-play result, and zero means unknown, which
            // leaves the bar at 0. Example: totalTime 60000, totalFrames 1500 and 750 frames drawn
            // give a rate of 0.5 and a progress of 30000.
            int currTimes = 0;
            if (totalFrames != 0) {
                // Dividing by a float keeps the fraction instead of truncating it to 0 below the
                // last frame.
                double rate = sd_sfv.getCurrFrameCount() / (float) totalFrames;
                currTimes = (int) (totalTime * (rate));
                int remainingFrames = (int) (totalFrames - sd_sfv.getCurrFrameCount());
                // Once the decode queue is empty and either at least 93% of frames or all but 30
                // have been drawn, the bar is snapped to totalTime, so a finished clip shows a
                // full bar. Example: 1480 of 1500 frames leaves 20, which is at most 30, so the
                // bar snaps.
                if (sd_sfv.isQueueEmpty() && (0.93 <= rate || remainingFrames <= 30)) {
                    currTimes = totalTime;
                }
            }
            // While the user drags the thumb, the computed value is dropped so it does not fight
            // the drag; the runnable still reposts.
            if (!isSeeking) {
                sb_progress.setProgress(currTimes);
                Log.e("seek--", currTimes + "currTimes");
            }
            // It keeps reposting itself once a second; any extra postDelayed made without a prior
            // removeCallbacks starts a second loop.
            progressHandler.postDelayed(this, 1000);
        }
    };


    /**
     * Created and attached in onActivityCreated only when a camera exists; otherwise it stays
     * null, which is why the lifecycle methods check it.
     */
    private SDPlaybackController playbackController;
    /**
     * Receives device events and the fragment's own timeout message. Created in onActivityCreated,
     * so it is null when no camera was found.
     */
    private PlaybackHandler playbackHandler;

    @BindView(R.id.fl_sdcard_video_view)
    FrameLayout fl_sdcard_video_view;

    /**
     * Inflates the layout and binds the views, then takes the activity's navigation layout, which
     * setFullScreen hides and shows; the fragment's own navigate bar starts hidden.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sd_playback_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        noticeView = new MessageDialog(getActivity());
        navigatePlaybackLayout = getActivity().findViewById(R.id.ly_navigate_playback);
        navigate_bar.setVisibility(View.GONE);
        return view;
    }


    //全屏控件开始====================
    /**
     * 全屏时上一个
     */
    @BindView(R.id.ib_fullscreen_previous)
    ImageView ib_fullscreen_previous;
    /**
     * 全屏时下一个
     */
    @BindView(R.id.ib_fullscreen_next)
    ImageView ib_fullscreen_next;
    /**
     * 下载按钮
     */
    @BindView(R.id.ib_sdcard_download_fullscreen)
    ImageButton ib_sdcard_download_fullscreen;
    /**
     * 全屏按钮
     */
    @BindView(R.id.ib_sd_card_full_screen)
    ImageView ib_sd_card_full_screen;
    /**
     * 顶部导航栏
     */
    @BindView(R.id.ly_navigate_bar)
    View navigate_bar;
    /**
     * 标题
     */
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    /**
     * 全屏退出
     */
    @BindView(R.id.iv_back_fullscreen)
    ImageView iv_back_fullscreen;

    /**
     * 全屏控制界面
     */
    @BindView(R.id.ll_sdcard_fullscreen_control)
    LinearLayout ll_sdcard_fullscreen_control;

    /**
     * 搜索栏层
     */
    @BindView(R.id.ll_sdcard_search)
    LinearLayout ll_sdcard_search;

    /**
     * 静音
     */
    @BindView(R.id.ib_sdcard_sound_fullscreen)
    ImageButton ib_sdcard_sound_fullscreen;

    /**
     * 拉伸按钮
     */
    @BindView(R.id.ib_screen_stretch)
    ImageButton ib_screen_stretch;

    @BindView(R.id.sd_video_frame)
    SDVideoFrame sd_video_frame;

    /**
     * 缩放倍数
     */
    @BindView(R.id.tv_video_scale_rate)
    TextView tv_video_scale_rate;


    public boolean isFullScreen;
    /**
     * 导航栏
     */
    private View navigatePlaybackLayout;

    //全屏控件结束====================


    //loading上下显示开始====================
    @BindView(R.id.iv_loading_sdfile)
    ImageView iv_loading_sdfile;
    @BindView(R.id.iv_loading_sdvideo)
    ImageView iv_loading_sdvideo;

    /**
     * 加载进度
     */
    @BindView(R.id.ll_loading_sdvideo)
    LinearLayout ll_loading_sdvideo;
    /**
     * 加载百分比
     */
    @BindView(R.id.tv_loading_progress)
    TextView tv_loading_progress;

    @BindView(R.id.ly_down_view)
    View ly_down_view;
    //loading上下显示结束====================


    @BindView(R.id.btn_remote_playback)
    Button btn_remote_playback;

    @BindView(R.id.tv_out_wlan)
    View tv_out_wlan;

    @BindView(R.id.ly_cloud_service)
    View ly_cloud_service;
    private String currentUrl;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The camera comes from an application-wide attribute. If it is missing, nothing else is
        // set up, so the controller, handler and stream service stay null.
        currentCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        if (null == currentCamera) {
            Log.e("SDPlayBackSetting", "camera is null.");
            return;
        }
        playbackController = new SDPlaybackController();
        // attachView registers this fragment as the controller's PlaybackView; every request made
        // later, starting with loadSdCardState, comes after it.
        playbackController.attachView(this);
        initData();

        tv_out_wlan.setVisibility(View.GONE);
        btn_remote_playback.setVisibility(View.GONE);
        playbackHandler = new PlaybackHandler(this);
        streamService = new CallStateService();
        loadSdCardState();
    }

    @Override
    @OnClick({R.id.btn_remote_playback, R.id.tv_date, R.id.tv_type,
            R.id.iv_search, R.id.iv_PreMonth, R.id.iv_NextMonth,
            R.id.ly_close_calendar, R.id.imgbtn_pause,
            R.id.imgbtn_audio, R.id.ly_down_view, R.id.btn_navigate_right,
            R.id.ib_sdcard_download_fullscreen, R.id.ib_fullscreen_previous, R.id.ib_fullscreen_next,
            R.id.ib_sd_card_full_screen, R.id.iv_back_fullscreen, R.id.ib_sdcard_sound_fullscreen, R.id.ly_cloud_service
            , R.id.ib_screen_stretch, R.id.sd_video_frame, R.id.btn_navigate_left})
    public void onClick(View view) {
        // Single handler for every bound clickable view, reached through the binder's listeners
        // and also called directly; it branches on the view id.
        switch (view.getId()) {
            case R.id.tv_date:
                lv_sdtype.setVisibility(View.GONE);
                tv_type.setSelected(false);
                if (ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                    hideCalendar();
                } else {
                    showCalendar();
                }
                break;

            case R.id.tv_type:
                // The selected state is set to the opposite of the list's current visibility
                // before the list itself is toggled below, so the label highlight and the list end
                // up in step.
                tv_type.setSelected(lv_sdtype.getVisibility() == View.VISIBLE ? false : true);
                if (ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                    hideCalendar();
                }
                lv_sdtype.setVisibility(lv_sdtype.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                if (typeAdapter != null) {
                    typeAdapter.setSelectedItem(tv_type.getText().toString());
                }

                break;

            // Pull-up paging is switched back on because an earlier load may have turned it off at
            // the end of the list; playback and any running download stop before reload clears the
            // list.
            case R.id.iv_search:
                lv_sdvideo.setPullUpEnable(true);
                stopPlayback(false);
                reload();
                break;

            case R.id.iv_PreMonth: {
                // The date is read back from tv_date so the calendar pages from the date the user
                // sees, and the direction is stored before setCurrentItem because onPageSelected
                // reads it.
                selectedDate = CalendarUtil.parseDate(tv_date);
                slideDirection = CalendarUtil.SlideDirection.LEFT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
            }
            break;

            case R.id.iv_NextMonth: {
                selectedDate = CalendarUtil.parseDate(tv_date);
                slideDirection = CalendarUtil.SlideDirection.RIGHT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
            }
            break;

            case R.id.ly_close_calendar:
                hideCalendar();
                break;

            case R.id.imgbtn_pause: {
                // Ignored until a video is ready. isPlaying ^= true flips the flag, and the icon
                // then shows the action the next press will take.
                if (isVideoReady) {
                    isPlaying ^= true;
                    if (isPlaying) {
                        sd_sfv.resumePlayback(false);
                        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
                    } else {
                        sd_sfv.pausePlayback(false);
                        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_paly);
                    }
                }
                break;
            }

            case R.id.imgbtn_audio:
            case R.id.ib_sdcard_sound_fullscreen: {
                if (isVideoReady) {
                    isMuted ^= true;
                    // Both the portrait and the full-screen mute buttons land here and share one
                    // flag, which is published in AudioPreferences.isMuted; onDestroy sets that
                    // back to false.
                    AudioPreferences.isMuted = isMuted;
                    if (isMuted) {
                        imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_mute);
                        ib_sdcard_sound_fullscreen.setBackgroundResource(R.drawable.a_sel_cloud_video_fullscreen_sound_close);
                    } else {
                        imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_open);
                        ib_sdcard_sound_fullscreen.setBackgroundResource(R.drawable.a_sel_cloud_video_fullscreen_sound_open);
                    }
                }
                break;
            }

            case R.id.ly_down_view:
                tv_type.setSelected(false);
                lv_sdtype.setVisibility(View.GONE);
                break;

            case R.id.btn_remote_playback: {
                Map<String, Serializable> maps = new HashMap<String, Serializable>();
                maps.put(Constants.SERVICE_DETAIL_TYPE, 2);
                ActivityNavigator.startWithExtras(getActivity(), CloudServiceDetailActivity.class, false, maps);
            }
            break;
            case R.id.btn_navigate_right:
                ActivityNavigator.start(getActivity(), SDCardSettingsActivity.class, false);
                break;

            case R.id.ib_sdcard_download_fullscreen: {
                //点击下载
                if (null != videoListAdapter) {
                    // getSelection gives -1 when no row is selected; the return then leaves
                    // onClick without downloading.
                    int position = videoListAdapter.getSelection();
                    if (-1 == position) {
                        return;
                    }
                    SDPlaybackParam param = videoList.get(position);
                    if (null != param) {
                        videoListAdapter.download(param);
                    }
                }

            }
            break;

            case R.id.ib_fullscreen_previous:

                // Relies on onItemClick's bounds check: from row 0 this asks for -1, and from the
                // last row for videoList.size(), and both return at once.
                onItemClick(null, null, videoListAdapter.getSelection() - 1, 0);
                break;

            case R.id.ib_fullscreen_next:

                onItemClick(null, null, videoListAdapter.getSelection() + 1, 0);
                break;

            case R.id.ib_sd_card_full_screen:
            case R.id.iv_back_fullscreen: {
                // The flag is flipped first and the orientation request follows it; if the
                // activity then receives onConfigurationChanged, setFullScreen runs again with the
                // value that matches the new orientation.
                setFullScreen(!isFullScreen);
                if (isFullScreen) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                break;
            }
            case R.id.ly_cloud_service:
                // Three destinations. A camera already using a cloud service, or one whose only
                // listed service has FREE_SERVICE status, opens the getSmartServiceUrl page, each
                // with its own report tag; any other camera opens the product page in a new task.
                if (currentCamera.getUsingCloudService() != null) {
                    String url = CommonUtils.getSmartServiceUrl(currentCamera);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ThirdWebActivity.class);
                    intent.putExtra("redirectUrl", url);
                    intent.putExtra("DataReport_skip", "NewH5_Home_DevPopup_Free");
                    startActivity(intent);

                } else if (currentCamera.getCurrentCloudServcerList() != null && currentCamera.getCurrentCloudServcerList().size() == 1 && ((CurrentCloudServcer) currentCamera.getCurrentCloudServcerList().get(0)).getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                    String url = CommonUtils.getSmartServiceUrl(currentCamera);
                    Intent intent = new Intent();
                    intent.putExtra("DataReport_skip", "NewH5_HomeDevPopup_Cloud");
                    intent.setClass(getActivity(), ThirdWebActivity.class);
                    intent.putExtra("redirectUrl", url);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(getActivity(), CloudServiceProductH5Activity.class);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // The camera is stored under Constants.CURRENT_CAMERA in all three branches, after
                // the new screen is started.
                ZendevoApplication.getInstance().putAttribute(Constants.CURRENT_CAMERA, currentCamera);


                break;
            //画面拉伸
            case R.id.ib_screen_stretch: {
                // The button's selected state is the stretch on/off flag, and applyStretch reads
                // it right after.
                ib_screen_stretch.setSelected(!ib_screen_stretch.isSelected());

                applyStretch(true);
            }
            break;

            case R.id.sd_video_frame: {
                // Tapping the frame toggles the control bar only once a video is ready, and in
                // full screen the back button and side controls toggle with it; the frame's
                // onSingleTap in initData does the same.
                if (isVideoReady) {
                    ly_video_control_seekbar.setVisibility(ly_video_control_seekbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    if (isFullScreen) {

                        iv_back_fullscreen.setVisibility(iv_back_fullscreen.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        ll_sdcard_fullscreen_control.setVisibility(ll_sdcard_fullscreen_control.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                }
                break;
            }


            default:
                break;
        }

    }

    /**
     * 初始化
     */
    private void initData() {

        // Sets up everything that needs the camera: the video area size, date label, calendar
        // pages, type list, record list and the listeners on the seek bar and frame.
        navigate_title.setText(R.string.sd_playback_setting);
        btn_navigate_right.setVisibility(View.VISIBLE);
        // Dual-lens cameras get a taller area (height 1.125 times the width instead of 0.5625),
        // forced software decoding and the double-tap zoom handler.
        if (CommonUtils.isDualLens(currentCamera)) {
            videoAspectRatio = 1.125;
            sd_sfv.setForceSoftDecode(true);
            setupTouchListener();
        }
        // Height is the screen width times the ratio, cast down to an int: a 1080-pixel-wide
        // screen gives 607 at 0.5625 and 1215 at 1.125.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppState.screenWidth, (int) ((double) AppState.screenWidth * videoAspectRatio));

        params.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
        fl_sdcard_video_view.setLayoutParams(params);

        sd_sfv.playHandle = currentCamera.getHandlerNO();

        // The label starts from a new CustomDateCalendar that is also stored as selectedDate;
        // getSelectedDate later parses this label back into the request date.
        currentDate = new CustomDateCalendar();
        ly_calendar_view_live.setVisibility(View.GONE);
        selectedDate = currentDate;
        tv_date.setText(CalendarUtil.formatDate(currentDate));
        // Only three page views exist; the adapter and CalendarUtil.switchPage reuse them as the
        // user moves through months.
        CloudVideoView[] calendarViews_temp = new CloudVideoView[3];
        for (int i = 0; i < calendarViews_temp.length; i++) {
            calendarViews_temp[i] = new CloudVideoView(getActivity(), this);
            calendarViews_temp[i].setShowDate(selectedDate, null);
        }
        calendarAdapter = new CalendarViewAdapter(calendarViews_temp);

        initCalendarPager();

        // List positions are 0 all, 1 alert and 2 schedule; getRecordType maps these names by text
        // to the device types 2, 1 and 0.
        typeNames.add(getString(R.string.sd_playback_all_type));
        typeNames.add(getString(R.string.sd_playback_alert_records));
        typeNames.add(getString(R.string.sd_playback_schedule_records));

        typeAdapter = new ChannelAdapter(getActivity(), typeNames);
        lv_sdtype.setAdapter(typeAdapter);
        typeAdapter.setSelectedItem(tv_type.getText().toString());

        // Choosing a type relabels tv_type, closes the list, stops playback and searches again
        // from offset 0, because the rows already shown no longer match.
        lv_sdtype.setOnItemClickListener(
                (parent, view, position, id) -> {
                    tv_type.setText(typeNames.get(position));
                    tv_type.setSelected(false);
                    lv_sdtype.setVisibility(View.GONE);
                    EventTracker.getInstance().track("SD_type_se", null, currentCamera);
                    //重新加载type设置上拉翻页
                    lv_sdvideo.setPullUpEnable(true);
                    stopPlayback(false);
                    reload();
                }
        );

        mRefreshLayout.setOnRefreshListener(this);
        // Only pull-up is used, to fetch the next page through onPullUpLoadMore; pull-down refresh
        // is off.
        lv_sdvideo.setPullDownEnable(false);
        videoListAdapter = new PlaybackListAdapter2(getActivity());
        //设置下载事件
        videoListAdapter.setOnDownloadListener(param -> downloadVideo(param));
        lv_sdvideo.setAdapter(videoListAdapter);
        if (isMuted) {
            imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_mute);
        } else {
            imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_open);
        }
        sb_progress.setOnSeekBarChangeListener(this);


        // The frame reports zoom changes and single taps. The null checks cover calls that arrive
        // after unbind has cleared the views.
        sd_video_frame.setExtendListener(new SDVideoFrame.ExtendListener() {
            @Override
            public void onScaleReset() {
                if (tv_video_scale_rate != null) {
                    tv_video_scale_rate.setVisibility(View.GONE);

                }
            }

            @Override
            public void onScaleChanged(String scaleStr) {
                if (tv_video_scale_rate != null) {
                    tv_video_scale_rate.setVisibility(View.VISIBLE);
                    tv_video_scale_rate.setText("x" + scaleStr);
                }
            }

            @Override
            public void onSingleTap() {
                if (isVideoReady) {
                    ly_video_control_seekbar.setVisibility(ly_video_control_seekbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    if (isFullScreen) {

                        iv_back_fullscreen.setVisibility(iv_back_fullscreen.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        ll_sdcard_fullscreen_control.setVisibility(ll_sdcard_fullscreen_control.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 画面拉伸
     */
    private void applyStretch(boolean isFirstClick) {
        // Acts only when isFirstClick is true. The container then fills its parent, and the
        // surface is sized from the stretch button's selected state.
        if (isFirstClick) {
            if (ib_screen_stretch.isSelected()) {
                sd_video_frame.setIs_screen_stretch(true);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                fl_sdcard_video_view.setLayoutParams(params);
                // Stretched: the surface takes screenHeight as its width and screenWidth as its
                // height, filling a landscape screen whatever the video ratio.
                FrameLayout.LayoutParams frameparams = new FrameLayout.LayoutParams(AppState.screenHeight, AppState.screenWidth);
                frameparams.gravity = Gravity.CENTER;
                sd_sfv.setLayoutParams(frameparams);
            } else {
                sd_video_frame.setIs_screen_stretch(false);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                fl_sdcard_video_view.setLayoutParams(params);
                // Unstretched dual-lens video takes screenHeight as its width and that times the
                // ratio as its height: a screenHeight of 1920 gives a 1920 by 2160 surface,
                // centred.
                if (CommonUtils.isDualLens(currentCamera)) {
                    FrameLayout.LayoutParams frameparams = new FrameLayout.LayoutParams(AppState.screenHeight, (int) ((double) AppState.screenHeight * videoAspectRatio));
                    frameparams.gravity = Gravity.CENTER;
                    sd_sfv.setLayoutParams(frameparams);
                } else {
                    // Other cameras take the screen width as their height and that divided by the
                    // ratio as their width: 1080 / 0.5625 gives a 1920 by 1080 surface.
                    FrameLayout.LayoutParams frameparams = new FrameLayout.LayoutParams((int) ((double) AppState.screenWidth / videoAspectRatio), AppState.screenWidth);
                    frameparams.gravity = Gravity.CENTER;
                    sd_sfv.setLayoutParams(frameparams);
                }
            }
        }

    }

    /**
     * 初始化日历翻页
     */
    private void initCalendarPager() {
        vp_calendar.setAdapter(calendarAdapter);
        // Starts at item 498 rather than 0, so previous-month clicks, which move to the current
        // item minus one, have pages to go back to.
        vp_calendar.setCurrentItem(498);
        vp_calendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Logger.debug("SDPlayBackSetting", "onPageSelected.position-->" + position);
                // slideDirection is whatever the code that moved the pager stored last.
                CalendarUtil.switchPage(position, calendarViews, slideDirection, calendarAdapter);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    /**
     * 关闭日历
     */
    private void hideCalendar() {
        tv_date.setSelected(false);
        CalendarUtil.hideCalendar(ly_calendar_view_live, getActivity());
    }

    /**
     * 显示日历
     */
    private void showCalendar() {
        tv_date.setSelected(true);
        CalendarUtil.showCalendar(ly_calendar_view_live, getActivity());
        // calendarViews is fetched lazily from the adapter the first time the calendar opens.
        if (calendarViews == null) {
            calendarViews = (CloudVideoView[]) calendarAdapter.getViews();
        }
        // The label is the source of truth. It is parsed back into a date, stored in both static
        // selectedDate fields and pushed to all three pages, and then the scroll view moves to
        // that day.
        CustomDateCalendar desDate = CalendarUtil.parseDate(tv_date);
        selectedDate = desDate;
        CloudVideoView.selectedDate = selectedDate;
        for (int i = 0; i < 3; i++) {
            if (calendarViews[i] != null) {
                calendarViews[i].setShowDate(selectedDate, null);
            }
        }
        CalendarUtil.scrollToDay(ly_scrollview, desDate.day);
    }

    /**
     * 下载视频
     */
    private void downloadVideo(SDPlaybackParam param) {
        // Without a camera nothing is downloaded.
        if (null == currentCamera) {
            return;
        }
        // Stops playback, and through stopPlayback also the previous download while currentParam
        // is still marked as downloading, before currentParam is replaced.
        stopPlayback(false);

        currentParam = param;
        // The path depends only on the camera, so every download for that camera targets the same
        // file name.
        downloadPath = CommonUtils.getCameraPath(currentCamera) + ".mp4";
        // Any download still running on the camera is stopped before the dialog opens and the new
        // download starts.
        playbackController.stopDownload(currentCamera);
        // The dialog is shown before startDownload, so its progress views exist when the first
        // progress message arrives.
        showDownloadDialog();
        playbackController.startDownload(currentCamera, param.videoSource, downloadPath);
    }

    /**
     * True only until the first openPlayback in this fragment's life; onItemClick passes it to
     * openPlayback and then clears it.
     */
    private boolean isFirstLoad = true;
    /**
     * Stamped by hideProgress and by every progress message; the timeout checker measures against
     * it.
     */
    private long lastProgressTime;
    private Runnable downloadTimeoutChecker = new Runnable() {
        @Override
        public void run() {

            // Polls every 3 seconds; after more than 30 seconds without a progress message it
            // sends message 10000, which the handler turns into the download-failure cleanup in
            // onPlaybackStarted. Example: with the last progress at 0 s, the check at 30 s sees
            // exactly 30000 ms and reposts, and the check at 33 s times out.
            if (System.currentTimeMillis() - lastProgressTime > 30 * 1000) {
                playbackHandler.sendEmptyMessage(10000);
            } else {
                playbackHandler.postDelayed(downloadTimeoutChecker, 3000);
            }
        }
    };

    /**
     * Passing true keeps the control bar visible in full screen and leaves the controller alone.
     * Passing false also stops the device stream, and any download whose currentParam is marked as
     * downloading.
     */
    private void stopPlayback(boolean isNeedShowCloseIcon) {
        sd_sfv.stopDraw();
        isVideoReady = false;
        if (isNeedShowCloseIcon && isFullScreen) {
            ly_video_control_seekbar.setVisibility(View.VISIBLE);
        } else {
            ly_video_control_seekbar.setVisibility(View.GONE);
        }
        sb_progress.setProgress(0);
        stopLoadingAnimation(iv_loading_sdvideo);
        ll_loading_sdvideo.setVisibility(View.GONE);
        // The pause icon and isPlaying are reset to the playing state, so the next video starts in
        // step with them.
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        isPlaying = true;
        if (!isNeedShowCloseIcon) {
            if (null != currentCamera && null != playbackController
                    && null != currentParam && currentParam.isDownloading) {
                playbackController.stopDownload(currentCamera);
            }
            if (null != currentCamera) {
                playbackController.stopPlayback(currentCamera);
            }
        }
        // The progress loop is stopped whatever the flag.
        progressHandler.removeCallbacks(progressUpdater);
    }

    private boolean isDownloadCancelled = false;

    /**
     * 显示下载对话框
     */
    private void showDownloadDialog() {
        // The dialog is built once and reused until a finish, failure or cancel sets it to null.
        if (null == downloadDialog) {
            downloadDialog = new Dialog(getActivity(), R.style.myDialog);
            downloadDialog.setContentView(R.layout.dialog_download_progress_view);
        }
        isDownloadCancelled = false;
        downloadDialog.show();
        // 50 ms after the dialog shows, the cutout setting is applied again, but only while still
        // in full screen.
        AppState.mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isFullScreen) {
                    CommonUtils.setFullScreenCutout(getActivity());
                }

            }
        }, 50);


        TextView cancelView = (TextView) downloadDialog.findViewById(R.id.tv_cancel_download);

        downloadPercentView = (TextView) downloadDialog.findViewById(R.id.tv_download_progress);
        downloadProgressView = (DialogDownloadProgress) downloadDialog.findViewById(R.id.iv_download);
        downloadPercentView.setText("0 %");
        downloadProgressView.setProgress(0);
        // The dialog cannot be closed by back or an outside touch; only the cancel text or the end
        // of the download closes it.
        downloadDialog.setCancelable(false);
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is set first so later callbacks see the cancel: hideProgress then only
                // deletes the file, and onPlaybackStarted returns right after deleting it.
                isDownloadCancelled = true;
                downloadDialog.dismiss();
                if (isFullScreen) {
                    CommonUtils.setFullScreenCutout(getActivity());
                }
                // The cleanup runs only while there is a current record: the partial file is
                // removed, the record and list are reset, the device download is stopped and the
                // timeout checker is cancelled.
                if (null != currentParam) {
                    //删除文件
                    if (!TextUtils.isEmpty(downloadPath)) {
                        File videoFile = new File(downloadPath);
                        if (videoFile.exists()) {
                            videoFile.delete();

                        }
                    }
                    currentParam.isDownloading = false;
                    currentParam.progress = 0;
                    playbackController.stopDownload(currentCamera);
                    videoListAdapter.setDownloading(false);
                    playbackHandler.removeCallbacks(downloadTimeoutChecker);
                    videoListAdapter.notifyDataSetChanged();
                    if (null == downloadDialog) {
                        return;
                    }
                    if (null != downloadPercentView) {
                        downloadPercentView.setText("0 %");
                    }
                    if (null != downloadProgressView) {
                        downloadProgressView.setProgress(0);
                    }
                    // Dropping the dialog makes the next download build a fresh one.
                    downloadDialog = null;

                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The bounds check also absorbs the full-screen previous and next buttons stepping past
        // either end, as well as taps on an empty list.
        if (position < 0 || position >= videoList.size()) {
            return;
        }
        // Controls that need a ready video stay locked until onPlayStart or the start-play message
        // sets isVideoReady again.
        isVideoReady = false;
        if (lv_sdtype.getVisibility() == View.VISIBLE) {
            lv_sdtype.setVisibility(View.GONE);
            tv_type.setSelected(false);
        }
        if (null != videoListAdapter) {
            videoListAdapter.setSelection(position);
        }
        stopLoadingAnimation(iv_loading_sdvideo);
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        isPlaying = true;
        sd_sfv.stopDraw();
        if (null != currentCamera) {
            ll_loading_sdvideo.setVisibility(View.VISIBLE);
            startLoadingAnimation(iv_loading_sdvideo);

            ly_video_control_seekbar.setVisibility(View.VISIBLE);

            sb_progress.setProgress(0);

            // currentUrl is what showVideoInfo and showErrorMessage compare against, so answers
            // about an earlier row are ignored.
            currentUrl = videoList.get(position).videoSource;
            sd_sfv.stopDraw();
            playbackController.openPlayback(currentCamera, currentUrl, isFirstLoad);

            // A fresh callback is installed on every open. onPlayEnd stops the progress loop, and
            // onProgress shows the buffering percent and blocks zoom until the percent reaches 99.
            sd_sfv.setOnPlayFail(new SDVideoSurfaceView.PlayCallback() {
                @Override
                public void onPlayStart() {
                    isVideoReady = true;
                }

                @Override
                public void onPlayEnd() {
                    progressHandler.removeCallbacks(progressUpdater);
                }

                @Override
                public void onProgress(int progressValue) {
                    if (sd_video_frame != null) {
                        sd_video_frame.setAllow_scale_view(false);
                    }

                    if ( null != tv_loading_progress) {
                        tv_loading_progress.setVisibility(View.VISIBLE);
                        String loadingPro = String.format(getResources().getString(R.string.sd_playback_buffering), progressValue + "%");
                        tv_loading_progress.setText(loadingPro);
                        if (sd_video_frame != null) {
                            sd_video_frame.setAllow_scale_view(false);
                        }
                    }
                    if (null != ll_loading_sdvideo && !ll_loading_sdvideo.isShown()) {
                        ll_loading_sdvideo.setVisibility(View.VISIBLE);
                    }
                    Logger.info("",
                            "---------------progress------------------ "
                                    + progressValue);
                    // At 99 or more, the loading overlay is hidden and zoom is allowed again;
                    // below that, only the percent text changes and the overlay stays.
                    if (progressValue >= 99) {
                        if (sd_video_frame != null) {
                            sd_video_frame.setAllow_scale_view(true);
                        }
                        stopLoadingAnimation(iv_loading_sdvideo);
                        ll_loading_sdvideo.setVisibility(View.GONE);
                        if (sd_video_frame != null) {
                            sd_video_frame.setAllow_scale_view(true);
                        }

                    }
                }
            });
        }
        isFirstLoad = false;
        // Position 0 disables previous and the last row disables next; a single row disables both.
        // Otherwise each button is enabled.
        if (position == 0) {
            ib_fullscreen_previous.setEnabled(false);
            ib_fullscreen_next.setEnabled(videoList.size() - 1 != position);
        } else {
            ib_fullscreen_previous.setEnabled(true);
            ib_fullscreen_next.setEnabled(videoList.size() - 1 != position);

        }

    }

    /**
     * 下载失败处理
     */
    @Override
    public void onPlaybackStarted() {

        //删除下载的文件
        deleteFile(downloadPath);
        // Download-failure path. The partial file is deleted first; a cancelled download returns
        // here because the cancel handler has already reset everything.
        if (isDownloadCancelled) {
            return;
        }
        // Nothing further to reset without a current record.
        if (null == currentParam) {
            return;
        }
        currentParam.isDownloading = false;
        currentParam.progress = 0;
        videoListAdapter.setDownloading(false);
        playbackHandler.removeCallbacks(downloadTimeoutChecker);
        videoListAdapter.notifyDataSetChanged();

        if (null != downloadDialog) {
            if (null != downloadPercentView) {
                downloadPercentView.setText("0 %");
            }
            if (null != downloadProgressView) {
                downloadProgressView.setProgress(0);
            }
            downloadDialog.dismiss();
            downloadDialog = null;
        }

        // Apart from the dialog closing, this toast is the only visible sign of the failure.
        ToastUtil.show(R.string.download_fail);
    }

    /**
     * Holds the fragment weakly so queued messages do not keep a destroyed fragment alive; every
     * message is dropped once the fragment is gone.
     */
    private static class PlaybackHandler extends Handler {
        WeakReference<SDPlaybackFragment> fragmentRef;

        PlaybackHandler(SDPlaybackFragment fragment) {
            fragmentRef = new WeakReference<SDPlaybackFragment>(fragment);
        }

        private void parseStartPlayResult(String data, SDPlaybackFragment fragment) {
            Logger.debug("SDPlayBackSetting", "event message(START_PLAY_RESULT):" + data);
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(data);
                    // Keys that are missing or null count as 0; with totalFrames 0, the seek bar
                    // max and the frame duration are left unchanged.
                    int totalTime = !json.isNull("totalTime") ? json.getInt("totalTime") : 0;
                    int totalFrame = !json.isNull("totalFrame") ? json.getInt("totalFrame") : 0;
                    fragment.isVideoReady = true;
                    fragment.totalFrames = totalFrame;
                    fragment.totalTime = totalTime;
                    if (fragment.totalFrames != 0) {
                        // Integer quotient minus 8: 60000 over 1500 frames gives 40, so the
                        // duration becomes 32; showVideoInfo sets the same value without
                        // subtracting 8.
                        SDVideoSurfaceView.frameDuration = fragment.totalTime / fragment.totalFrames - 8;
                        fragment.sb_progress.setMax(fragment.totalTime);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SDPlaybackFragment fragment = fragmentRef.get();
            if (null == fragment) {
                return;
            }
            switch (msg.what) {
                //下载进度
                case 2063: {
                    Log.e("dsadsad", msg.obj.toString());
                    try {
                        JSONObject json;
                        json = new JSONObject(msg.obj.toString());
                        // Only messages with a progress key count, and each one restarts the
                        // 30-second timeout window.
                        if (!json.isNull("progress")) {
                            int progress = json.getInt("progress");
                            fragment.lastProgressTime = System.currentTimeMillis();
                            if (null != fragment.currentParam) {
                                fragment.currentParam.progress = progress;
                                // At 100 the download is finished: the checker stops, the record
                                // and list are reset, the dialog closes, a success toast shows,
                                // and the file is saved to the album; the percent views are still
                                // written after this block.
                                if (100 == progress) {
                                    fragment.playbackHandler.removeCallbacks(fragment.downloadTimeoutChecker);
                                    fragment.currentParam.isDownloading = false;
                                    fragment.currentParam.progress = 0;
                                    fragment.videoListAdapter.setDownloading(false);

                                    if (null != fragment.downloadDialog) {
                                        fragment.downloadPercentView.setText("0 %");
                                        fragment.downloadProgressView.setProgress(0);
                                        fragment.downloadDialog.dismiss();
                                        fragment.downloadDialog = null;
                                    }
                                    fragment.videoListAdapter.notifyDataSetChanged();
                                    ToastUtil.show(R.string.download_success);
                                    FileUtil.saveToAlbum(fragment.downloadPath);


                                }
                                if (null != fragment.downloadPercentView) {
                                    fragment.downloadPercentView.setText(progress + " %");
                                }
                                if (null != fragment.downloadProgressView) {
                                    fragment.downloadProgressView.setProgress(progress);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                }
                //下载超时
                case 10000:
                    // The timeout from downloadTimeoutChecker; it is handled as a download failure
                    // only while a record is current.
                    if (null != fragment.currentParam) {
                        fragment.onPlaybackStarted();
                    }
                    break;

                case 42028: {
                    // Start-play result; parseStartPlayResult fills the frame totals and marks the
                    // video ready.
                    parseStartPlayResult((String) msg.obj, fragment);
                    break;
                }
                case 1874:
                    // msg.obj must be an Integer row index inside videoList; that row's download
                    // goes to the existing downloadPath without opening the dialog.
                    fragment.pendingIndex = (Integer) msg.obj;
                    fragment.playbackController.startDownload(SDPlaybackFragment.currentCamera, fragment.videoList.get(fragment.pendingIndex).videoSource, fragment.downloadPath);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 删除文件
     */
    private void deleteFile(String path) {
        // An empty path is skipped, and the boolean result of delete is not checked.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void onPlaybackStopped() {
        // Only clears the ready flag, which disables the pause, mute and frame-tap actions.
        isVideoReady = false;


    }

    @Override
    public void seekPlayback() {
    }

    /**
     * Read and written by the double-tap handler; setFullScreen separately sends mode 99 to the
     * surface when a dual-lens camera leaves full screen.
     */
    private int zoomMode = 0; // 0恢复  1左侧放大  2右侧放大

    /**
     * Height over width of the video area: 0.5625 by default, set to 1.125 for dual-lens cameras
     * in initData and setFullScreen.
     */
    private double videoAspectRatio = 0.5625;


    /**
     * Installed only for dual-lens cameras. Every touch on the surface goes to gestureDetector,
     * whose return value decides whether the touch is consumed.
     */
    private void setupTouchListener() {

        sd_sfv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Created during field initialization, before onCreateView runs. Double-tap zoom does anything
     * only in full screen.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {


        @Override
        public boolean onDoubleTap(MotionEvent e) {

            if (isFullScreen) {
                if (zoomMode == 0) {
                    // A double tap in the left half zooms left (1) and one in the right half zooms
                    // right (2): on a 1920-wide surface, x 600 picks 1 and x 1200 picks 2.
                    if (e.getX() < sd_sfv.getWidth() / 2) {
                        //左边放大
                        zoomMode = 1;
                    } else {
                        //右边放大
                        zoomMode = 2;
                    }
                    // Zoomed: the surface fills the landscape screen, screenHeight wide and
                    // screenWidth tall.
                    FrameLayout.LayoutParams frameparams = new FrameLayout.LayoutParams(AppState.screenHeight, AppState.screenWidth);
                    frameparams.gravity = Gravity.CENTER;
                    sd_sfv.setLayoutParams(frameparams);
                } else {
                    //恢复
                    zoomMode = 0;
                    // Restored: the surface is screenHeight wide and screenHeight times the ratio
                    // tall, matching applyStretch's unstretched dual-lens case.
                    FrameLayout.LayoutParams frameparams = new FrameLayout.LayoutParams(AppState.screenHeight, (int) ((double) AppState.screenHeight * videoAspectRatio));
                    frameparams.gravity = Gravity.CENTER;
                    sd_sfv.setLayoutParams(frameparams);
                }
                // The surface receives the mode only after its new size is set.
                sd_sfv.setMode(zoomMode);
            }

            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {

            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            return super.onSingleTapConfirmed(e);
        }
    });


    @Override
    public void showRecordList() {

        // Resumes after a seek: shows loading, restarts drawing, clears isSeeking, marks the video
        // ready and moves the frame counter to the seek position.
        ll_loading_sdvideo.setVisibility(View.VISIBLE);
        startLoadingAnimation(iv_loading_sdvideo);
        sd_sfv.restartAfterSeek();
        isSeeking = false;
        isVideoReady = true;
        int currFrame = 0;
        if (totalFrames != 0) {
            // Frame index = seek position / (totalTime / totalFrames). With 60000 and 1500 the
            // frame time is 40, so a seek to 30000 lands on frame 750; a frame time of 0 leaves
            // frame 0.
            int frameTime = totalTime / totalFrames;
            if (frameTime != 0) {
                currFrame = seekProgress / frameTime;
            }
            sd_sfv.setCurrFrameCount(currFrame);
        }

        // The progress loop restarts one second later; onStopTrackingTouch removed it before the
        // seek.
        progressHandler.postDelayed(progressUpdater, 1000);
    }

    @Override
    public void resumePlayback() {

    }

    @Override
    public void refreshPlayback() {

        // The log text marks a failed seek. The seek flag is cleared, loading is hidden and the
        // progress loop restarts, with the frame counter left where it was.
        isSeeking = false;
        Logger.debug("SDPlayBackSetting", "SeekPBVideo onSeekPlayBackVideoFail");
        ll_loading_sdvideo.setVisibility(View.GONE);
        progressHandler.postDelayed(progressUpdater, 1000);
    }

    @Override
    public void setPlaybackSpeed(int startPosition) {
        // Stores the page and the start offset, then requests that page through loadMore.
        currentPage = startPosition;
        requestStart = startPosition;
        loadMore();
    }

    private void loadMore() {
        int curDate = getSelectedDate();
        if (null != currentCamera && curDate != 0) {
            tv_no_sdcard.setVisibility(View.GONE);
            // Backs the offset up by ten before the request: 25 becomes 15 and 5 becomes 0.
            requestStart = requestStart - 10;
            if (requestStart < 0) {
                requestStart = 0;
            }

            // Needs a camera and a parsed date; with date 0, nothing is requested and the no-file
            // text is left as it was.
            playbackController.loadRecords(currentCamera, curDate, getRecordType(), currentPage, requestStart);
        }
    }

    /**
     * 获取录像类型
     */
    private int getRecordType() {
        // Maps the label back to the device type: all 2, alert 1, schedule 0.
        String typestring = tv_type.getText().toString();
        if (typestring.equals(getString(R.string.sd_playback_all_type))) {
            return 2;
        } else if (typestring.equals(getString(R.string.sd_playback_alert_records))) {
            return 1;
        } else if (typestring.equals(getString(R.string.sd_playback_schedule_records))) {
            return 0;
        }
        // Any other text falls back to 2, the same as all.
        return 2;
    }

    /**
     * 获取日期
     */
    private int getSelectedDate() {
        String dateString = tv_date.getText().toString();
        // The label is converted to digits; only an 8-character yyyyMMdd result is used, and
        // anything else yields 0.
        dateString = CalendarUtil.toDigitDate(dateString);
        if (TextUtils.isEmpty(dateString)) {
            return 0;
        }
        //  判读dateString yyyyMMdd的格式
        if (dateString.length() == 8) {
            // Year from the first four digits, month from the next two minus one, day from the
            // last two, turned into seconds by DateUtils.toSeconds.
            return (int) DateUtils.toSeconds(Integer.parseInt(dateString.substring(0, 4)), Integer.parseInt(dateString.substring(4, 6)) - 1, Integer.parseInt(dateString.substring(6)));
        } else {
            return 0;
        }
    }

    @Override
    public void showPlaybackInfo(SDPlayBackInfo playBackInfo) {
        // A null result only re-enables search, date and type, undoing the lock set by reload; the
        // list is left unchanged.
        if (playBackInfo == null) {
            if (iv_search != null) {
                iv_search.setEnabled(true);
            }
            if (tv_date != null) {
                tv_date.setEnabled(true);
            }
            if (tv_type != null) {
                tv_type.setEnabled(true);
            }
            return;
        } else {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoading(true);
            }
        }
        ArrayList<SDPlaybackParam> videoArr = playBackInfo.getVideoArr();
        if (iv_search != null) {
            iv_search.setEnabled(true);
            if (tv_date != null) {
                tv_date.setEnabled(true);
            }
            if (tv_type != null) {
                tv_type.setEnabled(true);
            }
            stopLoadingAnimation(iv_loading_sdfile);
            if (videoArr.size() > 0) {
                tv_no_sdcard.setVisibility(View.GONE);
                lv_sdvideo.setVisibility(View.VISIBLE);
                lv_sdvideo.setOnItemClickListener(this);
                // New rows are appended only while currentPage exceeds the rows already held;
                // otherwise pull-up paging is turned off.
                if (currentPage > videoList.size()) {
                    if (null != videoListAdapter) {
                        videoList.addAll(videoArr);
                        videoListAdapter.setData(videoList);
                        try {
                            // The first row decides for the whole list: IVYSDPlaybackParam rows
                            // hide the full-screen download button.
                            if (videoList.get(0) instanceof IVYSDPlaybackParam) {
                                ib_sdcard_download_fullscreen.setVisibility(View.GONE);
                            } else {
                                ib_sdcard_download_fullscreen.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    lv_sdvideo.setPullUpEnable(false);
                }
            } else {
                // An empty page shows the no-files message and hides the list, even when earlier
                // pages were loaded.
                tv_no_sdcard.setVisibility(View.VISIBLE);
                tv_no_sdcard.setText(R.string.sd_playback_nosdfile);
                lv_sdvideo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void requestRecordList(PlaybackRecordListArgsType1 bean) {

    }

    @Override
    public void updateChannelMasks(int[] recedArr, int[] recingArr) {

    }


    @Override
    public void showSelectedChannels(int[] recedArr, int recingArr) {

    }

    @Override
    public boolean isRecordingEnabled() {
        // Answers from CommonUtils.isRecordingSupported for the static current camera.
        return CommonUtils.isRecordingSupported(currentCamera);
    }

    @Override
    public void onDateSelected(CustomDateCalendar calendar, int activeMonthOffset) {

        // Called when a day is tapped on a calendar page.
        selectedDate = calendar;
        CalendarUtil.padZero(selectedDate.month);
        CalendarUtil.padZero(selectedDate.day);

        // -1 and 1 mean the tapped day belongs to the previous or next month, so the pager moves
        // that way first; only the -1 case scrolls to the day.
        if (activeMonthOffset == -1) {
            slideDirection = CalendarUtil.SlideDirection.LEFT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
            CalendarUtil.scrollToDay(ly_scrollview, calendar.day);
        } else if (activeMonthOffset == 1) {
            slideDirection = CalendarUtil.SlideDirection.RIGHT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
        }
        // The tapped date becomes both currentDate and the label; reload reads the label through
        // getSelectedDate, so the label must be set before reload runs.
        currentDate = calendar;
        tv_date.setText(CalendarUtil.formatDate(calendar));
        // Reset after paging, so a later finger swipe starts from NO_SILDE.
        slideDirection = CalendarUtil.SlideDirection.NO_SILDE;
        //关闭日历控件
        hideCalendar();
        EventTracker.getInstance().track("SD_type_se", null, currentCamera);
        //重新加载日期
        stopPlayback(false);
        lv_sdvideo.setPullUpEnable(true);
        reload();
    }

    /**
     * 退出全屏
     */
    public void exitFullScreen() {
        // Acts only in full screen; setFullScreen already sets the flag, so the assignment after
        // it changes nothing.
        if (isFullScreen) {
            setFullScreen(false);
            isFullScreen = false;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 重新加载
     */
    public void reload() {
        if (null != currentCamera) {
            DevState devState = currentCamera.getDeviceState();
            // For a known device whose sdState is 0, returns before touching the list or the
            // controls.
            if (null != devState && devState.sdState == 0) {
                return;
            }
        }
        // Selection and rows are cleared before the first page comes back in showPlaybackInfo.
        if (null != videoListAdapter) {
            videoListAdapter.resetSelection();
            videoList.clear();
            videoListAdapter.setData(videoList);
        }
        // Search, date and type are disabled while the search runs; showPlaybackInfo or
        // showLoading enable them again.
        if (iv_search != null) {
            iv_search.setEnabled(false);
            if (tv_date != null) {
                tv_date.setEnabled(false);
            }

            if (tv_type != null) {
                tv_type.setEnabled(false);
            }

            if (ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                hideCalendar();
            }

            tv_type.setSelected(false);
            lv_sdtype.setVisibility(View.GONE);
            int curDate = getSelectedDate();
            if (null != currentCamera && curDate != 0) {
                tv_no_sdcard.setVisibility(View.GONE);
                startLoadingAnimation(iv_loading_sdfile);

                // The first page is requested with offset 0; later pages come through loadMore.
                playbackController.searchRecords(currentCamera, curDate, getRecordType(), 0);
            }
        }
    }

    @Override
    public void startPlaybackStream(OpenPlaybackArgsType0 bean) {

    }

    @Override
    public void openPlaybackStream(OpenPlaybackArgsType0 OpenPlaybackArg) {

    }

    @Override
    public void showErrorMessage(String uri) {

        // Errors about any URL other than the current one are ignored; the message is shown over
        // the activity's navigation layout.
        if (!TextUtils.isEmpty(currentUrl) && currentUrl.equals(uri)) {
            stopLoadingAnimation(iv_loading_sdfile);
            tv_loading_progress.setVisibility(View.GONE);
            ll_loading_sdvideo.setVisibility(View.GONE);
            noticeView.showMessage(navigatePlaybackLayout, R.string.sd_playback_fail_to_play);
            // A video that has already started keeps drawing.
            if (!isVideoReady) {
                sd_sfv.stopDraw();
            }
        }

    }

    @Override
    public void showVideoInfo(PlaybackVideoInfo info, String uri) {
        // Stream info is ignored unless it belongs to the row opened last.
        if (!TextUtils.isEmpty(currentUrl) && currentUrl.equals(uri)) {
            if (info != null) {
                totalFrames = info.totalFrame;
                totalTime = info.totalTime;
                Log.e("seek--", "totalFrames" + totalFrames + "totalTime" + totalTime);
                if (totalFrames != 0) {
                    // Here the frame duration is the plain quotient, e.g. 60000 / 1500 = 40.
                    SDVideoSurfaceView.frameDuration = totalTime / totalFrames;
                    sb_progress.setMax(totalTime);
                }
            }
            // The surface gets the total and starts drawing. The progress loop is removed and
            // posted again, so exactly one loop runs, starting from 0.
            sd_sfv.setTotalFrameCount(totalFrames);
            sd_sfv.startPlayback(false);
            progressHandler.removeCallbacks(progressUpdater);
            sb_progress.setProgress(0);
            progressHandler.postDelayed(progressUpdater, 1000);
            // The current mute state is copied into AudioPreferences.muted for the new stream.
            AudioPreferences.muted = isMuted;
            isPlaying = true;
            imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        }
    }

    @Override
    public void showNoRecord() {
        dismissLoading();
        DevState devState = currentCamera.getDeviceState();
        if (null != devState) {
            // With no SD card, the no-card message shows and the cloud-service check runs, whose
            // showCloudServer reveals the cloud link; any other state starts the search again
            // through reload.
            if (devState.sdState == 0) {
                tv_no_sdcard.setText(R.string.sd_playback_nosdcard);
                tv_no_sdcard.setVisibility(View.VISIBLE);
                playbackController.checkCloudService(currentCamera);
            } else {
                reload();
            }
        }

    }

    @Override
    public void showCloudServer(CurrentCloudServcer cloudServcer) {
        // Any cloud-service result shows the link; the argument itself is not read.
        ly_cloud_service.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearPlayback() {
        ly_cloud_service.setVisibility(View.GONE);
    }

    @Override
    public void onPullUpLoadMore(PullToRefreshLayout view) {

        loadMore();
    }

    @Override
    public void onRefresh(PullToRefreshLayout view) {

    }

    @Override
    public void onListCleared(boolean clearPager) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Logger.debug("SDPlayBackSetting", "onStartTrackingTouch");
        seekBar.getProgress();

        // Stops progressUpdater from moving the thumb while the user drags.
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Logger.debug("SDPlayBackSetting", "onStopTrackingTouch");
        // isSeeking stays true after release until showRecordList or refreshPlayback clears it.
        isSeeking = true;
        seekProgress = seekBar.getProgress();
        progressHandler.removeCallbacks(progressUpdater);
        if (currentCamera != null) {
            // The seek target is the bar's progress, in the same units as totalTime, because
            // totalTime is the bar's max.
            playbackController.seek(currentCamera, sb_progress.getProgress(), 0);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void stopLoadingAnimation(View loadingView) {
        // The view is hidden only when it is shown, and the buffering text is always reset to 0%.
        if (loadingView != null && loadingView.isShown()) {
            loadingView.setVisibility(View.GONE);
            loadingView.clearAnimation();
        }
        if (null != tv_loading_progress) {
            // 恢复默认值
            String loadingPro = String.format(getResources().getString(R.string.sd_playback_buffering), 0 + "%");
            tv_loading_progress.setText(loadingPro);
        }
    }

    @SuppressLint("NewApi")
    public void startLoadingAnimation(View loadingView) {
        loadingView.setVisibility(View.VISIBLE);
        final Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.dialog_rotate);
        // A linear interpolator keeps the rotation speed constant.
        operatingAnim.setInterpolator(new LinearInterpolator());
        loadingView.startAnimation(operatingAnim);
    }

    @Override
    public void onMonthChanged(CustomDateCalendar calendar) {
        CalendarUtil.padZero(calendar.month);
        // Updates the month title shown above the calendar pager.
        tvCurrentMonth.setText(CalendarUtil.formatMonth(calendar));
    }

    public void loadSdCardState() {
        // Does nothing when onActivityCreated returned early for lack of a camera.
        if (playbackController != null && currentCamera != null) {
            playbackController.querySdCardState(currentCamera);
        }
    }

    @Override
    public void onPlaybackError() {
        // Same effect as onPlaybackStopped: only the ready flag is cleared.
        isVideoReady = false;

    }

    @Override
    public void pausePlayback() {

    }

    @Override
    public void hideProgress() {
        // A cancelled download only has its file deleted; otherwise the timeout checker starts and
        // the 30-second window begins now.
        if (isDownloadCancelled) {
            deleteFile(downloadPath);
            return;
        }
        // Posting runs the first check at once, and it then repeats every 3 seconds.
        playbackHandler.post(downloadTimeoutChecker);
        lastProgressTime = System.currentTimeMillis();
    }

    @Override
    public void showLoading() {
        // Ends the loading state of a record search: the pull-up spinner, the disabled controls
        // and the file-loading icon.
        mRefreshLayout.finishLoading(true);
        iv_search.setEnabled(true);
        if (tv_date != null) {
            tv_date.setEnabled(true);
        }

        if (tv_type != null) {
            tv_type.setEnabled(true);
        }
        stopLoadingAnimation(iv_loading_sdfile);
    }

    /**
     * Switches between the portrait layout, with the search bar, list and navigation, and the
     * full-screen layout, with side controls, the back button and the stretch button.
     */
    public void setFullScreen(boolean value) {
        Window window = getActivity().getWindow();
        // Entering: the search and list areas are hidden, the window's fullscreen flag is set, and
        // applyStretch sizes the video for the stretch button's state.
        if (value) {
            CommonUtils.setFullScreenCutout(getActivity());
            ll_sdcard_search.setVisibility(View.GONE);
            ly_down_view.setVisibility(View.GONE);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            navigatePlaybackLayout.setVisibility(View.GONE);
            ib_fullscreen_previous.setVisibility(View.VISIBLE);
            ib_fullscreen_next.setVisibility(View.VISIBLE);
            imgbtn_audio.setVisibility(View.GONE);

            ib_sd_card_full_screen.setVisibility(View.GONE);
            iv_back_fullscreen.setVisibility(View.VISIBLE);
            ll_sdcard_fullscreen_control.setVisibility(View.VISIBLE);
            ib_screen_stretch.setVisibility(View.VISIBLE);

            //拉伸效果
            applyStretch(true);
        } else {

            // Leaving on a dual-lens camera resets the ratio and sends mode 99 to the surface.
            if (CommonUtils.isDualLens(currentCamera)) {
                videoAspectRatio = 1.125;
                sd_sfv.setMode(99);
            }

            CommonUtils.clearFullScreenCutout(getActivity());
            ll_sdcard_search.setVisibility(View.VISIBLE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ly_down_view.setVisibility(View.VISIBLE);
            navigatePlaybackLayout.setVisibility(View.VISIBLE);
            ib_fullscreen_previous.setVisibility(View.GONE);
            ib_fullscreen_next.setVisibility(View.GONE);
            imgbtn_audio.setVisibility(View.VISIBLE);
            ib_sd_card_full_screen.setVisibility(View.VISIBLE);
            iv_back_fullscreen.setVisibility(View.GONE);
            ll_sdcard_fullscreen_control.setVisibility(View.GONE);
            ib_screen_stretch.setVisibility(View.GONE);
            // The container and the frame go back to screen width by width times the ratio, as in
            // initData.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppState.screenWidth, (int) ((double) AppState.screenWidth * videoAspectRatio));
            params.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
            fl_sdcard_video_view.setLayoutParams(params);

            LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(AppState.screenWidth, (int) ((double) AppState.screenWidth * videoAspectRatio));
            videoParams.gravity = Gravity.CENTER;
            if (sd_video_frame != null) {
                sd_video_frame.setLayoutParams(videoParams);
            }
        }

        // Receives the opposite flag, so true means laying out for the portrait screen.
        adjustFullScreenControls(!value);

        // Set last, so everything called above still sees the previous value.
        isFullScreen = value;
    }

    private void adjustFullScreenControls(boolean value) {

        // Only devices with a notch get adjusted margins.
        if (CommonUtils.hasNotch(getActivity())) {
            if (value) {
                CommonUtils.clearFullScreenCutout(getActivity());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                params.rightMargin = DensityUtils.dp2px(20, getActivity());
                ll_sdcard_fullscreen_control.setLayoutParams(params);
                FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(33, getActivity()),
                        DensityUtils.dp2px(33, getActivity()));
                backParams.leftMargin = DensityUtils.dp2px(15, getActivity());
                backParams.topMargin = DensityUtils.dp2px(10, getActivity());
                backParams.gravity = Gravity.TOP | Gravity.LEFT;
                iv_back_fullscreen.setLayoutParams(backParams);

            } else {
                CommonUtils.setFullScreenCutout(getActivity());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                // In full screen the margins are half the cutout insets converted with dp2px, e.g.
                // an inset of 80 gives 40 dp.
                params.rightMargin = DensityUtils.dp2px(AppState.cutoutRightInset / 2, getActivity());
                ll_sdcard_fullscreen_control.setLayoutParams(params);
                FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(33, getActivity()),
                        DensityUtils.dp2px(33, getActivity()));
                backParams.leftMargin = DensityUtils.dp2px(AppState.cutoutLeftInset / 2, getActivity());
                backParams.topMargin = DensityUtils.dp2px(20, getActivity());
                backParams.gravity = Gravity.TOP | Gravity.LEFT;
                iv_back_fullscreen.setLayoutParams(backParams);
            }
        }
    }

    @Override
    public void onResume() {
        Log.e("SDPlayBackSetting", "SDPlayBackSetting onResume. 正常进入");
        // Each resume starts a new thread running the stream service, which posts device events to
        // playbackHandler; onPause stops it.
        if (null != currentCamera) {
            streamService.setHandlerNo(currentCamera.getHandlerNO());
            streamService.setHandler(playbackHandler);
            new Thread(streamService).start();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops playback and downloads before the stream service stops.
        stopPlayback(false);
        if (null != currentCamera && null != playbackController) {
            playbackController.stopDownload(currentCamera);
        }
        if (null != currentCamera && null != playbackController
                && null != currentParam && currentParam.isDownloading) {
            playbackController.stopDownload(currentCamera);
        }

        Log.e("SDPlayBackSetting", "SDPlayBackSetting onStop. 从前台进入后台");

        // Stops the stream service started in onResume.
        if (null != streamService) {
            streamService.stop();
        }

    }

    @Override
    public void onDestroy() {
        // Stops both repeating runnables before the controller is released and the views are
        // unbound, so neither touches cleared views.
        if (null != progressHandler) {
            progressHandler.removeCallbacks(progressUpdater);
        }
        if (null != playbackHandler) {
            playbackHandler.removeCallbacks(downloadTimeoutChecker);
        }
        if (null != playbackController) {
            playbackController.release();

        }
        if (null != unbinder) {
            // After this, the bound view fields are null.
            unbinder.unbind();
        }
        // The static mute flag is reset so it does not carry over to the next playback screen.
        AudioPreferences.isMuted = false;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation decides the layout, so rotations requested from onClick and rotations by the
        // system both end in the matching setFullScreen call.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        }
        super.onConfigurationChanged(newConfig);
    }


}
