package com.zendevo.zendevo.api.sdk;

import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.entity.Camera;

/**
 * The camera's cloud switches: turn on cloud recording and rich-media push on the device.
 */
public interface EllaRaMethod {
    void enableCloudRecord(Camera camera, CommandCallback callback);

    void enableRichMedia(Camera camera, CommandCallback callback);
}
