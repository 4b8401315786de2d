/*
 * Wires the light-timer screen's views to its activity and later undoes that wiring. bind creates
 * a Binding that looks up the title text view and the list view, stores them in the activity's
 * fields, and gives the left navigation button a debounced click listener that calls the
 * activity's onViewClicked. unbind clears those fields, detaches the listener and drops the
 * target, so each Binding can be unbound only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class MotionZonesLightTimeActivity$$ViewBinder<T extends MotionZonesLightTimeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends MotionZonesLightTimeActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener it was given.
     */
    private View navigateLeftView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
      // ButterKnife's required lookup fails if the inflated layout has no view with this id, so
      // the layout must contain the back button.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of unbind, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.listview = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
