/*
 * Lets the user set a new username and password on a ring bell device. initLayout fetches the
 * Ringbell entity from the application's attribute store, inflates the layout and binds the views.
 * A click on save runs validateInputs; if that passes, saveAccount sends the pair as JSON in a
 * SetRingBellPropertiesRequest for that device. On success the in-memory entity is updated and
 * ZendevoRingBellActivity replaces this screen; on failure a set_fail message is shown and the
 * form stays open.
 */
package com.zendevo.zendevo.module.ringbell;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.request.SetRingBellPropertiesRequest;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RingBellModifyAccountActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Device being edited, shared with the request callbacks. The request reads its id, and the
     * entity is updated in place on success.
     */
    Ringbell ringbell;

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
     * Set true in onResume and in saveAccount, and false in onStop.
     */
    private boolean active = false;
    @Override
    protected void releaseResources() {

    }

    @Override
    public void onBackPressed() {
        // Dismisses any toast left by validation so that it does not stay on screen after leaving.
        ToastUtil.cancelToast();
        super.onBackPressed();
    }

    @Override
    public void initLayout() {
        ringbell = (Ringbell) ZendevoApplication.getInstance().getAttribute("extra_ringbell_entity", false);
        setContentView(R.layout.ringbell_modify_account);
        initViews();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        navigate_title.setText(R.string.ringbell_modify_account_password_title);
        btn_navigate_right.setVisibility(View.GONE);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.btn_navigate_left) {
            this.finish();
        } else if (resId == R.id.btn_modify_save) {//保存
            //用户输入校验
            saveAccount();
        }
    }

    /**
     * 密码校验逻辑
     */
    private boolean validateInputs() {
        String userName = et_username.getText().trim();
        String password1 = et_password1.getText().trim();
        String password2 = et_password2.getText().trim();

        if (userName.equals("")) {
            et_username.requestFocus();
            ToastUtil
                    .showToast(R.string.activity_ringbell_security_setting_security_input_username);
        } else if (!userName.matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
            et_username.requestFocus();
            ToastUtil.showToast(R.string.security_username_tip);
        } else if (password1.equals("")) {
            et_password1.requestFocus();
            ToastUtil
                    .showToast(R.string.activity_ringbell_security_setting_security_input_password);
        } else if (!password1.equals(password2)) {
            et_password1.requestFocus();
            ToastUtil.showToast(R.string.register_err_pwd_diffrent);
        }else if(!password1.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")){
            ToastUtil.showTextToast(""+ getResources().getString(R.string.live_video_pwd_format_err));
        }else if (password1.matches("^[0-9]{1,}$") || password1.matches("^[a-zA-Z]{1,}$") || password1.matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            ToastUtil.showTextToast(getResources().getString(R.string.s_cloud_pw_strength_weak));
        } else {
            return true;
        }
        // Every failing branch falls through to here after showing its message.
        return false;
    }

    /**
     * 保存设置信息
     */
    private void saveAccount() {
        if (validateInputs()) {
            active = true;
            showBlockingLoadingDialog();
            // Trimmed the same way as in validateInputs, so the values sent are the values that
            // were checked.
            final String username = et_username.getText().trim();
            final String password =  et_password1.getText().trim();
            if(active) {
                JSONObject accountObj = new JSONObject();
                JSONObject rootObj = new JSONObject();
                try {
                    accountObj.put("password", password);
                    accountObj.put("user", username);
                    rootObj.put("account", accountObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reports set_fail and returns before any request is queued.
                    updateLoadingMessage("");

                    if (menuPopup != null) {
                        menuPopup.showMessage(includeLayout, R.string.set_fail);
                    }
                    return;
                }
                SetRingBellPropertiesRequest request = new SetRingBellPropertiesRequest(ringbell.getIvid(), rootObj.toString());
                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                    @Override
                    public void onSuccess(Request request, Object object) {
                        // Writes the new credentials into the shared entity and clears its reset
                        // flag.
                        ringbell.setUserName(username);
                        ringbell.setPassword(password);
                        ringbell.setResetStatus(false);
                        updateLoadingMessage("");
                        // Opens the main ring bell screen and closes this one, so back does not
                        // return to the form.
                        Intent intent = new Intent(RingBellModifyAccountActivity.this, ZendevoRingBellActivity.class);
                        RingBellModifyAccountActivity.this.startActivity(intent);
                        finish();
                    }
                @Override
                    public void onFailure(Request request, int errorCode, String errorMsg) {
                    // The entity is left unchanged, so it still holds the old credentials.
                    updateLoadingMessage("");
                    if (menuPopup != null) {
                        menuPopup.showMessage(includeLayout, R.string.set_fail);
                    }
                }
                }, request).build());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();

        this.active = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.active = true;
    }
}
