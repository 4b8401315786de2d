package com.zendevo.zendevo.util;

/** A MAC in the encoded form the app used for folder names. */
public class MacUtil {

    public static String encode(String mac) {
        return AccountUtils.encode(mac);
    }
}
