package com.zendevo.zendevo.module.add;

import android.view.View;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * Second step of adding a camera to a base station: with the camera in pairing mode, the base
 * station (global_current_station) updates its channel list (AddBpiRequest), and the home list
 * shows the result.
 */
public class AddBpiStep2Activity extends AddStepActivity {

    @Override
    public void initLayout() {
        showStep(R.string.title_add_bpi_step2_activity, R.string.add_w_bpi_pair_tip);
        button(R.id.btn_add_w_first, R.string.add_w_pair, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseStation station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station");
                if (station == null) {
                    showToast(R.string.add_w_add_failed);
                    return;
                }
                CommonUtils.sendBaseStationRequest(station);
                landOnHome();
            }
        });
    }
}
