/*
 * Butter Knife binding for AddCameraWlanSearch: it fills the title, right-button, list and
 * refresh-button fields. List item clicks go to onItemClick with only the clicked row view, and
 * refresh and back clicks go to onClick. The Binding keeps the list, refresh and back views so
 * unbind can detach their listeners after clearing the activity fields.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

// Generated code from Butter Knife.
public class AddCameraWlanSearch$$ViewBinder<T extends AddCameraWlanSearch> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends AddCameraWlanSearch> implements Unbinder {
    protected T target;

    private View viewCameraList;

    private View viewRefresh;

    private View viewNavigateLeft;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      // Stored as a plain View, so no type check is needed.
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      view = finder.findRequiredView(source, R.id.lv_camerasearch, "field 'lv_camerasearch' and method 'onItemClick'");
      // castView checks that the view is a ListView before the plain cast below.
      finder.castView(view, R.id.lv_camerasearch, "field 'lv_camerasearch'");
      target.lv_camerasearch = (ListView) view;
      viewCameraList = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
          // Position and id are dropped, so the activity must recover the row's data from the row
          // view itself.
          target.onItemClick(itemView);
        }
      });
      // Refresh is both a field and a click source, so it is stored on the activity and also kept
      // here for unbind.
      view = finder.findRequiredView(source, R.id.btn_navigate_refresh, "field 'btn_navigate_refresh' and method 'onClick'");
      target.btn_navigate_refresh = view;
      viewRefresh = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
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
      // A second unbind fails here because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      
      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.lv_camerasearch = null;
      target.btn_navigate_refresh = null;
      
      ((AdapterView<?>) viewCameraList).setOnItemClickListener(null);
      viewCameraList = null;
      viewRefresh.setOnClickListener(null);
      viewRefresh = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
