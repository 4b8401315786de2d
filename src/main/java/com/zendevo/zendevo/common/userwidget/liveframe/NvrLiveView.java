/*
 * Shows one NVR channel's live video inside a FrameLayout and switches the overlays that go with
 * it: loading spinner, connecting marquee, error text, fail image, channel label and stretch
 * button. The LiveVideoFramePresenter built in initView drives it through the LiveNvrCallback
 * methods. Those methods set the connected flag, connectState and ipcInfo flags, arm or cancel a
 * 30-second timeout, and pass events on to a LiveVideoExtendsListener, tagged with channelIndex.
 * In single-frame mode, touch input pans and pinch-zooms the surface view by laying it out against
 * baseRect, which onMeasure fills in, so measuring has to come before any gesture math.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.QuaterViewPager;
import com.zendevo.zendevo.entity.ENVRViewType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.module.live.callback.LiveNvrCallback;
import com.zendevo.zendevo.module.live.presenter.LiveVideoFramePresenter;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.FileUtil;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The class implements the gesture, NVR-callback and click interfaces itself, so the presenter,
 * the GestureHelper and the child views all call back into this one instance on its shared fields.
 */
public class NvrLiveView extends FrameLayout implements GestureHelper.GestureCallback, LiveNvrCallback, View.OnClickListener {
    /**
     * Height per unit of width used by onMeasure; a width of 1000 gives a height of 625, and a
     * height of 1080 gives a width of 1728.
     */
    private static final double ASPECT_RATIO = 0.625d;
    private VideoSurfaceView_Nvr_GL surfaceView;
    VerticalMarqueeView connectingView;
    LinearLayout loadingLayout;
    /**
     * maxScale caps growth: a pinch enlarges the surface only while its width is at most six times
     * the base width. It also divides the per-step offset in setBitMapScale.
     */
    private float maxScale = 6.0F;
    /**
     * A shrink step runs only while both surface dimensions are still larger than the base
     * rectangle times this value.
     */
    private float minScale = 1.0F;
    /**
     * onTouchEvent sets this: DRAG after the first finger, ZOOM after a second finger, NONE when a
     * finger lifts. setBitMapScale acts only in ZOOM and onDrag only in DRAG.
     */
    private TouchMode touchMode = TouchMode.NONE;
    /**
     * True while the surface overhangs baseRect vertically; dragView moves the surface only along
     * axes whose flag is set, and isZoomed reports either flag.
     */
    private boolean canDragVertical = false;
    private boolean canDragHorizontal = false;
    private boolean scaleRestored = false;
    /**
     * Unzoomed video bounds with origin 0,0, filled in by onMeasure; every zoom, drag and reset
     * computation measures against it.
     */
    private Rect baseRect = new Rect();
    /**
     * Pinch moves are ignored unless this is true; it becomes true when a frame or bitmap arrives
     * and false again in onNvrConnected.
     */
    private boolean allowScale = false;
    private FrameLayout frameContainer;
    private ImageView loadingImage;
    TextView errorText;
    private TextView channelText;
    private ImageView failImage;
    private ImageButton stretchButton;
    private LiveVideoFramePresenter presenter;
    private NVR nvr;
    private NVRIPCInfo ipcInfo;
    private int channelIndex;
    private double lastDistance;
    private double currentDistance;
    /**
     * Last stream type requested, -1 until a play or changeStream call sets it.
     */
    public int streamType = -1;
    /**
     * Connection phase: onNvrText sets 0, onNvrLevel 1, onNvrCode 2, and setConnectState any
     * value. onNvrConnected closes the video only in phase 1, and showErrorText shows the text
     * only in phase 2.
     */
    private int connectState = -1;
    /**
     * Created on the constructing thread; it runs timeoutRunnable and the delayed
     * connecting-marquee task there.
     */
    private Handler handler = new Handler();
    /**
     * Cleared by onNvrText and set by hideLoading, showConnectError and incoming frames. The
     * marquee task posted by onNvrText checks it three seconds later.
     */
    private boolean connected = false;
    private float pinchScale;
    /**
     * While true, onNvrDisconnected neither arms the timeout nor starts decoding.
     */
    private boolean isBack;
    /**
     * Last volume reported by onNvrSlot, also forwarded to the listener.
     */
    public int volume;
    /**
     * Last rotation value reported by onNvrVersion.
     */
    public int screenRotation;
    /**
     * Toggled by the stretch button; in single-frame mode onMeasure then uses the full screen size
     * instead of the 0.625 ratio.
     */
    private boolean stretched = false;
    // Reports a connection failure when no video arrives in time.
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows the error overlay and sets connectState to 2 before the null check, so the
            // error appears even without a device. The remaining steps are the same teardown that
            // onNvrConnected and changeStream perform.
            onNvrCode(R.string.fs_setup_permission_err);
            if (nvr == null) {
                return;
            }
            if (listener != null) {
                listener.onConnectedChanged(false, channelIndex);
            }
            presenter.onVideoStopped();
            getNVRVideoView().stopDecoding();
            getNVRVideoView().reset();
        }
    };
    private GestureHelper gestureHelper;
    /**
     * The two messages the vertical marquee cycles through while a connection is slow.
     */
    private List<String> connectingTexts;
    private Context context;
    private LiveVideoExtendsListener listener;

    /**
     * The channel's NVRIPCInfo is taken from the device list at position channel and must be
     * stored before initView, which reads it to build the channel label. channelIndex keeps the
     * list position for listener callbacks, while presenter calls use ipcInfo.channel.
     */
    public NvrLiveView(Context context, NVR dev, int channel) {
        super(context);
        new Handler();
        gestureHelper = GestureHelper.create(context, this);
        this.connectingTexts = new ArrayList<>();
        this.connectingTexts.add(context.getString(R.string.live_video_connecting_des_1));
        this.connectingTexts.add(context.getString(R.string.live_video_connecting_des_2));
        this.context = context;
        nvr = dev;
        ipcInfo = (NVRIPCInfo) dev.getNvripcInfos().get(channel);
        channelIndex = channel;
        initView(context);
    }


    /**
     * Spins the loading image with a linear interpolator so it rotates at a constant speed;
     * onNvrText calls this whenever the spinner is shown.
     */
    private void startLoadingAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_rotate);
        animation.setInterpolator(new LinearInterpolator());
        if (loadingImage != null) {
            loadingImage.startAnimation(animation);
        }
    }

    /**
     * Asks the presenter for the channel's flip and mirror settings; onNvrFrame and onNvrBitmap
     * call this for every frame or bitmap that arrives.
     */
    private void getNVRMirror() {
        if ((presenter == null) || (nvr == null)) {
            return;
        }
        presenter.loadFlipMirror(nvr, ipcInfo.channel);
    }


    /**
     * Applies one incremental pinch step: ratios above 1 push the surface edges outward, ratios
     * below 1 pull them inward and clamp them to baseRect. The resulting zoom factor goes to the
     * listener, and the new bounds go to surfaceView.layout.
     */
    private void setBitMapScale(float scale) {
        if (touchMode != TouchMode.ZOOM) {
            return;
        }

        // Edge offset per step is width × |1 − scale| / maxScale, truncated and then multiplied by
        // 5; a width of 1000 and a scale of 1.1 give 16.67 → 16 → 80 pixels on each side.
        int dx = (int) (surfaceView.getWidth() * Math.abs(1.0F - scale) / maxScale) * 5;
        int dy = (int) (surfaceView.getHeight() * Math.abs(1.0F - scale) / maxScale) * 5;
        int left = surfaceView.getLeft();
        int top = surfaceView.getTop();
        int right = surfaceView.getRight();
        // Bottom is always derived from the width and the base aspect, so the height follows the
        // width instead of dy, and the picture keeps its proportions.
        int bottom = (int) ((right - left) * ((float) baseRect.height() / baseRect.width()) + top);

        // Growth is allowed only while the current width is within maxScale times the base width,
        // so a pinch cannot enlarge the surface past six times the base width.
        if (scale > 1.0F && surfaceView.getWidth() <= baseRect.width() * maxScale) {
            left = surfaceView.getLeft() - dx;
            top = surfaceView.getTop() - dy;
            right = surfaceView.getRight() + dx;
            bottom = (int) ((right - left) * ((float) baseRect.height() / baseRect.width()) + top);
            // The drag flags become true once the enlarged surface covers baseRect on that axis.
            canDragVertical = top <= baseRect.top && bottom >= baseRect.bottom;
            canDragHorizontal = !(left > baseRect.left || right < baseRect.right);
        } else if (scale < 1.0F && surfaceView.getWidth() > baseRect.width() * minScale
                && surfaceView.getHeight() > baseRect.height() * minScale) {
            // Shrink step: edges move inward by dx and dy. Below, an edge that would cross into
            // baseRect is pinned to it, and the opposite edge moves by twice the offset so the
            // surface keeps shrinking from one side.
            left = surfaceView.getLeft() + dx;
            int newTop = surfaceView.getTop() + dy;
            int newRight = surfaceView.getRight() - dx;
            int newBottom = (int) ((newRight - left) * ((float) baseRect.height() / baseRect.width()) + newTop);

            // When the top edge would come inside the base top, it is pinned there and the bottom
            // absorbs the whole shrink. If the bottom then rises above the base bottom, it is
            // pinned too and vertical dragging ends.
            if (canDragVertical && newTop >= baseRect.top) {
                newBottom -= dy * 2;
                if (newBottom < baseRect.bottom) {
                    canDragVertical = false;
                    newBottom = baseRect.bottom;
                }
                newTop = baseRect.top;
            }

            // When the bottom edge reaches the base bottom, it is pinned and the top moves down by
            // 2 × dy instead. Once that would pass the base top, the top stays at baseRect.top and
            // vertical dragging ends.
            if (canDragVertical) {
                bottom = baseRect.bottom;
                if (newBottom <= bottom) {
                    newTop += dy * 2;
                    top = baseRect.top;
                    if (newTop > top) {
                        canDragVertical = false;
                    } else {
                        top = newTop;
                    }
                } else {
                    bottom = newBottom;
                    top = newTop;
                }
            } else {
                bottom = newBottom;
                top = newTop;
            }

            // Horizontal counterpart of the vertical clamping above, with left/right in place of
            // top/bottom.
            if (canDragHorizontal && left >= baseRect.left) {
                newRight -= dx * 2;
                if (newRight <= baseRect.right) {
                    canDragHorizontal = false;
                    newRight = baseRect.right;
                }
                left = baseRect.left;
            }

            // When the right edge reaches the base right, it is pinned and the left shifts right
            // by 2 × dx, pinned at baseRect.left once it would cross it.
            if (canDragHorizontal) {
                right = baseRect.right;
                if (newRight <= right) {
                    int shiftedLeft = left + dx * 2;
                    left = baseRect.left;
                    if (shiftedLeft >= left) {
                        canDragHorizontal = false;
                    } else {
                        left = shiftedLeft;
                    }
                } else {
                    right = newRight;
                }
            } else {
                right = newRight;
            }

            if ((!canDragHorizontal) && (!canDragVertical)) {
                scaleRestored = true;
            }
        }

        // Zoom factor is the summed edge magnitudes over the base width; base 0..1000 widened to
        // −80..1080 gives 1160 / 1000 = 1.16, shown as "1.2".
        float zoom = (float) (Math.abs(left) + Math.abs(right)) / (Math.abs(baseRect.right) + Math.abs(baseRect.left));

        // Caps the reported zoom at 6.0.
        if (zoom > 6.0) {
            zoom = 6.0F;
        }

        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String zoomText = decimalFormat.format(zoom);

        // A factor that rounds to "1.0" snaps the surface back to baseRect exactly, so rounding
        // drift cannot leave it slightly off after zooming out.
        if (zoomText.equals("1.0")) {
            left = baseRect.left;
            top = baseRect.top;
            bottom = baseRect.bottom;
            right = baseRect.right;
        }


        if (listener != null) {
            listener.onScaleSetting(zoomText, channelIndex);
        }

        surfaceView.layout(left, top, right, bottom);
    }

    /**
     * Moves the surface by the gesture delta along each draggable axis. An edge that would move
     * inside baseRect is pinned to the base edge, and the opposite edge stays at its current
     * position.
     */
    private void dragView(float dx, float dy) {
        int offsetX = (int) dx;
        int left = surfaceView.getLeft() + offsetX;
        int right = surfaceView.getRight() + offsetX;
        int top = surfaceView.getTop() + (int) dy;
        // This derived bottom survives only when vertical dragging is on and neither vertical edge
        // is pinned; every other path replaces it.
        int bottom = (int) ((right - left) * ((float) baseRect.height() / baseRect.width()) + top);

        if (canDragHorizontal) {
            if (left >= baseRect.left) {
                left = baseRect.left;
                right = surfaceView.getRight();
            }

            if (right <= baseRect.right) {
                left = surfaceView.getLeft();
                right = baseRect.right;
            }
        } else {
            left = surfaceView.getLeft();
            right = surfaceView.getRight();
        }


        if (canDragVertical) {
            if (top >= baseRect.top) {
                top = baseRect.top;
                bottom = surfaceView.getBottom();
            }

            if (bottom <= baseRect.bottom) {
                top = surfaceView.getTop();
                bottom = baseRect.bottom;
            }
        } else {
            top = surfaceView.getTop();
            bottom = surfaceView.getBottom();
        }


        // At 1x both flags are false, so a drag leaves the layout untouched.
        if ((canDragHorizontal) || (canDragVertical)) {
            surfaceView.layout(left, top, right, bottom);
        }
    }

    /**
     * Distance between the first two pointers; points 3 px and 4 px apart on the two axes give 5.
     * The event must carry at least two pointers.
     */
    private float getPinchSpan(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Runs on the thread pool: the native call converts one raw frame into an 8388608-byte (8 MiB)
     * buffer, allocated anew on each call. A return code of 0 leads to decoding that buffer into a
     * Bitmap; any other code gives null.
     */
    private Bitmap snapshotToBitmap(int sdkHandler, int channel, byte[] rawData) {
        byte[] arrayOfByte = new byte[8388608];
        return FosNVRJNI.SnapshotRawVideoData(sdkHandler, rawData, arrayOfByte, new IvyIoInteger(-1), channel) == 0 ? BitmapFactory.decodeByteArray(arrayOfByte, 0, 8388608) : null;
    }


    /**
     * True only when the camera model lies in the range 6000–6999 inclusive. The model, or its
     * absence, is logged first; missing product info counts as false.
     */
    public boolean isSixThousandSeries() {

        if ((this.ipcInfo != null) && (this.ipcInfo.mProductAllInfo != null)) {
            Logger.log("", " openNVRLiveVideo mNvripcinfo.mProductAllInfo.model:" + this.ipcInfo.mProductAllInfo.model);

            // Play methods force stream type 0 for these models.
            if ((this.ipcInfo.mProductAllInfo.model < 7000) && (this.ipcInfo.mProductAllInfo.model >= 6000)) {
                return true;
            }
        } else {
            Logger.log("", " openNVRLiveVideo mNvripcinfo.mProductAllInfo.model: null");
        }

        return false;
    }

    public boolean isZoomed() {
        return (canDragVertical) || (canDragHorizontal);
    }

    /**
     * Forwards a saved snapshot path to the listener with this view's channel index.
     */
    public void notifySnapshot(String path) {
        if (listener != null) {
            this.listener.onSnapshotNotified(path, channelIndex);
        }
    }

    /**
     * Despite the connected name, this callback tears the channel down. It reports disconnected,
     * disables pinching, hides the overlays, cancels the timeout, and stops and resets decoding. A
     * null device skips every step.
     */
    @Override
    public void onNvrConnected(NVR dev) {
        if (dev == null) {
            return;
        }

        if (listener != null) {
            listener.onConnectedChanged(false, channelIndex);
        }

        ipcInfo.connected = false;
        setAllowScaleOperate(false);

        hideLoading();
        handler.removeCallbacks(timeoutRunnable);
        presenter.onVideoStopped();
        getNVRVideoView().stopDecoding();
        getNVRVideoView().reset();

        // The live session is closed on the presenter only for an online camera whose connectState
        // is 1, the phase set by onNvrLevel.
        if ((this.ipcInfo.isOnline == 1) && (connectState == 1)) {
            presenter.closeLiveVideo(dev, ipcInfo.channel);
        }
    }

    /**
     * Runs only while isOpenAudio is false. It re-reads the stored stream type for this camera's
     * MAC (default 1) and sends it to the presenter with the SDK handle.
     */
    public void prepareAudio() {
        if ((presenter != null) && (nvr != null)) {
            if ((ipcInfo != null) && (!ipcInfo.isOpenAudio)) {
                streamType = new AppPrefs(ZendevoApplication.getInstance()).getIntOrDefault("nvr_stream_type_" + ipcInfo.macAddr, 1);
                presenter.setStreamType(nvr.getSDKHandler(), ipcInfo.channel, streamType);
            }
        }
    }

    /**
     * The surface becomes visible even when presenter or device is missing. An offline camera goes
     * through onNvrCode with the offline message, which shows the error and sets connectState to
     * 2.
     */
    public void playMainStream() {
        if (surfaceView != null) {
            surfaceView.setVisibility(VISIBLE);
        }

        if ((this.presenter != null) && (this.nvr != null)) {
            // Stream type comes from the per-MAC preference, default 1, and is then overridden to
            // 0 for 6000-series models.
            streamType = new AppPrefs(ZendevoApplication.getInstance()).getIntOrDefault("nvr_stream_type_" + ipcInfo.macAddr, 1);

            if (isSixThousandSeries()) {
                streamType = 0;
            }

            if (this.ipcInfo.isOnline == 1) {
                if (listener != null) {
                    listener.onStreamTypeChanged(streamType, channelIndex);
                }
                presenter.openLiveVideo(this.ipcInfo.channel, streamType, this.nvr);
            } else {
                onNvrCode(R.string.s_camera_outline);
            }
        }
    }

    /**
     * Same sequence as playMainStream, but the presenter is asked through openLiveVideoAlt.
     */
    public void playSubStream() {
        if (surfaceView != null) {
            surfaceView.setVisibility(VISIBLE);
        }

        if ((this.presenter != null) && (this.nvr != null)) {
            streamType = new AppPrefs(ZendevoApplication.getInstance()).getIntOrDefault("nvr_stream_type_" + ipcInfo.macAddr, 1);

            if (isSixThousandSeries()) {
                streamType = 0;
            }

            if (this.ipcInfo.isOnline == 1) {
                if (listener != null) {
                    listener.onStreamTypeChanged(streamType, channelIndex);
                }
                presenter.openLiveVideoAlt(this.ipcInfo.channel, streamType, this.nvr);
            } else {
                onNvrCode(R.string.s_camera_outline);
            }
        }
    }

    /**
     * Snaps the surface back to baseRect and clears both drag flags, so isZoomed turns false and
     * drags stop. The listener receives no new zoom text.
     */
    public void resetLayout() {
        surfaceView.layout(this.baseRect.left, this.baseRect.top, this.baseRect.right, this.baseRect.bottom);
        this.canDragVertical = false;
        this.canDragHorizontal = false;
    }


    /**
     * Each guarded presenter call here and below needs presenter, device and surface to be
     * present; otherwise it does nothing.
     */
    public void toggleRecord() {
        if ((presenter == null) || (nvr == null) || (surfaceView == null)) {
            return;
        }

        presenter.toggleRecording(nvr, ipcInfo.channel);
    }

    /**
     * Setting connected to true stops the pending marquee task from onNvrText from showing its
     * text over the error.
     */
    public void showConnectError(int messageResId) {
        this.connected = true;

        if (this.ipcInfo != null) {
            this.ipcInfo.connected = false;
        }

        if (loadingImage != null) {
            loadingImage.setVisibility(View.GONE);

            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            loadingImage.clearAnimation();
        }


        // The parent must be a QuaterViewPager or null, or the cast throws. The error text appears
        // only in single-frame mode, as the message followed by the try-again string.
        if ((this.errorText != null) && ((QuaterViewPager) getParent() != null) && (((QuaterViewPager) getParent()).getFrame() == ENVRViewType.SINGLE.ordinal())) {
            this.errorText.setVisibility(View.VISIBLE);
            this.errorText.setText(this.context.getString(messageResId) + this.context.getString(R.string.live_video_connect_try_again));
        }

        if (this.connectingView != null) {
            this.connectingView.setVisibility(View.GONE);
        }

        if (failImage != null) {
            failImage.setVisibility(VISIBLE);

            // loadingLayout was hidden just above and is made visible again whenever failImage
            // exists.
            if (loadingLayout != null) {
                loadingLayout.setVisibility(VISIBLE);
            }

            failImage.setImageResource(R.drawable.a_sel_live_video_fail);
        }

        invalidate();
    }

    /**
     * Also marks connected, so a marquee task still pending from onNvrText stays hidden.
     */
    public void hideLoading() {
        this.connected = true;

        if (loadingImage != null) {
            loadingImage.setVisibility(View.GONE);

            if (loadingLayout != null) {
                loadingLayout.setVisibility(GONE);
            }

            loadingImage.clearAnimation();
        }

        if (errorText != null) {
            errorText.setVisibility(View.GONE);
        }

        if (connectingView != null) {
            connectingView.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the device and surface to the presenter's showRecordFile; takeSnapshot is only another
     * name for this.
     */
    public void snapshot() {
        if ((presenter == null) || (nvr == null) || (surfaceView == null)) {
            return;
        }

        presenter.showRecordFile(nvr, surfaceView);
    }

    public void takeSnapshot() {
        snapshot();
    }

    /**
     * The surface is hidden before the guard, so it disappears even when there is no presenter or
     * device.
     */
    public void stopVideo() {
        if (surfaceView != null) {
            surfaceView.setVisibility(GONE);
        }

        if ((presenter == null) || (nvr == null)) {
            return;
        }

        presenter.releaseChannel(nvr, ipcInfo.channel);
    }

    /**
     * onNvrNone sets isOpenAudio; onNvrTimeout and onNvrChannel clear it. prepareAudio only acts
     * while it is false.
     */
    @Override
    public void onNvrNone() {
        if (ipcInfo != null) {
            ipcInfo.isOpenAudio = true;
        }
    }

    public void stopLiveSession() {
        if ((presenter == null) || (nvr == null)) {
            return;
        }

        presenter.stopRecording(nvr.getSDKHandler(), ipcInfo.channel);
    }


    /**
     * Label is "CH" plus the 1-based channel and the device name; channel 0 named "Door" gives
     * "CH1 (Door)". With an empty name the label stays as it is.
     */
    public void updateChannelText() {
        if ((channelText == null) || (nvr == null)) {
            return;
        }

        if ((ipcInfo != null) && (!TextUtils.isEmpty(ipcInfo.devName))) {
            channelText.setText(String.format(Locale.US, "CH%d", new Object[]{Integer.valueOf(ipcInfo.channel + 1)}) + " (" + ipcInfo.devName + ")");
        }
    }

    @Override
    public void onNvrTimeout() {
        if (ipcInfo != null) {
            ipcInfo.isOpenAudio = false;
        }
    }

    /**
     * Called by GestureHelper; dragging runs only in DRAG mode, that is after a single-finger
     * ACTION_DOWN and before any second finger.
     */
    @Override
    public void onDrag(float dx, float dy) {
        if (touchMode == TouchMode.DRAG) {
            dragView(dx, dy);
        }
    }

    /**
     * onNvrCancel reports loading stopped, and onNvrIdle reports loading started.
     */
    @Override
    public void onNvrCancel() {
        if (listener != null) {
            listener.onLoadingChanged(false, channelIndex);
        }
    }

    @Override
    public void onNvrChannel() {
        if (ipcInfo != null) {
            ipcInfo.isOpenAudio = false;
        }
    }

    /**
     * Runs for every decoded frame, so the overlay hiding, onVideoStarted and the flip/mirror
     * query repeat each time.
     */
    @Override
    public void onNvrFrame(FrameData frameData) {
        if (frameData == null) {
            return;
        }

        if (ipcInfo != null) {
            ipcInfo.connected = true;
        }

        if (listener != null) {
            listener.onConnectedChanged(true, channelIndex);
        }

        this.connected = true;
        hideLoading();
        presenter.onVideoStarted();
        setAllowScaleOperate(true);
        handler.removeCallbacks(timeoutRunnable);
        getNVRMirror();

        // The frame bytes are copied so the pooled task works on its own array instead of the
        // FrameData's buffer.
        final byte[] frameBytes = new byte[frameData.data.length];
        System.arraycopy(frameData.data, 0, frameBytes, 0, frameBytes.length);
        // Each frame overwrites the same cache file, named after the device channel; channel 2
        // gives "<cache dir>2.jpg".
        final String path = CommonUtils.getFrameCacheDir(nvr) + ipcInfo.channel + ".jpg";
        AppState.threadPool.submit(new Runnable() {


            @Override
            public void run() {
                Bitmap bitmap = snapshotToBitmap(nvr.getSDKHandler(), ipcInfo.channel, frameBytes);

                if (bitmap != null) {
                    BitmapUtils.saveBitmap(bitmap, path);
                }
            }
        });
    }

    /**
     * Stores the reported volume and forwards it to the listener.
     */
    @Override
    public void onNvrSlot(int volume) {
        this.volume = volume;

        if (listener != null) {
            listener.onVolumeUpdated(volume, channelIndex);
        }
    }

    /**
     * Arms the 30-second timeout and starts decoding. Only a frame, bitmap, error code, teardown
     * or stream change cancels the timeout.
     */
    @Override
    public void onNvrDisconnected(NVR device) {
        if ((this.nvr != null) && (!isBack)) {
            handler.postDelayed(timeoutRunnable, 30000L);
            getNVRVideoView().startDecoding(nvr.getSDKHandler(), ipcInfo.channel);
        }
    }

    /**
     * The reported path is forwarded to the listener as a saved snapshot.
     */
    @Override
    public void onNvrFault(String path) {
        if (this.listener != null) {
            listener.onSnapshotSaved(path, channelIndex);
        }
    }

    /**
     * Same connected handling as onNvrFrame, but the bitmap is written to the cache file on the
     * calling thread; a null bitmap only skips the save.
     */
    @Override
    public void onNvrBitmap(Bitmap bitmap) {
        if (ipcInfo != null) {
            ipcInfo.connected = true;
        }

        if (listener != null) {
            listener.onConnectedChanged(true, channelIndex);
        }

        connected = true;
        hideLoading();
        presenter.onVideoStarted();
        setAllowScaleOperate(true);
        handler.removeCallbacks(timeoutRunnable);
        getNVRMirror();
        String path = CommonUtils.getFrameCacheDir(this.nvr) + this.ipcInfo.channel + ".jpg";

        if (bitmap != null) {
            BitmapUtils.saveBitmap(bitmap, path);
        }
    }

    @Override
    public void onNvrDone() {

    }

    /**
     * Returns the device channel number, which presenter calls use. channelIndex is the list
     * position sent to the listener, and the two can differ.
     */
    public int getChannel() {
        return this.ipcInfo.channel;
    }

    /**
     * Formats the surface's current flow value with FileUtil.formatSpeed and reports it for this
     * channel.
     */
    @Override
    public void getCurrNetFlowSpeed() {
        if (surfaceView == null) {
            return;
        }

        String speedText = FileUtil.formatSpeed(surfaceView.getCurrFlowValue());
        if (listener != null) {
            listener.onNetFlowUpdated(speedText, channelIndex);
        }
    }

    /**
     * The reported path is forwarded to the listener as a saved recording.
     */
    @Override
    public void onNvrHost(String path) {
        if (listener != null) {
            listener.onRecordSaved(path, channelIndex);
        }
    }


    public VideoSurfaceView_Nvr_GL getNVRVideoView() {
        return surfaceView;
    }


    /**
     * Passes the device and channel to the listener unchanged.
     */
    @Override
    public void onNvrChannelSet(NVR dev, int channel) {
        if (listener != null) {
            listener.onChannelChanged(dev, channel);
        }
    }

    @Override
    public void onNvrIdle() {
        if (this.listener != null) {
            listener.onLoadingChanged(true, channelIndex);
        }
    }

    /**
     * The level value is ignored; the callback only moves connectState to 1.
     */
    @Override
    public void onNvrLevel(int level) {
        this.connectState = 1;
    }

    /**
     * Starts a connection attempt: connectState 0, fresh label, spinner shown, error and fail
     * image hidden, connected cleared. The message is not shown.
     */
    @Override
    public void onNvrText(String message) {
        this.connectState = 0;

        if ((this.channelText != null) && (this.nvr != null)) {
            if ((this.ipcInfo != null) && (!TextUtils.isEmpty(this.ipcInfo.devName))) {
                this.channelText.setText(String.format(Locale.US, "CH%d", new Object[]{Integer.valueOf(this.ipcInfo.channel + 1)}) + " (" + this.ipcInfo.devName + ")");
            }
        }


        if (this.loadingImage != null) {
            this.loadingImage.setVisibility(View.VISIBLE);

            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }

            startLoadingAnimation();
        }


        if (this.errorText != null) {
            this.errorText.setVisibility(View.GONE);
        }


        if (this.failImage != null) {
            this.failImage.setVisibility(View.GONE);
        }


        if (this.stretchButton != null) {
            stretchButton.setVisibility(stretchButton.getVisibility());
        }

        this.connected = false;
        // After three seconds without a frame or error, single-frame mode shows the cycling
        // connecting messages; other modes keep the marquee hidden.
        this.handler.postDelayed(new Runnable() {
            public void run() {
                if ((connectingView != null) && (!NvrLiveView.this.connected)) {
                    if (((QuaterViewPager) NvrLiveView.this.getParent() != null) && (((QuaterViewPager) NvrLiveView.this.getParent()).getFrame() == ENVRViewType.SINGLE.ordinal())) {
                        connectingView.setVisibility(View.VISIBLE);

                        if (NvrLiveView.this.connectingTexts != null) {
                            NvrLiveView.this.connectingView.setTextList(NvrLiveView.this.connectingTexts);
                        }
                    } else {
                        connectingView.setVisibility(View.GONE);
                    }
                }
            }
        }, 3000L);
    }

    /**
     * Cancels the timeout and shows the error, with the given value used as the message string
     * resource.
     */
    @Override
    public void onNvrCode(int state) {
        handler.removeCallbacks(timeoutRunnable);
        showConnectError(state);
        this.connectState = 2;
    }

    /**
     * Tapping the fail image or the error text hides the error and replays the main stream. The
     * stretch button flips its selection and stores it in stretched; requestLayout then makes
     * onMeasure recompute the size.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_conn_fail_nvr:
            case R.id.tv_connect_error_describe_nvr:
                if (errorText != null) {
                    this.errorText.setVisibility(GONE);
                }
                playMainStream();
                return;
            case R.id.ib_screen_stretch:
                stretchButton.setSelected(!this.stretchButton.isSelected());
                stretched = stretchButton.isSelected();
                requestLayout();
                return;
            default:
                return;
        }
    }


    /**
     * Sizes the video area as width × height and stores it in baseRect, the reference for all zoom and drag
     * math. A width equal to the screen width gives height = width × 0.625 and hides the stretch
     * button. Otherwise, in the single-frame layout, the unstretched height equals the screen
     * width and the width is height / 0.625, e.g. 1080 gives 1728; stretched uses the full screen.
     * With a navigation bar, the first comparisons use the real screen size. Any other case keeps
     * the spec sizes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean isSingleFrame;
        boolean showStretch = true;
        int width;
        int height;

        // The parent must be a QuaterViewPager or null for this cast; without a parent, the view
        // is treated as multi-frame.
        if ((QuaterViewPager) getParent() != null && ((QuaterViewPager) getParent()).getFrame() == ENVRViewType.SINGLE.ordinal()) {
            isSingleFrame = true;
        } else {
            isSingleFrame = false;
        }

        if (stretchButton != null) {
            stretchButton.setSelected(stretched);
        }

        // The first inflated child is resized to the computed video size. The control view is
        // found by id and measured to that size as well.
        View videoChild = getChildAt(0);

        View controlView = findViewById(R.id.live_surface_view_nvr_parent);

        if ((videoChild != null) && (controlView != null)) {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            height = View.MeasureSpec.getSize(heightMeasureSpec);
            boolean hasNavigationBar = CommonUtils.hasNavigationBar(getContext());

            if (hasNavigationBar) {
                if (width == AppState.realScreenWidth) {
                    height = (int) (width * ASPECT_RATIO);
                    showStretch = false;
                } else if (width == AppState.realScreenHeight) {
                    if (isSingleFrame) {
                        if (!stretched) {
                            height = AppState.realScreenWidth;
                            width = (int) (height / ASPECT_RATIO);
                        } else {
                            height = AppState.realScreenWidth;
                            width = AppState.realScreenHeight;
                        }
                    }
                } else if (isSingleFrame) {
                    if (!stretched) {
                        height = AppState.screenWidth;
                        width = (int) (height / ASPECT_RATIO);
                    } else {
                        height = AppState.screenWidth;
                        width = AppState.screenHeight;
                    }
                }
            } else if (width == AppState.screenWidth) {
                height = (int) (width * ASPECT_RATIO);
                showStretch = false;
            } else if (width == AppState.screenHeight) {
                if (isSingleFrame) {
                    if (!stretched) {
                        height = AppState.screenWidth;
                        width = (int) (height / ASPECT_RATIO);
                    } else {
                        height = AppState.screenWidth;
                        width = AppState.screenHeight;
                    }
                }
            } else if (isSingleFrame) {
                if (!stretched) {
                    height = AppState.screenWidth;
                    width = (int) (height / ASPECT_RATIO);
                } else {
                    height = AppState.screenWidth;
                    width = AppState.screenHeight;
                }
            }


            // baseRect takes the computed size, so every later zoom and drag works against the
            // freshly measured video bounds.
            this.baseRect.left = 0;
            this.baseRect.top = 0;
            this.baseRect.right = width;
            this.baseRect.bottom = height;

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.CENTER;
            videoChild.setLayoutParams(layoutParams);
            // The stretch button appears only in single-frame mode and when the width did not
            // match the screen width.
            this.stretchButton.setVisibility(isSingleFrame && showStretch ? View.VISIBLE : View.GONE);
            // The child gets the full spec size, while the control view gets exactly
            // width × height.
            videoChild.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.EXACTLY));
            controlView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    /**
     * Outside single-frame mode every event is consumed without any action and is not passed to
     * GestureHelper.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (((QuaterViewPager) getParent() != null && (((QuaterViewPager) getParent()).getFrame() != ENVRViewType.SINGLE.ordinal())))
            return true;
        // Masking the action makes second-finger down and up events arrive as ACTION_POINTER_DOWN
        // and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchMode = TouchMode.DRAG;
                break;
            // Lifting one of two fingers sets NONE, so dragging does not resume until a new
            // ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = TouchMode.NONE;
                break;
            case MotionEvent.ACTION_UP:
                touchMode = TouchMode.NONE;
                // onScaleFinished fires on every final finger-up in single-frame mode, after a
                // drag as well as after a pinch.
                if (listener != null) {
                    listener.onScaleFinished();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Zoom starts only when the second finger lands; the starting span is stored as
                // the reference.
                if (event.getPointerCount() == 2) {
                    touchMode = TouchMode.ZOOM;
                    lastDistance = getPinchSpan(event);
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (event.getPointerCount() == 2 && allowScale) {

                    currentDistance = getPinchSpan(event);
                    double spanChange = Math.abs((float) (lastDistance - currentDistance));
                    // Span changes of 5 px or less are ignored. Otherwise the ratio to the last
                    // span is one incremental step: 200 → 220 gives 1.1. The new span then becomes
                    // the reference, so the steps compound.
                    if (spanChange > 5f) {
                        pinchScale = (float) (currentDistance / lastDistance);
                        setBitMapScale(pinchScale);
                        lastDistance = currentDistance;
                    }
                }

                break;
            }

        }

        // Every single-frame event also reaches GestureHelper, which calls onDrag.
        if (gestureHelper != null) {
            gestureHelper.onTouchEvent(event);
        }
        return true;
    }


    /**
     * The bitmap is saved to the given path before the listener is notified; a null bitmap
     * produces no notification.
     */
    @Override
    public void onNvrPreview(String path, Bitmap bitmap) {
        if (bitmap != null) {
            BitmapUtils.saveBitmap(bitmap, path);
            notifySnapshot(path);
        }
    }

    @Override
    public void onLayoutChange(float left, float top, float right, float bottom) {
    }

    /**
     * onNvrFrame and onNvrBitmap enable pinching, and onNvrConnected disables it.
     */
    public void setAllowScaleOperate(boolean allowScale) {
        this.allowScale = allowScale;
    }

    @Override
    public void setConnectState(int state) {
        connectState = state;
    }

    /**
     * Selected frames inset the surface by the selected padding on all four sides and mark
     * frameContainer selected; unselected frames use zero margins.
     */
    public void setFrameSelected(boolean selected) {
        int padding;

        if (selected) {
            padding = (int) getContext().getResources().getDimension(R.dimen.nvr_live_play_frame_selected_padding);
        } else {
            padding = 0;
        }


        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        layoutParams.setMargins(padding, padding, padding, padding);
        surfaceView.setLayoutParams(layoutParams);
        frameContainer.setSelected(selected);
    }

    public void setLiveVideoExtendsListener(LiveVideoExtendsListener extendsListener) {
        listener = extendsListener;
    }

    public void setNVRFlip(int flip) {
        if ((presenter == null) || (nvr == null) || (surfaceView == null)) {
            return;
        }

        presenter.setFlip(nvr, ipcInfo.channel, flip);
    }

    public void setNVRMirror(int mirror) {
        if ((presenter == null) || (nvr == null) || (surfaceView == null)) {
            return;
        }

        presenter.setMirror(nvr, ipcInfo.channel, mirror);
    }

    public void setPreserveEGLContextOnPause(boolean preserve) {
    }


    /**
     * Sets isBack, which stops onNvrDisconnected from arming the timeout or starting decoding.
     */
    public void setmIsBack(boolean back) {
        isBack = back;
    }

    /**
     * Tears the current stream down the same way as timeoutRunnable, then asks the presenter to
     * reconnect. Zero passes as 0 and any other value as 1, but the listener and streamType
     * receive the raw value; 2 sends 1 to the presenter and reports 2.
     */
    public void changeStream(int newStreamType) {
        if ((presenter == null) || (nvr == null) || (surfaceView == null)) {
            return;
        }

        int presenterStream;

        if (newStreamType == 0) {
            presenterStream = 0;
        } else {
            presenterStream = 1;
        }


        if (listener != null) {
            listener.onConnectedChanged(false, channelIndex);
        }
        // hideLoading also marks connected, so no connecting marquee appears during the reconnect.
        hideLoading();
        handler.removeCallbacks(timeoutRunnable);
        presenter.onVideoStopped();
        getNVRVideoView().stopDecoding();
        getNVRVideoView().reset();
        presenter.reconnectLiveVideo(nvr, ipcInfo.channel, presenterStream);

        if (this.listener != null) {
            listener.onStreamTypeChanged(newStreamType, channelIndex);
        }

        streamType = newStreamType;
    }

    /**
     * The marquee is hidden only when errorText exists as well.
     */
    public void hideConnectingText() {
        if (this.errorText != null) {
            errorText.setVisibility(View.GONE);
            connectingView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the rotation and forwards it to the listener.
     */
    @Override
    public void onNvrVersion(int rotation) {
        screenRotation = rotation;

        if (listener != null) {
            listener.onRotationUpdated(rotation, channelIndex);
        }
    }

    /**
     * The error text reappears only after onNvrCode has set connectState to 2.
     */
    public void showErrorText() {
        if ((errorText != null) && (connectState == 2)) {
            errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the item layout into this view. The surface stays hidden until a play call, and the
     * presenter is built with this view as its callback.
     */
    void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_video_view_item_nvr, this, true);

        surfaceView = findViewById(R.id.live_surface_view_nvr);
        surfaceView.setVisibility(View.GONE);
        loadingImage = findViewById(R.id.imgv_loading_nvr);
        loadingLayout = findViewById(R.id.fl_loading_nvr);
        errorText = findViewById(R.id.tv_connect_error_describe_nvr);
        connectingView = findViewById(R.id.uv_connecting_describe_nvr);
        channelText = findViewById(R.id.tv_nvr_live_play_channel);
        failImage = findViewById(R.id.imgv_conn_fail_nvr);
        frameContainer = findViewById(R.id.live_video_frame_nvr);
        stretchButton = findViewById(R.id.ib_screen_stretch);
        stretchButton.setSelected(stretched);

        presenter = new LiveVideoFramePresenter(this);
        surfaceView.setLiveVideoView(this);
        failImage.setOnClickListener(this);
        errorText.setOnClickListener(this);
        stretchButton.setOnClickListener(this);

        if ((nvr != null) && (ipcInfo != null) && (!TextUtils.isEmpty(ipcInfo.devName))) {
            channelText.setText(String.format(Locale.US, "CH%d", new Object[]{Integer.valueOf(ipcInfo.channel + 1)}) + " (" + ipcInfo.devName + ")");
            return;
        }

        // Without a device or name, the label shows only "CH" and the 1-based channel; ipcInfo
        // must be non-null here.
        channelText.setText(String.format(Locale.US, "CH%d", new Object[]{Integer.valueOf(ipcInfo.channel + 1)}));
    }

    /**
     * The NVR live screens' name for the listener of a channel view; they name the end of a zoom
     * gesture onScaleHidden or onScaleRateHidden.
     */
    public interface NvrLiveVideoListener extends LiveVideoExtendsListener {
        /**
         * Runs the two hooks in order, so implementers can override either one alone.
         */
        default void onScaleFinished() {
            onScaleHidden();
            onScaleRateHidden();
        }

        default void onScaleHidden() {
        }

        default void onScaleRateHidden() {
        }
    }

    /**
     * Receives this view's state changes. Every method except onScaleFinished and onChannelChanged
     * also carries channelIndex, so one listener can serve several channel views.
     */
    public static abstract interface LiveVideoExtendsListener {
        public abstract void onStreamTypeChanged(int type, int channel);

        public abstract void onSnapshotSaved(String path, int channel);

        public abstract void onRecordSaved(String path, int channel);

        public abstract void onSnapshotNotified(String path, int channel);

        public abstract void onScaleFinished();

        public abstract void onChannelChanged(NVR nvr, int channel);

        public abstract void onScaleSetting(String zoomText, int channel);

        public abstract void onVolumeUpdated(int volume, int channel);

        public abstract void onRotationUpdated(int rotation, int channel);

        public abstract void onNetFlowUpdated(String netFlow, int channel);

        public abstract void onLoadingChanged(boolean loading, int channel);

        public abstract void onConnectedChanged(boolean connected, int channel);

    }

    /**
     * Gesture phases that onTouchEvent switches between and that the zoom and drag methods check.
     */
    private enum TouchMode {
        NONE,
        DRAG,
        ZOOM;
    }

    @Override
    public void onNvrFrameReady() {

    }
}
