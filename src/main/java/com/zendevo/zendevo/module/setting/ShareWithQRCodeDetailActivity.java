/*
 * Shows a QR code for sharing a device, built from content and an expiry time passed in the
 * launching intent, and lets the user ask for a fresh code. initLayout binds the views and calls
 * initData, which reads the extras and calls loadQrCode. loadQrCode builds the invitation URL,
 * renders the bitmap on AppState.executor and posts it, with the expiry text, back to the UI
 * thread. The refresh click sends an InviteGenQrCode request built from the stored extras. A
 * successful reply replaces qrCodeContent and expiredTime and calls loadQrCode again, while a
 * failure shows a dialog or a toast.
 */
package com.zendevo.zendevo.module.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.request.InviteGenQrCode;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.lanrotro.QrCodeUtils;

import org.json.JSONObject;

public class ShareWithQRCodeDetailActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_scan_generate_qr)
    ImageView iv_scan_generate_qr;
    @BindView(R.id.tv_qr_code_expired)
    TextView tv_qr_code_expired;
    @BindView(R.id.tv_share_by_qr_code_tip)
    TextView tv_share_by_qr_code_tip;

    /**
     * Value from getScreenDensity; used only to size the upgrade dialog.
     */
    private float scale;
    private String qrCodeContent;
    private Bitmap qrBitmap;
    /**
     * Expiry timestamp given to DateUtils.format; it is 0 when the extra is absent.
     */
    private long expiredTime;

    private int deviceType; //区分IPC和NVR，生成二维码时用
    private int sharedDays;
    private String ipcMac;
    private String sharedPermission;

    /**
     * Does nothing when the built URL is null or empty.
     */
    private void loadQrCode() {
        final String url = ApiUrlBuilder.getShareInvitationUrl(CommonUtils.isComZone(), qrCodeContent);
        if (!TextUtils.isEmpty(url)) {
            AppState.executor.submit(new Runnable() {
                @Override
                public void run() {
                    // The code is square, as wide as the screen minus a 31 dp margin.
                    int width = AppState.screenWidth - CommonUtils.dpToPx(ShareWithQRCodeDetailActivity.this, 31.0f);
                    qrBitmap = QrCodeUtils.createQrCode(url, width, width);
                    // The bitmap is made on a worker thread, so the view updates are posted back
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (qrBitmap != null) {
                                iv_scan_generate_qr.setImageBitmap(qrBitmap);
                            }
                            // The expiry line is only rewritten for a positive time. A missing
                            // extra reads as 0 from getLong and leaves the layout's text
                            // unchanged.
                            if (expiredTime > 0) {
                                tv_qr_code_expired.setText(getString(R.string.share_by_qr_code_expired_tip, DateUtils.format("yyyy-MM-dd HH:mm:ss", expiredTime)));
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.share_with_qr_code_detail_view);
        // ButterKnife.bind must run before initData, because initData writes into the bound views.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        scale = getScreenDensity(ShareWithQRCodeDetailActivity.this);
        navigate_title.setText(R.string.share_ipc_qr_code);
        // Without extras every field keeps its default. loadQrCode then gets null content, and
        // refreshQrCode returns early.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            qrCodeContent = bundle.getString("qr_code_content");
            expiredTime = bundle.getLong("qr_code_expired_time");
            deviceType = bundle.getInt("device_type");
            ipcMac = bundle.getString("qr_code_ipc_mac");
            sharedPermission = bundle.getString("qr_code_shared_permission");
            sharedDays = bundle.getInt("qr_code_shared_days");
        }
        tv_share_by_qr_code_tip.setText(getString(R.string.share_by_qr_code_tip, getString(R.string.app_name)));
        loadQrCode();
    }

    /**
     * Both ids arrive here through the binder's listeners; any other id is ignored.
     */
    @OnClick({R.id.btn_navigate_left, R.id.tv_qr_code_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.tv_qr_code_refresh:
                refreshQrCode();
                break;
        }
    }

    /**
     * @description 刷新二维码
     */
    private void refreshQrCode() {
        // A refresh needs the MAC and the permission from the intent; without them no request is
        // sent.
        if (TextUtils.isEmpty(ipcMac) || TextUtils.isEmpty(sharedPermission)) {
            return;
        }
        // NVR devices send "2" as the last InviteGenQrCode argument, and every other type sends
        // "0".
        String db = deviceType == EDeviceType.NVR.getValue() ? "2" : "0";
        InviteGenQrCode inviteGenQrCode = new InviteGenQrCode(
                ipcMac, sharedPermission, sharedDays, db);
        RequestManager.getInstance().addToQueueWithTag(
                RequestManager.createExtendedRequest(
                        new RequestCallback() {
                            @Override
                            public void onSuccess(Request request, Object response) {
                                String reply = (String) response;
                                // An empty reply changes nothing and does not redraw the code.
                                if (!TextUtils.isEmpty(reply)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(reply);
                                        // Each key is applied only when present and non-null, so a
                                        // reply carrying only msg keeps the old expiry time.
                                        if (!jsonObject.isNull("msg")) {
                                            qrCodeContent = jsonObject.getString("msg");
                                        }
                                        if (!jsonObject.isNull("time")) {
                                            expiredTime = jsonObject.getLong("time");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Logger.error("", e.getMessage());
                                    }
                                    loadQrCode();
                                }
                            }

                            @Override
                            public void onFailure(Request request, int statusCode, String msg) {
                                switch (statusCode) {
                                    case 20301://account no found
                                        showUpgradeDialog(getString(R.string.account_no_found));
                                        break;
                                    case 20311://account has been invited
                                        showUpgradeDialog(getString(R.string.account_has_been_invited));
                                        break;
                                    default:
                                        ToastUtil.show(msg);
                                        break;
                                }
                            }
                        }, inviteGenQrCode)
                        .build(), "ShareToUserEntity"
        );
    }

    public void showUpgradeDialog(String tip) {
        CustomDialog.CustomDialogBuilder customDialogBuilder = new CustomDialog.CustomDialogBuilder(this);
        customDialogBuilder.setLayoutId(R.layout.dialog_share_upgrade_tip);
        // The width is 320 times scale, truncated to an int; for example, a scale of 2.75 gives
        // 880. The height wraps the content.
        customDialogBuilder.setSize((int)(320 * scale), ViewGroup.LayoutParams.WRAP_CONTENT);
        customDialogBuilder.setText(R.id.tv_share_upgrade, tip);
        final CustomDialog customDialog = customDialogBuilder.build();
        // The dialog's image is hidden so only the tip text and the OK button show.
        customDialog.setViewVisibility(R.id.iv_share_upgrade, View.GONE);
        // OK only dismisses the dialog; the activity stays on the current code.
        customDialog.setViewClickListener(R.id.tv_share_ipc_upgrade_ok,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

}
