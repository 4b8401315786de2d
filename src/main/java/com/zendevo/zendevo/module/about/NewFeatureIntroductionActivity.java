/*
 * Shows a feature introduction list whose entries open NewFeatureIntroductionWebActivity.
 * initLayout inflates the layout, binds views with ButterKnife and then sets the title. Each of
 * the two entry clicks records an EventTracker event and passes a URL and a title in the extras
 * map. The left navigation button just closes the screen.
 */
package com.zendevo.zendevo.module.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NewFeatureIntroductionActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_new_feature_introduction);
        // bind must come after setContentView, because the views are looked up in the inflated
        // layout. initTitle must come after bind, because navigate_title is null until then.
        ButterKnife.bind(this);
        initTitle();
    }

    public void initTitle() {
        navigate_title.setText(getText(R.string.function_introduction));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * These ids must match the three views the ViewBinder wires up. A new clickable entry needs
     * both an id here and a case below.
     */
    @OnClick({R.id.Rich_media_feature_introduction, R.id.Preset_position_and_cruise_mode_function_introduction, R.id.btn_navigate_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Rich_media_feature_introduction:
                EventTracker.getInstance().trackEvent("A_set_fet_rchme", null, null);
                // The keys must match those read by NewFeatureIntroductionWebActivity.initLayout:
                // "redirectUrl", "extar_third_web_tittle" and "isshowcloudservicepurchases".
                Map<String, Serializable> richMediaExtras = new HashMap<String, Serializable>();
                richMediaExtras.put("redirectUrl", ApiUrlBuilder.getAppIntroUrl(CommonUtils.isComZone()));
                // Only this entry sets the flag to true, which makes the web screen run
                // checkCloudService. The preset entry leaves it out, so getBoolean there falls
                // back to false.
                richMediaExtras.put("isshowcloudservicepurchases", true);
                richMediaExtras.put("extar_third_web_tittle", getString(R.string.Rich_Media_Message));
                ActivityNavigator.startActivity(this, NewFeatureIntroductionWebActivity.class, false, richMediaExtras);
                break;

            case R.id.Preset_position_and_cruise_mode_function_introduction:
                EventTracker.getInstance().trackEvent("A_set_fet_Pre", null, null);
                Map<String, Serializable> presetExtras = new HashMap<String, Serializable>();
                // Same pattern as the rich-media entry, but without the cloud-service flag, so the
                // web screen never queries cloud service for this page.
                presetExtras.put("redirectUrl", ApiUrlBuilder.getPresetIntroUrl(CommonUtils.isComZone()));
                presetExtras.put("extar_third_web_tittle", getString(R.string.Preset_and_cruise_mode));
                ActivityNavigator.startActivity(this, NewFeatureIntroductionWebActivity.class, false, presetExtras);
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }

    @Override
    protected void releaseResources() {

    }
}
