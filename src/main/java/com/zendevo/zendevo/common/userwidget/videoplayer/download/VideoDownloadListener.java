package com.zendevo.zendevo.common.userwidget.videoplayer.download;

/**
 * Progress of a guide video download. Every callback has an empty default, so a screen
 * overrides only the ones it shows.
 */
public interface VideoDownloadListener {

    default void onDownloadStart() {
    }

    /** progress runs from 0 to 1. */
    default void onDownloadProgress(float progress) {
    }

    default void onDownloadSuccess() {
    }

    default void onDownloadFailed(int error) {
    }

    default void onDownloadCancel() {
    }

    /** Less than 250 MB free on the storage. */
    default void onNotEnoughSpace() {
    }

    /** The external storage is not mounted. */
    default void onSdCardNotFound() {
    }

    /** A download is already running. */
    default void onDownloading() {
    }

    default void onNoNetwork() {
    }
}
