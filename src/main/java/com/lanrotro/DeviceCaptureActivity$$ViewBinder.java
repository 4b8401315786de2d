/*
 * Connects DeviceCaptureActivity's bound view fields and click handling to its layout. bind
 * creates a ViewBinderUnbinder, whose constructor looks up every required view in source, stores
 * six of them in the activity's fields and routes clicks on four of them to the activity's
 * onClick. unbind reverses both steps and can run only once.
 */
package com.lanrotro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class DeviceCaptureActivity$$ViewBinder<T extends DeviceCaptureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups happen in the constructor, so the activity's fields are filled as soon as bind
    // returns.
    return new ViewBinderUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the activity and the four click-bearing views so that unbind can detach their listeners
   * later.
   */
  protected static class ViewBinderUnbinder<T extends DeviceCaptureActivity> implements Unbinder {
    protected T target;

    private View leftButtonView;

    private View lampButtonView;

    private View albumButtonView;

    private View skipView;

    protected ViewBinderUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails with the quoted description if the id is absent or the view
      // has the wrong class, so a layout change surfaces at bind time.
      target.iv_scan_line = finder.findRequiredViewAsType(source, R.id.iv_scan_line, "field 'iv_scan_line'", ImageView.class);
      target.mViewfinderView = finder.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'mViewfinderView'", ViewfinderView.class);
      target.ll_qrcode_operate = finder.findRequiredViewAsType(source, R.id.ll_qrcode_operate, "field 'll_qrcode_operate'", LinearLayout.class);
      target.frameLayout = finder.findRequiredViewAsType(source, R.id.rim, "field 'frameLayout'", FrameLayout.class);
      // This view is both stored in a field and given a click handler, which is why its
      // description names the field and the method.
      view = finder.findRequiredView(source, R.id.ly_navigate_righ_skip, "field 'ly_navigate_righ_skip' and method 'onClick'");
      target.ly_navigate_righ_skip = view;
      skipView = view;
      // DebouncingOnClickListener forwards to doClick, so every bound click ends in the same
      // activity onClick, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.tv_scan_the_qr_code_tip = finder.findRequiredView(source, R.id.tv_scan_the_qr_code_tip, "field 'tv_scan_the_qr_code_tip'");
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      leftButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.cb_openlamp, "method 'onClick'");
      lampButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_openalbum, "method 'onClick'");
      albumButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind, or an unbind without a bind, fails here instead of touching null fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv_scan_line = null;
      target.mViewfinderView = null;
      target.ll_qrcode_operate = null;
      target.frameLayout = null;
      target.ly_navigate_righ_skip = null;
      target.tv_scan_the_qr_code_tip = null;

      // Listeners are removed before the references are dropped, so the anonymous listeners no
      // longer hold the activity through the views.
      skipView.setOnClickListener(null);
      skipView = null;
      leftButtonView.setOnClickListener(null);
      leftButtonView = null;
      lampButtonView.setOnClickListener(null);
      lampButtonView = null;
      albumButtonView.setOnClickListener(null);
      albumButtonView = null;

      this.target = null;
    }
  }
}
