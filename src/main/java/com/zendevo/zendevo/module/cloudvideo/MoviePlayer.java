/*
 * Wraps a cloud video view and turns its Media3 player events into PlayerListener callbacks for
 * loading, prepared, progress, completion and error. playUrl sets the source and starts a
 * once-a-second progress chain on a Handler. On the first ready state with playWhenReady, the
 * player plays and seeks once to seekRatio of the duration. pause stops the view and the chain.
 * resume reloads the source from the start unless the static playbackFailed flag, shared by all
 * instances, is set. Construction must happen on the main thread.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;

public class MoviePlayer implements Player.Listener {
    /**
     * Created during construction with the no-arg Handler, so it is bound to the constructing
     * thread's Looper; on a thread without a Looper this throws before the main-thread check runs.
     */
    private final Handler handler = new Handler();
    private final FosCloudVideoView videoView;
    private PlayerListener listener;
    /**
     * Fraction of the duration applied once per source; for example, 0.25 with a duration of
     * 120000 seeks to 30000. pause resets it to 0.
     */
    private float seekRatio = 0f;
    private boolean paused = false;
    /**
     * Ensures the seekRatio seek happens only on the first ready state after playUrl.
     */
    private boolean seekApplied = false;
    /**
     * Static, so an error in any instance suppresses progress reports and resume in all of them
     * until playUrl clears it.
     */
    static boolean playbackFailed;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MoviePlayer(FosCloudVideoView videoView) {
        // Any other thread gets IllegalThreadStateException, and no listener is attached to the
        // view.
        if (!isOnMainThread()) {
            throw new IllegalThreadStateException();
        } else {
            this.videoView = videoView;
            videoView.setOnEventListener(this);
        }
    }

    // Reports the playback progress once a second.
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoView != null && videoView.isPlaying() && !playbackFailed && listener != null) {
                int currentPosition = videoView.getCurrentPosition();
                int duration = videoView.getDuration();
                listener.onProgress(currentPosition, duration);
            }
            // Reposts itself unconditionally, so the chain keeps ticking while stopped or failed
            // until the callbacks are removed.
            handler.postDelayed(progressRunnable, 1000);
        }
    };


    public void stopProgressUpdates() {
        handler.removeCallbacks(progressRunnable);
        // Passing null removes every callback and message on this handler, not just the progress
        // runnable.
        handler.removeCallbacksAndMessages(null);
    }

    public void stopProgressTimer() {
        handler.removeCallbacks(progressRunnable);
    }

    public void startProgressTimer() {
        // Each post starts an independent chain, so calling this while one runs gives two ticks
        // per second.
        handler.post(progressRunnable);
    }

    public boolean isOnMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }


    public void pause() {
        paused = true;
        stopProgressUpdates();
        if (listener != null) listener.onPause();
        if (videoView != null) {
            // Reset so that playback after resume starts at 0 instead of the earlier ratio.
            seekRatio = 0f;
            videoView.stop();
        }
    }

    public void resume() {
        try {
            // Acts only when paused is true, which pause and playUrl both set.
            if (paused) {
                paused = false;
                if (!playbackFailed) {
                    if (listener != null) {
                        listener.onStartLoading();
                    }
                    // Removing before posting keeps a single progress chain.
                    handler.removeCallbacks(progressRunnable);
                    handler.post(progressRunnable);
                    videoView.reloadSource();
                    Logger.info("TAG", " mPlayer.onResume()---------启动播放成功----------->");
                    // Restarts the reloaded source from its beginning.
                    videoView.seekTo(0);
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError();
            }
            Logger.debug("MoviePlayer", e.getMessage());
        }
    }

    public void saveState(Bundle outState) {
        // Stores the ratio under a fixed key; after pause it is always 0.
        outState.putFloat("video-position", seekRatio);
    }

    public void release() {
        handler.removeCallbacks(progressRunnable);
        if (videoView != null) {
            // A null URI detaches the source; messages other than the progress runnable stay
            // queued.
            videoView.setVideoURI(null);
        }
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setSeekRatio(float seekRatio) {
        this.seekRatio = seekRatio;
    }

    public void playUrl(String url) {
        Logger.debug("", "startVideo" + url);
        stopProgressUpdates();
		// Marked paused so a later resume reloads this new source.
		paused=true;
        videoView.setVisibility(View.VISIBLE);
        try {
            // Cleared before loading so progress reporting and resume work again after an earlier
            // error.
            playbackFailed = false;
            if (listener != null) {
                listener.onStartLoading();
            }
            handler.post(progressRunnable);
            seekApplied = false;
            videoView.setVideoURI(Uri.parse(url));
        } catch (Exception exception) {
            Logger.error("MoviePlayer", "Exception播放云录像视频失败", exception);
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        stopProgressUpdates();
        playbackFailed = true;
        if (listener != null) {
            listener.onError();
        }
        if (videoView != null) {
            videoView.stop();
        }
        Logger.info("MoviePlayer", "onError what=" + error.getMessage() + ",extra=" + error.errorCode);

    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                break;
            case Player.STATE_BUFFERING:
                break;
            case Player.STATE_READY:
                // Ready with playWhenReady can recur, for example after buffering; onPrepared and
                // play fire each time, but the seek below is guarded.
                if (playWhenReady) {
                    if (listener != null) {
                        listener.onPrepared();
                    }
                    if (videoView != null) {
                        videoView.play();
                    }
                    if (!seekApplied) {
                        seekApplied = true;
                        // Seek target is duration times seekRatio, truncated to long.
                        int totalDuration = videoView.getDuration();
                        Logger.debug("", "totalDuration : " + totalDuration + "===== seekPosition" + totalDuration * seekRatio);
                        videoView.seekTo((long) (totalDuration * seekRatio));
                    }
                    Logger.info("MoviePlayer", "onPrepared,MediaPlayer:Duration=");
                }
                break;
            case Player.STATE_ENDED:
                // Sends a final progress equal to the duration, for example 5000 of 5000, before
                // onCompletion, and only then stops the chain.
                int duration = videoView.getDuration();
                if (listener != null) {
                    listener.onProgress(duration, duration);
                    listener.onCompletion();
                }
                Logger.info("MoviePlayer", "onCompletion,MediaPlayer:Duration=");
                stopProgressUpdates();
                break;
        }
    }


}
