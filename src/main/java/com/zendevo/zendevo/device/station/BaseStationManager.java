/*
 * Runs two background threads over a fresh snapshot of the shared station list. One thread logs in
 * stations whose handle check fails. The other reads SDK events and posts each one to the main
 * thread, where every registered listener gets the matching typed callback. Each loop runs only
 * while its own thread is the one stored in its field, so the start and stop methods control a
 * loop by swapping that field and interrupting the thread. Starting twice does nothing, and
 * release stops both loops, waits for the event thread, then frees the handles.
 */
package com.zendevo.zendevo.device.station;

import android.os.Handler;
import android.os.Looper;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EventBpiStatusChg;
import com.zendevo.zendevo.entity.basestation.EventVideoStateCHG;
import com.ivyio.sdk.Event;
import com.ivyio.sdk.IvyIoSdkJni;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the base stations of AppState.baseStations connected and passes their events on.
 * The sync loop logs in every station whose handle is not connected, every 10 s; the listening
 * loop reads each station's events and tells the listeners on the main thread. Event ids:
 * 1 video state, 2 camera (BPI) status, 3 upgrade result ("result,progress" in the data),
 * 4 station changed.
 */
public class BaseStationManager {
    private static final String TAG = "BaseStationManager";
    private static final long SYNC_INTERVAL_MS = 10000;
    /**
     * The event loop sleeps for this long only after a pass in which no station gave an event, so
     * a station with queued events is drained without pausing.
     */
    private static final long POLL_INTERVAL_MS = 500;
    /**
     * Created lazily by getInstance under the class lock and never reset.
     */
    private static BaseStationManager instance;

    /**
     * Copy-on-write, so the main-thread dispatch can iterate while other threads add or remove
     * listeners without a ConcurrentModificationException.
     */
    private final List<BaseStationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because each loop thread reads its field to decide whether to keep going, while the
     * synchronized start and stop methods write it.
     */
    private volatile Thread syncThread;
    private volatile Thread listenThread;

    public static synchronized BaseStationManager getInstance() {
        if (instance == null) {
            instance = new BaseStationManager();
        }
        return instance;
    }

    public void addListener(BaseStationListener listener) {
        // Duplicates are refused, so a listener added twice is still called once per event, and
        // one removeListener call detaches it.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BaseStationListener listener) {
        listeners.remove(listener);
    }

    public synchronized void startSync() {
        // A second call while a sync thread is stored starts nothing.
        if (syncThread != null) return;
        syncThread = new Thread(this::syncLoop, "station-sync");
        syncThread.start();
    }

    public synchronized void stopSync() {
        Thread t = syncThread;
        // Clearing the field is what ends the loop: its identity test fails on the next pass even
        // if the interrupt arrives outside the sleep.
        syncThread = null;
        if (t != null) t.interrupt();
    }

    public void stopLoopLogin() {
        // Only the login loop stops; the event loop keeps running.
        stopSync();
    }

    public synchronized void startListening() {
        if (listenThread != null) return;
        listenThread = new Thread(this::listenLoop, "station-events");
        listenThread.start();
    }

    public synchronized void stopListening() {
        Thread t = listenThread;
        listenThread = null;
        if (t != null) t.interrupt();
    }

    /**
     * Repeated calls start no extra threads, because both start methods return early when their
     * thread already exists.
     */
    public void onForeground() {
        startSync();
        startListening();
    }

    public void onBackground() {
        stopSync();
        stopListening();
    }

    /** Logs every station out; the handles stay for a later login. */
    public void disconnectAll() {
        for (BaseStation station : stations()) {
            station.logout();
        }
    }

    /** Stops both loops and frees every station's handle. */
    public void release() {
        // The thread is read before stopListening clears the field; otherwise there would be
        // nothing left to join.
        Thread listener = listenThread;
        stopSync();
        stopListening();
        // Waiting for the event thread to end means its getEvent calls are finished before the
        // handles are freed below. Skipping the join when called from that thread keeps it from
        // waiting on itself.
        if (listener != null && listener != Thread.currentThread()) {
            try {
                listener.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and goes on to free the handles without waiting any
                // longer.
                Thread.currentThread().interrupt();
            }
        }
        for (BaseStation station : stations()) {
            station.release();
        }
    }

    private static List<BaseStation> stations() {
        // Copies the list while holding its monitor, so the loops can iterate and call into the
        // SDK without holding the lock. Stations added later are seen on the next pass.
        synchronized (AppState.baseStations) {
            return new ArrayList<>(AppState.baseStations);
        }
    }

    private void syncLoop() {
        Thread self = Thread.currentThread();
        // The loop tests identity, not null, so a leftover thread from before a quick stop and
        // restart exits instead of running beside its replacement.
        while (syncThread == self) {
            for (BaseStation station : stations()) {
                if (!station.checkHandle()) {
                    // The result is only logged. If the station's handle check still fails, the
                    // next sweep tries again.
                    int result = station.login();
                    Logger.debug(TAG, "login " + station.getMacAddr() + " result=" + result);
                }
            }
            try {
                Thread.sleep(SYNC_INTERVAL_MS);
            } catch (InterruptedException e) {
                // The interrupt from stopSync ends the thread at once.
                return;
            }
        }
    }

    private void listenLoop() {
        Thread self = Thread.currentThread();
        while (listenThread == self) {
            boolean got = false;
            for (BaseStation station : stations()) {
                // A fresh Event for each station, so a station with no event cannot pass on data
                // left from the previous one.
                Event event = new Event();
                // Stations without a positive handle are skipped. A return of 0 from getEvent is
                // taken to mean an event was read.
                if (station.getSDKHandler() > 0 && IvyIoSdkJni.getEvent(station.getSDKHandler(), event) == 0) {
                    got = true;
                    dispatch(event, station.getMacAddr());
                }
            }
            if (!got) {
                try {
                    Thread.sleep(POLL_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private void dispatch(Event event, String mac) {
        // A null payload becomes an empty array, so listeners never receive null data. The id and
        // bytes are captured as finals for the posted lambda.
        final byte[] data = event.data == null ? new byte[0] : event.data.getBytes(StandardCharsets.UTF_8);
        final int id = event.id;
        // Callbacks run later, on the main thread, and every listener of this event shares the
        // same mac and byte array.
        mainHandler.post(() -> {
            for (BaseStationListener l : listeners) {
                switch (id) {
                    case 1:
                        // The video and BPI callbacks get a new default-constructed event object;
                        // the event's payload reaches only the video callback, through data.
                        l.onVideoStateChanged(new EventVideoStateCHG(), data, mac);
                        break;
                    case 2:
                        l.onBpiStatusChanged(new EventBpiStatusChg(), mac);
                        break;
                    case 3:
                        // For data "100,45" this gives result 100 and progress 45; for data "7" it
                        // gives 7 and 0.
                        String[] parts = new String(data, StandardCharsets.UTF_8).split(",");
                        l.onUpgradeResult(parse(parts, 0), parse(parts, 1), data, mac);
                        break;
                    case 4:
                        l.onStationChanged(data, mac);
                        break;
                    // Unknown ids reach no listener.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Reads the i-th comma-separated field as an int after trimming spaces, so " 45" gives 45. A
     * missing or non-numeric field gives 0.
     */
    private static int parse(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
