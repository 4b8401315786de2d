package com.zendevo.zendevo.module.add.gateway.device;

/**
 * Receives each reply line of a gateway module's AT command session.
 */
public interface AtResponseListener {
    void handleResponse(String result);
}
