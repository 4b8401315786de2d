/*
 * Shows a single-page screen for sharing devices. initContentView inflates the layout and binds
 * views, then sets the title and puts one ShareDeviceListFragment into a pager with swiping turned
 * off. The left navigation button calls goBack. The back key returns normally, except that it
 * opens MainActivity when AppState reports the app is not in the foreground. onInitData does
 * nothing, so the page content comes only from the fragment.
 */
package com.zendevo.zendevo.module.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.module.cloudvideo.userwidget.NoScrollViewPager;
import com.zendevo.zendevo.module.roll.adapter.PagerFragmentAdapter;
import com.zendevo.zendevo.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class HomeAndDeviceSharingActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.vp_list_sort)
    NoScrollViewPager vp_list_sort;
    /**
     * initViewPager adds the single sharing fragment here before the adapter is built from this
     * list.
     */
    public List<Fragment> fragments = new ArrayList<>();
    private PagerFragmentAdapter pagerAdapter;
    private ShareDeviceListFragment shareFragment;

    private void initTitle() {
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.share_ipc_share);
    }

    private void initViewPager() {
        shareFragment = new ShareDeviceListFragment();
        fragments.add(shareFragment);
        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, vp_list_sort, null);
        // The adapter is created with the same pager it is set on.
        vp_list_sort.setAdapter(pagerAdapter);
        // With one page and scrolling off, the user cannot swipe away from the sharing list.
        vp_list_sort.setScroll(false);
    }

    @Override
    protected void onInitData() {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.home_and_device_sharing_view);
        // Binding must follow setContentView so vp_list_sort is set before initViewPager uses it.
        ButterKnife.bind(this);
        initTitle();
        initViewPager();
    }

    @Override
    public void onBackPressed() {
        // When the app is not in the foreground, the default back handling is replaced by a jump
        // to MainActivity.
        if (!AppState.inForeground) {
            ActivityNavigator.startActivity(this, MainActivity.class, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @OnClick
    public void onClick(View v) {
        if (v.getId() == R.id.btn_navigate_left) {
            goBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
