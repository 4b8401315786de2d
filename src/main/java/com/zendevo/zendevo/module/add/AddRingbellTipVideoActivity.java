/*
 * Plays a short guide video about chime types, picks the clip from the app language code, and
 * offers pause, mute, full screen and download controls. initLayout binds the views, registers
 * with VideoPlayerManager and builds a VideoPlayerPresenter whose listener shows and hides the
 * loading spinner. Every button click arrives in onClick. The full-screen toggle flips
 * isFullScreen through setFullScreen and requests landscape or portrait, and
 * onConfigurationChanged maps the resulting orientation back onto setFullScreen. Lifecycle hooks
 * pause, resume and drop presenter callbacks, and releaseResources stops and releases the player.
 */
package com.zendevo.zendevo.module.add;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.zendevo.zendevo.module.cloudvideo.PlayerListener;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DensityUtils;

/**
 * 播放门铃铃声类型说明视频，支持全屏、静音与下载
 */
public class AddRingbellTipVideoActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.videoplayer)
    VideoPlayer videoplayer;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.ly_include)
    View ly_include;
    @BindView(R.id.ly_video_player_control_view)
    View ly_video_player_control_view;
    @BindView(R.id.ib_full_screen)
    ImageButton ib_full_screen;
    @BindView(R.id.videodownloadbutton)
    VideoDownloadButton iv_down;
    @BindView(R.id.imgbtn_pause_play)
    ImageButton imgbtn_pause_play;
    @BindView(R.id.imgbtn_audio)
    ImageButton imgbtn_audio;
    @BindView(R.id.fl_roll_video_window)
    FrameLayout fl_roll_video_window;
    @BindView(R.id.iv_back_fullscreen)
    ImageView iv_back_fullscreen;
    @BindView(R.id.confirm)
    View confirm;
    /**
     * Created in initVideoPlayer. The download and pause/play paths use it without a null check,
     * so they depend on initLayout having run.
     */
    VideoPlayerPresenter presenter;//播放时用的
    private boolean isFullScreen;//是否全屏
    /**
     * The player height is the screen width times this value, truncated. A 1080 px width gives
     * (int) 607.5 = 607 px.
     */
    private double aspectRatio = 0.5625; // 视频默认的宽高比
    /**
     * Starts false and is flipped only when a mute click lands while the video is playing.
     */
    private boolean muted; //是否静音
    private String videoUrl;//视频地址
    /**
     * Created with the activity on the main thread, so it posts to the main looper. It is used
     * only for the delayed title-bar visibility changes.
     */
    private Handler handler = new Handler();

    /**
     * Each call starts a download of the current video through the presenter, with a fresh
     * listener. Results appear as messages anchored on ly_include, and every message is skipped
     * when menuPopup is null.
     */
    private void bindDownloadCallbacks(){
        presenter.downloadCloudVideo(new VideoDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                if (menuPopup != null) {
                    menuPopup.showMessage(ly_include, R.string.download_success);
                }
                // Success and failure both reset the progress shown on the download button to
                // zero.
                if (iv_down != null) {
                    iv_down.setProgress(0L);
                }
            }

            @Override
            public void onDownloadProgress(float progress) {
                if (iv_down != null) {
                    // Progress arrives as a fraction and is scaled then truncated, so 0.427
                    // becomes 42.
                    iv_down.setProgress((int) (progress * 100));
                }
            }

            @Override
            public void onDownloadFailed(int error) {
                // Error 101 gets the file-already-exists message, and every other code gets the
                // generic failure message. Either way the progress reset below still runs.
                switch (error) {
                    case 101://文件已存在
                        if (menuPopup != null) {
                            menuPopup.showMessage(ly_include, R.string.file_had_exist);
                        }
                        break;
                    default:
                        if (menuPopup != null) {
                            menuPopup.showMessage(ly_include, R.string.download_fail);
                        }
                        break;
                }
                if (iv_down != null) {
                    iv_down.setProgress(0L);
                }
            }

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

            // Start and cancel trigger no UI change.
            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onDownloading() {
                if (menuPopup != null) {
                    menuPopup.showMessage(ly_include, R.string.downloading);
                }
            }

            @Override
            public void onDownloadCancel() {

            }
        });
    }


    private void initVideoPlayer() {
        // Touches bound views immediately, so it must run after ButterKnife.bind.
        mNavigateTitle.setText(getString(R.string.activity_add_ring_bell_tip1_select_chime));
        // Sizes the player to full screen width by width × aspectRatio height, centered.
        // setFullScreen(false) reapplies the same size when leaving full screen.
        FrameLayout.LayoutParams layoutParams
                = new FrameLayout.LayoutParams(AppState.screenWidth, (int) (AppState.screenWidth * aspectRatio));
        layoutParams.gravity = Gravity.CENTER;
        videoplayer.setLayoutParams(layoutParams);
        // 创建 Presenter 并设置监听器
        presenter = new VideoPlayerPresenter(videoplayer);
        // Only preparing and prepared drive the UI: the spinner shows while the source loads and
        // hides once it is ready. The other callbacks only log.
        presenter.setListener(new PlayerListener() {
            @Override
            public void onError() {
                Logger.debug("", "----onError");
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
            public void onPreparing() {
                Logger.debug("", "----onPreparing");
                showLoading();
            }

            @Override
            public void onPause() {
                Logger.debug("", "----onPause");
            }

            @Override
            public void onPrepared() {
                Logger.debug("", "----onPrepared");
                hideLoading();
            }
        });

        // 获取视频 URL 并播放
        if ("NLD".equals(CommonUtils.getLanguageCode())) {
            // The Dutch, French and German codes each get their own clip. Any other code,
            // including null since equals is called on the literal, falls through to the default
            // clip.
            videoUrl = "https://resources.example/user-guide/chime_type_description_NL.mp4";

        } else if ("FRA".equals(CommonUtils.getLanguageCode())) {
            videoUrl = "https://resources.example/user-guide/chime_type_description_FR.mp4";

        } else if ("GER".equals(CommonUtils.getLanguageCode())) {
            videoUrl = "https://resources.example/user-guide/chime_type_description_DE.mp4";

        } else {
            videoUrl = "https://resources.example/user-guide/chime_type_description.mp4";
        }
        presenter.playVideo(videoUrl);
    }

    // 设置是否全屏
    private void setFullScreen(boolean isFullScreen) {
        // 全屏
        if (isFullScreen) {
            // 设置全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // Clearing FLAG_FORCE_NOT_FULLSCREEN before setting FLAG_FULLSCREEN keeps the two
            // flags from coexisting; the non-full-screen branch swaps them the other way.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 在 Handler 中延迟隐藏标题栏
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If setFullScreen runs twice within 100 ms, both posted runnables still run
                    // in posting order, so the later call decides the title bar's visibility.
                    findViewById(R.id.ly_include).setVisibility(View.GONE);
                }
            }, 100);
            iv_back_fullscreen.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.GONE);
            ib_full_screen.setVisibility(View.GONE);
            // In full screen the video window fills its parent with no padding, and the control
            // bar gets 35 dp left and 30 dp right insets.
            RelativeLayout.LayoutParams flLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fl_roll_video_window.setLayoutParams(flLayoutParams);
            fl_roll_video_window.setPadding(0, 0, 0, 0);
            ly_video_player_control_view.setPadding(CommonUtils.dip2px(this, 35), 0, CommonUtils.dip2px(this, 30), 0);
            // 设置 VideoPlayer 的布局参数
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            videoplayer.setLayoutParams(layoutParams);
            // 非全屏
        } else {
            // 设置非全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.ly_include).setVisibility(View.VISIBLE);
                }
            }, 100);
            // Out of full screen the window wraps its content below the title bar, with a 60 dp
            // top margin and 20 dp top and bottom padding.
            RelativeLayout.LayoutParams flLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flLayoutParams.addRule(RelativeLayout.BELOW, R.id.ly_include);
            flLayoutParams.topMargin = CommonUtils.dip2px(this, 60);
            fl_roll_video_window.setLayoutParams(flLayoutParams);
            fl_roll_video_window.setPadding(0, CommonUtils.dip2px(this, 20), 0, CommonUtils.dip2px(this, 20));
            iv_back_fullscreen.setVisibility(View.GONE); // 隐藏全屏返回按钮
            ib_full_screen.setVisibility(View.VISIBLE); // 显示全屏按钮
            confirm.setVisibility(View.VISIBLE);
            ly_video_player_control_view.setPadding(0, 0, 0, 0);
            // 设置 VideoPlayer 的布局参数
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppState.screenWidth, (int) (AppState.screenWidth * aspectRatio));
            layoutParams.gravity = Gravity.CENTER;
            videoplayer.setLayoutParams(layoutParams);
        }
        // 更新全屏布局
        updateFullScreenLayout(!isFullScreen);
        // The field is updated only after all layout work, so onClick reads the new state right
        // after this call returns.
        this.isFullScreen = isFullScreen;
    }

    //  更新全屏或非全屏状态下的布局。
    private void updateFullScreenLayout(boolean isFullScreen) {
        // Only notched screens get adjustments; on other screens the back button keeps its
        // layout-file parameters.
        if (CommonUtils.hasNotch(this)) {
            // setFullScreen passes the negated state, so entering full screen lands in the else
            // branch and applies the landscape window. Leaving full screen applies the portrait
            // window with a 10 dp top and right offset.
            if (isFullScreen) {
                CommonUtils.applyPortraitWindow(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = DensityUtils.dpToPx(10, this);
                params.topMargin = DensityUtils.dpToPx(10, this);
                iv_back_fullscreen.setLayoutParams(params);
            } else {
                CommonUtils.applyLandscapeWindow(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Shifts the back button by half of AppState.cutoutTopInset, converted from dp.
                params.leftMargin = DensityUtils.dpToPx(AppState.cutoutTopInset / 2, this);
                params.topMargin = DensityUtils.dpToPx(20, this);
                iv_back_fullscreen.setLayoutParams(params);
            }
        }
    }

    private void showLoading() {
        // Checking for GONE first keeps a repeated onPreparing from restarting the rotation. The
        // linear interpolator keeps the spin speed constant.
        if (imgv_loading != null && imgv_loading.getVisibility() == View.GONE) {
            imgv_loading.setVisibility(View.VISIBLE);
            Animation mAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
            mAnim.setInterpolator(new LinearInterpolator());
            imgv_loading.startAnimation(mAnim);
        }

    }

    private void hideLoading() {
        if (imgv_loading != null && imgv_loading.getVisibility() == View.VISIBLE) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        // Once prepared, the button shows the pause drawable, which in onClick's pause/play case
        // marks a playing video.
        if (imgbtn_pause_play != null) {
            imgbtn_pause_play.setBackgroundResource(R.drawable.a_sel_video_pause);
        }
    }


    @Override
    public void initLayout() {
        // Order matters here: the content view must exist before binding, and binding before
        // initVideoPlayer uses the views.
        setContentView(R.layout.activity_add_ringbell_tip_video);
        ButterKnife.bind(this);
        // This registration pairs with the unregister call in releaseResources.
        VideoPlayerManager.getInstance().register(this);
        initVideoPlayer();
    }

    @Override
    protected void releaseResources() {
        VideoPlayerManager.getInstance().unregister(this);
        if (videoplayer != null) {
            videoplayer.stop();
            videoplayer.release();
        }
    }


    @OnClick({R.id.btn_navigate_left,
            R.id.confirm,
            R.id.ib_full_screen,
            R.id.videodownloadbutton,
            R.id.imgbtn_pause_play,
            R.id.imgbtn_audio ,
            R.id.iv_back_fullscreen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.confirm:
                ActivityNavigator.open(this,AddRingBellTypeActivity.class,false);
                break;
            // No break here: the full-screen button and the back-from-full-screen button share one
            // toggle.
            case R.id.ib_full_screen:
                /**
                 * 这是通过全局布尔标志变量
                 * isFullScreen 来控制视频播放器的全屏和非全屏状态，setFullScreen(!isFullScreen);会做就是 取反isFullScreen
                 */
            case R.id.iv_back_fullscreen:
                // 切换全屏
                setFullScreen(!isFullScreen);
                // 取决于新的全屏状态设置屏幕方向
                if (isFullScreen) {
                    // isFullScreen already holds the new state here, so entering full screen
                    // requests landscape. onConfigurationChanged maps landscape to
                    // setFullScreen(true) and portrait to setFullScreen(false), matching the state
                    // just set.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                }
                break;
            case R.id.videodownloadbutton://点击下载
                // Every click issues a new download request through the presenter. A request made
                // while a download is running is reported through onDownloading.
                bindDownloadCallbacks();
                break;
            case R.id.imgbtn_pause_play://播放与暂停
                // Pausing also stops progress updates, and resuming restarts them before playback
                // starts. The play drawable marks a paused video and the pause drawable a playing
                // one.
                if (videoplayer != null && videoplayer.isPlaying()) {
                    imgbtn_pause_play.setBackgroundResource(R.drawable.a_sel_video_paly);
                    videoplayer.pause();
                    presenter.stopProgressUpdates();
                } else if (videoplayer != null && !videoplayer.isPlaying()) {
                    imgbtn_pause_play.setBackgroundResource(R.drawable.a_sel_video_pause);
                    presenter.startProgressUpdates();
                    videoplayer.start();
                }
                break;
            case R.id.imgbtn_audio://声音
                // Mute toggles only while the video plays. A click while paused or loading is
                // ignored, and muted keeps its value.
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
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Portrait leaves full screen and landscape enters it. Any other orientation value changes
        // nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // These null checks cover lifecycle calls that arrive before initVideoPlayer has created
        // the presenter.
        if (presenter != null) {
            presenter.pausePlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resumePlayback();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            // Callbacks are dropped at onStop, after onPause has already paused playback.
            presenter.removeAllCallbacks();
        }
    }

}
