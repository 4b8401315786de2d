/*
 * Shows a guide for adding a device: a looping pager of steps with dot indicators that advances on
 * its own, plus a streamed guide video. The video is chosen by camera type and, for doorbells,
 * also by language. initLayout inflates and binds the views, picks the video and the start page,
 * then initViews sizes the player, builds the presenter and starts playback. Clicks toggle play,
 * mute, download and full screen; full screen changes window flags, layout parameters and
 * orientation together. Lifecycle callbacks pause and resume both playback and the pager's
 * auto-scroll, and rotation reapplies the matching layout.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VideoDownloadButton;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayer;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayerPresenter;
import com.zendevo.zendevo.common.userwidget.videoplayer.download.VideoDownloadListener;
import com.zendevo.zendevo.common.userwidget.videoplayer.download.VideoPlayerManager;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.module.add.adapter.AddDeviceViewPagerAdapter;
import com.zendevo.zendevo.module.cloudvideo.PlayerListener;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DensityUtils;

public class AddDeviceVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Ordinal of an EAddCameraType read from the launching intent. It selects the video and is
     * passed to the pager adapter.
     */
    private int cameraType;
    @BindView(R.id.ib_full_screen)
    ImageButton ib_full_screen;
    @BindView(R.id.videodownloadbutton)
    VideoDownloadButton iv_down;
    @BindView(R.id.ly_include)
    View ly_include;
    @BindView(R.id.ly_dot)
    View ly_dot;
    @BindView(R.id.ly_video_player_control_view)
    View ly_video_player_control_view;
    @BindView(R.id.fl_roll_video_window)
    FrameLayout fl_roll_video_window;
    @BindView(R.id.iv_back_fullscreen)
    ImageView iv_back_fullscreen;
    /**
     * Tracks the current layout. setFullScreen writes it back, so rotation, resume and the buttons
     * agree on the mode.
     */
    private boolean isFullScreen;
    /**
     * Created in initViews and shared by the click handlers, the download and the lifecycle
     * callbacks.
     */
    VideoPlayerPresenter presenter;

    @OnClick
    @Override
    public void onClick(View v) {
        // Every bound click listener lands here, and the buttons are told apart by view id.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.imgbtn_pause_play:
                // The pause branch stops progress updates after pausing. The play branch starts
                // them before starting playback, so updates are running whenever the video plays.
                if (videoplayer != null && videoplayer.isPlaying()) {
                    imgbtn_pause_play.setBackgroundResource(R.drawable.a_sel_video_paly);
                    videoplayer.pause();
                    presenter.stopProgressUpdates(); // 暂停更新进度
                } else if (videoplayer != null && !videoplayer.isPlaying()) {
                    imgbtn_pause_play.setBackgroundResource(R.drawable.a_sel_video_pause);
                    presenter.startProgressUpdates();
                    videoplayer.start();
                }
                break;
            case R.id.imgbtn_audio:
                // Mute toggles only while the video is playing. A tap while paused or loading
                // changes neither the icon nor the muted flag.
                if (videoplayer != null && videoplayer.isPlaying()) {
                    if (!muted) {
                        imgbtn_audio.setBackground(getResources().getDrawable(R.drawable.a_sel_audio_mute));
                        videoplayer.setMute(true);
                    } else {
                        imgbtn_audio.setBackground(getResources().getDrawable(R.drawable.a_sel_audio_open));
                        videoplayer.setMute(false);
                    }
                    muted = !muted;
                }
                break;
            case R.id.videodownloadbutton:
                downloadVideo();
                break;
            // Both the enter and exit buttons flip the same flag, then request the orientation
            // that matches the new state. setFullScreen sets the mode rather than toggling it, so
            // a later call from onConfigurationChanged with the same value gives the same layout.
            case R.id.iv_back_fullscreen:
            case R.id.ib_full_screen:
                isFullScreen = !isFullScreen;
                setFullScreen(isFullScreen);
                if (isFullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
        }
    }

    /**
     * Passes a listener to the presenter. Each callback checks its views for null before use, and
     * both success and failure reset the button's progress to 0.
     */
    private void downloadVideo() {
        presenter.downloadCloudVideo(new VideoDownloadListener() {

            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloadSuccess() {
                if (menuPopup != null)
                    menuPopup.showMessage(ly_include,
                            R.string.download_success);
                if (iv_down != null)
                    iv_down.setProgress(0L);
            }

            @Override
            public void onDownloadProgress(float progress) {
                // The value is scaled by 100 and truncated, so 0.425 becomes 42.
                if (iv_down != null)
                    iv_down.setProgress((int) (progress * 100));

            }

            @Override
            public void onDownloadFailed(int resultCode) {
                switch (resultCode) {
                    // 101: the file has already been downloaded
                    case 101:
                        if (menuPopup != null)
                            menuPopup.showMessage(ly_include,
                                    R.string.file_had_exist);
                        break;
                    default:
                        if (menuPopup != null)
                            menuPopup.showMessage(ly_include,
                                    R.string.download_fail);
                        break;
                }
                if (iv_down != null)
                    iv_down.setProgress(0L);

            }

            @Override
            public void onDownloadCancel() {

            }

            // Storage problems and an already running download only show a message; the button's
            // progress is left unchanged.
            @Override
            public void onNotEnoughSpace() {
                if (menuPopup != null) {
                    menuPopup.showMessage(ly_include, R.string.live_video_not_enough_sdsize);
                }

            }

            @Override
            public void onSdCardNotFound() {
                if (menuPopup != null) {
                    menuPopup.showMessage(ly_include, R.string.live_video_not_find_sdcard);
                }

            }

            @Override
            public void onDownloading() {
                if (menuPopup != null) {
                    menuPopup.showMessage(ly_include, R.string.downloading);
                }
            }
        });
    }

    @Override
    public void initLayout() {
        // The content view must be set before ButterKnife.bind, which looks the bound views up in
        // it. The later use of mIvDot4 depends on that bind having happened.
        setContentView(R.layout.activity_add_device_video);
        VideoPlayerManager.getInstance().register(this);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Without the extra, the screen falls back to the doorbell guide.
        cameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
        if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {

            // Only the doorbell guide has language variants; any other language code gets the
            // default doorbell video.
            if("NLD".equals(CommonUtils.getLanguageCode())) {
                videoUrl = "https://guides.example/user-guide/doorbell_guide_video_NL.mp4";
            }else if("FRA".equals(CommonUtils.getLanguageCode())) {
                videoUrl = "https://guides.example/user-guide/doorbell_guide_video_FR.mp4";
            }else if("GER".equals(CommonUtils.getLanguageCode())) {
                videoUrl = "https://guides.example/user-guide/doorbell_guide_video_DE.mp4";
            }else {
                videoUrl = "https://guides.example/user-guide/doorbell_guide_video.mp4";
            }
        } else if (cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
            videoUrl = "https://guides.example/user-guide/spotcam_guide_video.mp4";
        } else if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            videoUrl = "https://guides.example/user-guide/flootLight_guide_video.mp4";
        } else if (cameraType == EAddCameraType.TYPE_BPI.ordinal()) {
            videoUrl = "https://guides.example/user-guide/Add_BPI_Video.mp4";
            // The BPI guide has three pages, so the fourth dot is hidden and dot indices run from
            // 0 to 2.
            pageCount = 3;
            mIvDot4.setVisibility(View.GONE);
        } else {
            videoUrl = "https://guides.example/user-guide/EZlink_Scan_En.mp4";
        }

        // Rounds the midpoint down to a multiple of pageCount so the first page shown is index 0.
        // With 4 pages, 1073741823 % 4 = 3, giving 1073741820. With 3 pages the remainder is 0 and
        // the value stays 1073741823.
        currentPage = Integer.MAX_VALUE / 2;
        int remainder = currentPage % pageCount;
        currentPage -= remainder;
        initViews();
    }

    @Override
    protected void releaseResources() {
        VideoPlayerManager.getInstance().unregister(this);
        if (videoplayer != null) {
            videoplayer.stop();
            videoplayer.release();
        }
    }

    private boolean muted; // 静音与否

    private void initViews() {
        mNavigateTitle.setText(getString(R.string.tittle_add_device));
        // The player takes the full screen width and a height derived from aspectRatio. On a
        // 1080-pixel-wide screen the height is (int)(1080 × 0.5625) = 607.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppState.screenWidth, (int) (AppState.screenWidth * aspectRatio));
        layoutParams.gravity = Gravity.CENTER;
        videoplayer.setLayoutParams(layoutParams);
        presenter = new VideoPlayerPresenter(videoplayer);
        // Only the preparation events change the UI: preparing shows the spinning loader and
        // prepared hides it. The other events are only logged.
        presenter.setListener(new PlayerListener() {
            @Override
            public void onError() {
                Logger.debug("", "----onError");
            }

            @Override
            public void onPause() {
                Logger.debug("", "----onPause");
            }

            @Override
            public void onPlaying(int currentPosition, int duration) {
                Logger.debug("", "----onPlaying");
            }

            @Override
            public void onCompletion() {
                Logger.debug("", "----onCompletion");
            }

            @Override
            public void onPrepared() {
                Logger.debug("", "----onPrepared");
                hideLoading();
            }

            @Override
            public void onPreparing() {
                Logger.debug("", "----onPreparing");
                showLoading();
            }
        });

        mViewPager.setAdapter(new AddDeviceViewPagerAdapter(this, cameraType));
        //设置当前显示的位置为Integer.MAX_VALUE中间的值，达到向左或者向右滑动的目的
        mViewPager.setCurrentItem(currentPage);
        // Turns the large pager position into a dot index; for example, 1073741820 % 4 = 0 selects
        // the first dot.
        updateDots(currentPage % pageCount);
        presenter.playVideo(videoUrl);
        // Copies the position the user reached into currentPage, so auto-scroll continues from
        // that page.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateDots(currentPage % pageCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Pressing the pager stops auto-scroll, and it restarts only in onResume. Returning false
        // lets the pager still handle the swipe.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    stopAutoScroll();
                }
                return false;
            }
        });
    }

    /**
     * Selects the dot matching the index; an index outside 0 to 3 leaves every dot unselected.
     */
    private void updateDots(int selectedIndex) {
        mIvDot1.setSelected(selectedIndex == 0);
        mIvDot2.setSelected(selectedIndex == 1);
        mIvDot3.setSelected(selectedIndex == 2);
        mIvDot4.setSelected(selectedIndex == 3);
    }

    /**
     * 全屏幕
     *
     * @param isFull true:全屏 false:非全屏
     */
    private void setFullScreen(boolean isFull) {
        // In full screen the status bar, header, pager and dots are hidden, and the video
        // container and player fill the parent.
        if (isFull) {
            // 1.隐藏status bar
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The header is hidden or shown 100 ms later through the shared handler rather than at
            // once. A rapid double toggle queues both runnables, and they run in order.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.ly_include).setVisibility(View.GONE);
                }
            }, 100);

            iv_back_fullscreen.setVisibility(View.VISIBLE);
            ib_full_screen.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            fl_roll_video_window.setLayoutParams(layoutParams);
            fl_roll_video_window.setPadding(0, 0, 0, 0);
            // In full screen the control bar gets 35 dp left and 30 dp right padding; the other
            // branch resets it to 0.
            ly_video_player_control_view.setPadding(CommonUtils.dpToPx(this, 35), 0, CommonUtils.dpToPx(this, 30), 0);

            FrameLayout.LayoutParams playerParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            playerParams.gravity = Gravity.CENTER;
            ly_dot.setVisibility(View.GONE);
            videoplayer.setLayoutParams(playerParams);

        } else {
            // 1.设置为非全屏模式
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            mViewPager.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.ly_include).setVisibility(View.VISIBLE);
                }
            }, 100);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            // Outside full screen the container sits below the header with 20 dp top and bottom
            // padding. The player returns to screen width at aspectRatio.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ly_include);
            fl_roll_video_window.setLayoutParams(layoutParams);
            fl_roll_video_window.setPadding(0, CommonUtils.dpToPx(this, 20), 0, CommonUtils.dpToPx(this, 20));
            iv_back_fullscreen.setVisibility(View.GONE);
            ly_dot.setVisibility(View.VISIBLE);
            ib_full_screen.setVisibility(View.VISIBLE);

            ly_video_player_control_view.setPadding(0, 0, 0, 0);
            FrameLayout.LayoutParams playerParams = new FrameLayout.LayoutParams(AppState.screenWidth, (int) (AppState.screenWidth * aspectRatio));
            playerParams.gravity = Gravity.CENTER;
            videoplayer.setLayoutParams(playerParams);
        }

        // Passes the inverse, so updateStatusBar receives true when leaving full screen.
        updateStatusBar(!isFull);
        isFullScreen = isFull;
    }


    /**
     * A true argument (leaving full screen) clears the cutout mode, and false (entering full
     * screen) sets it.
     */
    private void updateStatusBar(boolean fullScreen) {
        if (fullScreen) {
            CommonUtils.clearFullScreenCutout(this);
        } else {
            CommonUtils.setFullScreenCutout(this);
        }
        // On notched screens the cutout call is repeated and the back button moves. Its margins
        // are 10 dp right and top in one branch, and AppState.cutoutTopInset / 2 dp left with 20 dp top in
        // the other.
        if (CommonUtils.detectNotchScreen(this)) {
            if (fullScreen) {
                CommonUtils.clearFullScreenCutout(this);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = DensityUtils.dpToPx(10, this);
                lp.topMargin = DensityUtils.dpToPx(10, this);
                iv_back_fullscreen.setLayoutParams(lp);
            } else {
                CommonUtils.setFullScreenCutout(this);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = DensityUtils.dpToPx(AppState.cutoutTopInset / 2, this);
                lp.topMargin = DensityUtils.dpToPx(20, this);
                iv_back_fullscreen.setLayoutParams(lp);
            }

        }
    }

    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;

    /**
     * Starts the loader only when it is hidden, so repeated preparing events don't restart the
     * rotation.
     */
    private void showLoading() {
        if (imgv_loading != null && imgv_loading.getVisibility() == View.GONE) {
            imgv_loading.setVisibility(View.VISIBLE);
            Animation mAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate); // 动画
            mAnim.setInterpolator(new LinearInterpolator());
            imgv_loading.startAnimation(mAnim);
        }
    }

    /**
     * Also sets the play button to the same icon onClick shows when playback starts. This happens
     * even when the loader was already hidden.
     */
    private void hideLoading() {
        if (imgv_loading != null && imgv_loading.getVisibility() == View.VISIBLE) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (imgbtn_pause_play != null) {
            imgbtn_pause_play.setBackgroundResource(R.drawable.a_sel_video_pause);
        }
    }

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Number of guide pages: 4 by default and 3 for the BPI type. Every dot index is a position
     * modulo this value.
     */
    private int pageCount = 4;
    /**
     * Shared by auto-scroll and the delayed header changes. stopAutoScroll removes only the scroll
     * task from it.
     */
    private Handler handler = new Handler();
    // Advances the guide pager by one page every 5 seconds
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Moves the stored position forward rather than reading it from the pager;
            // onPageSelected keeps the two in step. The task reposts itself, so one start keeps it
            // running until its callbacks are removed.
            currentPage++;
            mViewPager.setCurrentItem(currentPage, true);
            handler.postDelayed(this, 5000);
        }
    };
    /**
     * A pager position rather than a page index; take it modulo pageCount to get the dot.
     */
    private int currentPage;
    @BindView(R.id.iv_add_dot1)
    ImageView mIvDot1;
    @BindView(R.id.iv_add_dot2)
    ImageView mIvDot2;
    @BindView(R.id.iv_add_dot3)
    ImageView mIvDot3;
    @BindView(R.id.iv_add_dot4)
    ImageView mIvDot4;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    /**
     * Posts the first step after 5 s. stopAutoScroll's removeCallbacks clears every pending post
     * of the task.
     */
    private void startAutoScroll() {
        if (autoScrollTask != null && handler != null)
            handler.postDelayed(autoScrollTask, 5000);
    }

    private void stopAutoScroll() {
        if (handler != null && autoScrollTask != null)
            handler.removeCallbacks(autoScrollTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.resumePlayback();
        startAutoScroll();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null)
            presenter.pausePlayback();
        stopAutoScroll();
    }

    @BindView(R.id.videoplayer)
    VideoPlayer videoplayer;

    @BindView(R.id.imgbtn_pause_play)
    ImageButton imgbtn_pause_play;
    @BindView(R.id.imgbtn_audio)
    ImageButton imgbtn_audio;
    private String videoUrl;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(false);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.removeAllCallbacks();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Height over width, so the player's height is its width × 0.5625.
     */
    private double aspectRatio = 9.0 / 16.0; // 视频宽高比
}
