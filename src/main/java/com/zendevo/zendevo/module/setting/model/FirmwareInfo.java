package com.zendevo.zendevo.module.setting.model;

/**
 * One firmware release as the upgrade checks read it from the cloud or the device: its version,
 * release notes and where the image is downloaded from.
 */
public class FirmwareInfo implements java.io.Serializable {
    public int id;

    /** The kind of image: 1 firmware only, 2 and 3 hardware-bound (3 with a patch). */
    public int type;

    public String version;

    public String firmwareVersion;

    /** Release notes in the app's language. */
    public String description;

    /** Release notes as the NVR reports them. */
    public String desc;

    public String downloadUrl;

    public String downloadUri;

    public String upgradeUrl;

    /** Image name on the base station for a BPI upgrade. */
    public String fileName;


    /** How the user is reminded: the live screens open a forced dialog for some values. */
    public int remindType;

    public int upgradeModel;

    /** Version list the reminder checks against, and the notes shown with it. */
    public String upgradeList;

    public String upgradeData;
}
