/*
 * Shows a light switch and the white light brightness last reported for one camera. setWhiteLight
 * stores the value, and onCreateView replays it once the views exist. A user toggle sends the
 * light state to the camera through EllaRaMethodImpl. A reported value moves the switch without
 * sending a command back.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.entity.Camera;

/**
 * Light panel of the live screen for one camera: a switch for the camera's light and the white
 * light brightness the camera last reported.
 */
public class LightningOperFragment extends BaseFragment {

    private Camera camera;
    /**
     * -1 means nothing has been reported yet: the text stays empty and the switch keeps its state.
     */
    private int whiteLight = -1;
    private TextView brightnessView;
    private Switch lightSwitch;

    public void setCamera(Context context, Camera camera) {
        // Without a camera, a toggle changes only the switch and sends nothing.
        this.camera = camera;
    }

    /** The white light brightness reported by the camera; kept until the panel is shown. */
    public void setWhiteLight(int brightness) {
        this.whiteLight = brightness;
        showBrightness();
    }

    private void showBrightness() {
        if (brightnessView != null) {
            // For example, 40 fills the white_light_brightness text with 40, and 0 shows it with
            // 0.
            brightnessView.setText(whiteLight < 0 ? "" : getString(R.string.white_light_brightness, whiteLight));
        }
        if (lightSwitch != null && whiteLight >= 0) {
            // The listener is detached while the switch takes the reported state, so showing a
            // report sends no command. A value of 0 shows the switch off and any positive value
            // shows it on.
            lightSwitch.setOnCheckedChangeListener(null);
            lightSwitch.setChecked(whiteLight > 0);
            lightSwitch.setOnCheckedChangeListener(switchListener);
        }
    }

    private final CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (camera != null) {
                // The callback overrides nothing, so the switch keeps the user's choice whatever
                // the camera answers.
                new EllaRaMethodImpl().setLightState(camera, isChecked, new CommandCallback() {
                }, false);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        lightSwitch = new Switch(context);
        lightSwitch.setText(R.string.light);
        lightSwitch.setOnCheckedChangeListener(switchListener);
        root.addView(lightSwitch);
        brightnessView = new TextView(context);
        root.addView(brightnessView);
        // Applies a brightness that arrived before the views were built.
        showBrightness();
        return root;
    }
}
