package com.zendevo.zendevo.api.url;

/**
 * A request sent through RequestManager.createPlainRequest; its answer goes to a
 * ResponseCallback.
 */
public abstract class Request2 extends Request {

    public Request2(String tag, int type, int flags) {
        super(tag, type, flags);
    }
}
