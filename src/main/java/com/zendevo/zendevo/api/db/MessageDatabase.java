/*
 * Keeps the app's SQLite data in four tables created on first open, behind one lazily built shared
 * helper. Callers either pass whole SQL statements to execute or executeBatch, or use the
 * alarm-message methods, which check for an existing row with the same message id and mac before
 * inserting. Every path gets the connection through db(). Most catch SQLException, log it through
 * Logger and report failure as false or -1 instead of throwing.
 */
package com.zendevo.zendevo.api.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.AccountUtils;

import java.util.List;

/**
 * The app's local SQLite store: alarm messages (tab_alarmmsg), the devices of each user (tab_device) and the face records. close() only
 * releases the connection; the next call opens it again.
 */
public class MessageDatabase extends SQLiteOpenHelper {
    private static final String TAG = "MessageDatabase";
    private static final String DB_NAME = "zendevo.db";
    private static final int DB_VERSION = 1;

    public static final String TABLE_ALARM = "tab_alarmmsg";
    static final String TABLE_DEVICE = "tab_device";
    static final String TABLE_FACE_BASE = "tab_facebase";
    public static final String TABLE_FACE_DETECT = "tab_facedetect";

    /**
     * Shared by all callers; it is created on the first getInstance() call and never replaced.
     */
    private static MessageDatabase instance;

    private MessageDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * synchronized so that concurrent first calls build only one helper, which uses the context
     * from ZendevoApplication.getInstance().
     */
    public static synchronized MessageDatabase getInstance() {
        if (instance == null) {
            instance = new MessageDatabase(ZendevoApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database is first created; IF NOT EXISTS makes each statement
        // harmless if its table already exists. isRead and isAnswer start at 0, so new alarm rows
        // count as unread and unanswered.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ALARM + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " type INTEGER, mac TEXT, stationMac TEXT, chn INTEGER, title TEXT, message TEXT,"
                + " date TEXT, times TEXT, msgId TEXT, usertag TEXT, media TEXT, mediaId TEXT,"
                + " mediaRes TEXT, mediaPre TEXT, mediaSize INTEGER, mulitLangContents TEXT,"
                + " devType INTEGER, subId TEXT, multi_detect_type TEXT, cut INTEGER,"
                + " isRead INTEGER DEFAULT 0, isAnswer INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DEVICE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " user TEXT, kind TEXT, mac TEXT, stationMac TEXT, status INTEGER DEFAULT 1,"
                + " battery TEXT, connectType INTEGER DEFAULT 0, data TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FACE_BASE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " baseId TEXT, userId TEXT, data TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FACE_DETECT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " messageId TEXT, mac TEXT, baseId TEXT, userId TEXT, createTime TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every access goes through here; getWritableDatabase opens the connection on first use or
     * after close(), reuses it otherwise, and throws an SQLException subclass when opening fails.
     */
    SQLiteDatabase db() {
        return getWritableDatabase();
    }

    /** Runs one statement; true when it ran. */
    public boolean execute(String sql) {
        // A null or empty statement returns false without opening the database.
        if (sql == null || sql.isEmpty()) {
            return false;
        }
        // db() sits inside the try, so a failure to open the database also ends as false plus a
        // log line.
        try {
            db().execSQL(sql);
            return true;
        } catch (SQLException e) {
            Logger.error(TAG, "execute failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Same as execute; executeSql, executeUpdate and delete add no behaviour of their own.
     */
    public boolean executeSql(String sql) {
        return execute(sql);
    }

    public boolean executeUpdate(String sql) {
        return execute(sql);
    }

    public boolean delete(String sql) {
        return execute(sql);
    }

    /** Runs the statement and tells what it did, for the log. */
    public String describe(String sql) {
        // Example: a statement that throws gives "failed: " followed by the statement text.
        return (execute(sql) ? "done: " : "failed: ") + sql;
    }

    /** Runs all statements, in one transaction when asked; true when all ran. */
    public boolean executeBatch(List<String> sqls, boolean inTransaction) {
        // Opened outside the try, so a failure to open the database reaches the caller instead of
        // returning false.
        SQLiteDatabase db = db();
        if (inTransaction) {
            db.beginTransaction();
        }
        // Say three statements run and the second fails: without a transaction the first stays
        // applied and the third never runs; with one, endTransaction without
        // setTransactionSuccessful rolls all of them back. An empty list returns true.
        try {
            for (String sql : sqls) {
                db.execSQL(sql);
            }
            if (inTransaction) {
                db.setTransactionSuccessful();
            }
            return true;
        } catch (SQLException e) {
            Logger.error(TAG, "executeBatch failed: " + e.getMessage());
            return false;
        } finally {
            // Runs on every exit, including exceptions other than SQLException, so the transaction
            // never stays open.
            if (inTransaction) {
                db.endTransaction();
            }
        }
    }

    /**
     * Stores an alarm message unless one with the same message id is already stored for the
     * mac. Returns the row id, or -1 when it was not stored.
     */
    public long insertMessage(ContentValues values, String msgId, String mac) {
        try {
            SQLiteDatabase db = db();
            // With a null or empty msgId no duplicate check is made and the row is always
            // inserted.
            if (msgId != null && !msgId.isEmpty()) {
                // The lookup compares the stored mac column with AccountUtils.encode(mac), so a
                // duplicate is found only when values holds the mac in that same form.
                Cursor cursor = db.rawQuery("SELECT _id FROM " + TABLE_ALARM + " WHERE msgId=? AND mac=?",
                        new String[]{msgId, AccountUtils.encode(mac)});
                try {
                    // Any matching row stops the insert; the finally still closes the cursor on
                    // this early return.
                    if (cursor.moveToFirst()) {
                        return -1;
                    }
                } finally {
                    cursor.close();
                }
            }
            // SQLiteDatabase.insert itself returns -1 when the insert fails, which matches this
            // method's own failure value.
            return db.insert(TABLE_ALARM, null, values);
        } catch (SQLException e) {
            Logger.error(TAG, "insertMessage failed: " + e.getMessage());
            return -1;
        }
    }

    /**
     * Stores an alarm message; one already stored with the same message id for the mac is
     * replaced. Returns the row id, or -1 on failure.
     */
    public long saveMessage(ContentValues values, String msgId, String mac) {
        try {
            SQLiteDatabase db = db();
            if (msgId != null && !msgId.isEmpty()) {
                String[] args = new String[]{msgId, AccountUtils.encode(mac)};
                Cursor cursor = db.rawQuery("SELECT _id FROM " + TABLE_ALARM + " WHERE msgId=? AND mac=?", args);
                try {
                    // Only the first matching row is updated, and its _id is returned without
                    // checking the count that update reports.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(0);
                        db.update(TABLE_ALARM, values, "_id=?", new String[]{String.valueOf(id)});
                        return id;
                    }
                } finally {
                    cursor.close();
                }
            }
            return db.insert(TABLE_ALARM, null, values);
        } catch (SQLException e) {
            Logger.error(TAG, "saveMessage failed: " + e.getMessage());
            return -1;
        }
    }

    /** Marks the message with this id read. */
    public boolean markMessageRead(String msgId) {
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        try {
            // Matches on msgId alone, across every mac; true when at least one row changed, false
            // when none matched.
            return db().update(TABLE_ALARM, values, "msgId=?", new String[]{msgId}) > 0;
        } catch (SQLException e) {
            Logger.error(TAG, "markMessageRead failed: " + e.getMessage());
            return false;
        }
    }
}
