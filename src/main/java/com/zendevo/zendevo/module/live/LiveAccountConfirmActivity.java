/*
 * Asks for a device's username and password and checks them by logging in to a camera, base
 * station or NVR, chosen by the live_device_type extra. initLayout inflates the form, and
 * initViews binds it and fetches the matching device from the application's attribute store. On
 * connect, the confirm method for that kind saves the device's current credentials, writes the
 * typed ones onto the device and logs in through its presenter. A successful login queues an
 * update request on RequestManager, while the failure callbacks put the saved credentials back.
 */
package com.zendevo.zendevo.module.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.api.AlarmSettingModel;
import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.LiveVideoService;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.HotSpotDevice;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.add.AddDeviceReset;
import com.zendevo.zendevo.module.add.AddNVRReset;
import com.zendevo.zendevo.module.add.AddStationReset;
import com.zendevo.zendevo.module.add.ModifyStationAccountActivity;
import com.zendevo.zendevo.request.UpdateCameraRequest;
import com.zendevo.zendevo.request.UpdateNvrUserPassword;
import com.zendevo.zendevo.request.UpdateStationUserPassword;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LiveAccountConfirmActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in initViews and set back to null on unbind, so they must not be
     * read before initViews runs.
     */
    @BindView(value = R.id.et_add_camera_username)
    com.zendevo.zendevo.common.userwidget.CommonEditText et_add_camera_username;
    @BindView(value = R.id.et_add_camera_password)
    com.zendevo.zendevo.common.userwidget.CommonEditText et_add_camera_password;
    @BindView(value = R.id.tv_add_camera_tip)
    TextView mTvAddCameraTip;
    @BindView(value = R.id.navigate_title)
    TextView navigate_title;
    @BindView(value = R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(value = R.id.forget_psw_username)
    TextView forget_psw_username;
    /**
     * Only the field matching deviceType is loaded in initViews and the others stay null. Each
     * confirm method ends the attempt at once when its own field is null.
     */
    public Camera camera;
    public BaseStation station;
    /**
     * 添加IPC时选择的类型
     */
    private int addCameraType;
    /**
     * Starts at -1 and is replaced in initViews by the live_device_type extra, which defaults to
     * the camera value. It selects the branch in initViews, in the connect handler and in the
     * forgot-password handler.
     */
    private int deviceType = -1;
    private CameraCommands cameraPresenter;
    private AlarmSettingModel stationPresenter;
    private LiveVideoService nvrPresenter;
    private NVR nvr;
    /**
     * Hold the device's credentials from just before the typed ones overwrite them, so the login
     * and update callbacks can restore them on failure. Each confirm attempt overwrites both, and
     * all three device kinds share them.
     */
    private String originalUsername = "";
    private String originalPassword = "";

    @Override
    public void initLayout() {
        // Read before the layout is set and used only when forwarding to AddDeviceReset. Without
        // the extra, the IPC type's ordinal is used.
        addCameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        // setContentView must run before initViews, because binding looks up views in this layout.
        setContentView(R.layout.add_camera_modifyaccount);
        initViews();
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        ButterKnife.bind(this);
        // One presenter per device kind is created regardless of deviceType. The confirm methods
        // use only the one matching deviceType.
        this.cameraPresenter = new EllaRaMethodImpl();
        this.stationPresenter = new AlarmSettingModelImpl();
        this.nvrPresenter = new NvrMethodImpl();

        this.navigate_title.setText(R.string.setting_security_settings);
        this.btn_navigate_right.setVisibility(View.GONE);

        // Example: with no live_device_type extra, deviceType is the camera value, so neither the
        // station nor the NVR branch runs and the else branch loads global_current_camera.
        this.deviceType = getIntent().getIntExtra("live_device_type", EDeviceType.CAMERA.getValue());
        if (this.deviceType == EDeviceType.BASE_STATION.getValue()) {
            this.station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
            this.mTvAddCameraTip.setText(getString(R.string.add_station_username_psw_input_note));
            this.et_add_camera_password.setHint(getString(R.string.basestation_password));
            this.et_add_camera_username.setHint(getString(R.string.basestation_user_name));
            this.forget_psw_username.setText(getResources().getString(R.string.add_camera_forget));
        } else if (this.deviceType == EDeviceType.NVR.getValue() || this.deviceType == 4) {
            this.nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
            this.mTvAddCameraTip.setText(getString(R.string.add_nvr_enter_username_password));
            // When no NVR is stored, or it is neither isLTNVR nor isHHNVR, the username is fixed
            // to admin and the field is disabled, so only the password is typed. The other two
            // kinds get an editable username with a hint.
            if (this.nvr == null || !(this.nvr.isLTNVR() || this.nvr.isHHNVR())) {
                this.et_add_camera_username.setText("admin");
                this.et_add_camera_username.setEnabled(false);
            } else {
                this.et_add_camera_username.setHint(getResources().getString(R.string.s_device_usrname));
            }
            this.et_add_camera_password.setHint(getResources().getString(R.string.add_nvr_confirm_psw_hint));
            this.forget_psw_username.setText(getResources().getString(R.string.add_nvr_forget_password));
        } else {
            this.camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        }

        // Runs on every open, whatever the device kind.
        menuPopup.showMessage(this.includeLayout, R.string.user_pwd_is_error);
    }

    /**
     * Only the username is checked, so the password may be empty. The text is trimmed first: a
     * username of three spaces becomes empty, focus moves to the field and a toast asks for the
     * username.
     */
    private boolean validateUsername() {
        if (TextUtils.isEmpty(this.et_add_camera_username.getText().trim())) {
            this.et_add_camera_username.requestFocus();
            ToastUtil.show(R.string.live_video_input_camera_username);
            return false;
        }
        return true;
    }

    @OnClick(value = {R.id.forget_psw_username, R.id.btn_navigate_left, R.id.btn_cancel, R.id.btn_conn})
    public void onClick(View view) {
        // One handler for all four bound views, told apart by id.
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Cancel and the left navigation button behave the same: finishActivitiesN runs
                // and then MainActivity is started.
                CommonUtils.finishActivitiesN();
                ActivityNavigator.startActivity(this, MainActivity.class, true);
                break;
            case R.id.btn_conn:
                // The loading dialog opens only after the username passes validation.
                if (validateUsername()) {
                    showLoadingDialog();
                    if (this.deviceType == EDeviceType.CAMERA.getValue()) {
                        confirmCameraAccount();
                    } else if (this.deviceType == EDeviceType.BASE_STATION.getValue()) {
                        confirmStationAccount();
                    } else if (this.deviceType == EDeviceType.NVR.getValue() || this.deviceType == 4) {
                        confirmNvrAccount();
                    }
                }
                break;
            case R.id.btn_navigate_left:
                CommonUtils.finishActivitiesN();
                ActivityNavigator.startActivity(this, MainActivity.class, true);
                break;
            case R.id.forget_psw_username:
                Map<String, Serializable> params = null;
                // The base station and the NVR value get their own reset screens, and everything
                // else opens AddDeviceReset. Example: with deviceType 4, initViews loaded an NVR,
                // so camera is null and only add_camera_type is passed.
                if (this.deviceType == EDeviceType.BASE_STATION.getValue()) {
                    ActivityNavigator.startActivity(this, AddStationReset.class, false);
                } else if (this.deviceType == EDeviceType.NVR.getValue()) {
                    ActivityNavigator.startActivity(this, AddNVRReset.class, false);
                } else {
                    params = new HashMap();
                    params.put("add_camera_type", addCameraType);
                    if (this.camera != null) {
                        params.put("add_device_uid", camera.getIpcUid());
                    }
                    ActivityNavigator.startActivityWithExtras(this, AddDeviceReset.class, false, params);
                }
                break;
        }
    }

    /**
     * The typed credentials are written onto the stored camera before loginCamera, so the login
     * uses them, and the old values are kept to restore on failure paths.
     */
    private void confirmCameraAccount() {
        if (this.camera != null) {
            final String username = this.et_add_camera_username.getText().trim();
            final String password = this.et_add_camera_password.getText().trim();

            this.originalUsername = this.camera.getUsername();
            this.originalPassword = this.camera.getPassword();

            this.camera.setUsername(username);
            this.camera.setPassword(password);

            this.cameraPresenter.loginCamera(this.camera, new CommandCallback() {
                @Override
                public void onSuccess(Object data) {
                    Camera currentCamera = (Camera) data;
                    // A null login result ends the attempt without finishing, so the user stays on
                    // the form.
                    if (currentCamera == null) {
                        updateLoadingMessage("");
                        return;
                    }
                    ECameraPermission permission = currentCamera.getPermission();
                    // Only an ADMIN login is accepted. Any other permission shows a toast and
                    // rolls the credentials back on the returned camera.
                    if (permission != ECameraPermission.ADMIN) {
                        updateLoadingMessage("");
                        ToastUtil.show(R.string.fs_setup_permission_err);
                        currentCamera.setUsername(originalUsername);
                        currentCamera.setPassword(originalPassword);
                        return;
                    }
                    // Each flag is copied onto the camera only when it equals 1, so a 0 or any
                    // other value leaves the camera's existing setting untouched.
                    if (1 == CommonUtils.getRichPushFlag(currentCamera)) {
                        currentCamera.setSupportRichMedia(CommonUtils.getRichPushFlag(currentCamera));
                    }

                    if (1 == CommonUtils.getZendevoStorageFlag(currentCamera)) {
                        currentCamera.setSupportStore(CommonUtils.getZendevoStorageFlag(currentCamera));
                    }

                    // Hotspot devices skip the server update. Other cameras are saved through an
                    // UpdateCameraRequest, and the activity finishes only once the server answers.
                    if (!currentCamera.isHotSpotDevice()) {
                        UpdateCameraRequest updateCameraRequest = new UpdateCameraRequest(currentCamera);
                        RequestManager.getInstance().addToQueue(
                                RequestManager.createExtendedRequest(new RequestCallback() {

                                    @Override
                                    public void onResponse(Request cmd, Object result) {
                                        updateLoadingProgress(0);
                                        finish();
                                    }

                                    @Override
                                    public void onError(Request cmd, int CmdId, String errMsg) {
                                        // The rollback runs before the code is inspected, so every
                                        // server error leaves the camera with its previous
                                        // credentials. The codes 1244, 30041 and 66 each pick a
                                        // message, and all other codes share a default.
                                        currentCamera.setUsername(originalUsername);
                                        currentCamera.setPassword(originalPassword);
                                        switch (CmdId) {
                                            case 1244:
                                                updateLoadingProgress(R.string.camera_list_loadding_err);
                                                break;
                                            case 30041:
                                                updateLoadingProgress(R.string.s_login_expired);
                                                break;
                                            case 66:
                                                updateLoadingProgress(R.string.fs_system_upgrade);
                                                break;
                                            default:
                                                updateLoadingProgress(R.string.camera_list_update_dev_name_fail);
                                                break;
                                        }
                                    }
                                }, updateCameraRequest).build());
                    } else {
                        // finish() does not end this method, so the hotspot record is still
                        // written afterwards. A HotSpotDevice holding the typed username and
                        // password plus the camera's uid and MAC is stored as JSON, keyed by the
                        // MAC address.
                        updateLoadingProgress(0);
                        finish();
                        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                        Gson gson = new Gson();
                        HotSpotDevice hotSpotDevice = new HotSpotDevice(username, password, currentCamera.getIpcUid(), currentCamera.getMacAddr());
                        appPrefs.setHotSpotDevice(currentCamera.getMacAddr(), gson.toJson(hotSpotDevice));
                    }
                }

                @Override
                public void onFailure() {
                    // No camera comes back on this path, so the rollback goes to the camera field
                    // that was changed before login.
                    camera.setUsername(originalUsername);
                    camera.setPassword(originalPassword);
                    updateLoadingMessage("");
                }

                @Override
                public void onProgress(Object data, int status) {
                    // Login errors arrive here with a status code. The credentials are rolled back
                    // and relogin is called with the old ones before a message is chosen. For
                    // example, status 3 shows s_err_userorpwd, while an unlisted status shows
                    // s_login_fail.
                    Camera failed = (Camera) data;
                    if (failed == null) {
                        updateLoadingMessage("");
                    } else {
                        failed.setUsername(originalUsername);
                        failed.setPassword(originalPassword);
                        cameraPresenter.relogin(failed, null);
                        switch (status) {
                            case 3:
                                updateLoadingProgress(R.string.s_err_userorpwd);
                                break;
                            case 8:
                                updateLoadingProgress(R.string.s_exceed_max_user);
                                break;
                            case 11:
                                updateLoadingProgress(R.string.s_login_timeout);
                                break;
                            case 14:
                                updateLoadingProgress(R.string.s_camera_outline);
                                break;
                            case 16:
                                updateLoadingProgress(R.string.fs_setup_permission_err);
                                break;
                            case 6:
                                updateLoadingProgress(R.string.s_err_login_refused);
                                break;
                            default:
                                updateLoadingProgress(R.string.s_login_fail);
                                break;
                        }
                    }
                }


            });
        } else {
            updateLoadingMessage("");
        }
    }

    /**
     * Follows the camera flow for the stored NVR, with two differences. The login reply can route
     * to a separate account screen, and the update request carries the typed username and password
     * explicitly.
     */
    private void confirmNvrAccount() {
        if (this.nvr != null) {
            final String username = this.et_add_camera_username.getText().trim();
            final String password = this.et_add_camera_password.getText().trim();

            this.originalUsername = this.nvr.getUserName();
            this.originalPassword = this.nvr.getPassword();
            this.nvr.setUserName(username);
            this.nvr.setPassword(password);

            this.nvrPresenter.loginNvr(this.nvr, new ResultCallback2() {
                @Override
                public void onSuccess(Object result) {
                    NVR currentNvr = (NVR) result;
                    if (currentNvr == null) {
                        updateLoadingMessage("");
                        return;
                    } else if (currentNvr.getPassword().equals("")) {
                        updateLoadingMessage("");
                        ZendevoApplication.getInstance().putAttribute("global_current_nvr", currentNvr);
                        ActivityNavigator.startActivity(LiveAccountConfirmActivity.this, ModifyNVRAccountActivity.class, true);
                    } else {
                        UpdateNvrUserPassword updateNvrUserPassword = new UpdateNvrUserPassword(currentNvr, username, password);
                        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                            @Override
                            public void onResponse(Request cmd, Object result) {
                                updateLoadingProgress(0);
                                finish();
                            }

                            @Override
                            public void onError(Request cmd, int CmdId, String errMsg) {
                                // The rollback is applied to the nvr field that was changed before
                                // login. Then the same code-to-message choice as the camera update
                                // follows.
                                if (nvr != null) {
                                    nvr.setUserName(originalUsername);
                                    nvr.setPassword(originalPassword);
                                }
                                switch (CmdId) {
                                    case 1244:
                                        updateLoadingProgress(R.string.camera_list_loadding_err);
                                        return;
                                    case 30041:
                                        updateLoadingProgress(R.string.s_login_expired);
                                        return;
                                    case 66:
                                        updateLoadingProgress(R.string.fs_system_upgrade);
                                        return;
                                    default:
                                        updateLoadingProgress(R.string.camera_list_update_dev_name_fail);
                                        return;
                                }
                            }
                        }, updateNvrUserPassword).build());
                    }
                }

                @Override
                public void onFailure(Object result, int status) {
                    updateLoadingMessage("");
                }

                @Override
                public void onError(Object result, int status) {
                    if (nvr != null) {
                        nvr.setUserName(originalUsername);
                        nvr.setPassword(originalPassword);
                        nvrPresenter.reloginNvr(nvr);
                    }
                    updateLoadingMessage("");
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
            });
        } else {
            updateLoadingMessage("");
        }
    }

    /**
     * Follows the same pattern for the stored base station. Admin permission is required, and an
     * empty returned password leads to ModifyStationAccountActivity. Otherwise
     * UpdateStationUserPassword is queued with only the returned station.
     */
    private void confirmStationAccount() {

        if (this.station != null) {
            final String username = this.et_add_camera_username.getText().trim();
            final String password = this.et_add_camera_password.getText().trim();

            this.originalUsername = this.station.getUser();
            this.originalPassword = this.station.getPwd();
            this.station.setUser(username);
            this.station.setPwd(password);

            this.stationPresenter.loginStation(this.station, new ResultCallback() {

                @Override
                public void onSuccess(Object data) {
                    BaseStation currentStation = (BaseStation) data;
                    if (currentStation == null) {
                        updateLoadingMessage("");
                        return;
                    }
                    ECameraPermission permission = currentStation.getPermission();
                    if (permission != ECameraPermission.ADMIN) {
                        updateLoadingMessage("");
                        ToastUtil.show(R.string.fs_setup_permission_err);
                        currentStation.setUser(originalUsername);
                        currentStation.setPwd(originalPassword);
                        return;
                    }

                    // Runs only after the ADMIN check passes. The station is handed over through
                    // AppState.currentStation, whereas the NVR path uses the application's
                    // attribute store.
                    if (currentStation.getPwd().equals("")) {
                        updateLoadingMessage("");
                        AppState.currentStation = currentStation;
                        ActivityNavigator.startActivity(LiveAccountConfirmActivity.this, ModifyStationAccountActivity.class, true);
                    } else {
                        UpdateStationUserPassword updateStationUserPassword = new UpdateStationUserPassword(currentStation);
                        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                            @Override
                            public void onResponse(Request cmd, Object result) {
                                updateLoadingProgress(0);
                                finish();
                            }

                            @Override
                            public void onError(Request cmd, int CmdId, String errMsg) {
                                // The rollback writes the saved credentials onto the station
                                // returned by login, before the error code selects a message.
                                if (currentStation != null) {
                                    currentStation.setUser(originalUsername);
                                    currentStation.setPwd(originalPassword);
                                }
                                switch (CmdId) {
                                    case 1244:
                                        updateLoadingProgress(R.string.camera_list_loadding_err);
                                        return;
                                    case 30041:
                                        updateLoadingProgress(R.string.s_login_expired);
                                        return;
                                    case 66:
                                        updateLoadingProgress(R.string.fs_system_upgrade);
                                        return;
                                    default:
                                        updateLoadingProgress(R.string.camera_list_update_dev_name_fail);
                                        return;
                                }
                            }
                        }, updateStationUserPassword).build());
                    }
                }

                @Override
                public void onFailure(Object data, int errorCode) {
                    updateLoadingMessage("");
                }

                @Override
                public void onError(Object data, int CmdId) {
                    updateLoadingMessage("");
                    if (station != null) {
                        station.setUser(originalUsername);
                        station.setPwd(originalPassword);
                        stationPresenter.reloginStation(station);
                    }

                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
            });
        } else {
            updateLoadingMessage("");
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes this screen and runs finishActivitiesN, unlike the cancel button, which also
        // starts MainActivity.
        finish();
        CommonUtils.finishActivitiesN();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

}
