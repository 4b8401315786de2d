/*
 * Runs the add-device screen. initLayout reads the uid and the device and camera types from the
 * launching intent, prepares the views, creates an AddCameraPresenter and starts the add. The
 * presenter then reports back through the AddCameraView callbacks here: progress, credential
 * check, binding, success, failures and rename results. The screen switches between loading,
 * failure and naming panels by toggling ll_add_loading, ll_add_faild, ll_add_unknown_fail and
 * ll_add_success. isAdding decides whether back or the left button can leave, isExitLocked decides
 * whether the back key is consumed, and a weakly referenced handler carries the delayed
 * navigation.
 */
package com.zendevo.zendevo.module.add;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.IPCInfoQRCodeView;
import com.zendevo.zendevo.common.userwidget.MessageDialog;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.VariableTextView;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.module.add.presenter.AddCameraPresenter;
import com.zendevo.zendevo.module.add.service.EZLinkService;
import com.zendevo.zendevo.module.add.view.AddCameraVideo;
import com.zendevo.zendevo.module.add.view.AddCameraView;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.lowpoweripc.PrecautionsForUseActivity;
import com.zendevo.zendevo.module.pay.FreeCloudServiceDetailActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.support.SupportActivity;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.freshchat.consumer.sdk.Freshchat;
import com.ivyio.crypto.IvyCryptoJni;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加摄像头进度控制
 * Add device progress control
 */

public class AddCameraControl extends BaseAddActivity implements AddCameraView {

    /**
     * Created in initLayout after the views are bound. Every presenter call in the callbacks
     * assumes that initLayout has already run.
     */
    private AddCameraPresenter presenter;

    @BindView(R.id.add_progress_describe)
    TextView add_progress_describe;// 添加设备过程描述 Add device process description

    @BindView(R.id.tv_add_camera_progress)
    TextView tv_add_camera_progress;// 进度 progress

    @BindView(R.id.pb_add_camera)
    ProgressBar pb_add_camera;// 进度条 Progress bar

    @BindView(R.id.ll_add_faild)
    LinearLayout ll_add_faild;// 添加失败 add failed

    @BindView(R.id.add_faild_title)
    TextView add_faild_title;// 添加失败标题 add failure title

    @BindView(R.id.add_faild_error)
    TextView add_faild_error;// 添加失败描述 Add failure description

    @BindView(R.id.ll_add_loading)
    LinearLayout ll_add_loading;// loading

    @BindView(R.id.tv_add_success)
    TextView tv_add_success;// Add success

    @BindView(R.id.ll_add_success)
    LinearLayout ll_add_success;// add success

    @BindView(R.id.ipcamera_add_anim)
    ImageView ipcamera_add_anim;// 添加动画 Add animation

    @BindView(R.id.navigate_title)
    TextView navigate_title;// Add device top title

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;// Right button

    private TextView learnMoreView; // Learn more

    @BindView(R.id.ll_add_unknown_faild)
    LinearLayout ll_add_unknown_fail;// Unknown error

    @BindView(R.id.fl_camera_name)
    FlowLayout fl_camera_name;

    @BindView(R.id.fl_doorbell_name)
    FlowLayout fl_doorbell_name;

    @BindView(R.id.et_camera_name)
    EditText et_camera_name;

    @BindView(R.id.ll_add_camera_online_service)
    LinearLayout ll_add_camera_online_service;

    @BindView(R.id.tv_other_contact_information)
    VariableTextView tv_other_contact_information;

    @BindView(R.id.a_vv_add_camera_video)
    AddCameraVideo a_vv_add_camera_video;// 视频展示 Video display

    @BindView(R.id.tv_how_add_a_camera)
    TextView tv_how_add_a_camera;// 如何添加摄像头 how to add a camera

    @BindView(R.id.tv_set_device_name_tip)
    TextView tv_set_device_name_tip;

    @BindView(R.id.add_device_control_describe)
    TextView add_device_control_describe;

    @BindView(R.id.ly_customer_service_email)
    View ly_customer_service_email;//美国Faq客服邮箱

    @BindView(R.id.tb_open_qr_code_save)
    ToggleButton tb_open_qr_code_save;

    @BindView(R.id.ipc_info_qr_code)
    IPCInfoQRCodeView ipc_info_qr_code;

    @BindView(R.id.ll_save_uid_qr_code)
    View ll_save_uid_qr_code;

    /**
     * Starts as an empty string and is replaced by the "add_device_uid" extra in initLayout.
     * startAddByUid's patterns and the 5G check in showScanFailed read it.
     */
    private String addDeviceUid = "";

    /**
     * Kept so that startAddByUid can read the Wi-Fi ssid, password and encrypt-type extras long
     * after initLayout has returned.
     */
    private Intent intent;

    /**
     * Stays null until verifyCamera or applyCameraSettings stores a device. While it is null,
     * onActivityResult ignores new credentials and onAddSuccess skips recording the MAC address.
     */
    private Camera camera = null;

    //Whether to lock the exit button 是否锁定退出按钮
    public boolean isExitLocked = true;

    /**
     * Built in initLayout and used to show rename failures. It is hidden on the back key and in
     * onStop.
     */
    private MessageDialog popup;

    /**
     * True from startScan until onAddSuccess, showAddFailed or showScanFailed clears it. While it
     * is true, onBackPressed does nothing and the left button opens the exit dialog.
     */
    private boolean isAdding = true;

