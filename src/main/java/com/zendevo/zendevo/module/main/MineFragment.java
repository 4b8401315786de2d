/*
 * The "Mine" tab fragment. onCreateView wires one click handler to every row, and onResume
 * refreshes the account name and shows or hides the debug row. onClick builds one Intent per row,
 * either with an explicit activity class or through CommonUtils.setupIntentForPage with a page
 * name. It starts the intent only when it names a component and the fragment is still attached to
 * an activity.
 */
package com.zendevo.zendevo.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.about.DeveloperDebugActivity;
import com.zendevo.zendevo.module.about.SmartControlActivityActivity;
import com.zendevo.zendevo.module.live.LivevideoFaqActivity;
import com.zendevo.zendevo.module.support.CreateTicketChooseProblemActivity;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * The "Mine" tab: the signed-in account and the entries to the account's pages. Each row names a
 * page that CommonUtils.setupIntentForPage resolves; "family" opens home and device sharing.
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    /**
     * Stays null until onCreateView runs, which is why onResume checks it.
     */
    private TextView tvAccount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        tvAccount = (TextView) view.findViewById(R.id.tv_mine_account);
        // Every id here must exist in fragment_mine, because setOnClickListener is called on the
        // lookup result without a null check.
        int[] rows = {R.id.ly_mine_cloud_service, R.id.ly_mine_family, R.id.ly_mine_coupon, R.id.ly_mine_album,
                R.id.ly_mine_support, R.id.ly_mine_faq, R.id.ly_mine_app_settings, R.id.ly_mine_ticket,
                R.id.ly_mine_live_faq, R.id.ly_mine_voice_service, R.id.ly_mine_debug};
        for (int id : rows) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a change of account made on another screen shows when the
        // tab returns.
        if (tvAccount != null) {
            tvAccount.setText(Account.getInstance().getUserName());
        }
        // The debug page is offered once About's six taps have set the debug flag.
        if (getView() != null) {
            // The preference is read afresh on each resume, so the row appears as soon as the flag
            // is set elsewhere and the tab is shown again.
            getView().findViewById(R.id.ly_mine_debug).setVisibility(
                    new AppPrefs(getActivity()).isClickDebugEnable() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Starts with no target. Each case below either sets a class or lets setupIntentForPage
        // fill it in.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ly_mine_family:
                intent.setClass(getActivity(), HomeAndDeviceSharingActivity.class);
                break;
            case R.id.ly_mine_cloud_service:
                // The page name is the only input; how it maps to an activity is up to
                // CommonUtils.
                CommonUtils.setupIntentForPage("cloudservice", intent);
                break;
            case R.id.ly_mine_coupon:
                CommonUtils.setupIntentForPage("mycoupon", intent);
                break;
            case R.id.ly_mine_album:
                CommonUtils.setupIntentForPage("album", intent);
                break;
            case R.id.ly_mine_support:
                CommonUtils.setupIntentForPage("support", intent);
                break;
            case R.id.ly_mine_faq:
                CommonUtils.setupIntentForPage("faq", intent);
                break;
            case R.id.ly_mine_app_settings:
                CommonUtils.setupIntentForPage("appsettings", intent);
                break;
            case R.id.ly_mine_ticket:
                intent.setClass(getActivity(), CreateTicketChooseProblemActivity.class);
                break;
            case R.id.ly_mine_live_faq:
                intent.setClass(getActivity(), LivevideoFaqActivity.class);
                break;
            case R.id.ly_mine_voice_service:
                intent.setClass(getActivity(), SmartControlActivityActivity.class);
                break;
            case R.id.ly_mine_debug:
                intent.setClass(getActivity(), DeveloperDebugActivity.class);
                break;
            default:
                // Clicks from any view not listed above start nothing.
                return;
        }
        // If setupIntentForPage left no component, or the fragment is detached and getActivity is
        // null, nothing is started.
        if (intent.getComponent() != null && getActivity() != null) {
            startActivity(intent);
        }
    }
}
