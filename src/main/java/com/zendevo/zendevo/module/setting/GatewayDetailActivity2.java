package com.zendevo.zendevo.module.setting;

/**
 * The gateway page the home list opens; it is GatewayDetailActivity (which reads the gateway from
 * "extra_gateway_entity"), under the name the home list starts.
 */
public class GatewayDetailActivity2 extends GatewayDetailActivity {
}
