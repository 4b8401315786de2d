/*
 * Shows a list of activity-center items in a ListView and opens the tapped item in
 * ThirdWebActivity. Each onResume queues GetActivityCenterMsg. On success the result goes to the
 * shared thread pool, which compares it with local data and stores the fetch time. The UI thread
 * then appends it to AppState.activityContents, marks every entry there read and builds a fresh
 * ActivityListAdapter over the new list. The adapter is paused in onPause and destroyed, along
 * with the view bindings, in onDestroy.
 */
package com.zendevo.zendevo.module.main;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.entity.ActivityContent;
import com.zendevo.zendevo.api.storage.LocalStorage;
import com.zendevo.zendevo.api.storage.TimeHelper;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.module.about.adapter.ActivityListAdapter;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.request.GetActivityCenterMsg;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.DensityUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动中心界面
 */
public class ActivityCenterFragment extends MainBaseFragment {

    @BindView(R.id.lv_activity_center)
    ListView lv_activity_center;
    @BindView(R.id.ll_no_contact)
    View ll_no_contact;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.img_navigate_right_select)
    ImageView img_navigate_right_select;
    @BindView(R.id.ly_navigate_message_bar)
    View ly_navigate_message_bar;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ll_navigate_title)
    LinearLayout ll_navigate_title;
    @BindView(R.id.ly_navigate_bar)
    View ly_navigate_bar;
    @BindView(R.id.ll_titleanddown)
    RelativeLayout ll_titleanddown;
    @BindView(R.id.iv_no_contacter)
    ImageView iv_no_contacter;
    @BindView(R.id.iv_navigate_left)
    ImageView iv_navigate_left;

    private ActivityListAdapter adapter;
    private Unbinder unbinder;
    /**
     * Starts empty and is replaced, not filled, by each successful load.
     */
    private List<ActivityContent> activityList = new ArrayList<ActivityContent>();


    private void initNavigateBar() {
        MainActivity activity = (MainActivity) getActivity();
        // The casts assume ll_navigate_title sits in a RelativeLayout and ll_titleanddown in a
        // FrameLayout; any other parent makes them throw ClassCastException.
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) ll_navigate_title.getLayoutParams();
        FrameLayout.LayoutParams ll_titleanddownLayoutParams = (FrameLayout.LayoutParams) ll_titleanddown
                .getLayoutParams();
        // Dropping CENTER_IN_PARENT moves the title off centre, to the start edge plus the 15 dp
        // margin set below.
        layoutParam.removeRule(RelativeLayout.CENTER_IN_PARENT);
        ll_titleanddownLayoutParams.leftMargin = DensityUtils2.dip2px(getContext(), 15.0F);
        // Setting the params back triggers a new layout pass with the changed rule and margin.
        ll_navigate_title.setLayoutParams(layoutParam);
        ll_titleanddown.setLayoutParams(ll_titleanddownLayoutParams);
        navigate_title.setTextSize(24);
        navigate_title.setText(getResources().getString(R.string.mine_activity_center));
        navigate_title.setTypeface(Typeface.DEFAULT_BOLD);
        iv_navigate_left.setVisibility(View.GONE);
        btn_navigate_right.setVisibility(View.GONE);
        // themeStyle 0 picks the lm drawable; any other value picks the dm one.
        iv_no_contacter.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_no_activity_pic : R.drawable.dm_no_activity_pic);
        lv_activity_center.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> onItemClick(parent, view, position, id));
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activityList, the list the adapter was built from. The null check
        // is defensive.
        if (activityList != null) {
            ActivityContent activityContent = activityList.get(position);
            if (null != activityContent) {
                Map<String, Serializable> param = new HashMap<String, Serializable>();
                // The item's url is converted by ApiUrlBuilder and handed to ThirdWebActivity
                // under the redirectUrl key.
                param.put("redirectUrl", ApiUrlBuilder.getDirectActivityCenterUrl(activityContent.getUrl()));
                ActivityNavigator.openActivityWithParams(getActivity(), ThirdWebActivity.class, false, param);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_center_view, container, false);
        // The Unbinder is kept for onDestroy, which calls it without a null check.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MainActivity, or the cast at the start of initNavigateBar throws.
        initNavigateBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destroy();
        }
        // unbind nulls the bound fields, so an updateAdapter that arrives later finds
        // lv_activity_center null and returns.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("", "onResume.ActivityCenterFragment");
        // Reloading on each resume means that returning from ThirdWebActivity fetches the list
        // again.
        loadActivities();
    }

    // 发请求加载活动记录
    public void loadActivities() {
        GetActivityCenterMsg activityRequest = new GetActivityCenterMsg();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            // Set in onSuccess and read later on the pool and UI threads; each load creates its
            // own callback, so loads do not share this field.
            private List<ActivityContent> loadedList;
            @Override
            public void onSuccess(Request req, Object result) {
                // A null result leaves the current list and adapter in place.
                loadedList = (List<ActivityContent>) result;
                if (null == loadedList)
                    return;
                // The comparison and the time save run off the UI thread; only updateAdapter is
                // posted back to it.
                AppState.threadPool.submit(() -> saveActivities());
            }

            @Override
            public void onFailure(Request req, int errorCode, String errorMsg) {

            }

            private void saveActivities() {
                ActivityContent.compareToLocalData(loadedList);
                String time = TimeHelper.getCurrentTime();
                LocalStorage.getInstance().saveActivityTime(time);
                Activity activity = getActivity();
                // getActivity() is null once the fragment is detached; the list is then not shown,
                // though the time has already been saved.
                if (activity == null)
                    return;
                activity.runOnUiThread(() -> updateAdapter());
            }

            private void updateAdapter() {
                // A null list view means onDestroy has cleared the bindings, so there is nothing
                // to update.
                if (lv_activity_center == null)
                    return;
                // addAll appends to entries from earlier loads, and the loop marks every entry in
                // AppState.activityContents read, not only the new ones.
                AppState.activityContents.addAll(loadedList);
                activityList = loadedList;
                for (ActivityContent content : AppState.activityContents) {
                    content.setRead(true);
                }
                // The field now points at the new adapter, which onPause and onDestroy act on.
                adapter = new ActivityListAdapter(getActivity(), activityList, lv_activity_center);
                lv_activity_center.setAdapter(adapter);
                // The ListView shows ll_no_contact in its place while the adapter has no items.
                lv_activity_center.setEmptyView(ll_no_contact);
            }
        }, activityRequest).build());
    }

}
