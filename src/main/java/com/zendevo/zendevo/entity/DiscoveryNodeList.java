package com.zendevo.zendevo.entity;

import com.ivyio.sdk.DiscoveryNode;

/**
 * Devices found on the local network.
 */
public class DiscoveryNodeList {

    public DiscoveryNode[] nodeList;
    public int nodeCount;
}
