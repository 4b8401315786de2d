package com.zendevo.zendevo.module.add.presenter;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.DiscoveryNode;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.CommandCallback;

/**
 * Looks for one device (by UID) on the local network: the SDK's discovery is read every two
 * seconds for up to a minute. The node found goes to onSuccess; none in time (or a stop) gives
 * onFailure. Runs on the app's thread pool.
 */
public class DiscoveryTask {

    private static final long INTERVAL_MS = 2000L;
    private static final long TIMEOUT_MS = 60000L;

    private String uid;
    private volatile boolean stopped;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void start(final CommandCallback callback) {
        stopped = false;
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                long end = System.currentTimeMillis() + TIMEOUT_MS;
                while (!stopped && System.currentTimeMillis() < end) {
                    DiscoveryNode node = find();
                    if (node != null) {
                        if (callback != null) {
                            callback.onSuccess(node);
                        }
                        return;
                    }
                    try {
                        Thread.sleep(INTERVAL_MS);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    public void stop() {
        stopped = true;
    }

    private DiscoveryNode find() {
        if (uid == null) {
            return null;
        }
        DiscoveryNode[] nodes = new DiscoveryNode[64];
        int count = Math.max(0, Math.min(nodes.length, EllaRaJNI.Discovery2(nodes, nodes.length)));
        for (int i = 0; i < count; i++) {
            if (nodes[i] != null && uid.equalsIgnoreCase(nodes[i].uid)) {
                return nodes[i];
            }
        }
        return null;
    }
}
