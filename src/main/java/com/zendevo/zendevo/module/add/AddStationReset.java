package com.zendevo.zendevo.module.add;

import android.view.View;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.util.ActivityNavigator;

/**
 * Tells how to reset a base station whose account is forgotten; then it is added again.
 */
public class AddStationReset extends AddStepActivity {

    @Override
    public void initLayout() {
        showStep(R.string.title_add_station_reset, R.string.add_w_station_reset_tip);
        button(R.id.btn_add_w_first, R.string.add_w_add_again, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(AddStationReset.this, NewAddDeviceChoiceActivity.class, true);
            }
        });
    }
}
