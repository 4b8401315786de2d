/*
 * Hosts three message pages (alarm messages, system messages and activity center) in a pager with
 * a row of tab icons that mark the selected page and show red-dot tips. After the view is bound,
 * onActivityCreated restores the tip states from AppPrefs, creates the three child fragments,
 * selects page 0 and sizes the status-bar spacer. Tab clicks change the pager page, and the
 * adapter's page-change callback records currentPage and redraws the tabs. Redrawing also clears
 * the opened page's tip in preferences and refreshes MainActivity's alert tip. The update tip
 * methods show a dot on a tab that is not visible, or refresh the visible page.
 */
package com.zendevo.zendevo.module.main;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.common.userwidget.TabmenuMessagesrImageview;
import com.zendevo.zendevo.module.cloudvideo.userwidget.NoScrollViewPager;
import com.zendevo.zendevo.module.roll.adapter.PagerFragmentAdapter;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知管理Fragment
 *
 */
public class MessageManageFragment extends MainBaseFragment {
    @BindView(R.id.vp_manage)
    NoScrollViewPager vp_manage;
    @BindView(R.id.img_warning)
    TabmenuMessagesrImageview img_warning;
    @BindView(R.id.img_messages)
    TabmenuMessagesrImageview img_messages;
    @BindView(R.id.img_activity_center)
    TabmenuMessagesrImageview img_activity_center;
    @BindView(R.id.ly_warning)
    View ly_warning;
    @BindView(R.id.ly_messages)
    View ly_messages;
    @BindView(R.id.ly_activity_center)
    View ly_activity_center;
    private Unbinder unbinder;
    /**
     * Page order is fixed by initFragments: index 0 is alarm, 1 is system messages and 2 is
     * activity center. The setCurrentItem calls, updateTabSelection and the tip methods all rely
     * on these indices.
     */
    public List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.status_bar_view)
    View status_bar_view;
    // 报警消息fragment
    private AlarmMessageFragment alarmMessageFragment;

    // 系统消息Fragment
    private SystemMessageFragment systemMessageFragment;

    // 活动中心Fragment
    private ActivityCenterFragment activityCenterFragment;
    /**
     * Index of the visible page, updated only through onPageChanged; the update tip methods
     * compare against it.
     */
    int currentPage = 0;
    private PagerFragmentAdapter pagerAdapter;
    @BindView(R.id.ly_navigate_message_bar)
    View ly_navigate_message_bar;
    private MainActivity mainActivity;

    /**
     * 更新标签的状态，使其呈选中或未选中状态
     */
    private void updateTabSelection(int index) {
        // Highlights the tab at index and clears its tip. The other two icons get their normal
        // image, in the light variant when themeStyle is 0 and the dark variant otherwise. An
        // index outside 0 to 2 changes nothing.
        switch (index) {
            //告警消息
            case 0:
                // Selecting a tab clears its red dot before the images change.
                this.clearWarningTip();
                img_warning.setImageResource(R.drawable.tabmenu_warning_selected);
                img_messages.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_tabmenu_messages_normal : R.drawable.dm_tabmenu_messages_normal);
                img_activity_center.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_tabmenu_activity_center_normal : R.drawable.dm_tabmenu_activity_center_normal);
                ly_warning.setBackground(createTabBackground());
                ly_messages.setBackground(null);
                ly_activity_center.setBackground(null);
                break;
            //系统消息
            case 1:
                this.clearMessagesTip();
                img_warning.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_tabmenu_warning_normal : R.drawable.dm_tabmenu_warning_normal);
                img_messages.setImageResource(R.drawable.tabmenu_messages_selected);
                img_activity_center.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_tabmenu_activity_center_normal : R.drawable.dm_tabmenu_activity_center_normal);
                ly_warning.setBackground(null);
                ly_messages.setBackground(createTabBackground());
                ly_activity_center.setBackground(null);
                break;
            //活动中心
            case 2:
                this.clearActivityCenterTip();
                img_warning.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_tabmenu_warning_normal : R.drawable.dm_tabmenu_warning_normal);
                img_messages.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_tabmenu_messages_normal : R.drawable.dm_tabmenu_messages_normal);
                img_activity_center.setImageResource(R.drawable.tabmenu_activity_center_selected);
                ly_warning.setBackground(null);
                ly_messages.setBackground(null);
                ly_activity_center.setBackground(createTabBackground());
                break;

            default:
                break;
        }
    }

    /**
     * Builds a fresh rounded background per call: it is filled from the theme color string and
     * given a corner radius of 50 dp converted to pixels. Color.parseColor throws
     * IllegalArgumentException if the configured string is not a valid color.
     */
    public static GradientDrawable createTabBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(AppState.appSetting.variableColorNor));
        gradientDrawable.setCornerRadius(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 50.0F));
        return gradientDrawable;
    }


    private void initPageState() {
        // The cast requires the host to be MainActivity; the reference is kept for the alert-tip
        // refresh in the clear tip methods.
        mainActivity = (MainActivity) getActivity();
        // Each red dot is restored from its persisted flag before page 0 is selected, and
        // selecting page 0 then clears the alarm tip.
        boolean activityTip = new AppPrefs(ZendevoApplication.getInstance()).isActivityCenterRedDot();
        img_activity_center.setTipOn(activityTip);

        boolean sysTip = new AppPrefs(ZendevoApplication.getInstance()).isSystemMessageRedDot();
        img_messages.setTipOn(sysTip);

        boolean alarmTip = new AppPrefs(ZendevoApplication.getInstance()).isAlarmMessageRedDot();
        img_warning.setTipOn(alarmTip);

        initFragments();
        updateTabSelection(0);


    }


    private void initFragments() {
        // Clearing first keeps the list at three entries if this runs again.
        fragments.clear();
        alarmMessageFragment = new AlarmMessageFragment();
        fragments.add(alarmMessageFragment);
        systemMessageFragment = new SystemMessageFragment();
        fragments.add(systemMessageFragment);
        activityCenterFragment = new ActivityCenterFragment();
        fragments.add(activityCenterFragment);

        pagerAdapter = new PagerFragmentAdapter(getChildFragmentManager(), fragments, vp_manage, null);
        vp_manage.setAdapter(pagerAdapter);
        // setScroll(false) is applied to the pager; page changes in this class come from
        // setCurrentItem in onClick.
        vp_manage.setScroll(false);

        // The adapter reports page changes back here, which is how a tab click ends up redrawing
        // the tabs.
        pagerAdapter.setOnPageChangedListener((fragment, currentPage) -> onPageChanged(fragment, currentPage));
    }


    private void onPageChanged(Fragment fragment, int currentPage) {
        this.currentPage = currentPage;
        updateTabSelection(currentPage);
    }

    /**
     * 刷新列表
     */
    public void refreshAlarmList() {
        // alarmMessageFragment is null until initFragments runs, so calls made before then do
        // nothing.
        if (alarmMessageFragment != null) {
            alarmMessageFragment.refreshAlarmsIfReady();
        }
    }

    /**
     * 删除弹窗
     */
    public void showDeleteDialog() {
        if (alarmMessageFragment != null) {
            alarmMessageFragment.showDeleteDialogIfReady();
        }
    }

    /**
     * 用户进入活动中心页面后，设置不显示tip
     */
    public void clearActivityCenterTip() {
        if (img_activity_center != null) {
            // The flag is only cleared when the tab view is bound; the MainActivity tip refresh
            // runs either way.
            new AppPrefs(ZendevoApplication.getInstance()).setActivityCenterRedDot(false);
            img_activity_center.setTipOn(false);
        }
        if (mainActivity != null) {
            mainActivity.refreshAlertTip();
        }
    }

    /*
     *  用户进入系统消息页面后，设置不显示tip
     * */
    public void clearMessagesTip() {
        if (img_messages != null) {
            new AppPrefs(ZendevoApplication.getInstance()).setSystemMessageRedDot(false);
            img_messages.setTipOn(false);
        }
        if (mainActivity != null) {
            mainActivity.refreshAlertTip();
        }
    }

    /*
     *  用户进入报警消息页面后，设置不显示tip
     * */
    public void clearWarningTip() {
        if (img_warning != null) {
            new AppPrefs(ZendevoApplication.getInstance()).setAlarmMessageRedDot(false);
            img_warning.setTipOn(false);
        }
        if (mainActivity != null) {
            mainActivity.refreshAlertTip();
        }
    }

    /*
     * 设置导航栏是否显示
     * */
    public void setMessageBarVisibility(int state) {
        if (ly_navigate_message_bar != null) {
            ly_navigate_message_bar.setVisibility(state);
        }

    }

    /**
     * 是否显示活动中心的tip
     */
    public void updateActivityCenterTip() {
        if (img_activity_center != null && activityCenterFragment != null) {
            // Away from the activity center page, new content only lights the dot in the view and
            // no flag is written here. On that page the flag is cleared and the list reloads.
            if (currentPage != 2) {
                img_activity_center.setTipOn(true);
            } else {
                new AppPrefs(ZendevoApplication.getInstance()).setActivityCenterRedDot(false);
                activityCenterFragment.loadActivities();
            }

        }
    }

    /**
     * 是否显示系统消息的tip
     */
    public void updateMessagesTip() {
        if (img_messages != null && systemMessageFragment != null) {
            if (currentPage != 1) {
                img_messages.setTipOn(true);
            } else {
                new AppPrefs(ZendevoApplication.getInstance()).setSystemMessageRedDot(false);
                systemMessageFragment.loadMessages();
            }
        }
    }

    /**
     * 是否显示告警消息的tip
     */
    public void updateWarningTip() {
        if (img_warning != null && alarmMessageFragment != null) {
            if (currentPage != 0) {
                // Unlike the other two pages, the alarm page is not reloaded when it is visible.
                // If the views or fragment are not ready, the persisted flag is cleared.
                img_warning.setTipOn(true);
            } else {
                new AppPrefs(ZendevoApplication.getInstance()).setAlarmMessageRedDot(false);
            }
        } else {
            new AppPrefs(ZendevoApplication.getInstance()).setAlarmMessageRedDot(false);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPageState();
        // The cast assumes the spacer's parent is a LinearLayout.
        LinearLayout.LayoutParams linearLayoutLP = (LinearLayout.LayoutParams) status_bar_view.getLayoutParams();
        // On API 23 and later the spacer takes the status bar height; on older versions it
        // collapses to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            linearLayoutLP.height = StatusBarUtils.getStatusBarHeight(getContext());
        }else {
            linearLayoutLP.height = 0;
        }
        status_bar_view.setLayoutParams(linearLayoutLP);

    }

    @OnClick({R.id.ly_warning, R.id.ly_messages, R.id.ly_activity_center, R.id.im_navigate_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_navigate_right:
                ActivityNavigator.startActivity(getActivity(), MessagePushSettingsActivity.class, false);
                break;
            case R.id.ly_warning:
                // Passing false switches pages without the scroll animation; tab highlighting
                // follows from onPageChanged.
                vp_manage.setCurrentItem(0, false);
                break;
            case R.id.ly_messages:
                vp_manage.setCurrentItem(1, false);
                break;
            case R.id.ly_activity_center:
                vp_manage.setCurrentItem(2, false);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_manage_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens in onDestroy rather than onDestroyView, so the view fields stay set
        // until the fragment itself is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pagerAdapter != null) {
            // The current child is resumed explicitly and the tabs are redrawn, which also clears
            // the visible tab's red dot again.
            Fragment fragment = pagerAdapter.getCurrentFragment();
            if (fragment != null && fragment.isAdded()) {
                fragment.onResume();
                updateTabSelection(currentPage);
            }
        }

    }
}
