package com.zendevo.zendevo.util;

import java.util.Observable;

/** App-wide change notices to the screens that observe them. */
public class AppObservable extends Observable {
    private static AppObservable instance;

    public static synchronized AppObservable getInstance() {
        if (instance == null) {
            instance = new AppObservable();
        }
        return instance;
    }
}
