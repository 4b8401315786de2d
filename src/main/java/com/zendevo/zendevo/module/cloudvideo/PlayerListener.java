package com.zendevo.zendevo.module.cloudvideo;

/**
 * Events of a video player (VideoPlayerPresenter, MoviePlayer) to its screen. Loading start is
 * reported as onStart or onStartLoading (through onPlay) and reaches onPreparing; progress
 * reaches onPlaying. Screens override whichever name they use.
 */
public interface PlayerListener {

    default void onPreparing() {
    }

    default void onPrepared() {
    }

    default void onPause() {
    }

    default void onCompletion() {
    }

    default void onError() {
    }

    default void onStart() {
        onPreparing();
    }

    default void onStartLoading() {
        onPlay();
    }

    /** Playback (re)starts: MoviePlayer's loading start reaches here. */
    default void onPlay() {
        onPreparing();
    }

    default void onProgress(int position, int duration) {
        onPlaying(position, duration);
    }

    default void onPlaying(int position, int duration) {
    }
}
