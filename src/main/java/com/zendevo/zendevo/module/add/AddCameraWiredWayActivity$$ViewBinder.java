/*
 * Butter Knife binding for AddCameraWiredWayActivity: it fills the activity's title and image
 * fields and sends clicks on the back and wired-add buttons to onViewClicked. Neither button is
 * stored on the activity, so the Binding holds both itself. unbind clears the activity fields,
 * detaches both listeners and finally drops its own target.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

// Generated code from Butter Knife.
public class AddCameraWiredWayActivity$$ViewBinder<T extends AddCameraWiredWayActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends AddCameraWiredWayActivity> implements Unbinder {
    protected T target;

    private View viewNavigateLeft;

    private View viewAddWired;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.img_device = finder.findRequiredViewAsType(source, R.id.img_device, "field 'img_device'", ImageView.class);
      // findRequiredView fails when the id is absent, so both buttons must exist in the bound view
      // tree.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_add_wired, "method 'onViewClicked'");
      viewAddWired = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, since the first sets target to null as its last step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      
      target.navigateTitle = null;
      target.img_device = null;
      
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewAddWired.setOnClickListener(null);
      viewAddWired = null;

      this.target = null;
    }
  }
}
