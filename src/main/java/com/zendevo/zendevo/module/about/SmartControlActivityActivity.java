/*
 * Shows a screen whose two rows open AlexaAccountLinkActivity and
 * GoogleAssistantAccountLinkActivity and whose back button closes it; initLayout binds the views
 * before setting the title.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.ActivityNavigator;

public class SmartControlActivityActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    /**
     * setContentView must come before ButterKnife.bind, which looks up navigateTitle in the
     * content view, and bind must come before initTitle uses that field.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_smart_control_activity);
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        navigateTitle.setText(R.string.mine_fragment_voice_service);
    }

    /**
     * Clicks from all three bound views arrive here; any other id falls to default and is ignored.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.re_alexa:
                ActivityNavigator.startActivity(this, AlexaAccountLinkActivity.class, false);
                break;
            case R.id.re_google:
                ActivityNavigator.startActivity(this, GoogleAssistantAccountLinkActivity.class, false);
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void releaseResources() {

    }

}
