/*
 * Drives a VideoPlayer and can download the current video into the app's download directory.
 * playVideo records a path and prefers a downloaded copy named after the path's last '/' segment.
 * It also starts a main-thread runnable that reports position and duration to the PlayerListener
 * every second. The presenter registers itself as the VideoPlayer's event listener, so state
 * changes and errors arrive here and become PlayerListener calls; on an error, a cached copy is
 * deleted and the path is played again. pausePlayback and resumePlayback stop and re-prepare the
 * player around a saved position, and the flags paused, errored and resumed decide which steps
 * run.
 */
package com.zendevo.zendevo.common.userwidget.videoplayer;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.SdCardUtils;
import com.zendevo.zendevo.core.download.DownloadListener;
import com.zendevo.zendevo.core.download.DownloadTask;
import com.zendevo.zendevo.common.userwidget.videoplayer.download.VideoDownloadListener;
import com.zendevo.zendevo.common.userwidget.videoplayer.download.VideoPlayerManager;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.module.cloudvideo.PlayerListener;
import com.zendevo.zendevo.util.FileUtil;

import java.io.File;

public class VideoPlayerPresenter implements Player.Listener {
    /**
     * The no-argument Handler binds to the constructing thread's looper, and the constructor
     * rejects any other thread than main, so posted runnables run on the main thread.
     */
    private final Handler handler = new Handler();
    private final VideoPlayer player;
    /**
     * Set true once a download task is queued and cleared on cancel, completion, error or setup
     * exception; while it is true, new requests only report onDownloading.
     */
    private boolean resumed;