    /**
     * Raw value of the "add_device_type" extra, default 0. A value of 2 hides the left button in
     * initViews, and values 5 to 8 hide the QR-save row on success.
     */
    private int addDeviceType;

    /**
     * Holds an EAddCameraType ordinal, default TYPE_IPC. It is compared against ordinal() to pick
     * the doorbell, floodlight and 4G behaviour.
     */
    private int addCameraType;

    private ControlHandler handler;

    /**
     * Static, so every instance of this activity shares it. onResume sets it, onStop and
     * onBackPressed clear it, and verifyCamera reads it before starting the credentials screen.
     */
    private static boolean isForeground;

    /**
     * 开始扫描UID
     * Start scanning UID
     */
    private void startScan() {
        // Set before the request starts, so back presses are ignored while the presenter works.
        // The current time is passed as the start time of the attempt.
        isAdding = true;
        if (isNetworkConnected()) {
            // Network request
            presenter.startAdd(this, System.currentTimeMillis());
        } else {
            // No network connection prompt
            showAddFailed(R.string.add_camera_no_net_tip);
        }
    }

    /**
     * Starts as the navigation bar found in initViews. The failure screens reassign it to
     * ly_include, so the full-screen callbacks, orientation changes and rename popups act on
     * whichever view it holds at that moment.
     */
    View includeView;


