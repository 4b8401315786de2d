/*
 * Holds one system message. The constructors set its fields, and only the read flag can change
 * afterwards. The longer constructor chains to the shorter one and then adds jumpType and jumpUrl,
 * which stay null with the short form. The static compareToLocalData checks a list against message
 * ids saved through SharedPrefsHelper under one key. It then replaces that saved set with the ids
 * of the list it was given.
 */
package com.zendevo.zendevo.entity;

import android.text.TextUtils;
import com.zendevo.zendevo.settings.SharedPrefsHelper;
import java.util.List;

/**
 * A system message for the user.
 */
public class MessageSystem {

    private String id;
    private int valid;
    private String ipcMac;
    private String title;
    private String dataParam;
    private String pushTime;
    private String mac;
    private String devName;
    private String code;
    private int type;
    private String description;
    private boolean read;
    private String jumpType;
    private String jumpUrl;

    public String getId() {
        return id;
    }

    public String getIpcMac() {
        return ipcMac;
    }

    public String getTitle() {
        return title;
    }

    public String getDataParam() {
        return dataParam;
    }

    public String getMac() {
        return mac;
    }

    public String getDevName() {
        return devName;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getJumpType() {
        return jumpType;
    }

    public MessageSystem(String id, int valid, String ipcMac, String title, String dataParam, String pushTime,
                         String mac, String devName, String code, int type, String description, boolean read) {
        this.id = id;
        this.valid = valid;
        this.ipcMac = ipcMac;
        this.title = title;
        this.dataParam = dataParam;
        this.pushTime = pushTime;
        this.mac = mac;
        this.devName = devName;
        this.code = code;
        this.type = type;
        this.description = description;
        this.read = read;
    }

    public MessageSystem(String id, int valid, String ipcMac, String title, String dataParam, String pushTime,
                         String mac, String devName, String code, int type, String description, boolean read,
                         String jumpType, String jumpUrl) {
        // Chaining keeps the twelve shared fields assigned in one place.
        this(id, valid, ipcMac, title, dataParam, pushTime, mac, devName, code, type, description, read);
        this.jumpType = jumpType;
        this.jumpUrl = jumpUrl;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Whether the list holds a message not seen before. The ids of this list are stored as seen.
     */
    public static boolean compareToLocalData(List<MessageSystem> list) {
        String key = "system_message_ids";
        // Commas are added at both ends so each id matches whole. For example, a stored "a,bc"
        // becomes ",a,bc,", and id "b" is searched as ",b,", which is not found; a plain search
        // for "b" would match inside "bc".
        String stored = "," + SharedPrefsHelper.getString(null, key, "") + ",";
        boolean hasNew = false;
        StringBuilder ids = new StringBuilder();
        for (MessageSystem message : list) {
            // Messages with a null or empty id are skipped: they never count as new and are not
            // saved.
            if (TextUtils.isEmpty(message.id)) {
                continue;
            }
            // Finding a new id does not stop the loop, because every id must still be collected
            // for saving.
            if (!stored.contains("," + message.id + ",")) {
                hasNew = true;
            }
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(message.id);
        }
        // Overwrites the saved ids with only this list's ids. Ids seen before but missing now are
        // dropped and will count as new if they return. An empty list saves "" and returns false.
        SharedPrefsHelper.putString(null, key, ids.toString());
        return hasNew;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
