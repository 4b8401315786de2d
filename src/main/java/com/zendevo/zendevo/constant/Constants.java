package com.zendevo.zendevo.constant;

/**
 * The app's keys and fixed values in one place. Several names stand for one key where callers
 * send a value under one name and read it under another; such names share one value.
 */
public class Constants {

    /* ---------- cloud grant status ---------- */

    /** a grant that still has to be activated */
    public static final String GRANT_STATUS_INACTIVE = "0";
    /** no service bought */
    public static final String GRANT_STATUS_NONE = "1";
    /** an active grant */
    public static final String GRANT_STATUS_ACTIVE = "2";

    /* ---------- ZendevoApplication attributes ---------- */

    /** the camera the next screen works on */
    public static final String CURRENT_CAMERA = "global_current_camera";
    /** the NVR the next screen works on */
    public static final String CURRENT_NVR_KEY = "global_current_nvr";
    /** the base station camera the next screen works on */
    public static final String SELECTED_BPI = "global_current_bpi";
    /** the problem chosen for a support ticket */
    public static final String problemKey = "ticket_problem";
    /** the alarm message of an incoming call or doorbell ring */
    public static final String KEY_MESSAGE_ALARM = "pending_alarm_message";
    /** the alarm message shown in the picture detail */
    public static final String CURRENT_MESSAGE_ALARM = "current_message_alarm";
    public static final String MESSAGE_ALARM_LIST = "message_alarm_list";
    /** the running main screen */
    public static final String mainActivityKey = "main_activity";
    /** Dropbox authorisation address and the code/token it returns */
    public static String DROPBOX_AUTH_ADDRESS = "dropbox_donfig_auth_address";
    public static final String DROPBOX_TOKEN = "dropbox_config_auth_code";

    /* ---------- intent extras and request parameters ---------- */

    /** the MAC of the device a message, call or screen is about */
    public static final String EXTRA_MAC = "mac";
    /** the id of the stored message behind a call or alarm */
    public static final String EXTRA_MESSAGE_ID = "msgId";
    /** the message type of a received alarm */
    public static final String EXTRA_MSG_TYPE = "msgType";
    /** the time of a pushed message */
    public static final String EXTRA_MSG_TIME = "msgTime";
    /** which service detail page to open */
    public static final String SERVICE_DETAIL_TYPE = "service_detail_type";
    /** the unlock screen was opened from the launch screen */
    public static final String FROM_LOAD = "fromLoad";

    /* ---------- values ---------- */

    /** the mobile id stored before one has been generated */
    public static final String defaultDeviceUnique = "";
}
