package com.zendevo.zendevo.module.live.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.entity.basestation.BaseStation;

/**
 * Night vision panel of a base-station camera (auto, on, off), a tab of MoreFuncFragment_bpi. It shows the choices for the station's channel; the
 * device side offers no call for them here, so a choice is not sent.
 */
public class NightVisionSwitchFragment_bpi extends BaseFragment {

    private BaseStation station;
    private int channel;
    private View root;

    /** The base station and the channel of its camera. */
    public void setStation(BaseStation station, int channel) {
        this.station = station;
        this.channel = channel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        this.root = root;
        RadioGroup group = new RadioGroup(context);
        group.addView(option(context, R.string.night_vision_auto));
        group.addView(option(context, R.string.night_vision_on));
        group.addView(option(context, R.string.night_vision_off));
        root.addView(group);
        refreshTheme();
        return root;
    }

    /** The panel no longer acts for the station (the live screen stopped). */
    public void stop() {
        station = null;
    }

    /** Takes the panel background of the current theme. */
    public void refreshTheme() {
        if (root == null || getContext() == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{R.attr.live_video_more_item_bg});
        root.setBackground(typedArray.getDrawable(0));
        typedArray.recycle();
    }

    private static RadioButton option(Context context, int text) {
        RadioButton button = new RadioButton(context);
        button.setText(text);
        return button;
    }
}
