/*
 * First step of the BPI add flow: a single instruction page whose next button opens
 * AddBpiStep2Activity and whose back control returns with a slide-from-left animation. Layout
 * setup and activity-stack registration happen in initLayout and are undone in releaseResources.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.ActivityNavigator;

public class AddBpiStep1Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_add_bpi_step1);
        // Binding follows setContentView so the title view exists, and initTitle then relies on
        // the bound field.
        ButterKnife.bind(this);
        AppState.activityStack.add(this);
        initTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void releaseResources(){
        AppState.activityStack.remove(this);
    }

    private void initTitle() {
        mNavigateTitle.setText(R.string.tittle_add_device);
    }

    @Override
    @OnClick({R.id.btn_navigate_left,R.id.btn_add_bpi_tip_next})
    public void onClick(View view) {
        // There is no default branch, so any id other than the two bound ones passes through with
        // no effect.
        switch (view.getId()) {
            case R.id.btn_add_bpi_tip_next:
                ActivityNavigator.startActivity(AddBpiStep1Activity.this, AddBpiStep2Activity.class, false, true);
                break;

            case R.id.btn_navigate_left:
                ActivityNavigator.goBack(this);
                // Applies the left-to-right slide to the transition goBack just started, so it
                // must stay right after that call.
                AddBpiStep1Activity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;

        }
    }

}
