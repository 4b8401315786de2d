/*
 * Binds the help screen's title view and its back button to views found through a Finder, and
 * clears them again in unbind. The back button's clicks go to the activity's onClick. unbind may
 * run only once per ViewBinding.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;


public class LivevideoFaqActivity$$ViewBinder<T extends LivevideoFaqActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends LivevideoFaqActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the click listener, since the activity keeps no field for
     * this button.
     */
    private View viewNavigateLeft;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      // The debouncing listener drops repeat taps that arrive in quick succession before
      // forwarding to onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one nulled the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;

      // Removing the listener drops the anonymous class's reference to the activity.
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
