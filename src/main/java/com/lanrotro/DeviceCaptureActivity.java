/*
 * Scans device QR codes, either from a live RemoteView camera preview or from an image picked from
 * the album, and routes the decoded text. initLayout binds views and prepares the beep, then
 * initScanView sizes a 250dp scan box and requests camera permission; RemoteView is created only
 * when that permission is granted, and the lifecycle callbacks then forward to it. Each decoded
 * string goes through handleScanResult, which sends ring-bell codes to bindRingBellIvid,
 * share-invitation text to acceptShareInvitation, and other text through parseUid to device-add
 * navigation. The cameraActive flag, set in onResume and cleared in onPause, gates result
 * handling, and error tips hide after two seconds and resume the preview.
 */
package com.lanrotro;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.AddDeviceLogger;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.request.AcceptInviteByQrCode;
import com.zendevo.zendevo.request.IvidRequest2;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.zendevo.zendevo.module.add.AddDeviceErrorTipActivity;
import com.zendevo.zendevo.module.iot.add.AddRingBellEndActivity;
import com.zendevo.zendevo.module.iot.add.AddRingBellStep1Activity;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.ivyio.sdk.DiscoveryNode;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备二维码扫描
 */
public class DeviceCaptureActivity extends BaseActivity {
    /**
     * These package-visible fields are assigned by DeviceCaptureActivity$$ViewBinder during
     * ButterKnife.bind and are set to null again by its unbind.
     */
    @BindView(R.id.iv_scan_line)
    ImageView iv_scan_line;
    @BindView(R.id.viewfinder_view)
    ViewfinderView mViewfinderView;
    @BindView(R.id.ll_qrcode_operate)
    LinearLayout ll_qrcode_operate;
    @BindView(R.id.rim)
    FrameLayout frameLayout;
    @BindView(R.id.ly_navigate_righ_skip)
    View ly_navigate_righ_skip;
    @BindView(R.id.tv_scan_the_qr_code_tip)
    View tv_scan_the_qr_code_tip;

    /**
     * Prepared once in initBeepPlayer and left null if the raw resource cannot be loaded, in which
     * case scans are silent; onDestroy releases it.
     */
    private MediaPlayer beepPlayer;
    /**
     * Kept only so onDestroy can cancel the endlessly repeating scan-line animation.
     */
    private ObjectAnimator scanLineAnimator;
    private boolean beepEnabled, vibrateEnabled;
    /**
     * True between onResume and onPause. While false, handleScanResult and playBeepAndVibrate
     * ignore input, so results that arrive after the screen is paused are dropped.
     */
    private boolean cameraActive = true;
    /**
     * Cleared when the album chooser opens and set again by a background thread after one second,
     * so rapid taps open at most one chooser in that window.
     */
    boolean canOpenAlbum = true;
    /**
     * Set while a ring-bell lookup request is in flight so that repeated scans of the same code do
     * not queue duplicate requests; every callback branch clears it.
     */
    boolean bindingIvid = false;
    /**
     * Null until camera permission is granted, which is why the lamp toggle and every lifecycle
     * forward check it first.
     */
    private RemoteView remoteView;
    int screenWidth;
    /**
     * ECaptureType ordinal. It defaults to UID capture and is replaced by the "capture_type" extra
     * in initScanView.
     */
    public int captureType = ECaptureType.CAPTURE_UID.ordinal();

    /**
     * Created on the main thread with the activity, so delayed tip-hiding runnables run on the UI
     * thread; onDestroy removes any that are still pending.
     */
    private Handler handler = new Handler();


