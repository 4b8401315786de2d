package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.module.cloudvideo.userwidget.NoScrollViewPager;

public class HomeAndDeviceSharingActivity$$ViewBinder<T extends HomeAndDeviceSharingActivity> implements c_2<T> {
  @Override
  public Unbinder a(b_2 finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  /**
   * Keeps the target and the back button so unbind can clear both; a second unbind throws.
   */
  protected static class Binding<T extends HomeAndDeviceSharingActivity>implements Unbinder {
    protected T target;

    private View navigateLeftView;

    protected Binding(final T target, b_2 finder, Object source) {
      this.target = target;

      View view;
      // The binder writes these fields directly, so mNavigateTitle and vp_list_sort cannot be
      // private.
      target.mNavigateTitle = finder.d(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.vp_list_sort = finder.d(source, R.id.vp_list_sort, "field 'vp_list_sort'", NoScrollViewPager.class);
      view = finder.c(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      // Clicks on the left navigation button go to the activity's onClick, which checks the id.
      view.setOnClickListener(new a_2() {
        @Override
        public void a(View view) {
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

      // Removing the listener drops the button's reference to the activity held by the anonymous
      // listener.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
