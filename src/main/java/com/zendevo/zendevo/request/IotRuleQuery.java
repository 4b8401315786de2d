/*
 * Loads the IoT automation rules and turns each element of the response "data" array into an
 * IOTRule, together with its execution and condition entries. Any missing or null field falls back
 * to 0 or an empty string. An entry whose funcKey and inputValue pair makes
 * EIOTEventMode.getIOTEventMode return null is left out. An accepted response returns the list,
 * and a rejected one returns null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.EIOTEventMode;
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.entity.IOTRuleCondition;
import com.zendevo.zendevo.entity.IOTRuleExecute;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IotRuleQuery extends Request {
    private String tag = "QueryUserIOTDeviceDetailEntity";
    /**
     * The URL builder takes no arguments, so the URL is fixed when the object is created.
     */
    private String url = ApiUrlBuilder.queryIotRuleUrl();

    public IotRuleQuery() {
        super("QueryUserIOTRule", 0, 0);
    }

    @Override
    public Object parseResponse(JSONObject json) {
        if (isSuccess(json)) {
            // Created before the try so that a parse exception still returns the rules already
            // added. A failure partway through gives a shorter list, not null.
            List<IOTRule> iotRules = new ArrayList<IOTRule>();
            try {
                JSONArray dataArray = json.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    IOTRule rule = new IOTRule();
                    JSONObject jsonObj = dataArray.getJSONObject(i);
                    int ruleType = jsonObj.isNull("ruleType") ? 0 : jsonObj.getInt("ruleType");
                    int status = jsonObj.isNull("status") ? 0 : jsonObj.getInt("status");
                    String ruleName = jsonObj.isNull("name") ? "" : jsonObj.getString("name");
                    String ruleId = jsonObj.isNull("id") ? "" : jsonObj.getString("id");
                    String stime = jsonObj.isNull("stime") ? "" : jsonObj.getString("stime");
                    String etime = jsonObj.isNull("etime") ? "" : jsonObj.getString("etime");

                    if (!jsonObj.isNull("iotSmartCtrlExe")) // 添加执行项
                    {
                        JSONArray exeJsonArray = jsonObj.getJSONArray("iotSmartCtrlExe");
                        // Executions are appended to the list that getIotRuleExecutes returns; no
                        // new list is set on the rule.
                        List<IOTRuleExecute> ruleExecutes = rule.getIotRuleExecutes();
                        for (int j = 0; j < exeJsonArray.length(); j++) {
                            JSONObject exe = exeJsonArray.getJSONObject(j);
                            String ivid = exe.isNull("ivid") ? "" : exe.getString("ivid");
                            String deviceName = exe.isNull("deviceName") ? "" : exe.getString("deviceName");
                            String productType = exe.isNull("productType") ? "" : exe.getString("productType");

                            if (!exe.isNull("exeJson")) {
                                // "exeJson" holds JSON as a string, so it is parsed again.
                                // Malformed text throws JSONException, which ends the whole outer
                                // loop; the rule being built is lost and the rules finished so far
                                // are returned.
                                JSONObject exeJson = new JSONObject(exe.getString("exeJson"));
                                String funcKey = exeJson.isNull("funcKey") ? "" : exeJson.getString("funcKey");
                                int inputValue = exeJson.isNull("inputValue") ? 0 : exeJson.getInt("inputValue");
                                String presetName = exeJson.isNull("preset_name") ? "" : exeJson.getString("preset_name");
                                // An unknown funcKey and inputValue combination gives null, and
                                // that execution is skipped without error.
                                EIOTEventMode eiotEventMode = EIOTEventMode.getIOTEventMode(funcKey, inputValue);
                                if (eiotEventMode != null) {
                                    ruleExecutes.add(new IOTRuleExecute(ivid, eiotEventMode, deviceName, presetName, productType));
                                }
                            }
                        }
                    }

                    if (!jsonObj.isNull("iotSmartCtrlCondition")) // 添加条件项
                    {
                        JSONArray conditionArray = jsonObj.getJSONArray("iotSmartCtrlCondition");
                        List<IOTRuleCondition> ruleConditions = rule.getIotRuleConditions();
                        for (int k = 0; k < conditionArray.length(); k++) {
                            JSONObject condition = conditionArray.getJSONObject(k);
                            String ivid = condition.isNull("ivid") ? "" : condition.getString("ivid");
                            String productType = condition.isNull("productType") ? "" : condition.getString("productType");
                            String funcKey = condition.isNull("funcKey") ? "" : condition.getString("funcKey");
                            int inputValue = condition.isNull("inputValue") ? 0 : condition.getInt("inputValue");
                            // relationId and logicId default to 0 when absent and are passed to
                            // IOTRuleCondition without further checks.
                            int relationId = condition.isNull("relationId") ? 0 : condition.getInt("relationId");
                            int logicId = condition.isNull("logicId") ? 0 : condition.getInt("logicId");
                            String deviceName = condition.isNull("deviceName") ? "" : condition.getString("deviceName");
                            EIOTEventMode eiotEventMode = EIOTEventMode.getIOTEventMode(funcKey, inputValue);
                            if (eiotEventMode != null) {
                                ruleConditions.add(new IOTRuleCondition(ivid, eiotEventMode, relationId, logicId, deviceName, productType));
                            }
                        }
                    }

                    rule.setRuleType(ruleType);
                    rule.setStatus(status);
                    rule.setRuleName(ruleName);
                    rule.setRuleId(ruleId);
                    // Order is set to 0 for every rule; the response is not read for it.
                    rule.setOrder(0);
                    rule.setStime(stime);
                    rule.setEtime(etime);
                    // The rule is added only after all its fields are set, so an exception earlier
                    // in this iteration discards it entirely.
                    iotRules.add(rule);
                }
            } catch (Exception e) {
                Logger.error(tag, e.getMessage());
            }
            return iotRules;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public String getMethod() {
        return "smart_ctrl_app.query_iot_rule";
    }

}
