/*
 * Connects PrecautionsForUseActivity to its layout. The Binding constructor looks up the title
 * TextView and two clickable views in the given source, and stores the title on the activity. It
 * routes clicks on both views through debouncing listeners to target.onClick. unbind reverses this
 * by clearing the field and the listeners. It can run once: a second call finds target null and
 * throws.
 */
package com.zendevo.zendevo.module.lowpoweripc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class PrecautionsForUseActivity$$ViewBinder<T extends PrecautionsForUseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding does all its work in the constructor, so the returned Unbinder holds the views found
    // here until unbind is called.
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends PrecautionsForUseActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener; the activity has no field for this view.
     */
    private View viewNavigateLeft;

    private View viewGoIt;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws, naming the field description, if the view is missing or is
      // not a TextView.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      viewNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      // DebouncingOnClickListener ignores a quick second tap, so one tap leads to one onClick.
      viewNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      viewGoIt = finder.findRequiredView(source, R.id.tv_goIt, "method 'onClick'");
      viewGoIt.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;

      // Listeners are removed before the references are dropped, so the views stop holding the
      // target through the anonymous listener classes.
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewGoIt.setOnClickListener(null);
      viewGoIt = null;

      this.target = null;
    }
  }
}
