/*
 * Connects a CreateTicketChooseCameraActivity to its views. bind builds a CameraBinding, whose
 * constructor looks up the title text, the camera list and the next button by id and stores them
 * in the activity's fields. It also sends clicks on the next and back buttons to the activity's
 * onClick through debouncing listeners. The binding keeps both clicked views so that unbind can
 * later detach their listeners and clear the activity's fields, and unbind may run only once per
 * binding.
 */
package com.zendevo.zendevo.module.support;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class CreateTicketChooseCameraActivity$$ViewBinder<T extends CreateTicketChooseCameraActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CreateTicketChooseCameraActivity$$ViewBinder.CameraBinding(target, finder, source);
  }

  /**
   * Holds the target until unbind, and a null target marks the binding as already cleared.
   */
  protected static class CameraBinding<T extends CreateTicketChooseCameraActivity> implements Unbinder {
    protected T target;

    private View nextView;

    private View leftView;

    /**
     * Each lookup is required, so a layout that lacks any of these ids fails here instead of
     * leaving a field null.
     */
    protected CameraBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.lv_camera_model = finder.findRequiredViewAsType(source, R.id.lv_camera_model, "field 'lv_camera_model'", ListView.class);
      View view;
      view = finder.findRequiredView(source, R.id.btn_camera_next, "field 'btn_camera_next' and method 'onClick'");
      // The checked cast only validates the view type; the result is discarded and the next line
      // does the plain cast that is stored.
      finder.castView(view, R.id.btn_camera_next, "field 'btn_camera_next'");
      target.btn_camera_next = (Button)view;
      nextView = view;
      // Both buttons forward to the same target.onClick, which tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      leftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // unbind nulls the target at its end, so a second call reaches this check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.lv_camera_model = null;
      target.btn_camera_next = null;

      nextView.setOnClickListener(null);
      nextView = null;
      leftView.setOnClickListener(null);
      leftView = null;

      this.target = null;
    }
  }
}
