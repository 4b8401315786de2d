package com.zendevo.zendevo.module.live.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.CheckBox;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.entity.basestation.BaseStation;

/**
 * Mirror and flip panel of a base-station camera, a tab of MoreFuncFragment_bpi. It shows the choices for the station's channel; the
 * device side offers no call for them here, so a choice is not sent.
 */
public class MirrorFlipFragment_bpi extends BaseFragment {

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
        CheckBox mirror = new CheckBox(context);
        mirror.setText(R.string.mirror);
        root.addView(mirror);
        CheckBox flip = new CheckBox(context);
        flip.setText(R.string.flip);
        root.addView(flip);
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
}
