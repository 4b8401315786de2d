package com.zendevo.zendevo.module.iot;

import android.view.View;
import android.widget.EditText;

import com.acculenz.acculenz.R;
import com.google.gson.Gson;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.module.setting.SettingRows;
import com.zendevo.zendevo.request.AddIotRule;
import com.zendevo.zendevo.request.ExecuteIOTRuleEntity;
import com.zendevo.zendevo.request.UpdateIotRuleRequest;

/**
 * A tap-to-run scene: the rule in "iot_rule_info" (from TapToRunRuleFragment), or a new one. Its
 * name is saved with the rule requests (add for a new rule, update for a listed one), and a listed
 * rule runs at once with execute.
 */
public class IOTRuleManageActivity extends BaseActivity {
    private static final String TAG = "IOTRuleManage";
    private IOTRule rule;
    private EditText name;

    @Override
    public void initLayout() {
        rule = (IOTRule) getIntent().getSerializableExtra("iot_rule_info");
        SettingRows rows = new SettingRows(this, R.string.p7_title_i_o_t_rule_manage_activity);
        name = rows.edit(R.string.p7_title_i_o_t_rule_manage_activity, false);
        if (rule != null) {
            name.setText(rule.getRuleName());
            rows.button(R.string.p7_run_rule, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(new ExecuteIOTRuleEntity(rule.getRuleId()), false);
                }
            });
        } else {
            rule = new IOTRule();
        }
        rows.button(R.string.s_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rule.setRuleName(name.getText().toString().trim());
                String json = new Gson().toJson(rule);
                send(rule.getRuleId() == null ? new AddIotRule(json) : new UpdateIotRuleRequest(rule.getRuleId(), json), true);
            }
        });
    }

    private void send(Request request, final boolean close) {
        showBlockingLoadingDialog();
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object response) {
                updateLoadingMessage("");
                if (close) {
                    finish();
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                updateLoadingMessage("");
                menuPopup.showMessage(includeLayout, R.string.set_fail);
            }
        }, request).build(), TAG);
    }

    @Override
    protected void releaseResources() {
        RequestManager.getInstance().cancelAll(TAG);
    }
}
