/*
 * Ringtone menu screen. initLayout inflates the layout, binds the views through ButterKnife and
 * sets the title. onViewClicked then either closes the screen or opens one of two settings
 * screens, depending on which view was tapped.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.ActivityNavigator;

public class RingtonesActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    private void initTitle() {
        navigateTitle.setText(R.string.ringtone);
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_ringtones);
        // Binding must happen before initTitle, because navigateTitle stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        initTitle();
    }

    @OnClick
    public void onViewClicked(View view) {
        // Any id not listed here falls through the switch with no action.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly_call_reminder:
                ActivityNavigator.startActivity(this,
                        RingtoneActivity.class,
                        false,
                        true);
                break;
            case R.id.ly_push_reminder:
                ActivityNavigator.startActivity(this,
                        RingNotificationSettingActivity.class,
                        false,
                        true);
                break;
        }
    }
}
