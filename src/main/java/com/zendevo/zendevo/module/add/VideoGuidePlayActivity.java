/*
 * Plays a guide video, taking its URL from the VideoGuidePlayURL intent extra, with pause, mute,
 * download and full-screen controls. initLayout reads the URL, inflates and binds the layout,
 * registers with VideoPlayerManager and calls initPlayer. initPlayer builds a VideoPlayerPresenter
 * whose listener shows a spinning loader while preparing and hides it once prepared. Full-screen
 * state lives in fullScreen and changes only through setFullScreen, which the buttons, orientation
 * changes and onResume in landscape all call. onPause, onResume and onStop pass through to the
 * presenter, and releaseResources unregisters, then stops and releases the player.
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
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DensityUtils;

/**
 * 引导页视频
 */

public class VideoGuidePlayActivity extends BaseActivity {

    @BindView(R.id.videoplayer)
    VideoPlayer videoplayer;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    /**
     * Created in initPlayer; onPause, onResume and onStop check it for null, while onClick and
     * setDownloadListener use it directly.
     */
    VideoPlayerPresenter presenter;

    @BindView(R.id.ly_include)
    View ly_include;//标题栏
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

    /**
     * Flipped only in onClick while the video is playing, so it tracks the last mute state
     * applied.
     */
    private boolean muted;//静音控制
    /**
     * Set at the end of setFullScreen; onClick reads it right after that call to choose the
     * orientation.
     */
    private boolean fullScreen;//全屏控制

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    /**
     * Used only to delay the title bar's visibility change by 100 ms.
     */
    private Handler handler = new Handler();

    /**
     * Holds the VideoGuidePlayURL extra, which is null when the intent lacks it; it is passed to
     * playVideo unchanged.
     */
    private String videoUrl;


