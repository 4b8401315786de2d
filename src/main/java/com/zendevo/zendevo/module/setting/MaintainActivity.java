/*
 * Shows a base station maintenance screen with two toggles, scheduled restart and quiet automatic
 * upgrade, and keeps them in step with the station. initLayout binds the views, registers with the
 * event bus and reads the current station. When a station exists, it creates the service and loads
 * both settings to set the toggles. Tapping a toggle sends its new state; on failure the toggle is
 * flipped back and an error message is shown. Without a station no service is created, and a tap
 * changes nothing beyond the toggle's own flip.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.annotation.ApiMethod;
import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.api.ResultCallback;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.MaintainConfigModel;
import com.zendevo.zendevo.event.bus.EventBusManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MaintainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tb_schedule_restart)
    ToggleButton mTbScheduleRestart;
    @BindView(R.id.tb_automatic_upgrade)
    ToggleButton mTbAutomaticUpgrade;

    /**
     * Null when no current station is stored; initData and onClick both check it, so service is
     * only used after it has been created.
     */
    private BaseStation station;
    private AlarmSettingModelImpl service;

    @ApiMethod("getMaintainConfig")
    private void loadMaintainConfig() {
        showBlockingLoadingDialog();
        service.getMaintainConfig(station.getSDKHandler(), new ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                updateLoadingProgress(0);
                // The null check on the toggle covers a reply that arrives after the binder has
                // cleared the fields.
                if (data == null || mTbScheduleRestart == null) {
                    return;
                }
                MaintainConfigModel model = new MaintainConfigModel();
                JSONObject json = (JSONObject) data;
                // Each key is read only if it is present and non-null. A JSONException stops
                // parsing, but the toggle is still set from whatever was read.
                try {
                    if (!json.isNull("date")) {
                        model.date = json.getInt("date");
                    }
                    if (!json.isNull("hour")) {
                        model.hour = json.getInt("hour");
                    }
                    if (!json.isNull("minute")) {
                        model.minute = json.getInt("minute");
                    }
                    if (!json.isNull("second")) {
                        model.second = json.getInt("second");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mTbScheduleRestart.setChecked(model.date != 0);
            }

            @Override
            public void onFailure(Object data, int errorCode) {
                updateLoadingProgress(0);
                // The error popup is shown only when menuPopup exists.
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.failed_to_obtain_info);
                }
            }

            @Override
            public void onProgress(Object data, int progress) {

            }
        });
    }

    @ApiMethod("getQuietUpgradeConfig")
    private void loadQuietUpgradeConfig() {
        service.getQuietUpgradeConfig(station.getSDKHandler(), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data == null || mTbAutomaticUpgrade == null) {
                    return;
                }
                JSONObject json = (JSONObject) data;
                try {
                    if (!json.isNull("enable")) {
                        int enable = json.getInt("enable");
                        mTbAutomaticUpgrade.setChecked(enable == 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Object data, int errorCode) {

            }

            @Override
            public void onProgress(Object data, int progress) {

            }
        });
    }

    private void initData() {
        if (station == null) {
            return;
        }
        // The service is created only here, and only when a station exists, which is why every use
        // is guarded on station.
        service = new AlarmSettingModelImpl();

        mNavigateTitle.setText(getResources().getString(R.string.station_maintain));
        loadMaintainConfig();
        loadQuietUpgradeConfig();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_setting_maintain);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in releaseResources.
        EventBusManager.getInstance().register(this);
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute(
                "global_current_station", false);
        initData();
    }

    @ApiMethod("setMaintainConfig")
    private void saveMaintainConfig(final int date) {
        showBlockingLoadingDialog();
        service.setMaintainConfig(station.getSDKHandler(), date, 2, 0, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                updateLoadingProgress(0);
            }

            @Override
            public void onFailure(Object data, int errorCode) {
                updateLoadingProgress(0);
                if (mTbScheduleRestart != null) {
                  // Reverts the toggle: a failed date of 3 means the user had turned it on, so it
                  // goes back off, and a failed 0 turns it back on.
                  mTbScheduleRestart.setChecked(date != 3);
                }
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.set_fail);
                }
            }

            @Override
            public void onProgress(Object data, int progress) {

            }
        });
    }

    @ApiMethod("setQuietUpgradeConfig")
    private void saveQuietUpgradeConfig(final int enable) {
        showBlockingLoadingDialog();
        String cmdUrl = ApiUrlBuilder.baseUrl;
        // 去掉协议头，只传主机部分
        service.setQuietUpgradeConfig(station.getSDKHandler(),
                Account.getInstance().getUserId(),
                enable,
                cmdUrl.substring(cmdUrl.indexOf("https://") + "https://".length()), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                updateLoadingProgress(0);

            }

            @Override
            public void onFailure(Object data, int errorCode) {
                updateLoadingProgress(0);
                if (mTbAutomaticUpgrade != null) {
                    // Same revert rule: a failed enable of 1 unchecks the toggle, and a failed 0
                    // checks it again.
                    mTbAutomaticUpgrade.setChecked(enable != 1);
                }
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.set_fail);
                }
            }

            @Override
            public void onProgress(Object data, int progress) {

            }
        });
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // A ToggleButton has already flipped by the time its click listener runs, so isChecked
        // gives the state the user just chose.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                break;
            case R.id.tb_schedule_restart:
                // With no station there is no service, so the tap leaves only the toggle's local
                // flip.
                if (station == null) {
                    return;
                }
                // Checked sends 3 and unchecked sends 0; the failure handler tests for 3 to undo
                // the flip.
                int date = (mTbScheduleRestart.isChecked() ? 3 : 0);
                saveMaintainConfig(date);
                break;
            case R.id.tb_automatic_upgrade:
                if (station == null) {
                    return;
                }
                // Checked sends 1 and unchecked sends 0, the same values the load reads back from
                // enable.
                int enable = (mTbAutomaticUpgrade.isChecked() ? 1 : 0);
                saveQuietUpgradeConfig(enable);
                break;
        }
    }

    @Override
    protected void releaseResources() {
        EventBusManager.getInstance().unregister(this);
    }
}
