/*
 * Client certificate check states, from unknown through checking to up to date.
 */
package com.zendevo.zendevo.entity;

public enum EClinetCertStatus {
    UNKNOW, NEEDCHECK, CHECKING, LATEST
}
