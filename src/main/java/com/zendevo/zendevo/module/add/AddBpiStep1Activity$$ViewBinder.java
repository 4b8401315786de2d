/*
 * Binds AddBpiStep1Activity's title text and routes clicks on the next and back controls to its
 * onClick. It keeps references to those two views so unbind can strip their listeners. unbind
 * clears the title field and both listeners, and throws if it is called again.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class AddBpiStep1Activity$$ViewBinder<T extends AddBpiStep1Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BpiStep1Unbinder<>(target, finder, source);
  }

  protected static class BpiStep1Unbinder<T extends AddBpiStep1Activity> implements Unbinder {
    protected T target;

    private View tipNextView;

    private View navigateLeftView;

    protected BpiStep1Unbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      // This is only a method binding, so the activity gets no field for this view, and the
      // unbinder's reference is the only handle left for detaching it.
      view = finder.findRequiredView(source, R.id.btn_add_bpi_tip_next, "method 'onClick'");
      tipNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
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
      // A second call would otherwise reach the view references nulled below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      ((T) target).mNavigateTitle = null;

      tipNextView.setOnClickListener(null);
      tipNextView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      // Cleared last, so the guard trips only once all bindings are gone.
      this.target = null;
    }
  }
}
