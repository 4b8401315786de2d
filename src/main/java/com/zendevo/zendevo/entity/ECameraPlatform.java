/*
 * Platform values a camera can report; Unknow has ordinal 0.
 */
package com.zendevo.zendevo.entity;

public enum ECameraPlatform {
    Unknow, Hisi, Amba, Mstar, SigMstar, Jzheng
}
