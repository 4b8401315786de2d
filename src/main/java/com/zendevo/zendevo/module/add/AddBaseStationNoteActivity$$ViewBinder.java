/*
 * Binds the base-station note screen to AddBaseStationNoteActivity. The constructor fills eight
 * view fields on the activity (the title, four step texts, the next button, the back layout and
 * the power image) and hooks the next and back views to its onClick. Only those two clickable
 * views are also kept on the unbinder, because only they carry listeners to remove. unbind clears
 * all eight activity fields and both listeners, and it may run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class AddBaseStationNoteActivity$$ViewBinder<T extends AddBaseStationNoteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BaseStationNoteUnbinder<>(target, finder, source);
  }

  protected static class BaseStationNoteUnbinder<T extends AddBaseStationNoteActivity> implements Unbinder {
    protected T target;

    private View stationNextView;

    private View navigateLeftView;

    protected BaseStationNoteUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.tv_add_step_one = finder.findRequiredViewAsType(source, R.id.tv_add_step_one, "field 'tv_add_step_one'", TextView.class);
      target.tv_add_step_two = finder.findRequiredViewAsType(source, R.id.tv_add_step_two, "field 'tv_add_step_two'", TextView.class);
      target.tv_add_step_three = finder.findRequiredViewAsType(source, R.id.tv_add_step_three, "field 'tv_add_step_three'", TextView.class);
      target.tv_add_step_four = finder.findRequiredViewAsType(source, R.id.tv_add_step_four, "field 'tv_add_step_four'", TextView.class);
      // One lookup serves both a field and a click binding, so the description names both for the
      // error message if the id is missing.
      view = finder.findRequiredView(source, R.id.btn_add_station_next, "field 'mBtnAddStationNext' and method 'onClick'");
      // castView checks that the view is a Button and throws with a readable message if it is not.
      // Its return value is unused, and the plain cast on the next line does the assignment.
      finder.castView(view, R.id.btn_add_station_next, "field 'mBtnAddStationNext'");
      target.mBtnAddStationNext = (Button) view;
      stationNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
      // The back control is a RelativeLayout rather than a button, so this cast and the activity's
      // field type must match the layout's element.
      target.mBtnNavigateLeft = (RelativeLayout) view;
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Bound last and given no listener; unbind only clears the field.
      target.iv_device_note_power_pic = finder.findRequiredViewAsType(source, R.id.iv_device_note_power_pic, "field 'iv_device_note_power_pic'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a repeated unbind instead of touching view references that the first call
      // already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      ((T) target).mNavigateTitle = null;
      ((T) target).tv_add_step_one = null;
      ((T) target).tv_add_step_two = null;
      ((T) target).tv_add_step_three = null;
      ((T) target).tv_add_step_four = null;
      ((T) target).mBtnAddStationNext = null;
      ((T) target).mBtnNavigateLeft = null;
      ((T) target).iv_device_note_power_pic = null;

      // The activity fields are already null by this point, so the listeners are removed through
      // the unbinder's own references.
      stationNextView.setOnClickListener(null);
      stationNextView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      // Nulling the target last is what makes the guard above fire on any later call.
      this.target = null;
    }
  }
}
