package com.zendevo.zendevo.common.userwidget.videoplayer.download;

/**
 * Progress of a guide video download. The downloader calls the first eight methods; each of
 * them passes on to the older names the screens may override instead (onStart, onComplete,
 * onError...), so a screen overrides whichever name it uses.
 */
public interface VideoDownloadListener {

    default void onDownloadStart() {
        onStart();
        onDownloadPrepare();
    }

    /** progress runs from 0 to 1. */
    default void onDownloadProgress(float progress) {
        onProgress(progress);
    }

    default void onDownloadSuccess() {
        onComplete();
    }

    default void onDownloadFailed(int error) {
        onDownloadFail(error);
        onDownloadError(error);
        onError(error);
    }

    default void onDownloadCancel() {
        onCancel();
        onCancelled();
        onDownloadStop();
    }

    default void onNotEnoughSpace() {
        onStorageNotEnough();
        onSdCardSpaceNotEnough();
        onLowSpace();
    }

    default void onSdCardNotFound() {
        onNoSdCard();
        onNotMounted();
    }

    /** A download is already running. */
    default void onDownloading() {
        onAlreadyDownloading();
    }

    default void onNoNetwork() {
    }

    default void onStart() {
    }

    default void onDownloadPrepare() {
    }

    default void onProgress(float progress) {
    }

    default void onComplete() {
    }

    default void onDownloadFail(int error) {
    }

    default void onDownloadError(int error) {
    }

    default void onError(int error) {
    }

    default void onCancel() {
    }

    default void onCancelled() {
    }

    default void onDownloadStop() {
    }

    default void onStorageNotEnough() {
    }

    default void onSdCardSpaceNotEnough() {
    }

    default void onLowSpace() {
    }

    default void onNoSdCard() {
    }

    default void onNotMounted() {
    }

    default void onAlreadyDownloading() {
    }
}
