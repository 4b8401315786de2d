/*
 * Runs a face-capture screen. Once camera permission is granted, it starts live face detection and
 * lets the user freeze the current frame as a rounded preview. It then collects a label and
 * uploads the photo with it to a remote service. onClick moves the screen between states through
 * setPhotoState, which toggles notes, overlays and buttons, while onClick stops or restarts
 * detection around it. capturedBitmap is the shared state: the capture click sets it, uploadFace
 * may swap it for a downscaled copy, and saveFaceImage writes it to disk on a pool thread after
 * the server returns an id and the local record saves. The Volley queue is created lazily on the
 * first upload and stopped in onDestroy.
 */
package com.zendevo.zendevo.module.face;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.FaceDetector;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.FaceIndexRequest;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DensityUtils;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;

import org.json.JSONObject;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class FaceDetectionActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.faceDetectView)
    FaceDetectView faceDetectView;//人脸检测

    @BindView(R.id.iv_face_take_photo)
    ImageView iv_face_take_photo;//拍照时照片显示控件

    @BindView(R.id.iv_face_take_photo_cover)
    View iv_face_take_photo_cover;

    @BindView(R.id.iv_face_take_photo_status)
    ImageView iv_face_take_photo_status;


    @BindView(R.id.tv_face_take_note)
    TextView tv_face_take_note;

    @BindView(R.id.ib_face_take_photo)
    ImageView ib_face_take_photo;

    @BindView(R.id.ll_face_take_photo_confirm)
    LinearLayout ll_face_take_photo_confirm;//拍照后操作区域

    @BindView(R.id.btn_face_take_reshoot)
    Button btn_face_take_reshoot;//重拍

    @BindView(R.id.fl_family_member_name)
    FlowLayout fl_family_member_name;

    @BindView(R.id.et_family_name)
    EditText et_family_name;

    @BindView(R.id.ll_face_take_confirm)
    ScrollView ll_face_take_confirm;

    @BindView(R.id.fl_face_take_photo)
    FrameLayout fl_face_take_photo;

    /**
     * Built with the no-argument constructor while the activity is constructed, so it posts to
     * that thread's looper. saveFaceImage uses it to get back from the pool thread before calling
     * finish.
     */
    Handler mainHandler = new Handler();

    /**
     * Reassigned on every capture click, even to null when no frame is available. Both the upload
     * request and saveFaceImage read it.
     */
    private android.graphics.Bitmap capturedBitmap;

    /**
     * Created on the first upload and reused for later ones; stopped in onDestroy.
     */
    private RequestQueue mVolleyQueue;

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.face_detect_view);
        // The bound fields stay null until this call, and initViews dereferences them, so the
        // order of these three steps matters.
        ButterKnife.bind(this);
        initViews();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only after a first upload, and the view field is null if binding never
        // ran, hence both checks.
        if (faceDetectView != null)
            faceDetectView.release();
        if (mVolleyQueue != null)
            mVolleyQueue.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detection pauses whenever the activity stops. In this class it is restarted only by the
        // permission-granted callback and by the reshoot and cancel buttons.
        stopFaceDetection();
    }


    /**
     * Besides stopping the detector, this clears the face rectangle drawn over the preview so none
     * stays on a frozen capture.
     */
    public void stopFaceDetection() {
        if (faceDetectView != null) {
            faceDetectView.stopDetect();
            if (faceDetectView.getFaceRectView() != null) {
                faceDetectView.getFaceRectView().clearRect();
            }
        }

    }


    /**
     * 人脸检测回调
     */
    CameraPreview.FramePreviewListener framePreViewListener = new CameraPreview.FramePreviewListener() {
        // Returns true for every detected face set and false for every plain preview frame. How
        // each value is used is up to the detection view that calls these methods.
        @Override
        public boolean onFaceDetected(Bitmap bitmap, FaceDetector.Face[] faces) {
            return true;
        }

        @Override
        public boolean onFramePreview(Bitmap bitmap) {
            return false;
        }
    };


    public void initViews() {
        navigate_title.setText(R.string.face_take_photo_title);
        faceDetectView.setFramePreViewListener(framePreViewListener);


        // Every child of the flow layout is cast to CheckBox. Checking one copies its text into
        // the name field, where it can still be edited before commit.
        fl_family_member_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {

            @Override
            public void onCheckChanged(View checkedView, int position) {
                android.widget.CheckBox checkView = (CheckBox) checkedView;
                et_family_name.setText(checkView.getText());
            }
        });

        // Returning "" discards the inserted text and null accepts it unchanged. Only an insertion
        // that is exactly one newline, such as the Enter key, is dropped; a paste like "Mom\n"
        // still passes.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String s = source.toString();
                if (s.contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        };

        et_family_name.setFilters(new InputFilter[]{inputFilter});

        PermissionRequest permissionRequest = PermissionRequest.getInstance();
        permissionRequest.setRequestCode(1);
        //设置说明
        permissionRequest.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_camera_permission_tip)));
        permissionRequest.setShowRationale(true);
        permissionRequest.setPermissions(Manifest.permission.CAMERA);

        permissionRequest.setCallback(new PermissionCallback() {
            @Override
            public boolean onDenied(int requestCode, @NonNull List<String> deniedPermissions) {

                // A denial shows a second explanation built from the no-permission strings, and
                // the callback returns true.
                if (permissionRequest != null) {
                    permissionRequest.showDeniedRationale(new PermissionRationale(getString(R.string.request_camera_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_camera_no_permission_des)));
                }
                return true;
            }

            @Override
            public void onAllGranted(int requestCode) {
                super.onAllGranted(requestCode);
                // Posting through the view defers startFaceDetection to a later pass of the UI
                // thread's queue instead of running it inside the permission callback.
                faceDetectView.post(new Runnable() {
                    @Override
                    public void run() {
                        startFaceDetection();
                    }
                });
            }

            @Override
            public void onGranted(int requestCode, @NonNull List<String> grantedPermissions) {
                super.onGranted(requestCode,grantedPermissions);
            }
        });
        permissionRequest.request();

    }

    public void startFaceDetection() {

        // Camera, detector and detect settings are set up once, guarded by isInitialized. Every
        // later call, such as after reshoot or cancel, only restarts detection with the existing
        // setup.
        if (!faceDetectView.isInitialized()) {
            faceDetectView.initCamera();
            faceDetectView.initFaceDetector();
            faceDetectView.getDetectConfig().maxFaceCount = 1;
            faceDetectView.getDetectConfig().drawFaceRect = true;
            faceDetectView.getDetectConfig().detectInterval = 100;
            faceDetectView.getDetectConfig().scaleRatio = 1.0f;
            faceDetectView.getDetectConfig().keepTime = 2000;
            faceDetectView.getDetectConfig().timeoutEnabled = true;
            faceDetectView.getDetectConfig().timeout = 10000;
        }
        faceDetectView.startDetect();
    }


    @OnClick(
            {R.id.btn_navigate_left, R.id.ib_face_take_photo, R.id.btn_face_take_confirm, R.id.btn_face_take_reshoot,
                    R.id.btn_face_take_cancel, R.id.btn_face_take_name_commit})
    public void onClick(View v) {
        // Every click bound by the view binder lands here, and each id maps to one step of the
        // capture flow.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ib_face_take_photo:
                /**
                 * 拍照
                 */
                capturedBitmap = faceDetectView.getCurrentBitmap();
                // If the view has no current frame, the click changes nothing visible and
                // detection keeps running.
                if (capturedBitmap != null) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), capturedBitmap);
                    circularBitmapDrawable.getPaint().setAntiAlias(true);
                    // A radius as large as the longer side exceeds half of each side, so the
                    // rounded corners meet and the preview draws as an oval, or a circle for a
                    // square frame.
                    circularBitmapDrawable.setCornerRadius(Math.max(capturedBitmap.getWidth(), capturedBitmap.getHeight()));
                    iv_face_take_photo.setImageDrawable(circularBitmapDrawable);
                    // Switching to state 2 shows the confirm area and hides the shutter button;
                    // stopping detection then keeps the frame frozen.
                    setPhotoState(2);
                    stopFaceDetection();
                }

                break;
            case R.id.btn_face_take_confirm:
                /**
                 * 确认
                 */
                setPhotoState(3);
                break;
            // Reshoot has no statements of its own and falls through, so reshoot and cancel both
            // restart detection and reset the screen to state 0.
            case R.id.btn_face_take_reshoot:
                /**
                 * 重拍
                 */
            case R.id.btn_face_take_cancel:
                /**
                 * 取消
                 */
                startFaceDetection();
                setPhotoState(0);

                break;
            case R.id.btn_face_take_name_commit:
                String name = et_family_name.getText().toString();
                // An empty or all-space label is replaced by a default string resource before
                // validation. The trim is used only for this check, so the label itself keeps any
                // spaces.
                if (TextUtils.isEmpty(name.trim())) {
                    name = getString(R.string.face_take_family_name_dad);
                }
                // matches requires the whole label to fit the pattern. The first character must be
                // neither a hyphen nor whitespace, followed by up to 20 letters, digits,
                // whitespace, CJK ideographs or + _ - @ $ *, so 1 to 21 characters in all. For
                // example, "Dad" passes, while " Dad", "-Dad" and a 22-letter name show a toast
                // and stop before uploading.
                if (!name.matches("^[^-\\s][0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5\\-@$*]{0,20}")) {
                    ToastUtil.showTip(R.string.face_base_image_label_regular);
                    return;
                }

                uploadFace(name);
                break;
        }


    }

    /**
     * @param photoState 状态 {状态1：拍摄人脸失败，状态2：拍摄人脸成功：状态3：设置标签：状态0：拍摄人脸}
     */
    private void setPhotoState(int photoState) {
        // State 0 resets to live shooting. State 1 applies the fail resources with only the
        // reshoot button shown, and 2 applies the succ resources with the confirm area shown.
        // State 3 hides the camera and switches to label entry; any other value changes nothing.
        switch (photoState) {
            case 0:
                iv_face_take_photo_cover.setBackgroundResource(0);
                iv_face_take_photo_status.setBackgroundResource(0);
                iv_face_take_photo.setImageDrawable(getResources().getDrawable(R.drawable.face_take_photo_standard_line));
                tv_face_take_note.setSelected(false);
                tv_face_take_note.setText(R.string.face_take_photo_notice);
                ll_face_take_photo_confirm.setVisibility(View.GONE);
                ib_face_take_photo.setVisibility(View.VISIBLE);
                btn_face_take_reshoot.setVisibility(View.GONE);

                break;
            case 1:
                iv_face_take_photo_cover.setBackgroundResource(R.xml.face_detect_take_photo_fail);
                // A themeStyle of 0 picks the lm_ drawable and any other value the dm_ one; state
                // 2 follows the same rule.
                iv_face_take_photo_status.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_face_take_photo_failed : R.drawable.dm_face_take_photo_failed);
                tv_face_take_note.setSelected(true);
                tv_face_take_note.setText(R.string.face_take_photo_fail_tip);
                ll_face_take_photo_confirm.setVisibility(View.GONE);
                ib_face_take_photo.setVisibility(View.GONE);
                btn_face_take_reshoot.setVisibility(View.VISIBLE);

                break;
            case 2:
                iv_face_take_photo_cover.setBackgroundResource(R.xml.face_detect_take_photo_succ);
                iv_face_take_photo_status.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_face_take_photo_succeed : R.drawable.dm_face_take_photo_succeed);
                tv_face_take_note.setSelected(false);
                tv_face_take_note.setText(R.string.face_take_photo_success_tip);
                ll_face_take_photo_confirm.setVisibility(View.VISIBLE);
                ib_face_take_photo.setVisibility(View.GONE);
                btn_face_take_reshoot.setVisibility(View.GONE);

                break;
            case 3:
                // In this class state 3 is reached only from the confirm button, which is visible
                // only after a capture has stopped detection. Here the detection view is just
                // hidden.
                faceDetectView.setVisibility(View.GONE);
                iv_face_take_photo_status.setBackgroundResource(0);
                iv_face_take_photo_cover.setBackgroundResource(0);
                navigate_title.setText(R.string.face_take_family_name_title);
                showNameInputLayout();
                break;
            default:
                break;
        }
    }

    /**
     * 请求服务器创建标签
     *
     * @param label
     */
    private void uploadFace(final String label) {
        // Without a captured frame nothing is sent and no message is shown.
        if (capturedBitmap == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // These JPEG bytes at quality 100 are used only to measure the size and, if it is too
        // large, as the source for the downscale below. The request itself is given the bitmap.
        capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] photoData = baos.toByteArray();
        // The limit is 1024*1024-9 = 1,048,567 bytes. At or above it, the bytes are decoded with
        // inSampleSize 2, so 4000x3000 becomes 2000x1500, a quarter of the pixels. The smaller
        // copy replaces capturedBitmap, so it is also the image saved locally later.
        if (photoData.length >= 1024 * 1024 - 9) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;//表示长宽为原来的1/2
            capturedBitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length, options);
        }
        showBlockingLoadingDialog();
        setLoadingCanceledOnTouchOutside(false);
        if (mVolleyQueue == null)
            mVolleyQueue = Volley.newRequestQueue(ZendevoApplication.getInstance());
        // The host depends on CommonUtils.isComZone; the path is the same for both.
        String url = (CommonUtils.isComZone() ? "https://rekognition.camcloud.example" : "https://rekognition.camcloud-cn.example") + "/rekognition/indexFaces/indexFaces";

        HashMap<String, String> map = new HashMap<>();
        map.put("label", label);
        map.put("userTag", Account.getInstance().getUserTag());
        map.put("locationId", "0");
        // The current time in milliseconds is sent as a string along with the form fields and the
        // bitmap; locationId is always "0".
        FaceIndexRequest indexRequest = new FaceIndexRequest(url, map, "" + System.currentTimeMillis(),
                capturedBitmap, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                updateLoadingMessage("");
                String predictResult = "";
                int errorCode = 0;
                try {
                    if (data != null && !TextUtils.isEmpty(data.toString())) {
                        Logger.log("", data.toString());
                        // An empty errorCode counts as success, and the face id is taken from
                        // data.id when present. A non-empty code is logged with errorMsg and
                        // parsed as an int. A missing errorCode key, or a non-numeric code, throws
                        // into the catch, leaving the id empty and the code 0.
                        if (TextUtils.isEmpty(data.getString("errorCode"))) {
                            if (!data.isNull("data")) {
                                JSONObject body = data.getJSONObject("data");
                                if (!body.isNull("id")) {
                                    predictResult = body.getString("id");
                                }
                            }
                        } else {
                            Logger.log("", data.getString("errorMsg"));
                            errorCode = data.getInt("errorCode");
                        }

                    }
                } catch (Exception e) {

                    Logger.log("", e.getMessage());
                }
                // When there is an id, the photo is saved and the screen later finishes. Without
                // one, each listed code shows its own toast, and any other code, including 0 from
                // a parse failure, shows the generic failure string. For example, errorCode
                // "10010" selects the face_take_family_upload_repeat string.
                if (!TextUtils.isEmpty(predictResult)) {
                    saveFaceImage(capturedBitmap, predictResult, label);
                } else {

                    switch (errorCode) {
                        case 10005:
                            ToastUtil.show(R.string.face_take_family_no_face);
                            break;
                        case 10007:
                            ToastUtil.show(R.string.face_take_family_no_count);

                            break;
                        case 10009:
                            ToastUtil.show(R.string.face_take_family_not_standard);
                            break;
                        case 10010:
                            ToastUtil.show(R.string.face_take_family_upload_repeat);
                            break;
                        case 10018:
                            ToastUtil.show(R.string.face_take_family_name_not_same);
                            break;
                        default:
                            ToastUtil.show(R.string.face_take_family_create_fail);
                            break;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP failures reported by Volley end here and show the same generic
                // failure toast as an unrecognised code.
                updateLoadingMessage("");
                Logger.log("VolleyError", volleyError.getMessage());
                ToastUtil.show(R.string.face_take_family_create_fail);

            }
        });
        // The request runs asynchronously, and Volley delivers both listeners on the main thread,
        // so they can show toasts directly.
        mVolleyQueue.add(indexRequest);
    }


    private void saveFaceImage(final Bitmap bitmap, final String baseId, final String faceName) {
        if (bitmap == null) {
            return;
        }
        // The FaceDetect directory under storageRootPath is created if missing, and each image is
        // named after the server id: an id of abc gives FaceDetect/abc.jpg.
        String tempPath = AppState.storageRootPath + File.separator + "FaceDetect";
        final File file = new File(tempPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        final String picPath = AppState.storageRootPath + File.separator + "FaceDetect" + File.separator + baseId + ".jpg";

        // The database and file work run on the app's thread pool, off the main thread.
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                BaseFaceInfo photoInfo = new BaseFaceInfo();
                photoInfo.setBaseId(baseId);
                photoInfo.setPicFilePath(picPath);
                photoInfo.setUserid(Account.getInstance().getUserId());
                photoInfo.setFaceName(faceName);
                // The image is written only after the record saves. If saveFaceInfo returns false,
                // nothing is written, no message appears and the activity stays open.
                if (CameraStore.saveFaceInfo(photoInfo)) {
                    FileOutputStream fos = null;
                    final File file = new File(picPath);
                    try {
                        // A createNewFile failure is only logged, and opening the stream below is
                        // still attempted.
                        file.createNewFile();
                    } catch (IOException e1) {
                        Logger.log("", "保存失败" + e1.toString() + "," + picPath);
                        e1.printStackTrace();
                    }
                    try {
                        fos = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // If the stream could not be opened, the write is skipped, but finish is still
                    // posted below.
                    if (null != fos) {
                        BufferedOutputStream bos = new BufferedOutputStream(fos);
                        // Encoded at JPEG quality 100 through a buffered stream. Closing bos
                        // closes fos as well; the close in finally covers the case where flush or
                        // close throws first.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        try {
                            bos.flush();
                            bos.close();

                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.log("", e.toString());
                        } finally {
                            try {
                                fos.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }

                    // finish is called on the main thread by posting through mainHandler from the
                    // pool thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            }
        });

    }

    /**
     * 显示标签输入布局
     */
    private void showNameInputLayout() {

        // The casts require iv_face_take_photo to sit in a FrameLayout and fl_face_take_photo in a
        // RelativeLayout; any other parent type throws ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_face_take_photo.getLayoutParams();
        // The photo and its frame are both set to a 120dp square, converted to pixels by
        // DensityUtils.
        layoutParams.width = DensityUtils.dp2px(120.0F);
        layoutParams.height = DensityUtils.dp2px(120.0F);
        iv_face_take_photo.setLayoutParams(layoutParams);
        iv_face_take_photo.requestLayout();

        RelativeLayout.LayoutParams faceTakePhotoLayoutParams = (RelativeLayout.LayoutParams) fl_face_take_photo.getLayoutParams();
        faceTakePhotoLayoutParams.width = DensityUtils.dp2px(120.0F);
        faceTakePhotoLayoutParams.height = DensityUtils.dp2px(120.0F);
        fl_face_take_photo.setLayoutParams(faceTakePhotoLayoutParams);

        // Every capture control is hidden and the scrollable name-entry area is shown, leaving the
        // label input and commit flow as the next step.
        tv_face_take_note.setVisibility(View.GONE);
        ll_face_take_photo_confirm.setVisibility(View.GONE);
        ib_face_take_photo.setVisibility(View.GONE);
        btn_face_take_reshoot.setVisibility(View.GONE);
        ll_face_take_confirm.setVisibility(View.VISIBLE);
    }
}