    public void downloadCloudVideo(final VideoDownloadListener downloadListener) {
        try {
            // Checks run in order, and the first that fails returns early: empty path, storage not
            // mounted, low space, download already running.
            if (TextUtils.isEmpty(videoPath)) {
                if (downloadListener != null) {
                    downloadListener.onDownloadFailed(-1);
                }
                return;
            }
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (downloadListener != null) {
                    downloadListener.onSdCardNotFound();
                }
                return;
            }
            // The threshold works out to 262,144,000 bytes of free space.
            if (SdCardUtils.getAvailableSize() < 250L * 1024 * 1024) {
                if (downloadListener != null) {
                    downloadListener.onNotEnoughSpace();
                }
                return;
            }
            if (resumed) {
                if (downloadListener != null) {
                    downloadListener.onDownloading();
                }
                return;
            }
            resumed = true;
            String path = FileUtil.getDownloadDirPath();
            // The local name is the segment after the last '/', e.g. "a/b/clip.mp4" gives
            // "clip.mp4". It is appended to the directory path with no separator added, and
            // playVideo and onPlayerError rebuild the same path to find the file.
            final String[] url = videoPath.split("/");
            final String fileName = url[url.length - 1];
            path = path + fileName;
            final String filePath = path;
            DownloadTask task = new DownloadTask<>(videoPath, path, new DownloadListener() {
                @Override
                public void onProgress(float progress) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadProgress(progress);
                    }
                    // The progress value is logged times 100 and truncated, e.g. 0.456 logs 45.
                    Logger.info("VideoPlayerPresenter", "file downloading progress----->>" + ((int) (progress * 100)));
                }

                @Override
                public void onStart() {
                    if (downloadListener != null) {
                        downloadListener.onDownloadStart();
                    }
                    Logger.info("VideoPlayerPresenter", "file download start----->>" + fileName);
                }

                @Override
                public void onCancel() {
                    if (downloadListener != null) {
                        downloadListener.onDownloadCancel();
                    }
                    resumed = false;
                    // A cancelled download deletes its partial file, and the flag was cleared
                    // above so a new request can start.
                    File file = new File(filePath);
                    boolean deleteResult = file.delete();
                    Logger.info("VideoPlayerPresenter", "onCancel delete file----->>" + fileName + "----->>" + deleteResult);

                }

                @Override
                public void onComplete() {
                    // The media scan is requested before success is reported, so media indexes can
                    // list the new file.
                    scanMediaFile(filePath);
                    resumed = false;
                    if (downloadListener != null) {
                        downloadListener.onDownloadSuccess();
                    }
                }

                @Override
                public void onError(int what) {
                    resumed = false;
                    if (downloadListener != null) {
                        downloadListener.onDownloadFailed(what);
                    }
                    // error code 101 keeps the partially downloaded file
                    if (what != 101) {
                        File file = new File(filePath);
                        file.delete();
                    }
                }
            });
            // The task goes onto the shared downloader under a fixed tag; any exception while
            // building or queueing it is handled by the catch below.
            VideoPlayerManager.getInstance().getDownloader().addTask(task, "download_cloud_video");
        } catch (Exception e) {
            // Clearing the flag here keeps a failed setup from leaving later requests stuck on
            // onDownloading.
            resumed = false;
            if (downloadListener != null) {
                downloadListener.onDownloadFailed(-1);
            }
        }
    }

    public void scanMediaFile(String path) {
        // The scan request is a broadcast sent through the application context with the file's
        // URI.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        ZendevoApplication.getInstance().sendBroadcast(intent);
    }

    public void removeAllCallbacks() {
        handler.removeCallbacks(progressUpdater);
        // This clears every pending runnable and message on this handler, not only the progress
        // updater.
        handler.removeCallbacksAndMessages(null);
    }

    public void stopProgressUpdates() {
        handler.removeCallbacks(progressUpdater);
    }

    public void startProgressUpdates() {
        // Each post starts a chain that reschedules itself every second until it is removed.
        handler.post(progressUpdater);
    }

    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private boolean paused = false;
    private boolean errored = false;
    /**
     * Receives onStart, onPause, onPrepared, onProgress, onCompletion and onError from this
     * presenter.
     */
    private PlayerListener callback;
    /**
     * Each presenter keeps its own saved position.
     */
    private int savedPosition;

    private String videoPath = "";


    @TargetApi(11)
    public VideoPlayerPresenter(VideoPlayer player) {
        if (!isMainThread()) {
            // Construction off the main thread throws IllegalThreadStateException.
            throw new IllegalThreadStateException();
        }

        this.player = player;
        // Registering here makes VideoPlayer forward its player callbacks to onPlayerError and
        // onPlayerStateChanged below, replacing any listener set before.
        this.player.setOnEventListener(this);
    }

    public void pausePlayback() {
        paused = true;
        removeAllCallbacks();
        if (callback != null) {
            callback.onPause();
        }
        if (player != null) {
            // The position must be read before stop, because VideoPlayer.stop sets its state to 0,
            // after which getCurrentPosition returns 0.
            savedPosition = player.getCurrentPosition();
            player.stop();
        }
    }

    public void resumePlayback() {
        try {
            // This acts only after pausePlayback; after an error, paused is cleared but playback
            // does not restart.
            if (paused) {
                paused = false;
                if (!errored) {
                    if (callback != null) {
                        callback.onStart();
                    }
                    handler.post(progressUpdater);
                    // reload prepares the stored URI again with play-when-ready on;
                    // VideoPlayer.seekTo passes the saved position on only while its state passes
                    // isPlayerReady.
                    player.reload();
                    Logger.info("TAG", " mPlayer.onResume()---------启动播放成功----------->");
                    player.seekTo(savedPosition);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError();
            }
            Logger.debug("VideoPlayerPresenter", e.getMessage());
        }
    }

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // A tick reports only while playing and not errored; the duration it sends is -1 while
            // unknown.
            if (player != null && player.isPlaying() && !errored) {
                if (callback != null) {
                    int currentPosition = player.getCurrentPosition();
                    int duration = player.getDuration();
                    callback.onProgress(currentPosition, duration);
                }

            }
            // The repost happens on every tick, even when nothing was reported, so the loop runs
            // every 1000 ms until removed.
            handler.postDelayed(progressUpdater, 1000);
        }
    };


    public void setListener(PlayerListener listener) {
        callback = listener;
    }


    @Override
    public void onPlayerError(PlaybackException error) {
        removeAllCallbacks();
        // Setting errored stops progress reports and makes resumePlayback skip restarting.
        errored = true;
        if (callback != null) {
            callback.onError();
        }
        if (player != null) {
            player.stop();
        }
        // This rebuilds the same local path used by the download and by playVideo. If a downloaded
        // copy exists and is deleted, playVideo runs again, finds no file, streams from videoPath
        // and clears errored. With no copy, the error state holds until playVideo is called again.
        String path = FileUtil.getDownloadDirPath();
        final String[] url = videoPath.split("/");
        final String fileName = url[url.length - 1];
        path = path + fileName;
        File file = new File(path);
        if (file.exists()) {
            boolean deleteResult = file.delete();
            Logger.info("VideoPlayerPresenter", "onPlayerError delete file----->>" + fileName + "----->>" + deleteResult);
            if (deleteResult) {
                playVideo(videoPath);
            }
        }
        Logger.info("VideoPlayerPresenter", "onError what=" + error.getMessage() + ",extra=" + error.errorCode);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.debug("VideoPlayerPresenter", "onPlayerStateChanged playbackState=  " + playbackState + " playWhenReady== " + playWhenReady);
        switch (playbackState) {
            case Player.STATE_BUFFERING: {
                if (callback != null) {
                    // Each buffering phase triggers onStart, so it can fire many times during one
                    // playback.
                    callback.onStart();
                }
                break;
            }
            case Player.STATE_READY: {
                if (playWhenReady) {
                    if (player != null) {
                        // VideoPlayer has already set state 3 before forwarding, so start only
                        // turns play-when-ready on again; onPrepared fires on every READY with
                        // playWhenReady true, not just the first.
                        player.start();
                    }
                    if (callback != null) {
                        callback.onPrepared();
                    }
                    Logger.info("VideoPlayerPresenter", "onPrepared,MediaPlayer:Duration=");

                }
                break;
            }
            case Player.STATE_ENDED: {
                // VideoPlayer has set state 2, or 5 on its code-0 error path, before forwarding,
                // so this is the real duration or -1. Sending it as the position makes the last
                // progress report show the end.
                int duration = player.getDuration();
                if (callback != null) {
                    callback.onProgress(duration, duration);
                    callback.onCompletion();
                }
                Logger.info("VideoPlayerPresenter", "onCompletion,MediaPlayer:Duration=");

                // The progress loop stops once playback ends.
                removeAllCallbacks();
                break;
            }
            case Player.STATE_IDLE: {
                break;
            }
        }
    }

    public void playVideo(String path) {
        Logger.debug("", "startVideo" + path);
        this.videoPath = path;
        // Clearing before the post below keeps a single updater chain running.
        removeAllCallbacks();

        player.setVisibility(View.VISIBLE);
        try {
            // Clearing errored lets progress ticks and resumePlayback work again.
            errored = false;

            if (callback != null) {
                callback.onStart();
            }

            handler.post(progressUpdater);
            String dirPath = FileUtil.getDownloadDirPath();
            String[] url = path.split("/");
            String fileName = dirPath + url[url.length - 1];
            File file = new File(fileName);
            // A downloaded copy is preferred, e.g. "a/b/clip.mp4" plays the download directory's
            // "clip.mp4" if present; otherwise the path itself is parsed as a URI and streamed.
            if (file.exists()) {
                player.setVideoURI(Uri.fromFile(file));
            } else {
                player.setVideoURI(Uri.parse(path));
            }

        } catch (Exception e) {
            // Failures are only logged here; the callback has already received onStart and gets no
            // error call.
            Logger.error("VideoPlayerPresenter", "Exception播放云录像视频失败", e);
        }
    }
}
