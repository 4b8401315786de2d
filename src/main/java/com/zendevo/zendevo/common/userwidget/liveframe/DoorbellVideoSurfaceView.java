package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video surface of a doorbell call: the handle of the call's stream is attached first, then
 * rendering starts and stops with the call.
 */
public class DoorbellVideoSurfaceView extends VideoSurfaceView {
    private int handle;

    public DoorbellVideoSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /** The SDK handle of the doorbell whose video is drawn. */
    public void attachHandler(int handle) {
        this.handle = handle;
    }

    public void startRender() {
        startDraw(handle);
    }

    public void stopRender() {
        stopDraw();
    }

    public interface VideoSurfaceExtendsListener extends VideoSurfaceListener {
    }
}
