package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zendevo.zendevo.entity.PriacyOcclusionInfo;

import java.util.ArrayList;

/**
 * The camera picture with one privacy mask. The mask goes to and from the device in its
 * 0..10000 coordinate range (x1, x2, y1, y2); all zero means no mask.
 */
public class PrivacyOcclusionCropImageView extends ImageView {
    public enum CropMode {
        RATIO_FREE
    }

    private static final int DEVICE_RANGE = 10000;
    private final CropFrames crop = new CropFrames(this, 0xCC000000);
    private CropMode cropMode = CropMode.RATIO_FREE;
    /** The mask as loaded from the device, to tell unsaved edits. */
    private RectF tempFrame = new RectF();
    private int[] pendingArea;

    public PrivacyOcclusionCropImageView(Context context) {
        super(context);
    }

    public PrivacyOcclusionCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode cropMode) {
        this.cropMode = cropMode;
    }

    /** Shows the device's mask; coordinates are in the device range. */
    public void setOcclusionArea(int x1, int x2, int y1, int y2) {
        if (getWidth() == 0 || getHeight() == 0) {
            pendingArea = new int[]{x1, x2, y1, y2};
            return;
        }
        float sx = getWidth() / (float) DEVICE_RANGE;
        float sy = getHeight() / (float) DEVICE_RANGE;
        RectF frame = crop.clamp(new RectF(Math.min(x1, x2) * sx, Math.min(y1, y2) * sy,
                Math.max(x1, x2) * sx, Math.max(y1, y2) * sy));
        crop.frames.clear();
        crop.frames.add(frame);
        tempFrame = new RectF(frame);
        invalidate();
    }

    public void addOcclusionArea() {
        if (crop.frames.isEmpty()) {
            crop.frames.add(crop.defaultFrame());
            invalidate();
        }
    }

    public void deleteOcclusionArea() {
        crop.frames.clear();
        invalidate();
    }

    /** The mask as loaded (empty when there was none). */
    public RectF getTempFrameRect() {
        return new RectF(tempFrame);
    }

    /** The mask as it is now (empty when there is none). */
    public RectF getFrameRect() {
        return crop.frames.isEmpty() ? new RectF() : new RectF(crop.frames.get(0));
    }

    /**
     * Writes the current mask into the first area of info (creating info or the area when
     * missing) in device coordinates and returns info.
     */
    public PriacyOcclusionInfo getOcclusionInfo(PriacyOcclusionInfo info) {
        if (info == null) {
            info = new PriacyOcclusionInfo();
        }
        if (info.area == null) {
            info.setArea(new ArrayList<PriacyOcclusionInfo.AreaBean>());
        }
        int x1 = 0;
        int x2 = 0;
        int y1 = 0;
        int y2 = 0;
        if (!crop.frames.isEmpty() && getWidth() > 0 && getHeight() > 0) {
            RectF frame = crop.frames.get(0);
            x1 = Math.round(frame.left * DEVICE_RANGE / getWidth());
            x2 = Math.round(frame.right * DEVICE_RANGE / getWidth());
            y1 = Math.round(frame.top * DEVICE_RANGE / getHeight());
            y2 = Math.round(frame.bottom * DEVICE_RANGE / getHeight());
        }
        PriacyOcclusionInfo.AreaBean bean = new PriacyOcclusionInfo.AreaBean(x1, x2, y1, y2);
        if (info.area.isEmpty()) {
            info.area.add(bean);
        } else {
            info.area.set(0, bean);
        }
        return info;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingArea != null && w > 0 && h > 0) {
            int[] area = pendingArea;
            pendingArea = null;
            setOcclusionArea(area[0], area[1], area[2], area[3]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        crop.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return crop.onTouch(event) || super.onTouchEvent(event);
    }
}
