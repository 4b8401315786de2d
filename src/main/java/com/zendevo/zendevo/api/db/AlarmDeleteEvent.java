package com.zendevo.zendevo.api.db;

import android.database.DatabaseUtils;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.util.AccountUtils;

/**
 * Statements on the stored alarm messages (run through {@link MessageDatabase}), and the alarm
 * that a push has just brought in.
 */
public class AlarmDeleteEvent {
    private static MessageAlarm currentAlarm;

    /** Deletes every stored alarm of the device. */
    public static String of(BaseDevice device) {
        return "DELETE FROM " + MessageDatabase.TABLE_ALARM + " WHERE mac="
                + DatabaseUtils.sqlEscapeString(AccountUtils.encode(device.getMacAddr()));
    }

    /** Marks the call message with this id answered. */
    public static String create(String callId) {
        return "UPDATE " + MessageDatabase.TABLE_ALARM + " SET isAnswer=1 WHERE msgId="
                + DatabaseUtils.sqlEscapeString(callId);
    }

    public static String buildDeleteSql(long dbId) {
        return "DELETE FROM " + MessageDatabase.TABLE_ALARM + " WHERE _id=" + dbId;
    }

    public static String buildMarkReadSql(MessageAlarm alarm) {
        return "UPDATE " + MessageDatabase.TABLE_ALARM + " SET isRead=1 WHERE _id=" + alarm.getDBID();
    }

    /** Keeps the alarm a push has just brought in. */
    public static void setAlarm(MessageAlarm alarm) {
        currentAlarm = alarm;
    }

    public static void handle(MessageAlarm alarm) {
        setAlarm(alarm);
    }
}
