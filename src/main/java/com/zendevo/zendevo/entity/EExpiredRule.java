package com.zendevo.zendevo.entity;

/**
 * Days left on a cloud service at which the expiry reminder shows. EXPIRE is below ZERO
 * (already expired); DEFAULT is above SIX (no reminder).
 */
public enum EExpiredRule {
    EXPIRE(-1), ZERO(0), TWO(2), SIX(6), DEFAULT(7);

    private final int value;

    EExpiredRule(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