    /**
     * Runs on each tap of the download button and passes a fresh listener to
     * presenter.downloadCloudVideo. Results appear through menuPopup anchored at the title bar,
     * and each callback checks the popup and the button for null first.
     */
    private void setDownloadListener() {
        presenter.downloadCloudVideo(new VideoDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                if (menuPopup != null) {
                    menuPopup.showMessage(ly_include, R.string.download_success);
                }
                if (iv_down != null) {
                    iv_down.setProgress(0L);
                }
            }

            @Override
            public void onDownloadStart() {}

            @Override
            public void onDownloadProgress(float progress) {
                if (iv_down != null) {
                    // progress is scaled by 100 and truncated, so 0.456 shows as 45.
                    iv_down.setProgress((int) (progress * 100));
                }
            }

            @Override
            public void onDownloadFailed(int result) {
                // Code 101 shows file_had_exist and every other code shows download_fail; either
                // way the button's progress returns to 0.
                switch (result) {
                    case 101:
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
            public void onDownloadCancel() {}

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

    /**
     * Player height is screen width times this ratio, truncated: a 1080-pixel-wide screen gives
     * 1080 × 0.5625 = 607.5, so 607 pixels.
     */
    private double aspectRatio = 0.5625;//16:9

    /**
     * Sizes the player to the full screen width at aspectRatio height, centred, then creates the
     * presenter. The listener is set before playVideo so that onPreparing and onPrepared drive the
     * loading spinner from the first load.
     */
    private void initPlayer() {

        mNavigateTitle.setText(getString(R.string.tittle_add_device));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppState.screenWidth, (int) (AppState.screenWidth * aspectRatio));
        params.gravity = Gravity.CENTER;
        videoplayer.setLayoutParams(params);

        presenter = new VideoPlayerPresenter(videoplayer);
        presenter.setListener(new PlayerListener() {
            @Override
            public void onPlaying(int currentPosition, int duration) {
                Logger.debug("", "----onPlaying");
            }

            @Override
            public void onPreparing() {
                Logger.debug("", "----onPreparing");
                showLoading();
            }

            @Override
            public void onCompletion() {
                Logger.debug("", "----onCompletion");
            }

            @Override
            public void onError() {
                Logger.debug("", "----onError");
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

        presenter.playVideo(videoUrl);
    }

    /**
     * Entering full screen swaps the window flags and hides the title bar. It shows the back
     * button in place of the full-screen button, stretches the video frame and player to fill, and
     * pads the control bar 35 dp left and 30 dp right. Leaving reverses each step, gives the frame
     * 20 dp top and bottom padding and restores the aspect-ratio player size.
     */
    private void setFullScreen(boolean full) {
        if (full) {
            // The opposite flag is cleared first so only one of the pair stays set.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The title bar is hidden after a 100 ms delay and is looked up by id rather than
            // through ly_include.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoGuidePlayActivity.this.findViewById(R.id.ly_include).setVisibility(View.GONE);
                }
            }, 100);
            iv_back_fullscreen.setVisibility(View.VISIBLE);
            ib_full_screen.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            fl_roll_video_window.setLayoutParams(layoutParams);
            fl_roll_video_window.setPadding(0, 0, 0, 0);
            ly_video_player_control_view.setPadding(CommonUtils.dpToPx(this, 35), 0, CommonUtils.dpToPx(this, 30), 0);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            videoplayer.setLayoutParams(params);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoGuidePlayActivity.this.findViewById(R.id.ly_include).setVisibility(View.VISIBLE);
                }
            }, 100);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            fl_roll_video_window.setLayoutParams(layoutParams);
            fl_roll_video_window.setPadding(0, CommonUtils.dpToPx(this, 20), 0, CommonUtils.dpToPx(this, 20));
            iv_back_fullscreen.setVisibility(View.GONE);
            ib_full_screen.setVisibility(View.VISIBLE);
            ly_video_player_control_view.setPadding(0, 0, 0, 0);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppState.screenWidth, (int) (AppState.screenWidth * aspectRatio));
            params.gravity = Gravity.CENTER;
            videoplayer.setLayoutParams(params);
        }
        // adjustSystemBars takes the inverse, so true means leaving full screen.
        adjustSystemBars(!full);//适配刘海屏
        // fullScreen changes only after all view updates are done.
        fullScreen = full;
    }


    /**
     * The cutout mode is set or cleared on every device. On devices reported as notched it is
     * applied again and the full-screen back button is moved. In landscape that button's left
     * margin is half of AppState.cutoutTopInset, converted as dp.
     */
    private void adjustSystemBars(boolean isTurnNormal) {

        if (isTurnNormal) {
            CommonUtils.clearFullScreenCutout(VideoGuidePlayActivity.this);
        } else {
            CommonUtils.setFullScreenCutout(VideoGuidePlayActivity.this);

        }

        // On devices not reported as notched, the back button keeps whatever layout params it
        // already had.
        if (CommonUtils.detectNotchScreen(VideoGuidePlayActivity.this)) {
            if (isTurnNormal) {
                CommonUtils.clearFullScreenCutout(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Portrait places the back button 10 dp from the top and right.
                params.rightMargin = DensityUtils.dpToPx(10, this);
                params.topMargin = DensityUtils.dpToPx(10, this);
                iv_back_fullscreen.setLayoutParams(params);
            } else {
                CommonUtils.setFullScreenCutout(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // For example, a cutoutTopInset of 80 gives a 40 dp left margin.
                params.leftMargin = DensityUtils.dpToPx(AppState.cutoutTopInset / 2, this);
                params.topMargin = DensityUtils.dpToPx(20, this);
                iv_back_fullscreen.setLayoutParams(params);
            }
        }
    }

    /**
     * Acts only when the spinner is hidden, so repeated onPreparing calls do not restart the
     * rotation.
     */
    private void showLoading() {
        if (imgv_loading != null && imgv_loading.getVisibility() == View.GONE) {
            imgv_loading.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
            operatingAnim.setInterpolator(new LinearInterpolator());
            imgv_loading.startAnimation(operatingAnim);
        }
    }


    /**
     * Also sets the play/pause button to a_sel_video_pause, the drawable onClick applies when
     * playback resumes.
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

    @Override
    public void initLayout() {
        // Read before the layout is set; initPlayer later passes it to the presenter.
        videoUrl=getIntent().getStringExtra("VideoGuidePlayURL");
        setContentView(R.layout.activity_video_guide_play);
        // Binding must come before initPlayer, which uses the bound views; the returned Unbinder
        // is not kept.
        ButterKnife.bind(this);
        // Paired with unregister in releaseResources.
        VideoPlayerManager.getInstance().register(this);
        initPlayer();
    }

    @Override
    protected void releaseResources() {

        VideoPlayerManager.getInstance().unregister(this);
        // The player is stopped before it is released.
        if (videoplayer != null) {
            videoplayer.stop();
            videoplayer.release();
        }

    }

    @OnClick({R.id.btn_navigate_left, R.id.ib_full_screen, R.id.videodownloadbutton, R.id.imgbtn_pause_play, R.id.imgbtn_audio, R.id.iv_back_fullscreen})
    public void onClick(View v) {
        // All six bound ids arrive here; the back and full-screen buttons share one branch.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.iv_back_fullscreen:
            case R.id.ib_full_screen:
                // setFullScreen flips fullScreen, and the new value picks the orientation:
                // entering full screen requests landscape. If the activity receives the resulting
                // configuration change, onConfigurationChanged calls setFullScreen again with the
                // same value.
                setFullScreen(!fullScreen);
                if (fullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.videodownloadbutton:
                setDownloadListener();
                break;
            case R.id.imgbtn_pause_play:
                // Pausing stops progress updates after the player pauses, and resuming starts them
                // before the player starts. If videoplayer is null, nothing happens.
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
            case R.id.imgbtn_audio:
                // While the video is paused a tap does nothing, and muted keeps its value.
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
        // Orientations other than portrait and landscape leave the full-screen state unchanged.
        int ori = newConfig.orientation;// 获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            setFullScreen(false);
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            setFullScreen(true);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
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
        // Only landscape is re-applied here; portrait keeps the state already set.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            setFullScreen(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            // Called on every stop; releasing the player itself is left to releaseResources.
            presenter.removeAllCallbacks();
        }
    }
}
