/*
 * Binds HotSpotDeviceReset to its layout through Butter Knife's ViewBinder interface. The Binding
 * fills navigate_title and sends clicks on the back, retry and cancel buttons to onViewClicked.
 * unbind clears that field, detaches the three listeners and nulls target, so a second call to
 * unbind throws IllegalStateException.
 */
package com.zendevo.zendevo.module.add.hotspot;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class HotSpotDeviceReset$$ViewBinder<T extends HotSpotDeviceReset> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends HotSpotDeviceReset> implements Unbinder {
    protected T target;

    private View btnNavigateLeft;

    private View btnHotSpotRetry;

    private View btnHotSpotCancel;

    /**
     * Each lookup fails if the id is missing from source, and the quoted text names the field or
     * method in that error.
     */
    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field \'navigate_title\'", TextView.class);
      btnNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      // All three buttons share one handler, and onViewClicked tells them apart by view id. The
      // debouncing listener ignores a second tap that lands before the first one is handled.
      btnNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      btnHotSpotRetry = finder.findRequiredView(source, R.id.btn_hot_spot_retry, "method 'onViewClicked'");
      btnHotSpotRetry.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      btnHotSpotCancel = finder.findRequiredView(source, R.id.btn_hot_spot_cancel, "method 'onViewClicked'");
      btnHotSpotCancel.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;

      // Listeners are removed before the views are dropped, so the layout's buttons stop calling
      // into the activity after unbind.
      btnNavigateLeft.setOnClickListener(null);
      btnNavigateLeft = null;
      btnHotSpotRetry.setOnClickListener(null);
      btnHotSpotRetry = null;
      btnHotSpotCancel.setOnClickListener(null);
      btnHotSpotCancel = null;

      this.target = null;
    }
  }
}
