/*
 * Activity that shows a camera's Dropbox state: an on/off switch, capacity figures, state text and
 * a config button. On resume it either submits an auth code found in the application attributes
 * under `Constants.DROPBOX_TOKEN`, or asks `DropboxPresenter` to load the info. The presenter
 * answers through the `SettingSectionView` callbacks, which redraw the views. The static
 * `cachedInfo` carries the last info across these callbacks, the click handler and resume, and is
 * cleared in `onDestroy`.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.model.DropboxInfo;
import com.zendevo.zendevo.module.setting.firmware.DropboxPresenter;
import com.zendevo.zendevo.module.setting.view.SettingSectionView;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.RandomUtils;

public class DropboxSetting extends BaseActivity implements View.OnClickListener, SettingSectionView {

    /**
     * Static, so it outlives one instance until `onDestroy`. While it is null, switch clicks
     * return early and resume loads info instead of submitting a code.
     */
    private static DropboxInfo cachedInfo;
    private DropboxPresenter presenter;
    @BindView(R.id.tb_drop_box_switch)
    ToggleButton tb_drop_box_switch;
    @BindView(R.id.ll_dropbox_info)
    View ll_dropbox_info;
    @BindView(R.id.tv_dropbox_total_capacity)
    TextView tv_dropbox_total_capacity;
    @BindView(R.id.tv_dropbox_remain_capacity)
    TextView tv_dropbox_remain_capacity;
    @BindView(R.id.tv_dropbox_state_info)
    TextView tv_dropbox_state_info;
    @BindView(R.id.btn_dropbox_config)
    Button btn_dropbox_config;
    private Camera camera;
    private String logTag = "DropboxSetting";

    private void initViews() {
        TextView tv_navbar_title = (TextView) findViewById(R.id.navigate_title);
        tv_navbar_title.setText(getResources().getString(R.string.dropbox_setting));
        presenter = new DropboxPresenter(this);
        // With no camera found here, `onResume` does nothing and switch clicks return without
        // saving.
        camera = (Camera) ZendevoApplication.getInstance().getObject("global_current_camera", false);
    }

    private void showDropboxInfo(DropboxInfo info) {
        // The switch is on only when `state` is exactly 1. For example, `state` 0 or a null info
        // unchecks it and hides both the info panel and the config button.
        boolean isCheckTrue = info != null && 1 == info.state;
        tb_drop_box_switch.setChecked(isCheckTrue);
        ll_dropbox_info.setVisibility(isCheckTrue ? View.VISIBLE : View.GONE);
        btn_dropbox_config.setVisibility(isCheckTrue ? View.VISIBLE : View.GONE);
        if (isCheckTrue) {
            if (info != null) {
                tv_dropbox_total_capacity.setText(info.totalCapacity + getString(R.string.dropbox_capacity_mb));
                if (!RandomUtils.isEmpty(info.totalCapacity) && !RandomUtils.isEmpty(info.usedCapacity)) {
                    // Remaining space is total minus used, so "2048" and "512" show as 1536 plus
                    // the MB suffix. If either value is empty, the previous text is kept.
                    tv_dropbox_remain_capacity.setText((Integer.parseInt(info.totalCapacity) - Integer.parseInt(info.usedCapacity)) + getString(R.string.dropbox_capacity_mb));
                }

                tv_dropbox_state_info.setText(info.stateInfo + " ");
            } else {
                tv_dropbox_total_capacity.setText(R.string.dropbox_capacity_zero_mb);
                tv_dropbox_remain_capacity.setText(R.string.dropbox_capacity_zero_mb);
                tv_dropbox_state_info.setText("");
            }

        }
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public void showSettingSection(DropboxInfo info) {
        updateLoadingMessage("");
        // The cache is replaced before drawing so that later switch clicks and auth-code handling
        // use this info.
        cachedInfo = info;
        showDropboxInfo(info);
    }

    @Override
    public void onSectionLoaded() {
        // Shows the load-failed message and resets the views to off, leaving `cachedInfo`
        // unchanged.
        updateLoadingProgress(R.string.dropbox_info_get_failed);
        tb_drop_box_switch.setChecked(false);
        ll_dropbox_info.setVisibility(View.GONE);
        btn_dropbox_config.setVisibility(View.GONE);
    }

    @Override
    public void showSectionError() {

        updateLoadingProgress(R.string.dropbox_auth_fail);

    }

    @Override
    public void refreshSection() {
        // Resends the cached auth code, and does nothing unless the presenter, the camera and the
        // cached info are all present.
        if (presenter != null && camera != null) {
            if (cachedInfo != null) {
                presenter.saveAuthCode(camera, cachedInfo.authCode);
            }
        }

    }

    @Override
    public void onSectionSaved() {
        updateLoadingMessage("");
        // Copies the current switch position into the cache so that the redraw matches what was
        // saved.
        cachedInfo.state = (tb_drop_box_switch.isChecked() ? 1 : 0);
        showDropboxInfo(cachedInfo);
    }

    @Override
    public void setSectionIndex(int curIndex) {
        updateLoadingMessage("");
        // Only the codes -1, -3 and -5 produce a toast; any other index shows nothing.
        showSdcardError(curIndex);

    }

    @Override
    public void initLayout() {

    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tb_drop_box_switch:
                // Without loaded info or a camera, the click returns before anything is sent.
                if (cachedInfo == null) {
                    return;
                }
                if (camera == null) {
                    return;
                }
                showBlockingLoadingDialog();
                // The new state is written before `saveSwitch` so the presenter receives the value
                // the user just chose.
                cachedInfo.state = (tb_drop_box_switch.isChecked() ? 1 : 0);
                presenter.saveSwitch(camera, cachedInfo);
                break;
            case R.id.btn_dropbox_config:
                // The attribute key is assigned here and reset to null in `onDestroy`, and the
                // auth URL is stored under it before `DropboxConfig` opens.
                Constants.DROPBOX_AUTH_ADDRESS = "dropbox_donfig_auth_address";
                ZendevoApplication.getInstance().putAttribute(Constants.DROPBOX_AUTH_ADDRESS, cachedInfo.authUrl);
                ActivityNavigator.startActivity(this, DropboxConfig.class, false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dropbox_setting);
        ButterKnife.bind(this);
        AppState.activityStack.add(this);
        initViews();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static state means the next instance starts with no cached info and no
        // auth-address key.
        cachedInfo = null;
        Constants.DROPBOX_AUTH_ADDRESS = null;

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (camera != null) {
            // An auth code returned from the Dropbox config screen is submitted first; otherwise the info is reloaded
            String authCodeDropbooxSetting = (String) ZendevoApplication.getInstance().getAttribute(Constants.DROPBOX_TOKEN);
            Logger.info(logTag, "authCodeDropbooxSetting-------->" + (TextUtils.isEmpty(authCodeDropbooxSetting) ? "empty" : "received"));
            // An auth code is submitted only when info is already cached to receive it. Otherwise
            // a returning token is ignored and the info is loaded again with `false`.
            if (authCodeDropbooxSetting != null && !TextUtils.isEmpty(authCodeDropbooxSetting) && cachedInfo != null) {
                cachedInfo.authCode = authCodeDropbooxSetting;
                showBlockingLoadingDialog();
                presenter.submitAuthCode(camera);
            } else {
                showBlockingLoadingDialog();
                presenter.loadDropboxInfo(camera, false);
            }
        }
    }

    private void showSdcardError(int curIndex) {
        if (curIndex == -1)
            Toast.makeText(getApplicationContext(), getString(R.string.no_sdcard_tip), Toast.LENGTH_SHORT).show();
        else if (curIndex == -3)
            Toast.makeText(getApplicationContext(), getString(R.string.no_sdcard_no_enough_tip), Toast.LENGTH_SHORT).show();
        else if (curIndex == -5) {
            Toast.makeText(getApplicationContext(), getString(R.string.ipc_is_recording_tip), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clearSection() {
        // `true` is passed only when the cached total capacity is exactly "0"; any other case,
        // including no cached info, passes `false`.
        if (cachedInfo != null && cachedInfo.totalCapacity.equals("0")) {
            presenter.loadDropboxInfo(camera, true);
        } else {
            presenter.loadDropboxInfo(camera, false);
        }
    }

    @Override
    public void showSectionList() {
        updateLoadingProgress(R.string.s_dropbox_set_failed);
        // Flips the switch back after the save-failed message, undoing the user's toggle, then
        // stores that restored state and redraws.
        tb_drop_box_switch.setChecked(!tb_drop_box_switch.isChecked());
        cachedInfo.state = (tb_drop_box_switch.isChecked() ? 1 : 0);
        showDropboxInfo(cachedInfo);
    }
}
