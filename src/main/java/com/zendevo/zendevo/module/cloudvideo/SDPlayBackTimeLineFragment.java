/*
 * Plays back a camera's memory-card recordings for one chosen day, with a list, a scrollable
 * timeline, a month calendar, seeking, muting, full screen and clip download. Choosing a date
 * builds the day timestamp, asks the PlaybackDownloader to search records, and its PlaybackView
 * callbacks fill playbackParams, which the list adapter and the timeline share by index, then
 * start playAt on the surface view. A one-second progressRunnable moves the seek bar and timeline,
 * and a CallStateService thread feeds device messages into PlaybackHandler on the UI thread. Two
 * device families take separate branches, chosen by isIvyDevice or CommonUtils.isIpcUidValid.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.view.KeyEvent;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivityListener;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.DialogDownloadProgress;
import com.zendevo.zendevo.common.userwidget.MessageDialog;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.SDVideoFrame;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.IVYSDPlaybackParam;
import com.zendevo.zendevo.entity.SDPlayBackInfo;
import com.zendevo.zendevo.entity.SDPlaybackParam;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil.SlideDirection;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.cloudvideo.view.PlayBackTimeLineView;
import com.zendevo.zendevo.module.cloudvideo.view.TimeLineListener;
import com.zendevo.zendevo.module.lowpoweripc.countdown.CountDownListener;
import com.zendevo.zendevo.module.lowpoweripc.countdown.CountDownManager;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.setting.SDCardSettingsActivity;
import com.zendevo.zendevo.module.setting.adapter.PlaybackListAdapter;
import com.zendevo.zendevo.module.setting.firmware.AudioPreferences;
import com.zendevo.zendevo.module.setting.firmware.PlaybackDownloader;
import com.zendevo.zendevo.module.setting.view.PlaybackView;
import com.zendevo.zendevo.module.setting.view.SDVideoSurfaceView;
import com.zendevo.zendevo.service.CallStateService;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.DensityUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.DevState;
import com.google.gson.Gson;
import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.PlaybackRecordListArgsType1;
import com.ivyio.sdk.PlaybackVideoInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own click, list-item, seek-bar and calendar-page listener, and also the
 * PlaybackView that the downloader reports to after attachView, so most state changes arrive
 * through the overridden callbacks below rather than through direct returns.
 */
