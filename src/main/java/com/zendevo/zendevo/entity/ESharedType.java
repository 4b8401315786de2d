package com.zendevo.zendevo.entity;

/**
 * NOT_SHARE: own device, not shared; SHARE: own device shared with others; SHARED: a device
 * others shared with this user.
 */
public enum ESharedType {
    NOT_SHARE, SHARE, SHARED
}
