/*
 * Shows one BPI's model, MAC address, firmware version and name, and lets the user rename it.
 * initLayout sets the layout, initData picks the BPI from the current station by the intent's
 * channel, and initViews binds and fills the views. Submitting validates the name and sends it
 * through AlarmSettingModel. On success it updates the in-memory BPI, saves it to CameraStore in
 * the background, refreshes the camera list and closes.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.AlarmSettingModel;
import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.api.ResultCallback;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.util.CommonUtils;

public class BpiInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.et_bpi_name)
    EditText mEtCameraName;
    @BindView(R.id.tv_macid)
    TextView mTvMacid;
    @BindView(R.id.tv_firmware_version)
    TextView mTvFirmwareVersion;
    @BindView(R.id.tv_model_title)
    TextView mTvModelTitle;
    @BindView(R.id.tv_model)
    TextView mTvModel;

    private BaseStation station;
    private BpiInfo bpiInfo;
    private int channel;
    private AlarmSettingModel infoService;

    @Override
    protected void releaseResources() {

    }

    private void initViews() {
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.setting_cameraInfo);

        // With no BPI, the views keep their layout defaults.
        if (bpiInfo != null) {
            mTvModel.setText(bpiInfo.getModelName());
            mTvMacid.setText(bpiInfo.getMacAddr());
            mEtCameraName.setText(bpiInfo.getDeviceName());
            // The version is shown as sysVer and appver joined by an underscore, for example
            // "1.2_3.4".
            mTvFirmwareVersion.setText(bpiInfo.getSysVer()+"_"+bpiInfo.getAppver());
        }

    }

    private void initData() {
        channel = getIntent().getIntExtra("setting_bpi_channel", -1);
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        // A missing channel (-1) is checked before indexing the BPI array.
        if(station!=null&&channel!=-1){
            bpiInfo=station.getBpiInfos()[channel];
        }
        infoService =new AlarmSettingModelImpl();

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_bpi_info);
        initData();
        initViews();
    }

    @Override
    @OnClick({R.id.btn_submit, R.id.btn_navigate_left})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_navigate_left:
                finish();
                this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_submit:
                // Returns silently if no station, channel or BPI was found.
                if(station==null||channel==-1||bpiInfo==null){
                    return;
                }
                String name = mEtCameraName.getText().toString();
                // An empty name does nothing: no request is sent and no message is shown.
                if (!TextUtils.isEmpty(name)) {
                    // Accepted names are 1 to 20 characters drawn from letters, digits,
                    // underscore, hyphen, @, $ and *. (?i) makes the admin check case-insensitive,
                    // and the lookahead rejects "admin" only when a word boundary follows it. So
                    // "admin" and "ADMIN-x" fail, while "admin2" and "admin_x" pass, because
                    // digits and underscore are word characters.
                    if (!name.matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
                        ToastUtil.show(R.string.security_username_tip);
                        return;
                    }

                    // Error and failure both show set_fail, but only if menuPopup exists, and both
                    // keep the screen open for another try.
                    infoService.setBpiName(station.getSDKHandler(), channel, name, new ResultCallback() {
                        @Override
                        public void onError(Object obj, int errorCode) {
                            if (menuPopup != null) {
                                menuPopup.showMessage(includeLayout, R.string.set_fail);
                            }

                        }

                        @Override
                        public void onFailure(Object obj, int errorCode) {
                            if (menuPopup != null) {
                                menuPopup.showMessage(includeLayout, R.string.set_fail);
                            }

                        }

                        @Override
                        public void onSuccess(Object obj) {
                            if (bpiInfo != null) {
                                // The name is updated in memory first, so the record saved below
                                // carries the new name.
                                bpiInfo.setDeviceName(name);
                            }
                            // The disk write runs on the shared AppState executor, so closing the
                            // screen does not wait for it.
                            AppState.executor.submit(new Runnable() {
                                public void run() {
                                    CameraStore.saveBpiInfo(bpiInfo, Account.getInstance().getUserName());
                                }
                            });
                            CommonUtils.refreshCameraList();
                            finish();
                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                        }
                    });
                }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
