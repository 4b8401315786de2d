/*
 * Runs a settings screen that shows local and account options, sends changes to local preferences
 * or the server, and opens sub-screens. initLayout inflates the layout, binds views, fills them in
 * through initViews, syncs the security toggles, and decides whether to show the update dot. All
 * user actions go through one onClick switch on view id. Server-backed options (do-not-disturb
 * status, mail subscription, promotion push, app version) are queued on RequestManager, and their
 * callbacks update views and Account. State shared across calls includes the do-not-disturb info,
 * which goes to and comes back from ReportDisturbTimeActivity under request code 1001 and the
 * "extra_disturb_info" extra, and the fingerprint match flag, which refreshSecuritySwitches
 * recomputes on every resume.
 */
package com.zendevo.zendevo.module.about;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.session.DeviceSessionManager;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.OptionPickerPopup;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.UserDisturbTimeInfo;
import com.zendevo.zendevo.module.main.AlarmMessageFragment;
import com.zendevo.zendevo.module.main.LegalActivity;
import com.zendevo.zendevo.module.main.ModifyAccountInfoActivity;
import com.zendevo.zendevo.module.security.GestureLockSetActivity;
import com.zendevo.zendevo.module.security.fingerprint.FingerprintCallbackHolder;
import com.zendevo.zendevo.module.security.fingerprint.FingerprintManager;
import com.zendevo.zendevo.request.AppVersionRequest;
import com.zendevo.zendevo.request.BanlistSwitchPopupRequest;
import com.zendevo.zendevo.request.DisturbInfoQueryTask;
import com.zendevo.zendevo.request.UpdateSubscribeStatusRequest;
import com.zendevo.zendevo.manager.CacheCleaner;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.EllaRaJNI;

