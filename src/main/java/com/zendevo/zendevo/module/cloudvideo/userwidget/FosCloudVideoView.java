/*
 * Wraps a Media3 PlayerView around an ExoPlayer created in the two-argument constructor, and plays
 * HLS (m3u8) streams given through setVideoURI. initPlayer sets up buffering and renderers. It
 * also registers a listener that keeps the view's own playbackState in step with the player and
 * forwards events to eventListener, and it builds the default HLS source factory. prepareSource
 * then turns videoUri into an HlsMediaSource with the current factory and starts playback. Public
 * controls such as play, pause and seekTo act only when isPlayerPrepared() accepts playbackState.
 * A source error outside STATE_PLAYING swaps in a factory that ignores AAC audio and reloads the
 * stream.
 */
package com.zendevo.zendevo.module.cloudvideo.userwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.media3.ui.PlayerView;

import com.zendevo.zendevo.api.log.Logger;

public class FosCloudVideoView extends PlayerView {

    /**
     * View-level states held in playbackState, separate from the Player.STATE_* values the player
     * reports; isPlayerPrepared() treats FAILED, IDLE and INIT as not usable.
     */
    private static final int STATE_FAILED = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_INIT = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    /**
     * Only this constructor creates the player: the three-argument one builds the bare PlayerView
     * and leaves context and player unset. The controller is hidden, so playback is driven only
     * through this class's methods.
     */
    public FosCloudVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // context must be assigned before initPlayer(), which passes it to the player builder and
        // to the data source factories.
        this.context = context;

        player = null;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        setUseController(false);

