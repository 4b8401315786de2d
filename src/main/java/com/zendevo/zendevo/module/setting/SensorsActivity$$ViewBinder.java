/*
 * Binds SensorsActivity's sensor list and navigation views for ButterKnife, and later removes
 * those bindings. bind builds an unbinder whose constructor looks up each view in source, stores
 * it on the target's fields and sends clicks on the right-share layout and the left navigation
 * button to target.onClick. The unbinder keeps its own references to the two clicked views so that
 * unbind can detach their listeners after the target's fields are nulled.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class SensorsActivity$$ViewBinder<T extends SensorsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SensorsActivityUnbinder<>(target, finder, source);
  }

  protected static class SensorsActivityUnbinder<T extends SensorsActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View rightShareView;

    protected SensorsActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The findRequiredView lookups throw when the id is missing from source, so a layout without
      // these ids fails here at bind time instead of later.
      target.mListView = finder.findRequiredViewAsType(source, R.id.sensor_list, "field 'mListView'", ListView.class);
      View view = finder.findRequiredView(source, R.id.ly_navigate_rightshare, "field 'ly_navigate_rightshare' and method 'onClick'");
      finder.castView(view, R.id.ly_navigate_rightshare, "field 'ly_navigate_rightshare'");
      target.ly_navigate_rightshare = (RelativeLayout) view;
      rightShareView = view;
      // DebouncingOnClickListener drops a click that arrives while an earlier one is still
      // pending, then calls doClick.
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
      // A second unbind finds target already null and throws instead of touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;
      target.ly_navigate_rightshare = null;

      rightShareView.setOnClickListener(null);
      rightShareView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
