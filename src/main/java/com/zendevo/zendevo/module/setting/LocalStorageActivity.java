/*
 * Shows the local storage settings screen. initLayout inflates the layout, binds the views through
 * Butter Knife and sets the title. onClick closes the screen with a left-to-right slide when the
 * back button is tapped.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;

public class LocalStorageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tv_storage_total)
    TextView mTvStorageTotal;
    @BindView(R.id.tv_storage_used)
    TextView mTvStorageUsed;
    @BindView(R.id.tv_storage_avaiable)
    TextView mTvStorageAvaiable;
    @BindView(R.id.tb_enable_overwrite)
    ToggleButton mTbEnableOverwrite;
    @BindView(R.id.btn_format)
    Button mBtnFormat;

    private void initTitle() {
        mNavigateTitle.setText(getResources().getString(R.string.local_storage_tittle));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_local_storage);
        // Binding must come before initTitle, because mNavigateTitle is only assigned by the
        // binder.
        ButterKnife.bind(this);
        initTitle();
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Only the back button is handled; other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                // Called right after finish so the exit uses these slide animations instead of the
                // default transition.
                overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                break;
        }
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
