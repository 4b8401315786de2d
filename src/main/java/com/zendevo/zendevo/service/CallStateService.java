package com.zendevo.zendevo.service;

import android.os.Handler;
import android.os.Message;

import com.ivyio.sdk.Event;
import com.ivyio.sdk.IvyIoSdkJni;
import com.zendevo.zendevo.api.log.Logger;

/**
 * Reads the event messages of one device session (calls, SD-card formatting, upgrade progress,
 * light changes ...) and hands each to the handler as a message: what = the event id, obj = the
 * event's data text. Runs on its own thread until stop().
 */
public class CallStateService implements Runnable {
    private static final String TAG = "CallStateService";
    private static final long POLL_MS = 100;

    private volatile int handlerNO;
    private volatile Handler handler;
    private volatile boolean running;

    /** Callers set the handle before each start; a stop() from then on ends the next run(). */
    public void setHandlerNO(int handlerNO) {
        this.handlerNO = handlerNO;
        running = true;
    }

    public void setHandlerNo(int handlerNO) {
        setHandlerNO(handlerNO);
    }

    public void setConnectionHandler(int handlerNO) {
        setHandlerNO(handlerNO);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setEventHandler(Handler handler) {
        setHandler(handler);
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        Logger.debug(TAG, "event loop start, handle=" + handlerNO);
        while (running) {
            Event event = new Event();
            if (IvyIoSdkJni.getEvent(handlerNO, event) == 0) {
                Handler target = handler;
                if (target != null) {
                    target.sendMessage(Message.obtain(target, event.id, event.data));
                }
            } else {
                try {
                    Thread.sleep(POLL_MS);
                } catch (InterruptedException e) {
                    running = false;
                }
            }
        }
        Logger.debug(TAG, "event loop end, handle=" + handlerNO);
    }
}
