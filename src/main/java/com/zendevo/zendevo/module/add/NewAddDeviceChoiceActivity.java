/*
 * Shows the screen where the user picks a way to add a camera: code scan, WLAN search, manual
 * entry, and Wi-Fi, Bluetooth or 4G flows. It also offers a guide video with audio, pause and
 * full-screen controls, and a live chat entry. initLayout inflates and binds the views, and
 * initViews sets the first visibility state and builds a VideoPlayerPresenter. Clicks on all bound
 * views go to onViewClicked, which dispatches by id to navigation, playback or setFullScreen.
 * Across the lifecycle, onStop records in resumeFromBackground whether the app left the
 * foreground, and onResume either resumes playback or rebuilds the placeholder. releaseResources
 * releases the player and the chat receiver.
 */
package com.zendevo.zendevo.module.add;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VideoDownloadButton;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayer;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayerPresenter;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DensityUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.module.cloudvideo.PlayerListener;
import com.freshchat.consumer.sdk.Freshchat;
import com.lanrotro.DeviceCaptureActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Gets its layout from initLayout and its cleanup from releaseResources, both overridden from
 * BaseActivity.
 */
public class NewAddDeviceChoiceActivity extends BaseActivity {

    @BindView(R.id.ly1_capture)
    LinearLayout ly1_capture;
    @BindView(R.id.navigate_title)
    TextView     navigateTitle;
    @BindView(R.id.ly1_add_device_manually_tip)
    TextView ly1_add_device_manually_tip;
    @BindView(R.id.ly1_wlan_search)
    View     ly1_watch_video_guide, ly1_wlan_search;
    @BindView(R.id.ly1_roll_video_window)
    FrameLayout ly1_roll_video_window;
    @BindView(R.id.ly1_videoplayer)
    VideoPlayer ly1_videoplayer;
    @BindView(R.id.ly1_imgv_loading)
    ImageView   ly1_imgv_loading;
    @BindView(R.id.ly1_cv_video_bg)
    CardView ly1_cv_video_bg;
    @BindView(R.id.ly_navigate_right_livechat) RelativeLayout ly_navigate_right_livechat;
    @BindView(R.id.ly1_iv_back_fullscreen) ImageView ly1_iv_back_fullscreen;
    @BindView(R.id.ib_full_screen) ImageButton ib_full_screen;
    @BindView(R.id.ly_video_player_control_view) View ly_video_player_control_view;

    @BindView(R.id.imgbtn_pause_play) ImageButton imgbtn_pause_play;
    @BindView(R.id.imgbtn_audio) ImageButton imgbtn_audio;
    @BindView(R.id.videodownloadbutton) VideoDownloadButton iv_down;
    @BindView(R.id.ly3_watch_video_guide) View ly3_watch_video_guide;
    @BindView(R.id.ly3_manual) View ly3_manual;
    // set when the app went to the background, so playback resumes instead of resetting
    boolean       resumeFromBackground     = false;
    /**
     * Rebuilt by setupVideoPlayer, which runs from initViews and again on each onResume that does
     * not follow a background stop.
     */
    VideoPlayerPresenter videoPresenter;
    /**
     * Flipped only when the audio button is tapped while the video is playing, so it tracks the
     * last mute state actually applied to the player.
     */
    private boolean audioMuted;
    /**
     * Height-to-width ratio of the player in normal layout. For example, a 1080-pixel screen width
     * gives (int)(1080 × 0.5625) = 607 pixels of height.
     */
    private double videoAspectRatio = 9d / 16;
    /**
     * Reflects the layout last applied by setFullScreen. onViewClicked flips it to choose the next
     * state and the orientation to request.
     */
    private boolean fullScreen = false;
    /**
     * Runs once from initLayout, after binding, because every line here uses bound fields.
     */
    private void initViews() {
        navigateTitle.setText(R.string.new_add_device_way_title);
        ly1_watch_video_guide.setVisibility(View.GONE);
        iv_down.setVisibility(View.GONE);
        getIntent().getBooleanExtra("isSupportAddCameraVideo",true);
        ly3_watch_video_guide.setVisibility(View.GONE);
        ly3_manual.setVisibility(View.GONE);
        // The video window starts visible as a tappable placeholder; the player inside it is
        // revealed only when that window is clicked.
        ly1_roll_video_window.setVisibility(View.VISIBLE);
        setupVideoPlayer();
        ly_navigate_right_livechat.setVisibility(View.VISIBLE);

        // Registered here and unregistered in releaseResources.
        registerLiveChatReceiver();
    }

