/*
 * Plays back one camera's cloud recordings for a chosen day. It loads the day's recording list,
 * draws it on a scrubbable timeline and a list, maps a tapped or scrubbed time to one recording,
 * requests that recording's stream URL and hands the URL to a MoviePlayer that wraps the video
 * view. Network steps are chained through the shared requestCallback, which switches on each
 * response's tag: server info, then token, then the day's list, then per-recording play or
 * download URLs. The timeline, player and click handlers all read and write the same state:
 * currentTime, finalPlayTime, resumeTime, currentVideo, videoList and videosByTime. initViews must
 * run after onCreateView has bound the views. It wires the player listener, date line, list clicks
 * and network receiver. onResume replays, onPause pauses and cancels URL requests, and onDestroy
 * releases the receiver, sound pool and bindings.
 */
package com.zendevo.zendevo.module.cloudvideo;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.acculenz.acculenz.R;
import com.zendevo.apppush.TimeZoneReceiver;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.annotation.TaskTag;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.session.DeviceSessionManager;
import com.zendevo.zendevo.core.download.DownloadListener;
import com.zendevo.zendevo.core.download.DownloadTask;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.DateLine;
import com.zendevo.zendevo.common.userwidget.DownloadButton;
import com.zendevo.zendevo.common.userwidget.MessageDialog;
import com.zendevo.zendevo.common.userwidget.SdCardUtils;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordEntry;
import com.zendevo.zendevo.entity.CloudVideoURL;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.request.CloudRecordDateRequest;
import com.zendevo.zendevo.request.CloudRecordDownloadUrlRequest;
import com.zendevo.zendevo.request.CloudRecordUrlRequest;
import com.zendevo.zendevo.request.DeleteCloudVideoRequest;
import com.zendevo.zendevo.request.GetCloudServerInfo;
import com.zendevo.zendevo.request.GetCloudServerToken;
import com.zendevo.zendevo.request.GetCloudVideoDateRequest;
import com.zendevo.zendevo.request.GetCurrentCloudService;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.DensityUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.FileUtil;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.zendevo.zendevo.module.cloudvideo.adaper.CloudVideoEditAdapter;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;
import com.zendevo.zendevo.module.cloudvideo.userwidget.TimelineGuideDialogs;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.cloudvideo.view.TimeLineView;
import com.zendevo.zendevo.module.pay.FreeCloudServiceIntroduceActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

import org.json.JSONException;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.Timer;

/**
 * The fragment is its own click handler for every bound button and for the speed dialog's rows. It
 * is also the timeline's scroll listener. loadRecordsForDate detaches the scroll listener, and it
 * is reattached once a list response or a load failure comes back.
 */
public class CloudVideoPlayFragment extends BaseFragment implements View.OnClickListener, TimeLineView.TimeLineScrollListener {
    /**
     * Static, so other screens can read it. initViews fills it from the application attribute
     * "global_current_camera". The cloud-service callback in initViews writes into it through the
     * class name.
     */
    public static Camera currentCamera;
    /**
     * Kept equal to selectedDate whenever the day changes. groupVideosByTime, updateVideoList,
     * showLoadFailed and handleTimeZoneChange use its start time as the origin of the day drawn on
     * the timeline.
     */
    public static CustomDateCalendar globalDate;
    /**
     * Set at the end of setFullScreen. The orientation listener, the tap handler of the video area
     * and the tip logic in playAt read it.
     */
    public boolean isFullscreen;
    CloudVideoEditAdapter recordAdapter;
    /**
     * Months are stored 1-based: initViews adds 1 to Calendar.MONTH. Every list request therefore
     * passes month - 1.
     */
    CustomDateCalendar selectedDate;
    /**
     * Read from the intent extra "extra_from_page". When it is true, playTime holds the moment the
     * timeline should be centred on instead of the current clock.
     */
    boolean fromPlayTimePage;
    Calendar playTime;
    /**
     * The recording resolved by playAt, by a list tap or by seekToCurrentRecord. A URL response is
     * used only while finalPlayTime still lies inside this recording.
     */
    FosVideo currentVideo;
    protected MessageDialog tipToast;
    /**
     * True between onScrubbingStart and onScrubbingEnd. While it is set, progress updates and
     * downloads are ignored, and playAt resolves a recording without requesting its URL.
     */
    boolean isScrubbing;
    /**
     * Starts false. The URL callback, onResume and showViewWithLoading start playback or the
     * loading countdown only when this is true and isActive is true.
     */
    boolean isVideoReady = false;
    /**
     * Timeline widget. It draws videosByTime, reports scrubbing, and is moved by highlightRange
     * and setCurrentTime as playback advances.
     */
    @BindView(R.id.timeline)
    TimeLineView timeline;

