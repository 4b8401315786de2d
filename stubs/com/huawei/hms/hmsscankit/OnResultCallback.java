package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * Stand-in for the HMS scan kit's callback: told the codes found in the camera picture.
 */
public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
