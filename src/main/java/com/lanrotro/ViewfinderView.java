/*
 * Draws the scan mask and reports the frame's layout once per frame. setFrame stores the frame and
 * clears frameReported, so the next onLayout sends the listeners the height left under the frame
 * and then the frame-ready calls. onDraw paints the dark mask, the corner marks and the optional
 * tip around the current frame. initView and showTip change only the tip state and the report
 * flag; nothing is drawn or reported until a frame is set.
 */
package com.lanrotro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * The mask of the QR scan screens: darkens everything outside the scan frame, marks its corners
 * and shows a tip under it. Once laid out it tells the screen that the frame is in place and how
 * much height is left below it.
 */
public class ViewfinderView extends View {
    private final Paint maskPaint = new Paint();
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until setFrame runs; while null, onDraw draws nothing and onLayout reports nothing.
     */
    private Rect frame;
    private String tip;
    /**
     * Makes the listeners fire once per frame; setFrame and initView clear it so the next layout
     * reports again.
     */
    private boolean tipShown;
    private boolean frameReported;
    private ScanFindViewListener scanFindViewListener;
    private RemainingHeightListener remainingHeightListener;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x99 (153 of 255) makes the mask about 60 percent opaque black.
        maskPaint.setColor(0x99000000);
        cornerPaint.setColor(Color.parseColor("#1E88E5"));
        cornerPaint.setStrokeWidth(8f);
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextAlign(Paint.Align.CENTER);
        // Converts 14sp to pixels, e.g. a scaledDensity of 2 gives 28 px.
        tipPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The scan frame, in this view's coordinates. */
    public void setFrame(Rect frame) {
        this.frame = frame;
        frameReported = false;
        requestLayout();
        invalidate();
    }

    public void setScanFindViewListener(ScanFindViewListener listener) {
        this.scanFindViewListener = listener;
    }

    public void setRemainingHeightListeners(RemainingHeightListener listener) {
        this.remainingHeightListener = listener;
    }

    /** Prepares the mask for the activity; withTip keeps room for tips under the frame. */
    public void initView(Activity activity, boolean withTip) {
        tipShown = false;
        tip = null;
        frameReported = false;
        requestLayout();
        invalidate();
    }

    public void init(Activity activity, boolean withTip) {
        initView(activity, withTip);
    }

    /** Shows (or hides) a tip under the frame, e.g. why a code was refused. */
    public void showTip(boolean show, String tip) {
        this.tipShown = show;
        this.tip = tip;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (frame != null && !frameReported && getHeight() > 0) {
            frameReported = true;
            // E.g. view height 1600 and frame.bottom 1100 give 500; a frame reaching past the
            // view's bottom gives 0, not a negative value.
            final int remaining = Math.max(0, getHeight() - frame.bottom);
            // Posting runs the callbacks after this layout pass finishes rather than inside it,
            // and reads the listener fields at that time.
            post(new Runnable() {
                public void run() {
                    if (remainingHeightListener != null) {
                        remainingHeightListener.onRemainingHeight(remaining);
                    }
                    if (scanFindViewListener != null) {
                        scanFindViewListener.onFrameReady();
                        scanFindViewListener.onScanFrameReady();
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The four rectangles cover the full-width band above, the strips left and right of the
        // frame, and the full-width band below, leaving the frame's inside uncovered.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        // Each corner arm is one eighth of the frame's shorter side, e.g. an 800 by 600 frame
        // gives 75 px arms.
        int corner = Math.min(frame.width(), frame.height()) / 8;
        // Each pair of lines forms an L at one corner, pointing into the frame.
        canvas.drawLine(frame.left, frame.top, frame.left + corner, frame.top, cornerPaint);
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + corner, cornerPaint);
        canvas.drawLine(frame.right, frame.top, frame.right - corner, frame.top, cornerPaint);
        canvas.drawLine(frame.right, frame.top, frame.right, frame.top + corner, cornerPaint);
        canvas.drawLine(frame.left, frame.bottom, frame.left + corner, frame.bottom, cornerPaint);
        canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - corner, cornerPaint);
        canvas.drawLine(frame.right, frame.bottom, frame.right - corner, frame.bottom, cornerPaint);
        canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - corner, cornerPaint);
        if (tipShown && !TextUtils.isEmpty(tip)) {
            // The baseline sits two text heights below the frame, e.g. 28 px text puts it 56 px
            // under frame.bottom.
            canvas.drawText(tip, width / 2f, frame.bottom + tipPaint.getTextSize() * 2, tipPaint);
        }
    }

    /**
     * Both methods default to doing nothing, so an implementer overrides only the one it needs;
     * onLayout calls onFrameReady first, then onScanFrameReady.
     */
    public interface ScanFindViewListener {
        default void onFrameReady() {
        }

        default void onScanFrameReady() {
        }
    }

    public interface RemainingHeightListener {
        void onRemainingHeight(int remainingHeight);
    }
}
