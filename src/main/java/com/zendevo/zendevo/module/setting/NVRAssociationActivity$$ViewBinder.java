/*
 * Binds the NVR association screen's title and toggle into the activity's fields. Clicks on the
 * toggle and on the left navigation button both go through debounced listeners to the activity's
 * onViewClicked(View), which tells them apart by view id. The Binding keeps both clickable views
 * so unbind can detach their listeners and null the activity's fields. After unbind, the target is
 * cleared, so a second unbind throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

public class NVRAssociationActivity$$ViewBinder<T extends NVRAssociationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends NVRAssociationActivity> implements Unbinder {
    protected T target;

    private View nvrToggleView;

    private View navigateLeftView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      // The toggle is both a field and a click source, so it is found once and reused for the cast
      // and the listener.
      view = finder.findRequiredView(source, R.id.tb_nvr, "field 'tb_nvr' and method 'onViewClicked'");
      // The cast checks that the view found is a VariableToggleButton before it is stored in the
      // field.
      target.tb_nvr = finder.<VariableToggleButton>castView(view, R.id.tb_nvr, "field 'tb_nvr'");
      nvrToggleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The clicked view is passed on because both listeners share one handler that switches
          // on its id.
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView = view;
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
      // target is nulled at the end of unbind, so a repeat call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.tb_nvr = null;

      // The listeners are removed from the saved views, since the activity no longer holds a
      // reference to the back button.
      nvrToggleView.setOnClickListener(null);
      nvrToggleView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
