package com.zendevo.zendevo.api.db;

/** The key under which a message's read mark is stored. */
public class MessageIdHelper {

    public static String buildReadKey(Object id) {
        return String.valueOf(id);
    }
}
