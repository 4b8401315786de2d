package com.zendevo.zendevo.module.review.download;

import com.zendevo.zendevo.api.log.Logger;

import java.util.concurrent.ExecutorService;

/**
 * The session task submitted ahead of a smart-review download: it reports whether the pool the
 * download's callbacks run on can still take work.
 */
public class DownloadRequest implements Runnable {

    private final ExecutorService pool;

    public DownloadRequest(ExecutorService pool) {
        this.pool = pool;
    }

    @Override
    public void run() {
        boolean ready = pool != null && !pool.isShutdown();
        Logger.debug("DownloadRequest", "download pool ready=" + ready);
    }
}
