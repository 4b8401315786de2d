/*
 * Lets the user choose between a vertical device list and a paged one. initLayout reads the stored
 * choice from AppPrefs and marks it with a check. Tapping a row writes the new choice to AppPrefs
 * at once and moves the check, so the screen and the stored value stay in step.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.settings.AppPrefs;

/**
 * Chooses how the home screen shows the devices: as a vertical list or one device per page. The
 * choice is stored in the prefs that the device list reads.
 */
public class ListSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivVertical;
    private ImageView ivPaged;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_list_setting);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.list_setting_title);
        View back = findViewById(R.id.btn_navigate_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        ivVertical = (ImageView) findViewById(R.id.iv_list_vertical_check);
        ivPaged = (ImageView) findViewById(R.id.iv_list_paged_check);
        findViewById(R.id.rl_list_vertical).setOnClickListener(this);
        findViewById(R.id.rl_list_paged).setOnClickListener(this);
        showChoice(new AppPrefs(ZendevoApplication.getInstance()).isVerticalListMode());
    }

    /**
     * Exactly one of the two checks is visible. INVISIBLE, unlike GONE, keeps the space the hidden
     * check takes, so the rows do not shift.
     */
    private void showChoice(boolean vertical) {
        ivVertical.setVisibility(vertical ? View.VISIBLE : View.INVISIBLE);
        ivPaged.setVisibility(vertical ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.rl_list_vertical:
                // The choice is saved the moment the row is tapped. There is no confirm step, and
                // back only closes the screen.
                new AppPrefs(ZendevoApplication.getInstance()).setVerticalListMode(true);
                showChoice(true);
                break;
            case R.id.rl_list_paged:
                new AppPrefs(ZendevoApplication.getInstance()).setVerticalListMode(false);
                showChoice(false);
                break;
        }
    }

    @Override
    protected void releaseResources() {
    }
}