    /**
     * Sizes the player to the full screen width at videoAspectRatio, applies the normal
     * control-bar padding and creates a new presenter. Its listener keeps the spinner and the
     * play/pause drawable in step with player events.
     */
    private void setupVideoPlayer() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppState.screenWidth, (int) (AppState.screenWidth * videoAspectRatio));
        params.gravity = Gravity.CENTER;
        ly1_videoplayer.setLayoutParams(params);
        ly_video_player_control_view.setPadding(CommonUtils.dpToPx(this,20),CommonUtils.dpToPx(this,5),
                CommonUtils.dpToPx(this,20),CommonUtils.dpToPx(this,5));
        videoPresenter = new VideoPlayerPresenter(ly1_videoplayer);
        videoPresenter.setListener(new PlayerListener() {
            @Override public void onError() {
                Logger.info("","----onError");
            }

            @Override public void onPlaying(int currentPosition, int duration) {
                Logger.info("","----onPlaying");
            }

            @Override public void onCompletion() {
                Logger.info("","----onCompletion");

            }

            @Override public void onPreparing() {
                Logger.info("","----onPreparing");
                // showLoading does nothing if the spinner is already visible, so repeated
                // preparing events do not restart the rotation.
                showLoading();
            }

            @Override
            public void onPause() {
                Logger.info("","----onPause");
                // hideLoading sets the pause drawable, so the play drawable must be set after it,
                // as done next.
                hideLoading();
                if (imgbtn_pause_play != null) {
                    imgbtn_pause_play.setBackgroundResource(R.drawable.a_sel_video_paly);
                }
            }

            @Override public void onPrepared() {
                Logger.info("","----onPrepared");
                // Once the video is prepared the spinner goes away, and hideLoading leaves the
                // button showing the pause drawable because playback is under way.
                hideLoading();
            }
        });
    }

    /**
     * Used from onStop when the app is still in the foreground. It stops playback and drops
     * presenter callbacks but does not release the player; that happens in releaseResources.
     */
    private void releaseVideoPlayer() {
        if (ly1_videoplayer != null) {
            if (videoPresenter != null) {
                videoPresenter.removeAllCallbacks();
            }
            ly1_videoplayer.stop();
        }
    }


    /**
     * Single handler for every view wired by the generated binder; it dispatches on the clicked
     * view's id.
     */
    @OnClick
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly1_iv_back_fullscreen:
            case R.id.ib_full_screen:
                // The state is toggled first and the orientation request then follows the new
                // value. onResume also calls setFullScreen(true) when the activity comes back in
                // landscape.
                setFullScreen(!fullScreen);
                if (fullScreen){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.imgbtn_audio:
                // Mute toggles only while the video is playing. Tapping while paused changes
                // neither the drawable nor audioMuted.
                if (ly1_videoplayer != null && ly1_videoplayer.isPlaying()) {
                    if (!audioMuted) {
                        imgbtn_audio.setBackground(getResources().getDrawable(R.drawable.a_sel_audio_mute));
                        ly1_videoplayer.setMute(true);
                    } else {
                        imgbtn_audio.setBackground(getResources().getDrawable(R.drawable.a_sel_audio_open));
                        ly1_videoplayer.setMute(false);
                    }
                    audioMuted = !audioMuted;
                }
                break;
            case R.id.imgbtn_pause_play:
                // Pausing stops progress updates along with the player. Resuming starts the
                // updates before calling start.
                if (ly1_videoplayer != null && ly1_videoplayer.isPlaying()) {
                    imgbtn_pause_play.setBackgroundResource(R.drawable.a_sel_video_paly);
                    ly1_videoplayer.pause();
                    videoPresenter.stopProgressUpdates();
                } else if (ly1_videoplayer != null && !ly1_videoplayer.isPlaying()) {
                    imgbtn_pause_play.setBackgroundResource(R.drawable.a_sel_video_pause);
                    videoPresenter.startProgressUpdates();
                    ly1_videoplayer.start();
                }
                break;
            case R.id.ly1_roll_video_window:
                // The first tap on the placeholder reveals the player, makes the window background
                // transparent and starts the remote guide video. The presenter's preparing
                // callback then shows the spinner.
                ly1_videoplayer.setVisibility(View.VISIBLE);
                ly1_roll_video_window.setBackgroundColor(getResources().getColor(R.color.transparent));
                videoPresenter.playVideo("https://media.example/user-guide/how_to_add_a_new_camera.mp4");
                break;
            case R.id.ly_navigate_right_livechat:
                CommonUtils.openSupportChat(this,null);
                break;
            // All three capture rows lead to the same scanning screen and log the same tracking
            // event.
            case R.id.ly1_capture:
            case R.id.ly2_capture:
            case R.id.ly3_capture:
                ActivityNavigator.startActivity(this, DeviceCaptureActivity.class, false);
                EventTracker.getInstance().trackEvent("Home_AddDevice_ScanQRCode", null, null);
                break;
            case R.id.ly3_manual:
                ActivityNavigator.startActivity(this, AddCameraManual.class, false);
                EventTracker.getInstance().trackEvent("Home_AddDevice_Manual", null, null);
                break;
            case R.id.ly1_wlan_search_fl:
            case R.id.ly2_wlan_search:
            case R.id.ly3_wlan_search:
                ActivityNavigator.startActivityWithOptions(this, AddDeviceWlanSearchActivity.class, false, true);
                EventTracker.getInstance().trackEvent("Home_AddDevice_WLANSearch", null, null);
                break;
            case R.id.ly1_watch_video_guide_tv:
            case R.id.ly3_watch_video_guide_tv:
                ActivityNavigator.startActivity(this, VideoGuideActivity.class, false);
                break;
            case R.id.ly2_wifi_add:
                // add_camera_type is sent as an enum ordinal, so reordering EAddCameraType changes
                // the value the next screen receives. Wi-Fi and 4G both send add_device_type 2 and
                // differ only in camera type; Bluetooth sends 10 with the IoT camera type.
                Map<String, Serializable> wifiParams = new HashMap<>();
                wifiParams.put("add_camera_type", EAddCameraType.TYPE_IOT_IPC.ordinal());
                wifiParams.put("add_device_type", 2);
                ActivityNavigator.startActivityWithParams(this, AddCameraWifiWayActivity.class, false, wifiParams);
                break;
            case R.id.ly2_bluetooth_add:
            case R.id.ly2_img_device_bluetooth:
                Map<String, Serializable> bluetoothParams = new HashMap<>();
                bluetoothParams.put("add_camera_type", EAddCameraType.TYPE_IOT_IPC.ordinal());
                bluetoothParams.put("add_device_type", 10);
                ActivityNavigator.startActivityWithParams(this, AddCameraWifiWayActivity.class, false, bluetoothParams);
                break;
            case R.id.ly2_4g_add:
                Map<String, Serializable> fourGParams = new HashMap<>();
                fourGParams.put("add_camera_type", EAddCameraType.TYPE_4G_IPC.ordinal());
                fourGParams.put("add_device_type", 2);
                ActivityNavigator.startActivityWithParams(this, AddCameraWifiWayActivity.class, false, fourGParams);
                break;
            default:
                break;
        }
    }

    /**
     * Switches the window flags, hides or shows the surrounding UI, and resizes the window and
     * player between match-parent and the aspect-sized layout. The fullScreen field is written
     * only after all layout changes.
     */
    private void setFullScreen(boolean isFullScreen){
        Logger.debug("","NewAddDeviceChoiceActivity setFullScreen :"+isFullScreen);
        if (isFullScreen){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // include_view is not a bound field, so it is looked up on each call.
            findViewById(R.id.include_view).setVisibility(View.GONE);
            ly1_iv_back_fullscreen.setVisibility(View.VISIBLE);
            ib_full_screen.setVisibility(View.GONE);
            if (ly1_add_device_manually_tip!=null)ly1_add_device_manually_tip.setVisibility(View.GONE);
            if (ly1_capture!=null)ly1_capture.setVisibility(View.GONE);
            if (ly1_wlan_search!=null)ly1_wlan_search.setVisibility(View.GONE);
            // Corners are square in full screen; the else branch restores an 8 dp radius.
            ly1_cv_video_bg.setRadius(0);
            LinearLayout.LayoutParams windowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ly1_roll_video_window.setLayoutParams(windowParams);
            // Padding is removed so the video fills the whole screen edge to edge.
            ly1_roll_video_window.setPadding(0,0,0,0);
            ly_video_player_control_view.setPadding( CommonUtils.dpToPx(this,35),0,
                    CommonUtils.dpToPx(this,30),0);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            ly1_videoplayer.setLayoutParams(params);
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            findViewById(R.id.include_view).setVisibility(View.VISIBLE);
            // Back in normal layout the window wraps its content with 15 dp margins on every side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(CommonUtils.dpToPx(this,15),CommonUtils.dpToPx(this,15),CommonUtils.dpToPx(this,15),CommonUtils.dpToPx(this,15));
            ly1_roll_video_window.setLayoutParams(params);
            ly1_iv_back_fullscreen.setVisibility(View.GONE);
            ib_full_screen.setVisibility(View.VISIBLE);

            if (ly1_add_device_manually_tip!=null)ly1_add_device_manually_tip.setVisibility(View.VISIBLE);
            if (ly1_capture!=null)ly1_capture.setVisibility(View.VISIBLE);
            if (ly1_wlan_search!=null)ly1_wlan_search.setVisibility(View.VISIBLE);

            ly1_cv_video_bg.setRadius(CommonUtils.dpToPx(ZendevoApplication.getInstance(),8));

            ly_video_player_control_view.setPadding(CommonUtils.dpToPx(this,20),CommonUtils.dpToPx(this,5),
                    CommonUtils.dpToPx(this,25),CommonUtils.dpToPx(this,5));

            // Restores the same aspect-sized player as setupVideoPlayer, for example 1080 × 607
            // pixels on a 1080-pixel-wide screen.
            FrameLayout.LayoutParams playerParams = new FrameLayout.LayoutParams(AppState.screenWidth, (int) (AppState.screenWidth * videoAspectRatio));
            playerParams.gravity = Gravity.CENTER;
            ly1_videoplayer.setLayoutParams(playerParams);
        }
        // The flag is negated here, so inside updateFullScreenMargins true means leaving full
        // screen.
        updateFullScreenMargins(!isFullScreen);
        fullScreen = isFullScreen;
    }

    /**
     * Because setFullScreen passes the negated state, entering full screen lands in the
     * setFullScreenCutout branch and leaving lands in the clearFullScreenCutout branch. On notched
     * screens the cutout call is repeated inside the notch check.
     */
    private void updateFullScreenMargins(boolean isFullScreen) {
        if(isFullScreen) {
            CommonUtils.clearFullScreenCutout(this);
        } else {
            CommonUtils.setFullScreenCutout(this);
        }
        // On notched screens the back button is also repositioned. Here it gets 10 dp right and
        // top margins. Otherwise it gets a 20 dp top margin and a left margin of half
        // AppState.cutoutTopInset in dp.
        if (CommonUtils.detectNotchScreen(this)) {
            if (isFullScreen) {
                CommonUtils.clearFullScreenCutout(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = DensityUtils.dpToPx(10, this);
                layoutParams.topMargin = DensityUtils.dpToPx(10, this);
                ly1_iv_back_fullscreen.setLayoutParams(layoutParams);

            } else {
                CommonUtils.setFullScreenCutout(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DensityUtils.dpToPx((AppState.cutoutTopInset/2), this);
                layoutParams.topMargin = DensityUtils.dpToPx(20, this);
                ly1_iv_back_fullscreen.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Starts a linear rotating animation on the spinner, but only when moving it from GONE to
     * VISIBLE.
     */
    private void showLoading() {
        if (ly1_imgv_loading != null && ly1_imgv_loading.getVisibility() == View.GONE) {
            ly1_imgv_loading.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
            animation.setInterpolator(new LinearInterpolator());
            ly1_imgv_loading.startAnimation(animation);
        }
    }
    /**
     * Hides and stops the spinner only if it is currently VISIBLE. A spinner in INVISIBLE state is
     * left untouched.
     */
    private void hideLoading() {
        if (ly1_imgv_loading != null && ly1_imgv_loading.getVisibility() == View.VISIBLE) {
            ly1_imgv_loading.setVisibility(View.GONE);
            ly1_imgv_loading.clearAnimation();
        }
        // Every hide also resets the play/pause button to its pause drawable; the player's pause
        // callback sets the play drawable after it.
        if (imgbtn_pause_play != null) {
            imgbtn_pause_play.setBackgroundResource(R.drawable.a_sel_video_pause);
        }
    }


    /**
     * The order matters: the content view must exist before ButterKnife.bind, and the fields must
     * be bound before initViews uses them. The activity is also pushed on AppState.activityStack,
     * and releaseResources removes it.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_new_add_device_choice_view);
        ButterKnife.bind(this);
        initViews();
        AppState.activityStack.add(this);
    }

    /**
     * Reverses initLayout: it removes the activity from the stack, stops and then releases the
     * player, and detaches the chat receiver.
     */
    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
        if (ly1_videoplayer != null) {
            ly1_videoplayer.stop();
            ly1_videoplayer.release();
        }
        unregisterLiveChatReceiver();
    }


    /**
     * Playback pauses whenever the activity loses focus; onResume decides whether to resume it.
     */
    @Override protected void onPause() {
        super.onPause();
        if (videoPresenter != null){
            videoPresenter.pausePlayback();
        }
    }

    /**
     * After a background stop, playback resumes only if the player is visible, meaning the user
     * had started the video. Otherwise the screen resets to the poster placeholder with a fresh
     * presenter. In either case a landscape orientation brings back the full-screen layout.
     */
    @Override protected void onResume() {
        super.onResume();
        if (resumeFromBackground) {
            if (videoPresenter != null && ly1_videoplayer !=null && ly1_videoplayer.getVisibility() == View.VISIBLE) {
                videoPresenter.resumePlayback();
            }
        } else {
            hideLoading();
            ly1_roll_video_window.setVisibility(View.VISIBLE);
            ly1_roll_video_window.setBackgroundResource(R.drawable.use_acculenz_video_pic);
            // The player is hidden again until the placeholder is tapped, which also explains why
            // the background branch checks visibility.
            ly1_videoplayer.setVisibility(View.GONE);
            setupVideoPlayer();
            ly_navigate_right_livechat.setVisibility(View.VISIBLE);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            setFullScreen(true);
        }
    }


    /**
     * Presenter callbacks are always removed. If the app is still in the foreground, the user
     * moved to another screen, so the player is stopped and onResume will rebuild the placeholder.
     * If not, the flag tells onResume to resume instead.
     */
    @Override protected void onStop() {
        super.onStop();
        if (videoPresenter!=null){
            videoPresenter.removeAllCallbacks();
        }
        if (!ZendevoApplication.isForeground){
            Logger.debug("", "onPause app 处于后台....");
            resumeFromBackground = true;
        }else {
            resumeFromBackground = false;
            Logger.debug("", "onPause app 处于前台....");
            releaseVideoPlayer();
        }
    }


    /**
     * Any failure to register is printed and swallowed, so the screen still opens without the chat
     * receiver.
     */
    private void registerLiveChatReceiver() {
        try {
            Logger.debug("", "fix728 livechat registerLiveChatReceiver...");
            IntentFilter filter = new IntentFilter("com.freshchat.consumer.sdk.UserRestoreIdGenerated");
            LocalBroadcastManager.getInstance(this).registerReceiver(liveChatReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is nulled after unregistering, so a repeated call does nothing.
     */
    private void unregisterLiveChatReceiver() {
        try {
            if (liveChatReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(liveChatReceiver);
                liveChatReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // stores the Freshchat restore id once the SDK has generated it
    BroadcastReceiver liveChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String restoreId = Freshchat.getInstance(ZendevoApplication.getInstance()).getUser().getRestoreId();
            Logger.debug("", "fix728 livechat registerLiveChatReceiver onReceive restoreId="+restoreId);
            Account.getInstance().setFreeChatRestoreId(restoreId);
            AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
            prefs.setFreeChatRestoreId(restoreId);
        }
    };


    public NewAddDeviceChoiceActivity() {
        new Handler();
    }

}
