package com.zendevo.zendevo.entity;

/**
 * The user's answer to the rating invitation: 0 not shown yet.
 */
public enum EPraiseServiceStatus {
    UNPOPPED(0), POPPED(1);

    private final int value;

    EPraiseServiceStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
