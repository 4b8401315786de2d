/*
 * Shows one of two screens, chosen by the intent. With a rule, it shows the rule's name and a run
 * button. Without one, it shows a name field and a save button that builds a new rule as JSON.
 * Both paths go through send, which hands the request to SettingRows.send tagged with TAG, and
 * releaseResources cancels requests with that tag when the screen goes.
 */
package com.zendevo.zendevo.module.iot;

import android.view.View;
import android.widget.EditText;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.module.setting.SettingRows;
import com.zendevo.zendevo.request.AddIotRule;
import com.zendevo.zendevo.request.ExecuteIOTRuleEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tap-to-run scene: the rule in "iot_rule_info" (from TapToRunRuleFragment) runs at once with
 * execute; a new one (no extra) is made with add_iot_rule under its name, in the form
 * IotRuleQuery reads rules back (name, ruleType, status, times, conditions and executes).
 */
public class IOTRuleManageActivity extends BaseActivity {
    private static final String TAG = "IOTRuleManage";
    private IOTRule rule;
    private EditText name;

    @Override
    public void initLayout() {
        rule = (IOTRule) getIntent().getSerializableExtra("iot_rule_info");
        SettingRows rows = new SettingRows(this, R.string.title_i_o_t_rule_manage_activity);
        // The early return keeps the name field off the existing-rule screen, so name stays null
        // on that path.
        if (rule != null) {
            rows.label(rule.getRuleName());
            rows.button(R.string.run_rule, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes false as close, unlike the save button below.
                    send(new ExecuteIOTRuleEntity(rule.getRuleId()), false);
                }
            });
            return;
        }
        name = rows.edit(R.string.title_i_o_t_rule_manage_activity, false);
        rows.button(R.string.s_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject made = new JSONObject();
                try {
                    // The name is trimmed, so a name of only spaces is sent as an empty string.
                    made.put("name", name.getText().toString().trim()).put("ruleType", 0).put("status", 1)
                            .put("stime", "").put("etime", "")
                            .put("iotSmartCtrlCondition", new JSONArray()).put("iotSmartCtrlExe", new JSONArray());
                } catch (JSONException e) {
                    // On a JSONException nothing is sent and the screen stays as it is.
                    return;
                }
                // Passes true as close, unlike the run button above.
                send(new AddIotRule(made.toString()), true);
            }
        });
    }

    private void send(Request request, final boolean close) {
        SettingRows.send(this, menuPopup, request, close, TAG);
    }

    @Override
    protected void releaseResources() {
        // Cancels requests tagged with TAG, the tag that send gives every request of this screen.
        RequestManager.getInstance().cancelAll(TAG);
    }
}
