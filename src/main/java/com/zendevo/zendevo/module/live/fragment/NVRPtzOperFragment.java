package com.zendevo.zendevo.module.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.live.userwidget.NVRLiveVideoPtzOperView;

/**
 * PTZ panel of the NVR live screen for one channel: the NVR direction pad, pointed at the
 * channel the screen shows.
 */
public class NVRPtzOperFragment extends BaseFragment {

    private NVRLiveVideoPtzOperView ptzView;
    private NVR nvr;
    private int channel;

    /** The NVR and channel to steer; the pad follows at once if it is shown. */
    public void setNvr(NVR nvr, int channel) {
        this.nvr = nvr;
        this.channel = channel;
        refreshControls();
    }

    /** Points the pad at the current NVR channel. */
    public void refreshControls() {
        if (ptzView != null && nvr != null) {
            ptzView.setNvr(nvr, channel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ptzView = new NVRLiveVideoPtzOperView(inflater.getContext(), null);
        refreshControls();
        return ptzView;
    }
}
