/*
 * Stores and reads the app's devices, alarm messages and face records in the SQLite tables named
 * by MessageDatabase, through static methods on one shared database. Devices of every kind share
 * one table keyed by user, kind and mac. Each object is kept as Gson JSON in a data column beside
 * separate status, connectType, battery and stationMac columns, and cameras get their online flag
 * and connect type back from those columns on read. Alarm rows are read column by column, sorted
 * newest first and can be grouped by day. Face records and detections are JSON rows found by base
 * id, user id, mac or message id, and reload copies the stored devices into AppState.
 */
package com.zendevo.zendevo.api.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.util.AccountUtils;
import com.zendevo.zendevo.util.CommonUtils;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static facade over the app's local store (see {@link MessageDatabase}): the devices of each
 * user with their stored online status (0 online, 1 offline), battery payload and connect type;
 * the alarm messages; the face records.
 */
public class CameraStore {
    private static final String TAG = "CameraStore";
    /**
     * Values of the kind column; saveDevices replaces only camera, station and nvr rows, so BPI
     * rows outlive a device list refresh.
     */
    private static final String KIND_CAMERA = "camera";
    private static final String KIND_STATION = "station";
    private static final String KIND_NVR = "nvr";
    private static final String KIND_BPI = "bpi";

    /** Devices and faces are stored by their plain value fields (numbers, flags, text). */
    private static final Gson GSON = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT)
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // Any field whose declared type is not a primitive, String, Number subclass,
                    // Boolean or Character is left out of the JSON, for example a nested object or
                    // a List field, so fromJson leaves such fields at the object's initial value.
                    Class<?> c = f.getDeclaredClass();
                    return !(c.isPrimitive() || c == String.class || Number.class.isAssignableFrom(c)
                            || c == Boolean.class || c == Character.class);
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    private static SQLiteDatabase db() {
        return MessageDatabase.getInstance().db();
    }

    /**
     * The current account's user name; methods that take no user argument scope their rows by it.
     */
    private static String userName() {
        return Account.getInstance().getUserName();
    }

    // ---- devices ----

    private static void saveDevice(String kind, String mac, String stationMac, Object device, String user) {
        // A device without a mac is never stored, since mac is part of the row key.
        if (mac == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("user", user);
        values.put("kind", kind);
        values.put("mac", mac);
        values.put("stationMac", stationMac);
        values.put("data", GSON.toJson(device));
        String[] args = {user, kind, mac};
        // An existing row keeps its status and connectType, because these are put into the values
        // only on insert; for example, a stored camera with status 1 saved again while isOnline()
        // is true stays at 1 until updateOnlineStatus changes it.
        if (db().update(MessageDatabase.TABLE_DEVICE, values, "user=? AND kind=? AND mac=?", args) == 0) {
            if (device instanceof Camera) {
                values.put("status", ((Camera) device).isOnline() ? 0 : 1);
                values.put("connectType", ((Camera) device).getConnectType());
            }
            db().insert(MessageDatabase.TABLE_DEVICE, null, values);
        }
    }

    /**
     * Returns devices of one kind in insertion order (_id). The caller's where clause follows the
     * kind filter, and prepend puts the kind value first to match the first placeholder.
     */
    private static <T> ArrayList<T> queryDevices(String kind, Class<T> type, String where, String[] args) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = db().query(MessageDatabase.TABLE_DEVICE, new String[]{"data", "status", "connectType"},
                "kind=? AND " + where, prepend(kind, args), null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                try {
                    T device = GSON.fromJson(cursor.getString(0), type);
                    // Cameras take online and connect type from the row's columns, not from the
                    // JSON; any status other than 0 reads as offline.
                    if (device instanceof Camera) {
                        ((Camera) device).setOnline(cursor.getInt(1) == 0);
                        ((Camera) device).setConnectType(cursor.getInt(2));
                    }
                    list.add(device);
                } catch (RuntimeException e) {
                    Logger.error(TAG, "bad " + kind + " row: " + e.getMessage());
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Example: prepend("camera", {"u1"}) gives {"camera", "u1"}; an empty rest gives a one-element
     * array.
     */
    private static String[] prepend(String first, String[] rest) {
        String[] all = new String[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return all;
    }

    /**
     * Matches only rows of the current account. Returns true when at least one row was deleted,
     * and false for a null mac without touching the database.
     */
    private static boolean deleteDevice(String kind, String mac) {
        return mac != null && db().delete(MessageDatabase.TABLE_DEVICE, "user=? AND kind=? AND mac=?",
                new String[]{userName(), kind, mac}) > 0;
    }

    /** Replaces the user's stored cameras, base stations and NVRs by the given lists. */
    public static void saveDevices(List<Camera> cameras, List<BaseStation> stations, List<NVR> nvrs, String user) {
        // The deletes and rewrites run in one transaction, so an exception before
        // setTransactionSuccessful rolls them back and the old rows stay.
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // BPI rows are not in the IN list and survive. Since these rows were just deleted,
            // each saveDevice below inserts, taking status and connectType from the objects. Two
            // entries with the same mac end as one row: the second updates the first's data but
            // keeps its status.
            db.delete(MessageDatabase.TABLE_DEVICE, "user=? AND kind IN (?,?,?)",
                    new String[]{user, KIND_CAMERA, KIND_STATION, KIND_NVR});
            for (Camera camera : cameras) {
                saveDevice(KIND_CAMERA, camera.getMacAddr(), null, camera, user);
            }
            for (BaseStation station : stations) {
                saveDevice(KIND_STATION, station.getMacAddr(), null, station, user);
            }
            for (NVR nvr : nvrs) {
                saveDevice(KIND_NVR, nvr.getMacAddr(), null, nvr, user);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static ArrayList<Camera> queryCameras(String user) {
        return queryDevices(KIND_CAMERA, Camera.class, "user=?", new String[]{user});
    }

    public static ArrayList<Camera> loadCameras(String user) {
        return queryCameras(user);
    }

    public static ArrayList<BaseStation> queryBaseStations(String user) {
        return queryDevices(KIND_STATION, BaseStation.class, "user=?", new String[]{user});
    }

    public static ArrayList<BaseStation> loadBaseStations(String user) {
        return queryBaseStations(user);
    }

    public static ArrayList<NVR> queryNvrs(String user) {
        return queryDevices(KIND_NVR, NVR.class, "user=?", new String[]{user});
    }

    public static ArrayList<NVR> loadNvrDevices(String user) {
        return queryNvrs(user);
    }

    /** Stores the camera for the current user (added or updated). */
    public static void updateCamera(Camera camera) {
        // Uses the current account's user name, whereas saveDevices takes the user as an argument.
        saveDevice(KIND_CAMERA, camera.getMacAddr(), null, camera, userName());
    }

    public static void saveCamera(Camera camera) {
        updateCamera(camera);
    }

    public static void persistCamera(Camera camera) {
        updateCamera(camera);
    }

    public static void save(Camera camera) {
        updateCamera(camera);
    }

    /**
     * Deletes only the current account's row; other users' rows for the same mac stay.
     */
    public static boolean remove(Camera camera) {
        return deleteDevice(KIND_CAMERA, camera.getMacAddr());
    }

    public static boolean removeCamera(Camera camera) {
        return remove(camera);
    }

    public static boolean removeNvr(NVR nvr) {
        return deleteDevice(KIND_NVR, nvr.getMacAddr());
    }

    public static boolean deleteNvr(NVR nvr) {
        return removeNvr(nvr);
    }

    public static void saveBpiInfo(BpiInfo bpiInfo, String user) {
        // BPI rows also record their base station's mac in the stationMac column, which the
        // two-argument queryBpiInfos and saveStationMacs filter on.
        saveDevice(KIND_BPI, bpiInfo.getMacAddr(), bpiInfo.getStation_mac(), bpiInfo, user);
    }

    public static ArrayList<BpiInfo> queryBpiInfos(String user) {
        return queryDevices(KIND_BPI, BpiInfo.class, "user=?", new String[]{user});
    }

    public static ArrayList<BpiInfo> queryBpiInfos(String stationMac, String user) {
        // After prepend the placeholders run kind, user, stationMac, so the args keep user before
        // stationMac to match the where text.
        return queryDevices(KIND_BPI, BpiInfo.class, "user=? AND stationMac=?", new String[]{user, stationMac});
    }

    /** Drops the user's stored BPI devices whose base station is not in the list. */
    public static void saveStationMacs(List<String> stationMacs, String user) {
        // Each non-null mac adds a stationMac<>? test; macs A and B give user=? AND kind=? AND
        // stationMac<>? AND stationMac<>?, so only rows whose station is neither are deleted. An
        // empty list deletes all the user's BPI rows, and with any mac listed a row whose
        // stationMac is NULL is kept, since NULL<>? is not true in SQL.
        StringBuilder where = new StringBuilder("user=? AND kind=?");
        List<String> args = new ArrayList<>();
        args.add(user);
        args.add(KIND_BPI);
        for (String mac : stationMacs) {
            if (mac != null) {
                where.append(" AND stationMac<>?");
                args.add(mac);
            }
        }
        db().delete(MessageDatabase.TABLE_DEVICE, where.toString(), args.toArray(new String[0]));
    }

    /**
     * Reads one column of the user's camera row; the caller must close the cursor.
     */
    private static Cursor deviceRow(Camera camera, String user, String column) {
        return db().query(MessageDatabase.TABLE_DEVICE, new String[]{column}, "user=? AND kind=? AND mac=?",
                new String[]{user, KIND_CAMERA, camera.getMacAddr()}, null, null, null);
    }

    private static void updateDeviceColumn(Camera camera, String user, ContentValues values) {
        if (camera.getMacAddr() == null) {
            return;
        }
        // The update writes only the columns in values. When no row exists yet, the camera is
        // inserted (status and connectType taken from the object) and the update is repeated so
        // the given value wins. For example, updateOnlineStatus(camera, 1, user) on an unstored
        // camera whose isOnline() is true inserts status 0 and then sets 1.
        int rows = db().update(MessageDatabase.TABLE_DEVICE, values, "user=? AND kind=? AND mac=?",
                new String[]{user, KIND_CAMERA, camera.getMacAddr()});
        if (rows == 0) {
            saveDevice(KIND_CAMERA, camera.getMacAddr(), null, camera, user);
            db().update(MessageDatabase.TABLE_DEVICE, values, "user=? AND kind=? AND mac=?",
                    new String[]{user, KIND_CAMERA, camera.getMacAddr()});
        }
    }

    /** Stored status of the camera: 0 online, 1 offline (also when not stored). */
    public static int queryStatus(Camera camera, String user) {
        Cursor cursor = deviceRow(camera, user, "status");
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 1;
        } finally {
            cursor.close();
        }
    }

    public static void updateOnlineStatus(Camera camera, int status, String user) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        updateDeviceColumn(camera, user, values);
    }

    /**
     * Same as updateOnlineStatus: the stored value is the status argument, not the camera's own
     * flag.
     */
    public static void setFirstStartState(Camera camera, int status, String user) {
        updateOnlineStatus(camera, status, user);
    }

    public static boolean isOnlineInDb(Camera camera) {
        return queryStatus(camera, userName()) == 0;
    }

    /**
     * Uses the current account; queryDevices later copies this column into each Camera it builds.
     */
    public static void updateConnectType(Camera camera, int connectType) {
        ContentValues values = new ContentValues();
        values.put("connectType", connectType);
        updateDeviceColumn(camera, userName(), values);
    }

    /** Stores the camera's raw battery payload for the user. */
    public static void saveBatteryInfo(Camera camera, String user, String data) {
        ContentValues values = new ContentValues();
        values.put("battery", data);
        updateDeviceColumn(camera, user, values);
    }

    public static String getBatteryInfo(Camera camera, String user) {
        Cursor cursor = deviceRow(camera, user, "battery");
        try {
            // Returns null both when the camera has no row and when no battery payload was stored.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Loads the current user's devices from the store into AppState. */
    public static void reload() {
        String user = userName();
        // With no user name the AppState lists are left as they are.
        if (TextUtils.isEmpty(user)) {
            return;
        }
        // cameraList, baseStations and nvrList are replaced by new lists, so code holding the old
        // list objects keeps the old contents; bpiInfos is cleared and refilled in place, so its
        // holders see the new contents.
        AppState.cameraList = queryCameras(user);
        AppState.baseStations = queryBaseStations(user);
        AppState.nvrList = queryNvrs(user);
        AppState.bpiInfos.clear();
        AppState.bpiInfos.addAll(queryBpiInfos(user));
    }

    public static void refresh() {
        reload();
    }

    public static void syncAccountData() {
        reload();
    }

    /** Reloads when the user id is the logged-in account's. */
    public static void reloadForUser(String userId) {
        // A null id, or one that differs from the account's user id, does nothing. The check uses
        // the user id, while reload reads rows by user name.
        if (userId != null && userId.equals(Account.getInstance().getUserId())) {
            reload();
        }
    }

    public static void refreshUserServices(String userId) {
        reloadForUser(userId);
    }

    public static void refreshUserData(String userId) {
        reloadForUser(userId);
    }

    /** Drops the in-memory cameras of the logged-in user with this id. */
    public static void clearCameras(String userId) {
        if (userId != null && userId.equals(Account.getInstance().getUserId())) {
            // Clears the list in place, so every holder of AppState.cameraList sees it empty; the
            // store is not touched.
            AppState.cameraList.clear();
        }
    }

    /** Empties one of the store's tables, e.g. "tab_alarmmsg". */
    public static void cleanTable(String table) {
        // A null where clause deletes every row; the table name is used as given.
        db().delete(table, null, null);
    }

    // ---- alarm messages ----

    private static MessageAlarm readAlarm(Cursor c) {
        MessageAlarm alarm = new MessageAlarm();
        // Columns are looked up by name with getColumnIndexOrThrow, so a table missing any of them
        // throws instead of yielding a partial alarm.
        alarm.setDBID(c.getInt(c.getColumnIndexOrThrow("_id")));
        alarm.setType(c.getInt(c.getColumnIndexOrThrow("type")));
        // mac, a non-null stationMac and a non-null media are stored encoded by AccountUtils and
        // decoded here; the other text columns are used as stored.
        alarm.setMac(AccountUtils.decode(c.getString(c.getColumnIndexOrThrow("mac"))));
        String stationMac = c.getString(c.getColumnIndexOrThrow("stationMac"));
        if (stationMac != null) {
            alarm.setBaseMac(AccountUtils.decode(stationMac));
        }
        alarm.setChn(c.getInt(c.getColumnIndexOrThrow("chn")));
        alarm.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
        alarm.setMessage(c.getString(c.getColumnIndexOrThrow("message")));
        alarm.setCloudDate(c.getString(c.getColumnIndexOrThrow("date")));
        String times = c.getString(c.getColumnIndexOrThrow("times"));
        alarm.setIPCTimes(times);
        alarm.setMsgId(c.getString(c.getColumnIndexOrThrow("msgId")));
        String media = c.getString(c.getColumnIndexOrThrow("media"));
        alarm.setMedia(media == null ? null : AccountUtils.decode(media));
        alarm.setMediaId(c.getString(c.getColumnIndexOrThrow("mediaId")));
        alarm.setMediaRes(c.getString(c.getColumnIndexOrThrow("mediaRes")));
        alarm.setMediaPre(c.getString(c.getColumnIndexOrThrow("mediaPre")));
        alarm.setMediaSize(c.getInt(c.getColumnIndexOrThrow("mediaSize")));
        alarm.setMulitLangContents(c.getString(c.getColumnIndexOrThrow("mulitLangContents")));
        alarm.setDeviceType(c.getInt(c.getColumnIndexOrThrow("devType")));
        alarm.setCut(c.getInt(c.getColumnIndexOrThrow("cut")));
        // Only the value 1 counts as read or answered; any other stored value reads as false.
        alarm.setRead(c.getInt(c.getColumnIndexOrThrow("isRead")) == 1);
        alarm.setAnswer(c.getInt(c.getColumnIndexOrThrow("isAnswer")) == 1);
        // The unique id joins the row id and times as text: _id 42 with times "3" gives "423", and
        // a null times gives "42".
        alarm.setUniqueID(c.getLong(c.getColumnIndexOrThrow("_id")) + (times == null ? "" : times));
        return alarm;
    }

    private static ArrayList<MessageAlarm> alarmsWhere(String where, String[] args) {
        ArrayList<MessageAlarm> list = new ArrayList<>();
        // Sorted newest date first; alarms sharing a date come in reverse insertion order by _id.
        Cursor cursor = db().query(MessageDatabase.TABLE_ALARM, null, where, args, null, null, "date DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(readAlarm(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Alarms of the device with one of the types, newest first. */
    public static List<MessageAlarm> queryAlarms(String mac, List<Integer> types) {
        // The mac is encoded the way it is stored. The type clause from CommonUtils is appended as
        // text and adds no arguments, and a null or empty type list matches every type.
        String where = "mac=?";
        if (types != null && !types.isEmpty()) {
            where += " AND " + CommonUtils.buildTypeInClause(types);
        }
        return alarmsWhere(where, new String[]{AccountUtils.encode(mac)});
    }

    /** Face alarms (type 19) of the device, newest first; a type filter when given. */
    public static MessageAlarm[] queryAlarms(String mac, String type) {
        // A null or empty type falls back to "19"; any other type is matched as given.
        String t = TextUtils.isEmpty(type) ? "19" : type;
        List<MessageAlarm> list = alarmsWhere("mac=? AND type=?", new String[]{AccountUtils.encode(mac), t});
        return list.toArray(new MessageAlarm[0]);
    }

    /**
     * Alarms of the devices in the entries (see CommonUtils.buildDeviceMacSql) with one of the
     * types, on the day given (empty: all days), grouped by day.
     */
    public static ArrayList<MessageAlarms> queryAlarms(List<Integer> types, List<CommenEntry> entries, String date) {
        StringBuilder where = new StringBuilder();
        String devices = CommonUtils.buildDeviceMacSql(entries);
        where.append(TextUtils.isEmpty(devices) ? "1=1" : "(" + devices + ")");
        if (types != null && !types.isEmpty()) {
            where.append(" AND ").append(CommonUtils.buildTypeInClause(types));
        }
        List<String> args = new ArrayList<>();
        if (!TextUtils.isEmpty(date)) {
            where.append(" AND date LIKE ?");
            // A LIKE with a trailing % matches every stored date that starts with the converted
            // day.
            args.add(toStoredDay(date) + "%");
        }
        return group(alarmsWhere(where.toString(), args.toArray(new String[0])));
    }

    /** Alarms of the devices in the entries, grouped by day; only that day when given. */
    public static ArrayList<MessageAlarms> queryMessageAlarms(List<CommenEntry> entries, String date) {
        return queryAlarms(null, entries, date);
    }

    /** A filter day "MM-dd-yyyy" is turned into the stored "yyyy-MM-dd". */
    private static String toStoredDay(String date) {
        // Only a 10-character string with dashes at index 2 and 5 is rearranged: substring(6)
        // takes the year and substring(0, 5) the month-day part. Any other string, including one
        // already in yyyy-MM-dd, is returned unchanged.
        if (date.length() == 10 && date.charAt(2) == '-' && date.charAt(5) == '-') {
            return date.substring(6) + "-" + date.substring(0, 5);
        }
        return date;
    }

    private static ArrayList<MessageAlarms> group(List<MessageAlarm> alarms) {
        // LinkedHashMap keeps days in order of first appearance, and the input is sorted date
        // DESC, so groups come out newest day first with each group's alarms in input order.
        Map<String, ArrayList<MessageAlarm>> byDay = new LinkedHashMap<>();
        for (MessageAlarm alarm : alarms) {
            String date = alarm.getCloudDate();
            // The key is the first 10 characters of the cloud date; a shorter date is its own key,
            // and a null date groups under the text "null".
            String day = date != null && date.length() >= 10 ? date.substring(0, 10) : String.valueOf(date);
            ArrayList<MessageAlarm> list = byDay.get(day);
            if (list == null) {
                list = new ArrayList<>();
                byDay.put(day, list);
            }
            list.add(alarm);
        }
        ArrayList<MessageAlarms> groups = new ArrayList<>();
        for (Map.Entry<String, ArrayList<MessageAlarm>> e : byDay.entrySet()) {
            MessageAlarms group = new MessageAlarms();
            group.setTitle(e.getKey());
            group.setMessageAlarms(e.getValue());
            groups.add(group);
        }
        return groups;
    }

    /** The account's devices, for "mac in" (see CommonUtils.buildMacListSql); null when it has none. */
    private static String accountMacs() {
        String macs = CommonUtils.buildMacListSql();
        // Any result not starting with "(" is treated as the account having no devices.
        return macs.startsWith("(") ? macs : null;
    }

    /**
     * The days (yyyy-MM-dd) holding alarms of the device / type given (empty device: the account's
     * devices; empty type: any), newest first.
     */
    public static List<String> queryDates(String mac, String type, int limit) {
        StringBuilder where = new StringBuilder("1=1");
        List<String> args = new ArrayList<>();
        if (TextUtils.isEmpty(mac)) {
            String macs = accountMacs();
            // With no account devices the query is skipped and an empty list returned.
            if (macs == null) {
                return new ArrayList<>();
            }
            where.append(" AND mac in").append(macs);
        } else {
            where.append(" AND mac=?");
            args.add(AccountUtils.encode(mac));
        }
        if (!TextUtils.isEmpty(type)) {
            where.append(" AND type=?");
            args.add(type);
        }
        List<String> days = new ArrayList<>();
        // The day is the first 10 characters of the stored date. The account mac list is
        // concatenated into the SQL, while a single mac and the type go as arguments. A limit of
        // zero or less means no LIMIT clause.
        Cursor cursor = db().rawQuery("SELECT DISTINCT substr(date,1,10) AS day FROM " + MessageDatabase.TABLE_ALARM
                + " WHERE " + where + " ORDER BY day DESC" + (limit > 0 ? " LIMIT " + limit : ""),
                args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                days.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return days;
    }

    /** The distinct alarm types stored for the account's devices, as text. */
    public static List<String> getAlarmTypes() {
        List<String> types = new ArrayList<>();
        String macs = accountMacs();
        if (macs == null) {
            return types;
        }
        // Types are read as text, so a stored 19 comes back as "19".
        Cursor cursor = db().rawQuery("SELECT DISTINCT type FROM " + MessageDatabase.TABLE_ALARM + " WHERE mac in" + macs, null);
        try {
            while (cursor.moveToNext()) {
                types.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return types;
    }

    public static MessageAlarm queryMessageAlarm(String msgId) {
        // String.valueOf turns a null id into "null". With several matches the one with the newest
        // date is returned, and null when none match.
        List<MessageAlarm> list = alarmsWhere("msgId=?", new String[]{String.valueOf(msgId)});
        return list.isEmpty() ? null : list.get(0);
    }

    public static MessageAlarm getMessageAlarm(String msgId) {
        return queryMessageAlarm(msgId);
    }

    public static MessageAlarm findAlarmByMessageId(String msgId) {
        return queryMessageAlarm(msgId);
    }

    public static void deleteAlarms(List<MessageAlarm> alarms) {
        SQLiteDatabase db = db();
        // All deletes run in one transaction, so if any throws none is kept; each alarm is matched
        // by its DB id only.
        db.beginTransaction();
        try {
            for (MessageAlarm alarm : alarms) {
                db.delete(MessageDatabase.TABLE_ALARM, "_id=?", new String[]{String.valueOf(alarm.getDBID())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---- faces ----

    /** Stores the face of the family list (added or updated by base id). */
    public static boolean saveFaceInfo(BaseFaceInfo info) {
        // The row key is the base id: an existing row is overwritten, otherwise a new one is
        // inserted. A RuntimeException is logged and reported as false.
        ContentValues values = new ContentValues();
        values.put("baseId", info.getBaseId());
        values.put("userId", info.getUserid());
        values.put("data", GSON.toJson(info));
        String[] args = {String.valueOf(info.getBaseId())};
        try {
            if (db().update(MessageDatabase.TABLE_FACE_BASE, values, "baseId=?", args) > 0) {
                return true;
            }
            // SQLiteDatabase.insert returns -1 on failure, hence the >= 0 test.
            return db().insert(MessageDatabase.TABLE_FACE_BASE, null, values) >= 0;
        } catch (RuntimeException e) {
            Logger.error(TAG, "saveFaceInfo failed: " + e.getMessage());
            return false;
        }
    }

    public static boolean saveBaseFaceInfo(BaseFaceInfo info) {
        return saveFaceInfo(info);
    }

    public static void deleteFaceInfo(BaseFaceInfo info) {
        // Removes only the face record; detections under the same base id stay until
        // deleteByBaseId.
        db().delete(MessageDatabase.TABLE_FACE_BASE, "baseId=?", new String[]{String.valueOf(info.getBaseId())});
    }

    public static void deleteBaseFaceInfo(BaseFaceInfo info) {
        deleteFaceInfo(info);
    }

    /** Drops the face detections recorded under the base id. */
    public static void deleteByBaseId(String baseId) {
        // Works on the detection table, not the face table that deleteFaceInfo deletes from.
        db().delete(MessageDatabase.TABLE_FACE_DETECT, "baseId=?", new String[]{baseId});
    }

    public static void removeBaseFace(String baseId) {
        deleteByBaseId(baseId);
    }

    private static ArrayList<BaseFaceInfo> faces(String where, String[] args) {
        ArrayList<BaseFaceInfo> list = new ArrayList<>();
        // Rows come in insertion order and are rebuilt from JSON, so only fields kept by GSON are
        // filled. Unlike queryDevices, a row that fails to parse is not skipped, and the exception
        // reaches the caller.
        Cursor cursor = db().query(MessageDatabase.TABLE_FACE_BASE, new String[]{"data"}, where, args, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                list.add(GSON.fromJson(cursor.getString(0), BaseFaceInfo.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static BaseFaceInfo getBaseFaceInfo(String baseId) {
        // Returns the first match in insertion order, or null when none; a null base id is
        // searched as "null".
        List<BaseFaceInfo> list = faces("baseId=?", new String[]{String.valueOf(baseId)});
        return list.isEmpty() ? null : list.get(0);
    }

    public static ArrayList<BaseFaceInfo> getFaceBaseList(String userId) {
        return faces("userId=?", new String[]{String.valueOf(userId)});
    }

    public static ArrayList<BaseFaceInfo> queryFamilyMembers(String userId) {
        return getFaceBaseList(userId);
    }

    public static boolean updateFaceName(String name, String baseId) {
        // The face is rebuilt from its stored JSON, renamed and written back by base id. Returns
        // false when no face has this base id or the save fails.
        BaseFaceInfo info = getBaseFaceInfo(baseId);
        if (info == null) {
            return false;
        }
        info.setFaceName(name);
        return saveFaceInfo(info);
    }

    public static void insertFaceDetectMessage(FaceDetectMessage message) {
        // Always inserts, so the same message id stored twice gives two rows. The key columns sit
        // beside the JSON so the detection filters can match them.
        ContentValues values = new ContentValues();
        values.put("messageId", message.getMessageId());
        values.put("mac", message.getDeviceMac());
        values.put("baseId", message.getBaseFaceId());
        values.put("userId", message.getUserid());
        values.put("createTime", message.getCreateTime());
        values.put("data", GSON.toJson(message));
        db().insert(MessageDatabase.TABLE_FACE_DETECT, null, values);
    }

    /** Face detections, filtered by each of mac / base id / message id that is not empty. */
    public static ArrayList<FaceDetectMessage> queryFaceDetectMessages(String mac, String baseId, String messageId) {
        StringBuilder where = new StringBuilder("1=1");
        List<String> args = new ArrayList<>();
        // Each filter applies only when non-empty, and with none every detection is returned. The
        // mac is stored and compared as given, without the AccountUtils encoding used for alarm
        // rows.
        if (!TextUtils.isEmpty(mac)) {
            where.append(" AND mac=?");
            args.add(mac);
        }
        if (!TextUtils.isEmpty(baseId)) {
            where.append(" AND baseId=?");
            args.add(baseId);
        }
        if (!TextUtils.isEmpty(messageId)) {
            where.append(" AND messageId=?");
            args.add(messageId);
        }
        ArrayList<FaceDetectMessage> list = new ArrayList<>();
        Cursor cursor = db().query(MessageDatabase.TABLE_FACE_DETECT, new String[]{"data"}, where.toString(),
                args.toArray(new String[0]), null, null, "createTime DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(GSON.fromJson(cursor.getString(0), FaceDetectMessage.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static ArrayList<FaceDetectMessage> getFaceDetectMessages(String mac, String baseId, String messageId) {
        return queryFaceDetectMessages(mac, baseId, messageId);
    }

    /** Faces of strangers: detections under the base id given ("0" for no family member). */
    public static ArrayList<FaceDetectMessage> queryStrangerFaces(String mac, String baseId, String messageId) {
        // Same query as queryFaceDetectMessages; strangers are selected only by the base id the
        // caller passes.
        return queryFaceDetectMessages(mac, baseId, messageId);
    }

    /** Human-detection alarms of the device with one of the types. */
    public static List<MessageAlarm> queryFacesByEventTypes(String mac, List<Integer> types) {
        // Reads the alarm table through queryAlarms(mac, types), not the face tables.
        return queryAlarms(mac, types);
    }
}
