package com.zendevo.zendevo.api.db;

import android.database.DatabaseUtils;

/** Statements deleting the stored face detections that belong to alarm messages. */
public class DeviceDeleteEvent {

    /** Deletes the face detections of the device. */
    public static String of(String mac) {
        return "DELETE FROM " + MessageDatabase.TABLE_FACE_DETECT + " WHERE mac=" + DatabaseUtils.sqlEscapeString(mac);
    }

    /** Deletes the face detections of the alarm message with this id. */
    public static String buildDeleteSql(String msgId) {
        return "DELETE FROM " + MessageDatabase.TABLE_FACE_DETECT + " WHERE messageId="
                + DatabaseUtils.sqlEscapeString(msgId);
    }
}
