/*
 * Wraps a PlayerView around an ExoPlayer that plays one progressive media URI at a time and keeps
 * its own integer playback state. Only the two-argument constructor builds the player through
 * initPlayer. That player's listener turns errors and state changes into the state field, then
 * forwards them to the single listener set with setOnEventListener. setVideoURI stores a URI and
 * prepares it with play-when-ready on, and reload prepares the same URI again. isPlaying, the
 * position and duration queries, pause, seekTo and start check isPlayerReady first, so they do
 * nothing or return defaults until a state callback moves the field off its starting value of 0.
 */
package com.zendevo.zendevo.common.userwidget.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.PlayerView;

import com.zendevo.zendevo.api.log.Logger;

import java.io.IOException;

public class VideoPlayer extends PlayerView {
    // -1 on error, 0 after stop, 3 while playing, 4 when paused
    private int state;
    private Context context;
    private ExoPlayer player;
    private ProgressiveMediaSource.Factory mediaSourceFactory;
    private Player.Listener listener;
    private Uri videoUri;

    /**
     * Only this constructor stores the context and creates the player; the three-argument
     * constructor sets up the view alone.
     */
    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        player = null;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        initPlayer();
    }

    /**
     * States -1, 0 (the initial value and the value after stop) and 1 count as not ready; 2 (ended
     * or idle), 3, 4 and 5 count as ready, so start and seekTo still act after playback ends.
     */
    private boolean isPlayerReady() {
        return player != null && state != -1
                && state != 0 && state != 1;
    }


    //加载视频
    private void prepareSource() {
        ProgressiveMediaSource videoSource;
        // With no URI stored, nothing is prepared, so setVideoURI(null) before any real URI leaves
        // the player empty.
        if (videoUri != null) {
            videoSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(videoUri));
            player.prepare(videoSource);
            // Play-when-ready makes playback begin once the source reaches READY, which the
            // listener below records as state 3.
            player.setPlayWhenReady(true);
        }
    }


    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initPlayer() {
        player = new ExoPlayer.Builder(context).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                Logger.debug("", "onPlayerError:"+error.getMessage());
                // A failure caused by an IOException always counts as an error: state becomes -1,
                // which isPlayerReady rejects.
                if (error.getCause() instanceof IOException) {
                    state = -1;
                    if (listener != null) {
                        listener.onPlayerError(error);
                    }
                } else if (error.errorCode == 0) {
                    if (3 == state) {
                        state = 5;
                        if (listener != null) {
                            listener.onPlayerStateChanged(false, Player.STATE_ENDED);
                        }
                    }
                } else {
                    state = -1;
                    if (listener != null) {
                        listener.onPlayerError(error);
                    }
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Logger.debug("", "onPlayerStateChanged. playWhenReady:" + playWhenReady + ",player state:" + playbackState);
                switch (playbackState) {
                    // Only the last assignment in each case takes effect, so buffering and ready
                    // follow playWhenReady, while ended and idle leave state at 2.
                    case Player.STATE_BUFFERING:
                        state = 0;
                        state = 5;
                        state = 0;
                        state = playWhenReady ? 3 : 4;
                        break;
                    case Player.STATE_READY:
                        state = playWhenReady ? 3 : 4;
                        break;
                    case Player.STATE_ENDED:
                        state = 5;
                        state = 0;
                        state = 2;
                        break;
                    case Player.STATE_IDLE:
                        state = 0;
                        state = 2;
                        break;
                    default:
                        break;
                }
                // Forwarding happens after the state update, so a listener that calls isPlaying or
                // getDuration already sees the new state.
                if (listener != null) {
                    listener.onPlayerStateChanged(playWhenReady, playbackState);
                }
            }
        });

        setPlayer(player);
        setShutterBackgroundColor(Color.TRANSPARENT);

        // Sources are progressive (single-file) media read through default data sources, which
        // send a user agent built by Util.getUserAgent.
        DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
        DefaultDataSourceFactory dataSourceFactory;
        String userAgent = Util.getUserAgent(context, "ExoPlayerInfo");
        dataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
        mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory);
    }

    public boolean isPlaying() {
        return isPlayerReady() && 3 == state;
    }

    public int getCurrentPosition() {
        // The position is in milliseconds, narrowed from long to int, and is 0 whenever the player
        // is not ready.
        return isPlayerReady() ? (int) player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // Returns -1 both when the player is not ready and when the duration is still unknown
        // (C.TIME_UNSET).
        return isPlayerReady() && player.getDuration() != C.TIME_UNSET ? (int) player.getDuration() : -1;
    }

    public void pause() {
        if (isPlayerReady() && 3 == state) {
            player.setPlayWhenReady(false);
            // State is set at once instead of waiting for a callback, so isPlaying turns false
            // immediately.
            state = 4;
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            // With the field null, isPlayerReady stays false and the null-checked methods do
            // nothing.
            player = null;
        }
    }

    public void reload() {
        prepareSource();
    }

    public void seekTo(int position) {
        if (isPlayerReady()) {
            player.seekTo(position);
        }
    }

    public void start() {
        if (isPlayerReady()) {
            player.setPlayWhenReady(true);
            // Like pause, this sets state directly; from state 2, 4 or 5 it resumes playback.
            state = 3;
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
            // State 0 makes isPlayerReady false, so position reads return 0 and seek or start are
            // ignored until a later state callback changes the field.
            state = 0;
        }
    }

    /**
     * 设置倍数播放
     *
     * @param speed 播放的倍数
     */
    public void setDoubleSpeedValue(float speed) {
        if (player != null) {
            // Pitch stays at 1 and only speed changes; for example, 2f plays twice as fast.
            PlaybackParameters p = new PlaybackParameters(speed, 1f);
            player.setPlaybackParameters(p);
        }
    }

    /**
     * 设置静音
     *
     * @param isMute 是否静音
     */
    public void setMute(boolean isMute) {
        if (player != null) {
            if (isMute) {
                player.setVolume(0f);
            } else {
                // Unmuting always sets full volume 1 rather than restoring an earlier level.
                player.setVolume(1f);
            }
        }
    }

    public void setOnEventListener(Player.Listener l) {
        // Only one listener is held, and each call replaces the last; it receives the callbacks
        // forwarded by the listener built in initPlayer.
        listener = l;
    }

    public void setVideoURI(Uri uri) {
        // A null URI keeps the previous one, so the call then prepares the last URI again.
        if (uri != null) {
            videoUri = uri;
        }
        prepareSource();
        requestLayout();
        invalidate();
    }
}
