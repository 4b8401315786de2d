/*
 * Runs background work on a two-thread pool held by a lazily created singleton. Tasks can be
 * submitted untagged through submit, or tagged through the inner Downloader, which uses the same
 * executor and records each Future under its tag so that cancelDownload can interrupt all of that
 * tag's tasks. release() cancels the tagged tasks, stops the pool and empties the listener list;
 * the instance then accepts no more work, and the next getInstance builds a fresh one.
 */
package com.zendevo.zendevo.api.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the background downloads of the playback screens (cloud videos, smart reviews). A task is
 * submitted under a tag and can be cancelled by that tag; screens register while they show
 * download progress. release() cancels everything and drops the instance.
 */
public class DeviceSessionManager {

    private static DeviceSessionManager instance;

    /**
     * Untagged and tagged tasks share these two threads, so a third task waits until one of them
     * finishes.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    private final Downloader downloader = new Downloader();

    private final List<Object> listeners = new ArrayList<>();

    public static synchronized DeviceSessionManager getInstance() {
        if (instance == null) {
            instance = new DeviceSessionManager();
        }
        return instance;
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    /**
     * Clears the static slot only while this object is still the current one, so releasing an
     * older instance does not drop a newer one.
     */
    public void release() {
        synchronized (DeviceSessionManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
        downloader.cancelAll();
        // Runs after the tagged cancel. It interrupts running untagged tasks and discards queued
        // ones, and any later submit on this instance is rejected by the executor.
        executor.shutdownNow();
        synchronized (listeners) {
            listeners.clear();
        }
    }

    public void register(Object listener) {
        synchronized (listeners) {
            // A null listener is ignored, and so is a listener already present (compared by
            // equals).
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unregister(Object listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public Downloader getDownloader() {
        return downloader;
    }

    public Downloader getTaskManager() {
        return downloader;
    }

    /** A task that runs the given work; hand it to submit. */
    public Runnable createTask(Runnable work) {
        return work;
    }

    /** Runs a task with no tag. */
    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    /** The tagged tasks. */
    public class Downloader {

        private final Map<String, List<Future<?>>> running = new HashMap<>();

        public void startDownload(Runnable task, String tag) {
            // The task is submitted before the lock is taken, so a very short task may already be
            // done by the time it is recorded.
            Future<?> future = executor.submit(task);
            synchronized (running) {
                List<Future<?>> list = running.get(tag);
                if (list == null) {
                    list = new ArrayList<>();
                    running.put(tag, list);
                }
                // Finished futures of a tag are pruned only here, when a new task with the same
                // tag arrives.
                for (Iterator<Future<?>> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().isDone()) {
                        it.remove();
                    }
                }
                list.add(future);
            }
        }

        public void submit(Runnable task, String tag) {
            startDownload(task, tag);
        }

        public void addTask(Runnable task, String tag) {
            startDownload(task, tag);
        }

        public void cancelDownload(String tag) {
            List<Future<?>> list;
            synchronized (running) {
                // The tag's list is removed under the lock and cancelled outside it. cancel(true)
                // interrupts tasks that are running and stops queued ones from starting.
                list = running.remove(tag);
            }
            if (list != null) {
                for (Future<?> future : list) {
                    future.cancel(true);
                }
            }
        }

        void cancelAll() {
            List<String> tags;
            synchronized (running) {
                // Copies the tags so that each cancelDownload can take the lock on its own without
                // touching the key set being walked.
                tags = new ArrayList<>(running.keySet());
            }
            for (String tag : tags) {
                cancelDownload(tag);
            }
        }
    }
}
