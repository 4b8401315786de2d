/*
 * Setter-only record of a camera's face recognition setting, holding its id, user, camera MAC,
 * level, flag and creation time text, with no validation of any value.
 */
package com.zendevo.zendevo.entity;

/**
 * Face recognition setting of a camera.
 */
public class DeviceFaceSetting {

    private String id;
    private String userId;
    private String ipcMac;
    private int level;
    private int flag;
    private String ctime;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIpcMac(String ipcMac) {
        this.ipcMac = ipcMac;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
