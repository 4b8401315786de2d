/*
 * Holds a single public static time value, baseTime, with no logic around it.
 */
package com.zendevo.zendevo.module.live.clock;

public class Clock {
    public static long baseTime;
}
