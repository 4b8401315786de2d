/*
 * Shows a fixed help layout with a title and a back button that closes the screen. Views are bound
 * right after the content view is set, and the title is filled in after that.
 */
package com.zendevo.zendevo.module.live;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;


public class LivevideoFaqActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        this.setContentView(R.layout.livevideo_faq);
        // Binding must follow setContentView, and initTitle must follow binding, or navigate_title
        // is still null.
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        navigate_title.setText(getResources().getString(R.string.connection_wizard_title));
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Only the back button is handled, and clicks from any other id do nothing.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }

    @Override
    protected void releaseResources() {

    }
}
