package com.zendevo.zendevo.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler that hands each message to its MessageListener. The static handlers post work onto
 * the main thread from SDK and timer callbacks.
 */
public class BaseActivityListener extends Handler {
    private static Handler mainHandler;
    private MessageListener listener;

    public BaseActivityListener(Looper looper) {
        super(looper);
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener != null) {
            listener.handleMsg(msg);
        }
    }

    /** The shared handler of the main thread. */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    public interface MessageListener {
        void handleMsg(Message msg);
    }
}