    /**
     * setContentView must come before ButterKnife.bind, because binding looks views up in the
     * content. The beep flags must be set before initBeepPlayer, which checks beepEnabled. The
     * activity is pushed onto AppState.activityStack here and removed in releaseResources.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_capcure_device);
        ButterKnife.bind(this);
        beepEnabled = true;
        vibrateEnabled = true;
        AppState.activityStack.add(this);
        initBeepPlayer();
        initScanView();
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    /**
     * Sets up the title bar texts, computes the scan box shared by the viewfinder, the scan-line
     * animation and RemoteView, then starts the camera permission request and adjusts the tips for
     * the capture type.
     */
    protected void initScanView() {
        TextView tv_navigate_title = findViewById(R.id.navigate_title);
        TextView tv_navigate_righ_skip = findViewById(R.id.tv_navigate_righ_skip);
        tv_navigate_righ_skip.setText(R.string.slide_support);
        tv_navigate_title.setText(R.string.add_camera_sacnqr_title);
        /*
         计算取景宽高
         */
        includeLayout = findViewById(R.id.ly_include);
        float density = getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The box is 250dp square and centred horizontally. For example, at density 3 on a
        // 1080px-wide screen it is 750px wide, giving left 540 - 375 = 165 and right 540 + 375 =
        // 915.
        int scanBoxSize = (int) (250 * density);
        final Rect boundingBox = new Rect();
        boundingBox.left = screenWidth / 2 - scanBoxSize / 2;
        boundingBox.right = screenWidth / 2 + scanBoxSize / 2;
        // The top edge sits 120dp below the height of the included title layout, and the bottom is
        // the top plus the box size, so the box stays square.
        boundingBox.top = (int) (includeLayout.getHeight() + 120 * density);
        boundingBox.bottom = boundingBox.top + scanBoxSize;

        captureType = getIntent().getIntExtra("capture_type", ECaptureType.CAPTURE_UID.ordinal());
        String ivid = getIntent().getStringExtra("extra_gateway_ivid");

        // The viewfinder draws its frame from this same Rect, so the drawn frame, the scan line
        // and the RemoteView scan area all line up.
        mViewfinderView.setFrame(boundingBox);
        mViewfinderView.setRemainingHeightListeners(new ViewfinderView.RemainingHeightListener() {
            @Override
            public void onRemainingHeight(int remainingHeight) {
                // Resizes the operation bar to the height the viewfinder reports as left over,
                // keeping the bar's current width.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_qrcode_operate.getLayoutParams();
                layoutParams.width = ll_qrcode_operate.getWidth();
                layoutParams.height = remainingHeight;
                ll_qrcode_operate.setLayoutParams(layoutParams);
            }
        });
        mViewfinderView.setScanFindViewListener(new ViewfinderView.ScanFindViewListener() {
            @Override
            public void onFrameReady() {
                if (boundingBox != null) {
                    // The scan line starts at the frame's top-left and slides down by the frame
                    // height minus its own height so it never leaves the frame; 3 s per pass,
                    // repeating until the screen is destroyed.
                    setViewPosition(iv_scan_line, boundingBox.left, boundingBox.top);
                    ImageView curScanFindView = iv_scan_line;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(curScanFindView, "translationY",
                            0, boundingBox.bottom - boundingBox.top - curScanFindView.getMeasuredHeight());
                    animator.setDuration(3000);
                    animator.setRepeatCount(-1);
                    animator.start();
                    scanLineAnimator = animator;
                }
            }
        });
        // Registering both listeners before initView lets the viewfinder report the frame and the
        // remaining height through them.
        mViewfinderView.initView(this, true);
        Gateway curGateway = null;
        // The gateway entity is read from application attributes only for the gateway-accessories
        // IMEI capture type.
        if (captureType == ECaptureType.CAPTURE_GATEWAY_ACCESSORIES_IMEI.ordinal()) {
            curGateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);
        }

