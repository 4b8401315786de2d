package com.zendevo.zendevo.entity;

/**
 * Phone screen classes, in the order of CommonUtils.getNearestPhoneResolutionMode's
 * candidates 480, 720, 1080, 1440.
 */
public enum EPhoneResolutionMode {
    P480, P720, P1080, P1440
}
