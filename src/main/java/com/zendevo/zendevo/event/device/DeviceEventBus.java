/*
 * Polls each NVR in the app's NVR list for events on one background thread and posts each event's
 * data to the listeners on the main thread. register() starts the thread if none is running.
 * stopListening() clears the worker field that the loop checks, and release() also drops the
 * listeners and the instance.
 */
package com.zendevo.zendevo.event.device;

import android.os.Handler;
import android.os.Looper;

import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.Event;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.nvr.NVR;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads the events of the logged-in NVRs on a background thread and hands each event's data to
 * the registered listeners on the main thread. Listening starts with the first listener.
 */
public class DeviceEventBus {
    private static final String TAG = "DeviceEventBus";
    private static final long POLL_MS = 200;
    private static DeviceEventBus instance;

    private final List<DeviceEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The loop runs only while this field still points to its own thread, so setting it to null
     * stops that loop.
     */
    private volatile Thread worker;

    public static synchronized DeviceEventBus getInstance() {
        if (instance == null) {
            instance = new DeviceEventBus();
        }
        return instance;
    }

    public void register(DeviceEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Called on every register, even for a null or already known listener; it returns at once
        // while a thread runs.
        startListening();
    }

    public void unregister(DeviceEventListener listener) {
        listeners.remove(listener);
    }

    public synchronized void startListening() {
        if (worker != null) {
            return;
        }
        worker = new Thread(this::poll, TAG);
        worker.start();
    }

    public synchronized void stopListening() {
        // Does not interrupt the thread; the loop sees the change after its current pass or a
        // sleep of up to POLL_MS.
        worker = null;
    }

    /** Drops all listeners. */
    public void clearEvents() {
        listeners.clear();
    }

    /** Stops listening and drops the instance. */
    public void release() {
        stopListening();
        clearEvents();
        synchronized (DeviceEventBus.class) {
            instance = null;
        }
    }

    private void poll() {
        Thread self = Thread.currentThread();
        while (worker == self) {
            boolean got = false;
            // Iterates over a copy, so NVRs added or removed meanwhile are seen on the next pass.
            for (NVR nvr : new ArrayList<>(AppState.nvrList)) {
                Event event = new Event();
                if (FosNVRJNI.GetEvent(nvr.getSDKHandler(), event) == 0) {
                    got = true;
                    dispatch(event.data);
                }
            }
            // Sleeps only when no NVR gave an event, so pending events are read back to back.
            if (!got) {
                try {
                    Thread.sleep(POLL_MS);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        Logger.debug(TAG, "listening stopped");
    }

    private void dispatch(final String data) {
        // Listeners run on the main thread, and the copy-on-write list lets them unregister during
        // the loop.
        mainHandler.post(() -> {
            for (DeviceEventListener listener : listeners) {
                listener.onDeviceEventMsg(data);
            }
        });
    }
}
