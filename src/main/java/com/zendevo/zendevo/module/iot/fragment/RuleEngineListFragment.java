/*
 * Shows a list of automation rule engines, or an empty-state panel when there are none, and lets
 * each engine be started or stopped from its switch. onCreateView inflates the layout and binds
 * the views, and onActivityCreated builds the adapter and wires its click and switch callbacks.
 * Outside code pushes new lists in through setFragmentData. A switch change writes the new state
 * into the engine at once and queues a start or stop request. It raises isUpdating so that
 * incoming lists do not replace the adapter data until the request answers, and a failed request
 * puts back the engine's old state.
 */
package com.zendevo.zendevo.module.iot.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.rule.RuleEngine;
import com.zendevo.zendevo.module.iot.RuleEngineManageActivity;
import com.zendevo.zendevo.module.iot.adapter.RuleEngineAdapter;
import com.zendevo.zendevo.request.StartRuleEngine;
import com.zendevo.zendevo.request.StopRuleEngine;
import com.zendevo.zendevo.util.ActivityNavigator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:    自动化场景Fragment界面
 */
public class RuleEngineListFragment extends MainBaseFragment {

    private final String TAG = "RuleEngineListFragment";

    @BindView(R.id.lv_automation_rule)
    ListView lv_automation_rule;

    @BindView(R.id.iv_no_rule)
    ImageView iv_no_rule;

    @BindView(R.id.tv_no_rule)
    TextView tv_no_rule;

    @BindView(R.id.rl_no_rule)
    View rl_no_rule;

    @BindView(R.id.smart_guide_tip)
    LinearLayout smart_guide_tip;


    private Unbinder unbinder;
    private RuleEngineAdapter adapter;
    /**
     * True from the moment a start or stop request is queued until its success or failure callback
     * runs. It is a single flag, so the first request to finish clears it even when another toggle
     * is still waiting.
     */
    private boolean isUpdating = false;

    /**
     * Starts empty and is only handed to the adapter in setupAdapter; later lists reach the
     * adapter through setData, not through this field.
     */
    private List<RuleEngine> ruleEngines = new ArrayList<>();

