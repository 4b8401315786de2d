package com.zendevo.zendevo.module.add.gateway.device;

import java.io.Serializable;

/**
 * A gateway's Wi-Fi module found on the local network: its address, MAC and module id (the id
 * the cloud knows the gateway by).
 */
public class GatewayModule implements Serializable {

    private final String ip;
    private final String mac;
    private final String moduleId;

    public GatewayModule(String ip, String mac, String moduleId) {
        this.ip = ip;
        this.mac = mac;
        this.moduleId = moduleId;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getModuleId() {
        return moduleId;
    }
}
