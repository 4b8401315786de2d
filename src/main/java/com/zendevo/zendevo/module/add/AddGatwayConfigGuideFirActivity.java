/*
 * Shows the first gateway Wi-Fi setup guide screen. initLayout sets the layout, wires back and
 * next to onClick, and adds the activity to AppState.activityStack. Next opens
 * AddGatewayWifiConfig with navigateTo's flag false, and back just finishes.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.util.ActivityNavigator;

public class AddGatwayConfigGuideFirActivity extends BaseAddActivity implements View.OnClickListener {
    /**
     * Both buttons share this activity as listener, so onClick dispatches on view id.
     */
    private void initNavigation() {
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.wifi_config);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        findViewById(R.id.btn_add_gateway_next).setOnClickListener(this);
    }

    @Override
    protected void releaseResources() {
        // Pairs with the add in initLayout so the shared activity stack drops this screen.
        AppState.activityStack.remove(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_gateway_next:
                ActivityNavigator.navigateTo(this, AddGatewayWifiConfig.class, false);
                return;
            case R.id.btn_navigate_left:
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Adds nothing to the base onCreate; this class's setup lives in initLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_add_gateway_guide_1);
        initNavigation();
        // Added to AppState.activityStack, which releaseResources later removes it from.
        AppState.activityStack.add(this);
    }
}