        // Request code 1 asks only for CAMERA and marks it as required. The rationale text wraps
        // the app name in quotes before the tip string.
        PermissionRequest permissionRequest = PermissionRequest.getInstance();
        permissionRequest.setRequestCode(1);
        permissionRequest.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_camera_permission_tip)));
        permissionRequest.setMustBeGranted(true);
        permissionRequest.setPermissions(Manifest.permission.CAMERA);
        permissionRequest.setPermissionCallback(new PermissionCallback() {
            @Override
            public boolean onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                // On denial a second rationale is shown, using the no-permission title and
                // description instead of the request texts.
                if (permissionRequest != null) {
                    permissionRequest.showDeniedRationale(new PermissionRationale(getString(R.string.request_camera_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_camera_no_permission_des)));
                }
                return true;
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                super.onPermissionGranted(requestCode);
                // The preview decodes only QR codes and is limited to the same bounding box that
                // the viewfinder draws.
                remoteView = new RemoteView.Builder().setContext(DeviceCaptureActivity.this)
                        .setBoundingBox(boundingBox)
                        .setFormat(HmsScanBase.QRCODE_SCAN_TYPE)
                        .build();
                remoteView.setOnResultCallback(new OnResultCallback() {
                    @Override
                    public void onResult(HmsScan[] result) {
                        // Only the first non-empty result is used. Line breaks and NUL characters
                        // are stripped first so that the format regexes can match; for example
                        // "u=AB12\n" becomes "u=AB12".
                        if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                            Logger.info("", "扫码的结果==" + result[0].getOriginalValue());
                            String msg = result[0].getOriginalValue().replaceAll("\n", "").replaceAll("\0", "");
                            handleScanResult(msg);
                        }
                    }
                });
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The view fills frameLayout. onCreate is forwarded right after it is attached,
                // because the activity's own onCreate has already run by the time permission is
                // granted.
                frameLayout.addView(remoteView, params);
                if (remoteView != null) {
                    remoteView.onCreate(null);
                }
            }
        });
        permissionRequest.request();

        // Share-code capture hides the default instruction block, the help entry and the QR tip,
        // and shows the share-code tip instead. Every other type keeps the help entry and the QR
        // tip visible.
        if (captureType == ECaptureType.CAPTURE_SHARE_CODE.ordinal()) {
            findViewById(R.id.ly1).setVisibility(View.INVISIBLE);
            findViewById(R.id.ll_scan_share_code_tip).setVisibility(View.VISIBLE);
            ly_navigate_righ_skip.setVisibility(View.GONE);
            tv_scan_the_qr_code_tip.setVisibility(View.GONE);
        } else {
            ly_navigate_righ_skip.setVisibility(View.VISIBLE);
            tv_scan_the_qr_code_tip.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the album chooser started from btn_openalbum. The picked image is
        // decoded in photo mode; an IOException shows the scan-failed tip.
        if (resultCode == RESULT_OK && requestCode == 100) {
            try {
                // getBitmap can throw IOException for an unreadable URI; this is caught below and
                // shown as the scan-failed tip.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(
                        DeviceCaptureActivity.this,
                        bitmap,
                        new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
                if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                    String scanValue = hmsScans[0].getOriginalValue();
                    Logger.info("", "扫码的结果==" + scanValue);
                    String msg = scanValue.replaceAll("\n", "").replaceAll("\0", "");
                    // onActivityResult runs before onResume, while onPause has left cameraActive
                    // false, so the flag is raised here or handleScanResult would drop the album
                    // result.
                    cameraActive = true;
                    handleScanResult(msg);
                }else{
                    showErrorTip(R.string.add_camera_scan_fail);
                }
            } catch (IOException e) {
                e.printStackTrace();
                showErrorTip(R.string.add_camera_scan_fail);
            }
        }


    }

    @OnClick
    public void onClick(View view) {
        // Each case matches one of the four views wired to this method in the binder.
        switch (view.getId()) {
            case R.id.ly_navigate_righ_skip://帮助
                showHelpDialog();
                break;
            case R.id.btn_navigate_left://左侧返回
                this.finish();
                break;
            case R.id.cb_openlamp://开启或关闭闪光灯
                if (remoteView != null) {
                    remoteView.switchLight();
                }
                break;
            case R.id.btn_openalbum://选择相册读取二维码
                // The flag blocks a second chooser while one is opening. Request code 100 is the
                // value onActivityResult checks.
                if (canOpenAlbum) {
                    canOpenAlbum = false;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, null), 100);
                }
                // This thread starts on every tap, even an ignored one, and re-enables the album
                // after one second.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(1000);
                        canOpenAlbum = true;
                    }
                }).start();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Pending tip runnables are removed first so that none resumes a RemoteView that is about to
     * be destroyed. The animator is cancelled, the player released, and then RemoteView is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (scanLineAnimator != null) {
            scanLineAnimator.cancel();
        }
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        if (remoteView != null) {
            remoteView.onDestroy();
        }
    }

    /**
     * Back finishes the activity but is still passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pausing the preview and clearing cameraActive together stop both new frames and any late
     * results.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (remoteView != null) {
            remoteView.onPause();
        }
        cameraActive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (remoteView != null) {
            remoteView.onResume();
        }
        cameraActive = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (remoteView != null) {
            remoteView.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (remoteView != null) {
            remoteView.onStop();
        }
    }

    /**
     * Ring-bell codes go straight to bindRingBellIvid without a beep or a preview pause. Every
     * other code beeps, vibrates and pauses the preview; the later error tips resume it after two
     * seconds.
     */
    private void handleScanResult(String text) {
        if (!cameraActive) {
            return;
        }
        Logger.debug("DeviceCaptureActivity", "realUID----------------->>>>>>>" + text);
        // This matches "m=" plus 12 letters or digits, then ";t=" plus 6 letters. For example,
        // "m=A1B2C3D4E5F6;t=abcdef" passes "A1B2C3D4E5F6" on to bindRingBellIvid.
        if (text.matches("m=[a-zA-Z0-9]{12};t=[a-zA-Z]{6}")) {
            bindRingBellIvid(extractUid(text));
        } else {
            playBeepAndVibrate();
            if (remoteView != null) {
                remoteView.onPause();
            }
            // 二维码分享
            if (text.contains("share_invitation") || text.contains("token=")) {
                // A share link is accepted only if it contains the mobile host for the zone the
                // app currently serves. Its token query parameter is what gets sent to
                // acceptShareInvitation.
                if (text.contains("https://www.region-one.example/mobile") && CommonUtils.isChinaZone() ||
                        text.contains("https://www.region-two.example/mobile") && CommonUtils.isComZone()) {
                    Uri contentUri = Uri.parse(text);
                    //token
                    String token = contentUri.getQueryParameter("token");
                    Logger.error("", " 接收到的二维码设备分享内容");
                    acceptShareInvitation(token);
                } else {
                    // 分享二维码不匹配，提示用户二维码不匹配
                    showErrorTip(R.string.scan_share_code_not_match_area);
                }
            } else {
                // An empty result from parseUid means no known format matched, and it produces the
                // UID error tip below.
                String realUID = parseUid(text);
                if (!TextUtils.isEmpty(realUID)) {
                    // 扫出来的码已经绑定过，就不要走添加设备流程了
                    if (CommonUtils.getDeviceByUid(realUID) != null) {
                        Map<String, Serializable> params = new HashMap<>();
                        params.put("uid_result", realUID);
                        ActivityNavigator.navigate(this, AddDeviceErrorTipActivity.class, false, params);
                    } else {
                        if (TextUtils.isEmpty("6536")) {
                            navigateToAddDevice(realUID);
                        } else {
                            navigateToAddDeviceWithCheck(realUID, false);
                        }
                        logAddDeviceFailed(realUID);
                    }
                } else {
                    showErrorTip(R.string.s_err_uid_reg_err);
                }
            }
        }
    }

    /**
     * 绑定门铃
     */
    private void bindRingBellIvid(final String ivid) {
        // Scans that arrive while a lookup is pending return here. A known device is then routed
        // to the error-tip screen, exactly as in handleScanResult, and only after that does the
        // request start.
        if (bindingIvid) {
            return;
        }
        //检测设备唯一标识
        if (CommonUtils.getDeviceByUid(ivid) != null) {
            Map<String, Serializable> params = new HashMap<>();
            params.put("uid_result", ivid);
            ActivityNavigator.navigate(DeviceCaptureActivity.this, AddDeviceErrorTipActivity.class, false, params);
            return;
        }
        bindingIvid = true;
        IvidRequest2 ividRequest = new IvidRequest2(ivid);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object response) {
                // A non-empty response string counts as success; an empty one shows the UID error
                // tip.
                if (!TextUtils.isEmpty((String) response)) {
                    Map<String, Serializable> params = new HashMap<>();
                    params.put("iot_device_ivid", ivid);//ivid号码
                    EllaRaMethodImpl ellaRaMethod = new EllaRaMethodImpl();
                    // If the device is already found among locally discovered nodes, setup skips
                    // to the final ring-bell screen; otherwise it starts at step 1. Both screens
                    // receive the id under "iot_device_ivid".
                    DiscoveryNode discoveryNode = ellaRaMethod.findDiscoveredNode(ivid);
                    bindingIvid = false;
                    if (discoveryNode != null) {
                        ActivityNavigator.navigate(DeviceCaptureActivity.this, AddRingBellEndActivity.class, false, params);
                    } else {
                        ActivityNavigator.navigate(DeviceCaptureActivity.this, AddRingBellStep1Activity.class, false, params);
                    }
                } else {
                    bindingIvid = false;
                    DeviceCaptureActivity.this.showErrorTip(R.string.s_err_uid_reg_err);
                }
            }

            @Override
            public void onFailure(Request request, int responseCode, String responseResult) {
                bindingIvid = false;
                showErrorTip(R.string.s_err_uid_reg_err);
            }
        }, ividRequest).build());
    }

    /**
     * Guards acceptShareInvitation against duplicate requests from repeated scans; both callbacks
     * clear it.
     */
    boolean sharing;

    /**
     * On success a toast is shown and the activity finishes. On failure the response code chooses
     * the tip shown by showShareError.
     */
    private void acceptShareInvitation(String token) {
        if (sharing) {
            return;
        }
        sharing = true;
        AcceptInviteByQrCode acceptInviteByQrCode = new AcceptInviteByQrCode(token);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object response) {
                sharing = false;
                ToastUtil.show(R.string.share_ipc_share_success);
                finish();
            }

            @Override
            public void onFailure(Request request, int responseCode, String responseResult) {
                sharing = false;
                showShareError(responseCode);
            }
        }, acceptInviteByQrCode).build());
    }

    /**
     * Returns the first run of 12 word characters (letters, digits or underscore), or the whole
     * input if there is none. In "m=A1B2C3D4E5F6;t=abcdef" the run starts after "m=" because '='
     * breaks it.
     */
    private String extractUid(String scanText) {//分割出Uid
        Pattern p = Pattern.compile("\\w{12}");
        Matcher m = p.matcher(scanText);
        if (m.find()) {
            return m.group(0);
        }
        return scanText;
    }

    /**
     * 从二维码内容中分割出uid
     */
    private String parseUid(String scanText) {
        // The formats are tried in order, and the first match wins. The result is an empty string
        // when none of them applies.
        String result;
        // The text is returned unchanged only if it is exactly 20 or exactly 24 letters or digits.
        if (scanText.matches("[a-zA-Z0-9]{20}") || scanText.matches("[a-zA-Z0-9]{24}")) {//扫描的是纯20或24位字母数字组合UID
            result = scanText;
        } else if (scanText.matches("UID:[a-zA-Z0-9]{20,}")) {//扫描的字段含有UID:开头的字段
            result = scanText.substring(scanText.indexOf("UID:")+4);
        } else if (scanText.matches("u=[a-zA-Z0-9]+;e=[a-zA-Z0-9]+")) {
            final String[] split = scanText.split(";");//拼接u和e得到uid
            final String uGroup = split[0].substring(split[0].indexOf("u=")+2);
            final String eGroup = split[1].substring(split[1].indexOf("e=")+2);
            result = uGroup + eGroup;
        } else if (scanText.matches("u=[a-zA-Z0-9]{20,}")) {//u=<uid> --> <uid>
            result = scanText.substring(scanText.indexOf("u=")+2);
        } else {
            result = "";
            try {
                // This finds a bracketed "[uid=...]" anywhere in the text. For example,
                // "x[uid=AB12]y" yields "AB12", because the substring ends at the first ']' of the
                // match.
                Pattern p = Pattern.compile("\\[uid=[a-zA-Z0-9]+\\]+?");
                Matcher m = p.matcher(scanText);
                if (m.find()) {
                    // 先获取[uid=xxx] 然后去掉uid=和]
                    String temp = m.group(0);
                    result = temp.substring(temp.indexOf("uid=")+4, temp.indexOf("]"));
                }
            } catch (Exception e) {}
        }
        return result;
    }

    /**
     * Playback goes to the music stream, and the hardware volume keys are pointed at that stream
     * too. The descriptor is closed once the data source is set, volume is 10 percent on both
     * channels, and prepare runs synchronously. On IOException the player is dropped and scans
     * stay silent.
     */
    private void initBeepPlayer() {
        if (beepEnabled && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(0.10f, 0.10f);
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer = null;
            }
        }
    }

    /**
     * Beep and vibration happen only while the screen is resumed. The vibration lasts 200 ms.
     */
    private void playBeepAndVibrate() {
        if (!cameraActive) {
            return;
        }
        if (beepEnabled && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    /**
     * This listener is attached in initBeepPlayer, so each later start plays the sound from the
     * beginning.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // When the beep has finished playing, rewind to queue up another one.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Copies the view's current size into margin params, then sets the left and top margins to l
     * and t, and the right and bottom margins to l plus width and t plus height. The result is
     * wrapped as RelativeLayout params, so the parent must be a RelativeLayout.
     */
    public static void setViewPosition(View view, int l, int t) {
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        margin.setMargins(l, t, l + margin.width, t + margin.height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Shows the tip over the viewfinder, then after 2000 ms hides it and resumes the preview that
     * handleScanResult paused, so scanning continues after a failure.
     */
    public void showErrorTip(int tipResId) {
        if (handler == null) {
            return;
        }
        mViewfinderView.showTip(true, getString(tipResId));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewfinderView.showTip(false, "");
                if (remoteView != null) {
                    remoteView.onResume();
                }
            }
        }, 2 * 1000);
    }

    /**
     * Each listed server response code maps to its own string resource. Any other code shows the
     * invalid-share-code tip.
     */
    public void showShareError(int errorCode) {
        if (handler == null) {
            return;
        }
        String tip;
        switch (errorCode) {
            case 20316:
                tip = getString(R.string.scan_share_code_error_expired);
                break;
            case 20315:
                tip = getString(R.string.scan_share_code_error_yourself);
                break;
            case 20310:
                tip = getString(R.string.scan_share_code_error_limit);
                break;
            case 20311:
                tip = getString(R.string.activity_add_device_error_tip_1);
                break;
            default:
                tip = getString(R.string.scan_share_code_error_invalid);
                break;
        }
        // Like showErrorTip, this resumes the camera view after hiding the tip.
        mViewfinderView.showTip(true, tip);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewfinderView.showTip(false, "");
                if (remoteView != null) {
                    remoteView.onResume();
                }
            }
        }, 2 * 1000);
    }

    /**
     * 弹出扫描帮助弹框
     */
    private void showHelpDialog() {
        // The dialog uses the myDialog style, and its OK text dismisses it; nothing else is
        // returned to the activity.
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.scan_qr_code_help_dialog);
        dialog.show();
        final TextView tvOk = dialog.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }


    //log记录
    private void logAddDeviceFailed(String scan){
        // The tag is "Scan_uTag:" followed by the account's open id. The message is the log prefix
        // for type 2 followed by the scanned UID. Any exception is printed and swallowed, so
        // logging never interrupts the scan flow.
        try{
            String uTag = "Scan" + "_uTag:";
            String uid = Account.getInstance().getOpenID();
            uTag += uid;
            AddDeviceLogger.report(CommonUtils.getLogPrefix(2)+scan,"logAddDeviceFailedConfig",uTag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
