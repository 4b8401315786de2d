/*
 * Connects the PTZ fragment's view fields and listeners to an inflated layout for ButterKnife.
 * bind hands off to PtzViewBinding. Its constructor looks up each required view in source by id
 * and stores it on the fragment. It wires four buttons to the fragment's onTouch and two click
 * targets to its onClick. The views that carry listeners are also kept here so unbind can detach
 * them; unbind then clears the fragment's fields and its own reference to the fragment, so it can
 * run only once.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.module.live.userwidget.IVYLiveVideoPtzOperView;

/**
 * The type parameter lets this binder serve the fragment or any subclass of it. The fields it
 * writes have no access modifier on the fragment, so this class must stay in the same package.
 */
public class IVYPtzOperFragment$$ViewBinder<T extends IVYPtzOperFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call builds a fresh binding; the returned Unbinder is what the fragment later calls to
    // release the views.
    return new PtzViewBinding<>(target, finder, source);
  }

  protected static class PtzViewBinding<T extends IVYPtzOperFragment> implements Unbinder {
    /**
     * Views that received a listener, kept so unbind can remove that listener without another
     * lookup.
     */
    private View viewZoomAdd;

    private View viewZoomReduce;

    private View viewFocusAdd;

    private View viewFocusReduce;

    private View viewPresetAdd;

    private View viewRestorePosition;

    protected T target;

    /**
     * Lookups run against source, the inflated root passed to bind; a missing id stops binding
     * with the quoted description in the error message.
     */
    protected PtzViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.live_video_ptz_view = finder.findRequiredViewAsType(source, R.id.live_video_ptz_view, "field 'live_video_ptz_view'", IVYLiveVideoPtzOperView.class);
      // The same view object goes to the fragment field and gets the listener below, so the touch
      // handler fires on exactly the view the fragment holds.
      view = finder.findRequiredView(source, R.id.imgbtn_ptz_zoomadd, "field 'imgbtn_ptz_zoomadd' and method 'onTouch'");
      target.imgbtn_ptz_zoomadd = finder.castView(view, R.id.imgbtn_ptz_zoomadd, "field 'imgbtn_ptz_zoomadd'");
      viewZoomAdd = view;
      // The listener returns whatever the fragment's onTouch returns, so whether each MotionEvent
      // is consumed or passed on is decided there.
      view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          return target.onTouch(v, event);
        }
      });
      view = finder.findRequiredView(source, R.id.imgbtn_ptz_zoomreduce, "field 'imgbtn_ptz_zoomreduce' and method 'onTouch'");
      target.imgbtn_ptz_zoomreduce = finder.castView(view, R.id.imgbtn_ptz_zoomreduce, "field 'imgbtn_ptz_zoomreduce'");
      viewZoomReduce = view;
      view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          return target.onTouch(v, event);
        }
      });
      view = finder.findRequiredView(source, R.id.imgbtn_ptz_focusadd, "field 'imgbtn_ptz_focusadd' and method 'onTouch'");
      target.imgbtn_ptz_focusadd = finder.castView(view, R.id.imgbtn_ptz_focusadd, "field 'imgbtn_ptz_focusadd'");
      viewFocusAdd = view;
      view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          return target.onTouch(v, event);
        }
      });
      view = finder.findRequiredView(source, R.id.imgbtn_ptz_focusreduce, "field 'imgbtn_ptz_focusreduce' and method 'onTouch'");
      target.imgbtn_ptz_focusreduce = finder.castView(view, R.id.imgbtn_ptz_focusreduce, "field 'imgbtn_ptz_focusreduce'");
      viewFocusReduce = view;
      view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          return target.onTouch(v, event);
        }
      });
      target.fl_ptz_focus = finder.findRequiredViewAsType(source, R.id.fl_ptz_focus, "field 'fl_ptz_focus'", FrameLayout.class);
      target.fl_ptz_zoom = finder.findRequiredViewAsType(source, R.id.fl_ptz_zoom, "field 'fl_ptz_zoom'", FrameLayout.class);
      view = finder.findRequiredView(source, R.id.ib_preset_add, "field 'ib_preset_add' and method 'onClick'");
      target.ib_preset_add = finder.castView(view, R.id.ib_preset_add, "field 'ib_preset_add'");
      viewPresetAdd = view;
      // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which
      // forwards to the fragment.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tv_ptz_focus = finder.findRequiredViewAsType(source, R.id.tv_ptz_focus, "field 'tv_ptz_focus'", TextView.class);
      target.tv_ptz_zoom = finder.findRequiredViewAsType(source, R.id.tv_ptz_zoom, "field 'tv_ptz_zoom'", TextView.class);
      view = finder.findRequiredView(source, R.id.restore_position, "field 'restore_position' and method 'onClick'");
      target.restore_position = finder.castView(view, R.id.restore_position, "field 'restore_position'");
      viewRestorePosition = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; a second call throws instead of touching the
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.live_video_ptz_view = null;
      target.imgbtn_ptz_zoomadd = null;
      target.imgbtn_ptz_zoomreduce = null;
      target.imgbtn_ptz_focusadd = null;
      target.imgbtn_ptz_focusreduce = null;
      target.fl_ptz_focus = null;
      target.fl_ptz_zoom = null;
      target.ib_preset_add = null;
      target.tv_ptz_focus = null;
      target.tv_ptz_zoom = null;
      target.restore_position = null;

      // Listeners are removed from the kept views so the views no longer hold anonymous classes
      // that refer to the fragment.
      viewZoomAdd.setOnTouchListener(null);
      viewZoomAdd = null;
      viewZoomReduce.setOnTouchListener(null);
      viewZoomReduce = null;
      viewFocusAdd.setOnTouchListener(null);
      viewFocusAdd = null;
      viewFocusReduce.setOnTouchListener(null);
      viewFocusReduce = null;
      viewPresetAdd.setOnClickListener(null);
      viewPresetAdd = null;
      viewRestorePosition.setOnClickListener(null);
      viewRestorePosition = null;

      // Clearing target last is what makes the guard above reject a second call.
      this.target = null;
    }
  }
}
