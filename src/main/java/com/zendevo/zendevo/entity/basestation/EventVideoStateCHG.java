package com.zendevo.zendevo.entity.basestation;

/**
 * A base station event: the video state of one of its cameras changed.
 */
public class EventVideoStateCHG {
}
