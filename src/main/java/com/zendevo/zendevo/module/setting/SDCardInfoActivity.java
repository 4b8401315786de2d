/*
 * Screen that reads a camera's SD card state and lets the user refresh it or format the card.
 * initLayout binds and styles the views, then initData loads the current camera from the
 * application attributes and starts a refresh. refreshSdCardInfo fetches the device state, and
 * showSdCardState turns it into view visibility, text and a usage bar, queuing a report request
 * with the sizes. A format goes from the confirm dialog to formatSdCard, which either schedules a
 * delayed refresh or starts a CallStateService thread tied to FormatResultHandler, while
 * pollRunnable gives up after three minutes with no response. formatSucceeded is the shared flag
 * that makes leaving the screen call setResult(2).
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ECameraPlatform;
import com.zendevo.zendevo.request.ReportSdCardInfoRequest;
import com.zendevo.zendevo.service.CallStateService;
import com.zendevo.zendevo.util.CommonUtils;
import com.ellara.sdk.ipc.DevState;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class SDCardInfoActivity extends BaseActivity {

    /**
     * Static, so every instance of this screen shares it; initData overwrites it on each layout
     * setup, and the static inner handler code reads it directly.
     */
    private static Camera currentCamera;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.btn_navigate_refresh)
    View btn_navigate_refresh;
    @BindView(R.id.ll_sdcard_setting)
    View ll_sdcard_setting;
    @BindView(R.id.ll_sdcard_setting_no_sdcard)
    View ll_sdcard_setting_no_sdcard;
    @BindView(R.id.pb_sdcard_storage)
    ProgressBar pb_sdcard_storage;
    @BindView(R.id.tv_sdcard_storage_total)
    TextView tv_sdcard_storage_total;
    @BindView(R.id.tv_sdcard_storage_available)
    TextView tv_sdcard_storage_available;
    @BindView(R.id.ll_sdcard_format)
    LinearLayout ll_sdcard_format;
    @BindView(R.id.tv_sd_card_status)
    TextView tv_sd_card_status;
    /**
     * A no-argument Handler uses the looper of the thread that creates the activity; here it only
     * runs the delayed refresh after a successful format.
     */
    private Handler handler = new Handler();
    @BindView(R.id.ll_sdcard_status)
    View ll_sdcard_status;
    @BindView(R.id.ll_sdcard_storage_info)
    View ll_sdcard_storage_info;
    @BindView(R.id.tv_sdcard_storage_remaining)
    TextView tv_sdcard_storage_remaining;
    private CameraCommands sdCardService;
    /**
     * Time of the last sign of progress while a format is being polled; pollRunnable measures its
     * timeout from this value, and parseFormatResult resets it on each non-empty response.
     */
    private long lastPollTime;
    private FormatResultHandler formatHandler;
    private CallStateService formatTask;
    /**
     * Set once a format reports success and never cleared; on leaving the screen it causes result
     * code 2 to be set.
     */
    private boolean formatSucceeded = false;
    /**
     * Device timeout restored once a format has answered, in milliseconds (30 s).
     */
    private int refreshDelayMs = 30000;
    /**
     * Device timeout applied while a format runs, 90 s, so the long command is not cut off at the
     * usual 30 s.
     */
    private int formatTimeoutMs = 90000;

    private void initData() {
        currentCamera = (Camera) ZendevoApplication.getInstance()
                .getAttribute("global_current_camera", false);
        // Returning here leaves sdCardService, formatHandler and formatTask unset, so every later
        // entry point either checks currentCamera or checks those fields for null before using
        // them.
        if (null == currentCamera) {
            Logger.error("", "camera is null.");
            return;
        }
        sdCardService = new EllaRaMethodImpl();
        refreshSdCardInfo(false);

        // Special products show a single remaining-percentage line instead of the bar with total
        // and available sizes.
        if (CommonUtils.isSpecialProduct(currentCamera)) {
            ll_sdcard_storage_info.setVisibility(View.GONE);
            tv_sdcard_storage_remaining.setVisibility(View.VISIBLE);
        } else {
            tv_sdcard_storage_remaining.setVisibility(View.GONE);
            ll_sdcard_storage_info.setVisibility(View.VISIBLE);
        }
        // The format row is shown if any one of the three product checks passes, and hidden
        // otherwise.
        if (CommonUtils.supportsSdCardFormat(currentCamera.getProductAllInfo())
                || ECameraPlatform.Amba == CommonUtils.getCameraPlatform(currentCamera.getProductAllInfo())
                || CommonUtils.isUidType7(currentCamera.getIpcUid())) {
            ll_sdcard_format.setVisibility(View.VISIBLE);
        } else {
            ll_sdcard_format.setVisibility(View.GONE);
        }

        // The handler holds the activity only through a weak reference, so a pending message does
        // not keep a finished screen reachable.
        formatHandler = new FormatResultHandler(this);
        formatTask = new CallStateService();
    }

    private void showSdCardState(DevState state) {

        // A null state leaves the views exactly as they were.
        if (state == null) {
            return;
        }
        int sdCardStatus = state.sdState;
        // An sdState of 0 takes the no-card branch: it shows the no-card view, reports status 0
        // with zero free and used bytes, and skips everything below.
        if (sdCardStatus == 0) {
            ll_sdcard_setting.setVisibility(View.GONE);
            ll_sdcard_setting_no_sdcard.setVisibility(View.VISIBLE);
            if (null != currentCamera) {
                ReportSdCardInfoRequest reportRequest =
                        new ReportSdCardInfoRequest(
                                currentCamera.getMacAddr(),
                                0,
                                0L,
                                0L);
                RequestManager.getInstance().addToQueue(
                        RequestManager.createExtendedRequest(null, reportRequest).build());
            }
            return;
        }
        ll_sdcard_setting.setVisibility(View.VISIBLE);
        ll_sdcard_setting_no_sdcard.setVisibility(View.GONE);
        if (null != currentCamera) {
            Logger.debug("",
                    "loadSDCardInfoView CommonUtils.isSupportSDAvailable="
                            + CommonUtils.isSdAvailable(currentCamera));
            ll_sdcard_status.setVisibility(CommonUtils
                    .isSdAvailable(currentCamera) ? View.VISIBLE : View.GONE);
        }

        int status = state.status;
        // A status of 0 counts as abnormal only when the camera passes isSdAvailable; only then do
        // the blocking dialog and the abnormal text appear.
        if ((status == 0) && (CommonUtils.isSdAvailable(currentCamera))) {
            showAbnormalStatusDialog();
        }
        tv_sd_card_status
                .setText((status == 0) && (CommonUtils.isSdAvailable(currentCamera))
                                 ? R.string.sdcard_setting_status_abnormal
                                 : R.string.sdcard_setting_status_good);

        // Stops after the status text if either size string is empty; a non-numeric string would
        // make Long.parseLong throw NumberFormatException.
        if ((TextUtils.isEmpty(state.sdFreeSpace)) || (TextUtils.isEmpty(state.sdTotalSpace))) {
            return;
        }
        long freeSpace = Long.parseLong(state.sdFreeSpace);
        long totalSpace = Long.parseLong(state.sdTotalSpace);
        // A zero total would divide by zero in the percentage below, so the bar, the texts and the
        // report are all skipped.
        if (0 == totalSpace) {
            return;
        }

        // 小于1G时以M显示
        String leftString;
        // Below 1 GiB (1073741824 bytes), free space is shown in MiB, so 524288000 bytes / 1048576
        // gives 500.0M; at or above that it is shown in GiB, so 2147483648 bytes gives 2.0G.
        // Locale.US keeps the decimal separator a dot.
        if (freeSpace < 1073741824L) {
            String tempString = String.format(Locale.US,
                    "%.1f", (float) (freeSpace / 1.048576E06));
            leftString = getString(R.string.sdcard_setting_storage_available) + tempString + "M";
        } else {
            String tempString = String.format(Locale.US,
                    "%.1f", (float) (freeSpace / 1.073741824E09));
            leftString = getString(R.string.sdcard_setting_storage_available) + tempString + "G";
        }

        // The total is always shown in GiB with one decimal, so 16106127360 bytes gives 15.0G.
        String totalTempString = String.format(Locale.US,
                "%.1f", (float) (totalSpace / 1.073741824E09));
        String totalString =
                getString(R.string.sdcard_setting_storage_total) + totalTempString + "G";

        // The free share is floored: 3 GiB free of 16 GiB is 18.75, stored as 18, so the bar shows
        // 82 as used.
        int freePercent = (int) Math.floor(freeSpace / (double) totalSpace * 100);
        pb_sdcard_storage.setProgress(100 - freePercent);
        tv_sdcard_storage_total.setText(totalString);
        tv_sdcard_storage_available.setText(leftString);

        String remainingString = getString(R.string.sdcard_setting_storage_remaining) + freePercent + "%";
        tv_sdcard_storage_remaining.setText(remainingString);

        if (null != currentCamera) {
            // Negative values are sent as 0, for example a used size that comes out below zero
            // when free space exceeds the total.
            long usedSpace = totalSpace - freeSpace;
            ReportSdCardInfoRequest reportRequest =
                    new ReportSdCardInfoRequest(
                            currentCamera.getMacAddr(),
                            1,
                            freeSpace > 0 ? freeSpace : 0,
                            usedSpace > 0 ? usedSpace : 0);
            RequestManager.getInstance().addToQueue(
                    RequestManager.createExtendedRequest(null, reportRequest).build());
        }
    }

    /**
     * sd卡异常提示框
     */
    private void showAbnormalStatusDialog() {
        // Reuses the shared confirm layout with the cancel button hidden. The dialog is not
        // cancelable and the first back press is swallowed, so the confirm button, which also
        // clears AppState.flagA, is the way to close it.
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView cancelDeleteButton = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView confirmDeleteButton = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView deleteTextTitle = (TextView) dialog.findViewById(R.id.tv_delete_title);
        cancelDeleteButton.setVisibility(View.GONE);
        dialog.setOnKeyListener(backKeyListener);
        dialog.setCancelable(false);
        confirmDeleteButton.setText(R.string.confirm);
        deleteTextTitle.setText(R.string.sd_card_info_status_abnormal);
        confirmDeleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppState.flagA = false;
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns true, consuming the key, only for the initial back press (repeat count 0); other
     * keys and repeats return false and go on to the dialog's own handling.
     */
    DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
            return (keyCode == KeyEvent.KEYCODE_BACK)
                    && (event.getRepeatCount() == 0);
        }
    };

    /**
     * 设置设备超时时长
     * 
     * @param timeout
     */
    private void setFormatTimeout(int timeout) {
        // 添加超时
        if (CommonUtils.isIpcUidValid(currentCamera)) {
            // Sent only for cameras with a valid IPC uid; every outcome is ignored, so a failed
            // timeout change does not stop the format that follows.
            sdCardService.setTimeout(currentCamera, timeout, new CommandCallback() {
                @Override
                public void onSuccess(Object data) {
                    // success
                }

                @Override
                public void onFailure() {
                    //失败
                }

                @Override
                public void onProgress(Object result, int code) {
                    //失败
                }
            });
        }
    }

    /**
     * 格式sd卡
     */
    private void formatSdCard() {
        // Order of steps: loading dialog, format flag, 90 s timeout, then the format command; each
        // callback path of that command sets the timeout back to 30 s.
        if (null == currentCamera) {
            return;
        }
        Logger.debug("",
                "formatSDCard currCam.checkHandle()=" + currentCamera.checkHandle());
        showBlockingLoadingDialog();
        if (CommonUtils.isIpcUidValid(currentCamera)) {
            sdCardService.setFormatFlag(currentCamera, 1, new CommandCallback() {
                @Override
                public void onSuccess(Object data) {
                    // success
                }

                @Override
                public void onFailure() {
                    //失败
                }

                @Override
                public void onProgress(Object result, int code) {
                    //失败
                }
            });
        }
        setFormatTimeout(formatTimeoutMs);

        sdCardService.formatSdCard(currentCamera.getHandlerNO(), new CommandCallback() {
            @Override
            public void onSuccess(Object data) {
                // Any result other than -21 is handled as done: after 5 s the camera's device
                // state is cleared and a refresh shows the success toast. A result of -21 instead
                // starts formatTask on a new thread with formatHandler and starts the poll timeout
                // from now.
                int ret = (int) data;
                if (-21 != ret) {
                    formatSucceeded = true;
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            currentCamera.setDeviceState(null);
                            refreshSdCardInfo(true);
                        }
                    }, 5000);
                } else {
                    formatTask.setHandlerNo(currentCamera.getHandlerNO());
                    formatTask.setHandler(formatHandler);
                    new Thread(formatTask).start();

                    // pollRunnable runs at once on formatHandler and then reschedules itself every
                    // 10 s until it times out or is removed.
                    formatHandler.post(pollRunnable);
                    lastPollTime = System.currentTimeMillis();
                }
                //恢复超时，设置为30s
                setFormatTimeout(refreshDelayMs);
            }

            @Override
            public void onFailure() {
                //格式化失败
                setFormatTimeout(refreshDelayMs);
                // On failure the toast is shown and updateLoadingMessage("") is called, so no
                // polling or refresh follows.
                ToastUtil.show(R.string.sdcard_setting_formatting_failed);
                updateLoadingMessage("");
            }

            // onProgress is handled the same way as onFailure: timeout restored, failure toast,
            // loading closed.
            @Override
            public void onProgress(Object o, int i) {
                //恢复超时，设置为30s
                setFormatTimeout(refreshDelayMs);
                ToastUtil.show(R.string.sdcard_setting_formatting_failed);
                updateLoadingMessage("");
            }
        });
    }

    /**
     * 格式化sd卡确认框
     */
    private void showFormatConfirmDialog() {
        // The confirm button dismisses the dialog before calling formatSdCard; cancel only
        // dismisses it.
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView cancelDeleteButton = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView confirmDeleteButton = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView deleteTextTitle = (TextView) dialog.findViewById(R.id.tv_delete_title);
        TextView deleteTextContent = (TextView) dialog.findViewById(R.id.tv_expired_content);
        confirmDeleteButton.setText(R.string.s_ok);
        cancelDeleteButton.setText(R.string.s_cancel);
        deleteTextTitle.setText(R.string.sdcard_setting_format_confirm);
        deleteTextContent.setText(R.string.format_sd_card_content_tip);

        deleteTextContent.setVisibility(View.VISIBLE);
        confirmDeleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                formatSdCard();
            }
        });

        cancelDeleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 刷新sd状态
     *
     * @param isShowToast
     */
    private void refreshSdCardInfo(final boolean isShowToast) {
        // isShowToast is true only on the refresh after a format, so the toast there doubles as
        // the format's success notice.
        if (null == currentCamera) {
            return;
        }
        // Each callback path below calls updateLoadingMessage("") after the blocking loading
        // dialog opened here.
        showBlockingLoadingDialog();
        sdCardService.getDevState(currentCamera, new CommandCallback() {
            @Override
            public void onSuccess(Object data) {
                updateLoadingMessage("");
                DevState state = (DevState)data;
                showSdCardState(state);
                if (isShowToast) {
                    ToastUtil.show(R.string.sdcard_setting_formatting_succ);
                }
            }

            @Override
            public void onFailure() {
                // 加载失败
                updateLoadingMessage("");
                // Failure and progress both switch to the no-card view, provided the bound field
                // is not null.
                if (null != ll_sdcard_setting) {
                    ll_sdcard_setting.setVisibility(View.GONE);
                    ll_sdcard_setting_no_sdcard.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgress(Object result, int code) {
                updateLoadingMessage("");
                if (null != ll_sdcard_setting) {
                    ll_sdcard_setting.setVisibility(View.GONE);
                    ll_sdcard_setting_no_sdcard.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The bar's fill color comes from AppState.appSetting, where Color.parseColor throws
     * IllegalArgumentException on a malformed string; themeStyle 0 picks the light background, any
     * other value the dark one.
     */
    public void initViewStyle() {
        navigate_title.setText(R.string.sd_card_info);
        btn_navigate_right.setVisibility(View.GONE);
        btn_navigate_refresh.setVisibility(View.VISIBLE);
        pb_sdcard_storage.setProgressTintList(ColorStateList.valueOf(Color.parseColor(AppState.appSetting.variableColorNor)));
        pb_sdcard_storage.setProgressBackgroundTintList(ColorStateList.valueOf(getResources().getColor(AppState.appSetting.themeStyle
                                                                                                               == 0
                                                                                                               ? R.color.light_reverse_90 : R.color.dark_reverse_90)));
    }

    @Override
    public void initLayout() {
        // Order matters: binding must come before initViewStyle and initData, since both use bound
        // fields.
        setContentView(R.layout.sd_card_info_view);
        ButterKnife.bind(this);
        initViewStyle();
        initData();
    }

    @Override
    protected void releaseResources() {
        // Removing pollRunnable stops pending timeout checks, so FORMAT_FAIL_MSG is not sent after
        // this point.
        if (formatHandler != null) {
            formatHandler.removeCallbacks(pollRunnable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back-button branch in onClick, so both ways out report result 2 after a
        // successful format.
        if (formatSucceeded) {
            setResult(2, new Intent());
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        super.onBackPressed();
    }

    @OnClick
    public void onClick(View v) {
        // Clicks come only from the three views bound with listeners; any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                if (formatSucceeded) {
                    setResult(2, new Intent());
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
                finish();
                break;
            case R.id.btn_navigate_refresh:
                if (currentCamera == null) {
                    return;
                }
                currentCamera.setDeviceState(null);
                refreshSdCardInfo(false);
                break;
            case R.id.ll_sdcard_format:
                if (null == currentCamera) {
                    return;
                }
                showFormatConfirmDialog();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the background format task when the screen leaves the foreground; onResume does
        // not start it again.
        if (formatTask != null) {
            formatTask.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentCamera == null) {

        }
    }

    /**
     * 格式化结果轮询超时检查
     */
    private Runnable pollRunnable = new Runnable() {

        @Override
        public void run() {
            // While 3 minutes (180000 ms) or less have passed since lastPollTime, it checks again
            // in 10 s; after that it sends FORMAT_FAIL_MSG once and does not reschedule. Because
            // each parsed response resets lastPollTime, the 3 minutes count from the latest
            // response.
            if (System.currentTimeMillis() - lastPollTime <= 1000 * 60 * 3) {
                formatHandler.postDelayed(pollRunnable, 1000 * 10);
            } else {
                formatHandler.sendEmptyMessage(FormatResultHandler.FORMAT_FAIL_MSG);
            }
        }
    };

    /**
     * A Handler built with no argument is tied to the looper of the thread that constructs it,
     * which here is the thread running initData; the activity is reached only through activityRef.
     */
    private static class FormatResultHandler extends Handler {

        WeakReference<SDCardInfoActivity> activityRef;
        /**
         * Message code used for the poll timeout, handled next to the response code below.
         */
        private static final int FORMAT_FAIL_MSG = 10000;

        FormatResultHandler(SDCardInfoActivity activity) {
            activityRef = new WeakReference<>(activity);

        }

        private void parseFormatResult(String response, final SDCardInfoActivity activity) {
            // Empty responses are ignored and do not reset lastPollTime, so they do not extend the
            // timeout.
            if (TextUtils.isEmpty(response) || activity == null) {
                return;
            }
            activity.lastPollTime = System.currentTimeMillis();
            try {
                JSONObject json = new JSONObject(response);
                // A missing or null formatResult becomes -1, which takes the failure branch.
                int ret = json.isNull("formatResult") ? -1 : json.getInt("formatResult");
                if (0 == ret) {
                    activity.formatSucceeded = true;
                    // On success, after 5 s it refreshes with the success toast and then stops
                    // both the task and the poll.
                    activity.handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            currentCamera.setDeviceState(null);
                            activity.refreshSdCardInfo(true);
                            activity.formatTask.stop();
                            activity.formatHandler.removeCallbacks(activity.pollRunnable);
                        }
                    }, 1000 * 5);
                } else {
                    // A non-zero result closes the loading dialog and shows the failure toast; the
                    // task and the poll are not stopped here.
                    activity.updateLoadingMessage("");
                    ToastUtil.show(R.string.sdcard_setting_formatting_failed);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 42063:
                    // The payload is the response string in msg.obj; a collected activity yields
                    // null, which parseFormatResult ignores.
                    parseFormatResult((String) msg.obj, activityRef.get());
                    break;
                case FORMAT_FAIL_MSG:
                    // The toast is shown even if the activity is gone; the loading dialog and the
                    // task are touched only while the activity is still reachable.
                    ToastUtil.show(R.string.sdcard_setting_formatting_failed);
                    SDCardInfoActivity failedActivity = activityRef.get();
                    if (failedActivity != null) {
                        failedActivity.updateLoadingMessage("");
                        failedActivity.formatTask.stop();
                    }
                    break;
                default:

                    break;
            }
        }
    }
}
