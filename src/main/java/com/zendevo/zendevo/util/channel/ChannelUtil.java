package com.zendevo.zendevo.util.channel;

/** NVR channels: the SDK searches recordings by a channel bit mask. */
public class ChannelUtil {

    /** Channel n (from 0) as its search mask bit, e.g. 2 gives 4. */
    public static int toSearchChannel(int channel) {
        return 1 << channel;
    }
}
