/*
 * Shows the night light setting as auto, on and off radio buttons. initLayout inflates the layout
 * and binds the views, then initViews sets the title and listens for changes of the checked
 * button. Back closes the screen with a slide animation.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.api.EllaRaMethodImpl;

/**
 * 夜警状态选择界面
 */
public class RingbellNightLightActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.rg_vision_status)
    RadioGroup rg_vision_status;
    @BindView(R.id.rb_vision_auto)
    RadioButton rb_vision_auto;
    @BindView(R.id.rb_vision_on)
    RadioButton rb_vision_on;
    @BindView(R.id.rb_vision_off)
    RadioButton rb_vision_off;

    private void initViews() {
        TextView  navigate_title = (TextView) findViewById(R.id.navigate_title);
        navigate_title.setText(R.string.night_light);
        // Any change of the checked button, whichever it is, opens the blocking loading dialog.
        rg_vision_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showBlockingLoadingDialog();
            }
        });
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public void initLayout() {
        new EllaRaMethodImpl();
        setContentView(R.layout.ringbell_night_light_activity);
        // Binding must come before initViews, which uses rg_vision_status.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick
    @Override
    public void onClick(View v) {
        int resId = v.getId ();
        if (resId == R.id.btn_navigate_left) {
            this.finish();
            // Same slide-out animation as the security setting screen uses.
            this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }
}
