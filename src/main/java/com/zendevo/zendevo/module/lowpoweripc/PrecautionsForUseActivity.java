/*
 * Shows the usage-precautions screen. initLayout inflates the layout, binds the views and sets the
 * title. The back button and the confirm view both end the flow: they finish a set of activities
 * through CommonUtils and open MainActivity.
 */
package com.zendevo.zendevo.module.lowpoweripc;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * Description: 注意事项
 */

public class PrecautionsForUseActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_precautions_for_use);
        // Binding must follow setContentView so the views exist; navigate_title stays null until
        // this call.
        ButterKnife.bind(this);
        navigate_title.setText(R.string.activity_precautions_title);
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick({R.id.btn_navigate_left, R.id.tv_goIt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
            // The back button falls through to the confirm case, so both leave for MainActivity
            // rather than returning to the previous screen.
            case R.id.tv_goIt:
                CommonUtils.finishActivitiesN();
                ActivityNavigator.openActivity(this, MainActivity.class, true);
                break;
            default:
                break;
        }
    }

}
