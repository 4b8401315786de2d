/*
 * Hosts the PTZ control panel shown during a live video call. onCreateView inflates the layout and
 * binds the views. The camera passed to setCamera is pushed into the PTZ view at once if the view
 * is bound, or later in onActivityCreated. On every resume the panel's enabled state is recomputed
 * from the camera. The close button hands control back to the hosting activity through
 * LiveControlCallback.onControlStart.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.live.LiveVideoCallActivity;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.userwidget.IVYLiveVideoPtzOperView;
import com.zendevo.zendevo.util.CommonUtils;

public class IVYLiveCallPtzFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.live_video_ptz_view)
    IVYLiveVideoPtzOperView live_video_ptz_view;

    /**
     * Holds the current Butter Knife binding so it can be released on a new bind or in onDestroy.
     */
    private Unbinder unbinder;;

    private Camera camera;

    /**
     * Re-applies the stored camera once the view exists, covering a setCamera call that arrived
     * before onCreateView.
     */
    private void applyCameraToView() {
        if (live_video_ptz_view != null) {
            live_video_ptz_view.setPtzOperData(camera);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ivy_live_call_menu_ptz, container, false);
        // If the view is created again, the earlier binding is released before the new one
        // replaces it.
        if (unbinder != null) unbinder.unbind();
        unbinder = ButterKnife.bind(IVYLiveCallPtzFragment.this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyCameraToView();
    }

    private void setPtzEnabled(boolean isEnable) {
        if (live_video_ptz_view != null) {
            live_video_ptz_view.setEnabled(isEnable);
        }

    }

    /**
     * Does nothing until a camera is set. Both calls run, and the second decides the final state:
     * the panel ends enabled only when getIsSupportEpt returns 1. For example, a value of 0
     * disables it even when hasZoom is true.
     */
    public void refreshPtzEnabled() {
        if (camera != null) {
            setPtzEnabled(CommonUtils.hasZoom(camera.getProductAllInfo()));
            if (camera != null) {
                boolean isEPT = 1 == camera.getIsSupportEpt();
                setPtzEnabled(isEPT);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPtzEnabled();
    }

    /**
     * May run before the view is bound. In that case only the field is stored, and
     * onActivityCreated applies it later.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
        if (live_video_ptz_view != null) {
            live_video_ptz_view.setPtzOperData(camera);
        }
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Only the close button is handled, and other ids fall through without effect.
        switch (v.getId()) {
            case R.id.call_ptz_close:
                // The host context is cast to LiveVideoCallActivity, so another host would throw
                // ClassCastException. A detached fragment yields null, which the check below
                // skips.
                LiveControlCallback listener = (LiveVideoCallActivity) getContext();
                if (listener != null) {
                    listener.onControlStart();
                }
                break;
        }
    }
}
