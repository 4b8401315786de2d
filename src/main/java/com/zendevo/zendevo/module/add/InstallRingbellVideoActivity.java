/*
 * Shows an installation video in a player with play/pause, mute, download and full-screen
 * controls, and lets the user leave once they tick an agreement box. initLayout inflates and binds
 * the layout, registers with VideoPlayerManager, and calls initPlayer, which builds the
 * VideoPlayerPresenter that later playback calls go through. All bound views route their clicks
 * into onClick, which dispatches on view id. Both the full-screen toggle and orientation changes
 * go through setFullScreen, which rearranges the layout and records the mode in fullScreen. The
 * lifecycle hooks pause, resume and drop callbacks on the presenter, and releaseResources
 * unregisters and releases the player.
 */
package com.zendevo.zendevo.module.add;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckedTextView;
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
import com.zendevo.zendevo.MainActivity;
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

public class InstallRingbellVideoActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chkScannextAgree;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.rl_confirm)
    View rl_confirm;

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

    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**
     * Set in initPlayer from the app's language code and handed to presenter.playVideo.
     */
    private String videoUrl;

    /**
     * Built while the activity is constructed, so the delayed runnables posted in setFullScreen
     * run on that thread's looper, the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Each tap on the download button lands here and calls presenter.downloadCloudVideo with a
     * fresh listener. The callbacks report the outcome as popup messages anchored on ly_include
     * and show progress on iv_down. Each callback null-checks menuPopup and iv_down before use;
     * iv_down is null once the bindings are cleared.
     */
    private void setupDownloadListener() {
        presenter.downloadCloudVideo(new VideoDownloadListener() {

            /**
             * 下载成功
             */
            @Override
            public void onDownloadSuccess() {
                if (menuPopup != null) {
                    menuPopup.showMessage(ly_include, R.string.download_success);
                }
                if (iv_down != null) {
                    iv_down.setProgress(0L);
                }
            }

            /**
             * 下载失败
             */
            @Override
            public void onDownloadFailed(int errorCode) {
                // Error code 101 gets the file_had_exist message, and every other code falls
                // through to the generic failure message. In both cases the progress display is
                // then reset.
                if (errorCode == 101) {
                    if (menuPopup != null) {
                        menuPopup.showMessage(ly_include, R.string.file_had_exist);
                    }
                } else if (menuPopup != null) {
                    menuPopup.showMessage(ly_include, R.string.download_fail);
                }
                if (iv_down != null) {
                    iv_down.setProgress(0L);
                }
            }

            /**
             * 正在下载
             */
            @Override
            public void onDownloading() {
                if (menuPopup != null) {
                    menuPopup.showMessage(ly_include, R.string.downloading);
                }
            }

            /**
             * 设备未插SD卡
             */
            @Override
            public void onSdCardNotFound() {
                if (menuPopup != null) {
                    menuPopup.showMessage(ly_include, R.string.live_video_not_find_sdcard);
                }
            }

            /**
             * sd卡空间不足
             */
            @Override
            public void onNotEnoughSpace() {
                if (menuPopup != null) {
                    menuPopup.showMessage(ly_include, R.string.live_video_not_enough_sdsize);
                }
            }

            // A missing network and a cancellation produce no message and no progress change.
            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onDownloadProgress(float progress) {
                if (iv_down != null) {
                    iv_down.setProgress((int) (progress * 100));
                }
            }

            @Override
            public void onDownloadCancel() {
            }

        });

    }

    /**
     * Holds the mode last applied by setFullScreen; onClick reads it to decide which way to
     * toggle.
     */
    private boolean fullScreen;
    /**
     * The double division gives 0.5625. With a screen width of 1080 px, the player height is (int)
     * 607.5 = 607 px.
     */
    private double aspectRatio = (double) 9 / 16;// 视频的宽高比，用于控制视频监控时宽高比
    /**
     * Stays null until initPlayer runs, which is why the lifecycle overrides check it.
     */
    VideoPlayerPresenter presenter;

    /**
     * 设置视频播放器为全屏
     *
     * @param full_screen
     */
    private void setFullScreen(boolean full_screen) {

        // The full-screen branch swaps the window flags and stretches the video frame and the
        // player to fill the parent. It also hides the tip, the confirm area and the full-screen
        // button, and shows the back-from-full-screen button instead.
        if (full_screen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // ly_include is hidden 100 ms later through handler, not immediately, and it is looked
            // up again by id at that moment instead of through the bound field. The windowed
            // branch shows it again with the same delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.ly_include).setVisibility(View.GONE);
                }
            }, 100);

            iv_back_fullscreen.setVisibility(View.VISIBLE);

            tv_tip.setVisibility(View.GONE);
            ib_full_screen.setVisibility(View.GONE);
            rl_confirm.setVisibility(View.GONE);

            // 设置视频播放器
            RelativeLayout.LayoutParams layoutParams_RL = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            fl_roll_video_window.setLayoutParams(layoutParams_RL);
            fl_roll_video_window.setPadding(0, 0, 0, 0);

            // In full screen the control bar gets 35 dp of left padding and 30 dp of right
            // padding; the windowed branch resets both to zero.
            int padding_left = CommonUtils.dpToPx(this, 35);
            int padding_right = CommonUtils.dpToPx(this, 30);
            ly_video_player_control_view.setPadding(padding_left, 0, padding_right, 0);

            FrameLayout.LayoutParams layoutParams_video = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams_video.gravity = Gravity.CENTER;
            videoplayer.setLayoutParams(layoutParams_video);
        } else {
            // The windowed branch restores the window flags and puts the video frame below tv_tip,
            // with 20 dp of padding above and below.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.ly_include).setVisibility(View.VISIBLE);
                }
            }, 100);
            rl_confirm.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.VISIBLE);
            // 设置视频播放器
            RelativeLayout.LayoutParams layoutParams_RL = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams_RL.addRule(RelativeLayout.BELOW, R.id.tv_tip);
            fl_roll_video_window.setLayoutParams(layoutParams_RL);
            fl_roll_video_window.setPadding(0, CommonUtils.dpToPx(this, 20), 0, CommonUtils.dpToPx(this, 20));

            iv_back_fullscreen.setVisibility(View.GONE);
            ib_full_screen.setVisibility(View.VISIBLE);

            ly_video_player_control_view.setPadding(0, 0, 0, 0);


            // Recomputes the same size initPlayer sets, for example 1080 × 607 px on a 1080 px
            // wide screen.
            FrameLayout.LayoutParams layoutParams_video = new FrameLayout.LayoutParams(
                    AppState.screenWidth, (int) (AppState.screenWidth * aspectRatio));
            layoutParams_video.gravity = Gravity.CENTER;
            videoplayer.setLayoutParams(layoutParams_video);
        }
        // adjustBackButtonLayout expects a portrait flag, so it receives the inverse of
        // full_screen. fullScreen is stored only after every layout change has been made.
        adjustBackButtonLayout(!full_screen);
        this.fullScreen = full_screen;
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_fullscreen:
            case R.id.ib_full_screen:
                // Both full-screen buttons toggle the mode. setFullScreen receives the negation of
                // fullScreen, and the orientation request then follows the newly stored value,
                // landscape for full screen.
                setFullScreen(fullScreen ? false : true);

                if (fullScreen) {// 横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.imgbtn_pause_play:
                // Pausing sets the a_sel_video_paly background and stops progress updates after
                // the player pauses. Resuming starts updates before the player starts. Taps are
                // ignored while videoplayer is null.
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
                // Mute toggles only while the video is playing. audioEnabled starts false, so the
                // first tap mutes and sets it to true, and the next tap unmutes and sets it back
                // to false.
                if (videoplayer != null && videoplayer.isPlaying()) {
                    if (!audioEnabled) {
                        imgbtn_audio.setBackground(getResources().getDrawable(R.drawable.a_sel_audio_mute));
                        videoplayer.setMute(true);
                    } else {
                        imgbtn_audio.setBackground(getResources().getDrawable(R.drawable.a_sel_audio_open));
                        videoplayer.setMute(false);
                    }
                    audioEnabled = !audioEnabled;
                }
                break;
            case R.id.videodownloadbutton:
                setupDownloadListener();
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.chk_scannext_agree:
                // The check state is flipped here by hand, and confirm ends up enabled exactly
                // when the box is checked.
                chkScannextAgree.setChecked(!chkScannextAgree.isChecked());
                if (chkScannextAgree.isChecked()) {
                    confirm.setEnabled(true);
                } else {
                    confirm.setEnabled(false);
                }
                break;
            case R.id.confirm:
                // A missing from extra gives null, which the literal's equals treats as no match.
                // That case takes the else branch, which calls CommonUtils.finishActivitiesN and
                // then starts MainActivity.
                String from = getIntent().getStringExtra("from");
                if ("TraditionalRingBellActivity".equals(from)) {
                    finish();
                } else {
                    CommonUtils.finishActivitiesN();
                    ActivityNavigator.startActivity(InstallRingbellVideoActivity.this, MainActivity.class, true);
                }
                break;
        }
    }

    private boolean audioEnabled;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Only portrait and landscape are handled; any other orientation value leaves the layout
        // unchanged. If orientation changes are delivered here, the orientation requested in
        // onClick re-applies setFullScreen with the mode already set.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Sets the title, sizes the player from screen width and aspectRatio, and then creates the
        // presenter. The presenter must exist before setListener and playVideo below, and before
        // onClick or the lifecycle hooks use it.
        mNavigateTitle.setText(getString(R.string.install_the_device));

        FrameLayout.LayoutParams layoutParams_video = new FrameLayout.LayoutParams(AppState.screenWidth, (int) (AppState.screenWidth * aspectRatio));// 视频的宽高比
        layoutParams_video.gravity = Gravity.CENTER;
        videoplayer.setLayoutParams(layoutParams_video);

        //视频播放器在使用前，需要实例化presenter
        presenter = new VideoPlayerPresenter(videoplayer);

        // Only onPreparing and onPrepared change the UI, by showing and hiding the loading
        // spinner; the other callbacks only log.
        presenter.setListener(new PlayerListener() {
            @Override
            public void onPreparing() {//开始加载视频
                Logger.log("", "----onPreparing");
                showLoading();
            }

            @Override
            public void onPause() {
                Logger.log("", "----onPause");

            }

            @Override
            public void onCompletion() {//Video 播放完了
                Logger.log("", "----onCompletion");
            }

            @Override
            public void onPrepared() {//准备好开始播放
                Logger.log("", "----onPrepared");
                hideLoading();
            }

            @Override
            public void onError() {//出错了
                Logger.log("", "----onError");
            }

            @Override
            public void onPlaying(int currentPosition, int duration) {
                Logger.log("", "----onPlaying");

            }
        });
        if ("NLD".equals(CommonUtils.getLanguageCode())) {
            videoUrl = "https://media.example/user-guide/how_to_install_powerkit_no_logo.mp4";
        } else if ("FRA".equals(CommonUtils.getLanguageCode())) {
            videoUrl = "https://media.example/user-guide/how_to_install_powerkit_no_logo.mp4";
        } else if ("GER".equals(CommonUtils.getLanguageCode())) {
            videoUrl = "https://media.example/user-guide/how_to_install_powerkit_no_logo.mp4";
        } else {
            videoUrl = "https://media.example/user-guide/how_to_install_powerkit_no_logo.mp4";
        }
        presenter.playVideo(videoUrl);

    }
    /**
     * 根据是否是全屏，调半去除黑边的返回按钮位置
     *
     * @param isPortrait
     */
    private void adjustBackButtonLayout(boolean isPortrait) {
        // On screens where detectNotchScreen reports no notch, this returns without touching the
        // back button, so the button's layout stays as it was.
        if (!CommonUtils.detectNotchScreen(this)) {
            return;
        }
        // Portrait clears the cutout mode and places the back button with 10 dp right and top
        // margins. Landscape sets the cutout mode and uses a 20 dp top margin.
        if (isPortrait) {
            CommonUtils.clearFullScreenCutout(this);
            FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            llp.rightMargin = DensityUtils.dpToPx(10, this);
            llp.topMargin = DensityUtils.dpToPx(10, this);
            iv_back_fullscreen.setLayoutParams(llp);


        } else {
            CommonUtils.setFullScreenCutout(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // In landscape the left margin is half of AppState.cutoutTopInset, converted as dp.
            layoutParams.leftMargin = DensityUtils.dpToPx(AppState.cutoutTopInset / 2, this);
            layoutParams.topMargin = DensityUtils.dpToPx(20, this);
            iv_back_fullscreen.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initLayout() {
        // The order matters. The content view must be set before ButterKnife.bind looks up views,
        // and binding must come before initPlayer, which uses the bound fields.
        setContentView(R.layout.activity_install_ringbell_video);
        ButterKnife.bind(this);

        VideoPlayerManager.getInstance().register(this);

        //初始化播放器
        initPlayer();
    }

    @Override
    protected void releaseResources() {

        // Undoes the register call from initLayout, and the player is stopped before it is
        // released.
        VideoPlayerManager.getInstance().unregister(this);

        if (videoplayer != null) {
            videoplayer.stop();
            videoplayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // presenter is null if initPlayer has not run, so each lifecycle hook checks it before
        // use.
        if (presenter != null){
            presenter.pausePlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null){
            presenter.resumePlayback();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null){
            // Once the activity is stopped, every callback the presenter holds is removed.
            presenter.removeAllCallbacks();
        }
    }

    /**
     * 视频播放loading UI
     */
    private void showLoading() {
        // Starts the spinner only from GONE, so repeated onPreparing calls do not restart the
        // animation. A spinner that is INVISIBLE is left alone.
        if (imgv_loading != null
                && imgv_loading.getVisibility() == View.GONE) {
            imgv_loading.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
            operatingAnim.setInterpolator(new LinearInterpolator());
            imgv_loading.startAnimation(operatingAnim);
        }

    }

    /**
     * 隐藏视频播放loading UI
     */
    private void hideLoading() {
        // Besides hiding the spinner, this sets the pause/play button to the a_sel_video_pause
        // background, the same one onClick sets when playback starts.
        if (imgv_loading != null && imgv_loading.getVisibility() == View.VISIBLE) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (imgbtn_pause_play != null) {
            imgbtn_pause_play.setBackgroundResource(R.drawable.a_sel_video_pause);
        }
    }
}
