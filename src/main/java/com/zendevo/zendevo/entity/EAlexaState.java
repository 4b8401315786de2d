package com.zendevo.zendevo.entity;

/**
 * Sleep state reported for a camera: 1 asleep, 0 awake.
 */
public enum EAlexaState {
    WAKE, SLEEP;

    public static EAlexaState getElexaState(int state) {
        return state == 1 ? SLEEP : WAKE;
    }
}
