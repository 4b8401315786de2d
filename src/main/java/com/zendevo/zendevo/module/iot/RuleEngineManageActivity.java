package com.zendevo.zendevo.module.iot;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.acculenz.acculenz.R;
import com.google.gson.Gson;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.rule.RuleEngine;
import com.zendevo.zendevo.module.setting.SettingRows;
import com.zendevo.zendevo.request.SaveRuleEngine;
import com.zendevo.zendevo.request.StartRuleEngine;
import com.zendevo.zendevo.request.StopRuleEngine;

/**
 * An automation: the rule in "iot_rule_info" (from RuleEngineListFragment), or a new one (from
 * the smart tab). A listed rule is started or stopped as RuleEngineListFragment does; a new one is
 * saved, stopped, with saveRuleEngine.
 */
public class RuleEngineManageActivity extends BaseActivity {
    private static final String TAG = "RuleEngineManage";
    private RuleEngine rule;

    @Override
    public void initLayout() {
        rule = (RuleEngine) getIntent().getSerializableExtra("iot_rule_info");
        SettingRows rows = new SettingRows(this, R.string.title_rule_engine_manage_activity);
        if (rule != null) {
            ToggleButton run = rows.toggle(R.string.iot_rule_automation, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean started) {
                    rule.getState().setValue(started ? "started" : "stopped");
                    send(started ? new StartRuleEngine(rule.getId()) : new StopRuleEngine(rule.getId()), false);
                }
            });
            run.setChecked("started".equals(rule.getState().getValue()));
            return;
        }
        rows.button(R.string.s_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RuleEngine created = new RuleEngine();
                created.getState().setValue("stopped");
                send(new SaveRuleEngine(new Gson().toJson(created)), true);
            }
        });
    }

    private void send(Request request, final boolean close) {
        SettingRows.send(this, menuPopup, request, close, TAG);
    }

    @Override
    protected void releaseResources() {
        RequestManager.getInstance().cancelAll(TAG);
    }
}