    /**
     * The dialog is 320 dp wide, converted to pixels by density (at density 2.0 that is 640 px),
     * and its height wraps its content. Its OK button only cancels it.
     */
    private void showCompletionTipDialog() {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(getContext());
        builder.setContentView(R.layout.dialog_prompt_installation);
        builder.setText(R.id.tv_cruise_update_tip, getString(R.string.completion_smart_rules_tip));
        builder.setText(R.id.tv_cruise_update_confirm, getString(R.string.s_ok));
        builder.setSize((int) (320 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);

        // 创建一个自定义的消息Dialog
        final CustomDialog dialog = builder.create();
        dialog.setOnClickListener(R.id.tv_cruise_update_confirm, v -> {
            dialog.cancel();
        });
        dialog.show();
    }

    /**
     * Reached from the adapter's switch callback. The state strings sent here are "started" for
     * checked and "stopped" for unchecked, and position is the list index the adapter reported for
     * the switch.
     */
    private void setRuleEngineState(RuleEngine engine, boolean isChecked, int position) {
        if (engine == null) {
            return;
        }

        String state;
        if (isChecked) {
            state = "started";
        } else {
            state = "stopped";
        }

        // The old value is read before the overwrite below, so that onFailure can restore it;
        // getState() must not return null here.
        String previousState = engine.getState().getValue();
        // The engine shows the new state before the server answers, so a redraw during the request
        // already reflects the switch.
        engine.getState().setValue(state);

        showLoading();

        // Raised only after the state is written and the loading indicator is shown. Both
        // callbacks lower it again whatever the outcome.
        isUpdating = true;

        if (isChecked) {
            StartRuleEngine request = new StartRuleEngine(engine.getId());
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object result) {
                    hideLoading();

                    isUpdating = false;

                    Logger.log(TAG, "updateAutomationStatus StartRuleEngineEntity success:" + engine.getState().getValue());

                    Logger.log(TAG, "updateAutomationStatus StartRuleEngineEntity success:" + adapter.getItem(position).getState().getValue());

                    // position is the index captured when the switch changed. On success, the item
                    // at that index gets the same state value.
                    if (adapter != null && adapter.getItem(position) != null) {
                        adapter.getItem(position).getState().setValue(state);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Request request, int errorCode, String errorMsg) {
                    hideLoading();

                    isUpdating = false;

                    Logger.log(TAG, "updateAutomationStatus StartRuleEngineEntity fail:" + engine.getState().getValue());

                    // On failure the engine gets back the state it had before the switch, and the
                    // list is redrawn.
                    engine.getState().setValue(previousState);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }, request).build());
        } else {
            // Mirrors the start branch with a StopRuleEngine request: success writes "stopped"
            // into the adapter item at position, and failure restores previousState.
            StopRuleEngine request = new StopRuleEngine(engine.getId());
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object result) {
                    hideLoading();

                    isUpdating = false;

                    Logger.log(TAG, "updateAutomationStatus StopRuleEngineEntity success:" + engine.getState().getValue());

                    Logger.log(TAG, "updateAutomationStatus StopRuleEngineEntity success:" + adapter.getItem(position).getState().getValue());

                    if (adapter != null && adapter.getItem(position) != null) {
                        adapter.getItem(position).getState().setValue(state);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Request request, int errorCode, String errorMsg) {
                    hideLoading();

                    isUpdating = false;

                    Logger.log(TAG, "updateAutomationStatus StopRuleEngineEntity fail:" + engine.getState().getValue());

                    // Undoes the write made before the request, so the switch goes back to its
                    // earlier position on the next redraw.
                    engine.getState().setValue(previousState);

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }, request).build());
        }
    }

    /**
     * Needs lv_automation_rule already bound, which holds when it runs from onActivityCreated
     * after onCreateView.
     */
    public void setupAdapter() {
        adapter = new RuleEngineAdapter(getActivity(), ruleEngines);
        lv_automation_rule.setAdapter(adapter);
        adapter.setOnActionListener(new RuleEngineAdapter.RuleEngineActionListener() {
            @Override
            public void onItemClick(RuleEngine ruleEngine) {
                if (ruleEngine != null) {
                    Map<String, Serializable> map = new HashMap<>();
                    map.put("iot_rule_info", ruleEngine);
                    // The engine is passed as a Serializable under the key "iot_rule_info" for
                    // RuleEngineManageActivity to read.
                    ActivityNavigator.startActivity(getActivity(), RuleEngineManageActivity.class, false, map);
                }
            }

            @Override
            public void onSwitchChanged(RuleEngine ruleEngine, boolean isChecked, int position) {
                if (ruleEngine != null) {
                    // An engine with an empty trigger list gets the completion tip dialog instead
                    // of a request. Its state is not written in that case.
                    if (ruleEngine.getTriggers().size() == 0 || ruleEngine.getTriggers().size() == 0) {
                        showCompletionTipDialog();
                    } else {
                        setRuleEngineState(ruleEngine, isChecked, position);
                    }
                }

            }
        });
    }


    /**
     * Takes a fresh list from outside the fragment. objects must be non-null, since size() is
     * called on it before any null check.
     */
    public void setFragmentData(List<RuleEngine> objects) {
        // Skips all work until setupAdapter has run and the views are bound, and again after
        // onDestroy has nulled the views.
        if (adapter != null && rl_no_rule != null && lv_automation_rule != null) {
            // Visibility follows the new list even while isUpdating holds back the data below. An
            // empty list therefore shows the empty panel even though the adapter still has its old
            // items.
            if (objects.size() == 0) {
                rl_no_rule.setVisibility(View.VISIBLE);
                lv_automation_rule.setVisibility(View.GONE);
            } else {
                rl_no_rule.setVisibility(View.GONE);
                lv_automation_rule.setVisibility(View.VISIBLE);
            }

            if (objects != null && objects.size() > 0) {
                Logger.log(TAG, "updateAutomationStatus setFragmentData:" + objects.get(0).getState().getText());
            }

            // 状态切换请求未完成时不刷新列表数据
            if (!isUpdating) {
                adapter.setData(objects);
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView's caller chain, because the ListView field is only
        // set once ButterKnife.bind has run.
        setupAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.iot_rule_automation_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Nulls the bound view fields, which makes later setFragmentData calls fall through
            // its null guard.
            unbinder.unbind();
        }
    }


}
