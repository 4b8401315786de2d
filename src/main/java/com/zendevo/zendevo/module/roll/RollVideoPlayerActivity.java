/*
 * Plays one recorded video file in a full-width view and switches between a portrait layout under
 * a navigation bar and a landscape fullscreen layout. initLayout binds the views and calls
 * initControl, which reads the file from the intent, picks an aspect ratio from its parent folder
 * name, sizes the player view and builds the player through preparePlayer before starting
 * playback. The aspectRatio, fullscreen and pausedByUser fields are shared by setFullscreen, the
 * lifecycle callbacks and onclick, which handles play, pause, rotation and exit.
 */
package com.zendevo.zendevo.module.roll;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.ui.PlayerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.StatusBarUtils;

import java.io.File;

/** 录像回看的视频播放界面 */
public class RollVideoPlayerActivity extends BaseActivity {
    @BindView(R.id.navigate_title) TextView navigate_title;
    @BindView(R.id.btn_navigate_right) View btn_navigate_right;
    @BindView(R.id.pv_video_player) PlayerView pv_video_player;
    @BindView(R.id.fl_roll_video_window) FrameLayout fl_roll_video_window;
    @BindView(R.id.nav_bar) View nav_bar;
    @BindView(R.id.iv_back_fullscreen) ImageView iv_back_fullscreen;

     private boolean fullscreen;
    /**
     * Height as a fraction of width: the portrait height is screenWidth * aspectRatio, and the
     * fullscreen width is screenWidth / aspectRatio.
     */
    private double aspectRatio = 9.0 / 16;
     /**
      * Set by the pause button and cleared by play; onResume reads it so returning to the screen
      * does not restart a video the user paused.
      */
     boolean pausedByUser = false;
     /**
      * Null before initControl and after either release path; every use except the two lines right
      * after creation in initControl checks for null first.
      */
     private ExoPlayer player;

