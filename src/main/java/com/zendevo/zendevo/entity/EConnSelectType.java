package com.zendevo.zendevo.entity;

/**
 * How the app reaches a device; the server sends "0" for P2P and "1" for TCP.
 */
public enum EConnSelectType {
    P2P, TCP;

    public static EConnSelectType getTypeOf(String value) {
        if ("1".equals(value) || "tcp".equalsIgnoreCase(value)) {
            return TCP;
        }
        return P2P;
    }
}
