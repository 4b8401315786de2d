/*
 * Shows an installation guide video for the device being added and lets the user play, pause,
 * mute, download and toggle full screen on it. The video is chosen from the camera type in the
 * launching intent and the account's country. initLayout inflates the layout, binds views,
 * registers with VideoPlayerManager and then builds a VideoPlayerPresenter that drives the
 * VideoPlayer, and player callbacks show and hide a spinning loading image. Clicks arrive through
 * one onClick that switches on view id. Full-screen changes from a button or from rotation all go
 * through setFullScreen, which keeps the fullScreen flag in step with the layout, and lifecycle
 * callbacks pause, resume and detach the presenter.
 */
package com.zendevo.zendevo.module.add;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.module.cloudvideo.PlayerListener;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DensityUtils;

public class InstallDoorbellVideoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.btn_navigate_left)
    RelativeLayout btnNavigateLeft;
    //播放视频的控件
    @BindView(R.id.videoplayer)
    VideoPlayer videoplayer;
    //视频加载中的动画
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    //含有导航条的view，全屏时不显示它，切换到非全屏时展示
    @BindView(R.id.ly_include)
    View ly_include;
    //视频播放需要的view的父布局，
    @BindView(R.id.ly_video_player_control_view)
    View ly_video_player_control_view;
    //视频全屏的按钮
    @BindView(R.id.ib_full_screen)
    ImageButton ib_full_screen;
    //下载视频的按钮
    @BindView(R.id.videodownloadbutton)
    VideoDownloadButton iv_down;
    //暂停或播放视频的ImageButton
    @BindView(R.id.imgbtn_pause_play)
    ImageButton imgbtn_pause_play;
    //静音与非静音切换的按钮
    @BindView(R.id.imgbtn_audio)
    ImageButton imgbtn_audio;
    // 视频自定义全屏VIEW
    @BindView(R.id.fl_roll_video_window)
    FrameLayout fl_roll_video_window;
    //模式全屏时显示的返回按钮
    @BindView(R.id.iv_back_fullscreen)
    ImageView iv_back_fullscreen;
    //提示的文字
    @BindView(R.id.ly_tip)
    View ly_tip;
    //是否全屏的标志,true:全屏
    private boolean fullScreen;
    //是否静音，true：静音
    private boolean muted;
    //视频控制器
    VideoPlayerPresenter presenter;
    //视频的url
    private String videoUrl;

    //视频高宽比（16:9）
    private double aspectRatio = 9.0 / 16.0;

    /**
     * Ordinal of an EAddCameraType read from the intent. It is compared by ordinal in
     * setupVideoPlayer and on confirm.
     */
    private int cameraType;

    /**
     * Created with the activity on the main thread, so its delayed runnables touch views on that
     * thread.
     */
    private Handler handler = new Handler();

    /**
     * Runs on each download-button click. It hands presenter.downloadCloudVideo a new listener
     * that shows messages through menuPopup, with ly_include as the view argument, and drives
     * iv_down's progress. The null checks cover callbacks that arrive after the views have been
     * unbound.
     */
    private void bindDownloadListener() {
        presenter.downloadCloudVideo(new VideoDownloadListener() {
            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloadSuccess() {
                if (menuPopup != null) {
                    menuPopup.showMessage(ly_include, R.string.download_success);
                }
                if (iv_down != null) {
                    // Success resets the progress to 0, as the failure path does.
                    iv_down.setProgress(0L);
                }
            }

            @Override
            public void onDownloadProgress(float progress) {
                if (iv_down != null) {
                    // Scaled by 100 and truncated, so a value of 0.426 gives 42.
                    iv_down.setProgress((int) (progress * 100));
                }
            }

            @Override
            public void onDownloadFailed(int code) {
                // Code 101 selects the file_had_exist message; any other code falls to
                // download_fail. Both paths then reset the progress.
                switch (code) {
                    case 101:
                        if (menuPopup != null) {
                            menuPopup.showMessage(ly_include, R.string.file_had_exist);
                        }
                        break;
                    default:
                        if (menuPopup != null) {
                            menuPopup.showMessage(ly_include, R.string.download_fail);
                        }
                }
                if (iv_down != null) {
                    iv_down.setProgress(0L);
                }
            }

            @Override
            public void onDownloadCancel() {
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

            @Override
            public void onDownloading() {
                if (menuPopup != null) {
                    menuPopup.showMessage(ly_include, R.string.downloading);
                }
            }
        });

    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound title, navigation button and
     * player views.
     */
    private void setupVideoPlayer() {
        mNavigateTitle.setText(getString(R.string.install_the_device));
        btnNavigateLeft.setVisibility(View.GONE);
        // A missing extra defaults to TYPE_IPC's ordinal. That is not the floodlight case, so it
        // takes the language-code branches below.
        cameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());

        //根据设备类型和地区选择安装视频
        if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            // Floodlights pick one of two guides: country code US or CA selects the first URL, and
            // any other code, including null, selects the second. Calling equals on the literal
            // keeps a null code from throwing.
            if ("US".equals(Account.getInstance().getCountryCode())
                    || "CA".equals(Account.getInstance().getCountryCode())) {
                videoUrl = "https://media.example/user-guide/Flootlight_setup_guide_US_no_logo.mp4";
            } else {
                videoUrl = "https://media.example/user-guide/Flootlight_setup_guide_EU_no_logo.mp4";
            }
        } else if ("NLD".equals(CommonUtils.getLanguageCode())) {
            videoUrl = "https://media.example/user-guide/how_to_install_the_doorbell_to_the_door_no_logo.mp4";
        } else if ("FRA".equals(CommonUtils.getLanguageCode())) {
            videoUrl = "https://media.example/user-guide/how_to_install_the_doorbell_to_the_door_no_logo.mp4";
        } else if ("GER".equals(CommonUtils.getLanguageCode())) {
            videoUrl = "https://media.example/user-guide/how_to_install_the_doorbell_to_the_door_no_logo.mp4";
        } else {
            videoUrl = "https://media.example/user-guide/how_to_install_the_doorbell_to_the_door_no_logo.mp4";
        }
        // Player width is the screen width and its height is width × 9/16. With a 1080 px screen
        // that is 1080 × 0.5625 = 607.5, truncated to 607.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(AppState.screenWidth, (int) (AppState.screenWidth * aspectRatio));
        layoutParams.gravity = Gravity.CENTER;

        videoplayer.setLayoutParams(layoutParams);

        // The presenter wraps the bound player and exists only from this point on, which is why
        // the lifecycle methods check it for null.
        presenter = new VideoPlayerPresenter(videoplayer);
        // onPreparing shows the spinner and onPrepared hides it; the other callbacks only log.
        presenter.setListener(new PlayerListener() {
            @Override
            public void onError() {
                Logger.log("", "----onError");
            }

            @Override
            public void onPlaying(int currentPosition, int duration) {
                Logger.log("", "----onPlaying");
            }

            @Override
            public void onCompletion() {
                Logger.log("", "----onCompletion");
            }

            @Override
            public void onPreparing() {
                Logger.log("", "----onPreparing");
                showLoading();
            }

            @Override
            public void onPause() {
                Logger.log("", "----onPause");
            }

            @Override
            public void onPrepared() {
                Logger.log("", "----onPrepared");
                hideLoading();
            }
        });
        presenter.playVideo(videoUrl);
    }

    //设置是否全屏
    private void setFullScreen(boolean full) {

        // The two branches undo each other: each sets every view, flag and layout that the other
        // changes, so any number of toggles ends in a consistent layout.
        if (full) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The title bar is hidden after a 100 ms delay through the handler and is looked up by
            // id when the runnable runs. The other view changes apply at once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.ly_include).setVisibility(View.GONE);
                }
            }, 100);
            ly_tip.setVisibility(View.GONE);
            iv_back_fullscreen.setVisibility(View.VISIBLE);
            ib_full_screen.setVisibility(View.GONE);
            // Replacing the layout params drops the BELOW rule that the windowed branch adds, so
            // the video window can fill the parent.
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            fl_roll_video_window.setLayoutParams(params);
            fl_roll_video_window.setPadding(0, 0, 0, 0);
            ly_video_player_control_view.setPadding(CommonUtils.dpToPx(this, 35), 0, CommonUtils.dpToPx(this, 30), 0);
            FrameLayout.LayoutParams frameParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameParams.gravity = Gravity.CENTER;
            videoplayer.setLayoutParams(frameParams);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.ly_include).setVisibility(View.VISIBLE);
                }
            }, 100);
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Windowed mode places the video window under the title bar with 20 dp above and below
            // it. The player returns to the screen-width, 9:16-height size used at setup.
            params.addRule(RelativeLayout.BELOW, R.id.ly_include);
            ly_tip.setVisibility(View.VISIBLE);
            fl_roll_video_window.setLayoutParams(params);
            fl_roll_video_window.setPadding(0, CommonUtils.dpToPx(this, 20), 0, CommonUtils.dpToPx(this, 20));
            iv_back_fullscreen.setVisibility(View.GONE);
            ib_full_screen.setVisibility(View.VISIBLE);
            ly_video_player_control_view.setPadding(0, 0, 0, 0);
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(AppState.screenWidth, (int) (AppState.screenWidth * aspectRatio));
            layoutParams.gravity = Gravity.CENTER;

            videoplayer.setLayoutParams(layoutParams);
        }
        // Not full screen is treated as portrait for the back button. The flag is set only after
        // the layout, so callers reading fullScreen afterwards see the new state.
        updateBackButtonLayout(!full);
        //更新全屏标志
        fullScreen = full;
    }

    /**
     * Only acts when detectNotchScreen is true; otherwise the back button keeps its current
     * layout. Portrait clears the cutout mode and uses 10dp top and right margins. Landscape sets
     * the cutout mode, a left margin of AppState.cutoutTopInset / 2 dp and a 20dp top margin.
     */
    private void updateBackButtonLayout(boolean portrait) {
        if (!CommonUtils.detectNotchScreen(this)) {
            return;
        }
        if (portrait) {
            CommonUtils.clearFullScreenCutout(this);
            // Fresh params each time drop the margins set by the other orientation, so only the
            // margins set here apply.
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            frameParams.rightMargin = DensityUtils.dpToPx(10, this);
            frameParams.topMargin = DensityUtils.dpToPx(10, this);
            iv_back_fullscreen.setLayoutParams(frameParams);
        } else {
            CommonUtils.setFullScreenCutout(this);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            frameParams.leftMargin = DensityUtils.dpToPx(AppState.cutoutTopInset / 2, this);
            frameParams.topMargin = DensityUtils.dpToPx(20, this);
            iv_back_fullscreen.setLayoutParams(frameParams);
        }
    }

    /**
     * The animation starts only from GONE, so repeated onPreparing calls do not restart it. The
     * linear interpolator keeps the rotation at a constant speed.
     */
    private void showLoading() {
        if (imgv_loading != null && imgv_loading.getVisibility() == View.GONE) {
            imgv_loading.setVisibility(View.VISIBLE);
            Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
            loadAnimation.setInterpolator(new LinearInterpolator());
            imgv_loading.startAnimation(loadAnimation);
        }
    }

    /**
     * Besides stopping the spinner, this sets the pause icon, so the play/pause button shows the
     * pause state once the video is prepared.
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

    /**
     * Order matters: the layout must exist before binding, and the bound views must exist before
     * setupVideoPlayer uses them.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_install_doorbell_video);
        ButterKnife.bind(this);
        VideoPlayerManager.getInstance().register(this);
        setupVideoPlayer();
    }

    @Override
    protected void releaseResources() {
        // Undoes the registration made in initLayout, then stops and releases the player if
        // binding assigned it.
        VideoPlayerManager.getInstance().unregister(this);
        if (videoplayer != null) {
            videoplayer.stop();
            videoplayer.release();
        }
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Reached through the binder's debounced listeners. It switches on view id, and any id not
        // listed falls to default.
        switch (v.getId()) {
            //左上角的返回键
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.videodownloadbutton:
                // Each click passes a fresh listener to presenter.downloadCloudVideo.
                bindDownloadListener();
                break;

            case R.id.ib_full_screen:
            // Both the enter and back buttons toggle. setFullScreen updates fullScreen before the
            // orientation is chosen from it, so entering full screen requests landscape and
            // leaving it requests portrait.
            case R.id.iv_back_fullscreen:
                // 全屏切换
                setFullScreen(!fullScreen);
                //设置全屏之后旋转屏幕方向
                if (fullScreen) {
                    //设置横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    //设置竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.imgbtn_audio:
                //视频播放时才可以点击
                if (videoplayer == null || !videoplayer.isPlaying()) {
                    return;
                }
                // muted mirrors the icon and the player's mute state. It starts false, so the
                // first accepted click mutes.
                if (!muted) {

                    imgbtn_audio.setBackground(getResources().getDrawable(R.drawable.a_sel_audio_mute));
                    //静音
                    videoplayer.setMute(true);
                } else {
                    imgbtn_audio.setBackground(getResources().getDrawable(R.drawable.a_sel_audio_open));
                    //关闭静音
                    videoplayer.setMute(false);
                }
                //切换标志
                muted = !muted;
                break;
            case R.id.imgbtn_pause_play:
                //视频播放时，点击进行暂停操作
                if (videoplayer != null && videoplayer.isPlaying()) {
                    imgbtn_pause_play.setBackgroundResource(R.drawable.a_sel_video_paly);
                    videoplayer.pause();
                    presenter.stopProgressUpdates();
                } else if (videoplayer != null && !videoplayer.isPlaying()) {
                    //视频暂停时点击播放视频
                    imgbtn_pause_play.setBackgroundResource(R.drawable.a_sel_video_pause);
                    presenter.startProgressUpdates();
                    videoplayer.start();
                }
                break;
            case R.id.confirm:
                // A floodlight setup simply closes this screen; every other type moves on to
                // AddRingBellTip1Activity.
                if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
                    finish();
                } else {
                    ActivityNavigator.startActivity(this, AddRingBellTip1Activity.class, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * When this callback is delivered, orientation decides full screen: portrait leaves it and
     * landscape enters it, so the layout follows the device even when rotation did not come from
     * the buttons. Other orientation values change nothing.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        //当横竖屏切换时，改变全屏标志，隐藏、显示标题栏
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //设置竖屏
            setFullScreen(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //设置横屏
            setFullScreen(true);
        }
        super.onConfigurationChanged(newConfig);
    }

    // 音量键只调节媒体音量，所有按键都在此消费
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys move STREAM_MUSIC one step up or down and show the system volume panel.
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                break; // 按下音量加
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                break; // 按音量减
            default:
                break;
        }
        return true;
    }

    /**
     * presenter is null if setupVideoPlayer has not run. Otherwise playback pauses with the
     * activity and is resumed in onResume.
     */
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
    }

    @Override
    protected void onStop() {
        // Clears the presenter's callbacks when the activity stops. Releasing the player itself is
        // left to releaseResources.
        super.onStop();
        if (presenter != null) {
            presenter.removeAllCallbacks();
        }
    }
}
