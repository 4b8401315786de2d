/*
 * Butter Knife binding for AddCameraWifiWayActivity. bind creates a Binding that finds the title,
 * hint, image, tip and wired-add button views in the source and stores them in the activity's
 * fields. It routes clicks on the hint, the wired-add button and the back button to the activity's
 * onViewClicked. The Binding keeps its own references to the three clickable views so unbind can
 * detach their listeners, including the back button, which has no activity field.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

// Generated code from Butter Knife.
public class AddCameraWifiWayActivity$$ViewBinder<T extends AddCameraWifiWayActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call yields a fresh Binding; the caller keeps it and calls unbind once when the views
    // go away.
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends AddCameraWifiWayActivity> implements Unbinder {
    protected T target;

    private View viewNoHear;

    private View viewAddWired;

    private View viewNavigateLeft;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      // The view is fetched once, checked as a TextView by castView before the plain cast, then
      // reused both for the field and for the click listener.
      view = finder.findRequiredView(source, R.id.no_hear, "field 'no_hear' and method 'onViewClicked'");
      finder.castView(view, R.id.no_hear, "field 'no_hear'");
      target.no_hear = (TextView) view;
      viewNoHear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.img_device = finder.findRequiredViewAsType(source, R.id.img_device, "field 'img_device'", ImageView.class);
      target.tv_tip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_add_wired, "field 'btn_add_wired' and method 'onViewClicked'");
      finder.castView(view, R.id.btn_add_wired, "field 'btn_add_wired'");
      target.btn_add_wired = (Button) view;
      viewAddWired = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // The back button is needed only for its click handler, so it is held here but never written
      // to the activity.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft = view;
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
      // A second unbind fails here, because the first one set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      
      target.navigateTitle = null;
      target.no_hear = null;
      target.img_device = null;
      target.tv_tip = null;
      target.btn_add_wired = null;
      
      viewNoHear.setOnClickListener(null);
      viewNoHear = null;
      viewAddWired.setOnClickListener(null);
      viewAddWired = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
