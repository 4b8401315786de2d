/*
 * Shows a QR-code scanning screen and returns the first decoded value to the caller. initLayout
 * inflates the layout, binds the views and runs setupScanner. setupScanner computes a square scan
 * frame, hands it to the viewfinder, animates a scan line inside it once the viewfinder is ready,
 * and asks for camera permission. The RemoteView scanner is built only after permission is
 * granted, using the same frame, and remoteView stays null until then, so each forwarding
 * lifecycle callback checks it first. A non-empty scan finishes the activity with result code 200
 * and the text under extra_capture_coupon_code.
 */
package com.lanrotro;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.util.List;

public class CouponCaptureActivity extends BaseActivity {

    @BindView(R.id.viewfinder_view)
    ViewfinderView mViewfinderView;

    /**
     * Screen width in pixels, set in setupScanner and used to centre the scan frame horizontally.
     */
    int screenWidth;
    /**
     * Null until camera permission is granted, when onPermissionGranted creates it.
     */
    private RemoteView remoteView;
    @BindView(R.id.rim)
    FrameLayout frameLayout;
    @BindView(R.id.iv_scan_line)
    ImageView iv_scan_line;
    /**
     * Holds the running scan-line animation so that a later ready callback or onDestroy can cancel
     * it.
     */
    private ObjectAnimator scanLineAnimator;

    public CouponCaptureActivity() {
        ECaptureType.CAPTURE_UID.ordinal();
        new Handler();
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_capcure_coupon);
        ButterKnife.bind(this);
        setupScanner();
    }

    /**
     * Replaces the view's layout params with RelativeLayout params whose left and top margins
     * place the view's top-left corner at (left, top), so the view's parent must be a
     * RelativeLayout.
     */
    public static void setViewMargins(View view, int left, int top) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        layoutParams.setMargins(left, top, layoutParams.width + left, layoutParams.height + top);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutParams);
        view.setLayoutParams(params);
    }

    /**
     * 设置扫描参数
     */
    protected void setupScanner() {
        TextView tv_title = this.findViewById(R.id.navigate_title);
        tv_title.setText(R.string.scan_add_code);
        includeLayout = findViewById(R.id.ly_include);
        float density = getResources().getDisplayMetrics().density;
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        // The scan square is 250 dp wide. For example, at density 3 on a 1080-px-wide screen,
        // scanWidth is 750, left is 540 - 375 = 165 and right is 540 + 375 = 915.
        int scanWidth = (int) (250 * density);
        Rect frame = new Rect();
        int left = screenWidth / 2 - scanWidth / 2;
        // The top sits 120 dp below the included layout's height. With density 3 and a 150-px
        // include, top is 150 + 360 = 510 and bottom is 510 + 750 = 1260.
        int top = (int) ((includeLayout.getHeight() + 120 * density));
        frame.left = left;
        frame.right = screenWidth / 2 + scanWidth / 2;
        frame.top = top;
        frame.bottom = top + scanWidth;
        getIntent().getIntExtra("capture_type", ECaptureType.CAPTURE_UID.ordinal());
        // This same Rect later becomes the RemoteView bounding box, so the drawn frame and the
        // decoding area match.
        mViewfinderView.setFrame(frame);
        mViewfinderView.setScanFindViewListener(new ViewfinderView.ScanFindViewListener() {
            @Override
            public void onScanFrameReady() {
                if (frame != null) {
                    int left = frame.left;
                    int top = frame.top;
                    // Moves the scan line to the frame's top-left corner before it starts sliding.
                    setViewMargins(iv_scan_line, left, top);
                    ImageView imageView = iv_scan_line;
                    // 获取上下移动动画
                    if (scanLineAnimator != null) {
                        // Cancels the previous animation so that repeated ready callbacks never
                        // leave two animators moving the same view.
                        scanLineAnimator.cancel();
                    }
                    // Slides from the frame top down by the frame height minus the line's measured
                    // height, which keeps the line inside the frame. A 750-px frame and a 6-px
                    // line give a 744-px travel.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "translationY", 0, frame.bottom - frame.top - imageView.getMeasuredHeight());
                    scanLineAnimator = animator;
                    animator.setDuration(3000);
                    // Each pass lasts 3 seconds and repeats until the animator is cancelled.
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.start();

                }
            }
        });
        mViewfinderView.init(this, false);

        // Sets request code 1, a rationale naming the app and the camera permission, then attaches
        // the callback; the request() call at the end of the method starts the flow.
        PermissionRequest request = PermissionRequest.getInstance();
        request.setRequestCode(1);
        PermissionRationale permissionRationale=new PermissionRationale(getString(R.string.request_permission_title),"\u201c" + getString(R.string.app_name) + "\u201d" + getString(R.string.request_camera_permission_tip));
        request.setRationale(permissionRationale);
        request.setShowRationale(true);
        request.setPermission(Manifest.permission.CAMERA);
        request.setCallback(new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode) {
                super.onPermissionGranted(requestCode);
                // The scanner is created only here, limited to QR codes and to the frame computed
                // above.
                remoteView = new RemoteView.Builder().setContext(CouponCaptureActivity.this).
                        setBoundingBox(frame).
                        setFormat(HmsScanBase.QRCODE_SCAN_TYPE).build();
                remoteView.setOnResultCallback(new OnResultCallback() {
                    @Override
                    public void onResult(HmsScan[] result) {
                        // Null, empty or blank results are ignored, so scanning continues until a
                        // value with text arrives.
                        if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                            Logger.debug("","扫码的结果=="+result[0].getOriginalValue());
                            String scanResult = result[0].getOriginalValue();
                            Intent intent =new Intent();
                            intent.putExtra("extra_capture_coupon_code", scanResult);
                            // The decoded text goes back in the result intent before the screen
                            // closes.
                            CouponCaptureActivity.this.setResult(200, intent);
                            CouponCaptureActivity.this.finish();
                        }
                    }
                });
                // Load RemoteView to the view.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The scanner receives onCreate once it is attached; later events reach it through
                // the lifecycle overrides below.
                frameLayout.addView(remoteView, params);
                if (remoteView!=null){
                    remoteView.onCreate(null);
                }

            }

            @Override
            public boolean onDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                // For the denied case, swaps in a different rationale describing the missing
                // camera access, then returns true to the permission helper.
                if (request != null) {
                    PermissionRationale permissionRationale=new PermissionRationale(getString(R.string.request_camera_no_permission_title),"\u201c" + getString(R.string.app_name) + "\u201d" + getString(R.string.request_camera_no_permission_des));
                    request.setDeniedRationale(permissionRationale);
                }
                return true;
            }
        });
        request.request();
    }

    @OnClick
    public void onClick(View view) {

        // Only the navigate-left button is handled, and it closes the screen without setting a
        // result.
        switch (view.getId()) {

            // 返回按钮
            case R.id.btn_navigate_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the endlessly repeating scan-line animation when the activity is destroyed.
        if (scanLineAnimator != null) {
            scanLineAnimator.cancel();
        }
        // Still null here if camera permission was never granted.
        if (remoteView!=null){
            remoteView.onDestroy();
        }
    }

    /**
     * This and the following overrides forward the matching lifecycle event to the scanner, but
     * only once it exists.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (remoteView!=null){
            remoteView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (remoteView!=null){
            remoteView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (remoteView!=null){
            remoteView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (remoteView!=null){
            remoteView.onStop();
        }
    }
}