    /**
     * 初始化界面
     * Initialize interface
     */
    private void initViews() {
        // Must run first, because every following line uses a bound field such as navigate_title.
        ButterKnife.bind(this);
        // Paired with unregisterRestoreReceiver in onDestroy.
        registerRestoreReceiver();
        learnMoreView = findViewById(R.id.tv_learn_more);
        learnMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AddCameraControl.this, ThirdWebActivity.class);
                intent.putExtra("redirectUrl", "http://www.vendor.example/appfaq?hideTit=1");
                startActivity(intent);
            }
        });
        includeView = findViewById(R.id.navigate_bar_id);
        navigate_title.setText(R.string.add_camera_title);
        btn_navigate_right.setVisibility(View.GONE);
        ipcamera_add_anim.setImageResource(R.drawable.add_camera_progress);
        // The cast only holds if add_camera_progress is an animation-list drawable. Any other
        // drawable type throws ClassCastException here and in showLoadingState.
        AnimationDrawable anim = (AnimationDrawable) ipcamera_add_anim.getDrawable();
        anim.start();

        // Both branches hide the how-to link. Type 2 also removes the left button, so that flow
        // cannot be left through it.
        if (2 == addDeviceType) {
            findViewById(R.id.btn_navigate_left).setVisibility(View.GONE);
            tv_how_add_a_camera.setVisibility(View.GONE);
        } else {
            tv_how_add_a_camera.setVisibility(View.GONE);
        }

        // Each tap re-attaches the activity and the full-screen callbacks to the video view before
        // play, and those callbacks toggle includeView.
        tv_how_add_a_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                a_vv_add_camera_video.setActivity(AddCameraControl.this);
                a_vv_add_camera_video.setOnClickFullScreen(new AddCameraVideo.FullScreenListener() {

                    @Override
                    public void openFullScreen() {
                        if (includeView != null) {
                            includeView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void closeFullScreen() {
                        if (includeView != null) {
                            includeView.setVisibility(View.GONE);
                        }
                    }
                });
                a_vv_add_camera_video.play();
            }
        });
        // Doorbells get the doorbell name chips and a doorbell hint; every other type gets the
        // camera chips. In both cases, checking a chip copies its label into et_camera_name. The
        // casts require the chips to be CheckBoxes whose text is a plain String, because a styled
        // label would fail the String cast.
        if (addCameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            navigate_title.setText(R.string.add_device);
            add_device_control_describe.setText(R.string.add_device_control_describe);
            tv_set_device_name_tip.setText(getString(R.string.tv_set_device_name_tip));
            et_camera_name.setHint(getString(R.string.my_doorbell));
            fl_camera_name.setVisibility(View.GONE);
            fl_doorbell_name.setVisibility(View.VISIBLE);
            fl_doorbell_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
                @Override
                public void onCheckChanged(View checkedItem, int order) {
                    et_camera_name.setText((String) ((CheckBox) checkedItem).getText());
                }
            });
        } else {
            fl_doorbell_name.setVisibility(View.GONE);
            fl_camera_name.setVisibility(View.VISIBLE);
            fl_camera_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
                @Override
                public void onCheckChanged(View checkedItem, int order) {
                    et_camera_name.setText((String) ((CheckBox) checkedItem).getText());
                }
            });
        }
    }

    /**
     * 是否连接网络
     * Check whether it is connected to the network
     */
    private boolean isNetworkConnected() {
        // Returns false when the connectivity service is unavailable, when there is no active
        // network, or when that network is not connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean status = false;
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                // 判断当前网络是否已经连接 Determine whether the current network is connected
                status = true;
            }
        }
        return status;
    }

    /**
     * 静态类，防止句柄泄露
     * Static class to prevent handle leakage
     */
    private static class ControlHandler extends Handler {
        /**
         * Delayed messages hold only a weak reference, so a pending 2-second message does not keep
         * a closed screen alive. A message that arrives after the activity has been collected is
         * dropped at the null check.
         */
        private WeakReference<AddCameraControl> controlRef;

        ControlHandler(AddCameraControl control) {
            this.controlRef = new WeakReference<>(control);
        }

        @Override
        public void handleMessage(Message msg) {
            AddCameraControl control = controlRef.get();
            if (control == null) return;
            try {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Closes every tracked activity, flags the home list for refresh and opens
                    // MainActivity.
                    case 1622:
                        CommonUtils.finishActivities();
                        AppState.needRefresh = true;
                        ActivityNavigator.open(control, MainActivity.class, true);
                        break;
                    // logoutAndRelogin posts this message 2 seconds after it clears the account.
                    case 1623:
                        ActivityNavigator.open(control, LoginActivity.class, true);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                control.showAddFailed(R.string.s_err_add_device);
            }
        }
    }

    /**
     * 保存 FreshChat 生成的 restoreID
     * Stores the restore id generated by the FreshChat SDK
     */
    BroadcastReceiver restoreIdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String restoreId = Freshchat.getInstance(ZendevoApplication.getInstance()).getUser().getRestoreId();
            Logger.debug("", "fix728 livechat registerLiveChatReceiver onReceive restoreId="
                    + (TextUtils.isEmpty(restoreId) ? "" : "***"));
            Account.getInstance().setFreeChatRestoreId(restoreId);
            AppPrefs mPrefs = new AppPrefs(ZendevoApplication.getInstance());
            mPrefs.setFreeChatRestoreId(restoreId);
        }
    };

    /**
     * 注册 FreshChat restore id 广播
     * Register the FreshChat restore id receiver
     */
    private void registerRestoreReceiver() {
        try {
            Logger.debug("", "fix728 livechat registerLiveChatReceiver...");
            // The receiver is registered through LocalBroadcastManager, so it only hears
            // broadcasts sent inside this app. A registration failure is printed and ignored, so
            // the screen still opens.
            IntentFilter filter = new IntentFilter("com.freshchat.consumer.sdk.UserRestoreIdGenerated");
            LocalBroadcastManager.getInstance(this).registerReceiver(restoreIdReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送 EZLink 广播
     * Send the EZLink broadcast
     */
    private void sendEzLinkBroadcast() {
        if (tv_how_add_a_camera != null) {
            if (TextUtils.isEmpty("6536")) {
                tv_how_add_a_camera.setVisibility(View.VISIBLE);
            }
        }
        // Uses the context's sendBroadcast rather than the local manager, so receivers registered
        // for EZLinkService.ACTION_EZLINK through the system can receive it.
        Intent ezlink_intent = new Intent(EZLinkService.ACTION_EZLINK);
        sendBroadcast(ezlink_intent);
    }

    /**
     * 展示loading界面
     * Show loading interface
     */
    private void showLoadingState() {
        // Hides the failure, unknown-failure and success panels and restarts the spinner.
        // onActivityResult calls this before reconnecting with new credentials.
        ll_add_loading.setVisibility(View.VISIBLE);
        ll_add_faild.setVisibility(View.GONE);
        ll_add_unknown_fail.setVisibility(View.GONE);
        ll_add_success.setVisibility(View.GONE);
        ipcamera_add_anim.setImageResource(R.drawable.add_camera_progress);
        AnimationDrawable anim = (AnimationDrawable) ipcamera_add_anim.getDrawable();
        anim.start();
    }

    /**
     * OK abandons the whole add flow and returns to a refreshed MainActivity; Cancel only closes
     * the dialog, and the add keeps running.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        final TextView cancelView = dialog.findViewById(R.id.delete_cancel);
        final TextView okView = dialog.findViewById(R.id.delete_ok);
        final TextView titleView = dialog.findViewById(R.id.tv_delete_title);
        okView.setText(R.string.s_ok);
        cancelView.setText(R.string.s_cancel);
        titleView.setText(R.string.add_device_exit_confirm);

        okView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                CommonUtils.finishActivities();
                AppState.needRefresh = true;
                ActivityNavigator.open(AddCameraControl.this, MainActivity.class, true);
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 取消注册freshchat user restore id broadcast receiver
     * Cancel Registration freshchat user restore id broadcast receiver
     */
    private void unregisterRestoreReceiver() {
        try {
            // Set to null after unregistering, so a second call skips the unregister.
            if (null != restoreIdReceiver) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(restoreIdReceiver);
                restoreIdReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterRestoreReceiver();
    }

    @Override
    protected void releaseResources() {
        // Pending presenter work is cancelled only when the screen is destroyed.
        presenter.releaseTasks();
        // The video view may already be null if the bindings were cleared, so it is checked before
        // release.
        if (a_vv_add_camera_video != null) {
            a_vv_add_camera_video.release();
        }
    }

    /**
     * 不允许关闭此界面<br>
     * 屏蔽系统按钮
     * Not allowed to close this interface.<br>
     * Block system buttons
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回按钮时,首先关闭PopupWindow
        // After clicking the return button, first close the PopupWindow
        if (KeyEvent.KEYCODE_BACK == keyCode && popup != null && popup.isShowing()) {
            // Hiding the popup does not consume the key; the isExitLocked check below still
            // decides what happens to it.
            popup.hide();
        }
        // 添加设备进行过程中,屏蔽系统返回按钮事件,以防添加中间关闭该Activity
        // While a device is being added, block the back key so the Activity is not closed midway
        if (KeyEvent.KEYCODE_BACK == keyCode && !isExitLocked) {
            // The back key is swallowed only while isExitLocked is false, which is after a success
            // or once a sound, soft-AP or SmartLink config has started.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 初始化布局并开始添加设备
     * Initialize the layout and start adding the device
     */
    @Override
    public void initLayout() {
        // The order matters: content view, intent extras, views, presenter, handler, then the
        // scan. initViews branches on the type fields, and presenter callbacks can use the
        // handler.
        setContentView(R.layout.add_camera_control);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        popup = new MessageDialog(this);
        intent = getIntent();
        // May be null if the extra is absent. The empty-string default of the field is then
        // overwritten.
        addDeviceUid = intent.getStringExtra("add_device_uid");
        addDeviceType = intent.getIntExtra("add_device_type", 0);
        addCameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        initViews();
        presenter = new AddCameraPresenter(this, getIntent());
        handler = new ControlHandler(this);
        // Starts the add as soon as the layout is ready; no user action is needed.
        startScan();
    }

    @Override
    public void updateProgress(int progress, int messageResId) {
        // The null checks let a late progress callback do nothing if the bindings were cleared.
        // For example, progress 45 sets the bar to 45 and the label to "45%".
        if (pb_add_camera != null) {
            pb_add_camera.setProgress(progress);
        }

        if (add_progress_describe != null) {
            add_progress_describe.setText(messageResId);
        }

        if (tv_add_camera_progress != null) {
            tv_add_camera_progress.setText(progress + "%");
        }
    }


    /**
     * 查看免费云服务详情
     */
    @Override
    public void showFreeCloudDetail(CurrentCloudServcer currentCloudServcer) {
        // Clears the loading text and closes the add flow, then opens the free-cloud detail screen
        // with the service object passed as a Serializable extra.
        updateLoadingMessage("");
        CommonUtils.finishActivities();
        Map<String, Serializable> pairs = new HashMap<>();
        pairs.put("current_free_cloud_service", currentCloudServcer);
        ActivityNavigator.openWithExtras(this, FreeCloudServiceDetailActivity.class, true, pairs);
    }

    /**
     * 检查密码<br>
     *   Check password
     */
    @Override
    public void verifyCamera(Camera currentCamera) {
        this.camera = currentCamera;
        // A non-empty password is rejected when the uid is empty, when it does not have 22 letters
        // or digits followed by one of 8, 9, A, B, G or H (either case) and at least one more
        // character, or when the password differs from IvyCryptoJni.generatePassword of the uid.
        // An empty password always takes the direct path below.
        if (!currentCamera.getPassword().equals("")
                && (TextUtils.isEmpty(currentCamera.getIpcUid())
                || !currentCamera.getIpcUid().matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")
                || !currentCamera.getPassword().equals(IvyCryptoJni.generatePassword(currentCamera.getIpcUid())))) {
            showAddFailed(R.string.s_err_userorpwd);
            // Both buttons are hidden because the credentials screen opens on its own one second
            // later.
            findViewById(R.id.btn_try_again).setVisibility(View.GONE);
            findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable runs, not when it is posted, so a user who has
                    // left within the second is not sent to the credentials screen.
                    if (isForeground) {
                        Intent intent = new Intent(AddCameraControl.this, AddCameraModifyAccount.class);
                        intent.putExtra("add_device_uid", addDeviceUid);
                        intent.putExtra("device_type", EDeviceType.CAMERA.getValue());
                        intent.putExtra("add_camera_type", addCameraType);
                        startActivityForResult(intent, 1000);
                    }

                }
            }, 1000);
            return;
        }
        // Request code 1000 routes the result to onActivityResult, which retries the connection
        // with the returned user name and password.
        if (isForeground) {
            Intent intent = new Intent(this, AddCameraModifyAccount.class);
            intent.putExtra("add_camera_type", addCameraType);
            intent.putExtra("device_type", EDeviceType.CAMERA.getValue());
            intent.putExtra("add_device_uid", addDeviceUid);
            startActivityForResult(intent, 1000);
        }
    }

    /**
     * 登出并重新登入
     */
    @Override
    public void logoutAndRelogin() {
        // The account is cleared immediately; the switch to LoginActivity follows 2 seconds later
        // through handler message 1623.
        Account.getInstance().cleanAccountInfo(this);
        handler.sendEmptyMessageDelayed(1623, 2000);
    }


    /**
     * 添加成功 Add success
     *
     * @param progress 进度
     */
    @Override
    public void onAddSuccess(int progress) {
        // 进度条拉满 Progress bar full
        pb_add_camera.setProgress(progress);
        // Clearing isAdding and isExitLocked makes the left button finish the screen directly and
        // makes onKeyDown swallow the back key while the user names the device.
        isAdding = false;
        ll_add_faild.setVisibility(View.GONE);
        ll_add_unknown_fail.setVisibility(View.GONE);
        ll_add_loading.setVisibility(View.GONE);
        ll_add_success.setVisibility(View.VISIBLE);
        et_camera_name.requestFocus();
        ipcamera_add_anim.setImageResource(R.drawable.addcamera_ok);
        isExitLocked = false;
        navigate_title.setText(R.string.s_device_name);
        EventTracker.getInstance().logEvent("AddDevice_Connection", null, camera);
        // Types 5 to 8 never offer QR saving, and their toggle is forced off so onAddComplete will
        // not save.
        if (8 == addDeviceType || 5 == addDeviceType || 6 == addDeviceType || 7 == addDeviceType) {
            ll_save_uid_qr_code.setVisibility(View.GONE);
            tb_open_qr_code_save.setChecked(false);
        } else {
            ll_save_uid_qr_code.setVisibility(View.VISIBLE);
            // Without storage permission the toggle starts off. With permission it starts from the
            // saved preference.
            if (!PermissionRequest.getInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                tb_open_qr_code_save.setChecked(false);
            } else {
                AppPrefs mPrefs = new AppPrefs(ZendevoApplication.getInstance());
                tb_open_qr_code_save.setChecked(mPrefs.isDeviceSaveQrCodeToLocal());
            }
        }
        if (null != camera) {
            // 记录账号第一次使用app加的设备mac地址。  Record the device mac address that the account first used the app to add.
            AppPrefs mPrefs = new AppPrefs(ZendevoApplication.getInstance());
            String mac = mPrefs.getFirstAddDeviceMac(Account.getInstance().getUserName());
            // Only the first device added under a user name is recorded; later successes leave the
            // stored MAC address alone.
            if (TextUtils.isEmpty(mac)) {
                mPrefs.setFirstAddDeviceMac(Account.getInstance().getUserName(), camera.getMacAddr());
            }
        }
    }

    /**
     * 添加失败并提示信息 Add failed and prompt information
     *
     * @param errorRes 错误提示 error message resource
     */
    @Override
    public void showAddFailed(int errorRes) {
        // Unlike showScanFailed, the error text is centred, and a 4G camera always gets the 4G
        // description whatever errorRes says.
        isAdding = false;
        ipcamera_add_anim.setImageResource(R.drawable.addcamera_fail);
        ll_add_faild.setVisibility(View.VISIBLE);
        ll_add_loading.setVisibility(View.GONE);
        if (addCameraType == EAddCameraType.TYPE_4G_IPC.ordinal()) {
            add_faild_error.setText(R.string.add_device_4g_fail_desc);
        } else {
            add_faild_error.setText(errorRes);
        }
        add_faild_error.setGravity(Gravity.CENTER);
        // Setting this lets the back key through again, so the user can leave the failure screen.
        isExitLocked = true;
        includeView = findViewById(R.id.ly_include);
        if (includeView != null) includeView.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_navigate_left).setVisibility(View.VISIBLE);
        if (2 == addDeviceType && TextUtils.isEmpty("6536")) {
            learnMoreView.setVisibility(View.VISIBLE);
        } else {

            learnMoreView.setVisibility(View.GONE);
        }
        navigate_title.setText(R.string.s_add_failed);
        ly_customer_service_email.setVisibility(View.GONE);
        if ("US".equals(Account.getInstance().getCountryCode()) && TextUtils.isEmpty("6536")) {
            ly_customer_service_email.setVisibility(View.VISIBLE);
        }
        // A wrong user name or password does not offer the online-service and contact entries;
        // every other error shows them when they are bound.
        if (errorRes != R.string.s_err_userorpwd) {
            if (ll_add_camera_online_service != null) {
                ll_add_camera_online_service.setVisibility(View.VISIBLE);
            }
            if (tv_other_contact_information != null) {
                tv_other_contact_information.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 添加失败并提示信息 Add failed and prompt information
     *
     * @param isEzlinkWaiting 是否发送 ezlink 广播 whether to send the ezlink broadcast
     */
    @SuppressLint("RtlHardcoded")
    @Override
    public void showScanFailed(boolean isEzlinkWaiting) {
        isAdding = false;
        ipcamera_add_anim.setImageResource(R.drawable.addcamera_fail);
        ll_add_faild.setVisibility(View.VISIBLE);
        ll_add_loading.setVisibility(View.GONE);
        // Scan-failure tips are left-aligned, while the other failure screens centre their text.
        add_faild_error.setGravity(Gravity.LEFT);
        if (isEzlinkWaiting) {
            // In this branch the EZLink broadcast goes out before the tip text is set.
            sendEzLinkBroadcast();
            ll_add_unknown_fail.setVisibility(View.GONE);
            // The 5G tip needs a uid longer than 20 characters that CommonUtils.is5GUid accepts. A
            // 24-character 5G uid gets it; a 20-character one never does.
            if (!TextUtils.isEmpty(addDeviceUid) && addDeviceUid.length() > 20 && CommonUtils.is5GUid(addDeviceUid)) {
                add_faild_error.setText(R.string.add_camera_scan_failed_tip_5g);
            } else {
                add_faild_error.setText(R.string.add_camera_scan_failed_tip);
            }
            if (TextUtils.isEmpty("6536")) {
                learnMoreView.setVisibility(View.VISIBLE);
            } else {
                learnMoreView.setVisibility(View.GONE);
            }
        } else {// 正常扫描失败 Normal scan failed
            ll_add_unknown_fail.setVisibility(View.GONE);
            ll_add_faild.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(addDeviceUid) && addDeviceUid.length() > 20 && CommonUtils.is5GUid(addDeviceUid)) {
                add_faild_error.setText(R.string.add_camera_scan_failed_tip_5g);
            } else {
                add_faild_error.setText(R.string.add_camera_scan_failed_tip);
            }
            learnMoreView.setVisibility(View.GONE);
        }
        // This runs after both branches, so for a 4G camera the 4G description replaces whichever
        // scan tip was just set.
        if (addCameraType == EAddCameraType.TYPE_4G_IPC.ordinal()) {
            add_faild_error.setText(R.string.add_device_4g_fail_desc);
        }
        navigate_title.setText(R.string.s_add_failed);
        isExitLocked = true;
        includeView = findViewById(R.id.ly_include);
        if (includeView != null) includeView.setVisibility(View.VISIBLE);
        ly_customer_service_email.setVisibility(View.GONE);
        if ("US".equals(Account.getInstance().getCountryCode()) && TextUtils.isEmpty("6536")) {
            ly_customer_service_email.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_navigate_left).setVisibility(View.VISIBLE);

        if (ll_add_camera_online_service != null) {
            ll_add_camera_online_service.setVisibility(View.VISIBLE);
        }
        if (tv_other_contact_information != null) {
            tv_other_contact_information.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCameraBound(Camera camera, int code) {
        // The left button is hidden once binding begins, so the user cannot leave mid-add that
        // way. With a null camera nothing further happens.
        findViewById(R.id.btn_navigate_left).setVisibility(View.GONE);
        if (camera != null) {
            presenter.checkPermissionAndAdd(camera);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned array holds the user name at index 0 and the password at index 1.
        if (RESULT_OK == resultCode) {
            // Code 1000 is the request both paths in verifyCamera use. An OK result with any other
            // code does nothing.
            if (requestCode == 1000) {
                String[] usrPwd = data.getStringArrayExtra("add_device_new_usrpwd");
                if (camera != null) {
                    camera.setUsername(usrPwd[0]);
                    camera.setPassword(usrPwd[1]);
                    showLoadingState();
                    presenter.startConnect(camera);
                }
            }
        } else if (-1001 != resultCode) {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Ignored while isAdding is true. Otherwise isForeground is cleared before the default
        // back handling runs.
        if (!isAdding) {
            isForeground = false;
            super.onBackPressed();
        }
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                // During an add the user must confirm through the exit dialog. After one has
                // ended, the screen and the other tracked activities close at once.
                if (isAdding) {
                    showExitDialog();
                } else {
                    this.finish();
                    CommonUtils.finishActivities();
                }

                break;
            case R.id.btn_add_camera_name_commit:
                // A blank name falls back to the doorbell or camera default string.
                String deviceName = et_camera_name.getText().toString().trim();
                if (TextUtils.isEmpty(deviceName)) {
                    if (addCameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
                        deviceName = getString(R.string.my_doorbell);
                    } else {
                        deviceName = getString(R.string.s_my_camera);
                    }
                }
                // Unless CommonUtils.hasMinorLanguage accepts the camera, the name must be 1 to 20
                // characters from letters, digits, space or whitespace, +, _, - and CJK ideographs
                // U+4E00 to U+9FA5. For example, "Front Door" passes, while "Door#1" shows a toast
                // and stops.
                if (!CommonUtils.hasMinorLanguage(camera) && !deviceName.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
                    ToastUtil.show(R.string.alexa_devicename);
                    return;
                }
                EventTracker.getInstance().logEvent("AddDevice_CreateName", null, camera);
                showLoading();
                // Success arrives at onAddComplete and failure at showRenameFailed; both clear the
                // loading message.
                presenter.renameCamera(deviceName);
                break;
            case R.id.btn_try_again:// 重试
                // retry
                CommonUtils.finishActivities();
                // Closes the whole add flow and restarts at the device-type choice screen.
                ActivityNavigator.open(this, NewAddDeviceChoiceActivity.class, true);
                break;
            case R.id.btn_cancel:// 取消添加摄像头
                // Cancel adding camera
                this.finish();
                CommonUtils.finishActivities();
                break;
            case R.id.btn_unknown_cancel:// 未知错误 取消注册
                // Unknown error Cancel registration
                this.finish();
                break;
            case R.id.ll_add_camera_online_service://在线客服
                CommonUtils.openSupportChat(this, null);
                break;
            case R.id.tv_other_contact_information:
                ActivityNavigator.open(this, SupportActivity.class, false);
                break;
            case R.id.tb_open_qr_code_save:
                // Above Android 10 the preference is saved straight from the toggle and no storage
                // permission is asked for.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    AppPrefs mPrefs = new AppPrefs(ZendevoApplication.getInstance());
                    mPrefs.setDeviceSaveQrCodeToLocal(tb_open_qr_code_save.isChecked());
                    return;
                }
                PermissionRequest request = PermissionRequest.getInstance();
                request.setRequestCode(1);
                request.setRationale(new PermissionRationale(getString(R.string.request_permission_title),
                        "“" + this.getString(R.string.app_name) + "”" + getString(R.string.request_write_external_storage_permission_tip)));
                request.setShowRationale(true);
                request.setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // The preference is written only when permission is granted. When it is denied,
                // the denied dialog is shown and nothing is saved.
                request.setCallback(new PermissionCallback() {
                    @Override
                    public boolean onDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (null != request) {
                            request.showDeniedDialog(new PermissionRationale(getString(R.string
                                    .request_storage_no_permission_title), "“" + getString(R.string
                                    .app_name) + "”" + getString(R.string
                                    .request_storage_no_permission_des)));
                        }
                        // Returning true tells PermissionRequest that this callback has handled
                        // the denial.
                        return true;
                    }

                    @Override
                    public void onPermissionGranted(int requestCode) {
                        super.onPermissionGranted(requestCode);
                        AppPrefs mPrefs = new AppPrefs(ZendevoApplication.getInstance());
                        mPrefs.setDeviceSaveQrCodeToLocal(tb_open_qr_code_save.isChecked());
                    }
                });
                request.request();
                break;
            case R.id.btn_wired_connection:
                // Closes the current flow and reopens the way-choice screen with the same uid and
                // device type.
                CommonUtils.finishActivities();
                Map<String, Serializable> pairs = new HashMap<>();
                pairs.put("add_device_uid", addDeviceUid);
                pairs.put("add_device_type", addDeviceType);
                ActivityNavigator.openWithExtras(this, AddCameraChooseWay.class, true, pairs);
                break;
            case R.id.tv_free_service_detail:
                // The COM zone opens one service page and every other zone, including a null zone,
                // opens another. Both addresses carry the account's open id, access token and
                // language code, and the web view opens without closing this screen.
                if (null != Account.getInstance().getZone() && Account.getInstance().getZone() == EFosCloudZone.COM) {
                    String freeUrl = "https://test.cloud.example/mobile/smart_service?goto=intro_smart&clientId=YOUR_CLIENT_ID&openId=" + Account.getInstance().getOpenID() + "&oemCode=6536" +
                            "&country=US&os=ios&appName=sampleapp&bundleId=com.example.sampleapp&accessToken=" + Account.getInstance().getAccessToken() + "&hideTit=1&lang=" + CommonUtils.getLanguageCode();
                    Map<String, Serializable> pairs1 = new HashMap<>();
                    pairs1.put("redirectUrl", freeUrl);
                    ActivityNavigator.openWithExtras(this, ThirdWebActivity.class, false, pairs1);
                } else {
                    String freeUrl = "https://www.cloud.example/mobile/store_introduce?clientId=YOUR_CLIENT_ID&openId=" + Account.getInstance().getOpenID() + "&oemCode=6536" + "&accessToken=" + Account.getInstance().getAccessToken() + "&hideTit=1&lang=" + CommonUtils.getLanguageCode();
                    Map<String, Serializable> pairs1 = new HashMap<>();
                    pairs1.put("redirectUrl", freeUrl);
                    ActivityNavigator.openWithExtras(this, ThirdWebActivity.class, false, pairs1);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the current resources rather than newConfig. Landscape hides
        // includeView to make room for the video, and portrait shows it again.
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (a_vv_add_camera_video != null) {
                a_vv_add_camera_video.setViewLandscape(this);
            }
            if (includeView != null) {
                includeView.setVisibility(View.GONE);
            }
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (a_vv_add_camera_video != null) {
                a_vv_add_camera_video.setViewPortrait(this);
            }
            if (includeView != null) {
                includeView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (a_vv_add_camera_video != null) {
            a_vv_add_camera_video.pause();
        }
    }

    @Override
    protected void onResume() {
        // Set before super.onResume, so callbacks that run during resume already see the screen as
        // foreground.
        isForeground = true;
        super.onResume();
        if (a_vv_add_camera_video != null) {
            a_vv_add_camera_video.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared after stopping, so a delayed verifyCamera runnable that fires while the screen
        // is hidden opens nothing.
        isForeground = false;
        if (a_vv_add_camera_video != null) {
            a_vv_add_camera_video.stop();
        }
        if (popup != null) {
            popup.hide();
        }
    }

    @Override
    public void showRenameFailed(int errorCode) {
        updateLoadingMessage("");
        // Error code 20216 gets its own Alexa-specific message; every other code gets the generic
        // rename failure. Either message is shown only when both the popup and the anchor exist.
        if (20216 == errorCode) {
            if (popup != null && includeView != null) {
                includeView.setVisibility(View.VISIBLE);
                popup.showMessage(includeView, R.string.camera_alexa_modification_failed);
            }
        } else {
            if (popup != null && includeView != null) {
                includeView.setVisibility(View.VISIBLE);
                popup.showMessage(includeView, R.string.camera_list_update_dev_name_fail);
            }
        }
    }

    @Override
    public void applyCameraSettings(Camera camera) {
        // A null camera is ignored. Otherwise the camera is stored, and the presenter's notify,
        // grant, Wi-Fi, region, token and persist steps are started in that order.
        if (camera == null) return;
        this.camera = camera;
        presenter.sendAddNotify(camera);
        presenter.fetchCameraGrant(camera);
        presenter.checkWifiStatus(camera);
        presenter.setRegionCode(camera);
        presenter.bindSubToken(camera);
        presenter.persistCamera(camera);

        isExitLocked = true;

        if (includeView != null) includeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void openWifiConnection(final Camera camera) {
        // The camera is handed to the next screen through an application attribute rather than an
        // intent extra.
        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
        Map<String, Serializable> pairs = new HashMap<>();
        pairs.put("add_camera_type", addCameraType);
        ActivityNavigator.openWithOptions(this, IPCWiFiConnectionActivity.class, false, pairs, true);
        // Half a second after the Wi-Fi screen opens, this screen switches to the naming panel, so
        // it is ready when the user comes back.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onAddSuccess(100);
            }
        }, 500L);
    }

    @Override
    public void onCameraReady(final Camera camera) {
        // The add attempt is deferred by one second through the weakly referenced handler, so it
        // is dropped if the activity is collected first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.tryAddCamera(camera);
            }
        }, 1000L);
    }

    @Override
    public void saveQrCodeFlag(boolean saveStatus, String uid) {
        // An empty uid stores nothing.
        if (!TextUtils.isEmpty(uid)) {
            AppPrefs mPrefs = new AppPrefs(AddCameraControl.this);
            mPrefs.setFlag(uid, saveStatus);
        }
    }

    @Override
    public void onAddComplete(String name) {
        updateLoadingMessage("");
        // Saving the QR code reads camera.getIpcUid, so camera must already be set when the toggle
        // is checked.
        if (tb_open_qr_code_save != null && tb_open_qr_code_save.isChecked()) {
            if (ipc_info_qr_code != null) {
                ipc_info_qr_code.saveQrCode(camera.getIpcUid(), name);
            }
        }
        // Doorbells and floodlights continue to the installation video with their type. Every
        // other type goes either to the precautions page or back to MainActivity.
        if (addCameraType == EAddCameraType.TYPE_DOORBELL.ordinal() || addCameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
            Map<String, Serializable> pairs = new HashMap<>();
            pairs.put("add_camera_type", addCameraType);
            CommonUtils.finishActivities();
            ActivityNavigator.openWithExtras(this, InstallDoorbellVideoActivity.class, true, pairs);
        } else {
            // 符合条件时跳转到使用注意事项界面，否则回到主界面
            // Go to the precautions for use page when the check passes, otherwise back to the main page
            if (CommonUtils.isIpcUidValid(camera)) {
                CommonUtils.finishActivities();
                ActivityNavigator.open(this, PrecautionsForUseActivity.class, true);
                return;
            }
            CommonUtils.finishActivities();
            AppState.needRefresh = true;
            ActivityNavigator.open(AddCameraControl.this, MainActivity.class, true);
        }
    }

    @Override
    public void showAddFailedDetail(int errorRes, int errorCode) {
        // For code 20042 the error line becomes INVISIBLE, keeping its space, and errorRes is
        // shown as the title. Every other code keeps the generic title and shows errorRes as the
        // error line.
        if (errorCode == 20042) {
            add_faild_error.setVisibility(View.INVISIBLE);
            add_faild_title.setText(errorRes);
            learnMoreView.setVisibility(View.GONE);
            tv_how_add_a_camera.setVisibility(View.GONE);
        } else {
            add_faild_title.setText(getString(R.string.add_camera_added_failt));
            add_faild_error.setVisibility(View.VISIBLE);
            add_faild_error.setText(errorRes);
            if (2 == addDeviceType && TextUtils.isEmpty("6536")) {
                learnMoreView.setVisibility(View.VISIBLE);
            } else {
                learnMoreView.setVisibility(View.GONE);
            }
        }
        add_faild_error.setGravity(Gravity.CENTER);
        ipcamera_add_anim.setImageResource(R.drawable.addcamera_fail);
        ll_add_faild.setVisibility(View.VISIBLE);
        ll_add_loading.setVisibility(View.GONE);
        navigate_title.setText(R.string.s_add_failed);
        // Like the other failure screens, this one re-enables the back key, shows the left button
        // and anchors includeView to ly_include. Unlike them, it leaves isAdding unchanged.
        isExitLocked = true;
        includeView = findViewById(R.id.ly_include);
        if (includeView != null) includeView.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_navigate_left).setVisibility(View.VISIBLE);
        ly_customer_service_email.setVisibility(View.GONE);
        if ("US".equals(Account.getInstance().getCountryCode()) && TextUtils.isEmpty("6536")) {
            ly_customer_service_email.setVisibility(View.VISIBLE);
        }
        if (errorRes != R.string.s_err_userorpwd) {
            if (ll_add_camera_online_service != null) {
                ll_add_camera_online_service.setVisibility(View.VISIBLE);
            }
            if (tv_other_contact_information != null) {
                tv_other_contact_information.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void startAddByUid(Camera device) {
        String ssid = intent.getStringExtra("add_wifi_ssid");
        String pwd = intent.getStringExtra("add_wifi_pwd");

        // The fourth-last character of the uid selects the config method, after at least 20
        // letters or digits, so the uid needs 24 or more characters. For example, a uid ending
        // "A123" uses sound config, "B123" soft AP and "F123" SmartLink.
        if (addDeviceUid.matches("[a-zA-Z0-9]{20,}[AaCcEe5][a-zA-Z0-9]{3}")) {
            isExitLocked = false;
            // If the extra is absent, the encrypt type falls back to -1, the same value the
            // SmartLink path always passes.
            byte encrypt = intent.getByteExtra("add_wifi_encrypt_type", (byte) -1);
            presenter.startSoundConfig(this, ssid, pwd, addDeviceUid, encrypt, device);
        } else if (addDeviceUid.matches("[a-zA-Z0-9]{20,}[Bb][a-zA-Z0-9]{3}")) {
            isExitLocked = false;
            presenter.startSoftApConfig(this, ssid, pwd, addDeviceUid, device);
        } else if (addDeviceUid.matches("[a-zA-Z0-9]{20,}[FfGg][a-zA-Z0-9]{3}")) {
            isExitLocked = false;
            presenter.startSmartLinkConfig(this, ssid, pwd, addDeviceUid, (byte) -1, device);
        } else {
            // A uid that matches none of the three patterns ends on the uid registration error
            // screen.
            showAddFailed(R.string.s_err_uid_reg_err);
        }
    }
}
