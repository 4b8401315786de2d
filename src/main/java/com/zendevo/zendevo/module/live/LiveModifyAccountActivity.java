/*
 * Lets the user set a new username and password for the current camera. Input is validated, and
 * the change is sent to the camera through CameraCommands. The result is then saved either to the
 * server through a queued UpdateCameraRequest or, for hotspot devices, to local preferences. The
 * isResumed flag is set on submit and onResume and cleared in onStop, and it decides whether a
 * successful camera reply goes on to update records. Both back and the left navigation button
 * leave through navigateToMain.
 */
package com.zendevo.zendevo.module.live;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.HotSpotDevice;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.request.UpdateCameraRequest;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.google.gson.Gson;

public class LiveModifyAccountActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_username)
    CommonEditText et_username;
    @BindView(R.id.et_password1)
    CommonEditText et_password1;
    @BindView(R.id.et_password2)
    CommonEditText et_password2;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    /**
     * Static, so it is shared by every instance of this screen and replaced each time initViews
     * runs.
     */
    public static Camera currentCamera;

    private CameraCommands accountService;

    /**
     * Tells the modifyAccount success callback whether the screen has been stopped since the
     * request started.
     */
    private boolean isResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        // The content view must be set before initViews, because ButterKnife.bind looks the
        // annotated views up in it.
        this.setContentView(R.layout.live_video_modify_account);
        initViews();
    }

    @Override
    protected void releaseResources() {

    }

    private void initViews() {
        ButterKnife.bind(this);
        // modifyAccount and disconnectCamera both go through this one command object.
        accountService = new EllaRaMethodImpl();
        navigate_title.setText(R.string.live_video_username_password_title);
            et_username.setHint(getString(R.string.live_video_hint_camera_username));
        btn_navigate_right.setVisibility(View.GONE);
        // The camera comes from the application-wide attribute store under the key
        // global_current_camera, not from the launching Intent.
        currentCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // The binder sends clicks from both buttons here, so the view id picks the action.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                navigateToMain();
                break;
            case R.id.btn_modify_save:
                submitAccountChange();
                break;
            default:
                break;
        }
    }

    private void submitAccountChange() {
        // Nothing is sent unless every check passes, and checkAccountInput has already shown a
        // message when it returns false.
        if(checkAccountInput()) {
            // Set again here so a false left by an earlier onStop does not drop this request's
            // result.
            isResumed = true;
            showLoadingDialog();

            // Trimmed exactly as checkAccountInput trimmed them, so the values sent match the
            // values validated. They are final because the callbacks below capture them.
            final String new_username = et_username.getText().trim();
            final String new_password = et_password1.getText().trim();
            accountService.modifyAccount(currentCamera, new_username, new_password, new CommandCallback() {
                @Override
                public void onSuccess(Object object) {
                    Camera camera = (Camera) object;
                    if (camera == null) {
                        updateLoadingMessage("");
                        return;
                    }
                    // If the screen was stopped after submitting, the camera reply is accepted,
                    // but neither the server nor local preferences are updated.
                    if (isResumed) {
                        // Each flag is copied onto the camera only when it equals 1, so a flag of
                        // 0 leaves the camera's existing value untouched.
                        if (1 == CommonUtils.getRichPushFlag(camera)) {
                            camera.setSupportRichMedia(CommonUtils.getRichPushFlag(camera));
                        }
                        if (1 == CommonUtils.getZendevoStorageFlag(camera)) {
                            camera.setSupportStore(CommonUtils.getZendevoStorageFlag(camera));
                        }
                        // Regular cameras are recorded on the server. Hotspot devices skip the
                        // server and store their credentials locally in the else branch.
                        if (!camera.isHotSpotDevice()) {
                            final UpdateCameraRequest request = new UpdateCameraRequest(camera);
                            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                                @Override
                                public void onSuccess(Request request, Object response) {
                                    // The pause, the progress reset and the cameraInfoChanged flag
                                    // all happen before finish, so the flag is already true when
                                    // this screen closes.
                                    SystemClock.sleep(1000);
                                    updateLoadingProgress(0);
                                    AppState.cameraInfoChanged = true;
                                    finish();
                                }

                                @Override
                                public void onFailure(Request request, int responseCode, String message) {
                                    // Each listed code picks its own message. Code 30041 also
                                    // clears stored account data and opens LoginActivity, and any
                                    // other code gets the generic update-failure message.
                                    switch (responseCode) {
                                        case 1244:
                                            updateLoadingProgress(R.string.camera_list_loadding_err);
                                            break;
                                        case 66:
                                            updateLoadingProgress(R.string.fs_system_upgrade);
                                            break;
                                        case 30041:
                                            updateLoadingProgress(R.string.s_login_expired);
                                            Account.getInstance().cleanAccountInfo(LiveModifyAccountActivity.this);
                                            ActivityNavigator.startActivity(LiveModifyAccountActivity.this, LoginActivity.class, true);
                                            break;
                                        default:
                                            updateLoadingProgress(R.string.camera_list_update_dev_name_fail);
                                            break;
                                    }
                                }
                            }, request).build());
                        } else {
                            SystemClock.sleep(1000);
                            updateLoadingProgress(0);
                            AppState.cameraInfoChanged = true;
                            // finish only asks the system to close the screen, so the lines below
                            // still run and the credentials are saved.
                            finish();
                            // Hotspot devices keep their credentials locally, keyed by MAC address
                            AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                            Gson gson = new Gson();
                            // The stored JSON holds the new username and password together with
                            // the camera's UID and MAC, and the same MAC is the preference key.
                            appPrefs.setHotSpotDevice(camera.getMacAddr(), gson.toJson(new HotSpotDevice(new_username, new_password, camera.getIpcUid(), camera.getMacAddr())));
                        }

                    } else {
                        updateLoadingMessage("");
                    }

                }

                @Override
                public void onProgress(Object object, int progress) {
                    // Unlike onSuccess, this callback reports errors through a progress code and
                    // is not gated by isResumed.
                    Camera camera = (Camera) object;
                    if (camera == null) {
                        updateLoadingMessage("");
                        return;
                    }
                    // Each listed code selects its own message, and any other value falls back to
                    // s_login_fail. Only code 3 also disconnects the camera.
                    switch (progress) {
                        case 16:
                            updateLoadingProgress(R.string.fs_setup_permission_err);
                            break;
                        case 3:
                            updateLoadingProgress(R.string.s_err_userorpwd);
                            accountService.disconnectCamera(camera, null);
                            break;
                        case 8:
                            updateLoadingProgress(R.string.s_exceed_max_user);
                            break;
                        case 11:
                            updateLoadingProgress(R.string.s_login_timeout);
                            break;
                        case 6:
                            updateLoadingProgress(R.string.s_err_login_refused);
                            break;
                        case 14:
                            updateLoadingProgress(R.string.s_camera_outline);
                            break;
                        default:
                            updateLoadingProgress(R.string.s_login_fail);
                            break;
                    }

                }

                @Override
                public void onFailure() {
                    // A failure carries no detail, so it always shows the generic update-failure
                    // message.
                    updateLoadingProgress(R.string.camera_list_update_dev_name_fail);
                }

            } );
        }

    }

    // Username: 1-20 allowed characters and not "admin"; password: 6-12 allowed characters,
    // rejected as weak when it consists only of digits, only letters or only symbols.
    private boolean checkAccountInput() {
        // Every input is trimmed before checking, so a password typed as " abc123 " is validated
        // and later sent as "abc123".
        String user = et_username.getText().trim();
        String password = et_password1.getText().trim();
        String comfirm = et_password2.getText().trim();

        // Checks run in order and stop at the first failure, each showing its own message. The
        // last two, format and strength, show a message without moving focus.
        if (user.equals("")) {
            et_username.requestFocus();
            ToastUtil.showMessage(R.string.live_video_input_camera_username);
        }else if (!user.matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
            et_username.requestFocus();
            ToastUtil.showMessage(R.string.security_username_tip);
        }else if (password.equals("")) {
            et_password1.requestFocus();
            ToastUtil.showMessage(R.string.live_video_input_camera_password);
        } else if (!password.equals(comfirm)) {
            et_password1.requestFocus();
            ToastUtil.showMessage(R.string.register_err_pwd_diffrent);
        } else if (!password.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
            ToastUtil.showText("" + LiveModifyAccountActivity.this.getResources().getString(R.string.live_video_pwd_format_err));

        } else if (password.matches("^[0-9]{1,}$")||password.matches("^[a-zA-Z]{1,}$")||password.matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            ToastUtil.showText(getResources().getString(R.string.s_cloud_pw_strength_weak));
        } else {
            return true;
        }
        return false;
    }

    private void navigateToMain() {

        // Both back and the left button come here, so leaving this screen always runs
        // CommonUtils.finishActivitiesN and then opens MainActivity, rather than only finishing.
        CommonUtils.finishActivitiesN();
        ActivityNavigator.startActivity(this, MainActivity.class, true);
    }

    @Override
    public void onBackPressed() {
        // Any toast still on screen is cancelled before leaving.
        ToastUtil.cancelToast();
        navigateToMain();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onStop: while this is true, a late camera reply still updates records and
        // closes the screen.
        isResumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResumed = false;
    }

}
