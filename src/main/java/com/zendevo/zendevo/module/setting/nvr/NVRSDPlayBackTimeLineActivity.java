/*
 * Plays back SD-card recordings of the current NVR for one channel and one day, using a record
 * list, a draggable timeline, a seek bar and a video surface. initLayout binds the layout, then
 * initPlaybackView wires the widgets, builds the channel list and the three-page calendar, and
 * queries records through the presenter. The presenter answers through the NvrPlaybackView
 * callbacks: showNvrInfo or showNvrLoading for query results, showNvrProgress and refreshNvr to
 * start the surface, and seekNvr or startNvr after a seek. A one-second uiUpdateRunnable reads the
 * surface's PTS to move the seek bar and timeline, and it hands over to the next record at the
 * end. Downloads run alongside: progress events come from the device event bus, and a watchdog
 * fails the download after two minutes with no progress.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.DialogDownloadProgress;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.SDVideoFrame;
import com.zendevo.zendevo.event.device.DeviceEventBus;
import com.zendevo.zendevo.event.device.DeviceEventListener;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.NVRSDPlayBackInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.about.GeneralActivity;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.cloudvideo.view.NVRPlayBackTimeLineView;
import com.zendevo.zendevo.module.cloudvideo.view.TimeLineListener;
import com.zendevo.zendevo.module.setting.adapter.ChannelAdapter;
import com.zendevo.zendevo.module.setting.adapter.PlaybackAdapter;
import com.zendevo.zendevo.module.setting.firmware.AudioSetting;
import com.zendevo.zendevo.module.setting.firmware.NvrPlaybackPresenter;
import com.zendevo.zendevo.module.setting.view.NVRSDVideoSurfaceView;
import com.zendevo.zendevo.module.setting.view.NvrPlaybackView;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.DensityUtils;
import com.zendevo.zendevo.util.FileUtil;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class NVRSDPlayBackTimeLineActivity extends BaseActivity implements View.OnClickListener,
        CloudVideoView.CloudVideoListener, NvrPlaybackView, AdapterView.OnItemClickListener,
        SeekBar.OnSeekBarChangeListener {
    private String logTag = NVRSDPlayBackTimeLineActivity.class.getSimpleName();
    @BindView(R.id.fl_sdcard_video_view)
    FrameLayout fl_sdcard_video_view;
    @BindView(R.id.sd_video_frame)
    SDVideoFrame sd_video_frame;
    @BindView(R.id.ib_sd_card_full_screen)
    ImageView ib_sd_card_full_screen;
    @BindView(R.id.iv_back_fullscreen)
    ImageView iv_back_fullscreen;

    @BindView(R.id.ll_sdcard_search)
    View ll_sdcard_search;
    @BindView(R.id.tv_video_scale_rate)
    TextView tv_video_scale_rate;
    @BindView(R.id.tv_date_nvr)
    TextView tv_date_nvr;
    @BindView(R.id.tv_channel_nvr)
    TextView tv_channel_nvr;
    @BindView(R.id.iv_search_nvr)
    ImageView iv_search_nvr;
    @BindView(R.id.ly_down_view_nvr)
    View ly_down_view_nvr;
    @BindView(R.id.lv_sdtype_nvr)
    ListView lv_sdtype_nvr;
    @BindView(R.id.sd_sfv)
    NVRSDVideoSurfaceView surfaceView;
    @BindView(R.id.lv_sdvideo_nvr)
    ListView lv_sdvideo_nvr;
    @BindView(R.id.tv_no_sdcard_nvr)
    TextView tv_no_sdcard_nvr;
    @BindView(R.id.ly_navigate_bar)
    View ly_navigate_bar;
    // 日历
    @BindView(R.id.ly_calendar_view_live_nvr)
    View ly_calendar_view_live_nvr;
    /**
     * The day whose records are listed. It is re-parsed from tv_date_nvr at timeline scroll end,
     * and showNvrInfo uses it to decide which record plays first.
     */
    private CustomDateCalendar pickedDate;
    /**
     * Static, so it outlives the activity until releaseResources sets it to null. The calendar
     * paths below write it with the day being shown.
     */
    public static CustomDateCalendar selectedDate;
    private CalendarViewAdapter calendarAdapter;//日历控件适配器
    @BindView(R.id.vp_calendar)
    ViewPager vp_calendar;
    /**
     * Null until the first showCalendar copies the adapter's pages in. After that it is passed to
     * CalendarUtil.updatePages on every page change.
     */
    private CloudVideoView[] calendarViews;
    @BindView(R.id.tvCurrentMonth)
    TextView tvCurrentMonth;
    @BindView(R.id.iv_PreMonth)
    ImageView iv_PreMonth;
    @BindView(R.id.iv_NextMonth)
    ImageView iv_NextMonth;
    @BindView(R.id.ly_scrollview)
    ScrollView ly_scrollview;
    @BindView(R.id.ly_close_calendar)
    View ly_close_calendar;

    @BindView(R.id.iv_loading_sdfile_nvr)
    ImageView iv_loading_sdfile_nvr;
    @BindView(R.id.iv_loading_sdvideo_nvr)
    ImageView iv_loading_sdvideo_nvr;
    @BindView(R.id.sb_progress_nvr)
    SeekBar sb_progress;
    @BindView(R.id.nvr_playback_timeline)
    NVRPlayBackTimeLineView playback_timeline;

    @BindView(R.id.ly_video_control_seekbar_nvr)
    View ly_video_control_seekbar_nvr;
    @BindView(R.id.imgbtn_pause_nvr)
    ImageButton imgbtn_pause;
    @BindView(R.id.imgbtn_audio_nvr)
    ImageView imgbtn_audio_nvr;

    private NvrPlaybackPresenter presenter;

    private NVR nvr;
    private float density;
    /**
     * The direction handed to CalendarUtil.updatePages on the next page change. It is set just
     * before a programmatic page move and reset to NO_SILDE once a date is chosen.
     */
    private CalendarUtil.SlideDirection slideMode = CalendarUtil.SlideDirection.NO_SILDE;
    //Channel
    private ChannelAdapter channelAdapter;
    private ArrayList<String> channelNames = new ArrayList<>();
    /**
     * Zero-based channel chosen in the list. Channel labels are numbered from 1, so index 0 is
     * shown as channel 1.
     */
    private int channelIndex = 0;

    /**
     * The channel whose playback actually started, copied from channelIndex in showNvrProgress.
     * Stop requests use it, so changing the list selection still stops the channel that is
     * playing.
     */
    private int lastChannel = 0;

    //录像
    private ArrayList<PlaybackRecordListInfoArgsType0> recordList = new ArrayList<>();
    /**
     * The record being played or about to play. Its sTime and eTime bound the progress and set the
     * surface's total frame count.
     */
    private PlaybackRecordListInfoArgsType0 currentRecord;
    private PlaybackAdapter recordAdapter;

    /**
     * True while a playback is running. It gates the pause and audio buttons, the tap that shows
     * the controls, and the stop steps run before a new query.
     */
    private boolean hasPlayback = false;
    private boolean audioMuted = false;
    /**
     * The seek bar value when a drag began. seekNvr adds seekOffset minus this value to
     * pausedDuration.
     */
    private int dragStartProgress = 0;
    /**
     * The seek bar value at drag end, as an offset from currentRecord.sTime in the same units.
     */
    private int seekOffset = 0;
    /**
     * While true, the update runnable leaves the seek bar and timeline alone, so a drag is not
     * overwritten. It is set when a drag or timeline scroll starts and cleared when the presenter
     * reports play or seek.
     */
    private boolean isSeeking = false;

    /**
     * eTime minus sTime of the current record. Besides setting the seek bar max, it is the end
     * point for devices other than HH and LT in the update runnable.
     */
    private long totalDuration = 0;
    private long pausedDuration = 0;
    /**
     * True while playing. Playback start sets it together with the pause icon, and the pause
     * button resumes when its toggle makes it true.
     */
    private boolean isPaused = false;

    /**
     * Created on the activity's thread during construction, so both runnables it posts run there.
     * onPause removes both.
     */
    private Handler handler = new Handler();

    // 下载相关
    private String downloadPath = "" ;

    /**
     * The seek target from the timeline or seek bar, on the same scale as sTime. A value of 0
     * means no seek is pending. The update runnable holds the progress still until playback
     * reaches this point.
     */
    int timePosition = 0;
    /**
     * PTS divided by 1000, taken at the moment of the last seek. Together with timePosition it
     * shows whether the reported frames have moved past the jump.
     */
    long lastPts = 0;
    private Runnable uiUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            // Work is done only once the surface reports a PTS other than -1 or 0 and a record is
            // chosen. Otherwise this run only reschedules itself.
            if (surfaceView.getPTS() != -1 && 0 != surfaceView.getPTS() && null != currentRecord) {
                // On HH and LT devices, PTS divided by 1000 is on the same scale as sTime and
                // eTime, and progress is the offset from sTime. Example: sTime 1000, eTime 1600
                // and PTS 1300000 give currFrames 1300, currSeconds 300 and rate 50.
                if (nvr.isHHNVR() || nvr.isLTNVR()) {
                    long currFrames = surfaceView.getPTS() / 1000;
                    long currSeconds = (int) (currFrames - currentRecord.sTime);

                    final long totalTime = currentRecord.eTime - currentRecord.sTime;

                    int rate = (int) ((float) currSeconds / totalTime * 100);
                    Logger.debug(logTag,"ivyIpc playback progress:" + currSeconds + ",,maxPro:" + totalTime + ",,rate:" + rate + ",,currPlayIvyPlaybackParam.sTime:" + currentRecord.sTime + ",,currPlayIvyPlaybackParam.eTime:" + currentRecord.eTime + " pts=" + currFrames + " timePosition=  " + timePosition);
                    // At 98 percent or more the bar is pinned to the end. Example: 590 of 600
                    // gives rate 98, so currSeconds becomes 600.
                    if (98 <= rate) {
                        currSeconds = totalTime;
                    }
                    // The bar moves only outside a drag, and only for frames that fall inside this
                    // record.
                    if ((!isSeeking) && currFrames >= currentRecord.sTime && currFrames <= currentRecord.eTime) {
                        // After a seek, the bar waits until currFrames reaches timePosition and
                        // lastPts shows the stream moving in the seek direction. A timePosition of
                        // 0 lets every frame through. Example: a forward seek from lastPts 1100 to
                        // timePosition 1400 ignores frames below 1400.
                        if (currFrames >= timePosition && ((timePosition > lastPts && lastPts < currFrames) || (timePosition < lastPts && lastPts > currFrames) || timePosition == 0)) {
                            sb_progress.setProgress((int) currSeconds);
                            if (playback_timeline != null) {
                                playback_timeline.scrollToTime(currFrames);
                            }
                        }
                    }
                    // At eTime, any pending run is removed before the next record starts. The
                    // postDelayed at the end of this run still schedules another tick.
                    if (currFrames >= currentRecord.eTime) {
                        handler.removeCallbacks(uiUpdateRunnable);
                        playNextVideo(currentRecord);
                    }
                } else {
                    // Here PTS divided by 1000 is treated as elapsed time and compared with
                    // totalDuration directly, and the timeline gets both values through
                    // updateProgress.
                    int currFrames = (int) (surfaceView.getPTS() / 1000);
                    if (!isSeeking) {
                        //限制开始进度
                        if (currFrames > 0) {
                            sb_progress.setProgress(currFrames);
                        }
                        if (playback_timeline != null) {
                            playback_timeline.updateProgress(currFrames, (int) totalDuration);
                        }
                        Logger.debug(logTag,"uiUpdateRunnalbe currFrames=" + currFrames + " totalTimes=" + totalDuration + " playbackRecordInfo.sTime==" + currentRecord.sTime);
                        // The end check sits inside the not-seeking branch, so no switch to the
                        // next record happens while a drag is in progress.
                        if (currFrames >= totalDuration) {
                            handler.removeCallbacks(uiUpdateRunnable);
                            playNextVideo(currentRecord);
                        }
                    }
                }
            }
            // Reschedules every second whatever happened above. Callers stop the loop with
            // removeCallbacks before its next run, as onPause and the drag handlers do.
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * True only for the first playRecord call. It is passed to startPlayback and then cleared.
     */
    private boolean firstPlay = true;

    /**
     * Attached to the download dialog. Swallowing the first back press keeps the dialog open, so
     * its cancel button is the only way out for the user.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            // 禁用返回键屏蔽点击屏蔽事件
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };
    //下载
    private Dialog downloadDialog;
    /**
     * Progress widgets inside the download dialog. They are fetched again on each
     * showDownloadDialog and reset to 0 at every end of a download.
     */
    private DialogDownloadProgress downloadProgressView;
    private TextView downloadProgressText;
    /**
     * True in landscape. The full-screen buttons read it to decide which orientation to request.
     */
    public boolean fullScreen;
    /**
     * Portrait video height as a fraction of the screen width. For example, a screen 1080 px wide
     * gives a 675 px tall box.
     */
    private double heightRatio = 0.625;
    /**
     * Set by the dialog's cancel button. It decides whether a later failure report deletes the
     * file quietly or also shows the failure toast.
     */
    private boolean downloadCancelled = false;
    private boolean downloading = false;
    /**
     * Wall-clock time of the last progress event. The watchdog reads it, and showNvrError stamps
     * it when the watchdog starts.
     */
    private long lastDownloadTime;
    private DeviceEventListener downloadListener;
    private Runnable downloadCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // If no progress event has arrived for more than 120 s, the download is treated as
            // failed through hideNvrPlayback. Otherwise the check runs again in 3 s.
            long interval = System.currentTimeMillis() - lastDownloadTime;
            if (interval > 120000) {
                hideNvrPlayback();
            } else {
                handler.postDelayed(downloadCheckRunnable, 3000);
            }
        }
    };

    /**
     * A null or empty path does nothing. A missing file is left alone, and the result of delete is
     * not checked.
     */
    private void deleteDownloadFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }



    /**
     * Package-private, and called by RecordPermissionCallback after storage access is granted. It
     * shows the dialog, stops local playback without telling the device, then asks the presenter
     * to download the record's time range to the CommonUtils.getNvrPath result plus .mp4. The
     * times are narrowed to int for the request. Nothing happens when there is no NVR.
     */
    final void startDownload(PlaybackRecordListInfoArgsType0 recordInfo) {
        if (nvr != null) {
            downloading = true;
            showDownloadDialog();
            resetPlayback(false);

            String fileName = CommonUtils.getNvrPath(nvr);
            downloadPath = fileName + ".mp4";
            DownloadRecord downloadRecord = new DownloadRecord();
            downloadRecord.channel = recordInfo.channel;
            downloadRecord.startTime = (int) recordInfo.sTime;
            downloadRecord.endTime = (int) recordInfo.eTime;
            downloadRecord.recordType = recordInfo.recordType;
            presenter.downloadRecord(nvr, lastChannel, downloadRecord, downloadPath);
        }
    }

    /**
     * The order matters here. nvr is read first because most later steps use it, and the presenter
     * must exist before refreshRecordList queries through it. The NVR comes from the
     * global_current_nvr application attribute, which the caller stores.
     */
    private void initPlaybackView() {
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        TextView navigate_title = (TextView) findViewById(R.id.navigate_title);
        navigate_title.setText(R.string.nvr_setting_sd_playback);
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
        // The 16:9 height for portrait. For example, a screen 1080 px wide gives 607 px after
        // integer division.
        int mHigh = AppState.screenWidth * 9 / 16;
        //surfaceView初始化
        FrameLayout.LayoutParams videoViewPrams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHigh);
        surfaceView.setLayoutParams(videoViewPrams);
        // onPlayStart hides the video spinner and enables pinch zoom. onItemClick switches zoom
        // off again until the new record starts.
        surfaceView.setOnPlayFail(new NVRSDVideoSurfaceView.PlayListener() {
            @Override
            public void onPlayStart() {
                loadingStop(iv_loading_sdvideo_nvr);
                if (sd_video_frame != null) {
                    sd_video_frame.setAllow_scale_view(true);
                }
            }

            @Override
            public void onPlayFail() {

            }

        });
        if (nvr != null) {
            surfaceView.setSdkHandler(this.nvr.getSDKHandler());
        }
        // Only HH and LT devices show the audio button, and its icon reflects the current
        // audioMuted value.
        if(nvr.isLTNVR() || nvr.isHHNVR()){
            imgbtn_audio_nvr.setVisibility(View.VISIBLE);
            if (audioMuted) {
                imgbtn_audio_nvr.setBackgroundResource(R.drawable.a_sel_audio_mute);
            } else {
                imgbtn_audio_nvr.setBackgroundResource(R.drawable.a_sel_audio_open);
            }
        }
        density = getResources().getDisplayMetrics().density;
        presenter = new NvrPlaybackPresenter(this, nvr);
        presenter.setView(this);
        pickedDate = new CustomDateCalendar();

        //日历控件初始化
        ly_calendar_view_live_nvr.setVisibility(View.GONE);
        tv_date_nvr.setText(CalendarUtil.formatDate(pickedDate));
        selectedDate = pickedDate;
        // Three calendar pages are created, each given the selected date and the NVR's list of
        // dates before the adapter is built.
        CloudVideoView[] calendars = new CloudVideoView[3];
        for (int i = 0; i < 3; i++) {
            calendars[i] = new CloudVideoView(this, this);
            if (nvr != null) {
                calendars[i].setDateData(selectedDate, nvr.getDateList());
            }
        }
        calendarAdapter = new CalendarViewAdapter(calendars);
        setupCalendarPager();
        //录像通道
        for (int i = 1; i <= nvr.getChannelCount(); i++) {
            channelNames.add(getResources().getString(R.string.sd_playback_nvr_channel) + " " + i);
        }
        channelAdapter = new ChannelAdapter(this, channelNames);
        lv_sdtype_nvr.setAdapter(channelAdapter);
        // Picking a channel acts only while search is enabled. Search stays disabled from a query
        // until showNvrInfo or showNvrLoading enables it again. The handler locks search, channel
        // and date, stops local playback and the device stream on lastChannel, then queries
        // records for the new channel.
        lv_sdtype_nvr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Logger.debug("","lv_sdtype_nvr onItemClick:" +  iv_search_nvr.isEnabled());
                if (null != iv_search_nvr && iv_search_nvr.isEnabled()) {
                    Logger.debug("","lv_sdtype_nvr onItemClick search:" +  iv_search_nvr.isEnabled());
                    iv_search_nvr.setEnabled(false);
                    tv_channel_nvr.setClickable(false);
                    tv_date_nvr.setClickable(false);
                    tv_channel_nvr.setText(channelNames.get(i));
                    channelIndex = i;
                    lv_sdtype_nvr.setVisibility(View.GONE);
                    tv_no_sdcard_nvr.setVisibility(View.GONE);
                    loadingStart(iv_loading_sdfile_nvr);
                    if (hasPlayback) {
                        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
                        isPaused = true;
                        surfaceView.stopPlay();
                        if (nvr != null) {
                            loadingStart(iv_loading_sdvideo_nvr);
                            ly_video_control_seekbar_nvr.setVisibility(View.GONE);
                            sb_progress.setProgress(0);
                            setPlaybackDuration(currentRecord);
                            surfaceView.stopPlay();
                            loadingStop(iv_loading_sdvideo_nvr);
                        }
                    }
                    presenter.stopPlayback(lastChannel);
                    refreshRecordList();
                }


            }
        });
        recordAdapter = new PlaybackAdapter(this, lv_sdvideo_nvr, nvr);
        lv_sdvideo_nvr.setAdapter(recordAdapter);
        lv_sdvideo_nvr.setOnItemClickListener(this);
        // A row's download action goes through requestDownload, so the storage permission is
        // checked first on older Android versions.
        recordAdapter.setClickListener(playbackRecordInfo -> requestDownload(playbackRecordInfo));
        // Defaults to the first channel. With zero channels the label stays empty and channelIndex
        // stays 0.
        if (channelNames.size() > 0) {
            tv_channel_nvr.setText(channelNames.get(0));
            channelIndex = 0;
            surfaceView.setNvrChannel(channelIndex);
        }
        tv_no_sdcard_nvr.setVisibility(View.GONE);
        loadingStart(iv_loading_sdfile_nvr);
        refreshRecordList();
        //进度条
        sb_progress.setOnSeekBarChangeListener(this);
        //时光轴初始化
        playback_timeline.initView();
        playback_timeline.setTimeLineListener(new TimeLineListener() {
            @Override
            public void onVideoTypeChanged(int i) {
                // Type 2 gets the cloud colour and every other type gets the human colour. Each
                // picks its light variant when themeStyle is 0 and its dark variant otherwise.
                if (i != 2) {
                    playback_timeline.setCloudVideoColor(AppState.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_human : R.color.dark_time_line_bg_human);
                } else {
                    playback_timeline.setCloudVideoColor(AppState.appSetting.themeStyle == 0 ? R.color.light_timeline_have_cloud : R.color.dark_timeline_have_cloud);
                }
            }

            @Override
            public void onTimeScrollMove(long time) {
                Log.d(logTag, "onTimeScrollMove:  " + time);
            }

            @Override
            public void onTimeScrollStart() {
                Log.d(logTag, "onTimeScrollStart");
                // Stops the progress updates and marks seeking, so the runnable does not move the
                // timeline under the user's finger.
                handler.removeCallbacks(uiUpdateRunnable);
                isSeeking = true;
            }

            @Override
            public void onTimeScrollEnd(long time) {
                Log.d(logTag, "onTimeScrollEnd:  " + time);
                // Re-reads the date from the label so findRecord searches the day being shown.
                pickedDate = CalendarUtil.parseDate(tv_date_nvr);
                PlaybackRecordListInfoArgsType0 recordInfo = playback_timeline.findRecord(time, pickedDate);
                // The timeline's value is the dropped time. lastPts is captured now, so the update
                // runnable can tell when frames move past it.
                timePosition = (int) playback_timeline.getValue();
                lastPts = surfaceView.getPTS()/1000;
                if (recordAdapter != null && null != recordInfo) {
                    if (nvr.isHHNVR() || nvr.isLTNVR()) {
                        Logger.info("","seektime  onTimeScrollEnd " + recordInfo.sTime + "   " + recordInfo.eTime + "     " + timePosition);
                        // On HH and LT devices, a drop strictly inside the record seeks within it
                        // through playAtTime instead of restarting from sTime. A drop exactly on
                        // sTime or eTime falls through to playRecord.
                        if ((timePosition < recordInfo.eTime && timePosition > recordInfo.sTime)) {
                            isSeeking = true;
                            if (null != surfaceView) {
                                surfaceView.stopPlay();
                            }
                            currentRecord = recordInfo;
                            loadingStart(iv_loading_sdvideo_nvr);
                            ly_video_control_seekbar_nvr.setVisibility(View.GONE);
                            sb_progress.setProgress(0);
                            setPlaybackDuration(currentRecord);
                            presenter.playAtTime(nvr, channelIndex, currentRecord.sTime, currentRecord.eTime, timePosition);
                            int pos = recordAdapter.getPosition(recordInfo);
                            recordAdapter.setSelectedPosition(pos);
                            return;
                        }
                    }
                    // Other devices, or a drop on a record edge, restart the found record from its
                    // start and select its row.
                    playRecord(recordInfo);
                    int pos = recordAdapter.getPosition(recordInfo);
                    recordAdapter.setSelectedPosition(pos);
                } else {
                    // The drop landed on no record, so the seek state is cleared and the
                    // one-second updates resume.
                    isSeeking = false;
                    timePosition = 0;
                    handler.removeCallbacks(uiUpdateRunnable);
                    handler.postDelayed(uiUpdateRunnable, 1000);
                }
            }
        });

        sd_video_frame.setExtendListener(new SDVideoFrame.ExtendListener() {
            @Override
            public void onScaleReset() {
                // Zoom feedback: a scale change shows the label as x followed by the scale, and a
                // reset hides it.
                if (null != tv_video_scale_rate) {
                    tv_video_scale_rate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScaleChanged(String scaleStr) {
                if (null != tv_video_scale_rate) {
                    tv_video_scale_rate.setVisibility(View.VISIBLE);
                    tv_video_scale_rate.setText("x" + scaleStr);
                }
            }

            @Override
            public void onSingleTap() {
                // A single tap toggles the controls only while a playback is running.
                if (hasPlayback) {
                    ly_video_control_seekbar_nvr.setVisibility(ly_video_control_seekbar_nvr.getVisibility() == View.VISIBLE ?
                            View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sets hasPlayback and totalDuration from the record. A zero-length record leaves the seek bar
     * max unchanged, and a null record changes nothing. Example: sTime 1000 and eTime 1600 give a
     * max of 600.
     */
    private void setPlaybackDuration(PlaybackRecordListInfoArgsType0 recordInfo) {
        if (recordInfo != null) {
            hasPlayback = true;
            totalDuration = recordInfo.eTime - recordInfo.sTime;
            if (totalDuration != 0) {
                sb_progress.setMax((int) totalDuration);
            }
        }
    }

    /**
     * Above Android 10 (API 29) the download starts directly. On 10 and below,
     * WRITE_EXTERNAL_STORAGE is requested with request code 1 and a rationale, and
     * RecordPermissionCallback starts the download once access is granted.
     */
    private void requestDownload(PlaybackRecordListInfoArgsType0 recordInfo) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            startDownload(recordInfo);
        } else {
            PermissionRequest request = PermissionRequest.getInstance();
            request.setRequestCode(1);
            request.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_write_external_storage_permission_tip)));
            request.setShowRationale(true);
            request.setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            request.setCallback(new RecordPermissionCallback(this,recordInfo,request));
            request.request();
        }
    }

    /**
     * Shows the view and spins it with a linear rotation. loadingStop hides it and clears the
     * animation.
     */
    private void showLoadingAnimation(View loadingView) {
        loadingView.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
        operatingAnim.setInterpolator(new LinearInterpolator());
        loadingView.startAnimation(operatingAnim);
    }

    /**
     * Turns the seek bar value into an absolute time. For example, sTime 1000 with the bar at 250
     * seeks to 1250. lastPts is saved so the progress updates wait for the stream to reach the new
     * point.
     */
    private void seekToProgress() {
        if (nvr != null) {
            loadingStart(iv_loading_sdvideo_nvr);
            if (currentRecord != null) {
                timePosition = (int) (currentRecord.sTime + seekOffset);
                lastPts = surfaceView.getPTS()/1000;
                Logger.info(logTag,"seek--" + timePosition);
                presenter.seekTo(nvr, channelIndex, timePosition);
            }
        }
    }

    /**
     * indexOf gives -1 for a record not in the list, so nextIndex becomes 0 and the first record
     * plays. A null record also gives 0. When the end of the list is passed, or the list is empty,
     * both local and device playback stop.
     */
    private void playNextVideo(PlaybackRecordListInfoArgsType0 recordInfo) {

        int nextIndex = 0;
        if (recordInfo != null && recordList != null && recordList.size() > 0) {
            nextIndex = recordList.indexOf(recordInfo) + 1;
        }
        Logger.debug(logTag,"----------------playNextVideo()");
        // After showNvrInfo the list runs oldest first, so the next index is the record that
        // starts next.
        if (nextIndex >= 0 && nextIndex < recordList.size()) {
            PlaybackRecordListInfoArgsType0 nextRecordInfo = recordList.get(nextIndex);
            playRecord(nextRecordInfo);
            if (recordAdapter != null && null != nextRecordInfo) {
                int nextpos = recordAdapter.getPosition(nextRecordInfo);
                recordAdapter.setSelectedPosition(nextpos);
            }
        } else {
            if (null != surfaceView) {
                surfaceView.stopPlay();
            }
            if (null != presenter) {
                presenter.stopPlayback(lastChannel);
            }
        }
    }

    /**
     * Null records are ignored. Otherwise the seek state is reset, the surface is stopped and the
     * presenter is asked to start the record. hasPlayback is cleared, then set again by
     * setPlaybackDuration before the request goes out.
     */
    private void playRecord(PlaybackRecordListInfoArgsType0 recordInfo) {
        if (recordInfo == null) {
            return;
        }
        lastPts = 0;
        timePosition = 0;
        currentRecord = recordInfo;
        hasPlayback = false;
        seekOffset = 0;

        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        isPaused = true;
        surfaceView.stopPlay();
        if (nvr != null) {
            loadingStart(iv_loading_sdvideo_nvr);
            ly_video_control_seekbar_nvr.setVisibility(View.GONE);
            sb_progress.setProgress(0);
            setPlaybackDuration(currentRecord);
            presenter.startPlayback(channelIndex, currentRecord, firstPlay);
        }
        // Limits the timeline to this record's range and scrolls it to the start, ahead of any
        // PTS-driven movement.
        if (playback_timeline != null) {
            playback_timeline.setPlayRange(currentRecord.sTime, currentRecord.eTime);
            playback_timeline.scrollToTime(currentRecord.sTime);
        }
        firstPlay = false;
    }

    /**
     * Registers only when no listener exists, so repeated onResume calls do not stack listeners.
     * Each event carrying a progress value refreshes the watchdog time. At 100 the watchdog stops,
     * the dialog is reset and dismissed, and the file is added to the gallery. Events without
     * progress, and invalid JSON, change nothing.
     */
    private void registerDownloadListener() {
        if (downloadListener == null) {
            downloadListener = new DeviceEventListener() {
                @Override
                public void onDeviceEventMsg(String jsonStr) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        if (!jsonObject.isNull("progress")) {
                            int progress = jsonObject.getInt("progress");
                            lastDownloadTime = System.currentTimeMillis();
                            if (100 == progress) {
                                handler.removeCallbacks(downloadCheckRunnable);
                                recordAdapter.setDownloading(false);
                                if (downloadDialog != null) {
                                    downloadProgressText.setText("0 %");
                                    downloadProgressView.setProgress(0L);
                                    if (downloadDialog.isShowing()) {
                                        downloadDialog.dismiss();
                                    }
                                    downloading = false;
                                    downloadDialog = null;
                                }
                                recordAdapter.notifyDataSetChanged();
                                ToastUtil.show(R.string.download_success);
                                FileUtil.addVideoToGallery(downloadPath);
                            }

                            // Runs for every progress value, including 100, using the widget
                            // references that outlive the dismissed dialog.
                            if (downloadProgressText != null) {
                                downloadProgressText.setText(progress + " %");
                            }
                            if (downloadProgressView != null) {
                                downloadProgressView.setProgress(progress);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            DeviceEventBus.getInstance().register(downloadListener);
        }
    }

    /**
     * Besides unregistering, it clears queued events and releases the bus. It also nulls the
     * listener so the next onResume registers a fresh one.
     */
    private void unregisterDownloadListener() {
        if (downloadListener != null) {
            DeviceEventBus.getInstance().unregister(downloadListener);
            DeviceEventBus.getInstance().clearEvents();
            DeviceEventBus.getInstance().release();
            downloadListener = null;
        }
    }

    /**
     * Clears the selection, the list and the timeline data, then queries by the date label's text
     * and channelIndex. Results arrive in showNvrInfo, or in showNvrLoading when there are none.
     */
    private void refreshRecordList() {
        if (recordAdapter != null) {
            recordAdapter.clearSelection();
            recordList.clear();
            recordAdapter.setRecords(recordList);
        }
        if (playback_timeline != null) {
            playback_timeline.setCloudVideoMap(null);
        }
        String queryDate = tv_date_nvr.getText().toString();
        playback_timeline.setCloudVideoMap(null);
        presenter.queryRecords(queryDate, channelIndex);
    }

    /**
     * Called from onConfigurationChanged. Landscape hides the lower list, the navigation bar and
     * the full-screen button, then sizes the frame and surface from the stored screen size with
     * width and height swapped. Portrait shows them again and uses a box as wide as the screen and
     * heightRatio times as tall. The notch margins are then adjusted for the opposite of
     * fullScreen.
     */
    private void setFullScreen(boolean fullScreen) {
        Window window = getWindow();
        // 全屏操作
        if (fullScreen) {
            CommonUtils.setFullScreenCutout(this);
            if (ly_down_view_nvr != null) {
                ly_down_view_nvr.setVisibility(View.GONE);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏状态栏
            if (ly_navigate_bar != null) {
                ly_navigate_bar.setVisibility(View.GONE);
            }
            if (ib_sd_card_full_screen != null) {
                ib_sd_card_full_screen.setVisibility(View.GONE);
            }
            if (iv_back_fullscreen != null) {
                iv_back_fullscreen.setVisibility(View.VISIBLE);
            }

            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (fl_sdcard_video_view != null) {
                fl_sdcard_video_view.setLayoutParams(videoParam);
            }
            // The stored dimensions are swapped and centred. For example, a stored width of 1080
            // and height of 1920 give a 1920 by 1080 box.
            FrameLayout.LayoutParams videoFrameParam = new FrameLayout.LayoutParams(AppState.screenHeight, AppState.screenWidth);
            videoFrameParam.gravity = Gravity.CENTER;
            if (sd_video_frame != null) {
                sd_video_frame.setLayoutParams(videoFrameParam);
                sd_video_frame.setIs_screen_stretch(true);
            }
            FrameLayout.LayoutParams videoViewPrams = new FrameLayout.LayoutParams(AppState.screenHeight, AppState.screenWidth);
            videoViewPrams.gravity = Gravity.CENTER;
            if (null != surfaceView) {
                surfaceView.setLayoutParams(videoViewPrams);
            }
        } else {
            CommonUtils.clearFullScreenCutout(this);
            if (ll_sdcard_search != null) {
                ll_sdcard_search.setVisibility(View.VISIBLE);
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 显示状态栏
            if (ly_down_view_nvr != null) {
                ly_down_view_nvr.setVisibility(View.VISIBLE);
            }
            if (ly_navigate_bar != null) {
                ly_navigate_bar.setVisibility(View.VISIBLE);
            }
            if (ib_sd_card_full_screen != null) {
                ib_sd_card_full_screen.setVisibility(View.VISIBLE);
            }
            if (iv_back_fullscreen != null) {
                iv_back_fullscreen.setVisibility(View.GONE);
            }
            // For example, a screen 1080 px wide gives a 1080 by 675 box for the container, the
            // frame and the surface.
            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(AppState.screenWidth, (int) (AppState.screenWidth * heightRatio));
            if (fl_sdcard_video_view != null) {
                fl_sdcard_video_view.setLayoutParams(videoParam);
            }

            FrameLayout.LayoutParams videoFrameParam = new FrameLayout.LayoutParams(AppState.screenWidth, (int) (AppState.screenWidth * heightRatio));
            videoFrameParam.gravity = Gravity.CENTER;
            if (sd_video_frame != null) {
                sd_video_frame.setLayoutParams(videoFrameParam);
            }

            FrameLayout.LayoutParams videoViewPrams = new FrameLayout.LayoutParams(AppState.screenWidth, (int) (AppState.screenWidth * heightRatio));
            videoViewPrams.gravity = Gravity.CENTER;
            if (null != surfaceView) {
                surfaceView.setLayoutParams(videoViewPrams);
            }
        }
        updateFullScreenLayout(!fullScreen);
        this.fullScreen = fullScreen;
    }

    /**
     * Changes things only on screens with a notch. In landscape, the back button and the playback
     * controls are inset by cutoutTopInset / 2 dp.
     */
    private void updateFullScreenLayout(boolean portrait) {
        if (CommonUtils.detectNotchScreen(this)) {
            if (portrait) {
                CommonUtils.clearFullScreenCutout(this);
                // Portrait: the back button is 33 dp with 15 dp and 10 dp margins, and the pause
                // and audio buttons get 10 dp side margins.
                FrameLayout.LayoutParams backParam = new FrameLayout.LayoutParams(DensityUtils.dip2px(33, this), DensityUtils.dip2px(33, this));
                backParam.leftMargin = DensityUtils.dip2px(15, this);
                backParam.topMargin = DensityUtils.dip2px(10, this);
                if (iv_back_fullscreen != null) {
                    iv_back_fullscreen.setLayoutParams(backParam);
                }
                LinearLayout.LayoutParams pauseParam = (LinearLayout.LayoutParams) imgbtn_pause.getLayoutParams();
                pauseParam.leftMargin = DensityUtils.dip2px(10, this);
                imgbtn_pause.setLayoutParams(pauseParam);
                LinearLayout.LayoutParams audioParam = (LinearLayout.LayoutParams) imgbtn_audio_nvr.getLayoutParams();
                audioParam.rightMargin = DensityUtils.dip2px(10, this);
                imgbtn_audio_nvr.setLayoutParams(audioParam);
            } else {
                CommonUtils.setFullScreenCutout(this);
                FrameLayout.LayoutParams backParam = new FrameLayout.LayoutParams(DensityUtils.dip2px(33, this), DensityUtils.dip2px(33, this));
                // Landscape: the insets are half of cutoutTopInset after integer division. For
                // example, 61 gives 30 dp. The back button sits 20 dp from the top.
                backParam.leftMargin = DensityUtils.dip2px(AppState.cutoutTopInset / 2, this);
                backParam.topMargin = DensityUtils.dip2px(20, this);
                if (iv_back_fullscreen != null) {
                    iv_back_fullscreen.setLayoutParams(backParam);
                }
                LinearLayout.LayoutParams pauseParam = (LinearLayout.LayoutParams) imgbtn_pause.getLayoutParams();
                pauseParam.leftMargin = DensityUtils.dip2px(AppState.cutoutTopInset / 2, this);
                imgbtn_pause.setLayoutParams(pauseParam);
                LinearLayout.LayoutParams audioParam = (LinearLayout.LayoutParams) imgbtn_audio_nvr.getLayoutParams();
                audioParam.rightMargin = DensityUtils.dip2px(AppState.cutoutTopInset / 2, this);
                imgbtn_audio_nvr.setLayoutParams(audioParam);
            }
        }
    }

    /**
     * Starting at page 498 leaves 498 earlier pages to swipe back through. Each selection lets
     * CalendarUtil.updatePages rebuild the pages in the direction held by slideMode.
     */
    private void setupCalendarPager() {
        vp_calendar.setAdapter(calendarAdapter);//设置适配器
        vp_calendar.setCurrentItem(498);
        vp_calendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.debug(logTag, "onPageSelected.position" + "-->" + position);
                CalendarUtil.updatePages(position, calendarViews, slideMode, calendarAdapter);

            }
        });
    }

    /**
     * Creates the dialog once and reuses it until completion, cancel or failure sets it to null.
     * The progress widgets are fetched again and reset to 0 percent on each call. Back is
     * swallowed and the dialog cannot be cancelled, so the cancel button is the user's only exit.
     */
    private void showDownloadDialog(){
        if (downloadDialog == null) {
            downloadDialog = new Dialog(this, R.style.myDialog);
            downloadDialog.setContentView(R.layout.dialog_download_progress_view);
        }
        downloadCancelled = false;
        downloadDialog.show();
        TextView cancelView = (TextView) downloadDialog.findViewById(R.id.tv_cancel_download);
        downloadProgressText = (TextView) downloadDialog.findViewById(R.id.tv_download_progress);
        downloadProgressView = (DialogDownloadProgress) downloadDialog.findViewById(R.id.iv_download);
        TextView titleView = (TextView) downloadDialog.findViewById(R.id.tv_download_title);
        titleView.setText(R.string.s_downloading);
        downloadProgressText.setText("0 %");
        downloadProgressView.setProgress(0L);
        downloadDialog.setOnKeyListener(keyListener);
        downloadDialog.setCancelable(false);
        // Cancel deletes the partial file, tells the presenter to stop and stops the watchdog.
        // downloadCancelled makes a later failure report delete quietly without a toast.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadCancelled = true;
                downloading = false;
                downloadDialog.dismiss();
                if(!TextUtils.isEmpty(downloadPath)) {
                    File file = new File(downloadPath);
                    if(file.exists()) {
                        file.delete();
                    }
                }
                presenter.cancelDownload(nvr);
                recordAdapter.setDownloading(false);
                handler.removeCallbacks(downloadCheckRunnable);
                recordAdapter.notifyDataSetChanged();
                if (downloadDialog != null) {
                    if (downloadProgressText != null) {
                        downloadProgressText.setText("0 %");
                    }
                    if (downloadProgressView != null) {
                        downloadProgressView.setProgress(0L);
                    }
                    downloadDialog = null;
                }
            }
        });

    }

    /**
     * stopOnDevice true also stops playback on the device for lastChannel. With false, only local
     * playback stops.
     */
    private void resetPlayback(boolean stopOnDevice) {
        // Shows the play state, stops the surface and hides both the controls and the video
        // spinner.
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        isPaused = true;
        surfaceView.stopPlay();
        ly_video_control_seekbar_nvr.setVisibility(View.GONE);
        sb_progress.setProgress(0);
        loadingStop(iv_loading_sdvideo_nvr);
        if (stopOnDevice) {
            presenter.stopPlayback(lastChannel);
        }
    }

    /**
     * Download failure, reached from the presenter and from the watchdog after 120 s without
     * progress. The partial file is always deleted. Unless the user cancelled, the list and dialog
     * are reset and a failure toast is shown.
     */
    @Override
    public void hideNvrPlayback() {
            deleteDownloadFile(downloadPath);
            if (!downloadCancelled) {
                recordAdapter.setDownloading(false);
                handler.removeCallbacks(downloadCheckRunnable);
                recordAdapter.notifyDataSetChanged();
                if (downloadDialog != null) {
                    if (downloadProgressText != null) {
                        downloadProgressText.setText("0 %");
                    }
                    if (downloadProgressView != null) {
                        downloadProgressView.setProgress(0L);
                    }
                    if (downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                    downloading = false;
                    downloadDialog = null;
                }
                ToastUtil.show(R.string.download_fail);
            }
    }

    /**
     * When the download was not cancelled, this starts the 3 s watchdog and stamps the time, so
     * hideNvrPlayback runs if no progress follows within 120 s. When it was cancelled, the partial
     * file is deleted.
     */
    @Override
    public void showNvrError() {
            if (downloadCancelled) {
                deleteDownloadFile(downloadPath);
            } else {
                handler.post(downloadCheckRunnable);
                lastDownloadTime = System.currentTimeMillis();
            }
    }

    @Override
    public void onNvrPaused() {
        // Stops the pause, audio and tap handlers from acting on a playback that is no longer
        // running.
        hasPlayback = false;
    }

    /**
     * Empty result: search, channel and date are enabled again, and the list is cleared and hidden
     * with the "no records" text shown.
     */
    @Override
    public void showNvrLoading() {
        if (null != iv_search_nvr) {
            iv_search_nvr.setEnabled(true);
        }
        if (null != tv_channel_nvr) {
            tv_channel_nvr.setClickable(true);
        }
        if (null != tv_date_nvr) {
            tv_date_nvr.setClickable(true);
        }
        loadingStop(iv_loading_sdfile_nvr);
        tv_no_sdcard_nvr.setVisibility(View.VISIBLE);
        lv_sdvideo_nvr.setVisibility(View.GONE);
        // A new empty list is given to the adapter, so the recordList field itself is left as it
        // was.
        ArrayList<PlaybackRecordListInfoArgsType0> playbackRecordInfoEntities = new ArrayList<>();
        recordAdapter.setRecords(playbackRecordInfoEntities);
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshNvr() {
        // Starts the surface on the current channel with the total frame count set to eTime times
        // 1000, matching the PTS divided by 1000 used by the update runnable. For example, eTime
        // 1600 gives 1600000.
        surfaceView.setNvrChannel(channelIndex);
        surfaceView.setTotalFrameCount(currentRecord.eTime * 1000);
        surfaceView.startPlay(true);
        isSeeking = false;
        hasPlayback = true;
        handler.postDelayed(uiUpdateRunnable, 1000);
    }

    @Override
    public void onNvrStopped() {
        hasPlayback = false;
    }

    @Override
    public void initLayout() {
        // The views must be bound before initPlaybackView, which reads the bound fields. The
        // activity is pushed on AppState.activityStack here, and releaseResources removes it.
        AppState.sdPlaybackActive = true;
        setContentView(R.layout.nvr_sd_playback_view);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        AppState.activityStack.add(this);
        initPlaybackView();
    }

    @Override
    protected void releaseResources() {
        // Clears the static selectedDate, empties the adapter, sets recordList to null and
        // releases the presenter.
        AppState.activityStack.remove(this);
        selectedDate = null;
        if(null != recordAdapter && null != recordList) {
            recordAdapter.clearSelection();
            recordList.clear();
            recordAdapter.setRecords(recordList);
            recordList = null;
        }
        if (presenter != null){
            presenter.release();
        }
    }

    @Override
    public void onDateSelected(CustomDateCalendar date, int animType) {
        // animType -1 or 1 means the picked day lies in the previous or next month. The pager
        // first moves one page with the matching slideMode, and only the previous-month case
        // scrolls to the day.
        selectedDate = date;
        CalendarUtil.formatTwoDigits(date.month);
        CalendarUtil.formatTwoDigits(date.day);
        if (animType == -1) {
            slideMode = CalendarUtil.SlideDirection.LEFT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
            CalendarUtil.scrollToDay(ly_scrollview, date.day);
        } else if (animType == 1) {
            slideMode = CalendarUtil.SlideDirection.RIGHT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
        }
        pickedDate = date;
        tv_date_nvr.setText(CalendarUtil.formatDate(date));
        slideMode = CalendarUtil.SlideDirection.NO_SILDE;
        CalendarUtil.hideCalendar(ly_calendar_view_live_nvr, this);
        // As with the channel list, the query runs only when none is pending. Playback stops
        // locally and on lastChannel, then records for the new day are requested.
        if (null != iv_search_nvr && iv_search_nvr.isEnabled()) {
            iv_search_nvr.setEnabled(false);
            tv_date_nvr.setClickable(false);
            tv_channel_nvr.setClickable(false);
            tv_no_sdcard_nvr.setVisibility(View.GONE);
            loadingStart(iv_loading_sdfile_nvr);
            if (hasPlayback) {
                imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
                isPaused = true;
                surfaceView.stopPlay();
                if (nvr != null) {
                    loadingStart(iv_loading_sdvideo_nvr);
                    ly_video_control_seekbar_nvr.setVisibility(View.GONE);
                    sb_progress.setProgress(0);
                    setPlaybackDuration(currentRecord);
                    surfaceView.stopPlay();
                    loadingStop(iv_loading_sdvideo_nvr);
                }
            }
            presenter.stopPlayback(lastChannel);
            refreshRecordList();
        }
    }

    @Override
    public void clearNvr() {
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
    }

    @SuppressLint("NewApi")
    public void loadingStart(View image){
        showLoadingAnimation(image);
    }

    public void loadingStop(View imageView){
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
            imageView.clearAnimation();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the recording settings, which were opened with request code 1, with
        // result 2 reloads the record list.
        if (1 == requestCode) {
            if (2 == resultCode) {
                tv_no_sdcard_nvr.setVisibility(View.GONE);
                loadingStart(iv_loading_sdfile_nvr);
                refreshRecordList();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the flag that initLayout set.
        AppState.sdPlaybackActive = false;
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.btn_navigate_right, R.id.tv_date_nvr, R.id.tv_channel_nvr
            , R.id.iv_search_nvr, R.id.ly_down_view_nvr, R.id.iv_PreMonth, R.id.iv_NextMonth, R.id.ly_close_calendar
            , R.id.imgbtn_pause_nvr,R.id.imgbtn_audio_nvr
            , R.id.iv_back_fullscreen, R.id.ib_sd_card_full_screen
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                // Back first closes an open calendar, and otherwise leaves the screen.
                if (ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                    CalendarUtil.hideCalendar(ly_calendar_view_live_nvr, this);
                } else {
                    onBackPressed();
                }
                break;
            case R.id.btn_navigate_right: // 跳转到录像设置
                // The NVR is put back in the application attribute before the settings screen
                // starts. Request code 1 is matched in onActivityResult.
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                Intent intent = new Intent(this, NVRPlaybcakSettingActivity.class);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.tv_date_nvr: // 日历
                if (ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                    CalendarUtil.hideCalendar(ly_calendar_view_live_nvr, this);
                } else {
                    showCalendar();
                }
                break;
            case R.id.tv_channel_nvr:
                // Toggles the channel list at 192 dp tall, which is 576 px at density 3. It then
                // closes the calendar and highlights the current channel.
                lv_sdtype_nvr.setVisibility(lv_sdtype_nvr.getVisibility() ==
                        View.VISIBLE ? View.GONE : View.VISIBLE);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) (192.0f * density));
                lv_sdtype_nvr.setLayoutParams(lp);
                if (ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                    CalendarUtil.hideCalendar(ly_calendar_view_live_nvr, this);
                }
                if (channelAdapter != null) {
                    channelAdapter.setSelectedItem(tv_channel_nvr.getText().toString());
                }
                break;
            case R.id.iv_search_nvr:
                // The same locked search as the channel and date handlers, run only when no query
                // is pending.
                if (null != iv_search_nvr && iv_search_nvr.isEnabled()) {
                    iv_search_nvr.setEnabled(false);
                    if (null != tv_channel_nvr) {
                        tv_channel_nvr.setClickable(false);
                    }
                    if (null != tv_date_nvr) {
                        tv_date_nvr.setClickable(false);
                    }
                    tv_no_sdcard_nvr.setVisibility(View.GONE);
                    loadingStart(iv_loading_sdfile_nvr);
                    if(hasPlayback) {
                        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
                        isPaused = true;
                        surfaceView.stopPlay();
                        if (nvr != null) {
                            loadingStart(iv_loading_sdvideo_nvr);
                            ly_video_control_seekbar_nvr.setVisibility(View.GONE);
                            sb_progress.setProgress(0);
                            setPlaybackDuration(currentRecord);
                            surfaceView.stopPlay();
                            loadingStop(iv_loading_sdvideo_nvr);
                        }
                    }
                    presenter.stopPlayback(lastChannel);
                    refreshRecordList();
                }
                break;
            case R.id.iv_PreMonth:
                // The month arrows re-read the date and set slideMode before moving the pager, so
                // onPageSelected gets the direction.
                selectedDate = CalendarUtil.parseDate(tv_date_nvr);
                slideMode = CalendarUtil.SlideDirection.LEFT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
                break;
            case R.id.iv_NextMonth:
                selectedDate = CalendarUtil.parseDate(tv_date_nvr);
                slideMode = CalendarUtil.SlideDirection.RIGHT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
                break;

            case R.id.ly_close_calendar:
                CalendarUtil.hideCalendar(ly_calendar_view_live_nvr, this);
                break;

            case R.id.imgbtn_pause_nvr: // 暂停/播放
                // isPaused true means playing here. The toggle resumes when it turns true and
                // pauses when it turns false, and it is ignored when nothing plays.
                if (hasPlayback) {
                    isPaused = !isPaused;
                    if (isPaused) {
                        surfaceView.resumePlay(true);
                        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
                    } else {
                        surfaceView.pausePlay(true);
                        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_paly);
                    }
                }
                break;

            case R.id.ib_sd_card_full_screen:
            case R.id.iv_back_fullscreen:
                // Only requests an orientation. The layout switch itself happens when
                // onConfigurationChanged reports the new orientation.
                if (fullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 切换为竖屏
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 切换为横屏
                }
                break;
            case R.id.imgbtn_audio_nvr:
                // The mute state is shared through AudioSetting.isMute, and showNvrProgress
                // applies it again when a playback starts. It is ignored when nothing plays.
                if (hasPlayback) {
                    audioMuted = !audioMuted;
                    AudioSetting.isMute = audioMuted;
                    if (audioMuted) {
                        imgbtn_audio_nvr.setBackgroundResource(R.drawable.a_sel_audio_mute);
                    } else {
                        imgbtn_audio_nvr.setBackgroundResource(R.drawable.a_sel_audio_open);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showCalendar() {
        // On first open, takes the adapter's pages into calendarViews. Every open refreshes all
        // three pages with the label's date and the NVR's date list, then scrolls to that day.
        CalendarUtil.showCalendar(ly_calendar_view_live_nvr, this);
        //首次加载
        if (null == calendarViews) {
            calendarViews = (CloudVideoView[]) calendarAdapter.getViews();
        }
        CustomDateCalendar currentDate = CalendarUtil.parseDate(tv_date_nvr);
        selectedDate = currentDate;
        CloudVideoView.currentDate = currentDate;
        for (int i = 0; i < 3; i++) {
            if (null != calendarViews[i]) {
                calendarViews[i].setDateData(selectedDate, nvr.getDateList());
            }
        }
        CalendarUtil.scrollToDay(ly_scrollview, currentDate.day);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Portrait restores the normal layout and landscape goes full screen. Any other
        // orientation leaves the layout as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            setFullScreen(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            setFullScreen(true);
        }
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * hasPlayback, zoom and seekOffset are cleared before the check. Tapping the row that is
     * already selected restores hasPlayback and returns without restarting playback.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean hadPlayback = hasPlayback;
        hasPlayback = false;
        if (null != sd_video_frame) {
            sd_video_frame.setAllow_scale_view(false);
        }
        seekOffset = 0;
        if (lv_sdtype_nvr.getVisibility() == View.VISIBLE) {
            lv_sdtype_nvr.setVisibility(View.GONE);
        }
        if (recordAdapter != null) {
            if (recordAdapter.getSelectedPosition() == position) {
                hasPlayback = hadPlayback;
                return;
            }
            // The record is taken from the adapter by position, so the adapter's order decides
            // what plays, not recordList.
            currentRecord = recordAdapter.getItem(position);
            recordAdapter.setSelectedPosition(position);
        }
        playRecord(currentRecord);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the calendar first, then the channel list. Only when neither is open does
        // the normal back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                CalendarUtil.hideCalendar(ly_calendar_view_live_nvr, this);
                return true;
            } else if (lv_sdtype_nvr.getVisibility() == View.VISIBLE) {
                lv_sdtype_nvr.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Stops local and device playback, cancels a running download, removes both runnables and
        // drops the event listener. onResume restarts the playback and registers the listener
        // again.
        super.onPause();
        if (null != surfaceView) {
            surfaceView.stopPlay();
        }
        if (null != presenter){
            presenter.stopPlayback(lastChannel);
        }
        if(downloading) {
            presenter.cancelDownload(this.nvr);
        }
        handler.removeCallbacks(downloadCheckRunnable);
        handler.removeCallbacks(uiUpdateRunnable);
        unregisterDownloadListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the current record through the presenter unless a download is running. The seek
        // bar returns to 0 until new progress arrives.
        if (currentRecord != null && !downloading) {
            imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
            isPaused = true;
            surfaceView.stopPlay();
            if (nvr != null) {
                loadingStart(iv_loading_sdvideo_nvr);
                ly_video_control_seekbar_nvr.setVisibility(View.GONE);
                sb_progress.setProgress(0);
                setPlaybackDuration(currentRecord);
                surfaceView.stopPlay();
                presenter.startPlayback(channelIndex, currentRecord, firstPlay);
            }
        }
        registerDownloadListener();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Freezes the progress updates and remembers where the drag began.
        handler.removeCallbacks(uiUpdateRunnable);
        Logger.debug(logTag,"onStartTrackingTouch");
        dragStartProgress = seekBar.getProgress();
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Logger.debug(logTag,"onStopTrackingTouch");
        // isSeeking stays true until seekNvr or startNvr clears it after the presenter answers.
        isSeeking= true;
        seekOffset = seekBar.getProgress();
        seekToProgress();
    }

    @Override
    public void showNvrInfo(NVRSDPlayBackInfo nvrSdPlayBackInfo) {
        if (null != iv_search_nvr) {
            iv_search_nvr.setEnabled(true);
        }
        if (null != tv_channel_nvr) {
            tv_channel_nvr.setClickable(true);
        }
        if (null != tv_date_nvr) {
            tv_date_nvr.setClickable(true);
        }
        ArrayList<PlaybackRecordListInfoArgsType0> videoArr = nvrSdPlayBackInfo.getVideoArr();
        // Sorts by start time, newest first. The difference between the two start times is
        // narrowed to int.
        Collections.sort(videoArr, new Comparator<Object>() {

            @Override
            public int compare(Object lhs, Object rhs) {
                if (lhs instanceof PlaybackRecordListInfoArgsType0 && rhs instanceof PlaybackRecordListInfoArgsType0) {
                    return (int) (((PlaybackRecordListInfoArgsType0) rhs).sTime - ((PlaybackRecordListInfoArgsType0) lhs).sTime);
                }
                throw new ClassCastException("不能转换为Emp类型");
            }
        });
        recordList = videoArr;
        loadingStop(iv_loading_sdfile_nvr);
        // With no records, only the spinner is hidden and the controls are enabled again. The list
        // and timeline stay cleared from refreshRecordList.
        if (null != playback_timeline && recordList.size() > 0) {
            lv_sdvideo_nvr.setVisibility(View.VISIBLE);
            recordAdapter.setRecords(videoArr);
            recordAdapter.notifyDataSetChanged();
            GeneralActivity.setListViewHeight(lv_sdvideo_nvr);
            if(nvr.isHHNVR() || nvr.isLTNVR()) {
                playback_timeline.setTimeZone(nvr.getTimeZone());
            }
            // Reversed to oldest first, so playNextVideo moves forward in time and the timeline
            // receives ascending records grouped alongside the log entries.
            Collections.reverse(recordList);
            ArrayList<PlaybackRecordListInfoArgsType0> videoArrList = new ArrayList<>();
            videoArrList.addAll(recordList);
            HashMap<String, List<PlaybackRecordListInfoArgsType0>> videoMap = playback_timeline.groupRecords(videoArrList);
            ArrayList<PlaybackRecordListInfoArgsType0> logArr = nvrSdPlayBackInfo.getLogArr();
            HashMap<String, List<PlaybackRecordListInfoArgsType0>> logMap = playback_timeline.groupRecords(logArr);
            playback_timeline.setRecordData(videoMap, videoArrList, logMap);
            String dateSelect = DateUtils.format("yyyy-MM-dd", pickedDate.getStartTime() * 1000L);
            String currDateLive = DateUtils.format("yyyy-MM-dd",
                    System.currentTimeMillis());
            // For today, the last record, which is the latest, plays. For any other day, the first
            // record, which is the earliest, plays.
            if (currDateLive.equals(dateSelect)) {

                Logger.debug(logTag, "onGetPlayBackListSucc dateSelect=" + dateSelect);
                Logger.debug(logTag, "onGetPlayBackListSucc currDateLive=" + currDateLive);
                PlaybackRecordListInfoArgsType0 recordInfo = recordList.get(recordList.size() - 1);
                if (null!= recordInfo) {
                    playRecord(recordInfo);
                    if (recordAdapter != null && null != recordInfo) {
                        int pos = recordAdapter.getPosition(recordInfo);
                        recordAdapter.setSelectedPosition(pos);
                    }
                }
            }
            else {
                PlaybackRecordListInfoArgsType0 recordInfo =  recordList.get(0);
                if (null!= recordInfo) {
                    playRecord(recordInfo);
                    if (recordAdapter != null && null != recordInfo) {
                        int pos = recordAdapter.getPosition(recordInfo);
                        recordAdapter.setSelectedPosition(pos);
                    }
                }
            }
        }
    }

    @Override
    public void onCalendarMonthChanged(CustomDateCalendar date) {
        // Only the month label is updated. Page contents are handled by CalendarUtil.updatePages.
        tvCurrentMonth.setText(CalendarUtil.formatMonth(date));
    }

    @Override
    public void onNvrResumed() {
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_paly);
    }

    @Override
    public void resumeNvr() {
        hasPlayback = false;
    }

    @Override
    public void seekNvr() {
        // Seek finished, and updates resume after a second. pausedDuration accumulates the drag
        // distance: a drag from 100 to 250 adds 150.
        isSeeking = false;
        hasPlayback = true;
        loadingStop(iv_loading_sdvideo_nvr);
        pausedDuration = pausedDuration + (seekOffset - dragStartProgress);
        handler.postDelayed(uiUpdateRunnable, 1000);
    }

    @Override
    public void showNvrProgress() {
        // Playback started. lastChannel takes channelIndex so later stops target this channel, the
        // mute state is applied, and the surface starts with its total frame count set to eTime
        // times 1000.
        hasPlayback = true;
        isSeeking = false;
        handler.removeCallbacks(uiUpdateRunnable);
        sb_progress.setProgress(0);
        handler.postDelayed(uiUpdateRunnable, 1000);
        lastChannel = channelIndex;
        AudioSetting.isMute = audioMuted;
        isPaused = true;
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        surfaceView.setNvrChannel(channelIndex);
        surfaceView.setTotalFrameCount(currentRecord.eTime * 1000);
        surfaceView.startPlay(true);
    }

    @Override
    public void stopNvr() {

    }

    @Override
    public void startNvr() {
        // Clears seeking and the video spinner and resumes the updates, without starting the
        // surface.
        isSeeking = false;
        Logger.debug(logTag,"SeekPBVideo onSeekPlayBackVideoFail");
        loadingStop(iv_loading_sdvideo_nvr);
        handler.postDelayed(uiUpdateRunnable, 1000);
    }

    @Override
    public void pauseNvr() {
    }

}