/**
 * 设置模块
 *
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.tb_wifi_connect)
    ToggleButton wifiToogleBtn;

    @BindView(R.id.rl_sign_fingerprint_switch)
    RelativeLayout rl_sign_fingerprint_switch;

    @BindView(R.id.rl_sign_gesture_switch)
    RelativeLayout rl_sign_gesture_switch;

    @BindView(R.id.rl_gesture_setting)
    RelativeLayout rl_gesture_setting;

    @BindView(R.id.tb_gesture_switch)
    ToggleButton tb_gesture_switch;

    @BindView(R.id.tb_fingerprint_switch)
    ToggleButton tb_fingerprint_switch;

    @BindView(R.id.rl_mail_subs)
    RelativeLayout mRl_mail_subs;

    @BindView(R.id.tb_mail_subs)
    ToggleButton mTb_mail_subs;


    @BindView(R.id.tv_setting_diturb_status)
    TextView mDisturbStatus;

    @BindView(R.id.rl_push_promotion)
    RelativeLayout rl_push_promotion;

    @BindView(R.id.tb_push_promotion)
    ToggleButton tb_push_promotion;

    @BindView(R.id.rl_disturb_time)
    View rl_disturb_time;

    @BindView(R.id.rl_new_funtion)
    View rl_new_funtion;
    @BindView(R.id.rl_about)
    View rl_about;

    @BindView(R.id.img_updates_reddot)
    ImageView img_updates_reddot;

    @BindView(R.id.tb_open_hard_decode_switch)
    ToggleButton tb_open_hard_decode_switch;

    /**
     * Latest do-not-disturb settings, filled either by refreshDisturbStatus or by the result of
     * ReportDisturbTimeActivity. It is null until one of these arrives; in that case the
     * sub-screen is opened without the extra.
     */
    private UserDisturbTimeInfo disturbTimeInfo;
    /**
     * Only created by refreshSecuritySwitches when the user is not a new third-party login. While
     * it is null, tapping the fingerprint toggle does nothing in onClick.
     */
    private FingerprintManager fingerprintManager;
    /**
     * True when the stored unlock user equals the current account name. The same flag drives the
     * fingerprint toggle or the gesture toggle, whichever row the hardware check shows.
     */
    private boolean fingerprintUserMatch = false;
    /**
     * Single dialog reused by showFingerprintNotRegistered. It is kept as a field so
     * releaseResources can dismiss it.
     */
    private Dialog confirmDialog;

    /**
     * The position in this array is the stored date-format mode. showDateFormatPopup preselects by
     * the stored value and saves the chosen item back, so reordering these entries changes the
     * meaning of values already saved.
     */
    String[] dateFormats = {"YYYY/MM/DD", "DD/MM/YYYY", "MM/DD/YYYY"};

    /**
     * ButterKnife.bind must run before initViews and refreshSecuritySwitches, because both use the
     * bound fields. An empty build version is treated as "version info not loaded yet", so a
     * request fetches it first; otherwise the dot is decided right away from
     * CommonUtils.hasZeroBuildVersion().
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.about);
        ButterKnife.bind(this);
        initViews();
        refreshSecuritySwitches();

        if (TextUtils.isEmpty(AppState.versionInfo.get_buildVersion())) {
            refreshUpdateDot();
        } else {
            img_updates_reddot.setVisibility(CommonUtils.hasZeroBuildVersion() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only the reused fingerprint dialog is dismissed here. The logout dialog is local to
     * showLogoutDialog and is not tracked.
     */
    @Override
    protected void releaseResources() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 1001 matches the request code used for rl_disturb_time. The result code is not checked, so
     * any returned intent with the extra updates the status text and its selected state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 1001) {
            Parcelable info = data.getParcelableExtra("extra_disturb_info");
            if (info != null) {
                disturbTimeInfo = (UserDisturbTimeInfo) info;
                mDisturbStatus.setText(disturbTimeInfo.isOpen ? R.string.settings_on : R.string.settings_off);
                mDisturbStatus.setSelected(disturbTimeInfo.isOpen);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * When AppState.inForeground is false, back opens MainActivity instead of just finishing this
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (!AppState.inForeground) {
            ActivityNavigator.open(this, MainActivity.class, true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Single handler for every bound click view plus rl_new_funtion. isRapidRepeat adds a second
     * guard on top of the binder's debouncing. userName stays empty and is used to clear the
     * stored unlock user.
     */
    @Override
    @OnClick
    public void onClick(View textView) {
        if (CommonUtils.isRapidRepeat()) {
            return;
        }

        String userName = "";
        switch (textView.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.tb_wifi_connect:
                new AppPrefs(this).setWifiOnly(wifiToogleBtn.isChecked());
                AppState.loggedIn = wifiToogleBtn.isChecked();
                EventTracker.getInstance().track(wifiToogleBtn.isChecked() ? "A_set_CnectWIF_on" : "A_set_CnectWIF_off", null, null);
                break;
            case R.id.rl_push_message:
                EventTracker.getInstance().track("A_set_infor", null, null);
                ActivityNavigator.open(this, GeneralActivity.class, false);
                break;
            // The toggle has already flipped when the click arrives, so isChecked is the requested
            // new state. setMailSubscription reverts it if the server call fails.
            case R.id.tb_mail_subs:
                boolean flag = mTb_mail_subs.isChecked();
                EventTracker.getInstance().track(mTb_mail_subs.isChecked() ? "A_set_email_on" : "A_set_email_off", null, null);
                setMailSubscription(flag, Account.getInstance().getUserName());
                break;
            case R.id.rl_zendevo_account:
                ActivityNavigator.open(this, ModifyAccountInfoActivity.class, false);
                break;

            // Turning the gesture toggle on only opens GestureLockSetActivity; whether a lock is
            // really stored is decided there, and onResume re-syncs the toggle from preferences.
            // Turning it off clears the stored unlock user and the account flag right away.
            case R.id.tb_gesture_switch:
                if (tb_gesture_switch.isChecked()) {
                    ActivityNavigator.open(this, GestureLockSetActivity.class, false);
                } else {
                    new AppPrefs(this).setEnableUnlockUser("");
                    Account.getInstance().setEnableUnlock(false);
                }
                rl_gesture_setting.setVisibility(tb_gesture_switch.isChecked() ? View.VISIBLE : View.GONE);
                break;
            // Fingerprint unlock is only allowed with at least one enrolled fingerprint. Otherwise
            // the toggle is forced off, the stored unlock user is cleared, and a one-button notice
            // is shown.
            case R.id.tb_fingerprint_switch:
                if (fingerprintManager != null) {
                    if (fingerprintManager.hasEnrolledFingerprints()) {
                        new AppPrefs(this).setEnableUnlockUser(tb_fingerprint_switch.isChecked() ? Account.getInstance().getUserName() : userName);
                        Account.getInstance().setEnableUnlock(tb_fingerprint_switch.isChecked());
                        EventTracker.getInstance().track(tb_fingerprint_switch.isChecked() ? "A_set_Finrlog_on" : "A_set_Finrlog_off", null, null);
                    } else {
                        tb_fingerprint_switch.setChecked(false);
                        showFingerprintNotRegistered();
                        userName = "";
                        new AppPrefs(this).setEnableUnlockUser(userName);
                        Account.getInstance().setEnableUnlock(false);
                    }
                }
                break;
            case R.id.rl_gesture_setting:
                ActivityNavigator.open(this, GestureLockSetActivity.class, false);
                break;
            // Passes the known do-not-disturb info, if any, so the sub-screen can start from it.
            // The edited value comes back through onActivityResult with code 1001.
            case R.id.rl_disturb_time:
                Intent intent = new Intent(this, ReportDisturbTimeActivity.class);
                if (disturbTimeInfo != null) {
                    intent.putExtra("extra_disturb_info", disturbTimeInfo);
                }
                EventTracker.getInstance().track("A_set_turb", null, null);
                startActivityForResult(intent, 1001);
                break;
            case R.id.rl_about:
                ActivityNavigator.open(this, AboutVersionActivity.class, false);
                break;
            case R.id.rl_new_funtion:
                ActivityNavigator.open(this, NewFeatureIntroductionActivity.class, false);
                break;
            case R.id.new_funtion:
                EventTracker.getInstance().track("T_Ter_Ser", null, null);
                ActivityNavigator.open(this, LegalActivity.class, false);
                break;
            case R.id.ly_sign_out:
                showLogoutDialog();
                break;
            // Tracks the new state and sends it to the server through setPushPromotion, which also
            // updates Account on success.
            case R.id.tb_push_promotion:
                EventTracker.getInstance().track(tb_push_promotion.isChecked() ? "A_set_Blockoff_on" : "A_set_Blockoff_off", null, null);
                setPushPromotion(tb_push_promotion.isChecked());
                break;
            case R.id.tb_open_hard_decode_switch:
                new AppPrefs(ZendevoApplication.getInstance()).setOpenHardDecode(tb_open_hard_decode_switch.isChecked());
                break;
            case R.id.rl_app_theme:
                EventTracker.getInstance().track("A_set_the", null, null);
                ActivityNavigator.open(this, AppThemeActivity.class, false);
                break;
            case R.id.rl_app_date_format:
                showDateFormatPopup(dateFormats, getString(R.string.sync_time_date_format));
                break;
            case R.id.rl_rate_app:
                openAppStorePage();
                break;
            case R.id.rl_list_set:
                EventTracker.getInstance().track("A_set_dso", null, null);
                ActivityNavigator.open(this, ListSettingActivity.class, false);
                break;
            default:
                break;
        }
    }

    /**
     * The locale's country picks the listing: "CN" opens one store page and every other country
     * opens the Google Play listing. FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
     */
    private void openAppStorePage() {
        Uri uri = null;

        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            uri = Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=com.acculenz.acculenz");
        } else {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=com.acculenz.acculenz&hl=en");
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Re-syncs the security toggles every time the screen returns, e.g. after
     * GestureLockSetActivity, because that screen may have changed the stored unlock user.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshSecuritySwitches();
    }

    /**
     * Fills the bound views from in-memory state; the do-not-disturb text is filled later by an
     * asynchronous request. rl_new_funtion is given this activity as its listener here, since the
     * binder attaches none to it.
     */
    public void initViews() {
        navigate_title.setText(R.string.setting);
        btn_navigate_right.setVisibility(View.GONE);
        TextView tv_currversion = findViewById(R.id.tv_currversion);
        tv_currversion.setText("V1.4.5");
        wifiToogleBtn.setChecked(AppState.loggedIn);


        // In the "com zone" case the mail subscription row is hidden, but its toggle is still
        // synced from Account.isSubscribeEdm().
        if (CommonUtils.isComZone()) {
            mRl_mail_subs.setVisibility(View.GONE);
            mTb_mail_subs.setChecked(Account.getInstance().isSubscribeEdm());
        }

        refreshDisturbStatus();

        rl_push_promotion.setVisibility(View.GONE);
        onHookEmpty();

        rl_new_funtion.setVisibility(View.VISIBLE);
        rl_new_funtion.setOnClickListener(this);

        if (rl_new_funtion.getVisibility() != View.VISIBLE) {
            rl_about.setBackgroundResource(R.drawable.shape_mine_item_bg1);
        }
    }

    /**
     * Queues an app version request. On success the dot is re-evaluated from
     * hasZeroBuildVersion(); on failure the dot keeps its current visibility.
     */
    private void refreshUpdateDot() {
        AppVersionRequest request = new AppVersionRequest();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                img_updates_reddot.setVisibility(CommonUtils.hasZeroBuildVersion() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Request request, int code, String message) {
            }
        }, request).build());
    }

    /**
     * Queues the do-not-disturb query. The null checks skip an empty result, and also a response
     * that arrives after the status view field has been cleared.
     */
    private void refreshDisturbStatus() {
        DisturbInfoQueryTask task = new DisturbInfoQueryTask();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                if (result != null && mDisturbStatus != null) {
                    disturbTimeInfo = (UserDisturbTimeInfo) result;
                    mDisturbStatus.setText(disturbTimeInfo.isOpen ? R.string.settings_on : R.string.settings_off);
                    mDisturbStatus.setSelected(disturbTimeInfo.isOpen);
                }
            }

            @Override
            public void onFailure(Request request, int code, String message) {
            }
        }, task).build());
    }

    /**
     * Skips the fingerprint and gesture logic for a new third-party login, but always syncs the
     * hardware decode toggle from preferences. With an empty account name, fingerprintUserMatch
     * keeps its previous value, which is false at first. Hardware present shows the fingerprint
     * row; otherwise the gesture row is shown, with its settings row visible only while the flag
     * is true. A new FingerprintManager is built on each call, and its errors are ignored.
     */
    private void refreshSecuritySwitches() {
        if (!new AppPrefs(this).isNewThirdPartyLogin()) {
            Account account = Account.getInstance();
            if (!TextUtils.isEmpty(account.getUserName())) {
                fingerprintUserMatch = (new AppPrefs(this).getEnableUnlockUser()).equals(account.getUserName());
            }
            fingerprintManager = new FingerprintManager(getApplicationContext(), new FingerprintCallbackHolder.SecurityErrorListener() {
                @Override
                public void onError(Throwable error) {
                }
            });
            if (fingerprintManager.isHardwareDetected()) {
                rl_sign_fingerprint_switch.setVisibility(View.VISIBLE);
                tb_fingerprint_switch.setChecked(fingerprintUserMatch);
                rl_sign_gesture_switch.setVisibility(View.GONE);
            } else {
                rl_sign_fingerprint_switch.setVisibility(View.GONE);
                tb_gesture_switch.setChecked(fingerprintUserMatch);
                rl_sign_gesture_switch.setVisibility(View.VISIBLE);
                if (fingerprintUserMatch) {
                    rl_gesture_setting.setVisibility(View.VISIBLE);
                } else {
                    rl_gesture_setting.setVisibility(View.GONE);
                }
            }
        }
        tb_open_hard_decode_switch.setChecked(new AppPrefs(this).isOpenHardDecode());
    }

    /**
     * Shows a blocking loading dialog and sends 1 for enable or 0 for disable. On success the same
     * value is written to Account.setDisable_promotion_ad.
     */
    private void setPushPromotion(final boolean enable) {
        showBlockingLoadingDialog();
        BanlistSwitchPopupRequest request = new BanlistSwitchPopupRequest(enable ? 1 : 0);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                updateLoadingMessage("");
                Account account = Account.getInstance();
                if (account != null) {
                    account.setDisable_promotion_ad(enable ? 1 : 0);
                }
            }

            @Override
            public void onFailure(Request request, int code, String message) {
                if (mTb_mail_subs != null) {
                    tb_push_promotion.setChecked(!enable);
                }
                updateLoadingMessage("");
            }
        }, request).build());
    }

    /**
     * The toggle change is shown before the server answers. Success records the state on Account;
     * failure flips the toggle back, e.g. a failed subscribe=true request leaves the toggle
     * unchecked again.
     */
    private void setMailSubscription(final boolean subscribe, String userName) {
        UpdateSubscribeStatusRequest subscribeRequest = new UpdateSubscribeStatusRequest(subscribe, userName);

        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                if (null != Account.getInstance()) {
                    Account.getInstance().setSubscribeEdm(subscribe);
                }
            }

            @Override
            public void onFailure(Request request, int code, String message) {
                if (null != mTb_mail_subs) {
                    mTb_mail_subs.setChecked(!subscribe);
                }
            }
        }, subscribeRequest).build());
    }

    /**
     * Anchors the picker at the bottom centre of include_view and dims the window to half alpha. A
     * stored mode of -1 becomes 0, so the first entry, "YYYY/MM/DD", is preselected. Choosing an
     * item closes the popup and saves it under the current account name.
     */
    private void showDateFormatPopup(String[] datas, String title) {
        final OptionPickerPopup popup = new OptionPickerPopup(this, datas, title);
        popup.showAtLocation((View) findViewById(R.id.include_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popup.setBackgroundAlpha(this, 0.5f);
        final AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());

        int dateFormat = appPrefs.getDateFormatMode(Account.getInstance().getUserName());
        if (dateFormat == -1) {
            dateFormat = 0;
        }
        Logger.debug("", "showDateFormatPopWin dateFormat:" + dateFormat);
        popup.setSelectedIndex(dateFormat);

        popup.setOnItemSelectedListener(item -> {
            popup.dismiss();
            appPrefs.setDateFormatMode(Account.getInstance().getUserName(), item);
            Logger.debug("", "showDateFormatPopWin item:" + item);
        });
    }

    private void onHookEmpty() {

    }


    /**
     * Reuses one dialog and sets its content view again on each call before looking up the
     * buttons. With the cancel button hidden and setCancelable(false), the OK button is the only
     * way to close it.
     */
    private void showFingerprintNotRegistered() {
        if (confirmDialog == null) {
            confirmDialog = new Dialog(this, R.style.myDialog);
        }
        confirmDialog.setContentView(R.layout.common_confirm_dialog);
        confirmDialog.show();
        TextView cancel = confirmDialog.findViewById(R.id.delete_cancel);
        TextView ok = confirmDialog.findViewById(R.id.delete_ok);
        TextView tv_delete_title = confirmDialog.findViewById(R.id.tv_delete_title);
        cancel.setVisibility(View.GONE);
        confirmDialog.setCancelable(false);
        ok.setText(R.string.s_ok);
        tv_delete_title.setText(R.string.fingerprint_not_register);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds a new confirm dialog on every call. Only "yes" logs out: it stops device discovery,
     * marks devices, messages and settings for refresh, clears caches, and releases the event bus
     * and device sessions only if they were initialized. It then cancels queued requests by tag
     * before CommonUtils.logoutAndReset.
     */
    private void showLogoutDialog() {
        final Dialog dlg = new Dialog(this, R.style.myDialog);
        dlg.setContentView(R.layout.common_confirm_dialog);
        dlg.show();
        TextView cancel = dlg.findViewById(R.id.delete_cancel);
        TextView ok = dlg.findViewById(R.id.delete_ok);
        TextView tv_delete_title = dlg.findViewById(R.id.tv_delete_title);
        ok.setText(R.string.s_yes);
        cancel.setText(R.string.s_no);
        tv_delete_title.setText(R.string.s_logout_message);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                EllaRaJNI.StopDiscovery();
                AppState.needRefreshDevices = true;
                AppState.needRefreshMessages = true;
                AppState.needRefreshSettings = true;
                AppState.pushMessageDevice = null;

                CacheCleaner.clear();

                if (EventBusManager.isInitialized()) {
                    EventBusManager.getInstance().release();
                }

                if (DeviceSessionManager.isInitialized()) {
                    DeviceSessionManager.getInstance().release();
                }

                RequestManager.getInstance().cancelAll("getAppVersionEntityTag");
                RequestManager.getInstance().cancelAll("getUserReadStatusEntityTag");
                RequestManager.getInstance().cancelAll("checkSupportCrvEntityTag");
                RequestManager.getInstance().cancelAll("GetBindRelationEntity");
                RequestManager.getInstance().cancelAll("device_list_get_tag");
                RequestManager.getInstance().cancelAll(AlarmMessageFragment.pushStatusRequestTag);
                CommonUtils.logoutAndReset(AboutActivity.this, true);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });


    }
}