public class SDPlayBackTimeLineFragment extends BaseFragment implements View.OnClickListener, PlaybackView, CloudVideoView.CloudVideoListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "SDPlayBackSetting";
    /**
     * Static so the calendar pages and the date handlers all see one selected day; showCalendar
     * and onDateSelected overwrite it, and showNoRecord reads its year and month to ask for the
     * record calendar.
     */
    public static com.zendevo.zendevo.entity.CustomDateCalendar selectedDate;
    /**
     * Static because the nested static PlaybackHandler reads it directly when it starts a
     * download; it is loaded in onActivityCreated from the application's attribute store.
     */
    private static Camera camera;
    @BindView(R.id.ib_sd_card_full_screen)
    ImageView ib_sd_card_full_screen;// 全屏
    @BindView(R.id.ib_fullscreen_previous)
    ImageView ib_fullscreen_previous;
    @BindView(R.id.ly_close_calendar)
    View ly_close_calendar;
    // 当前月
    @BindView(R.id.tv_current_year_month)
    TextView tvCurrentMonth;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.ib_fullscreen_next)
    ImageView ib_fullscreen_next;// 下一个
    @BindView(R.id.iv_back_fullscreen)
    ImageView iv_back_fullscreen;// 顶部返回
    @BindView(R.id.ib_screen_stretch)
    ImageButton ib_screen_stretch;// 屏幕拉伸
    @BindView(R.id.ib_sdcard_download_fullscreen)
    ImageButton ib_sdcard_download_fullscreen;// 下载
    @BindView(R.id.ib_sdcard_sound_fullscreen)
    ImageButton ib_sdcard_sound_fullscreen;// 声音
    @BindView(R.id.iv_loading_sdvideo)
    ImageView iv_loading_sdvideo; // loading
    @BindView(R.id.tv_loading_progress)
    TextView tv_loading_progress; // loading值
    @BindView(R.id.sd_sfv)
    SDVideoSurfaceView sd_sfv;
    @BindView(R.id.tv_time_countdown)
    TextView tv_time_countdown;
    @BindView(R.id.ll_loading_sdvideo)
    LinearLayout ll_loading_sdvideo; //loading layout
    @BindView(R.id.rl_lowPower_countdown)
    RelativeLayout rl_lowPower_countdown; //低功耗倒计时
    @BindView(R.id.sb_progress)
    SeekBar sb_progress;
    @BindView(R.id.imgbtn_audio)
    ImageButton imgbtn_audio;
    @BindView(R.id.imgbtn_pause)
    ImageButton imgbtn_pause;
    @BindView(R.id.ly_video_control_seekbar)
    View ly_video_control_seekbar;
    @BindView(R.id.lv_sdvideo)
    ListView lv_sdvideo;
    @BindView(R.id.tv_no_sdcard)
    TextView tv_no_sdcard;
    @BindView(R.id.vp_calendar)
    ViewPager vp_calendar;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ly_calendar_view_live)
    View ly_calendar_view_live;
    @BindView(R.id.iv_NextMonth)
    ImageView iv_NextMonth;
    @BindView(R.id.iv_PreMonth)
    ImageView iv_PreMonth;
    @BindView(R.id.ly_scrollview)
    ScrollView ly_scrollview;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ll_sdcard_search)
    LinearLayout ll_sdcard_search;
    @BindView(R.id.navigate_bar)
    View navigate_bar;
    @BindView(R.id.ly_down_view)
    View ly_down_view;
    @BindView(R.id.ll_sdcard_fullscreen_control)
    LinearLayout ll_sdcard_fullscreen_control;
    @BindView(R.id.iv_loading_sdfile)
    ImageView iv_loading_sdfile;
    @BindView(R.id.fl_sdcard_video_view)
    FrameLayout fl_sdcard_video_view;
    @BindView(R.id.sd_video_frame)
    SDVideoFrame sd_video_frame;
    @BindView(R.id.ly_cloud_service)
    View ly_cloud_service;
    @BindView(R.id.playback_timeline)
    PlayBackTimeLineView playback_timeline;
    @BindView(R.id.tv_video_scale_rate)
    TextView tv_video_scale_rate;
    /**
     * Day keys built from the device's per-month bit masks in updateChannelMasks or
     * showSelectedChannels, then handed to the calendar pages so they can mark days that have
     * recordings.
     */
    List<String> sdFileNames;
    private PlaybackListAdapter playbackListAdapter;
    protected MessageDialog tipDialog;
    TextView countdownText;
    /**
     * Set when a download is requested and cleared once it ends or is cancelled; while set, a
     * low-power warning opens the sleep dialog and a successful sleep-timer reset restarts the
     * download in resumePlayback.
     */
    private boolean needDownloadResume;
    private com.zendevo.zendevo.entity.CustomDateCalendar calendar;
    private Unbinder unbinder;
    /**
     * Tells CalendarUtil.updatePages which way the pager moved; it is set just before
     * setCurrentItem and put back to NO_SILDE after a date is chosen.
     */
    private SlideDirection slideDirection = SlideDirection.NO_SILDE;
    /**
     * Filled lazily from the adapter in showCalendar or updateChannelMasks, so any code that loops
     * over it must run after one of those.
     */
    private CloudVideoView[] calendarPages;
    private CalendarViewAdapter calendarAdapter;
    /**
     * Height-to-width factor for the video area. With the default 0.5625 and a 1080 px wide screen
     * the box is 607 px high; unsupported cameras switch it to 9/8 in portrait and 9/32 in full
     * screen.
     */
    private double videoRatio = 0.5625;

    public boolean isFullScreen;
    private long timeZone;

    /**
     * Total frames and total milliseconds of the open clip; progressRunnable turns the frame count
     * into a time, and both stay 0 until video info or a start-play result arrives, which keeps
     * the ratio step from dividing by zero.
     */
    private int totalFrames = 0;
    private int totalTimes = 0;
    private int hasAudio = 0;

    private boolean isMuted = false;
    /**
     * The day's records, reversed so index 0 is the last record the device returned; list
     * positions, timeline lookups and prev/next navigation all index into this same list.
     */
    private ArrayList<SDPlaybackParam> playbackParams = new ArrayList<>();
    private boolean isPlaying = false;
    /**
     * Despite its name, true is the state while playback runs: playAt, stopPlayback and the
     * video-info callbacks set it to true together with the pause icon, and the pause button
     * toggles it.
     */
    private boolean isPaused = false;
    /**
     * Seek-bar value when the user lets go; showRecordList divides it by the frame duration to
     * restore the frame counter after a seek.
     */
    private int seekProgress = 0;
    /**
     * While true the progress ticker skips moving the seek bar and timeline, so the thumb is not
     * pulled back under the user's finger; the seek-result callbacks clear it.
     */
    private boolean isSeeking = false;
    /**
     * Index into playbackParams taken from a handler message before a download is started for that
     * entry.
     */
    private int downloadPosition = -1;
    private PlaybackDownloader downloader;
    /**
     * Target file of the current download; built from the camera path plus .mp4 and deleted when a
     * download is cancelled or fails.
     */
    private String downloadPath = "";
    private Dialog downloadDialog;
    private DialogDownloadProgress downloadProgressView;
    private TextView downloadProgressText;
    /**
     * Main-thread handler used only for the repeating progress tick, so removeCallbacks here stops
     * the tick without touching uiHandler messages.
     */
    private Handler handler = new Handler();
    private View playbackNavigateView;
    /**
     * Playback starts only when both are true: setResumed sets the first, showPlaybackInfo the
     * second, and whichever arrives last calls playAt.
     */
    private boolean isResumed = false;
    private boolean isListLoaded = false;
    /**
     * Receives service and download messages and runs the download watchdog; it exists only after
     * onActivityCreated gets a camera.
     */
    private PlaybackHandler uiHandler;
    private CallStateService playbackService;
    private int currentIndex = 0;
    /**
     * currentParam is the entry being played; ivyParam is the same entry cast for the ivy path,
     * whose start time turns playback timestamps into clip offsets.
     */
    private SDPlaybackParam currentParam;
    private IVYSDPlaybackParam ivyParam;
    private SDPlaybackParam downloadParam;
    /**
     * Set by the dialog's cancel button so the error callback deletes the partial file instead of
     * arming the watchdog; reset each time the dialog opens.
     */
    private boolean isDownloadCancelled;
    private boolean isIvyDevice = false;
    /**
     * Repeats every second until removed. On the ivy path the offset is the frame timestamp minus
     * the clip start: pts 105000 ms with sTime 100 s gives 5000 ms. Otherwise it scales the frame
     * ratio: frame 150 of 600 over 60000 ms gives 15000 ms.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (isIvyDevice) {
                long pts = sd_sfv.getPTS();
                // A timestamp of -1 or 0 means no frame has been shown yet, so the bar keeps its
                // last value.
                if (pts != -1 && pts != 0) {
                    int time = (int) (pts - ivyParam.sTime * 1000L);
                    // 当seek时，不更新播放进度
                    if (!isSeeking) {
                        sb_progress.setProgress(time);
                        if (playback_timeline != null) {
                            playback_timeline.updateProgress(time, totalTimes);
                        }
                    }
                }

            } else {
                int currTimes = 0;
                if (totalFrames != 0) {
                    // The float cast makes this a fractional ratio; without it integer division
                    // would give 0 for every frame but the last.
                    double rate = (float) sd_sfv.getCurrFrameCount() / totalFrames;
                    currTimes = (int) (totalTimes * rate);
                    Logger.debug("", "uiUpdateRunnable currTimes=" + currTimes + "  totalFrames=" + totalFrames + "  currFrame=" + sd_sfv.getCurrFrameCount() + " totalTimes=" + totalTimes + " isSeek=" + isSeeking);
                }

                // 当seek时，不更新播放进度
                if (!isSeeking) {
                    sb_progress.setProgress(currTimes);
                    Logger.info("uiUpdateRunnable seek--", currTimes + "currTimes");
                    if (playback_timeline != null) {
                        playback_timeline.updateProgress(currTimes, totalTimes);
                    }
                }
            }
            // Re-posting itself is what keeps the ticker alive; stopPlayback, showErrorMessage and
            // the seek start remove it, and the open and seek-result callbacks post it again.
            handler.postDelayed(this, 1000);
        }
    };
    // 当前界面缩放模式
    private int zoomMode = 0;
    /**
     * Only fed touches when initDoubleTapZoom installs the touch listener, which initViews does
     * for unsupported cameras.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            //全屏的情况下才能放大缩小屏幕
            if (isFullScreen) {
                // A double tap on the left half picks mode 1 and on the right half mode 2; the
                // next double tap returns to mode 0. This only happens in full screen.
                if (zoomMode == 0) {
                    //按点击位置选择缩放模式
                    if (e.getX() < sd_sfv.getWidth() / 2) {
                        zoomMode = 1;
                    } else {
                        zoomMode = 2;
                    }
                    // Zoomed modes fill the landscape screen, using the stored screen height as
                    // width and screen width as height.
                    FrameLayout.LayoutParams sfvParams = new FrameLayout.LayoutParams(AppState.screenHeight,
                            AppState.screenWidth);
                    sfvParams.gravity = Gravity.CENTER;
                    sd_sfv.setLayoutParams(sfvParams);
                } else {
                    //恢复默认缩放模式
                    zoomMode = 0;
                    // Mode 0 goes back to full screen width with height set by videoRatio, so with
                    // 9/32 and a 1920 px long side the height is 540 px.
                    FrameLayout.LayoutParams sfvParams = new FrameLayout.LayoutParams(AppState.screenHeight,
                            (int) (AppState.screenHeight * videoRatio));
                    sfvParams.gravity = Gravity.CENTER;
                    sd_sfv.setLayoutParams(sfvParams);
                }
                // The surface view gets the mode after its layout is set, so it draws into the new
                // size.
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
    /**
     * Passed to the open calls so the downloader can tell the first open apart; playAt clears it,
     * and onPause sets it again for ipc-valid devices.
     */
    private boolean firstPlay = true;
    /**
     * Download watchdog: it rechecks every 3 s and, once no progress message has updated
     * lastActivityTime for more than 30 s, sends the message that PlaybackHandler routes to
     * onPlaybackStarted, which ends the download and shows the failure toast.
     */
    private Runnable hideControlRunnable = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - lastActivityTime > 30 * 1000) {
                uiHandler.sendEmptyMessage(10000);
            } else {
                uiHandler.postDelayed(hideControlRunnable, 3000);
            }
        }
    };
    /**
     * Stamped when the watchdog starts and on each download progress message.
     */
    private long lastActivityTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds every field above to this inflated view, so bound views can be used
        // only after this point and become invalid after unbind in onDestroy.
        View playbackView = inflater.inflate(R.layout.sd_playback_timeline, container, false);
        unbinder = ButterKnife.bind(this, playbackView);
        tipDialog = new MessageDialog(getActivity());
        // The navigation bar belongs to the host activity, not this layout; full screen hides it
        // and error dialogs anchor to it.
        playbackNavigateView = getActivity().findViewById(R.id.ly_navigate_playback);
        navigate_bar.setVisibility(View.GONE);
        return playbackView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a current camera the fragment stops here, so downloader, uiHandler and the views
        // set up in initViews stay unset; later callbacks that use them expect this to have
        // succeeded.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        if (camera == null) {
            Log.e(TAG, "camera is null.");
            return;
        }
        // Picks the playback path for this whole screen: timestamp-based ranges for native
        // devices, file-name and frame-count playback otherwise.
        isIvyDevice = CommonUtils.isNativeUid(camera);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        downloader = new PlaybackDownloader();
        // Attaching the fragment makes it the target of the downloader's PlaybackView callbacks,
        // so this must happen before any request is sent.
        downloader.attachView(this);
        initViews();
        // The UI handler and service are created after the views and before the device-info
        // request, because replies can arrive as messages or callbacks that touch both.
        uiHandler = new PlaybackHandler(this);
        playbackService = new CallStateService();
        refreshDeviceInfo();
    }

    /**
     * Builds the static parts of the screen: video box size, today's date, three calendar pages,
     * the record list, the timeline listener and the tap and zoom listener on the video frame.
     */
    private void initViews() {
        TextView title_name_tv = (TextView) getActivity().findViewById(R.id.navigate_title);
        title_name_tv.setText(R.string.sd_playback_setting);

        btn_navigate_right.setVisibility(View.VISIBLE);
        // Unsupported cameras get a taller box, software decoding and double-tap zoom instead of
        // the stretch button.
        if (CommonUtils.isUnsupportedCamera(camera)) {
            videoRatio = 9.0f / 8.0f;
            sd_sfv.setForceSoftDecode(true);
            initDoubleTapZoom();
        }
        // Video box sits under the navigation bar at full screen width; its height is width times
        // videoRatio, for example 1080 px times 9/8 gives 1215 px.
        RelativeLayout.LayoutParams fl_sdcard_video_view_layout = new RelativeLayout.LayoutParams(AppState.screenWidth,
                (int) (AppState.screenWidth * videoRatio));
        fl_sdcard_video_view_layout.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
        fl_sdcard_video_view.setLayoutParams(fl_sdcard_video_view_layout);
        // Binds the surface view to the camera's connection handle so it decodes that device's
        // stream.
        sd_sfv.playHandle = camera.getHandlerNO();
        calendar = new com.zendevo.zendevo.entity.CustomDateCalendar();
        ly_calendar_view_live.setVisibility(View.GONE);
        // The new calendar starts at today, and selectedDate points at that same object until a
        // date is picked.
        selectedDate = calendar;
        tv_date.setText(CalendarUtil.formatDate(calendar));
        //初始化3个 CloudVideoView 用于循环滚动
        CloudVideoView[] arrayPages = new CloudVideoView[3];
        // Three views are enough for a paging calendar because the adapter reuses them as the
        // previous, current and next month.
        for (int i = 0; i < 3; i++) {
            arrayPages[i] = new CloudVideoView(getContext(), this);
            arrayPages[i].setData(selectedDate, sdFileNames);
        }

        calendarAdapter = new CalendarViewAdapter(arrayPages);
        initCalendarPager();

        //SD卡录像adapter
        playbackListAdapter = new PlaybackListAdapter(getActivity(), lv_sdvideo);
        // The download button in a list row calls straight into startDownload with that row's
        // entry.
        playbackListAdapter.setDownloadListener(new PlaybackListAdapter.PlaybackDownloadListener() {
            @Override
            public void onStartDownload(SDPlaybackParam param) {
                startDownload(param);
            }
        });

        // On the native path the download button is shown only when the camera uid passes
        // isIpcUidValid; other devices always show it.
        if (isIvyDevice) {
            playbackListAdapter.setShowDownload(CommonUtils.isIpcUidValid(camera));
        } else {
            playbackListAdapter.setShowDownload(true);
        }
        lv_sdvideo.setAdapter(playbackListAdapter);
        if (isMuted) {
            imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_mute);
        } else {
            imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_open);
        }

        //滑动条
        sb_progress.setOnSeekBarChangeListener(this);

        //时间轴属性设置
        playback_timeline.initView();
        //添加时间轴滑动监听
        playback_timeline.setTimeLineListener(new TimeLineListener() {
            // When the timeline stops scrolling, the date is read back from the date label, the
            // entry covering that timestamp is looked up, and its list index is selected and
            // played; a gap with no recording does nothing.
            @Override
            public void onTimeScrollEnd(long timestamp) {
                Log.d(TAG, "onTimeScrollEnd:  " + timestamp);
                calendar = CalendarUtil.parseDate(tv_date);
                SDPlaybackParam sdPlaybackParam = playback_timeline.findParamAt(timestamp, calendar);
                if (playbackListAdapter == null || sdPlaybackParam == null) {
                    return;
                }
                int param = playbackListAdapter.indexOf(sdPlaybackParam);
                playbackListAdapter.setSelectedPosition(param);
                playAt(param);

            }

            @Override
            public void onTimeScrollMove(long timestamp) {
                Log.d(TAG, "onTimeScrollMove:  " + timestamp);
            }

            @Override
            public void onTimeScrollStart() {
                Log.d(TAG, "onTimeScrollStart");
            }

            // Maps each alarm type code the timeline reports to a color pair, taking the light or
            // dark color by themeStyle; unlisted codes take the other color.
            @Override
            public void onAlarmTypeChanged(int alarmType) {

                switch (alarmType) {
                    case 8:
                        //声音
                        playback_timeline.setCloudVideoColor(AppState.appConfig.themeStyle == 0 ? R.color.light_time_line_bg_sound : R.color.dark_time_line_bg_sound);
                        break;
                    case 4:
                        //移动侦测
                        playback_timeline.setCloudVideoColor(AppState.appConfig.themeStyle == 0 ? R.color.light_time_line_bg_motion : R.color.dark_time_line_bg_motion);
                        break;
                    case 128:
                        //人形检测
                        playback_timeline.setCloudVideoColor(AppState.appConfig.themeStyle == 0 ? R.color.light_time_line_bg_human : R.color.dark_time_line_bg_human);
                        break;
                    case 1024:
                        //门铃
                        playback_timeline.setCloudVideoColor(AppState.appConfig.themeStyle == 0 ? R.color.light_time_line_bg_doorbell : R.color.dark_time_line_bg_doorbell);
                        break;
                    case 4096:
                        //有人离开
                        playback_timeline.setCloudVideoColor(AppState.appConfig.themeStyle == 0 ? R.color.light_time_line_bg_doorbellleave : R.color.dark_time_line_bg_doorbellleave);
                        break;
                    case 32768:
                        playback_timeline.setCloudVideoColor(AppState.appConfig.themeStyle == 0 ? R.color.light_time_line_bg_human : R.color.dark_time_line_bg_human);
                        break;
                    case 32:
                        //温度告警
                        playback_timeline.setCloudVideoColor(AppState.appConfig.themeStyle == 0 ? R.color.light_time_line_bg_temperature : R.color.dark_time_line_bg_temperature);
                        break;
                    case 64:
                        //湿度告警
                        playback_timeline.setCloudVideoColor(AppState.appConfig.themeStyle == 0 ? R.color.light_time_line_bg_humidity : R.color.dark_time_line_bg_humidity);
                        break;
                    case 16:
                        //IO告警
                        playback_timeline.setCloudVideoColor(AppState.appConfig.themeStyle == 0 ? R.color.light_time_line_bg_io : R.color.dark_time_line_bg_io);
                        break;
                    case 8192:
                        //人脸识别
                        playback_timeline.setCloudVideoColor(AppState.appConfig.themeStyle == 0 ? R.color.light_time_line_bg_face : R.color.dark_time_line_bg_face);
                        break;
                    // These three codes share the plain recording color.
                    case 1:
                    case 2:
                    case 256:
                        playback_timeline.setCloudVideoColor(AppState.appConfig.themeStyle == 0 ? R.color.light_timeline_have_cloud : R.color.dark_timeline_have_cloud);
                        break;
                    default:
                        //其它 默认全跟随主题
                        playback_timeline.setCloudVideoColor(AppState.appConfig.themeStyle == 0 ? R.color.light_time_line_bg_other : R.color.dark_time_line_bg_other);
                        break;
                }
            }
        });

        // The video frame reports zoom changes and taps; a reset hides the scale label, and a
        // change shows it as x followed by the rate.
        sd_video_frame.setExtendListener(new SDVideoFrame.ExtendListener() {
            @Override
            public void onScaleReset() {
                if (tv_video_scale_rate != null)
                    tv_video_scale_rate.setVisibility(View.GONE);
            }

            @Override
            public void onScaleChanged(String rate) {
                if (tv_video_scale_rate != null) {
                    tv_video_scale_rate.setVisibility(View.VISIBLE);
                    tv_video_scale_rate.setText("x" + rate);
                }
            }

            // Taps are ignored until onPlayStart or a start-play result sets isPlaying. Each tap
            // flips the seek bar, and in full screen also the back button and full-screen
            // controls, so they stay in step.
            @Override
            public void onSingleTap() {
                if (!isPlaying) {
                    return;
                }
                ly_video_control_seekbar.setVisibility(ly_video_control_seekbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                if (isFullScreen) {
                    iv_back_fullscreen.setVisibility(iv_back_fullscreen.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    ll_sdcard_fullscreen_control.setVisibility(ll_sdcard_fullscreen_control.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * 双击切换模式
     */

    private void initDoubleTapZoom() {
        // Hands every touch on the surface to the gesture detector, which only reacts to double
        // taps in full screen.
        sd_sfv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 将该touch事件交给gestureDetector处理。
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }

    /**
     * Re-reads the date from the label before opening, so the calendar pages always highlight what
     * the list is showing, then scrolls the day list to that day.
     */
    private void showCalendar() {
        tv_date.setSelected(true);
        CalendarUtil.showCalendarView(ly_calendar_view_live, getActivity());
        // Taken from the adapter on first use; updateChannelMasks may have filled it already.
        if (calendarPages == null) {
            calendarPages = (CloudVideoView[]) calendarAdapter.getAllItems();
        }
        com.zendevo.zendevo.entity.CustomDateCalendar dateCalendar = CalendarUtil.parseDate(tv_date);
        selectedDate = dateCalendar;
        CloudVideoView.selectedCalendar = dateCalendar;
        for (int i = 0; i < 3; i++) {
            if (calendarPages[i] != null) {
                calendarPages[i].setData(selectedDate, sdFileNames);
            }
        }
        //滚到当前日期的位置
        CalendarUtil.scrollToDay(ly_scrollview, dateCalendar.day);
    }

    /**
     * Only changes the label state and hides the panel; the selected date is left as it is.
     */
    private void hideCalendar() {
        tv_date.setSelected(false);
        CalendarUtil.hideCalendarView(ly_calendar_view_live, getActivity());
    }

    /**
     * 删除文件
     *
     * @param path
     */
    private void deleteFile(String path) {
        // Empty paths are skipped and a missing file is ignored, so cancel and failure paths can
        // call this with no download made.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * A zero timestamp means the date label could not be parsed, so the search is skipped and the
     * file spinner is hidden.
     */
    private void loadDayRecords() {
        int timestamp = getSelectedDayTimestamp();
        if (camera != null && timestamp != 0) {
            tv_no_sdcard.setVisibility(View.GONE);
            downloader.searchRecords(camera, timestamp);
        } else {
            hideLoading(iv_loading_sdfile);
        }
    }

    /**
     * Turns the date label into a day timestamp via an eight-character year-month-day string;
     * anything of another length or empty gives 0, which callers treat as no valid day.
     */
    private int getSelectedDayTimestamp() {
        String date = CalendarUtil.formatDateString(tv_date.getText().toString());
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        if (date.length() != 8) {
            return 0;
        }
        int year = Integer.parseInt(date.substring(0, 4));
        // Subtracting one gives a zero-based month, so month text 03 becomes 2 before it reaches
        // DateUtils.getTimestamp.
        int month = Integer.parseInt(date.substring(4, 6)) - 1;
        int day = Integer.parseInt(date.substring(6));
        return (int) DateUtils.getTimestamp(year, month, day);
    }

    @Override
    @OnClick({R.id.bt_play_continue, R.id.bt_play_exit, R.id.imgbtn_pause, R.id.imgbtn_audio, R.id.btn_navigate_right, R.id.ib_sd_card_full_screen
            , R.id.sd_video_frame, R.id.iv_back_fullscreen, R.id.ib_screen_stretch, R.id.ib_sdcard_download_fullscreen
            , R.id.ib_fullscreen_previous, R.id.ib_fullscreen_next, R.id.ib_sdcard_sound_fullscreen, R.id.tv_date, R.id.ly_cloud_service
            , R.id.iv_PreMonth, R.id.iv_NextMonth, R.id.iv_search, R.id.ly_close_calendar})
    public void onClick(View v) {
        // One handler for every bound button; ButterKnife's OnClick binding routes the listed ids
        // here.
        switch (v.getId()) {
            // Continue in the low-power panel asks the device to reset its sleep timer, stops the
            // current countdown while keeping the session, and starts a new countdown.
            case R.id.bt_play_continue:
                downloader.resetSleepTimer(camera, true);
                CountDownManager.getInstance().stopWithContinue(true);
                registerLowPowerCallback();
                break;
            case R.id.bt_play_exit:
                CountDownManager.getInstance().stopWithContinue(false);
                break;
            // Request code 1 is matched in onActivityResult, where result code 2 triggers a
            // device-info refresh.
            case R.id.btn_navigate_right:
                // 本地录像设置
                Intent settingsIntent = new Intent(getActivity(), SDCardSettingsActivity.class);
                startActivityForResult(settingsIntent, 1);
                break;
            // Next and previous reuse the list click path with the neighbouring index; playAt
            // disables these buttons at either end of the list, which keeps the index in range.
            case R.id.ib_fullscreen_next:
                onItemClick(null, null, playbackListAdapter.getSelectedPosition() + 1, 0);
                break;
            case R.id.ib_fullscreen_previous:
                onItemClick(null, null, playbackListAdapter.getSelectedPosition() - 1, 0);
                break;
            // Flips the stretch state and relays out at once; updateVideoLayout only changes sizes
            // in full screen.
            case R.id.ib_screen_stretch:
                ib_screen_stretch.setSelected(!ib_screen_stretch.isSelected());
                updateVideoLayout(isFullScreen);
                break;
            // Switches layout first and then asks for the matching orientation; the resulting
            // configuration change calls switchFullScreen again with the same value.
            case R.id.ib_sd_card_full_screen:
            case R.id.iv_back_fullscreen:
                switchFullScreen(!isFullScreen);
                if (!isFullScreen) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            // Uses the list's selected index directly on playbackParams, which works because the
            // adapter was given that same list.
            case R.id.ib_sdcard_download_fullscreen:
                // 下载
                if (playbackListAdapter == null) {
                    return;
                }
                int position = playbackListAdapter.getSelectedPosition();
                if (-1 == position) {
                    return;
                }
                SDPlaybackParam playbackParam = playbackParams.get(position);
                if (playbackParam != null) {
                    playbackListAdapter.download(playbackParam);
                }
                break;
            // Mute can only be toggled while playing; the flag is copied to
            // AudioPreferences.muted, and both the small and full-screen icons are updated
            // together.
            case R.id.ib_sdcard_sound_fullscreen:
            case R.id.imgbtn_audio:
                //声音
                if (isPlaying) {
                    isMuted = !isMuted;
                    AudioPreferences.muted = isMuted;
                    if (isMuted) {
                        imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_mute);
                        ib_sdcard_sound_fullscreen.setBackgroundResource(R.drawable.a_sel_cloud_video_fullscreen_sound_close);
                    } else {
                        imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_open);
                        ib_sdcard_sound_fullscreen.setBackgroundResource(R.drawable.a_sel_cloud_video_fullscreen_sound_open);
                    }
                }
                break;
            // Flipping isPaused to true resumes playback and shows the pause icon, and flipping it
            // to false pauses and shows the play icon, matching how the other methods set this
            // flag.
            case R.id.imgbtn_pause:
                if (isPlaying) {
                    isPaused = !isPaused;
                    if (isPaused) {
                        sd_sfv.resumePlayback(isIvyDevice);
                        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
                    } else {
                        sd_sfv.pausePlayback(isIvyDevice);
                        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_paly);
                    }
                }
                break;
            // Both month arrows read the current label date and then move the pager one page,
            // leaving the page swap to onPageSelected with the direction set here.
            case R.id.iv_NextMonth:
                //下个月
                selectedDate = CalendarUtil.parseDate(tv_date);
                slideDirection = SlideDirection.RIGHT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
                break;
            case R.id.iv_PreMonth:
                //上个月
                selectedDate = CalendarUtil.parseDate(tv_date);
                slideDirection = SlideDirection.LEFT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
                break;
            // Refreshes the day list and then fully closes the device playback, since the old
            // record list is cleared.
            case R.id.iv_search:
                refreshSdList();
                stopPlayback(false);
                break;
            case R.id.ly_close_calendar:
                hideCalendar();
                break;
            // A camera already using a cloud service, or one whose only service is the free tier,
            // opens the smart-service web page; any other camera opens the product page in a new
            // task.
            case R.id.ly_cloud_service:
                if (camera.getUsingCloudService() != null) {
                    String smartServiceUrl = CommonUtils.getSmartServiceUrl(camera);
                    Intent cloudH5Intent = new Intent();
                    cloudH5Intent.setClass(getActivity(), ThirdWebActivity.class);
                    cloudH5Intent.putExtra("redirectUrl", smartServiceUrl);
                    cloudH5Intent.putExtra("DataReport_skip", "NewH5_Home_DevPopup_Free");
                    startActivity(cloudH5Intent);
                } else {
                    if (camera.getCurrentCloudServcerList() != null && camera.getCurrentCloudServcerList().size() == 1 && ((CurrentCloudServcer) camera.getCurrentCloudServcerList().get(0)).getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                        String smartServiceUrl = CommonUtils.getSmartServiceUrl(camera);
                        Intent cloudH5Intent = new Intent();
                        cloudH5Intent.putExtra("DataReport_skip", "NewH5_HomeDevPopup_Cloud");
                        cloudH5Intent.setClass(getActivity(), ThirdWebActivity.class);
                        cloudH5Intent.putExtra("redirectUrl", smartServiceUrl);
                        startActivity(cloudH5Intent);
                    } else {
                        Intent intent = new Intent(getActivity(), CloudServiceProductH5Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }

                // Stores the camera as current so the opened screens can read it.
                ZendevoApplication.getInstance().putAttribute(Constants.CURRENT_CAMERA, camera);
                break;
            // Same toggle as the frame's single-tap callback, for clicks on the frame itself.
            case R.id.sd_video_frame:
                if (isPlaying) {
                    ly_video_control_seekbar.setVisibility(ly_video_control_seekbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    if (isFullScreen) {
                        iv_back_fullscreen.setVisibility(iv_back_fullscreen.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        ll_sdcard_fullscreen_control.setVisibility(ll_sdcard_fullscreen_control.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_date:
                //展开日历
                if (ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                    hideCalendar();
                } else {
                    showCalendar();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Shows or hides controls, sets the window full-screen flag, and resizes the video;
     * isFullScreen changes only at the end, so code in here still sees the old value.
     */
    private void switchFullScreen(boolean fullScreen) {
        Window window = getActivity().getWindow();
        if (fullScreen) {
            CommonUtils.setFullScreenCutout(getActivity());
            ll_sdcard_search.setVisibility(View.GONE);
            ly_down_view.setVisibility(View.GONE);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playbackNavigateView.setVisibility(View.GONE);

            ib_fullscreen_previous.setVisibility(View.VISIBLE);
            ib_fullscreen_next.setVisibility(View.VISIBLE);
            imgbtn_audio.setVisibility(View.GONE);
            ib_sd_card_full_screen.setVisibility(View.GONE);
            iv_back_fullscreen.setVisibility(View.VISIBLE);
            ll_sdcard_fullscreen_control.setVisibility(View.VISIBLE);
            // Unsupported cameras get no stretch button in full screen; they use double-tap zoom
            // instead and start from mode 0 with the wide 9/32 ratio.
            ib_screen_stretch.setVisibility(CommonUtils.isUnsupportedCamera(camera) ? View.GONE : View.VISIBLE);
            if (CommonUtils.isUnsupportedCamera(camera)) {
                videoRatio = 9.0f / 32.0f;
                sd_sfv.setMode(0);
            }
            updateVideoLayout(true);

        } else {
            //非全屏
            if (CommonUtils.isUnsupportedCamera(camera)) {
                videoRatio = 9.0f / 8.0f;
                sd_sfv.setMode(99);
            }
            CommonUtils.clearFullScreenCutout(getActivity());
            ll_sdcard_search.setVisibility(View.VISIBLE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ly_down_view.setVisibility(View.VISIBLE);
            playbackNavigateView.setVisibility(View.VISIBLE);
            ib_fullscreen_previous.setVisibility(View.GONE);
            ib_fullscreen_next.setVisibility(View.GONE);
            imgbtn_audio.setVisibility(View.VISIBLE);
            ib_sd_card_full_screen.setVisibility(View.VISIBLE);
            iv_back_fullscreen.setVisibility(View.GONE);
            ll_sdcard_fullscreen_control.setVisibility(View.GONE);
            ib_screen_stretch.setVisibility(View.GONE);
            //设置视频窗口的宽高 & 设置背景的宽高
            RelativeLayout.LayoutParams fl_sdcard_video_view_layout = new RelativeLayout.LayoutParams(AppState.screenWidth,
                    (int) (AppState.screenWidth * videoRatio));
            fl_sdcard_video_view_layout.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
            fl_sdcard_video_view.setLayoutParams(fl_sdcard_video_view_layout);

            FrameLayout.LayoutParams sfvParams = new FrameLayout.LayoutParams(AppState.screenWidth,
                    (int) (AppState.screenWidth * videoRatio));
            sfvParams.gravity = Gravity.CENTER;
            sd_sfv.setLayoutParams(sfvParams);

        }
        // The inverse of the target state is passed on, so the helper's true branch runs when
        // leaving full screen.
        updateBackButtonLayout(!fullScreen);
        isFullScreen = fullScreen;
    }

    /**
     * Only acts in full screen. Stretch makes the surface fill the landscape screen; otherwise the
     * surface keeps the video shape, centred with black bars.
     */
    private void updateVideoLayout(boolean isFullScreen) {
        if (isFullScreen) {
            if (ib_screen_stretch.isSelected()) {
                sd_video_frame.setIs_screen_stretch(true);
                RelativeLayout.LayoutParams fl_sdcard_video_view_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                fl_sdcard_video_view.setLayoutParams(fl_sdcard_video_view_layout);
                FrameLayout.LayoutParams sfvParams = new FrameLayout.LayoutParams(AppState.screenHeight,
                        AppState.screenWidth);
                sfvParams.gravity = Gravity.CENTER;
                sd_sfv.setLayoutParams(sfvParams);
            } else {
                sd_video_frame.setIs_screen_stretch(false);
                RelativeLayout.LayoutParams fl_sdcard_video_view_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                fl_sdcard_video_view.setLayoutParams(fl_sdcard_video_view_layout);
                if (CommonUtils.isUnsupportedCamera(camera)) {
                    FrameLayout.LayoutParams sfvParams = new FrameLayout.LayoutParams(AppState.screenHeight,
                            (int) (AppState.screenHeight * videoRatio));
                    sfvParams.gravity = Gravity.CENTER;
                    sd_sfv.setLayoutParams(sfvParams);
                } else {
                    // Height is the stored screen width and width is that divided by videoRatio,
                    // so 1080 px with 0.5625 gives 1920 px.
                    FrameLayout.LayoutParams sfvParams = new FrameLayout.LayoutParams((int) (AppState.screenWidth / videoRatio),
                            AppState.screenWidth);
                    sfvParams.gravity = Gravity.CENTER;
                    sd_sfv.setLayoutParams(sfvParams);
                }
            }
        }
    }

    /**
     * Only notch screens are handled; the cutout mode is set or cleared and the 33 dp back button
     * gets margins that keep it clear of the notch.
     */
    private void updateBackButtonLayout(boolean isFullScreen) {
        if (CommonUtils.detectNotchScreen(getActivity())) {
            if (isFullScreen) {
                CommonUtils.clearFullScreenCutout(getActivity());
                FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(33, getActivity()),
                        DensityUtils.dp2px(33, getActivity()));
                btnParams.leftMargin = DensityUtils.dp2px(15, getActivity());
                btnParams.topMargin = DensityUtils.dp2px(10, getActivity());
                iv_back_fullscreen.setLayoutParams(btnParams);
            } else {
                CommonUtils.setFullScreenCutout(getActivity());
                FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(33, getActivity()),
                        DensityUtils.dp2px(33, getActivity()));
                // Half the cutout inset, converted from dp, pushes the button past the notch.
                btnParams.leftMargin = DensityUtils.dp2px(AppState.cutoutTopInset / 2, getActivity());
                btnParams.topMargin = DensityUtils.dp2px(20, getActivity());
                iv_back_fullscreen.setLayoutParams(btnParams);
            }
        }
    }

    /**
     * 初始化CalendarViewPager
     */
    private void initCalendarPager() {
        //ViewPage加载显示日历
        vp_calendar.setAdapter(calendarAdapter);
        //起始位置
        vp_calendar.setCurrentItem(498);
        //监听ViewPage滚动切换
        vp_calendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The pager starts at page 498 in initCalendarPager so there are pages on both sides;
            // each page change makes CalendarUtil.updatePages refill the three reused views for
            // the new month in slideDirection.
            @Override
            public void onPageSelected(int position) {
                Logger.debug(TAG, "onPageSelected.position-->" + position);
                // calendarPages may still be null here if the pager moves before showCalendar or
                // updateChannelMasks has filled it.
                CalendarUtil.updatePages(position, calendarPages, slideDirection, calendarAdapter);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //注册低功耗倒计时监听
    private void registerLowPowerCallback() {
        // Starts the device sleep countdown; every callback posts its view work through
        // BaseActivityListener's handler so it runs there rather than on the countdown's thread.
        CountDownManager.getInstance().startCountDown(new CountDownListener() {
            @Override
            public void onWarning() {
                BaseActivityListener.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A pending download makes the warning open the sleep dialog as well as
                        // the countdown panel.
                        if (needDownloadResume) {
                            showSleepDialog();
                        }
                        rl_lowPower_countdown.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onTick(long totalSeconds, long remainingSeconds) {
            }

            @Override
            public void onRemainingSeconds(final long remainingSeconds) {
                // A zero delay still queues the update behind pending messages; the dialog's
                // counter is updated too when the sleep dialog has set it.
                BaseActivityListener.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_time_countdown.setText(String.valueOf(remainingSeconds));
                        if (countdownText != null) {
                            countdownText.setText(String.valueOf(remainingSeconds));
                        }
                    }
                }, 0);
            }

            @Override
            public void onStopped(final boolean continueDownload) {
                BaseActivityListener.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        rl_lowPower_countdown.setVisibility(View.GONE);
                        Logger.debug(TAG, "countDownEnd isContinue=" + continueDownload);
                        if (!continueDownload) {
                            if (isFullScreen)
                                getActivity().finish();
                            else
                                exitFullScreen();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reuses one dialog until it is cleared to null, resets the cancel flag and both progress
     * views to 0, and blocks dismissal by back key and outside touch.
     */
    private void showDownloadDialog() {
        if (downloadDialog == null) {
            downloadDialog = new Dialog(getActivity(), R.style.myDialog);
            downloadDialog.setContentView(R.layout.dialog_download_progress_view);
        }
        isDownloadCancelled = false;
        downloadDialog.show();
        // Reapplies the full-screen cutout mode 50 ms after the dialog shows, only while in full
        // screen.
        AppState.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFullScreen) {
                    CommonUtils.setFullScreenCutout(getActivity());
                }
            }
        }, 50);
        TextView cancelText = (TextView) downloadDialog.findViewById(R.id.tv_cancel_download);
        downloadProgressText = (TextView) downloadDialog.findViewById(R.id.tv_download_progress);
        downloadProgressView = (DialogDownloadProgress) downloadDialog.findViewById(R.id.iv_download);
        downloadProgressText.setText("0 %");
        downloadProgressView.setProgress(0);
        // The shared key listener swallows the first back press, so the dialog can only be closed
        // by its own button or by the download finishing.
        downloadDialog.setOnKeyListener(keyListener);
        downloadDialog.setCancelable(false);
        // Cancel marks the download as cancelled, deletes the partial file, stops the device
        // download on the matching path, stops the watchdog and resets the row.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDownloadCancelled = true;
                needDownloadResume = false;
                downloadDialog.dismiss();
                if (isFullScreen) {
                    CommonUtils.setFullScreenCutout(getActivity());
                }
                if (downloadParam == null) {
                    return;
                }
                // The file is removed before the device download is stopped, so both paths clean
                // up even if the stop call fails.
                deleteFile(downloadPath);
                downloadParam.isDownloading = false;
                downloadParam.progress = 0;
                if (isIvyDevice) {
                    downloader.stopDownloadIvy(camera);
                } else {
                    downloader.stopDownload(camera);
                }
                playbackListAdapter.setDownloading(false);
                uiHandler.removeCallbacks(hideControlRunnable);
                playbackListAdapter.notifyDataSetChanged();
                if (downloadDialog != null) {
                    if (downloadProgressText != null)
                        downloadProgressText.setText("0 %");
                    if (downloadProgressView != null)
                        downloadProgressView.setProgress(0);
                    // Nulling the dialog makes the next showDownloadDialog build a fresh one.
                    downloadDialog = null;
                }
            }
        });
    }

    /**
     * Records the entry and the resume flag first, so a low-power reset can restart this same
     * download later through resumePlayback.
     */
    private void startDownload(SDPlaybackParam playbackParam) {
        if (camera == null) {
            return;
        }
        needDownloadResume = true;
        downloadParam = playbackParam;
        // While the sleep countdown is showing, the download waits behind the sleep dialog instead
        // of starting.
        if (rl_lowPower_countdown != null && rl_lowPower_countdown.getVisibility() == View.VISIBLE) {
            showSleepDialog();
        } else {
            showDownloadDialog();
            // Every download goes to the same camera-based path with .mp4 added, so a new download
            // replaces the previous file.
            downloadPath = CommonUtils.getCameraPath(camera) + ".mp4";
            // Playback is stopped before downloading. Ipc-valid cameras fully close playback;
            // others keep the controller and skip the device close, then any running download is
            // stopped.
            if (CommonUtils.isIpcUidValid(camera)) {
                stopPlayback(false);
                downloader.stopDownloadIvy(camera);
            } else {
                stopPlayback(true);
                downloader.stopDownload(camera);
            }
            // Ipc-valid cameras download by channel and a start and end time taken from the entry,
            // cast to int; others download by the record's file name.
            if (CommonUtils.isIpcUidValid(camera)) {
                DownloadRecord record = new DownloadRecord();
                IVYSDPlaybackParam param = (IVYSDPlaybackParam) playbackParam;
                record.channel = param.channel;
                record.startTime = (int) param.sTime;
                record.endTime = (int) param.eTime;
                record.recordType = param.recordType;
                downloader.downloadRecordIvy(camera, record, downloadPath);
            } else {
                downloader.downloadRecord(camera, playbackParam.playbackRecordInfo.fileName,
                        downloadPath);
            }
        }
    }

    /**
     * Builds a fresh confirm dialog each time and points countdownText at its counter, so
     * onRemainingSeconds also updates it while it is open.
     */
    private void showSleepDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_device_sleep_dialog);
        dialog.show();
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_quit);
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_continue);
        TextView tip = (TextView) dialog.findViewById(R.id.tv_device_sleep_tip);
        // This field keeps the last dialog's view; the remaining-seconds callback checks it for
        // null before writing.
        countdownText = (TextView) dialog.findViewById(R.id.tv_time_countdown_display);
        confirm.setText(R.string.bt_camera_play_continue);
        cancel.setText(R.string.bt_camera_play_exit);
        tip.setText(R.string.camera_enter_sleep_tip);
        dialog.setOnKeyListener(keyListener);
        dialog.setCancelable(false);
        // Continue does what the low-power panel button does: reset the device sleep timer and
        // restart the countdown.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                downloader.resetSleepTimer(camera, true);
                CountDownManager.getInstance().stopWithContinue(true);
                registerLowPowerCallback();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isFullScreen)
                    getActivity().finish();
                else
                    exitFullScreen();

            }
        });
    }

    /**
     * Returns true only for a back key press with no repeat, which stops the dialog from being
     * dismissed by back; every other key is left to the default handling.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0)
                return true;
            else
                return false;
        }
    };

    @SuppressLint("NewApi")
    public void showLoading(View v) {
        startLoadingAnimation(v);
    }

    /**
     * Only hides a view that is on screen, and always puts the buffering text back to 0 %, so the
     * next load starts from zero.
     */
    public void hideLoading(View v) {
        if (v != null && v.isShown()) {
            v.setVisibility(View.GONE);
            v.clearAnimation();
        }
        if (tv_loading_progress != null) {
            String cur_loading_message = String.format(getResources().getString(R.string.sd_playback_buffering), "0%");
            tv_loading_progress.setText(cur_loading_message);
        }
    }

    /**
     * Shows the view and gives it a linear rotation so the spinner turns at a steady speed.
     */
    private void startLoadingAnimation(View v) {
        v.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_rotate);
        operatingAnim.setInterpolator(new LinearInterpolator());
        v.startAnimation(operatingAnim);
    }

    /**
     * Stops drawing and the progress tick and resets the controls. With displayController false it
     * also closes the device playback; with true it keeps the seek bar visible in full screen and
     * the device session open.
     */
    private void stopPlayback(boolean displayController) {
        sd_sfv.stopDraw();
        isPlaying = false;
        if (displayController && isFullScreen) {
            ly_video_control_seekbar.setVisibility(View.VISIBLE);
        } else {
            ly_video_control_seekbar.setVisibility(View.GONE);
        }
        sb_progress.setProgress(0);
        hideLoading(iv_loading_sdvideo);
        ll_loading_sdvideo.setVisibility(View.GONE);
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        // Matches the pause icon set just above; see the note on isPaused.
        isPaused = true;
        if (!displayController) {
            if (CommonUtils.isIpcUidValid(camera)) {
                if (camera != null) {
                    downloader.closePlayback(camera);
                }
            } else {
                if (camera != null)
                    downloader.closePlayback(camera);
            }
        }
        // Removing the tick last keeps it from running once more after the reset.
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Selects the row, resets controls, and asks the downloader to open the entry; video starts
     * later in showVideoInfo or openPlaybackStream. No bounds check is done, so callers must pass
     * an index inside playbackParams.
     */
    private void playAt(int position) {
        isPlaying = false;

        if (playbackListAdapter != null) {
            playbackListAdapter.setSelectedPosition(position);
        }
        // Remembered so onResume can reopen the same entry after the fragment comes back.
        currentIndex = position;

        hideLoading(iv_loading_sdvideo);
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        isPaused = true;
        sd_sfv.stopDraw();
        if (camera != null) {
            ll_loading_sdvideo.setVisibility(View.VISIBLE);
            showLoading(iv_loading_sdvideo);
            ly_video_control_seekbar.setVisibility(View.VISIBLE);
            sb_progress.setProgress(0);
            // currentParam is set before the device-specific branch because the timeline update at
            // the end needs it for both paths.
            currentParam = playbackParams.get(position);
            if (isIvyDevice) {
                ivyParam = (IVYSDPlaybackParam) playbackParams.get(position);
                downloader.openPlaybackIvy(
                        camera, (IVYSDPlaybackParam) playbackParams.get(position), firstPlay);
            } else {
                currentParam = playbackParams.get(position);
                downloader.openPlayback(camera,
                        currentParam.playbackRecordInfo.fileName, firstPlay);
            }
            // The surface view's callback reports the end of a clip, buffering progress, and the
            // first frame; position is the index this playAt call was given.
            sd_sfv.setOnPlayFail(new SDVideoSurfaceView.PlayCallback() {
                @Override
                public void onPlayEnd() {
                    handler.removeCallbacks(progressRunnable);
                    sb_progress.setProgress(totalTimes);
                    // At the end of a clip playback moves one entry toward index 0; at index 0 it
                    // stops there, paused, with the play icon.
                    if (position != 0) {
                        playPreviousOnFail(currentParam);
                    } else {
                        isPaused = false;
                        sd_sfv.pausePlayback(isIvyDevice);
                        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_paly);
                    }
                }

                @Override
                public void onProgress(int progress) {
                    if (tv_loading_progress != null) {
                        tv_loading_progress.setVisibility(View.VISIBLE);
                        String cur_loading_message = String.format(getResources().getString(R.string.sd_playback_buffering), progress + "%");
                        tv_loading_progress.setText(cur_loading_message);
                    }
                    if (ll_loading_sdvideo != null && !ll_loading_sdvideo.isShown()) {
                        ll_loading_sdvideo.setVisibility(View.VISIBLE);
                    }
                    if (sd_video_frame != null) {
                        sd_video_frame.setAllow_scale_view(false);
                    }
                    Logger.info("", "---------------progress------------------ " + progress);
                    // Buffering at 99 % or more counts as ready: zoom is allowed again and the
                    // loading overlay is hidden.
                    if (progress >= 99) {
                        if (sd_video_frame != null) {
                            sd_video_frame.setAllow_scale_view(true);
                        }
                        hideLoading(iv_loading_sdvideo);
                        if (ll_loading_sdvideo != null) {
                            ll_loading_sdvideo.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onPlayStart() {
                    Logger.info("", "SD卡回放开始出画面的时间：" + System.currentTimeMillis());
                    // The first frame marks playback as running, which lets taps, mute and pause
                    // take effect.
                    isPlaying = true;
                }
            });

        }
        // Cleared even when camera is null, so only the first playAt after creation or an ipc
        // pause passes true.
        firstPlay = false;
        // Previous is disabled at index 0 and next at the last index; with 5 entries and position
        // 4 both are set so only previous works.
        if (position == 0) {
            ib_fullscreen_previous.setEnabled(false);
            ib_fullscreen_next.setEnabled((playbackParams.size() - 1) != position);
        } else {
            ib_fullscreen_previous.setEnabled(true);
            ib_fullscreen_next.setEnabled(playbackParams.size() - 1 != position);
        }

        // The timeline highlights the clip's range and scrolls to its start; native entries give
        // sTime and eTime, others the record info's start and end times.
        if (currentParam instanceof IVYSDPlaybackParam) {
            playback_timeline.setPlayRange(((IVYSDPlaybackParam) currentParam).sTime, ((IVYSDPlaybackParam) currentParam).eTime);
            playback_timeline.scrollToTime(((IVYSDPlaybackParam) currentParam).sTime);
        } else {
            playback_timeline.setPlayRange(currentParam.playbackRecordInfo.startTime, currentParam.playbackRecordInfo.endTime);
            playback_timeline.scrollToTime(currentParam.playbackRecordInfo.startTime);
        }
    }

    /**
     * Plays the entry one index before the given one, found through the adapter; nothing happens
     * when that index is below 0 or past the list.
     */
    private void playPreviousOnFail(SDPlaybackParam playParam) {
        if (playbackListAdapter == null) {
            return;
        }

        int playbackPos = -1;
        if (playParam != null) {
            playbackPos = playbackListAdapter.indexOf(playParam) - 1;
        }
        if (playbackPos >= 0 && playbackPos < playbackParams.size()) {
            playbackListAdapter.setSelectedPosition(playbackPos);
            playAt(playbackPos);
        }
    }

    /**
     * Does nothing unless already in full screen; otherwise relays out for portrait and asks for
     * portrait orientation.
     */
    public void exitFullScreen() {
        if (isFullScreen) {
            switchFullScreen(false);
            isFullScreen = false;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation drives the layout, so a device turned by hand and the buttons take the same
        // path.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //切成竖屏了
            switchFullScreen(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切成横屏了
            switchFullScreen(true);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Stops both repeating runnables, detaches from the downloader so no callback reaches a dead
     * view, unbinds the views and clears the shared mute flag.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacks(hideControlRunnable);
        }
        if (downloader != null) {
            downloader.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Put back to unmuted so other screens reading AudioPreferences.muted do not inherit this
        // screen's mute.
        AudioPreferences.muted = false;
        super.onDestroy();
    }

    /**
     * Fullscreen prev and next call this with null view arguments, so it must only use the
     * position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        playAt(position);
    }

    /**
     * Closes device playback, pauses the ipc sleep countdown while keeping the session, stops an
     * unfinished download and stops the service thread.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPlayback(false);
        if (CommonUtils.isIpcUidValid(camera)) {
            CountDownManager.getInstance().stopWithContinue(true);
        }
        if (camera != null && downloader != null) {
            if (downloadParam != null && downloadParam.isDownloading) {
                if (CommonUtils.isIpcUidValid(camera)) {
                    downloader.stopDownloadIvy(camera);
                } else {
                    downloader.stopDownload(camera);
                }
            }
        }
        if (playbackService != null) {
            playbackService.stop();
        }
        // The next open after coming back is sent as a first open again.
        if (CommonUtils.isIpcUidValid(camera)) {
            firstPlay = true;
        }
    }

    /**
     * Reopens the last entry when the list is ready, restarts the low-power countdown for
     * ipc-valid cameras, turns off the camera's low-power sleep, and starts a new service thread
     * feeding uiHandler.
     */
    @Override
    public void onResume() {
        Log.e(TAG, "SDPlayBackSetting onResume. 正常进入");
        // The size check keeps playAt from reading an empty list.
        if (isResumed && isListLoaded && playbackParams.size() > 0) {
            playAt(currentIndex);
        }
        // The listener is cleared and the countdown stopped without continuing before a new one is
        // registered, so only one set of callbacks stays active.
        if (CommonUtils.isIpcUidValid(camera)) {
            downloader.resetSleepTimer(camera, false);
            CountDownManager.getInstance().setListener(null);
            CountDownManager.getInstance().stopWithContinue(false);
            registerLowPowerCallback();
        }
        if (camera != null) {
            camera.setLowPowerSleepEnable(false);
        }
        // Each resume starts a new thread on the same service object, which onPause stops.
        if (camera != null && playbackService != null) {
            playbackService.setHandlerNo(camera.getHandlerNO());
            playbackService.setHandler(uiHandler);
            new Thread(playbackService).start();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stops the progress tick and, for the entry being played, hides loading and shows the
     * play-failure message; the surface is cleared only if no frame had appeared yet.
     */
    @Override
    public void showErrorMessage(String fileName) {
        handler.removeCallbacks(progressRunnable);
        // The ipc-valid path reports no file name, so any error while an entry is open counts.
        if (CommonUtils.isIpcUidValid(camera)) {
            if (currentParam != null) {
                hideLoading(iv_loading_sdfile);
                tv_loading_progress.setVisibility(View.GONE);
                ll_loading_sdvideo.setVisibility(View.GONE);
                tipDialog.showMessage(playbackNavigateView, R.string.sd_playback_fail_to_play);
                if (!isPlaying) {
                    sd_sfv.stopDraw();
                }
            }
        } else {
            // Other devices report the failing file name, and errors for any other file are
            // ignored.
            if (currentParam != null && currentParam.playbackRecordInfo.fileName.equals(fileName)) {
                hideLoading(iv_loading_sdfile);
                tv_loading_progress.setVisibility(View.GONE);
                ll_loading_sdvideo.setVisibility(View.GONE);
                tipDialog.showMessage(playbackNavigateView, R.string.sd_playback_fail_to_play);
                if (!isPlaying) {
                    sd_sfv.stopDraw();
                }
            }
        }
    }

    /**
     * Orientation follows the sensor from here on, so full screen by rotation only becomes
     * possible once a clip has answered.
     */
    @Override
    public void showVideoInfo(PlaybackVideoInfo videoInfo, String fileName) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        if (currentParam != null && currentParam.playbackRecordInfo.fileName.equals(fileName)) {

            if (videoInfo != null) {
                totalFrames = videoInfo.totalFrame;
                totalTimes = videoInfo.totalTime;
                Log.e("seek--", "totalFrames:" + totalFrames + "totalTime:" + totalTimes + " hasAudio:" + videoInfo.hasAudio);
                // Frame duration is milliseconds per frame by integer division, so 60000 ms over
                // 1500 frames gives 40; the seek bar measures milliseconds.
                if (totalFrames != 0) {
                    SDVideoSurfaceView.frameDuration = totalTimes / totalFrames;
                    sb_progress.setMax(totalTimes);
                }
                hasAudio = videoInfo.hasAudio;
                // A clip with no audio hides both sound buttons; with audio the small button shows
                // only outside full screen and both icons follow isMuted.
                if (hasAudio == 0) {
                    //视频无音频，隐藏声音
                    imgbtn_audio.setVisibility(View.GONE);
                    ib_sdcard_sound_fullscreen.setVisibility(View.GONE);
                } else if (hasAudio == 1) {
                    if (!isMuted) {
                        if (isFullScreen) {
                            imgbtn_audio.setVisibility(View.GONE);
                        } else {
                            imgbtn_audio.setVisibility(View.VISIBLE);
                        }
                        ib_sdcard_sound_fullscreen.setVisibility(View.VISIBLE);

                        imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_open);
                        ib_sdcard_sound_fullscreen.setBackgroundResource(R.drawable.a_sel_cloud_video_fullscreen_sound_open);
                    } else {
                        if (isFullScreen) {
                            imgbtn_audio.setVisibility(View.GONE);
                        } else {
                            imgbtn_audio.setVisibility(View.VISIBLE);
                        }
                        ib_sdcard_sound_fullscreen.setVisibility(View.VISIBLE);

                        imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_mute);
                        ib_sdcard_sound_fullscreen.setBackgroundResource(R.drawable.a_sel_cloud_video_fullscreen_sound_close);
                    }
                }
            }
            // Playback starts only after the frame total is known, because the progress ratio
            // divides by it.
            sd_sfv.setTotalFrameCount(totalFrames);
            sd_sfv.startPlayback(false);
            handler.removeCallbacks(progressRunnable);
            sb_progress.setProgress(0);
            handler.postDelayed(progressRunnable, 1000);

            AudioPreferences.muted = isMuted;

            // Same running state as playAt sets; see the note on isPaused.
            isPaused = true;
            imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        }
    }

    /**
     * A settings screen that returns code 2 to request 1 means device settings changed, so device
     * info is fetched again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (2 == resultCode) {
                    downloader.getDeviceInfo(camera);
                }
                break;
        }
    }

    /**
     * Asks the downloader for device info; the reply leads to showNoRecord or the channel mask
     * callbacks.
     */
    public void refreshDeviceInfo() {
        if (downloader != null) {
            if (camera != null) {
                downloader.getDeviceInfo(camera);
            }
        }
    }

    /**
     * With sdState 0 the no-card message is shown and cloud service is queried; otherwise the
     * month's record calendar is requested for the selected date.
     */
    @Override
    public void showNoRecord() {
        DevState mDevState = camera.getDeviceState();
        if (mDevState != null) {
            if (mDevState.sdState == 0) {
                hideLoading(iv_loading_sdfile);
                tv_no_sdcard.setText(R.string.sd_playback_nosdcard);
                tv_no_sdcard.setVisibility(View.VISIBLE);
                downloader.queryCloudService(camera);
            } else {
                downloader.getRecordCalendar(camera, selectedDate.getYear(), selectedDate.getMonth());
            }
        }
    }

    /**
     * Lets the host mark this page as shown; if the list is already loaded, the first entry plays.
     */
    public void setResumed(boolean resumed) {
        isResumed = resumed;
        if (isResumed && isListLoaded) {
            if (playbackParams.size() > 0)
                playAt(0);
        }
    }

    /**
     * Clears the list, the shared params and the timeline, locks search and date until results
     * arrive, and starts the day search; nothing is done when the card state is 0.
     */
    public void refreshSdList() {
        if ((camera != null) && (camera.getDeviceState() != null) && (camera.getDeviceState().sdState == 0)) {
            return;
        }
        PlaybackListAdapter adapter = playbackListAdapter;
        if (adapter != null) {
            adapter.clear();
            playbackParams.clear();
            playbackListAdapter.setData(playbackParams);
        }
        if (playback_timeline != null) {
            playback_timeline.setCloudVideoMap(null);
        }
        // The search and date controls are unlocked again by showPlaybackInfo or showLoading,
        // whichever the downloader calls.
        if (iv_search != null) {
            iv_search.setEnabled(false);
            if (tv_date != null) {
                tv_date.setEnabled(false);
            }
            if (ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                hideCalendar();
            }
            // If the date cannot be parsed no search starts, and search and date stay disabled.
            int timestamp = getSelectedDayTimestamp();
            if (camera != null && timestamp != 0) {
                tv_no_sdcard.setVisibility(View.GONE);
                showLoading(iv_loading_sdfile);
                loadDayRecords();
            }
        }
    }

    /**
     * Called with true when the sleep timer reset fails; it leaves the screen in full screen or
     * calls exitFullScreen otherwise.
     */
    @Override
    public void setFullScreen(boolean fullScreen) {
        Logger.debug(TAG, "resetSleepTimerFail");
        if (fullScreen) {
            if (isFullScreen)
                getActivity().finish();
            else
                exitFullScreen();
        }
    }

    /**
     * Called after a successful sleep timer reset; only a pending download on an ipc-valid camera
     * is restarted, after closing playback and reopening the progress dialog.
     */
    @Override
    public void resumePlayback() {
        Logger.debug(TAG, "resetSleepTimerSuccess");
        if (needDownloadResume && downloadParam != null) {
            stopPlayback(false);
            downloadPath = CommonUtils.getCameraPath(camera) + ".mp4";
            showDownloadDialog();
            if (CommonUtils.isIpcUidValid(camera)) {
                downloader.stopDownloadIvy(camera);
                DownloadRecord record = new DownloadRecord();
                IVYSDPlaybackParam param = (IVYSDPlaybackParam) downloadParam;
                record.channel = param.channel;
                record.startTime = (int) param.sTime;
                record.endTime = (int) param.eTime;
                record.recordType = param.recordType;
                Logger.debug(TAG, "resetSleepTimerSuccess downloadRecordIvy record=" + new Gson().toJson(record)
                        + " download_path=" + downloadPath);
                downloader.downloadRecordIvy(camera, record, downloadPath);
            }
        }
    }

    /**
     * After a cancel the leftover file is deleted; otherwise the download watchdog is started and
     * its clock is stamped.
     */
    @Override
    public void onPlaybackError() {
        if ((isDownloadCancelled)) {
            deleteFile(downloadPath);
        } else {
            uiHandler.post(hideControlRunnable);
            lastActivityTime = System.currentTimeMillis();
        }
    }

    /**
     * Called by the watchdog: it deletes the file and, unless the user cancelled, resets the row,
     * closes the dialog and shows the download failure toast.
     */
    @Override
    public void onPlaybackStarted() {
        deleteFile(downloadPath);
        if (!(isDownloadCancelled)) {
            if (downloadParam != null) {
                downloadParam.isDownloading = false;
                downloadParam.progress = 0;
                playbackListAdapter.setDownloading(false);
                uiHandler.removeCallbacks(hideControlRunnable);
                playbackListAdapter.notifyDataSetChanged();
                if (downloadDialog != null) {
                    if (downloadProgressText != null)
                        downloadProgressText.setText("0 %");
                    if (downloadProgressView != null)
                        downloadProgressView.setProgress(0);
                    downloadDialog.dismiss();
                    needDownloadResume = false;
                    downloadDialog = null;
                }
                ToastUtil.show(R.string.download_fail);
            }
        }
    }

    @Override
    public void onPlaybackStopped() {
        isPlaying = false;
    }

    @Override
    public void hideProgress() {
        isPlaying = false;
    }

    /**
     * Seek failure path: seeking ends, loading hides and the progress tick restarts from where the
     * clip is.
     */
    @Override
    public void refreshPlayback() {
        isSeeking = false;
        Logger.debug(TAG, "SeekPBVideo onSeekPlayBackVideoFail");
        ll_loading_sdvideo.setVisibility(View.GONE);
        handler.postDelayed(progressRunnable, 1000);
    }

    /**
     * Called when the device info request fails: the controls are unlocked and the no-file message
     * and a failure toast are shown.
     */
    @Override
    public void showLoading() {
        iv_search.setEnabled(true);
        if (tv_date != null)
            tv_date.setEnabled(true);
        hideLoading(iv_loading_sdfile);
        ToastUtil.show(R.string.failed_get_device_info);
        tv_no_sdcard.setText(R.string.sd_playback_nosdfile);
        tv_no_sdcard.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the day's records; an empty reply only unlocks the controls, while records fill the
     * list and timeline and start playback when the page is shown.
     */
    @Override
    public void showPlaybackInfo(SDPlayBackInfo playbackInfo) {
        hideLoading(iv_loading_sdfile);

        // A null reply still unlocks the date and search controls, otherwise they would stay
        // disabled after refreshSdList.
        if (playbackInfo == null) {
            if (iv_search != null) {
                iv_search.setEnabled(true);
            }
            if (tv_date != null) {
                tv_date.setEnabled(true);
            }
            return;
        }
        timeZone = playbackInfo.timeZone;
        ArrayList<SDPlaybackParam> videoArr = playbackInfo.getVideoArr();

        if (iv_search != null) {
            iv_search.setEnabled(true);
            if (tv_date != null) {
                tv_date.setEnabled(true);
            }
            // New records are appended to the list that refreshSdList emptied.
            if (videoArr.size() > 0) {
                // 添加录像
                playbackParams.addAll(videoArr);
                tv_no_sdcard.setVisibility(View.GONE);
                lv_sdvideo.setVisibility(View.VISIBLE);
                lv_sdvideo.setOnItemClickListener(this);
                if (playback_timeline != null) {
                    playback_timeline.setTimeZone(timeZone);
                    // The timeline map is built from the list in its received order before it is
                    // reversed for the list.
                    HashMap<String, List<SDPlaybackParam>> listHashMap = playback_timeline.buildVideoMap(playbackParams);
                    playback_timeline.setVideoData(listHashMap, playbackParams);
                    //反序集合 将最新的放到集合开头
                    Collections.reverse(playbackParams);
                    SDPlaybackParam first;
                    // For today the entry at index 0 after the reverse is picked first; for other
                    // days the one at the end.
                    if (DateUtilCalendar.isToday(selectedDate)) {
                        first = playbackParams.get(0);
                    } else {
                        first = playbackParams.get(playbackParams.size() - 1);
                    }

                    if (playbackListAdapter == null || first == null)
                        return;
                    isListLoaded = true;
                    playbackListAdapter.setData(playbackParams);
                    // The download button is hidden for native entries, judged by the type of the
                    // first entry.
                    try {
                        if (playbackParams.get(0) instanceof IVYSDPlaybackParam) {
                            ib_sdcard_download_fullscreen.setVisibility(View.GONE);
                        } else {
                            ib_sdcard_download_fullscreen.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The adapter index of the chosen entry is selected; playback waits for
                    // setResumed if the page is not shown yet.
                    int selectPlayPos = playbackListAdapter.indexOf(first);
                    playbackListAdapter.setSelectedPosition(selectPlayPos);
                    if (isResumed && isListLoaded) {
                        playAt(selectPlayPos);
                    }
                }
            } else {
                tv_no_sdcard.setVisibility(View.VISIBLE);
                tv_no_sdcard.setText(R.string.sd_playback_nosdfile);
                lv_sdvideo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shown when the downloader reports a cloud service; clearPlayback hides it again.
     */
    @Override
    public void showCloudServer(CurrentCloudServcer currentCloudServcer) {
        ly_cloud_service.setVisibility(View.VISIBLE);
    }

    /**
     * A date from a neighbouring month moves the pager one page that way before the label updates;
     * the day list is then reloaded and playback closed.
     */
    @Override
    public void onDateSelected(com.zendevo.zendevo.entity.CustomDateCalendar calendar, int dateType) {
        selectedDate = calendar;
        CalendarUtil.formatTwoDigits(calendar.month);
        CalendarUtil.formatTwoDigits(calendar.day);
        // dateType -1 is a day from the previous month and 1 from the next; the pager moves in
        // that direction.
        if (dateType == -1) {
            slideDirection = SlideDirection.LEFT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
            //滚到当前日期的位置
            CalendarUtil.scrollToDay(ly_scrollview, calendar.day);
        } else if (dateType == 1) {
            slideDirection = SlideDirection.RIGHT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
        }
        this.calendar = calendar;
        tv_date.setText(CalendarUtil.formatDate(calendar));
        // The direction is reset after the move so later page changes do not reuse it.
        slideDirection = SlideDirection.NO_SILDE;
        hideCalendar();
        EventTracker.getInstance().track("SD_type_se", null, camera);
        refreshSdList();
        stopPlayback(false);

    }

    @Override
    public void clearPlayback() {
        ly_cloud_service.setVisibility(View.GONE);
    }

    //界面ui交互的handler
    private static class PlaybackHandler extends Handler {
        /**
         * A weak reference lets the fragment be collected while messages are still queued;
         * handleMessage drops messages once it is gone.
         */
        WeakReference<SDPlayBackTimeLineFragment> weakReference;

        PlaybackHandler(SDPlayBackTimeLineFragment playbackFragment) {
            weakReference = new WeakReference<>(playbackFragment);
        }

        /**
         * Reads totalTime and totalFrame from the JSON, keeping 0 for any missing key, marks
         * playback as running and sets the seek bar range; bad JSON is only logged.
         */
        private void parseStartPlayResult(String jsonData, SDPlayBackTimeLineFragment playbackFragment) {
            Logger.debug(TAG, "event message(" + "START_PLAY_RESULT" + "):" + jsonData);
            if (!TextUtils.isEmpty(jsonData)) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(jsonData);

                    int totalTime = 0;
                    int totalFrame = 0;

                    if (!jsonObject.isNull("totalTime")) {
                        totalTime = jsonObject.getInt("totalTime");
                    }

                    if (!jsonObject.isNull("totalFrame")) {
                        totalFrame = jsonObject.getInt("totalFrame");
                    }
                    playbackFragment.isPlaying = true;
                    playbackFragment.totalFrames = totalFrame;
                    playbackFragment.totalTimes = totalTime;
                    if (playbackFragment.totalFrames != 0) {
                        // Per-frame time here is the integer ratio minus 8, so 60000 ms over 1500
                        // frames gives 32 instead of 40.
                        SDVideoSurfaceView.frameDuration = playbackFragment.totalTimes / playbackFragment.totalFrames - 8;
                        playbackFragment.sb_progress.setMax(playbackFragment.totalTimes);
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Routes service and download messages by code: start-play result, download progress, a
         * download request by list index, and the watchdog timeout.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stop if the fragment has been collected, since every case below writes its fields.
            SDPlayBackTimeLineFragment playbackFragment = weakReference.get();
            if (playbackFragment == null) {
                return;
            }
            switch (msg.what) {
                case 42028:
                    parseStartPlayResult((String) msg.obj, playbackFragment);
                    break;

                // Download progress message: each value feeds the watchdog clock and the dialog;
                // at 100 the download is closed, the row reset, and success shown.
                case 2063:
                    Log.e("dsadsad", msg.obj.toString());
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(msg.obj.toString());
                        if (!jsonObject.isNull("progress")) {
                            int downloadProgress = jsonObject.getInt("progress");
                            // Any progress counts as activity, which keeps the 30 s watchdog from
                            // ending the download.
                            playbackFragment.lastActivityTime = System.currentTimeMillis();
                            if (playbackFragment.downloadParam != null) {
                                playbackFragment.downloadParam.progress = downloadProgress;
                                // At 100 the watchdog is stopped first so it cannot report a
                                // failure after success.
                                if (100 == downloadProgress) {
                                    playbackFragment.uiHandler.removeCallbacks(playbackFragment.hideControlRunnable);
                                    playbackFragment.downloadParam.isDownloading = false;
                                    playbackFragment.downloadParam.progress = 0;
                                    playbackFragment.playbackListAdapter.setDownloading(false);
                                    if (playbackFragment.downloadDialog != null) {
                                        playbackFragment.downloadProgressText.setText("0 %");
                                        playbackFragment.downloadProgressView.setProgress(0);
                                        playbackFragment.downloadDialog.dismiss();
                                        playbackFragment.needDownloadResume = false;
                                        playbackFragment.downloadDialog = null;
                                    }
                                    playbackFragment.playbackListAdapter.notifyDataSetChanged();
                                    ToastUtil.show(R.string.download_success);
                                }
                                if (playbackFragment.downloadProgressText != null)
                                    playbackFragment.downloadProgressText.setText(downloadProgress + " %");
                                if (playbackFragment.downloadProgressView != null)
                                    playbackFragment.downloadProgressView.setProgress(downloadProgress);
                            }
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // msg.obj is a list index, used with the current downloadPath; native devices
                // download by channel and time range, others by file name.
                case 1874:
                    playbackFragment.downloadPosition = (int) msg.obj;
                    if (playbackFragment.isIvyDevice) {
                        IVYSDPlaybackParam param = (IVYSDPlaybackParam) playbackFragment.playbackParams.get(playbackFragment.downloadPosition);
                        DownloadRecord record = new DownloadRecord();
                        record.channel = param.channel;
                        record.startTime = (int) param.sTime;
                        record.endTime = (int) param.eTime;
                        record.recordType = param.recordType;
                        playbackFragment.downloader.downloadRecordIvy(camera, record, playbackFragment.downloadPath);
                    } else {
                        playbackFragment.downloader.downloadRecord(camera, playbackFragment.playbackParams.get(playbackFragment.downloadPosition).playbackRecordInfo.fileName,
                                playbackFragment.downloadPath);
                    }
                    break;

                // The watchdog's timeout; it only acts while a download entry exists.
                case 10000:
                    if (playbackFragment.downloadParam != null) {
                        playbackFragment.onPlaybackStarted();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Marks a seek in progress so the ticker leaves the thumb alone while dragging.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Logger.debug(TAG, "onStartTrackingTouch");
        seekBar.getProgress();
        isSeeking = true;
    }

    /**
     * On release the ticker stops and the downloader is asked to seek; the seek result arrives in
     * showRecordList or refreshPlayback.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Logger.debug(TAG, "onStopTrackingTouch");
        isSeeking = true;
        seekProgress = seekBar.getProgress();
        handler.removeCallbacks(progressRunnable);
        if (camera != null) {
            // Native devices seek to an absolute time in milliseconds, clip start plus bar value;
            // with sTime 100 s and bar 5000 that is 105000. Others seek by the bar's clip offset.
            long position = sb_progress.getProgress() + (isIvyDevice ? ivyParam.sTime * 1000L : 0L);
            Logger.debug(TAG, "onStopTrackingTouch position=" + position + "  seekbarStopTrack=" + seekProgress);
            downloader.seekPlayback(camera, position, 0);
            // After a native seek the surface waits for a key frame before drawing.
            if (isIvyDevice)
                sd_sfv.waitKeyFrame = true;
        }
    }

    @Override
    public void pausePlayback() {

    }

    @Override
    public void seekPlayback() {

    }

    /**
     * Seek success path: buffers are flushed, playback is marked running, and the ticker restarts;
     * native devices clear the stored timestamp so progress waits for new frames.
     */
    @Override
    public void showRecordList() {
        if (CommonUtils.isIpcUidValid(camera)) {
            Log.d(TAG, "isLowPowerDeviceByUID onSeekPlayBackVideoSucc");
            sd_sfv.flushBuffers();
            isSeeking = false;
            isPlaying = true;
            sd_sfv.setPTS(null);
            handler.postDelayed(progressRunnable, 1000);
        } else {
            sd_sfv.flushBuffers();
            isSeeking = false;
            isPlaying = true;
            if (totalFrames != 0) {
                // The frame counter is rebuilt from the seek time: 60000 ms over 1500 frames is 40
                // ms each, so a seek to 15000 ms sets frame 375.
                int advDuration = totalTimes / totalFrames;
                int currFrame = 0;
                if (advDuration != 0)
                    currFrame = seekProgress / advDuration;
                sd_sfv.setCurrFrameCount(currFrame);
            }
            handler.postDelayed(progressRunnable, 1000);
        }

        // The pause state from before the seek is restored: true resumes and false keeps playback
        // paused.
        if (isPlaying) {
            if (isPaused) {
                sd_sfv.resumePlayback(isIvyDevice);
                imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
            } else {
                sd_sfv.pausePlayback(isIvyDevice);
                imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_paly);
            }
        }
    }

    /**
     * Each packageMap entry is one month's day mask with its own channel. Padded to 31 bits, the
     * rightmost bit is day 1, so 5 marks days 1 and 3; channel 1 with index 2 and day 3 gives key
     * 10303.
     */
    @Override
    public void updateChannelMasks(int[] packageMap, int[] videoChannels) {


        if (packageMap != null) {
            sdFileNames = new ArrayList<>();
            StringBuilder fileTime;
            int day;
            for (int i = 0; i < packageMap.length; i++) {
                int sdfileMapping = packageMap[i];
                if (sdfileMapping != 0) {
                    StringBuilder sb = new StringBuilder(Integer.toBinaryString(sdfileMapping));
                    int ch = videoChannels[i];
                    // Padding to 31 characters makes position k map to day 31 minus k for every
                    // mask.
                    if (sb.length() < 31) {
                        int length = 31 - sb.length();
                        for (int j = 0; j < length; j++) {
                            sb.insert(0, "0");
                        }
                    }
                    for (int k = sb.length() - 1; k >= 0; k--) {
                        if (sb.charAt(k) == '1') {
                            day = sb.length() - k;
                            fileTime = new StringBuilder();
                            fileTime.append(ch).append("").append(i < 9 ? ("0" + (i + 1)) : (i + 1)).append("")
                                    .append(day < 10 ? "0" + day : day);
                            sdFileNames.add(fileTime.toString());
                        }
                    }
                }
            }
            //初始化日历可用数据
            if (calendarPages == null) {
                // New keys go to all three calendar pages so day marks refresh without rebuilding
                // them.
                calendarPages = (CloudVideoView[]) calendarAdapter.getAllItems();
            }
            for (int i = 0; i < 3; i++) {
                if (calendarPages[i] != null) {
                    calendarPages[i].setFileNames(sdFileNames);
                }
            }
        }
        // The day list is reloaded even when no masks were sent.
        refreshSdList();
    }

    /**
     * Same decoding as updateChannelMasks, but with one channel for every month and without
     * updating the calendar pages.
     */
    @Override
    public void showSelectedChannels(int[] packageMap, int videoChannel) {
        if (packageMap != null) {
            sdFileNames = new ArrayList<>();
            for (int i = 0; i < packageMap.length; i++) {
                int sdfileMapping = packageMap[i];
                if (sdfileMapping != 0) {
                    StringBuilder sb = new StringBuilder(Integer.toBinaryString(sdfileMapping));
                    if (sb.length() < 31) {
                        int length = 31 - sb.length();
                        for (int j = 0; j < length; j++) {
                            sb.insert(0, "0");
                        }
                    }
                    for (int k = sb.length() - 1; k >= 0; k--) {
                        if (sb.charAt(k) == '1') {
                            int day = sb.length() - k;
                            StringBuilder fileTime = new StringBuilder(videoChannel + "" + (i < 9 ? ("0" + (i + 1)) : (i + 1)) + "" + (day < 10 ? "0" + day : day));
                            sdFileNames.add(fileTime.toString());
                        }
                    }
                }
            }

            if (sdFileNames.size() >= 0) {
                refreshSdList();
            } else {
                tv_no_sdcard.setVisibility(View.VISIBLE);
                tv_no_sdcard.setText(R.string.sd_playback_nosdfile);
                lv_sdvideo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the month header for the page the calendar moved to.
     */
    @Override
    public void onMonthChanged(com.zendevo.zendevo.entity.CustomDateCalendar calendar) {
        CalendarUtil.formatTwoDigits(calendar.month);
        tvCurrentMonth.setText(CalendarUtil.formatMonth(calendar));
    }

    @Override
    public void startPlaybackStream(OpenPlaybackArgsType0 args) {

    }

    /**
     * Native open result: the seek bar range is the clip length in milliseconds, eTime minus sTime
     * times 1000, so 100 s to 160 s gives 60000; the surface plays that time range.
     */
    @Override
    public void openPlaybackStream(OpenPlaybackArgsType0 args) {
        Logger.debug(TAG, "onOpenPlayBackVideoSuccIVY sTime=" + args.sTime + " eTime=" + args.eTime);
        totalFrames = (int) (args.eTime * 1000);
        totalTimes = (int) (args.eTime * 1000 - args.sTime * 1000);
        sd_sfv.setTotalFrameCount(args.eTime * 1000);
        if (totalFrames != 0) {
            SDVideoSurfaceView.frameDuration = totalTimes / totalFrames;
            sb_progress.setMax(totalTimes);
        }
        // Start and end are passed in milliseconds, the same unit progressRunnable subtracts from
        // the frame timestamp.
        sd_sfv.startPlaybackRange(isIvyDevice, args.sTime * 1000, args.eTime * 1000);

        handler.removeCallbacks(progressRunnable);
        sb_progress.setProgress(0);
        handler.postDelayed(progressRunnable, 1000);
        Logger.debug(TAG, "onOpenPlayBackVideoSuccIVY isMute=" + isMuted);

        AudioPreferences.muted = isMuted;

        // Same running state and icon as showVideoInfo sets for the other path.
        isPaused = true;
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
    }

    @Override
    public void setPlaybackSpeed(int speed) {

    }

    @Override
    public void requestRecordList(PlaybackRecordListArgsType1 args) {

    }

    @Override
    public boolean isRecordingEnabled() {
        return false;
    }
}