        initPlayer();

    }

    public FosCloudVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Context context;

    private HlsMediaSource.Factory mediaSourceFactory;

    private Uri videoUri;

    /**
     * Starts at 0, which is STATE_IDLE, so play, pause, seekTo and the position getters do nothing
     * until the listener reports a player state.
     */
    private int playbackState;

    private ExoPlayer player;

    /**
     * Called from initPlayer with true, which selects EXTENSION_RENDERER_MODE_PREFER so extension
     * decoders are tried before platform ones; decoder fallback lets the player try another
     * decoder when one fails to initialise.
     */
    private RenderersFactory createRenderersFactory(Context context, Boolean preferExtensionDecoders) {
        int extensionRendererMode = preferExtensionDecoders
                ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;
        return new DefaultRenderersFactory(context.getApplicationContext())
                .setExtensionRendererMode(extensionRendererMode)
                .setEnableDecoderFallback(true);
    }

    private void initPlayer() {

        // Buffers at least 15000 ms and at most 50000 ms; playback may start with 0 ms buffered
        // and resumes after a rebuffer once 500 ms are buffered. A target of -1 bytes lets the
        // load control derive its own byte target, and since time is not prioritised over size,
        // loading can stop at that byte target below 15000 ms. The allocator trims on reset and
        // hands out 16-byte allocations.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(new DefaultAllocator(true, 16))
                .setBufferDurationsMs(15 * 1000, 50 * 1000, 0, 500)
                .setTargetBufferBytes(-1)
                .setPrioritizeTimeOverSizeThresholds(false)
                .build();


        // MediaSource.Factory.UNSUPPORTED means the player cannot turn MediaItems into sources
        // itself, so every source is built by mediaSourceFactory in prepareSource and passed in
        // directly.
        player = new ExoPlayer.Builder(context, MediaSource.Factory.UNSUPPORTED)
                .setRenderersFactory(createRenderersFactory(context, true))
                .setLoadControl(loadControl)
                .build();


        //ExoPlayer 注册一个播放器监听器时间器
        player.addListener(new Player.Listener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
            }

            // Only logs buffering progress; it changes no view state and forwards nothing to
            // eventListener.
            @Override
            public void onLoadingChanged(boolean isLoading) {
                Logger.log("TEST", "Buffered onLoadingChanged: " + isLoading);
                Logger.log("TEST", "Buffered Position: " + player.getBufferedPosition());
                Logger.log("TEST", "Buffered Percentage: " + player.getBufferedPercentage());
            }

            //播放异常处理：播放中出错视为播放结束，否则换用其它解析参数重新加载
            @Override
            public void onPlayerError(PlaybackException error) {
                // A source error while this view is in STATE_PLAYING is reported to the listener as
                // a normal end. Outside STATE_PLAYING, the source is rebuilt with the same
                // extractor settings as configureMediaSourceFactory(true) and reloaded.
                if (error instanceof ExoPlaybackException
                        && ((ExoPlaybackException) error).type == ExoPlaybackException.TYPE_SOURCE) {
                    // STATE_PLAYING is set by play() or by a ready player that will play.
                    if (STATE_PLAYING == FosCloudVideoView.this.playbackState) {
                        FosCloudVideoView.this.playbackState = STATE_COMPLETED;
                        if (null != eventListener) {
                            eventListener.onPlayerStateChanged(false, Player.STATE_ENDED);
                        }
                    } else {
                        // mediaSourceFactory is only ever assigned new factories, so once
                        // initPlayer has run this branch reloads; prepareSource still does nothing
                        // without a videoUri.
                        if (null != mediaSourceFactory) {
                            DefaultDataSourceFactory defaultDataSourceFactory =
                                    new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayerInfo"), null);
                            DefaultHlsExtractorFactory defaultHlsExtractorFactory =
                                    new DefaultHlsExtractorFactory(DefaultTsPayloadReaderFactory.FLAG_IGNORE_AAC_STREAM, true);
                            mediaSourceFactory = new HlsMediaSource.Factory(defaultDataSourceFactory)
                                    .setAllowChunklessPreparation(true)
                                    .setExtractorFactory(defaultHlsExtractorFactory);
                            prepareSource();
                        }
                    }
                } else {
                    // Any other error is final: isPlayerPrepared() turns false and the error
                    // is forwarded unchanged.
                    FosCloudVideoView.this.playbackState = STATE_FAILED;
                    if (null != eventListener) {
                        eventListener.onPlayerError(error);
                    }
                }
            }

            //播放状态改变时间处理
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.e("FosCloudVideoView", "onPlayerStateChanged. playWhenReady:" + playWhenReady + "," + "player state:" + playbackState);
                // Every reported player state leaves this view at STATE_PREPARED, except a ready
                // player that will play, which leaves it at STATE_PLAYING. That also replaces
                // STATE_PLAYING or STATE_PAUSED set by play() or pause().
                if (playbackState == Player.STATE_IDLE) {
                    FosCloudVideoView.this.playbackState = STATE_IDLE;
                    FosCloudVideoView.this.playbackState = STATE_PREPARED;
                } else if (playbackState == Player.STATE_BUFFERING) {
                    FosCloudVideoView.this.playbackState = STATE_IDLE;
                    FosCloudVideoView.this.playbackState = STATE_COMPLETED;
                    FosCloudVideoView.this.playbackState = STATE_IDLE;
                    FosCloudVideoView.this.playbackState = STATE_PREPARED;
                } else if (playbackState == Player.STATE_READY) {
                    FosCloudVideoView.this.playbackState = playWhenReady ? STATE_PLAYING : STATE_PREPARED;
                } else if (playbackState == Player.STATE_ENDED) {
                    FosCloudVideoView.this.playbackState = STATE_COMPLETED;
                    FosCloudVideoView.this.playbackState = STATE_IDLE;
                    FosCloudVideoView.this.playbackState = STATE_PREPARED;
                }

                // The raw Player.STATE_* value is forwarded, not the view state, so the listener
                // sees BUFFERING or IDLE even though the view sits at STATE_PREPARED.
                if (null != eventListener) {
                    eventListener.onPlayerStateChanged(playWhenReady, playbackState);
                }
            }
        });

        DefaultDataSourceFactory defaultDataSourceFactory =
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayerInfo"), null);
        DefaultHlsExtractorFactory defaultHlsExtractorFactory =
                new DefaultHlsExtractorFactory();
        mediaSourceFactory = new HlsMediaSource.Factory(defaultDataSourceFactory)
                .setAllowChunklessPreparation(true)
                .setExtractorFactory(defaultHlsExtractorFactory);

        // Prepares the player before any source exists; real playback starts only once
        // prepareSource hands it an HLS source.
        player.prepare();
        //设置显示界面
        setPlayer(player);
        // The shutter covers the video until the first frame renders; making it transparent shows
        // what lies behind the view instead of a solid colour.
        setShutterBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * True for STATE_PREPARED, STATE_PLAYING, STATE_PAUSED and STATE_COMPLETED while a player
     * exists; false after release() because player is then null.
     */
    private boolean isPlayerPrepared() {
        return null != player
                && STATE_FAILED != playbackState
                && STATE_IDLE != playbackState
                && STATE_INIT != playbackState;
    }

    /**
     * Needs a live player, since player is used without a null check. The item is tagged as M3U8
     * and built by the current mediaSourceFactory, so a configureMediaSourceFactory call takes
     * effect here.
     */
    private void prepareSource() {
        if (videoUri != null) {
            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(videoUri)
                    .setMimeType(MimeTypes.APPLICATION_M3U8)
                    .build();
            HlsMediaSource hlsMediaSource =
                    mediaSourceFactory.createMediaSource(mediaItem);
            // Because playWhenReady is then set to true, the player's READY report moves the view
            // to STATE_PLAYING.
            player.prepare(hlsMediaSource);

            //设置影片准备好可以播放时，能够马上播放
            player.setPlayWhenReady(true);
        }
    }

    //返回已缓冲到的位置（毫秒）
    public long getBufferedPercentage() {
        // Returns 0 once release() has nulled the player.
        if (null == player) {
            return 0;
        }

        return player.getBufferedPosition();
    }

    public int getCurrentPosition() {
        // Position in milliseconds, cast to int; 0 whenever the view state is not usable.
        return isPlayerPrepared() ? (int) player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // Returns -1 both when the view is not usable and when the player has no duration yet
        // (C.TIME_UNSET); otherwise the duration in milliseconds as an int.
        return isPlayerPrepared() && player.getDuration() != C.TIME_UNSET ? (int) player.getDuration() : -1;
    }

    /**
     * Only replaces the factory; the new settings apply at the next prepareSource, that is on
     * setVideoURI or reloadSource. true drops the AAC audio stream from TS segments, the same
     * setup onPlayerError switches to; false restores the default extractors that initPlayer uses.
     */
    public void configureMediaSourceFactory(boolean doubleSpeed) {
        if (doubleSpeed) {
            DefaultDataSourceFactory defaultDataSourceFactory =
                    new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayerInfo"), null);
            DefaultHlsExtractorFactory defaultHlsExtractorFactory =
                    new DefaultHlsExtractorFactory(DefaultTsPayloadReaderFactory.FLAG_IGNORE_AAC_STREAM, true);
            mediaSourceFactory = new HlsMediaSource.Factory(defaultDataSourceFactory)
                    .setAllowChunklessPreparation(true)
                    .setExtractorFactory(defaultHlsExtractorFactory);
        } else {
            DefaultDataSourceFactory defaultDataSourceFactory =
                    new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayerInfo"), null);
            DefaultHlsExtractorFactory defaultHlsExtractorFactory =
                    new DefaultHlsExtractorFactory();
            mediaSourceFactory = new HlsMediaSource.Factory(defaultDataSourceFactory)
                    .setAllowChunklessPreparation(true)
                    .setExtractorFactory(defaultHlsExtractorFactory);
        }
    }

    //判断此时状态是否在播放
    public boolean isPlaying() {
        // play() sets STATE_PLAYING at once, so this can report true before the player has
        // actually started rendering.
        return isPlayerPrepared() && STATE_PLAYING == playbackState;
    }


    //暂停
    public void pause() {
        // Pausing is ignored unless the view is in STATE_PLAYING.
        if (isPlayerPrepared() && STATE_PLAYING == playbackState) {
            // STATE_PAUSED is kept only until the player's next state report, which sets
            // STATE_PREPARED because playWhenReady is now false; isPlaying stays false in both
            // cases.
            player.setPlayWhenReady(false);
            this.playbackState = STATE_PAUSED;
        }
    }

    /**
     * Receives every player state the inner listener sees, a synthetic STATE_ENDED for a source
     * error during STATE_PLAYING, and all other errors; when null, nothing is forwarded.
     */
    Player.Listener eventListener;

    //资源释放
    public void release() {
        // Nulling player makes the getters return their defaults and makes play, pause and seekTo
        // do nothing; setVideoURI and reloadSource must not be called afterwards, because
        // prepareSource uses player unchecked.
        if (null != player) {
            player.release();
            player = null;
        }
    }

    public void reloadSource() {
        // Rebuilds the source for the last URI set, using whichever factory is current.
        prepareSource();
    }

    //拖拽回放时的播放位置
    public void seekTo(long msec) {
        // Ignored until the view is in a usable state; msec is a position in milliseconds.
        if (isPlayerPrepared()) {
            player.seekTo(msec);
        }
    }

    /**
     * Returns null when PlayerView has no surface view. The cast requires the view to be
     * configured with a TextureView surface, since a SurfaceView would throw ClassCastException;
     * getBitmap returns null while the texture is not available.
     */
    public Bitmap captureFrame() {
        Bitmap bitmap = null;
        View surfaceView = getVideoSurfaceView();
        if (null == surfaceView) {
            return bitmap;
        }
        TextureView textureView = (TextureView) surfaceView;
        bitmap = textureView.getBitmap();
        return bitmap;
    }

    //开始播放（恢复影片）
    public void play() {
        // Sets STATE_PLAYING at once rather than waiting for the player; a later READY report with
        // playWhenReady true keeps it, and other reports set STATE_PREPARED.
        if (isPlayerPrepared()) {
            player.setPlayWhenReady(true);
            playbackState = STATE_PLAYING;
        }
    }

    //设置播放速度，音调保持1.0
    public void setDoubleSpeedValue(float speedVal) {
        if (player != null) {
            // Speed scales playback: 2.0f plays a 60-second clip in 30 seconds, while pitch 1.0f
            // keeps the audio at normal pitch. The speed must be greater than 0.
            PlaybackParameters parameters = new PlaybackParameters(speedVal, 1.0f);
            player.setPlaybackParameters(parameters);
        }
    }

    //设置静音
    public void setMute(boolean isMute) {
        if (player != null) {
            // Unmuting always sets full volume 1.0, not any level set earlier.
            if (isMute)
                player.setVolume(0f);
            else player.setVolume(1f);
        }
    }

    //设置播放器事件监听器
    public void setOnEventListener(Player.Listener eventListener) {
        // The inner listener reads this field on each event, so a new listener receives events
        // from the next one on.
        this.eventListener = eventListener;
    }

    //设置m3u8视频地址并开始加载播放
    public void setVideoURI(@Nullable Uri uri) {
        // A null URI keeps the previous videoUri, so the call reloads the last stream, or does
        // nothing if none was ever set.
        if (null != uri) {
            this.videoUri = uri;
        }
        prepareSource();
        requestLayout();
        invalidate();
    }

    //播放停止
    public void stop() {
        // STATE_IDLE makes isPlayerPrepared false, so play, pause and seekTo are ignored until a
        // player state report moves the view on; reloadSource or setVideoURI restarts a stopped
        // stream.
        if (player != null) {
            player.stop();
            playbackState = STATE_IDLE;
        }
    }


}
