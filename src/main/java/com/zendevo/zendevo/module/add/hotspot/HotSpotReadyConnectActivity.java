/*
 * One step of the add flow. showStep sets the title and tip. The first button sends the user out
 * to the system Wi-Fi list, and the second takes the user's word that the hotspot is joined and
 * moves on.
 */
package com.zendevo.zendevo.module.add.hotspot;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.module.add.AddStepActivity;
import com.zendevo.zendevo.util.ActivityNavigator;

/**
 * Asks the user to join the camera's hotspot ("Cam_...") in the system's Wi-Fi settings; once
 * joined, the connecting screen goes on.
 */
public class HotSpotReadyConnectActivity extends AddStepActivity {

    @Override
    public void initLayout() {
        showStep(R.string.title_hot_spot_ready_connect_activity, R.string.add_w_hotspot_tip);
        button(R.id.btn_add_w_first, R.string.add_w_hotspot_settings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished here, so it stays on the back stack and the user
                // comes back to it after leaving the settings.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        button(R.id.btn_add_w_second, R.string.add_w_hotspot_joined, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.navigateTo(HotSpotReadyConnectActivity.this, HotSpotConnectingActivity.class, true);
            }
        });
    }
}
