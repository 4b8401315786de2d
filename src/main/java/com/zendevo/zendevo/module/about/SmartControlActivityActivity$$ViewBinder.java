/*
 * Connects SmartControlActivityActivity to its layout. The binding sets the activity's title field
 * and attaches debounced listeners to the back button and the re_alexa and re_google rows, each
 * forwarding to onViewClicked. The three clickable views live only in the binding's private
 * fields. unbind uses them to detach the listeners after nulling the title field, and a second
 * unbind throws IllegalStateException.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

/**
 * Holds no state; each bind call returns a new SmartControlBinding as the Unbinder.
 */
public class  SmartControlActivityActivity$$ViewBinder<T extends SmartControlActivityActivity> implements ViewBinder<T>
{
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new SmartControlBinding<>(target, finder, source);
  }

  protected static class SmartControlBinding<T extends SmartControlActivityActivity> implements Unbinder {
    protected T target;

    private View viewNavigateLeft;

    private View viewAlexa;

    private View viewGoogle;

    protected SmartControlBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft = view;
      // All three listeners call the same onViewClicked, which dispatches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });

      view = finder.findRequiredView(source, R.id.re_alexa, "method 'onViewClicked'");
      viewAlexa = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });

      view = finder.findRequiredView(source, R.id.re_google, "method 'onViewClicked'");
      viewGoogle = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override public void unbind() {
      // target is the already-unbound marker; it is nulled last, after the three listeners are
      // removed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;


      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewAlexa.setOnClickListener(null);
      viewAlexa = null;
      viewGoogle.setOnClickListener(null);
      viewGoogle = null;

      this.target = null;
    }
  }
}