    private RenderersFactory createRenderersFactory(
            Context context, Boolean preferExtensionRenderer) {
        // true selects PREFER, so extension decoders are tried ahead of the platform ones, while
        // false keeps them on but after the built-in ones; decoder fallback lets the player try
        // another decoder if the first cannot start.
        @DefaultRenderersFactory.ExtensionRendererMode
        int extensionRendererMode =
                preferExtensionRenderer
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;
        return new DefaultRenderersFactory(context.getApplicationContext())
                .setExtensionRendererMode(extensionRendererMode)
                .setEnableDecoderFallback(true);
    }
    //初始化
    private void initControl() {
        btn_navigate_right.setVisibility(View.GONE);
        nav_bar.setBackgroundResource(R.color.viewfinder_mask);
        //获取播放地址
        File videoFile = (File) getIntent().getExtras().get("current_video");
        // Takes the parent folder name: for /x/y/AB12/clip.mp4 the split ends with "AB12",
        // "clip.mp4", and index length-2 picks "AB12" for the camera lookup.
        String[] split = videoFile.getAbsolutePath().split("/");
        if (CommonUtils.isUnsupportedCamera(CommonUtils.findCameraByMac(split[split.length - 2]))) {
            // With screenWidth 1080, 9/8 gives a view 1215 pixels tall, and the default 9/16 gives
            // 607 (the int cast drops the .5).
            aspectRatio = 9.0 / 8.0;
        } else {
            aspectRatio = 9.0 / 16.0;
        }
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(
                        AppState.screenWidth, (int) (AppState.screenWidth * aspectRatio));
        lp.gravity = Gravity.CENTER;
        pv_video_player.setLayoutParams(lp);
        //初始化播放设置
        preparePlayer(videoFile);
        // player is created by preparePlayer above, so the view can only be attached after that
        // call.
        pv_video_player.setPlayer(player);
        player.setPlayWhenReady(true);
        pv_video_player.setShutterBackgroundColor(Color.TRANSPARENT);
        Logger.log("", "======initControl");
    }
    //初始化播放设置
    private void preparePlayer(File currentVideo) {
        // UNSUPPORTED leaves the player without a default media source factory, which is why the
        // file is passed below as a ready-built MediaSource.
        ExoPlayer.Builder builder = new ExoPlayer.Builder(this, MediaSource.Factory.UNSUPPORTED);
        RenderersFactory renderersFactory = createRenderersFactory(this, true);
        builder.setRenderersFactory(renderersFactory);
        player = builder.build();
        player.addListener(
               new Player.Listener() {
                 //播放器状态
                 @Override
                 public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                     Log.e("RollVideoPlayerActivity","onPlayerStateChanged. playWhenReady:" + playWhenReady + ",player state:" + playbackState);
                 }

                 @Override
                 public void onPlayerError(PlaybackException error) {}
                });
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        String userAgent = Util.getUserAgent(this, "ExoPlayerInfo");
        // The file URI is read through a default data source, and the progressive source's default
        // extractors pick the container format from the file's contents.
        DataSource.Factory factory = new DefaultDataSourceFactory(this, userAgent);
        MediaSource mediaSource =
                new ProgressiveMediaSource.Factory(factory, extractorsFactory)
                        .createMediaSource(MediaItem.fromUri(Uri.fromFile(currentVideo)));
        player.prepare(mediaSource);
    }
    //释放播放
    private void releasePlayer() {
        if (player != null) {
            // Pauses and rewinds before stopping and releasing; player is then null, so later
            // lifecycle callbacks skip it.
            player.setPlayWhenReady(false);
            player.seekTo(0);
            player.stop();
            player.release();
            player = null;
        }
    }
    //设置是否全屏播放
    private void setFullscreen(boolean fullscreen) {
        Window window = this.getWindow();
        // The frame fills its parent, and the player takes screenWidth as its height, which
        // assumes the rotated screen's short side equals the old width: with 1080 and 9/16 the
        // view is 1920 by 1080.
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            nav_bar.setVisibility(View.GONE);
            iv_back_fullscreen.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams rlp =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            fl_roll_video_window.setLayoutParams(rlp);

            FrameLayout.LayoutParams ivlp =
                    new FrameLayout.LayoutParams(
                            (int) (AppState.screenWidth / aspectRatio), AppState.screenWidth);
            ivlp.gravity = Gravity.CENTER;
            pv_video_player.setLayoutParams(ivlp);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            nav_bar.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams rlp =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            // Portrait puts the frame below nav_bar again and restores the size initControl set.
            rlp.addRule(RelativeLayout.BELOW, R.id.nav_bar);
            fl_roll_video_window.setLayoutParams(rlp);

            iv_back_fullscreen.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp =
                    new FrameLayout.LayoutParams(
                            AppState.screenWidth, (int) (AppState.screenWidth * aspectRatio));
            lp.gravity = Gravity.CENTER;
            pv_video_player.setLayoutParams(lp);
        }
        // Stored last, so onBackPressed and onclick read the state that was just applied.
        this.fullscreen = fullscreen;
    }

    @Override
    public void initLayout() {

        setTheme(R.style.zendevo_app_theme_dark);
        StatusBarUtils.setStatusBarColor(this, false, R.color.viewfinder_mask);
        setContentView(R.layout.roll_video_player_view);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    protected void releaseResources() {
        Logger.log("", "======destroy");
        //释放播放器
        if (player != null) {
            // Releases like releasePlayer but without pausing or rewinding; the null check skips
            // it when a back press or the left button already released the player.
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only requests portrait; the layout changes when that rotation
        // reaches onConfigurationChanged, and a second back then leaves the screen.
        if (fullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            releasePlayer();
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Rotation drives the layout: portrait leaves fullscreen, landscape enters it, and any
        // other orientation leaves it unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setFullscreen(false);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setFullscreen(true);
                break;
            default:
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only if a player exists and the last button press was not pause.
        if (!pausedByUser && player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // Pauses without releasing, so returning to the screen continues from the same
            // position.
            player.setPlayWhenReady(false);
        }
    }

    @OnClick({
            R.id.btn_navigate_left,
            R.id.iv_back_fullscreen,
            R.id.exo_play,
            R.id.exo_pause
    })
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                releasePlayer();
                this.finish();
                break;
            case R.id.iv_back_fullscreen:
                // Switches the layout first, then requests the matching fixed orientation; if that
                // rotation reaches onConfigurationChanged, it calls setFullscreen again with the
                // same value.
                setFullscreen(!fullscreen);
                if (fullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.exo_play:
                pausedByUser = false;
                if (player != null) {
                    // After playback has ended, the player is rewound so that play starts again
                    // from the beginning.
                    if (player.getPlaybackState() == Player.STATE_ENDED) {
                        player.seekTo(0);
                    }
                    player.setPlayWhenReady(true);
                }
                break;
            case R.id.exo_pause:
                pausedByUser = true;
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
                break;
            default:
                break;
        }
    }
}
