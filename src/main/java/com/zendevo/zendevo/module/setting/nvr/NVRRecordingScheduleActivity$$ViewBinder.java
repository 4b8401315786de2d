/*
 * Binds the schedule screen's views into the activity's fields and sends their clicks to its
 * single onClick handler, in the shape ButterKnife's ViewBinder contract expects. bind creates a
 * RecordingScheduleUnbinder, and its constructor does every lookup and listener hookup at once,
 * keeping its own reference to each clickable view. unbind undoes this once: it nulls the activity
 * fields, detaches each listener and clears the target last, so a second call throws.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.TimeTableView;

public class NVRRecordingScheduleActivity$$ViewBinder<T extends NVRRecordingScheduleActivity>
  implements ViewBinder<T>
{
  /**
   * ButterKnife calls this with the activity as target, and the Finder searches source. The
   * returned Unbinder is the only handle for undoing these bindings.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new RecordingScheduleUnbinder(target, finder, source);
  }


  /**
   * Keeps the target and each clicked view, so unbind can detach the listeners even after the
   * activity's own fields are nulled.
   */
  protected static class RecordingScheduleUnbinder<T extends NVRRecordingScheduleActivity>
    implements Unbinder
  {
    protected T target;
    private View rbScheduleView;
    private View rbEventView;
    private View rbNoneView;
    private View lyNavigateSaveView;
    private View restoreDefaultView;
    private View navigateLeftView;


    /**
     * Each findRequiredView call fails, naming the quoted field, if the id is absent from the
     * layout. The layout must therefore contain all seven ids before this runs.
     */
    protected RecordingScheduleUnbinder(final T target, Finder finder, Object source)
    {
      this.target = target;

      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      View rbSchedule = finder.findRequiredView(source, R.id.rb_schedule, "field 'rb_schedule' and method 'onClick'");
      // castView checks the view's type and reports the quoted field on a mismatch. Its return
      // value is unused; the plain cast on the following line assigns the field.
      finder.castView(rbSchedule, R.id.rb_schedule, "field 'rb_schedule'");
      target.rb_schedule = (RadioButton)rbSchedule;
      rbScheduleView = rbSchedule;
      // DebouncingOnClickListener ignores further clicks on any debounced view until the main
      // thread has run again, so a quick double tap reaches onClick once.
      rbSchedule.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      View rbEvent = finder.findRequiredView(source, R.id.rb_event, "field 'rb_event' and method 'onClick'");
      finder.castView(rbEvent, R.id.rb_event, "field 'rb_event'");
      target.rb_event = (RadioButton)rbEvent;
      rbEventView = rbEvent;
      rbEvent.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      View rbNone = finder.findRequiredView(source, R.id.rb_none, "field 'rb_none' and method 'onClick'");
      finder.castView(rbNone, R.id.rb_none, "field 'rb_none'");
      target.rb_none = (RadioButton)rbNone;
      rbNoneView = rbNone;
      rbNone.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.timetableview = ((TimeTableView)finder.findRequiredViewAsType(source, R.id.timetableview, "field 'timetableview'", TimeTableView.class));
      View lyNavigateSave = finder.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
      target.ly_navigate_save = lyNavigateSave;
      lyNavigateSaveView = lyNavigateSave;
      lyNavigateSave.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // restore_default and btn_navigate_left get only a click listener. The activity keeps no
      // field for them, so unbind touches nothing on the target for these two.
      View restoreDefault = finder.findRequiredView(source, R.id.restore_default, "method \'onClick\'");
      restoreDefaultView = restoreDefault;
      restoreDefault.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
                    target.onClick(view);
                }
            });
      View btnNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method \'onClick\'");
      navigateLeftView = btnNavigateLeft;
      btnNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

    /**
     * The null check on target makes a repeated unbind throw IllegalStateException. Clearing
     * this.target last keeps that check valid only after every listener is detached.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if(target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        target.navigateTitle = null;
        target.rb_schedule = null;
        target.rb_event = null;
        target.rb_none = null;
        target.timetableview = null;
        target.ly_navigate_save = null;
        rbScheduleView.setOnClickListener(null);
        rbScheduleView = null;
        rbEventView.setOnClickListener(null);
        rbEventView = null;
        rbNoneView.setOnClickListener(null);
        rbNoneView = null;
        lyNavigateSaveView.setOnClickListener(null);
        lyNavigateSaveView = null;
        restoreDefaultView.setOnClickListener(null);
        restoreDefaultView = null;
        navigateLeftView.setOnClickListener(null);
        navigateLeftView = null;
        this.target = null;
      }
    }
  }
}
