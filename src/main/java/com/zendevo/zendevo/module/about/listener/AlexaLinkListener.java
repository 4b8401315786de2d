package com.zendevo.zendevo.module.about.listener;

/**
 * Hears the progress of a link or switch request started from a settings row: onStateChanged
 * when a request starts, onLinkSucceeded / onLinkFailed when it ends, onUnlinked when a link is
 * removed.
 */
public interface AlexaLinkListener {

    void onStateChanged();

    void onLinkSucceeded();

    void onLinkFailed();

    void onUnlinked();
}
