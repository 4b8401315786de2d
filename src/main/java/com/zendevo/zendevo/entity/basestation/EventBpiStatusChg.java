package com.zendevo.zendevo.entity.basestation;

/**
 * A base station event: a camera on one of its channels changed state.
 */
public class EventBpiStatusChg {
}
