/*
 * Binds the hotspot screen's views to its activity and removes those bindings again. bind creates
 * a ViewUnbinder. Its constructor looks up each view in source by id and stores the two text views
 * in the activity's fields. It also sends clicks on the three other views to the activity's
 * onViewClicked. unbind clears all of this and may succeed only once.
 */
package com.zendevo.zendevo.module.add.hotspot;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class HotSpotAlreadyConnectActivity$$ViewBinder<T extends HotSpotAlreadyConnectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the three clickable views so that unbind can detach their listeners and
   * drop the references.
   */
  protected static class ViewUnbinder<T extends HotSpotAlreadyConnectActivity> implements Unbinder {
    protected T target;

    private View viewNavigateLeft;

    private View viewConnectHotSpot;

    private View viewGotoWifiSetting;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.tv_hot_spot_name = finder.findRequiredViewAsType(source, R.id.tv_hot_spot_name, "field 'tv_hot_spot_name'", TextView.class);
      // The description string goes into the error Finder raises when the id is missing. The same
      // view variable is reused for all three clickable views.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft = view;
      // DebouncingOnClickListener ignores a repeat click that comes before the previous one has
      // been handled, so rapid taps reach onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_connect_hot_spot, "method 'onViewClicked'");
      viewConnectHotSpot = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_goto_wifi_setting, "method 'onViewClicked'");
      viewGotoWifiSetting = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared last, so a second unbind call fails this check instead of touching views
      // already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.tv_hot_spot_name = null;

      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewConnectHotSpot.setOnClickListener(null);
      viewConnectHotSpot = null;
      viewGotoWifiSetting.setOnClickListener(null);
      viewGotoWifiSetting = null;

      this.target = null;
    }
  }
}
