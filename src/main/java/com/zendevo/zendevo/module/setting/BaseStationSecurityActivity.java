/*
 * A screen for changing a base station's login name and password. initLayout inflates the layout,
 * binds the views and loads the current station from the application's attribute store. The submit
 * click validates the current and new credentials and asks the station service to change them. On
 * success it stores the new values on the station object, reconnects it and queues a server
 * request carrying them. Each asynchronous callback touches the UI only while the resumed flag,
 * which is set in onResume and cleared in onStop, is true.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.api.ResultCallback;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.request.UpdateStationUserPassword;
import com.zendevo.zendevo.util.ActivityNavigator;

public class BaseStationSecurityActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_station_username)
    CommonEditText et_station_username;

    @BindView(R.id.et_station_password)
    CommonEditText et_station_password;

    @BindView(R.id.et_station_username_new)
    CommonEditText et_station_username_new;

    @BindView(R.id.et_station_password_new1)
    CommonEditText et_station_password_new1;

    @BindView(R.id.et_station_password_new2)
    CommonEditText et_station_password_new2;

    /**
     * Null when the application holds no current station; submit then does nothing.
     */
    private BaseStation station;
    private AlarmSettingModelImpl stationService;

    /**
     * True from onResume until onStop, so it stays true while the screen is only paused; callbacks
     * read it to skip UI work once the screen is stopped.
     */
    private boolean resumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Must run after setContentView, because findViewById needs the inflated layout to reach the
     * title view.
     */
    private void initData() {
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.setting_security_settings));
        stationService = new AlarmSettingModelImpl();
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
    }

    /**
     * The order matters: the layout must exist before ButterKnife.bind looks up views and before
     * initData reads the title view.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_security_setting_station);
        ButterKnife.bind(this);
        initData();
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_submit:
                // validateInputs reads the stored user and password first, so it needs a station
                // to compare against.
                if (station == null)
                    return;
                if (validateInputs()) {
                    showBlockingLoadingDialog();
                    // Trimming leaves validated values unchanged, because neither regex allows a
                    // character that trim would strip.
                    final String username = et_station_username_new.getText().trim();
                    final String password = et_station_password_new1.getText().trim();
                    stationService.modifyStationUser(station, username, password, new ResultCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer resultCode) {
                            if (station == null)
                                return;
                            // The new values are stored before release and reconnect, so reconnect
                            // receives a station that already holds them.
                            station.setUser(username);
                            station.setPwd(password);
                            station.release();
                            stationService.reconnect(station, null);
                            // The server request is queued only after the station accepted the
                            // change; its outcome decides what the loading dialog shows next.
                            UpdateStationUserPassword updatePassword = new UpdateStationUserPassword(station);
                            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                                @Override
                                public void onResponseFailed(Request request, int errno, String msg) {
                                    if (resumed) {
                                        // Each listed code shows its own message resource, and
                                        // 30041 also clears the saved account and navigates to
                                        // LoginActivity. Any other code shows
                                        // camera_list_update_dev_name_fail. No branch finishes
                                        // this screen.
                                        switch (errno) {
                                            case 1244:
                                                updateLoadingProgress(R.string.camera_list_loadding_err);
                                                break;
                                            case 66:
                                                updateLoadingProgress(R.string.fs_system_upgrade);
                                                break;
                                            case 30041:
                                                updateLoadingProgress(R.string.s_login_expired);
                                                Account.getInstance().cleanAccountInfo(BaseStationSecurityActivity.this);
                                                ActivityNavigator.navigateTo(
                                                        BaseStationSecurityActivity.this,
                                                        LoginActivity.class, true);
                                                break;
                                            default:
                                                updateLoadingProgress(R.string.camera_list_update_dev_name_fail);
                                                break;
                                        }
                                    }
                                }

                                @Override
                                public void onResponseSuccess(Request request, Object result) {
                                    if (resumed) {
                                        // Waits one second before calling updateLoadingProgress
                                        // with 0 and finishing; SystemClock.sleep blocks whichever
                                        // thread delivers this callback.
                                        SystemClock.sleep(1000L);
                                        updateLoadingProgress(0);
                                        finish();
                                    }
                                }
                            }, updatePassword).build());
                        }

                        // Both station-side failure paths behave the same way: they ignore the
                        // error codes, call updateLoadingProgress with 0 and show set_fail in
                        // includeLayout.
                        @Override
                        public void onFailure(Integer deviceErrorCode, int errorCode) {
                            if (resumed) {
                                updateLoadingProgress(0);
                                menuPopup.showMessage(includeLayout, R.string.set_fail);
                            }
                        }

                        @Override
                        public void onError(Integer responseError, int resultCode) {
                            if (resumed) {
                                updateLoadingProgress(0);
                                menuPopup.showMessage(includeLayout, R.string.set_fail);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Runs the checks in order and returns false at the first failure, after marking the offending
     * field or showing a toast. It requires a non-null station, since the first check reads its
     * stored credentials.
     */
    private boolean validateInputs() {
        // The entered current credentials must match the stored ones exactly, untrimmed and
        // case-sensitive. Both fields get the error style with 0 because either one may be the
        // wrong one.
        if (!(station.getUser().equals(et_station_username.getText())
                && station.getPwd().equals(et_station_password.getText()))) {
            et_station_username.setInputErrorEditStyle(0);
            et_station_password.setInputErrorEditStyle(0);
            // The mismatch toast appears only when menuPopup is non-null, but false is returned
            // either way.
            if (menuPopup != null) {
                ToastUtil.show(BaseStationSecurityActivity.this, getResources().getString(R.string.security_username_password_not_match));
            }
            return false;
        }
        if (et_station_username_new.getText().equals("")) {
            et_station_username_new.requestFocus();
            et_station_username_new.setInputErrorEditStyle(R.string.station_input_camera_username);
            return false;
        }
        // Allows 1 to 20 letters, digits, or _ - @ $ *, case-insensitively. The lookahead rejects
        // text that begins with admin followed by a word boundary. So admin, Admin and admin-1
        // fail, while admins and admin_1 pass, because s and _ are word characters.
        if (!et_station_username_new.getText().matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
            et_station_username_new.requestFocus();
            et_station_username_new.setInputErrorEditStyle(R.string.security_username_tip);
            return false;
        }
        if (et_station_password_new1.getText().equals("")) {
            et_station_password_new1.requestFocus();
            et_station_password_new1.setInputErrorEditStyle(R.string.live_video_input_camera_password);
            return false;
        }
        // The whole text must be 6 to 12 characters from the listed set. $, &, = and space are not
        // in it, so abc$12 fails while abc@12 passes.
        if (!et_station_password_new1.getText().matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
            et_station_password_new1.requestFocus();
            et_station_password_new1.setInputErrorEditStyle(R.string.live_video_pwd_format_err);
            return false;
        }
        // a password of only digits, only letters or only symbols is too weak
        if (et_station_password_new1.getText().matches("^[0-9]{1,}$")
                || et_station_password_new1.getText().matches("^[a-zA-Z]{1,}$")
                || et_station_password_new1.getText().matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            // For example, 123456, abcdef and !@#$%^-style all-symbol strings end here, while
            // abc123 and ab@cd1 pass because they mix character classes.
            et_station_password_new1.requestFocus();
            et_station_password_new1.setInputErrorEditStyle(R.string.s_cloud_pw_strength_weak);
            return false;
        }
        // The confirmation must equal the first new password exactly. On a mismatch only a toast
        // is shown; no field is styled or focused.
        if (!et_station_password_new1.getText().equals(et_station_password_new2.getText())) {
            ToastUtil.show(BaseStationSecurityActivity.this, getResources().getString(R.string.security_password_not_match));
            return false;
        }
        return true;
    }
}
