package com.zendevo.zendevo.util.nvr;

import com.zendevo.zendevo.util.channel.ChannelUtil;

/** The channel value the NVR SDK takes for playback calls (the channel's mask bit). */
public class ChannelConverter {

    public static int toSdkChannel(int channel) {
        return ChannelUtil.toSearchChannel(channel);
    }
}