    @BindView(R.id.dl_history_data)
    DateLine dl_history_data;
    @BindView(R.id.view_loadfail_bg)
    View view_loadfail_bg;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.snap_view_cloud)
    SnapLiveVideoView snap_view_cloud;
    @BindView(R.id.iv_history_video_pause)
    ImageView iv_history_video_pause;
    @BindView(R.id.iv_reload_recodelist)
    ImageView iv_reload_recodelist;
    @BindView(R.id.btn_navigate_left)
    View btn_navigate_left;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.rl_cloud_video_opra)
    View rl_cloud_video_opra;
    @BindView(R.id.ib_cloud_play_audio)
    ImageButton ib_cloud_play_audio;
    @BindView(R.id.ib_cloud_play_full_screen)
    ImageButton ib_cloud_play_full_screen;
    @BindView(R.id.fl_timeline)
    FrameLayout fl_timeline;
    @BindView(R.id.tv_no_cloud_video_tip)
    TextView tv_no_cloud_video_tip;
    @BindView(R.id.fl_delete_cloudVideo)
    FrameLayout fl_delete_cloudVideo;
    @BindView(R.id.ly_play_error)
    View ly_play_error;
    @BindView(R.id.ly_play_loading)
    View ly_play_loading;
    @BindView(R.id.tv_play_loading_desc)
    TextView tv_play_loading_desc;
    @BindView(R.id.loading_progress)
    ImageView loading_progress;
    @BindView(R.id.iv_capture)
    ImageView iv_capture;
    @BindView(R.id.ll_cloud_video_list)
    LinearLayout ll_cloud_video_list;
    @BindView(R.id.lv_cloud_video_list)
    ListView lv_cloud_video_list;
    @BindView(R.id.iv_cloud_video_fold)
    ImageView iv_cloud_video_fold;
    @BindView(R.id.iv_snap_fullscreen)
    ImageView iv_snap_fullscreen;
    @BindView(R.id.iv_snap_bitmap_fullscreen)
    ImageView iv_snap_bitmap_fullscreen;
    @BindView(R.id.iv_screen_stretch_fullscreen)
    ImageView iv_screen_stretch_fullscreen;
    @BindView(R.id.iv_sound_fullscreen)
    ImageView iv_sound_fullscreen;
    @BindView(R.id.fl_func_view)
    FrameLayout fl_func_view;
    @BindView(R.id.tv_free_cloud_video_tip)
    TextView tv_free_cloud_video_tip;
    @BindView(R.id.tv_fullscreen_play_speed_16x)
    RadioButton tv_fullscreen_play_speed_16x;
    @BindView(R.id.tv_fullscreen_play_speed_8x)
    RadioButton tv_fullscreen_play_speed_8x;
    @BindView(R.id.tv_fullscreen_play_speed_4x)
    RadioButton tv_fullscreen_play_speed_4x;
    @BindView(R.id.tv_fullscreen_play_speed_32x)
    RadioButton tv_fullscreen_play_speed_32x;
    @BindView(R.id.tv_fullscreen_play_speed_2x)
    RadioButton tv_fullscreen_play_speed_2x;
    @BindView(R.id.tv_fullscreen_play_speed_1x)
    RadioButton tv_fullscreen_play_speed_1x;
    @BindView(R.id.rl_fullscreen_play_speed)
    View rl_fullscreen_play_speed;
    @BindView(R.id.iv_double_speed_fullscreen)
    ImageView iv_double_speed_fullscreen;
    @BindView(R.id.iv_double_speed)
    ImageView iv_double_speed;
    @BindView(R.id.cloud_video_tip)
    TextView cloud_video_tip;
    @BindView(R.id.go_to_buy)
    Button goToBuy;
    @BindView(R.id.ly_cloud_service_tip)
    ScrollView ly_cloud_service_tip;
    @BindView(R.id.ly_calendar_date)
    View ly_calendar_date;
    @BindView(R.id.ly_cloud_service_pic_tip)
    LinearLayout ly_cloud_service_pic_tip;
    @BindView(R.id.view_calendar_top_line)
    View view_calendar_top_line;
    @BindView(R.id.tv_cloud_video_delete)
    TextView tv_cloud_video_delete;
    @BindView(R.id.iv_pause_fullscreen)
    ImageView iv_pause_fullscreen;
    @BindView(R.id.ly_control_button)
    View ly_control_button;
    @BindView(R.id.ly_fullscreen_control)
    View ly_fullscreen_control;
    @BindView(R.id.iv_back_fullscreen)
    ImageView iv_back_fullscreen;
    @BindView(R.id.navigate_bar)
    View navigate_bar;
    /**
     * Shows download progress as a percentage from 0 to 100. After a finished download it is
     * briefly selected as a flash.
     */
    @BindView(R.id.mDownloadButton)
    DownloadButton mDownloadButton;
    /**
     * The actual video surface. MoviePlayer drives it, and snapshots, mute and speed changes call
     * it directly.
     */
    @BindView(R.id.videoView)
    FosCloudVideoView videoView;
    @BindView(R.id.ly_videoview)
    View ly_videoview;
    private String logTag = "CloudVideoPlayActivity";
    private Unbinder butterKnifeUnbinder;
    /**
     * Found in the activity's layout rather than the fragment's. It anchors the download messages
     * and is hidden in fullscreen.
     */
    private View playbackNavigateView;
    /**
     * Once set by the fullscreen button or by handleBack, the orientation listener starts
     * following the device sensor.
     */
    public boolean isReturningFromFullscreen = false;
    /**
     * One-shot flag set when the user forces portrait. The orientation listener skips
     * auto-rotation while it is set and clears it once the device reaches the portrait range.
     */
    private boolean forcePortrait = false;
    /**
     * One-shot counterpart for landscape. The listener clears it when the device reaches the
     * landscape range, so a forced landscape is not undone while the phone is still held upright.
     */
    private boolean forceLandscape = false;
    /**
     * Height over width of the portrait player. For example, a screen width of 1080 px gives a
     * video area 1080 × 607 px (1080 × 0.5625, truncated).
     */
    private double aspectRatio = 9.0d / 16;
    private MoviePlayer moviePlayer;
    /**
     * updateVideoList replaces this by reference, so it may be the very list object the camera
     * keeps as its cloud video list. Before assignment that method sorts it using a FosVideo
     * instance as the Comparator.
     */
    List<FosVideo> videoList = new ArrayList(); // 接口返回的全部列表
    /**
     * Keys are "HH:mm" of each recording's start in local time. Recordings starting in the same
     * minute share one list. It is rebuilt on backgroundHandler's thread by groupVideosByTime.
     */
    private HashMap<String, List<FosVideo>> videosByTime; //timeline使用
    private NetworkChangeReceiver networkReceiver;
    /**
     * Lets an Integer list result, which the code logs as an expired token, trigger exactly one
     * token refresh. A second such result shows the load-failed state.
     */
    private boolean tokenRetried = false;
    /**
     * Unix seconds of the point being played. -1 means nothing to play: progress updates, the play
     * button and onResume all skip work while it is -1.
     */
    private long finalPlayTime = -1;// 最终播放时间
    /**
     * Where the pause button restarts after a play error. playAt sets it to the tapped value, and
     * scrubbing resets it to -1. The network receiver also checks it for -1.
     */
    private long resumeTime = -1;  // 播放失败时，点击恢复播放的时间
    /**
     * Unix seconds of the selection. The code multiplies it by 1000 before formatting. It is -1
     * after a failure, which blocks downloads.
     */
    private long currentTime;
    private float density;
    private boolean muted = false;
    /**
     * Both handlers use the default constructor, so they post to the looper of the thread that
     * creates the fragment.
     */
    private Handler mainHandler = new Handler();
    private Handler backgroundHandler = new Handler();
    private boolean listFolded = false;
    /**
     * Only cancelled in onDestroy. No task is scheduled on it here.
     */
    private Timer timer = new Timer();
    /**
     * Set by the host through setActive. Autoplay in the URL callback and onResume, the loading
     * countdown and the timeline guide dialog run only while it is true.
     */
    private boolean isActive = true;
    /**
     * True for speeds of 4x and above. It disables both audio buttons and selects the alternate
     * media source in setPlaySpeed.
     */
    private boolean doubleSpeedEnabled = false;
    /**
     * One of 1, 2, 4, 8, 16 or 32. Used to highlight the current choice in the speed dialogs.
     */
    private int playSpeed = 1;
    private boolean deleteMode = false;
    /**
     * Per-speed counters that onDestroy reports through reportSpeedTimes. Only counters above zero
     * are sent.
     */
    private int speed32xTime;
    private int speed16xTime;
    private int speed8xTime;
    private int speed4xTime;
    private int speed2xTime;
    private int speed1xTime;
    /**
     * Set when the last URL request failed. The pause button then refuses to retry from
     * resumeTime, because there is no URL to replay.
     */
    private boolean urlFailed = false;
    /**
     * Set by any request failure, any player error and a loading countdown that reaches 99. Player
     * progress clears it. While it is set, snapshots and downloads are refused.
     */
    private boolean playEnded;
    /**
     * True while one of the "no service" panels replaces the recording list. onDateChange and
     * checkCloudService read it to decide whether to restore the list.
     */
    private boolean noServiceShown;
    /**
     * Set on the first date change. From then on, checkServiceStatus stops showing the no-service
     * panels, and checkCloudService runs only while such a panel is already shown.
     */
    private boolean  dateChanged;
    /**
     * True when the camera's cloud service reports getIsCrv() == 1. playAt and seekToCurrentRecord
     * use it to show tv_no_cloud_video_tip.
     */
    private boolean isCrvService;
    private String cameraMac;
    /**
     * Holds the shutter sound loaded in initViews and played by takeSnapshot.
     */
    private SoundPool soundPool;
    /**
     * Set when a download URL is requested and cleared by every download outcome. It makes
     * repeated download taps show a "downloading" message instead of starting a second task.
     */
    private boolean isDownloading;
    /**
     * At most one countdown exists: startLoadingCountdown creates one only when this is null, and
     * cancelLoading cancels it and sets it back to null.
     */
    private CountDownTimer loadingTimer;
    private int pausePosition;
    SortOrder sortOrder = SortOrder.DescendingOrder;
    /** 无网恢复  */
    boolean noNetwork = false;
    /**
     * The shared response handler. It switches on request.getTag(), which is separate from the
     * queue tag given to addToQueueWithTag; the queue tag is what cancelAll matches.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onSuccess(Request request, Object object) {
            switch (request.getTag()) {
                // The list result's type carries the outcome. An Integer is handled as an expired
                // token, an empty String as "no recordings", and a List holds the day's
                // recordings.
                case "GetCloudRecodeList":
                    if (timeline != null) {
                        // Reattaches the scroll listener that loadRecordsForDate removed, so
                        // scrubbing is ignored only while the list is in flight.
                        timeline.setScrollListener(CloudVideoPlayFragment.this);
                    }
                    if (object instanceof Integer) {
                        Logger.debug(logTag, "token过期重新获取token  50109");
                        if (!tokenRetried) {
                            tokenRetried = true;
                            GetCloudServerToken getCloudServerToken = new GetCloudServerToken();
                            RequestManager.getInstance().addToQueueWithTag(RequestManager.
                                    createExtendedRequest(this, getCloudServerToken).build(), "getRecordServerTokenTag");
                        } else {
                            showLoadFailed();
                            checkServiceStatus(false);
                        }
                    } else if (object instanceof String) {
                        // A non-empty String leaves the current list as it is; the service status
                        // is still checked with no list.
                        if (TextUtils.isEmpty((String) object)) {
                            updateVideoList(null);
                        } //无录像是清空之前的VideoList
                        checkServiceStatus(false);
                    } else if (object instanceof List) {
                        List<FosVideo> videos = (List<FosVideo>) object;
                        Logger.debug(logTag, "callback list size-------->" + videos.size());
                        updateVideoList(videos);
                        // Passing whether the day has recordings lets checkServiceStatus keep the
                        // purchase panel hidden when there is something to watch.
                        if (videos.size() > 0) {
                            checkServiceStatus(true);
                        } else {
                            checkServiceStatus(false);
                        }
                    }
                    break;
                case "GetCloudRecodeURL":
                    if (object instanceof CloudVideoURL) {
                        currentVideoUrl = ((CloudVideoURL) object);
                        currentVideoUrl.setDoubleSpeed(doubleSpeedEnabled);
                        Logger.debug(logTag, "视频url--> " + currentVideoUrl);
                        Logger.debug(logTag, "视频url-finalPlayTime-> " + finalPlayTime);
                        Logger.debug(logTag, "时间轴 onScrubbingEnd:play finalPlayTime： " + finalPlayTime);
                        // This drops stale answers. The URL is used only if finalPlayTime still
                        // falls inside currentVideo; if the user has moved elsewhere since the
                        // request, playback is stopped instead.
                        if (moviePlayer != null && ly_play_error != null &&
                                currentVideo != null &&
                                currentVideo.getStartTime() <= finalPlayTime &&
                                currentVideo.getEndTime() >= finalPlayTime) {
                            ly_play_error.setVisibility(GONE);
                            if (isVideoReady && isActive) {
                                Logger.debug(logTag, "startVideo---startVideo---start-->" + System.currentTimeMillis());
                                // The fraction of the recording to skip. For a recording spanning
                                // 1000–1600 s with finalPlayTime 1150, the ratio is 150 / 600 =
                                // 0.25.
                                float seekRatio = (float) (finalPlayTime - currentVideo.getStartTime()) /
                                        (currentVideo.getEndTime() - currentVideo.getStartTime());
                                moviePlayer.setSeekRatio(seekRatio);
                                moviePlayer.playUrl(currentVideoUrl.getCloudVideoUrl());
                                Logger.debug(logTag, "startVideo---startVideo---end-->" + System.currentTimeMillis());
                                iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
                            }
                        } else {
                            stopPlayback();
                        }
                    }
                    break;
                case "GetCloudRecodeDownloadURL":
                    // Only non-KVS cameras reach this, through requestDownloadUrl. The file is
                    // fetched as .ts (downloadOriginal false) and is merged into .mp4 afterwards.
                    if (object instanceof CloudRecordEntry) {
                        CloudRecordEntry cloudRecord = (CloudRecordEntry) object;
                        downloadVideo(cloudRecord.getUrl(), cloudRecord.getPlayTime(), false);
                    }
                    break;
                case "GetCloudRecodeDate":
                    if (dl_history_data != null && currentCamera != null) {
                        dl_history_data.setDataList(currentCamera.getDateList());
                    }
                    break;
                case "GetCloudServerToken":
                    // The token request failed to yield a sign and expiry, or there is no day
                    // selected, so loading stops with the failure state. Otherwise the day's list
                    // is requested.
                    if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())
                            || selectedDate == null) {
                        showLoadFailed();
                        return;
                    }
                    showViewWithLoading(iv_reload_recodelist, false);
                    GetCloudVideoDateRequest getCloudVideoDateRequest = new
                            GetCloudVideoDateRequest(cameraMac, selectedDate.year, selectedDate.month - 1,
                            selectedDate.day);
                    RequestManager.getInstance().addToQueueWithTag(RequestManager.
                            createExtendedRequest(this, getCloudVideoDateRequest).build(), "getRecordListTag");
                    break;
                case "GetCloudServerInfo":
                    // After server info arrives, a token is fetched first if none is held.
                    // Otherwise the day's list is requested directly.
                    if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                        GetCloudServerToken getCloudServerToken = new GetCloudServerToken();
                        RequestManager.getInstance().addToQueueWithTag(RequestManager.
                                createExtendedRequest(this, getCloudServerToken).build(), "getRecordServerTokenTag");
                    } else {
                        showViewWithLoading(iv_reload_recodelist, false);
                        if (selectedDate == null) return;
                        GetCloudVideoDateRequest getCloudVideoDateRequest2 = new
                                GetCloudVideoDateRequest(cameraMac, selectedDate.year, selectedDate.month - 1,
                                selectedDate.day);
                        RequestManager.getInstance().addToQueueWithTag(RequestManager.
                                createExtendedRequest(this, getCloudVideoDateRequest2).build(), "getRecordListTag");
                    }
                    break;
            }
        }

        @Override
        public void onFailure(Request request, int error, String errorMessage) {
            // Every failure, including list and token failures, sets playEnded. Snapshots and
            // downloads stay blocked until the player reports progress again.
            playEnded = true;
            switch (request.getTag()) {
                case "GetCloudRecodeList":
                    showLoadFailed();
                    checkServiceStatus(false);
                    break;
                case "GetCloudRecodeURL":
                    // Resetting both times to -1 stops progress handling and downloads for the
                    // failed recording. urlFailed keeps the pause button from retrying.
                    currentTime = -1;
                    finalPlayTime = -1;
                    hideLoading();
                    currentVideoUrl = null;
                    urlFailed = true;
                    showPlayError();
                    break;
                case "GetCloudRecodeDownloadURL":
                    // A failed download-URL request only clears the busy flag, so the user can tap
                    // download again. No message is shown.
                    isDownloading = false;
                    break;
                case "GetCloudServerToken":
                case "GetCloudServerInfo":
                    showLoadFailed();
                    break;
            }
        }
    };
    private OrientationListener orientationListener;
    /**
     * Posted by showControlsTemporarily, which keeps the operation bar up for 5 seconds.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };
    /**
     * Incremented once per 200 ms tick of the loading countdown; it becomes the percentage shown
     * in the loading text.
     */
    int loadingCount = 0;
    private CloudVideoURL currentVideoUrl;
    /**
     * Number of delete requests still outstanding. deleteSelectedVideos resets it and raises it
     * once for each checked recording.
     */
    private int deleteRemaining = 0;

    /**
     * Tapping the row that is already selected does nothing. Otherwise it stops the current
     * stream, points all three time fields at the recording's start and requests its URL, so the
     * URL callback seeks with ratio 0.
     */
    private void onVideoItemClick(AdapterView<?> adapterView, View view, int position,
                                  long id) {
        if (recordAdapter == null) {
            return;
        }
        if (recordAdapter.getSelectedPosition() == position) {
            return;
        }
        recordAdapter.setSelectedPosition(position);
        currentVideo = recordAdapter.getItem(position);
        if (currentVideo != null) {
            stopPlayback();
            showLoadingState();
            currentTime = currentVideo.getStartTime();
            finalPlayTime = currentVideo.getStartTime();
            resumeTime = currentVideo.getStartTime();
            timeline.highlightRange(currentTime, currentVideo.getEndTime());
            timeline.setCurrentTime(finalPlayTime);
            urlFailed = false;
            CloudRecordUrlRequest cloudRecordUrlRequest = new CloudRecordUrlRequest(cameraMac, null, currentVideo);
            RequestManager.getInstance().addToQueueWithTag(RequestManager.
                    createExtendedRequest(requestCallback, cloudRecordUrlRequest).build(), "getRecordUrlTag");
        }
    }

    /**
     * When the change does not come from a tap, today's list is ordered descending and other days
     * ascending. A tap keeps the previous order.
     */
    private void onDateChange(CustomDateCalendar calendar, boolean fromClick) {
        Logger.debug(logTag, "onDateChange date=" + calendar.year + calendar.month + calendar.day + ",," + calendar);
        if (!fromClick) {
            if (DateUtilCalendar.isToday(calendar)) {
                sortOrder = SortOrder.DescendingOrder;
            } else {
                sortOrder = SortOrder.AscendingOrder;
            }
        }
        selectedDate = calendar;
        globalDate = calendar;
        // The adapter and list are emptied before loading, so the previous day's rows do not
        // linger while the request runs.
        clearTimelineData();
        videoList.clear();
        if (recordAdapter != null)
            recordAdapter.notifyDataSetChanged();

        dateChanged = true;

        // If a no-service panel hid the list, the list is shown again so the new day's result is
        // visible.
        if (noServiceShown && !ll_cloud_video_list.isShown()) {
            ly_cloud_service_tip.setVisibility(GONE);
            ll_cloud_video_list.setVisibility(VISIBLE);
            ly_cloud_service_pic_tip.setVisibility(GONE);
        }
        loadRecordsForDate();
    }

    /**
     * Animates the list's top margin. Folding runs from fl_func_view's bottom to 150 dp (450 px at
     * density 3); unfolding runs back. Each frame writes the margin into one LayoutParams object
     * and sets it again so the layout is redone.
     */
    private void setListFolded(boolean folded) {
        if (folded) {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                    .MATCH_PARENT);
            p.addRule(RelativeLayout.ABOVE, R.id.tv_cloud_video_delete);
            final ValueAnimator va = ValueAnimator.ofInt(fl_func_view.getBottom(), (int) (density * 150));
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    p.setMargins(0, (Integer) animation.getAnimatedValue(), 0, 0);
                    ll_cloud_video_list.setLayoutParams(p);
                }
            });
            va.start();
            iv_cloud_video_fold.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_fold :
                    R.drawable.dm_history_list_fold);
        } else {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                    .MATCH_PARENT);
            p.addRule(RelativeLayout.ABOVE, R.id.tv_cloud_video_delete);
            final ValueAnimator va = ValueAnimator.ofInt((int) (density * 150), fl_func_view.getBottom());
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    p.setMargins(0, (Integer) animation.getAnimatedValue(), 0, 0);
                    ll_cloud_video_list.setLayoutParams(p);
                }

            });
            va.start();
            iv_cloud_video_fold.setImageResource(AppState.appSetting.themeStyle == 0 ?
                    R.drawable.lm_history_list_unfold : R.drawable.dm_history_list_unfold);
        }
    }

    /**
     * With a non-null view, it is shown. When the video is ready and the fragment active, the
     * countdown restarts from zero with a 20-second span. Passing a null view does nothing,
     * whatever the flag.
     */
    private void showViewWithLoading(View v, boolean isVisible) {
        if(isVisible && v == null) return;
        if (v != null) {
            v.setVisibility(VISIBLE);
            if (isVideoReady && isActive) {
                cancelLoading();
                startLoadingCountdown(20, 0);
            }
        }
    }

    @TaskTag(value = "download_cloud_video")
    private void downloadVideo(String url, long playTime, final boolean downloadOriginal) {
        final String deviceCacheDir = CommonUtils.getDeviceCacheDir(currentCamera);
        final String timeName = DateUtils.format("yyyy-MM-dd-HH-mm-ss", playTime * 1000L);
        final String filePath = deviceCacheDir + timeName + (downloadOriginal ? ".mp4" : ".ts");

        DownloadTask task = new DownloadTask<>(url, filePath, new DownloadListener() {

            @Override
            public void onStart() {
                Logger.debug(logTag, "file download start----->>" + filePath);
            }

            @Override
            public void onProgress(float progress) {
                // Progress arrives as a fraction from 0 to 1. For example, 0.37 becomes 37 on the
                // button.
                Logger.debug(logTag, "file downloading progress----->>" + (int) (progress * 100));
                if (mDownloadButton != null) {
                    mDownloadButton.setProgress((int) (progress * 100));
                }
            }

            @Override
            public void onComplete() {
                isDownloading = false;
                if (tipToast != null) {
                    tipToast.showMessage(playbackNavigateView, R.string.download_success);
                }
                if (mDownloadButton != null) {
                    // The progress is reset, and the button is selected for 500 ms as a completion
                    // flash.
                    mDownloadButton.setProgress(0L);
                    mDownloadButton.setSelected(true);
                }
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mDownloadButton != null) mDownloadButton.setSelected(false);
                    }
                }, 500L);

                Logger.debug(logTag, "file download complete----->>" + timeName);
                // A .ts download is then passed with a matching .mp4 path to connectWithLogin. On
                // success, the returned path is deleted if it is non-empty and the .mp4 is
                // announced to the media scanner. On failure, the .ts is deleted.
                if (!downloadOriginal) {
                    // 视频文件合并
                    new EllaRaMethodImpl().connectWithLogin(filePath, deviceCacheDir + timeName + ".mp4",
                            1, new CommandCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            String resultPath = (String) result;
                            if (!TextUtils.isEmpty(resultPath)) {
                                new File(resultPath).delete();
                            }
                            notifyMediaScanner(new File(deviceCacheDir + timeName + ".mp4"));
                        }
                        @Override
                        public void onProgress(Object result, int progress) {
                        }
                        @Override
                        public void onFailure() {
                            ToastUtil.show(R.string.download_fail);
                            new File(filePath).delete();
                        }
                    });
                }
            }

            @Override
            public void onError(int id) {
                isDownloading = false;
                // Id 101 is handled as "file already exists": the message is shown and the file is
                // kept. Every other id deletes the partial file.
                if (id == 101) {
                    Logger.debug(logTag, "file had exist---------->>" + timeName);
                    if (tipToast != null) {
                        tipToast.showMessage(playbackNavigateView, R.string.file_had_exist);
                    }
                } else {
                    if (tipToast != null) {
                        tipToast.showMessage(playbackNavigateView, R.string.download_fail);
                    }
                    boolean deleted = new File(filePath).delete();
                    Logger.debug(logTag, "file download error:" + id + ",,delete file----->>" + timeName + "----->>" + deleted);
                }
                if (mDownloadButton != null) {
                    mDownloadButton.setProgress(0L);
                }
            }

            @Override
            public void onCancel() {
                isDownloading = false;
                boolean deleted = new File(filePath).delete();
                Logger.debug(logTag, "onCancel delete file----->>" + timeName + "----->>" + deleted);
            }
        });
        // Submitted under the same tag named by the @TaskTag annotation on this method.
        DeviceSessionManager.getInstance().getTaskManager().submit(task, "download_cloud_video");
    }

    private void reportSpeedTimes() {
        // One Bundle is reused, and each event overwrites the same key before sending. Each event
        // therefore carries only its own counter.
        Bundle bundle = new Bundle();
        if (speed1xTime > 0) {
            bundle.putInt("CloudReplay_speedTime", speed1xTime);
            EventTracker.getInstance().trackEvent("CloudReplay_speed1X", bundle, null);
        }
        if (speed2xTime > 0) {
            bundle.putInt("CloudReplay_speedTime", speed2xTime);
            EventTracker.getInstance().trackEvent("CloudReplay_speed2X", bundle, null);
        }
        if (speed4xTime > 0) {
            bundle.putInt("CloudReplay_speedTime", speed4xTime);
            EventTracker.getInstance().trackEvent("CloudReplay_speed4X", bundle, null);
        }
        if (speed8xTime > 0) {
            bundle.putInt("CloudReplay_speedTime", speed8xTime);
            EventTracker.getInstance().trackEvent("CloudReplay_speed8X", bundle, null);
        }
        if (speed16xTime > 0) {
            bundle.putInt("CloudReplay_speedTime", speed16xTime);
            EventTracker.getInstance().trackEvent("CloudReplay_speed16X", bundle, null);
        }
        if (speed32xTime > 0) {
            bundle.putInt("CloudReplay_speedTime", speed32xTime);
            EventTracker.getInstance().trackEvent("CloudReplay_speed32X", bundle, null);
        }
    }

    private void requestDownloadUrl() {
        // The flag is set before the request goes out, so a second tap meanwhile gets the
        // "downloading" message. The answer lands in the GetCloudRecodeDownloadURL branch.
        isDownloading = true;
        CloudRecordDownloadUrlRequest cloudRecordDownloadUrlRequest = new CloudRecordDownloadUrlRequest
                (currentCamera.getMacAddr(), currentVideo);
        RequestManager.getInstance().addToQueueWithTag(RequestManager.
                createExtendedRequest(requestCallback, cloudRecordDownloadUrlRequest).build(), "getRecordDownloadUrlTag");
    }

    private void checkCloudService() {
        if (currentCamera == null) return;
        // After the user has changed the date, the check runs only while a no-service panel is
        // showing, so it can hide that panel again.
        if (!noServiceShown && dateChanged) return;

        GetCurrentCloudService getCurrentCloudService = new GetCurrentCloudService(currentCamera.getMacAddr());
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object object) {
                CurrentCloudServcer currentCloudServcer = (CurrentCloudServcer) object;
                if (currentCloudServcer == null) return;
                if (cloud_video_tip != null) {
                    // Only GRANT_FAIL or NOT_ACTIVE shows the "not activated" panel, without a buy
                    // button, and ACTIVE_SUCCESS restores the list. Other statuses and failures
                    // leave the screen unchanged.
                    if (currentCloudServcer.getStatus() == ECloudServiceStatus.GRANT_FAIL ||
                            currentCloudServcer.getStatus() == ECloudServiceStatus.NOT_ACTIVE) {
                        goToBuy.setVisibility(GONE);
                        cloud_video_tip.setText(getString(R.string.The_cloud_service_function_has_not_been_activated));
                        ly_cloud_service_tip.setVisibility(VISIBLE);
                        ll_cloud_video_list.setVisibility(GONE);
                        noServiceShown = true;
                        ly_cloud_service_pic_tip.setVisibility(VISIBLE);
                    } else if (currentCloudServcer.getStatus() == ECloudServiceStatus.ACTIVE_SUCCESS) {
                        ly_cloud_service_tip.setVisibility(GONE);
                        ll_cloud_video_list.setVisibility(VISIBLE);
                        ly_cloud_service_pic_tip.setVisibility(GONE);
                        noServiceShown = false;
                    }
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
            }
        }, getCurrentCloudService).build(), "getIsHaveCloudServerTag");
    }

    /**
     * Acts only on screens that CommonUtils reports as notch-capable. setFullScreen calls it with
     * !fullscreen, so portrait here means the normal, non-fullscreen layout.
     */
    private void setFullscreenLayoutForOrientation(boolean portrait) {
        if (CommonUtils.isNotchScreenSupport(getActivity())) {
            if (portrait) {
                CommonUtils.clearFullScreenCutout(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.rightMargin = DensityUtils.dpToPx(20, getActivity());
                ly_fullscreen_control.setLayoutParams(params);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        DensityUtils.dpToPx(33, getActivity()),
                        DensityUtils.dpToPx(33, getActivity()));
                layoutParams.leftMargin = DensityUtils.dpToPx(15, getActivity());
                layoutParams.topMargin = DensityUtils.dpToPx(10, getActivity());
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                iv_back_fullscreen.setLayoutParams(layoutParams);
            } else {
                CommonUtils.setFullScreenCutout(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                // In landscape, the control margins come from half of AppState.navigationBarHeight
                // and statusBarHeight, passed to dpToPx as dp. For example, a height of 48 gives a
                // 24 dp margin.
                params.rightMargin = DensityUtils.dpToPx(AppState.navigationBarHeight / 2, getActivity());
                ly_fullscreen_control.setLayoutParams(params);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        DensityUtils.dpToPx(33, getActivity()),
                        DensityUtils.dpToPx(33, getActivity()));
                layoutParams.leftMargin = DensityUtils.dpToPx(AppState.statusBarHeight / 2, getActivity());
                layoutParams.topMargin = DensityUtils.dpToPx(20, getActivity());
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                iv_back_fullscreen.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Like checkCloudService, but it always runs. hasList and dateChanged decide whether a
     * no-service panel may replace the list. ACTIVE_SUCCESS restores the list in every case.
     * Failures are ignored.
     */
    private void checkServiceStatus(boolean hasList) {
        GetCurrentCloudService getCurrentCloudService = new GetCurrentCloudService(currentCamera.getMacAddr());
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object object) {
                CurrentCloudServcer currentCloudServcer = (CurrentCloudServcer) object;
                if (currentCloudServcer == null) return;
                if (currentCloudServcer.getStatus() == ECloudServiceStatus.NO_SERVER || currentCloudServcer.getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                    // A purchase panel with a buy button is shown only on the first load, before
                    // any date change, and only when the day has no recordings.
                    if (!dateChanged && !hasList) {
                        ly_cloud_service_pic_tip.setVisibility(VISIBLE);
                        goToBuy.setVisibility(VISIBLE);
                        ll_cloud_video_list.setVisibility(GONE);
                        ly_cloud_service_tip.setVisibility(VISIBLE);
                        noServiceShown = true;
                        cloud_video_tip.setText(getString(R.string.cloudvideo_not_have_purchased));
                    }
                } else if (currentCloudServcer.getStatus() == ECloudServiceStatus.GRANT_FAIL ||
                        currentCloudServcer.getStatus() == ECloudServiceStatus.NOT_ACTIVE) {
                    if (!dateChanged && !hasList) {
                        goToBuy.setVisibility(GONE);
                        cloud_video_tip.setText(getString(R.string.The_cloud_service_function_has_not_been_activated));
                        ly_cloud_service_tip.setVisibility(VISIBLE);
                        ll_cloud_video_list.setVisibility(GONE);
                        noServiceShown = true;
                        ly_cloud_service_pic_tip.setVisibility(VISIBLE);
                    }
                } else if (currentCloudServcer.getStatus() == ECloudServiceStatus.ACTIVE_SUCCESS) {
                    ly_cloud_service_tip.setVisibility(GONE);
                    ll_cloud_video_list.setVisibility(VISIBLE);
                    ly_cloud_service_pic_tip.setVisibility(GONE);
                    noServiceShown = false;
                }

            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
            }
        }, getCurrentCloudService).build(), "getIsHaveCloudServerTag");
    }

    private void showDeleteDialog() {
        if (getActivity() == null) return;
        // Confirming dismisses the dialog before deleteSelectedVideos starts, so the loading
        // dialog that follows is not hidden behind it.
        final Dialog dialog = new Dialog(getActivity(), R.style.myDialog);
        dialog.setContentView(R.layout.dialog_delete_cloud_video_confirm);
        dialog.show();
        TextView confirm_dialog_cancel = (TextView) dialog.findViewById(R.id.tv_confirm_dialog_cancel);
        TextView confirm_dialog_confirm = (TextView) dialog.findViewById(R.id.tv_confirm_dialog_confirm);
        TextView dialog_delete_title = (TextView) dialog.findViewById(R.id.tv_dialog_delete_title);
        confirm_dialog_cancel.setText(R.string.s_cancel);
        confirm_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteSelectedVideos();
            }
        });
        confirm_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The delete tip views live in the activity's layout, so they are looked up through
     * getActivity() rather than through bindings.
     */
    private void showDeleteMode() {
        if (getActivity() == null) return;
        deleteMode = true;
        getActivity().findViewById(R.id.iv_delete_cloudVideo_tip).setVisibility(GONE);
        getActivity().findViewById(R.id.tv_cancel_delete_cloudVideo_tip).setVisibility(VISIBLE);
        tv_cloud_video_delete.setVisibility(VISIBLE);
        if (recordAdapter != null) {
            recordAdapter.setEditMode(true);
        }
    }

    private void showFreeTip() {
        if (currentCamera == null) return;
        // The free-service tip appears only if it is not already visible and AppState has an entry
        // for this camera's MAC address.
        if (!tv_free_cloud_video_tip.isShown() && isFreeServiceAvailable()) {
            tv_free_cloud_video_tip.setVisibility(VISIBLE);
        }
    }

    private void showControlsTemporarily() {
        // Removing the pending hide first makes repeated taps restart the 5-second window rather
        // than stacking several hides.
        mainHandler.removeCallbacks(hideControlsRunnable);
        showOperationBar();
        mainHandler.postDelayed(hideControlsRunnable, 5000L);
    }

    private void takeSnapshot() {
        // 判断sdcard是否存在
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(R.string.live_video_not_find_sdcard);
            return;
        }
        // The shutter sound plays before the frame is captured on the UI thread. Saving happens on
        // a new thread, and the preview is posted back with runOnUiThread.
        soundPool.play(1, 1, 1, 0, 0, 1);
        final Bitmap bitmap = videoView.captureFrame();

        if (bitmap != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String uri = FileUtil.saveDeviceThumb(currentCamera, bitmap);
                    if (!TextUtils.isEmpty(uri)) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                snap_view_cloud.showSnap(uri, isFullscreen, false, currentCamera);
                            }
                        });

                    }

                    // The bitmap is recycled after the save attempt whether or not a path came
                    // back, so it must not be used elsewhere.
                    bitmap.recycle();
                }
            }).start();
        }
    }

    /**
     * timer is in seconds and ticks every 200 ms. The shown value is the tick count plus pos. With
     * 20 and 0, the 99th tick at about 19.8 s reaches 99, which marks playback ended and shows the
     * play error.
     */
    private void startLoadingCountdown(int timer, final int pos) {
        if (loadingTimer == null && loading_progress != null) {
            loadingCount = 0;
            loadingTimer = new CountDownTimer(timer * 1000, 200) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (loading_progress != null) {
                        loadingCount++;
                        final int loadingProgress = loadingCount + pos;

                        Logger.info("", "LoadingProgress==  " + loadingProgress + "  Thread.currentThread: " + Thread.currentThread().getName());

                        tv_play_loading_desc.setText(getString(R.string.cloud_video_encryption, loadingProgress + "%"));
                        if (loadingProgress >= 99) {
                            playEnded = true;
                            hideLoading();
                            showPlayError();
                        }
                    }
                }

                @Override
                public void onFinish() {
                }
            };
            loadingTimer.start();
        }
    }

    final void seekPlay(long currentTime) {
        playAt(currentTime);
    }

    private void cancelLoading() {
        // Resetting the text to "0%" happens even when no countdown is running, so the next load
        // starts from zero.
        tv_play_loading_desc.setText(getString(R.string.cloud_video_encryption, "0%"));
        if (loadingTimer != null) {
            loadingTimer.cancel();
            loadingTimer = null;
        }

    }

    /**
     * Also replaces the videosByTime field and clears the adapter as side effects. endTime is the
     * day start plus 86400 s, so recordings starting at the next midnight or later are left out.
     * Each key is the local "HH:mm" of the start: 08:05:10 and 08:05:50 both go under "08:05".
     */
    private HashMap<String, List<FosVideo>> groupVideosByTime(List<FosVideo> origin) {
        videosByTime = new HashMap<String, List<FosVideo>>();
        clearTimelineData();

        long endTime = globalDate.getStartTime() + 86400L;
        String key;
        for (int i = 0; i < origin.size(); i++) {
            FosVideo video = origin.get(i);
            if (video.getStartTime() < endTime) {
                key = DateUtils.format("HH:mm", video.getStartTime() * 1000L);
                if (TextUtils.isEmpty(key)) continue;
                if (videosByTime.containsKey(key)) {
                    if (videosByTime.get(key) != null) {
                        videosByTime.get(key).add(video);
                    }
                } else {
                    ArrayList<FosVideo> minuteVideos = new ArrayList<>();
                    minuteVideos.add(video);
                    videosByTime.put(key, minuteVideos);
                }
            }
        }

        return videosByTime;
    }

    /**
     * Stops timeline updates before the surface, then hides any loading indicator. Unlike other
     * callers, it does not check moviePlayer for null.
     */
    private void stopPlayback() {
        moviePlayer.stopProgressUpdates();
        if (videoView != null) {
            videoView.stop();
        }
        hideLoading();
    }

    /**
     * Finds the first recording in videoList whose span contains startTime, and reports whether
     * its .mp4 exists under the recording's own start time. The first match decides the result.
     * For example, a recording spanning 1000–1600 with startTime 1200 is checked under the name
     * built from 1000.
     */
    private boolean isVideoDownloaded(final long startTime) {
        //检查是否已下载
        if (videoList != null) {
            for (FosVideo video : videoList) {
                if (startTime >= video.getStartTime() && startTime <= video.getEndTime()) {
                    final String deviceCacheDir = CommonUtils.getDeviceCacheDir(currentCamera);
                    final String timeName = DateUtils.format("yyyy-MM-dd-HH-mm-ss", video.getStartTime() * 1000L);
                    final String filePath = deviceCacheDir + timeName + ".mp4";
                    File file = new File(filePath);
                    if (file.exists()) {
                        return true;
                    }
                    return false;
                }
            }
        }

        return false;
    }

    private void handleTimeZoneChange() {
        // The static flag is consumed here, so only the first resumed screen handles a time-zone
        // change.
        if (TimeZoneReceiver.TIMEZONECHANGE) {
            TimeZoneReceiver.TIMEZONECHANGE = false;
            iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
            iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
            if (videoList != null) {
                videoList.clear();
            }
            if (videosByTime != null) {
                videosByTime.clear();
            }
            if (moviePlayer != null) {
                moviePlayer.stopProgressUpdates();
                if (videoView != null) {
                    if (videoView.isPlaying()) {
                        videoView.stop();
                    }
                }
            }
            hideLoading();
            timeline.setTimelineData(videosByTime, globalDate.getStartTime());
            if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                GetCloudServerToken getCloudServerToken = new GetCloudServerToken();
                RequestManager.getInstance().addToQueueWithTag(RequestManager.
                        createExtendedRequest(requestCallback, getCloudServerToken).build(), "getRecordServerTokenTag");
            } else {
                if (TextUtils.isEmpty(cameraMac)) return;
                showViewWithLoading(iv_reload_recodelist, false);
                // A freshly built CustomDateCalendar replaces the selection, and the list is
                // requested for it. Without a stored sign or expiry, a token is fetched first.
                selectedDate = new CustomDateCalendar();
                globalDate = selectedDate;
                GetCloudVideoDateRequest getCloudVideoDateRequest = new
                        GetCloudVideoDateRequest(cameraMac, selectedDate.year, selectedDate.month - 1,
                        selectedDate.day);
                RequestManager.getInstance().addToQueueWithTag(RequestManager.
                        createExtendedRequest(requestCallback, getCloudVideoDateRequest).build(), "getRecordListTag");
            }

        }
    }

    private void clearTimelineData() {
        if (recordAdapter != null) recordAdapter.clearVideos();
    }

    /**
     * Joins selectedDate with an "HH:mm" string into "yyyy-MM-dd HH:mm" and parses it in the
     * default time zone. For example, month 3, day 7 and "08:05" give "<year>-03-07 08:05".
     * Returns Unix seconds, or 0 if parsing fails.
     */
    private long timeStringToSeconds(String timeString) { //hour min
        StringBuilder date = new StringBuilder();
        date.append(selectedDate.year);
        date.append("-");

        int month = selectedDate.month;
        if (month < 10) {
            date.append("0");
        }
        date.append(month);
        date.append("-");

        if (selectedDate.day < 10) {
            date.append("0");
        }
        date.append(selectedDate.day);
        date.append(" ").append(timeString);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        Date origin = null;
        try {
            origin = sdf.parse(date.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (origin != null) {
            return origin.getTime() / 1000;
        }
        return 0;
    }

    /**
     * The pending counter is reset and raised once per checked recording before its request goes
     * out. The last success hides the dialog, leaves delete mode and reloads the day and the date
     * list. A failure clears the flag and counts that request as finished; if it is the last one,
     * the dialog is hidden.
     */
    private void deleteSelectedVideos() {
        if (recordAdapter != null) {
            if (isNetworkConnected()) {
                // This is the adapter's own list, so removing a recording from it on success also
                // changes what the adapter shows.
                final List<FosVideo> videos = recordAdapter.getVideos();
                deleteRemaining = 0;

                for (int i = 0; i < videos.size(); i++) {
                    if (videos.get(i).isChecked()) {
                        deleteRemaining++;
                        final FosVideo video = videos.get(i);
                        long startTime = videos.get(i).getStartTime();
                        long endTime = videos.get(i).getEndTime();
                        // The loading dialog is shown once per checked item before each request,
                        // and the last completion hides it.
                        showLoadingDialog();
                        DeleteCloudVideoRequest deleteCloudVideoRequest = new DeleteCloudVideoRequest
                                (cameraMac, startTime, endTime);
                        RequestManager.getInstance().addToQueue(RequestManager.
                                createExtendedRequest(new RequestCallback() {
                                    @Override
                                    public void onSuccess(Request request, Object result) throws JSONException {
                                        video.setDeleted(true);
                                        videos.remove(video);
                                        deleteRemaining--;
                                        if (deleteRemaining == 0) {
                                            hideLoadingDialog();
                                            ToastUtil.show(ZendevoApplication.getInstance(), getString
                                                    (R.string.delete_cloud_video_success_tip));
                                            if (recordAdapter != null) {
                                                recordAdapter.notifyDataSetChanged();
                                                cancelDeleteMode();
                                            }
                                            if (selectedDate != null && currentCamera != null) {
                                                // After the last success, both the day's recordings
                                                // and the camera's date list are reloaded, because
                                                // the day may now be empty.
                                                loadRecordsForDate();
                                                if (currentCamera != null) {
                                                    CloudRecordDateRequest cloudRecordDateRequest = new
                                                            CloudRecordDateRequest(currentCamera);
                                                    RequestManager.getInstance().addToQueueWithTag(RequestManager.
                                                            createExtendedRequest(requestCallback,
                                                                    cloudRecordDateRequest).build(),
                                                            "getRecordDateLiveVideo");
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Request request, int errorcode, String errorMessage) {
                                        video.setDeleted(false);
                                        deleteRemaining--;
                                        if (deleteRemaining == 0) {
                                            hideLoadingDialog();
                                            if (recordAdapter != null) {
                                                recordAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }, deleteCloudVideoRequest).build());
                    }
                }
            } else {
                // Nothing is sent while offline; only a message is shown.
                ToastUtil.show(ZendevoApplication.getInstance(), getString(R.string.add_camera_no_net_tip));
            }
        }
    }

    private void showOperationBar() {
        // Runs only while the bar is hidden. Both views become visible when their animations end,
        // not when they start.
        if (rl_cloud_video_opra != null && !rl_cloud_video_opra.isShown()) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim
                    .bottom_fade_in);
            rl_cloud_video_opra.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_cloud_video_opra.setVisibility(VISIBLE);
                }
            });
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            iv_history_video_pause.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_history_video_pause.setVisibility(VISIBLE);
                }
            });
        }
    }

    private void downloadCurrentVideo() {
        // 判断sdcard是否存在
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(R.string.live_video_not_find_sdcard);
            return;
        }

        // 判断sdcard容量是否够用
        if (SdCardUtils.getAvailableSize() < 262144000L) { //定义250M为标准
            ToastUtil.show(R.string.live_video_not_enough_sdsize);
            return;
        }
        // Downloads are refused while offline, after playback ended, while loading, while
        // scrubbing, or when no time is selected.
        if (noNetwork || playEnded || loading_progress.isShown()) return;
        if (isScrubbing) return;
        if (currentTime == -1) return;
        String deviceCacheDir = CommonUtils.getDeviceCacheDir(currentCamera);
        String timeName = DateUtils.format("yyyy-MM-dd-HH-mm-ss", currentTime * 1000L);
        // The .ts check uses currentTime as the name, while isVideoDownloaded checks the .mp4
        // named by the containing recording's start. A download already under either name is
        // reported as existing.
        File tsFile = new File(deviceCacheDir + timeName + ".ts");
        if (isDownloading) {
            tipToast.showMessage(playbackNavigateView, R.string.downloading);
        } else if (tsFile.exists()) {
            Logger.debug(logTag, tsFile.getName() + " had exist!!!");
            tipToast.showMessage(playbackNavigateView, R.string.file_had_exist);
        } else if (isVideoDownloaded(currentTime)) {
            Logger.debug(logTag, tsFile.getName() + " had exist!!!");
            tipToast.showMessage(playbackNavigateView, R.string.file_had_exist);
        } else {

            // Cameras with getSupportKvs() == 1 get a direct URL and an .mp4 download. Others
            // first request a download URL and receive a .ts file.
            if (currentCamera != null && 1 == currentCamera.getSupportKvs()) {

                downloadVideo(ApiUrlBuilder.getCloudVideoDownloadUrl(currentCamera.getMacAddr(), null, currentVideo, true),
                        currentVideo.getStartTime(), true);
            } else {
                requestDownloadUrl();
            }

        }
    }

    private void fadeIn(View view) {
        // Visibility changes at once, while the animation plays on top. fadeOut therefore sets
        // GONE immediately.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
        view.setVisibility(VISIBLE);
    }

    private void fadeOut(View view) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
        view.setVisibility(GONE);
    }

    private void updateVideoList(List<FosVideo> videos) {
        if (timeline == null) {
            return;
        }
        timeline.setVisibility(VISIBLE);
        // Sets the timeline's time of day in seconds. From the play-time page, 14:30 gives 14×3600
        // + 30×60 = 52200. For the current day, the hour comes from the last sorted recording and
        // the minute from the clock: 13 and 47 give 49620. Otherwise it stays 0.
        int hourFromNow = 0;
        int minuteFromNow = 0;
        if (fromPlayTimePage) {
            hourFromNow = playTime.get(Calendar.HOUR_OF_DAY);
            minuteFromNow = playTime.get(Calendar.MINUTE);
        } else {
            Calendar calendar = Calendar.getInstance();
            if (videos != null && videos.size() > 0) {
                Collections.sort(videos, new FosVideo()); //sort
                if (CalendarUtil.isCurrentDate(selectedDate)) {
                    calendar.setTimeInMillis(videos.get(videos.size() - 1).getStartTime() * 1000L);
                    hourFromNow = calendar.get(Calendar.HOUR_OF_DAY);
                    calendar = Calendar.getInstance();
                    minuteFromNow = calendar.get(Calendar.MINUTE);
                }
            }
        }
        timeline.setTimeOfDay(hourFromNow * 3600 + minuteFromNow * 60);
        // The old list is cleared only when a different list object arrives. Clearing the same
        // object would empty the new data.
        if (videoList != null && videoList != videos) {
            videoList.clear();
        }
        clearTimelineData();
        // A null list means the day has no recordings. The timeline is drawn empty, the list,
        // reload icon and delete bar are hidden, and the player is released.
        if (videos == null) {
            timeline.setTimelineData(null, globalDate.getStartTime());
            if (view_loadfail_bg != null) {
                view_loadfail_bg.setVisibility(GONE);
            }
            if (iv_reload_recodelist != null) {
                iv_reload_recodelist.setVisibility(GONE);
                iv_reload_recodelist.clearAnimation();
            }
            if (ll_cloud_video_list != null) {
                ll_cloud_video_list.setVisibility(GONE);
            }
            if (fl_delete_cloudVideo != null) {
                fl_delete_cloudVideo.setVisibility(GONE);
            }
            moviePlayer.release();
        } else {
            videoList = videos;
            if (videoList.size() >= 0) {
                // Grouping is posted to backgroundHandler, which runs on this thread's looper.
                // The map is handed back through backgroundHandler.
                backgroundHandler.post(() -> buildTimelineAsync());
            }
        }
    }

    private void showLoadFailed() {

        if (getActivity() != null) {
            // Portrait is forced so the reload icon and failure background stay visible when
            // loading fails in fullscreen.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        currentTime = -1;
        finalPlayTime = -1;
        if (moviePlayer != null) {
            moviePlayer.stopProgressUpdates();
        }
        stopPlayback();
        if (videoList != null) {
            videoList.clear();
        }
        if (view_loadfail_bg != null) {
            view_loadfail_bg.setVisibility(VISIBLE);
        }
        if (iv_reload_recodelist != null) {
            iv_reload_recodelist.setVisibility(VISIBLE);
            iv_reload_recodelist.clearAnimation();
        }
        if (timeline != null) {
            timeline.setScrollListener(this);
            timeline.setTimelineData(null, globalDate.getStartTime());
        }
        if (ll_cloud_video_list != null) {
            ll_cloud_video_list.setVisibility(GONE);
        }
    }

    private void loadRecordsForDate() {
        hideLoading();

        resetDeleteMode();
        timeline.setScrollListener(null);
        // In-flight list requests for an earlier day are cancelled, so a late answer cannot
        // overwrite this day's result.
        RequestManager.getInstance().cancelAll("getRecordListTag");
        if (moviePlayer != null) {
            moviePlayer.stopProgressUpdates();
            stopPlayback();
        }
        String month = CalendarUtil.formatTwoDigit(selectedDate.month);
        String day = CalendarUtil.formatTwoDigit(selectedDate.day);
        // The camera's date list holds strings built as year + two-digit month + two-digit day.
        // For example, month 3 and day 7 give "<year>0307".
        if (currentCamera.getDateList() != null &&
                currentCamera.getDateList().contains(selectedDate.year + month + day)) {
            showViewWithLoading(iv_reload_recodelist, false);

            if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                GetCloudServerToken getCloudServerToken = new GetCloudServerToken();
                RequestManager.getInstance().addToQueueWithTag(RequestManager.
                        createExtendedRequest(requestCallback, getCloudServerToken).build(), "getRecordServerTokenTag");
            } else {
                if (TextUtils.isEmpty(cameraMac)) return;
                // Any recordings the camera already caches are shown at once, and a fresh list
                // request follows in both branches.
                if (currentCamera.getCloudVideoList() != null && currentCamera.getCloudVideoList().size() > 0) {
                    updateVideoList(currentCamera.getCloudVideoList());
                    if (currentCamera.getCloudVideoList().size() > 0) {
                        checkServiceStatus(true);
                    } else {
                        checkServiceStatus(false);
                    }
                }
                GetCloudVideoDateRequest getCloudVideoDateRequest = new
                        GetCloudVideoDateRequest(cameraMac, selectedDate.year, selectedDate.month - 1,
                        selectedDate.day);
                RequestManager.getInstance().addToQueueWithTag(RequestManager.
                        createExtendedRequest(requestCallback, getCloudVideoDateRequest).build(), "getRecordListTag");
            }
        } else {
            // For a day not in the date list, the old grouped data is cleared and URL requests are
            // cancelled as well. The store URL is checked before the token.
            if (videoList != null) {
                videoList.clear();
            }
            if (videosByTime != null) {
                videosByTime.clear();
            }
            timeline.setTimelineData(null, globalDate.getStartTime());
            RequestManager.getInstance().cancelAll("getRecordListTag");
            RequestManager.getInstance().cancelAll("getRecordUrlTag");
            if (TextUtils.isEmpty(Account.getInstance().getStoreUrl())) {
                showViewWithLoading(iv_reload_recodelist, false);
                GetCloudServerInfo getCloudServerInfo = new GetCloudServerInfo();
                RequestManager.getInstance().addToQueueWithTag(RequestManager.
                        createExtendedRequest(requestCallback, getCloudServerInfo).build(), "getRecordServerTag");
            } else {
                if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                    showViewWithLoading(iv_reload_recodelist, false);
                    GetCloudServerToken getCloudServerToken = new GetCloudServerToken();
                    RequestManager.getInstance().addToQueueWithTag(RequestManager.
                            createExtendedRequest(requestCallback, getCloudServerToken).build(), "getRecordServerTokenTag");
                } else {
                    if (TextUtils.isEmpty(cameraMac)) return;
                    if (currentCamera.getCloudVideoList() != null && currentCamera.getCloudVideoList().size() > 0) {
                        updateVideoList(currentCamera.getCloudVideoList());
                        if (currentCamera.getCloudVideoList().size() > 0) {
                            checkServiceStatus(true);
                        } else {
                            checkServiceStatus(false);
                        }
                    }
                    GetCloudVideoDateRequest getCloudVideoDateRequest = new
                            GetCloudVideoDateRequest(cameraMac, selectedDate.year, selectedDate.month - 1,
                            selectedDate.day);
                    RequestManager.getInstance().addToQueueWithTag(RequestManager.
                            createExtendedRequest(requestCallback, getCloudVideoDateRequest).build(), "getRecordListTag");
                }
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void playAt(long t) {
        currentVideo = null;
        ly_play_error.setVisibility(GONE);

        showLoadingState();
        if (moviePlayer != null) {
            moviePlayer.stopProgressUpdates();
        }
        // Nothing can be resolved before the first grouping has finished, so the loading indicator
        // is dropped.
        if (videosByTime == null || videoList == null) {
            hideLoading();
            return;
        }
        String objectKey;
        if (timeline.isSeekByTime()) {
            currentTime = t;
            String timeText = DateUtils.format("HH:mm",
                    currentTime * 1000L);
            // From here on, t holds the key value of the minute, so it can be compared with the
            // parsed keys of videosByTime.
            t = DateUtils.parseTimeKey(timeText);//比较key值 判断是否是在之前的时间段
            objectKey = timeText;
        } else {
            currentTime = timeStringToSeconds(DateUtils.formatTimeKey(t));
            objectKey = DateUtils.formatTimeKey(t);
        }
        // With no recording starting in the tapped minute, the entries are scanned for a group
        // whose key is at or before t and whose recording ends at or after currentTime. HashMap
        // order is unspecified, so among several matches the first one met wins.
        if (!videosByTime.containsKey(objectKey)) { //点击的位置不存在video
            //遍历查看那个时间段正好能包含当前点中的时间
            for (Map.Entry<String, List<FosVideo>> entry : videosByTime.entrySet()) {
                if (entry.getValue().size() == 1 && t >= DateUtils.parseTimeKey(entry.getKey()) && currentTime <= entry.getValue().get(0).getEndTime()) {
                    //当前点中的时间包含在某个事件段
                    currentVideo = entry.getValue().get(0);
                    timeline.highlightRange(currentVideo.getStartTime(), entry.getValue().get(0).getEndTime());
                    break;
                } else if (entry.getValue().size() > 1 && t >= DateUtils.parseTimeKey(entry.getKey())) {
                    for (FosVideo video : entry.getValue()) {
                        if (currentTime <= video.getEndTime()) {
                            currentVideo = video;
                            timeline.highlightRange(currentVideo.getStartTime(), video.getEndTime());
                            break;
                        }
                    }
                    if (currentVideo != null) break;
                }
            }
        } else {
            List<FosVideo> videos = videosByTime.get(objectKey);
            if (videos != null && videos.size() > 0) {
                // With two or more recordings in the minute, only the first two are compared. If
                // both contain currentTime, the longer one wins. If neither does, currentVideo
                // stays null and the nearest-recording fallback below runs.
                if (videos.size() > 1) {
                    boolean firstContain = currentTime <= videos.get(0).getEndTime() && currentTime >= videos.get(0).getStartTime();
                    boolean secondContain = currentTime <= videos.get(1).getEndTime() && currentTime >= videos.get(1).getStartTime();
                    if (firstContain && secondContain) {
                        long firstLength = videos.get(0).getEndTime() - videos.get(0).getStartTime();
                        long secondLength = videos.get(1).getEndTime() - videos.get(1).getStartTime();
                        long endTime = (secondLength > firstLength) ? videos.get(1).getEndTime() : videos.get(0).getEndTime();
                        timeline.highlightRange(currentTime, endTime);
                        currentVideo = (secondLength > firstLength) ? videos.get(1) : videos.get(0);
                    } else {
                        if (firstContain) {
                            timeline.highlightRange(currentTime, videos.get(0).getEndTime());
                            currentVideo = videos.get(0);
                        }
                        if (secondContain) {
                            timeline.highlightRange(currentTime, videos.get(1).getEndTime());
                            currentVideo = videos.get(1);
                        }
                    }
                } else if (videos.size() == 1) {
                    // A lone recording in the minute is played from its start, not from the tapped
                    // second.
                    currentTime = videos.get(0).getStartTime();
                    timeline.highlightRange(currentTime, videos.get(0).getEndTime());
                    currentVideo = videos.get(0);
                }
            }
        }

        Logger.debug("", "时间轴 onScrubbingEnd 就近播放0");
        if (videoList.size() > 0 && currentVideo == null) {
            Logger.debug("", "时间轴 onScrubbingEnd 就近播放1");
            // Fallback when nothing contains the time. If the last entry starts before
            // currentTime, the last entry is played. If the first entry starts at or before it, a
            // nearby entry is searched. Otherwise the first entry is played.
            if (videoList.get(videoList.size() - 1).getStartTime() < currentTime) {
                Logger.debug("", "时间轴 onScrubbingEnd 就近播放2");
                currentTime = videoList.get(videoList.size() - 1).getStartTime();
                timeline.highlightRange(currentTime, videoList.get(videoList.size() - 1).getEndTime());
                currentVideo = videoList.get(videoList.size() - 1);
                finalPlayTime = currentTime;
            } else if (videoList.get(0).getStartTime() <= currentTime) {
                //当前录像处于今天某些录像中间的空白处 播放其中最近的录像
                Logger.debug("", "时间轴 onScrubbingEnd 就近播放4");
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).getStartTime() > currentTime) {
                        long one = videoList.get(i).getStartTime();
                        if (i > 1) {
                            long two = videoList.get(i - 1).getStartTime();
                            // Picks whichever neighbour's start is closer. With starts 1000 and
                            // 1500 and currentTime 1100, it picks 1000. Because currentTime is
                            // updated first, the next comparison becomes |500| > 0 and selects the
                            // same index, i - 1.
                            currentTime = Math.abs(one - currentTime) > Math.abs(two - currentTime) ? two : one;
                            currentVideo = Math.abs(one - currentTime) > Math.abs(two - currentTime) ? videoList.get(i - 1) : videoList.get(i);
                            timeline.highlightRange(currentTime,
                                    (Math.abs(one - currentTime) > Math.abs(two - currentTime)) ? videoList.get(i - 1)
                                            .getEndTime() : videoList.get(i).getEndTime());
                            finalPlayTime = currentTime;
                            break;
                        } else {
                            currentTime = one;
                            timeline.highlightRange(one, videoList.get(i).getEndTime());
                            currentVideo = videoList.get(i);
                            finalPlayTime = currentTime;
                            break;
                        }
                    }
                }
            } else {
                Logger.debug("", "时间轴 onScrubbingEnd 就近播放3");
                currentTime = videoList.get(0).getStartTime();
                timeline.highlightRange(currentTime, videoList.get(0).getEndTime());
                currentVideo = videoList.get(0);
                finalPlayTime = currentTime;
            }

        }

        if (currentVideo == null || TextUtils.isEmpty(cameraMac) ||
                TextUtils.isEmpty(Account.getInstance().getSign()) ||
                TextUtils.isEmpty(Account.getInstance().getExpire())) {
            hideLoading();
        } else {
            // A URL is requested only when scrubbing has finished. During a scrub the times are
            // reset to -1, and the choice only moves the highlight.
            if (!isScrubbing) {
                finalPlayTime = currentTime;
                resumeTime = t;
                timeline.setCurrentTime(finalPlayTime);
                if (recordAdapter != null) {
                    recordAdapter.setSelectedPosition(recordAdapter.getPosition(currentVideo));
                }
                // The tip appears for the CRV service only when the portrait timeline has records
                // but the list is not visible.
                if (isCrvService && !isFullscreen && timeline.hasRecords() && !lv_cloud_video_list.isShown()) {
                    tv_no_cloud_video_tip.setVisibility(VISIBLE);
                } else {
                    tv_no_cloud_video_tip.setVisibility(GONE);
                }
                urlFailed = false;
                CloudRecordUrlRequest cloudRecordUrlRequest = new CloudRecordUrlRequest(cameraMac, null, currentVideo);
                RequestManager.getInstance().addToQueueWithTag(RequestManager.
                        createExtendedRequest(requestCallback, cloudRecordUrlRequest).build(), "getRecordUrlTag");
            } else {
                finalPlayTime = -1;
                resumeTime = -1;
                hideLoading();
            }
        }
    }

    private void setPlaySpeed(final int playSpeed) {
        if (currentVideoUrl == null) return;
        this.playSpeed = playSpeed;
        dismissBottomDialog();

        // Speeds of 4x and above disable audio. When that crosses the doubleSpeed state of the URL
        // (for example 2x to 4x, but not 4x to 8x), the media source is rebuilt, the URL is
        // reloaded and playback seeks back to the saved position.
        doubleSpeedEnabled = playSpeed >= 4;
        if (doubleSpeedEnabled) {   //sound
            iv_sound_fullscreen.setEnabled(false);
            ib_cloud_play_audio.setEnabled(false);
        } else {
            iv_sound_fullscreen.setEnabled(true);
            ib_cloud_play_audio.setEnabled(true);
            iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_sound_open));
            ib_cloud_play_audio.setSelected(ib_cloud_play_audio.isSelected());
        }
        boolean realSpeed = doubleSpeedEnabled;
        if (realSpeed != currentVideoUrl.isDoubleSpeed()) { //speed
            videoView.configureMediaSourceFactory(realSpeed);
            currentVideoUrl.setDoubleSpeed(realSpeed);
            videoView.setVideoURI(Uri.parse(currentVideoUrl.getCloudVideoUrl()));
            videoView.seekTo(currentVideoUrl.getPlayPosition());
            iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
            iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
        }

        // In fullscreen, choosing a speed closes the speed panel and brings back the floating
        // controls.
        if (isFullscreen) { //悬浮层
            fadeIn(ly_fullscreen_control);
            fadeIn(iv_back_fullscreen);
            rl_fullscreen_play_speed.setVisibility(GONE);
        }

        switch (playSpeed) {
            case 1:
                iv_double_speed.setImageDrawable(getResources().getDrawable(AppState.appSetting.themeStyle == 0 ?
                        R.drawable.a_sel_history_speed_1x_light : R.drawable.a_sel_history_speed_1x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_1x_fullscreen);
                videoView.setDoubleSpeedValue(1.0F);
                tv_fullscreen_play_speed_1x.setChecked(true);
                break;
            case 2:
                iv_double_speed.setImageDrawable(getResources().getDrawable(AppState.appSetting.themeStyle == 0 ?
                        R.drawable.a_sel_history_speed_2x_light : R.drawable.a_sel_history_speed_2x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_2x_fullscreen);
                videoView.setDoubleSpeedValue(2.0F);
                tv_fullscreen_play_speed_2x.setChecked(true);
                break;
            case 4:
                iv_double_speed.setImageDrawable(getResources().getDrawable(AppState.appSetting.themeStyle == 0 ?
                        R.drawable.a_sel_history_speed_4x_light : R.drawable.a_sel_history_speed_4x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_4x_fullscreen);
                videoView.setDoubleSpeedValue(4.0F);
                tv_fullscreen_play_speed_4x.setChecked(true);
                break;
            case 8:
                iv_double_speed.setImageDrawable(getResources().getDrawable(AppState.appSetting.themeStyle == 0 ?
                        R.drawable.a_sel_history_speed_8x_light : R.drawable.a_sel_history_speed_8x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_8x_fullscreen);
                videoView.setDoubleSpeedValue(8.0F);
                tv_fullscreen_play_speed_8x.setChecked(true);
                break;
            case 16:
                iv_double_speed.setImageDrawable(getResources().getDrawable(AppState.appSetting.themeStyle == 0 ?
                        R.drawable.a_sel_history_speed_16x_light : R.drawable.a_sel_history_speed_16x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_16x_fullscreen);
                videoView.setDoubleSpeedValue(16.0F);
                tv_fullscreen_play_speed_16x.setChecked(true);
                break;
            case 32:
                iv_double_speed.setImageDrawable(getResources().getDrawable(AppState.appSetting.themeStyle == 0 ?
                        R.drawable.a_sel_history_speed_32x_light : R.drawable.a_sel_history_speed_32x_dark));
                iv_double_speed_fullscreen.setBackgroundResource(R.drawable.a_sel_history_speed_32x_fullscreen);
                videoView.setDoubleSpeedValue(32.0F);
                tv_fullscreen_play_speed_32x.setChecked(true);
                break;
        }
    }

    private void hideControls() {
        // Runs only while the bar is visible. Each view is set GONE when its fade-out ends.
        if (rl_cloud_video_opra != null && rl_cloud_video_opra.isShown()) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim
                    .bottom_fade_out);
            rl_cloud_video_opra.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_cloud_video_opra.setVisibility(GONE);
                }
            });
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            iv_history_video_pause.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_history_video_pause.setVisibility(GONE);
                }
            });
        }
    }

    /**
     * Unlike cancelDeleteMode, this hides the delete icon as well. It is used when a new day
     * starts loading.
     */
    private void resetDeleteMode() {
        deleteMode = false;
        if (getActivity().findViewById(R.id.iv_delete_cloudVideo_tip) != null) {
            getActivity().findViewById(R.id.iv_delete_cloudVideo_tip).setVisibility(View.GONE);
        }
        if (getActivity().findViewById(R.id.tv_cancel_delete_cloudVideo_tip) != null) {
            getActivity().findViewById(R.id.tv_cancel_delete_cloudVideo_tip).setVisibility(View.GONE);
        }
        if (tv_cloud_video_delete != null) {
            tv_cloud_video_delete.setVisibility(GONE);
        }
        if (recordAdapter != null) {
            recordAdapter.setEditMode(false);
        }
    }

    /**
     * Leaves delete mode but shows the delete icon again so it can be re-entered.
     */
    private void cancelDeleteMode() {
        if (getActivity() != null) {
            deleteMode = false;
            getActivity().findViewById(R.id.iv_delete_cloudVideo_tip).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.tv_cancel_delete_cloudVideo_tip).setVisibility(View.GONE);
            tv_cloud_video_delete.setVisibility(GONE);
            if (recordAdapter != null) {
                recordAdapter.setEditMode(false);
            }
        }

    }

    private void initViews() {
        // Without the play-time flag, the date comes from the application attribute
        // "current_custom_date"; otherwise it is built from the intent's play time.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            fromPlayTimePage = intent.getBooleanExtra("extra_from_page", false);
        } else {
            fromPlayTimePage = false;
        }
        if (fromPlayTimePage) {
            playTime = (Calendar) intent.getSerializableExtra("extra_cloud_play_time");
            selectedDate = new CustomDateCalendar();
            selectedDate.setYear(playTime.get(Calendar.YEAR));
            selectedDate.setMonth(playTime.get(Calendar.MONTH) + 1);
            selectedDate.setDay(playTime.get(Calendar.DAY_OF_MONTH));
        } else {
            selectedDate = (CustomDateCalendar) ZendevoApplication.getInstance().getAttribute("current_custom_date", false);
        }

        density = getResources().getDisplayMetrics().density;
        currentCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);

        orientationListener = new OrientationListener(getActivity());

        globalDate = selectedDate;

        // The portrait video area is screen width by width × aspectRatio, placed below the
        // navigation bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppState.screenWidth,
                (int) (AppState.screenWidth * aspectRatio));
        params.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
        ly_videoview.setLayoutParams(params);

        moviePlayer = new MoviePlayer(videoView);

        navigate_title.setText(R.string.cloud_history);
        btn_navigate_left.setVisibility(View.VISIBLE);
        timeline.setScrollListener(this);
        if (currentCamera != null) {
            cameraMac = currentCamera.getMacAddr();
            isCrvService = currentCamera.getUsingCloudService() != null && currentCamera.getUsingCloudService().getIsCrv() == 1;
            // Entry pages 3, 4 and 5 each log a different replay event. Other values log nothing.
            int entryPage = AppState.entryPage;
            if (4 == entryPage) {
                EventTracker.getInstance().trackEvent("Home_Face_CloudReplay", null, currentCamera);
            } else if (5 == entryPage) {
                EventTracker.getInstance().trackEvent("Alarm_CloudReplay", null, currentCamera);
            } else if (3 == entryPage) {
                EventTracker.getInstance().trackEvent("Home_CloudReplay", null, currentCamera);
            }
        }
        iv_double_speed.setImageDrawable(getResources().getDrawable(AppState.appSetting.themeStyle == 0 ?
                R.drawable.a_sel_history_speed_1x_light : R.drawable.a_sel_history_speed_1x_dark));
        // The timeline and the first requests are set up before the network receiver and the
        // player listener are attached.
        initTimelineAndRequest();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        // Registered on the activity and unregistered in onDestroy.
        getActivity().registerReceiver(networkReceiver, filter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder().setMaxStreams(5).build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_RING, 5);
        }
        soundPool.load(getActivity(), R.raw.paizhao, 1);

        showFreeTip();

        moviePlayer.setListener(new PlayerListener() {
            @Override
            public void onPrepared() {
                cancelLoading();
                // Hiding the loader is delayed 200 ms after preparation. The timeline then scrolls
                // to currentTime.
                loading_progress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        syncTimelineToPosition();
                    }
                }, 200);
            }

            @Override
            public void onProgress(int currentPosition, int duration) {
                // The latest position is stored on the URL, so setPlaySpeed can seek back to it
                // after reloading the source.
                if (currentVideoUrl != null) currentVideoUrl.setPlayPosition(currentPosition);
                onPlaybackProgress(currentPosition, duration);
                playEnded = false;
            }

            @Override
            public void onError() {
                playEnded = true;
                hideLoading();
                showPlayError();
            }

            @Override
            public void onPlay() {
                iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_pause));
                // While the delete button is showing, playing does not move to another recording.
                if (tv_cloud_video_delete != null && tv_cloud_video_delete.getVisibility() == VISIBLE) return;
                seekToCurrentRecord();
            }

            @Override
            public void onPause() {
                hideLoading();
            }

            @Override
            public void onCompletion() {
            }
        });

        lv_cloud_video_list.setOnItemClickListener(this::onVideoItemClick);

        if (ib_cloud_play_audio != null) ib_cloud_play_audio.setSelected(true);
        if (currentCamera != null) dl_history_data.setDataList(currentCamera.getDateList());
        dl_history_data.setChosenDay(selectedDate);
        dl_history_data.setOnDateChangeListener((calendar, fromClick) -> onDateChange(calendar, fromClick));

        // The date list is requested only when the camera has one and it is empty.
        if (currentCamera != null && currentCamera.getDateList() != null && currentCamera.getDateList().size() == 0) {
            CloudRecordDateRequest cloudRecordDateRequest = new
                    CloudRecordDateRequest(currentCamera);
            RequestManager.getInstance().addToQueueWithTag(RequestManager.
                    createExtendedRequest(requestCallback, cloudRecordDateRequest).build(), "getRecordDateLiveVideo");
        }

        // The camera's current cloud service is fetched once if it is missing, and stored on the
        // static camera.
        if (currentCamera != null && currentCamera.getCurrentCloudService() == null) {
            GetCurrentCloudService getCurrentCloudService = new GetCurrentCloudService(currentCamera.getMacAddr());
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object object) {
                    CurrentCloudServcer currentCloudServcer = (CurrentCloudServcer) object;
                    if (currentCloudServcer != null) {
                        CloudVideoPlayFragment.currentCamera.setCurrentCloudService(currentCloudServcer);
                    }
                }

                @Override
                public void onFailure(Request request, int errorCode, String errorMsg) {

                }
            }, getCurrentCloudService).build());
        }
    }

    private void initTimelineAndRequest() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        timeline.setTimeOfDay(hour * 3600 + minute * 60);
        // The store-URL lookup takes whether the camera supports KVS. An empty result starts the
        // chain at server info, and a missing sign or expiry starts it at the token.
        if (TextUtils.isEmpty(Account.getInstance().getStoreUrl(currentCamera!=null&&1==currentCamera.getSupportKvs()))) {
            showViewWithLoading(iv_reload_recodelist, false);
            GetCloudServerInfo getCloudServerInfo = new GetCloudServerInfo();
            RequestManager.getInstance().addToQueueWithTag(RequestManager.
                    createExtendedRequest(requestCallback, getCloudServerInfo).build(), "getRecordServerTag");
        } else {
            if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire())) {
                showViewWithLoading(iv_reload_recodelist, false);
                GetCloudServerToken getCloudServerToken = new GetCloudServerToken();
                RequestManager.getInstance().addToQueueWithTag(RequestManager.
                        createExtendedRequest(requestCallback, getCloudServerToken).build(), "getRecordServerTokenTag");
            } else {
                if (TextUtils.isEmpty(cameraMac)) return;
                // Cached recordings are shown without any request. A list request is sent only
                // when the cache is empty.
                if (currentCamera.getCloudVideoList() != null && currentCamera.getCloudVideoList().size() > 0) {
                    updateVideoList(currentCamera.getCloudVideoList());
                    if (currentCamera.getCloudVideoList().size() > 0) {
                        checkServiceStatus(true);
                    } else {
                        checkServiceStatus(false);
                    }
                } else {
                    showViewWithLoading(iv_reload_recodelist, false);
                    GetCloudVideoDateRequest getCloudVideoDateRequest = new
                            GetCloudVideoDateRequest(cameraMac, selectedDate.year, selectedDate.month - 1,
                            selectedDate.day);
                    RequestManager.getInstance().addToQueueWithTag(RequestManager.
                            createExtendedRequest(requestCallback, getCloudVideoDateRequest).build(), "getRecordListTag");
                }
            }
        }
    }

    /**
     * 检查是否联网
     */
    private boolean isNetworkConnected() {
        if (getActivity() == null) return false;
        // Reports whether the active network exists and is connected. There is no active network
        // when getActiveNetworkInfo returns null.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connectivityManager != null) {
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            isConnected = activeNetInfo != null && activeNetInfo.isConnected();
        }
        return isConnected;
    }

    private void adjustVideoAspect(boolean fullscreen) {
        // Only fullscreen changes the layout. Stretched mode sizes the surface to screenHeight ×
        // screenWidth. Original mode keeps 16:9, with width screenWidth / 0.5625: a 1080 px width
        // gives 1920 × 1080.
        if (fullscreen) {
            if (iv_screen_stretch_fullscreen.isSelected()) {//拉伸画面

                RelativeLayout.LayoutParams fullScreenParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                ly_videoview.setLayoutParams(fullScreenParams);

                RelativeLayout.LayoutParams surfaceViewParams =new RelativeLayout.LayoutParams(
                        AppState.screenHeight, AppState.screenWidth);

                surfaceViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                videoView.setLayoutParams(surfaceViewParams);

                Logger.debug(logTag, "isSupportVideoScreenStretch 拉伸视频比例");
            } else {//原始画面
                RelativeLayout.LayoutParams fullScreenParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                ly_videoview.setLayoutParams(fullScreenParams);
                RelativeLayout.LayoutParams surfaceViewParams = new RelativeLayout.LayoutParams(
                        (int) (AppState.screenWidth / aspectRatio),
                        AppState.screenWidth);
                surfaceViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                videoView.setLayoutParams(surfaceViewParams);
                Logger.debug(logTag, "isSupportVideoScreenStretch 不拉伸视频比例 h="
                        + AppState.screenWidth + "  w=" + (int) (AppState.screenWidth / aspectRatio));
            }
        }

    }

    /**
     * Runs on backgroundHandler's thread. The map is handed to ListUpdater through
     * backgroundHandler so the UI update happens on that handler's thread.
     */
    private void buildTimelineAsync() {
        // Reads videoList as it is at run time, so a list assigned after the post is the one
        // grouped.
        HashMap<String, List<FosVideo>> map = groupVideosByTime(videoList);
        backgroundHandler.post(new ListUpdater(this, map));
    }

    @SuppressLint("NewApi")
    public void showLoadingState() {
        // The loading animation appears only when there are recordings. Its countdown starts
        // through showViewWithLoading, subject to the ready and active checks.
        if (videoList != null && videoList.size() > 0) {
            ly_play_loading.setVisibility(View.VISIBLE);
            loading_progress.setImageResource(R.drawable.cloud_video_encryption_load_anim);
            ((AnimationDrawable) loading_progress.getDrawable()).start();

            showViewWithLoading(loading_progress, false);
        }
        if (videoList != null && videoList.size() > 0) {
            showViewWithLoading(loading_progress, true);
        }

        // Each load resets audio to unmuted for normal speeds; for 4x and above the audio buttons
        // stay disabled.
        if (doubleSpeedEnabled) {
            iv_sound_fullscreen.setEnabled(false);
            ib_cloud_play_audio.setEnabled(false);
        } else {
            iv_sound_fullscreen.setEnabled(true);
            ib_cloud_play_audio.setEnabled(true);
            iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_sound_open));
            videoView.setMute(false);
            ib_cloud_play_audio.setSelected(true);
        }
    }

    public void hideLoading() {
        View ly_loading = loading_progress;
        // isShown is false when any ancestor is hidden, so a loader inside a hidden parent is left
        // as it is.
        if (ly_loading != null && ly_loading.isShown()) {
            cancelLoading();
            ly_loading.setVisibility(GONE);
            ly_play_loading.setVisibility(GONE);
        }
    }

    public void syncTimelineToPosition() {
        timeline.scrollToTime(currentTime);
    }

    public void handleBack() {
        // In fullscreen, back only leaves fullscreen and pins portrait. Otherwise it empties
        // videoList before the screen closes.
        if (isFullscreen) {
            setFullScreen(false);
            isReturningFromFullscreen = true;
            isFullscreen = false;
            forcePortrait = true;
            forceLandscape = false;
            if (getActivity() != null)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (videoList != null) {
                videoList.clear();
            }
        }

    }

    public void showPlayError() {
        // The error panel replaces the video. Portrait is forced, the surface is hidden and
        // stopped, and the pause icon is shown.
        if (ly_play_error != null && videoView != null) {
            if (getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            ly_play_error.setVisibility(VISIBLE);
            videoView.setVisibility(GONE);
            iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_pause));
            if (videoView != null){
                videoView.stop();
            }
        }
    }

    public void seekToCurrentRecord() {
        // If the reload icon is showing, nothing is playable, so the surface is stopped and
        // hidden.
        if (iv_reload_recodelist.isShown()) {
            hideLoading();
            stopPlayback();
            videoView.setVisibility(INVISIBLE);
        }
        moviePlayer.stopProgressUpdates();

        if (currentTime == 0 || videosByTime == null || videoList == null) return;
        int findPosition = 0;
        // Finds the entry containing currentTime and plays the entry after it. For example, with A
        // spanning 1000–1600 and B 1700–2300 and currentTime 1200, B plays from 1700. With no
        // match, or a match on the last entry, finalPlayTime becomes -1 and nothing plays.
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).getStartTime() == currentTime || (currentTime >= videoList.get(i).getStartTime()) &&
                    (currentTime < videoList.get(i).getEndTime())) {
                findPosition = i + 1;
                break;
            }
        }
        if (findPosition <= 0 || findPosition >= videoList.size()) {
            finalPlayTime = -1;
            hideLoading();
            return;
        }
        FosVideo item = videoList.get(findPosition);
        if (item == null) return;
        currentTime = item.getStartTime();
        if (currentTime == 0) return;
        if (TextUtils.isEmpty(cameraMac) || TextUtils.isEmpty(Account.getInstance().getSign()) ||
                TextUtils.isEmpty(Account.getInstance().getExpire())) {
            return;
        }
        showLoadingState();

        finalPlayTime = currentTime;
        timeline.highlightRange(currentTime, item.getEndTime());
        timeline.setCurrentTime(finalPlayTime);
        recordAdapter.setSelectedPosition(recordAdapter.getPosition(item));
        currentVideo = item;
        if (isCrvService && !isFullscreen && timeline.hasRecords() && !lv_cloud_video_list.isShown()) {
            tv_no_cloud_video_tip.setVisibility(VISIBLE);
        } else {
            tv_no_cloud_video_tip.setVisibility(GONE);
        }
        urlFailed = false;
        CloudRecordUrlRequest cloudRecordUrlRequest = new CloudRecordUrlRequest(cameraMac, null, currentVideo);
        RequestManager.getInstance().addToQueueWithTag(RequestManager.
                createExtendedRequest(requestCallback, cloudRecordUrlRequest).build(), "getRecordUrlTag");
    }

    public void setFullScreen(boolean fullscreen) {
        Logger.debug(logTag, "setFullScreen isFullscreen=" + fullscreen);
        // The snapshot preview is reset because it is laid out differently in each mode.
        snap_view_cloud.reset();
        Window window = getActivity().getWindow();
        if (fullscreen) {
            // Entering fullscreen hides the title bar, controls, date line and list. The timeline
            // shrinks to 50 dp at the bottom (150 px at density 3), and the snapshot preview sits
            // 45 dp above the bottom.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Logger.debug(logTag,"setFullScreen displayModeShortEagedFullScreen start");
            CommonUtils.setFullScreenCutout(getActivity());
            Logger.debug(logTag,"setFullScreen displayModeShortEagedFullScreen end");
            rl_cloud_video_opra.setVisibility(GONE);
            iv_history_video_pause.setVisibility(GONE);
            tv_no_cloud_video_tip.setVisibility(GONE);

            playbackNavigateView.setVisibility(GONE);
            ly_control_button.setVisibility(GONE);
            dl_history_data.setVisibility(GONE);
            view_calendar_top_line.setVisibility(GONE);
            iv_back_fullscreen.setVisibility(VISIBLE);
            ly_fullscreen_control.setVisibility(VISIBLE);

            fl_timeline.setVisibility(View.VISIBLE);

            adjustVideoAspect(true);

            RelativeLayout.LayoutParams frameLayout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            frameLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fl_func_view.setLayoutParams(frameLayout);
            RelativeLayout.LayoutParams hp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            hp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ly_calendar_date.setLayoutParams(hp);

            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            p.gravity = Gravity.BOTTOM;
            p.height = (int) (density * 50);
            timeline.setLayoutParams(p);
            timeline.enterFullscreenMode();
            timeline.setBackgroundColor(getResources().getColor(R.color.timeline_bg_fullscreen));
            timeline.postInvalidate();

            RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            pp.bottomMargin = (int) (density * 45f);
            pp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            snap_view_cloud.setLayoutParams(pp);

            if (tv_free_cloud_video_tip != null && tv_free_cloud_video_tip.isShown()) {
                tv_free_cloud_video_tip.setVisibility(GONE);
            }
            ll_cloud_video_list.setVisibility(GONE);
            if (deleteMode && getActivity() != null && getActivity().findViewById(R.id.tv_cloud_video_delete) != null) {
                getActivity().findViewById(R.id.tv_cloud_video_delete).setVisibility(GONE);
            }
        } else {
            // Leaving fullscreen restores the portrait layout. The video is screen width × width ×
            // aspectRatio, the timeline is 75 dp tall (225 px at density 3), and the free-service
            // tip is re-checked.
            CommonUtils.clearFullScreenCutout(getActivity());
            ll_cloud_video_list.setVisibility(VISIBLE);
            if (deleteMode && getActivity() != null && getActivity().findViewById(R.id.tv_cloud_video_delete) != null) {
                getActivity().findViewById(R.id.tv_cloud_video_delete).setVisibility(VISIBLE);
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams
                    .FLAG_FORCE_NOT_FULLSCREEN);

            playbackNavigateView.setVisibility(VISIBLE);
            ly_control_button.setVisibility(VISIBLE);
            dl_history_data.setVisibility(VISIBLE);
            view_calendar_top_line.setVisibility(VISIBLE);
            iv_back_fullscreen.setVisibility(GONE);
            ly_fullscreen_control.setVisibility(GONE);
            rl_fullscreen_play_speed.setVisibility(GONE);

            ly_calendar_date.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    AppState.screenWidth, (int) (AppState.screenWidth * aspectRatio));
            params.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
            ly_videoview.setLayoutParams(params);

            RelativeLayout.LayoutParams frameLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            frameLayout.addRule(RelativeLayout.BELOW, R.id.ly_videoview);
            fl_func_view.setLayoutParams(frameLayout);

            RelativeLayout.LayoutParams hp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            hp.addRule(RelativeLayout.BELOW, R.id.dl_history_data);
            ly_calendar_date.setLayoutParams(hp);

            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            p.height = (int) (density * 75f);
            timeline.setLayoutParams(p);
            timeline.exitFullscreenMode();
            timeline.setBackgroundColor(getResources().getColor(AppState.appSetting.themeStyle == 0 ? R.color.light_cloud_video_date_line_bg :
                    R.color.dark_cloud_video_date_line_bg));
            timeline.postInvalidate();

            RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            pp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            snap_view_cloud.setLayoutParams(pp);
            showFreeTip();
        }
        // Runs after the layout switch, and isFullscreen is updated last. Code called above still
        // sees the previous mode.
        setFullscreenLayoutForOrientation(!fullscreen);
        isFullscreen = fullscreen;
    }

    @Override
    public void onScrubbingStart(long unixTimeSeconds) {
        // resumeTime is cleared, so a scrub does not later resume at the point tapped before it.
        isScrubbing = true;
        resumeTime = -1;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * 通知图库刷新
     */
    public void notifyMediaScanner(File file) {
        // The toast and the scanner broadcast run only if the file exists.
        if (!file.exists()) {
            return;
        }
        ToastUtil.show(R.string.successfully_saved);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        if (getActivity() != null) getActivity().sendBroadcast(intent);
    }

    public void onPlaybackProgress(int currentPosition, int duringMs) {
        if (isScrubbing || finalPlayTime == -1) return;
        // Maps stream progress onto the recording's wall-clock span. For a recording spanning
        // 1000–1600 s at 30000 of 120000 ms, progress is 0.25, the offset is 150 and finalPlayTime
        // is 1150.
        float progress = (float) currentPosition / duringMs; // 利用位置和总时长算出进度
        if (currentVideo != null) {
            int indexTs = (int) ((currentVideo.getEndTime() - currentVideo.getStartTime()) * progress);
            finalPlayTime = currentVideo.getStartTime() + indexTs;
            timeline.setCurrentTime(finalPlayTime);
            String timeString = DateUtils.format("HH:mm:ss", finalPlayTime * 1000);
            Logger.debug(logTag, "currentPosition------>>" + currentPosition + ",,during--------->>>" + duringMs + ",,prpgress----------->>" + (progress) +
                    ",,timeString-------->>" + timeString);
            if (recordAdapter != null)
                recordAdapter.setSelectedTimeText(timeString);

            // When the user is not scrolling and scale mode is not 2, the timeline is also moved
            // each time the formatted time ends in "00", that is, on whole minutes.
            if (!timeline.isUserScrolling() && timeline.getScaleMode() != 2) {
                long t = finalPlayTime;
                String time = DateUtils.format("yyyy-MM-dd HH:mm:ss", t * 1000L);
                iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
                if (time.endsWith("00")) {
                    timeline.setCurrentTime(t);
                }
            }
        }
    }

    @Override
    public void onScrubbingEnd(long time) {
        Logger.info(logTag, "onScrubbingEnd 界面接收到的:" + time);
        Logger.debug(logTag, "时间轴 onScrubbingEnd:" + time);
        isScrubbing = false;
        iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
        iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
        if (timeline.isBeforeStartEdge(time)) {
            //前一天
            Logger.debug(logTag, "时间轴 onScrubbingEnd:getPreviousDay： " + time);
            selectedDate = selectedDate.getPreviousDay(selectedDate);
            globalDate = selectedDate;
            sortOrder = SortOrder.DescendingOrder;
            dl_history_data.setDateAnimated(selectedDate, true);
        } else if (timeline.isAfterEndEdge(time)) {
            //后一天
            Logger.debug(logTag, "时间轴 onScrubbingEnd:getNextDay： " + time);
            selectedDate = selectedDate.getNextDay(selectedDate);
            globalDate = selectedDate;
            sortOrder = SortOrder.AscendingOrder;
            dl_history_data.setDateAnimated(selectedDate, true);
        } else if (!isScrubbing) {
            ly_play_error.setVisibility(GONE);
            if (videoList != null && videoList.size() > 0) {
                Logger.debug(logTag, "时间轴 onScrubbingEnd:play： " + time);
                seekPlay(time);
            } else {
                hideLoading();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registers with DeviceSessionManager before setting up the views; onDestroy unregisters
        // it.
        super.onActivityCreated(savedInstanceState);
        DeviceSessionManager.getInstance().register(this);
        initViews();
    }

    @OnClick
    @Override
    public void onClick(View v) {
        int ver = Build.VERSION.SDK_INT;
        switch (v.getId()) {
            case R.id.go_to_buy:
                String redirectUrl = CommonUtils.getSmartServiceUrl(currentCamera);
                Intent intent = new Intent(getActivity(), ThirdWebActivity.class);
                intent.putExtra("redirectUrl", redirectUrl);
                startActivity(intent);
                ZendevoApplication.getInstance().putAttribute(Constants.CURRENT_CAMERA, currentCamera);
                //埋点
                EventTracker.getInstance().trackEvent("DevicesReplay_Purchase", null, currentCamera);
                break;
            case R.id.iv_download:
                // Above API level 29 (Android 10), storage permission is not requested; older
                // versions must be granted write access first.
                if (ver > 29) {
                    downloadCurrentVideo();
                } else {
                    PermissionRequest request = PermissionRequest.getInstance();
                    request.setRequestCode(1);
                    request.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" +
                            getString(R.string.app_name) + "”" + getString(R.string.request_write_external_storage_permission_tip)));
                    request.setShowRationale(true);
                    request.setPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
                    request.setCallback(new PermissionCallback() {
                        @Override
                        public boolean onDenied(int requestCode, @NonNull List<String> denyList) {
                            if (request != null) {
                                request.showNoPermissionRationale(new PermissionRationale(getString(R.string
                                        .request_storage_no_permission_title), "“" + getString(R.string.app_name) + "”" +
                                        getString(R.string.request_storage_no_permission_des)));
                            }
                            return true;
                        }

                        @Override
                        public void onPermissionGranted(int requestCode) {
                            super.onPermissionGranted(requestCode);
                            downloadCurrentVideo();
                        }
                    });
                    request.request();
                }
                break;
            case R.id.iv_play_error:
                // The retry replays the last fetched URL from the recording's start without
                // requesting a new one. Without a URL, it only resets the times and the highlight.
                if (currentVideo == null) return;
                currentTime = currentVideo.getStartTime();
                finalPlayTime = currentVideo.getStartTime();
                resumeTime = currentVideo.getStartTime();
                timeline.highlightRange(currentTime, currentVideo.getEndTime());
                timeline.setCurrentTime(finalPlayTime);
                if (currentVideoUrl == null) return;
                currentVideoUrl.setDoubleSpeed(doubleSpeedEnabled);
                Logger.debug(logTag, "视频url--> " + currentVideoUrl.getCloudVideoUrl());
                Logger.debug(logTag, "视频url-finalPlayTime-> " + finalPlayTime);
                if (moviePlayer != null && ly_play_error != null && finalPlayTime != 0
                        && finalPlayTime != -1) {
                    ly_play_error.setVisibility(GONE);
                    Logger.debug(logTag, "startVideo---startVideo---start-->" + System.currentTimeMillis());
                    moviePlayer.playUrl(currentVideoUrl.getCloudVideoUrl());
                    Logger.debug(logTag, "startVideo---startVideo---end-->" + System.currentTimeMillis());
                    iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
                }
                break;
            case R.id.iv_history_video_sos:
                startActivity(new Intent(getActivity(), SosActivity.class));
                break;
            case R.id.ib_cloud_play_full_screen:
            case R.id.iv_back_fullscreen:
                isReturningFromFullscreen = true;
                setFullScreen(!isFullscreen);
                if (isFullscreen) {
                    forceLandscape = true;
                    forcePortrait = false;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    forcePortrait = true;
                    forceLandscape = false;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.iv_screen_stretch_fullscreen:
                iv_screen_stretch_fullscreen.setSelected(!iv_screen_stretch_fullscreen.isSelected());
                adjustVideoAspect(isFullscreen);
                break;
            case R.id.iv_sound_fullscreen:
            case R.id.ib_cloud_play_audio:
                if (doubleSpeedEnabled) return;
                if (!muted) {
                    iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_sound_close));
                    ib_cloud_play_audio.setSelected(false);
                    videoView.setMute(true);
                } else {
                    iv_sound_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_sound_open));
                    videoView.setMute(false);
                    ib_cloud_play_audio.setSelected(true);
                }
                muted = !muted;
                break;
            case R.id.iv_history_video_pause:
            case R.id.iv_pause_fullscreen:
                // While the error panel is up, the button replays from resumeTime, unless the URL
                // request failed.
                if (ly_play_error.isShown()) {
                    if (!urlFailed) {
                        iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
                        iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
                        seekPlay(resumeTime);
                    }
                    return;
                }
                // Pausing is allowed only while playing and not loading. Resuming also needs a
                // time and at least one recording. After resuming, the timeline is synced straight
                // away.
                if (videoView != null && videoView.isPlaying() && !loading_progress.isShown()) {
                    //暂停
                    iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_pause));
                    iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_pause));
                    hideLoading();
                    pausePosition = videoView.getCurrentPosition();
                    videoView.pause();
                    moviePlayer.pause();
                } else if (videoView != null && !videoView.isPlaying() && !loading_progress.isShown() && finalPlayTime != -1) {
                    if (videoList == null || videoList.size() == 0) return;
                    //播放
                    iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
                    iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
                    moviePlayer.resume();
                    videoView.play();
                    onPlaybackProgress(videoView.getCurrentPosition(), videoView.getDuration());
                }
                break;
            case R.id.ly_videoview:
                // In fullscreen, a tap first closes an open speed panel, then toggles the floating
                // controls. In portrait it toggles the bar, with a 5-second auto-hide when it is
                // shown.
                if (isFullscreen) {
                    if (rl_fullscreen_play_speed.getVisibility() == View.VISIBLE) {
                        fadeOut(rl_fullscreen_play_speed);
                    } else if (iv_back_fullscreen.getVisibility() == View.VISIBLE) {
                        fadeOut(iv_back_fullscreen);
                        fadeOut(ly_fullscreen_control);
                        fadeOut(ly_calendar_date);
                        rl_fullscreen_play_speed.setVisibility(GONE);
                    } else {
                        fadeIn(iv_back_fullscreen);
                        fadeIn(ly_fullscreen_control);
                        fadeIn(ly_calendar_date);
                    }
                } else {
                    if (rl_cloud_video_opra.getVisibility() == View.VISIBLE) {
                        rl_cloud_video_opra.setVisibility(GONE);
                        iv_history_video_pause.setVisibility(GONE);
                    } else {
                        showControlsTemporarily();
                    }
                }
                break;
            case R.id.iv_capture:
            case R.id.iv_snap_fullscreen:
                // Snapshots need a network, a playing surface and no loading in progress.
                if (!noNetwork && !playEnded && !loading_progress.isShown()) {
                    if (videoView == null || !videoView.isPlaying())
                        return;
                    if (ver > 29) {
                        takeSnapshot();
                    } else {
                        PermissionRequest request = PermissionRequest.getInstance();
                        request.setRequestCode(1);
                        request.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" +
                                getString(R.string.app_name) + "”" + getString(R.string.request_write_external_storage_permission_tip)));
                        request.setShowRationale(true);
                        request.setPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
                        request.setCallback(new PermissionCallback() {
                            @Override
                            public boolean onDenied(int requestCode, @NonNull List<String> denyList) {
                                if (request != null) {
                                    request.showNoPermissionRationale(new PermissionRationale(getString(R.string
                                            .request_storage_no_permission_title), "“" + getString(R.string.app_name) + "”" +
                                            getString(R.string.request_storage_no_permission_des)));
                                }
                                return true;
                            }

                            @Override
                            public void onPermissionGranted(int requestCode) {
                                super.onPermissionGranted(requestCode);
                                takeSnapshot();
                            }
                        });
                        request.request();
                    }
                }
                break;
            case R.id.iv_reload_recodelist:
                loadRecordsForDate();
                break;
            case R.id.tv_cancel:
                dismissBottomDialog();
                break;
            case R.id.iv_double_speed:
                if (currentVideoUrl == null) return;
                AppCompatDialog dialog = showBottomDialog(R.layout.dialog_from_bottom_view);
                TextView tvSpeed32x = (TextView) dialog.findViewById(R.id.tv_play_speed_32x);
                TextView tvSpeed16x = (TextView) dialog.findViewById(R.id.tv_play_speed_16x);
                TextView tvSpeed8x = (TextView) dialog.findViewById(R.id.tv_play_speed_8x);
                TextView tvSpeed4x = (TextView) dialog.findViewById(R.id.tv_play_speed_4x);
                TextView tvSpeed2x = (TextView) dialog.findViewById(R.id.tv_play_speed_2x);
                TextView tvPlayNormal = (TextView) dialog.findViewById(R.id.tv_play_normal);
                tvSpeed32x.setOnClickListener(this);
                tvSpeed16x.setOnClickListener(this);
                tvSpeed8x.setOnClickListener(this);
                tvSpeed4x.setOnClickListener(this);
                tvSpeed2x.setOnClickListener(this);
                tvPlayNormal.setOnClickListener(this);
                // Speeds of 4x and above are hidden when the URL does not support them; the
                // current speed is highlighted.
                if (!currentVideoUrl.isSupportDoubleSpeed()) {
                    tvSpeed32x.setVisibility(GONE);
                    tvSpeed16x.setVisibility(GONE);
                    tvSpeed8x.setVisibility(GONE);
                    tvSpeed4x.setVisibility(GONE);
                }
                dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
                // 高亮当前倍速
                int lightBlue = R.color.light_blue;
                switch (playSpeed) {
                    case 1:
                        tvPlayNormal.setTextColor(getResources().getColor(AppState.appSetting.themeStyle != 0 ?
                                R.color.dark_blue : lightBlue));
                        tv_fullscreen_play_speed_1x.setChecked(true);
                        break;
                    case 2:
                        tvSpeed2x.setTextColor(getResources().getColor(AppState.appSetting.themeStyle != 0 ?
                                R.color.dark_blue : lightBlue));
                        tv_fullscreen_play_speed_2x.setChecked(true);
                        break;
                    case 4:
                        tvSpeed4x.setTextColor(getResources().getColor(AppState.appSetting.themeStyle != 0 ?
                                R.color.dark_blue : lightBlue));
                        tv_fullscreen_play_speed_4x.setChecked(true);
                        break;
                    case 8:
                        tvSpeed8x.setTextColor(getResources().getColor(AppState.appSetting.themeStyle != 0 ?
                                R.color.dark_blue : lightBlue));
                        tv_fullscreen_play_speed_8x.setChecked(true);
                        break;
                    case 16:
                        tvSpeed16x.setTextColor(getResources().getColor(AppState.appSetting.themeStyle != 0 ?
                                R.color.dark_blue : lightBlue));
                        tv_fullscreen_play_speed_16x.setChecked(true);
                        break;
                    case 32:
                        tvSpeed32x.setTextColor(getResources().getColor(AppState.appSetting.themeStyle != 0 ?
                                R.color.dark_blue : lightBlue));
                        tv_fullscreen_play_speed_32x.setChecked(true);
                        break;
                }
                break;
            case R.id.tv_play_normal:
            case R.id.tv_fullscreen_play_speed_1x:
                setPlaySpeed(1);
                break;
            case R.id.tv_fullscreen_play_speed_2x:
            case R.id.tv_play_speed_2x:
                setPlaySpeed(2);
                break;
            case R.id.tv_fullscreen_play_speed_4x:
            case R.id.tv_play_speed_4x:
                setPlaySpeed(4);
                break;
            case R.id.tv_fullscreen_play_speed_8x:
            case R.id.tv_play_speed_8x:
                setPlaySpeed(8);
                break;
            case R.id.iv_double_speed_fullscreen:
                ly_fullscreen_control.setVisibility(GONE);
                iv_back_fullscreen.setVisibility(GONE);
                ly_calendar_date.setVisibility(View.GONE);
                fadeIn(rl_fullscreen_play_speed);
                if (currentVideoUrl != null && !currentVideoUrl.isSupportDoubleSpeed()) {
                    tv_fullscreen_play_speed_32x.setVisibility(GONE);
                    tv_fullscreen_play_speed_16x.setVisibility(GONE);
                    tv_fullscreen_play_speed_8x.setVisibility(GONE);
                    tv_fullscreen_play_speed_4x.setVisibility(GONE);
                }
                break;
            case R.id.tv_free_cloud_video_tip:
                if (currentCamera != null) {
                    tv_free_cloud_video_tip.setVisibility(GONE);
                    Map<String, Serializable> options = new HashMap<>();
                    options.put(Constants.EXTRA_MAC, currentCamera.getMacAddr());
                    ActivityNavigator.start(getActivity(), FreeCloudServiceIntroduceActivity.class, false, options);
                }
                break;
            case R.id.iv_cloud_video_fold:
                listFolded = !listFolded;
                setListFolded(listFolded);
                break;
            case R.id.tv_play_speed_32x:
            case R.id.tv_fullscreen_play_speed_32x:
                setPlaySpeed(32);
                break;
            case R.id.tv_play_speed_16x:
            case R.id.tv_fullscreen_play_speed_16x:
                setPlaySpeed(16);
                break;
            case R.id.tv_cancel_delete_cloudVideo_tip:
                cancelDeleteMode();
                break;
            case R.id.iv_delete_cloudVideo_tip:
                showDeleteMode();
                break;
            case R.id.tv_cloud_video_delete:
                if (recordAdapter != null && recordAdapter.hasCheckedVideo())
                    showDeleteDialog();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.debug(logTag, "newConfig.orientation=" + newConfig.orientation);
        // The layout follows the actual orientation. That covers rotations requested by the
        // buttons and by the orientation listener.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.cloud_video_play, container, false);
        // The unbinder is released in onDestroy. The MessageDialog and the playback navigation
        // view belong to the host activity.
        butterKnifeUnbinder = ButterKnife.bind(this, contentView);
        tipToast = new MessageDialog(getActivity());
        playbackNavigateView = getActivity().findViewById(R.id.ly_navigate_playback);
        navigate_bar.setVisibility(View.GONE);
        return contentView;
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered inside a try block, because unregistering a receiver that
        // is not registered throws. Speed counters are reported last, just before super.
        DeviceSessionManager.getInstance().unregister(this);
        try {
            getActivity().unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        networkReceiver = null;
        orientationListener = null;
        if (videoView != null) {
            videoView.stop();
        }
        if (butterKnifeUnbinder != null) {
            butterKnifeUnbinder.unbind();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        reportSpeedTimes();
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The stream is paused and in-flight URL requests are cancelled, so a late answer cannot
        // start playback in the background.
        if (moviePlayer != null) {
            moviePlayer.pause();
        }
        if (moviePlayer != null) moviePlayer.stopProgressUpdates();
        RequestManager.getInstance().cancelAll("getRecordUrlTag");
    }

    @Override
    public void onResume() {
        // Fullscreen is applied before super.onResume when the screen is already landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        }

        super.onResume();

        if (orientationListener != null) orientationListener.enable();
        handleTimeZoneChange();
        Logger.debug(logTag, " onResume  timeline.getValue()-->" + timeline.getValue());
        // The URL is replayed only when the time zone is unchanged, the player has not failed and
        // a playing time exists. It also needs the video ready and the fragment active.
        if (!TimeZoneReceiver.TIMEZONECHANGE && moviePlayer != null && !MoviePlayer.playbackFailed && finalPlayTime != -1) {
            Logger.debug("TAG", " mPlayer.onResume()---------pausePosition----------->" + pausePosition);
            if (isActive && isVideoReady) {
                if (currentVideoUrl != null) {
                    showLoadingState();
                    moviePlayer.playUrl(currentVideoUrl.getCloudVideoUrl());
                }
                iv_pause_fullscreen.setBackground(getResources().getDrawable(R.drawable.a_sel_cloud_video_fullscreen_play));
                iv_history_video_pause.setBackground(getResources().getDrawable(R.drawable.history_play));
            }
        }

        if (isActive) {
            new TimelineGuideDialogs(getActivity()).showDateLineGuide();
        }

        // When AppState asks for a delayed check, the service check waits 10 seconds, and the flag
        // is consumed.
        if (AppState.delayCloudServiceCheck) {
            backgroundHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkCloudService();
                }
            }, 10000L);
            AppState.delayCloudServiceCheck = false;
        } else {
            checkCloudService();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (moviePlayer != null) {
            // The player's state is saved into the outgoing Bundle.
            moviePlayer.saveState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disables the listener that onResume enabled.
        if (orientationListener != null) orientationListener.disable();
    }

    @Override
    public void onScrollIdle() {
    }

    public boolean isFreeServiceAvailable() {
        // True when AppState holds any cloud-service entry for this camera's MAC address.
        return AppState.cloudServices.get(currentCamera.getMacAddr()) != null;
    }

    /**
     * Order requested for a day's list: descending for today and after scrolling to the previous
     * day, ascending otherwise.
     */
    enum SortOrder {
        AscendingOrder, // 升序
        DescendingOrder, // 降序
    }

    /**
     * Rotates the screen with the device once the user has used fullscreen and system auto-rotate
     * is on.
     */
    private class OrientationListener extends OrientationEventListener {

        OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            int status = Settings.System.getInt(getActivity().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0);
            if (!isReturningFromFullscreen || status != 1) return;
            if ((orientation >= 0 && orientation <= 15) || orientation >= 345) { //设置竖屏
                if (!forcePortrait && isFullscreen && !forceLandscape) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                forcePortrait = false;
            } else if ((orientation >= 70 && orientation <= 290)) { //设置横屏
                if (!forceLandscape && !isFullscreen && !forcePortrait) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
                forceLandscape = false;
            }
        }
    }

    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Of the three registered actions, only CONNECTIVITY_ACTION is handled. Both the
            // mobile and the Wi-Fi info must exist.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobileNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mobileNetInfo == null || wifiNetInfo == null) return;
                Logger.error(logTag, "网络状态改变:" + wifiNetInfo.isConnected() + " 3g:" + mobileNetInfo.isConnected());
                // Losing both networks stops playback. When a network returns, only noNetwork is
                // cleared; playback is not restarted here.
                if (!wifiNetInfo.isConnected() && !mobileNetInfo.isConnected()) {
                    //没有网络
                    noNetwork = true;
                    if (moviePlayer != null) {
                        Logger.error(logTag, "没有网络  停止播放了");
                        stopPlayback();
                    }
                } else {
                    //网络恢复了
                    noNetwork = false;
                    if (loading_progress.isShown() || resumeTime != -1) {
                        Logger.error(logTag, "网络恢复了  开始播放");
                        noNetwork = false;
                        ly_play_error.isShown();
                    }
                }
            }
        }
    }
}
