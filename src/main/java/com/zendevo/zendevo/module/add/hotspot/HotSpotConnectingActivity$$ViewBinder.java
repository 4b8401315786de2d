/*
 * Wires HotSpotConnectingActivity to its layout through Butter Knife's ViewBinder interface. bind
 * creates a Binding that looks up each view by id, stores four of them in the activity's fields
 * and routes clicks on the back, retry and cancel buttons to onViewClicked. The Binding keeps the
 * three button views itself so that unbind can detach their listeners. unbind must run at most
 * once per Binding, because a second call finds target null and throws.
 */
package com.zendevo.zendevo.module.add.hotspot;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.RadarView;

public class HotSpotConnectingActivity$$ViewBinder<T extends HotSpotConnectingActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends HotSpotConnectingActivity> implements Unbinder {
    protected T target;

    private View btnNavigateLeft;

    private View btnHotSpotRetry;

    private View btnHotSpotCancel;

    /**
     * findRequiredView and findRequiredViewAsType fail when the id is absent from source or the
     * view has another type, and the quoted description names the field or method in that error.
     */
    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field \'navigate_title\'", TextView.class);
      target.radar = finder.findRequiredViewAsType(source, R.id.radar, "field \'radar\'", RadarView.class);
      target.lyRadarView = finder.findRequiredViewAsType(source, R.id.ly_radarView, "field \'lyRadarView\'", LinearLayout.class);
      target.ly_no_device_found = finder.findRequiredView(source, R.id.ly_no_device_found, "field \'ly_no_device_found\'");
      btnNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      // DebouncingOnClickListener ignores a second tap that lands before the first one has been
      // handled, so a quick double tap does not run onViewClicked twice.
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

      // Nulling the fields lets the activity drop its view references once it is unbound.
      target.navigate_title = null;
      target.radar = null;
      target.lyRadarView = null;
      target.ly_no_device_found = null;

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
