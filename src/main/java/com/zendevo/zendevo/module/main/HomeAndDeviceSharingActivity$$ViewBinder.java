/*
 * Wires HomeAndDeviceSharingActivity's title text view and pager fields to views found in the
 * given source, and sends taps on the left navigation button to the activity's onClick. bind
 * returns a Binding that holds the target and the button view. Calling unbind on it nulls both
 * fields and removes the listener, and a second unbind call throws.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.module.cloudvideo.userwidget.NoScrollViewPager;

public class HomeAndDeviceSharingActivity$$ViewBinder<T extends HomeAndDeviceSharingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends HomeAndDeviceSharingActivity>implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the same view that the constructor
     * attached it to.
     */
    private View navigateLeftView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.vp_list_sort = finder.findRequiredViewAsType(source, R.id.vp_list_sort, "field 'vp_list_sort'", NoScrollViewPager.class);
      // The description string names the member that needs this view and appears in the error
      // raised when the id is not in the layout.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      // The debouncing listener ignores a tap that arrives before the previous one has been
      // handled, so a double tap does not run onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mNavigateTitle = null;
      target.vp_list_sort = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
