/*
 * Shows the user's rule-engine list inside a ViewPager and opens the rule editor from the add
 * button. onCreateView inflates and binds the layout, and onActivityCreated then builds the single
 * page and sizes the status bar spacer. onDestroy unbinds. Each onResume queues a high-priority
 * request tagged "getAllRuleEngineByUser" and hands its result to the list fragment. onPause
 * cancels requests with that tag.
 */
package com.zendevo.zendevo.module.main;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request.Priority;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.entity.rule.RuleEngine;
import com.zendevo.zendevo.module.iot.RuleEngineManageActivity;
import com.zendevo.zendevo.module.iot.fragment.RuleEngineListFragment;
import com.zendevo.zendevo.module.roll.adapter.PagerFragmentAdapter;
import com.zendevo.zendevo.request.GetRuleEngineListRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class NewSmartFragment extends MainBaseFragment {

    private Unbinder unbinder;

    /**
     * Created once and reused on later addRuleListPage calls, so the list page keeps the same
     * instance. onResume pushes fetched data into it.
     */
    private RuleEngineListFragment ruleEngineListFragment;

    private PagerFragmentAdapter pagerAdapter;

    @BindView(R.id.viewpager_iot_rule)
    ViewPager viewpager_iot_rule;

    @BindView(R.id.status_bar_view)
    View status_bar_view;

    /**
     * Public list of pager pages, refilled by addRuleListPage and passed to PagerFragmentAdapter.
     */
    public List<Fragment> fragments = new ArrayList<>();

    ArrayList<String> titles = new ArrayList<>();


    private void initPages() {

        // 添加规则 列表页
        addRuleListPage();

    }

    private void addRuleListPage() {

        if (ruleEngineListFragment == null) {
            ruleEngineListFragment = new RuleEngineListFragment();
        }
        // fragments and titles are parallel lists that are cleared and rebuilt on each call, so
        // there is one page. Index 0 is the rule list.
        fragments.clear();
        titles.clear();
        fragments.add(ruleEngineListFragment);
        titles.add(getString(R.string.iot_rule_automation));

        // The adapter uses this fragment's child manager, so pages follow this fragment's lifecycle.
        pagerAdapter = new PagerFragmentAdapter(getChildFragmentManager(), fragments, viewpager_iot_rule,
                titles);
        viewpager_iot_rule.setAdapter(pagerAdapter);
        pagerAdapter.setOnPageSelectedListener((fragment, position) -> {
        });
        viewpager_iot_rule.setCurrentItem(0);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Pages are built here rather than earlier because the ViewPager field is set only once
        // onCreateView has bound the view.
        initPages();

        // Status Bar 高度
        LinearLayout.LayoutParams statLp = (LinearLayout.LayoutParams) status_bar_view.getLayoutParams();
        // On API 23 and above the spacer takes its height from StatusBarUtils.getStatusBarHeight.
        // Below that it collapses to height 0.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statLp.height = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            statLp.height = 0;
        }
        status_bar_view.setLayoutParams(statLp);
    }


    @OnClick({R.id.iv_navigate_rule_add})
    public void onClick(View view) {
        switch (view.getId()) {
            // 进入 "规则" 编辑页面
            case R.id.iv_navigate_rule_add:
                // Opens RuleEngineManageActivity from the hosting activity.
                ActivityNavigator.startActivity(getActivity(), RuleEngineManageActivity.class, false);
                break;

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        // Unbinding happens in onDestroy, so the bound fields stay set across view teardown until
        // the fragment itself is destroyed.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {

        super.onPause();
        // Cancels by the same tag used in onResume, pairing each resume's request with the next
        // pause.
        RequestManager.getInstance().cancelAll("getAllRuleEngineByUser");
    }


    @Override
    public void onResume() {
        super.onResume();
        GetRuleEngineListRequest getRuleEngineListRequest = new GetRuleEngineListRequest();
        RequestManager.ExtendedRequestBuilder requestBuilder = RequestManager.createExtendedRequest(
                new RequestCallback() {
                    @Override
                    public void onSuccess(Request request, Object data) {
                        // The result is cast to a list of RuleEngine without a type check. A null
                        // list is ignored, and the list fragment is not called.
                        List<RuleEngine> list = (List<RuleEngine>) data;
                        if (list != null) {
                            if (ruleEngineListFragment != null) {
                                ruleEngineListFragment.setFragmentData(list);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, int error, String errorMsg) {
                        // A failure hands the list fragment an empty list, unlike a null success
                        // result, which hands it nothing.
                        List<RuleEngine> list = new ArrayList<>();
                        if (ruleEngineListFragment != null) {
                            ruleEngineListFragment.setFragmentData(list);
                        }

                    }
                }
                , getRuleEngineListRequest);
        // HIGH is Volley's request priority, so the queue serves this request ahead of any waiting
        // requests of lower priority.
        requestBuilder.setPriority(Priority.HIGH);
        RequestManager.getInstance().addToQueueWithTag(requestBuilder.buildRequest(), "getAllRuleEngineByUser");

    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
