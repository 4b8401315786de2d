package com.zendevo.zendevo.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The device pre-logins: every instance feeds one shared pool of a few threads, so logins run
 * in order of queueing and getPendingTasks tells how many have not started yet.
 */
public class LoginTaskQueue {
    private static final int THREADS = 3;
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(THREADS, THREADS,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    public void enqueue(Runnable task) {
        EXECUTOR.execute(task);
    }

    public void addTask(Runnable task) {
        enqueue(task);
    }

    public BlockingQueue<Runnable> getPendingTasks() {
        return EXECUTOR.getQueue();
    }
}
