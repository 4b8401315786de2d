/*
 * Keeps one lazily created instance that holds a list of subscribers. Registering ignores null and
 * objects already in the list. release() empties the list and drops the instance, so the next
 * getInstance() builds a fresh, empty one; isInitialized() checks for an instance without creating
 * one.
 */
package com.zendevo.zendevo.event.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the screens and presenters registered for app events; released on logout. */
public class EventBusManager {
    private static EventBusManager instance;

    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    private EventBusManager() {
    }

    public static synchronized EventBusManager getInstance() {
        if (instance == null) {
            instance = new EventBusManager();
        }
        return instance;
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public void register(Object subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** Drops all subscribers and the instance. */
    public void release() {
        subscribers.clear();
        synchronized (EventBusManager.class) {
            instance = null;
        }
    }
}
