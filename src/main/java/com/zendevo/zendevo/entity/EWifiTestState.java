/*
 * Wi-Fi test states, with only the unsupported constant defined.
 */
package com.zendevo.zendevo.entity;

public enum EWifiTestState {
    UNSOPPORT
}
