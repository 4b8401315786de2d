/*
 * Shows tap-to-run rules in a grid, with an icon and text in place of the grid when the list is
 * empty. Tapping an item opens the rule's manage screen. The execute button queues an execute
 * request for rules that have at least one execute entry and shows a success dialog naming the
 * rule. Rules without any execute entries get a completion tip dialog instead. onCreateView binds
 * the views, onActivityCreated builds the adapter, and setFragmentData pushes each new list to the
 * grid.
 */
package com.zendevo.zendevo.module.iot.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.module.iot.IOTRuleManageActivity;
import com.zendevo.zendevo.module.iot.adapter.IOTRuleAdapter;
import com.zendevo.zendevo.request.ExecuteIOTRuleEntity;
import com.zendevo.zendevo.util.ActivityNavigator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:    一键执行场景Fragment界面
 */
public class TapToRunRuleFragment extends MainBaseFragment {

    @BindView(R.id.gv_tap_to_run_rule)
    GridView gv_tap_to_run_rule;

    @BindView(R.id.iv_no_rule)
    ImageView iv_no_rule;

    @BindView(R.id.tv_no_rule)
    TextView tv_no_rule;

    private Unbinder unbinder;
    private IOTRuleAdapter adapter;

    /**
     * Only seeds the adapter in setupAdapter; later lists go straight to adapter.setData.
     */
    private List<IOTRule> rules = new ArrayList<>();

    /**
     * Shows the loading indicator until the request answers. On failure it only hides the
     * indicator, with no message to the user.
     */
    private void executeRule(IOTRule rule) {
        if (rule == null) {
            return;
        }

        showLoading();
        ExecuteIOTRuleEntity request = new ExecuteIOTRuleEntity(rule.getRuleId());
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                hideLoading();

                // The rule captured at click time supplies the name shown in the dialog.
                showExecuteSuccessDialog(rule);
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                hideLoading();
            }
        }, request).build());
    }

    /**
     * The dialog is 320 dp wide, which is 640 px at density 2.0, and wraps its height. Its confirm
     * button only cancels it.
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
     * Uses the same 320 dp width as the tip dialog. The dialog's OK button, tv_iot_rule_exe_ok,
     * only cancels it.
     */
    private void showExecuteSuccessDialog(IOTRule rule) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(getContext());
        builder.setContentView(R.layout.dialog_iot_rule_exe_succ_tip);
        builder.setText(R.id.tv_iot_rule_name, rule.getRuleName());
        builder.setSize((int) (320 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);

        // 创建一个自定义的消息Dialog
        final CustomDialog dialog = builder.create();
        dialog.setOnClickListener(R.id.tv_iot_rule_exe_ok, v -> {
            dialog.cancel();
        });
        dialog.show();
    }


    /**
     * The listener is set before the adapter goes on the grid. It needs gv_tap_to_run_rule bound,
     * which holds when this runs from onActivityCreated.
     */
    public void setupAdapter() {
        adapter = new IOTRuleAdapter(getActivity(), rules);
        adapter.setOnActionListener(new IOTRuleAdapter.IOTRuleActionListener() {
            @Override
            public void onItemClick(IOTRule rule) {
                // The rule is passed as a Serializable under the key "iot_rule_info" for
                // IOTRuleManageActivity to read.
                Map<String, Serializable> map = new HashMap<>();
                map.put("iot_rule_info", rule);
                ActivityNavigator.startActivity(getActivity(), IOTRuleManageActivity.class, false, map);
            }

            @Override
            public void onExecuteClick(IOTRule rule) {
                // A null or empty execute list both lead to the tip dialog; only a list with at
                // least one entry sends the request.
                if (rule.getIotRuleExecutes() != null && rule.getIotRuleExecutes().size() > 0) {
                    executeRule(rule);
                } else {
                    showCompletionTipDialog();
                }
            }
        });

        gv_tap_to_run_rule.setAdapter(adapter);
    }


    /**
     * objects must be non-null because of the size() call. Only the adapter is checked, so the
     * three views must still be bound when this runs.
     */
    public void setFragmentData(List<IOTRule> objects) {
        if (adapter != null) {
            if (objects.size() == 0) {
                iv_no_rule.setVisibility(View.VISIBLE);
                tv_no_rule.setVisibility(View.VISIBLE);
                gv_tap_to_run_rule.setVisibility(View.GONE);
            } else {
                iv_no_rule.setVisibility(View.GONE);
                tv_no_rule.setVisibility(View.GONE);
                gv_tap_to_run_rule.setVisibility(View.VISIBLE);
            }
            // Unlike the rule engine list, nothing holds this update back, so every call replaces
            // the adapter data.
            adapter.setData(objects);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.iot_rule_tap_to_run_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Nulls the three bound view fields once the fragment is destroyed.
            unbinder.unbind();
        }
    }


}
