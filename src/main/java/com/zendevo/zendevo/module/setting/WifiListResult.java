package com.zendevo.zendevo.module.setting;

import com.ellara.sdk.ipc.WifiDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the camera's Wi-Fi scan: the networks of this page and how many the scan found in all.
 */
public class WifiListResult {
    public int total;

    public List<WifiDetail> wifiDetails = new ArrayList<>();
}
