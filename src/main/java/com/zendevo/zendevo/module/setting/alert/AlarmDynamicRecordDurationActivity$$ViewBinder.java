/*
 * Connects an AlarmDynamicRecordDurationActivity to its recording-duration layout. It fills the
 * dynamic and fixed radio buttons, their labels, the duration row and the duration text. Every one
 * of them except the duration text, plus the back button, sends clicks to the activity's onClick.
 * unbind undoes the field assignments and listeners, in the same order as the binding steps.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class AlarmDynamicRecordDurationActivity$$ViewBinder<T extends AlarmDynamicRecordDurationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new RecordDurationBinding<>(target, finder, source);
  }

  protected static class RecordDurationBinding<T extends AlarmDynamicRecordDurationActivity> implements Unbinder {
    protected T target;

    private View dynamicRadioView;

    private View fixRadioView;

    private View dynamicTextView;

    private View fixTextView;

    private View durationItemView;

    private View navigateLeftView;

    protected RecordDurationBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // A single local view is reused for each lookup. Before the cast to the field type, castView
      // checks that the found view has the expected type, and its description names the field in
      // any error.
      View view;
      view = finder.findRequiredView(source, R.id.rb_alarm_record_duration_dynamic, "field 'rb_alarm_record_duration_dynamic' and method 'onClick'");
      finder.castView(view, R.id.rb_alarm_record_duration_dynamic, "field 'rb_alarm_record_duration_dynamic'");
      target.rb_alarm_record_duration_dynamic = (RadioButton) view;
      dynamicRadioView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_alarm_record_duration_fix, "field 'rb_alarm_record_duration_fix' and method 'onClick'");
      finder.castView(view, R.id.rb_alarm_record_duration_fix, "field 'rb_alarm_record_duration_fix'");
      target.rb_alarm_record_duration_fix = (RadioButton) view;
      fixRadioView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_alarm_record_duration_dynamic, "field 'tv_alarm_record_duration_dynamic' and method 'onClick'");
      finder.castView(view, R.id.tv_alarm_record_duration_dynamic, "field 'tv_alarm_record_duration_dynamic'");
      target.tv_alarm_record_duration_dynamic = (TextView) view;
      dynamicTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_alarm_record_duration_fix, "field 'tv_alarm_record_duration_fix' and method 'onClick'");
      finder.castView(view, R.id.tv_alarm_record_duration_fix, "field 'tv_alarm_record_duration_fix'");
      target.tv_alarm_record_duration_fix = (TextView) view;
      fixTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The duration row is stored as a plain View, so no type check is needed before assigning
      // it.
      view = finder.findRequiredView(source, R.id.rl_item_alarm_recording_duration, "field 'rl_item_alarm_recording_duration' and method 'onClick'");
      target.rl_item_alarm_recording_duration = view;
      durationItemView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The duration text is only displayed, so it gets no click listener.
      target.tv_recording_duration = finder.findRequiredViewAsType(source, R.id.tv_recording_duration, "field 'tv_recording_duration'", TextView.class);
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
      // Calling unbind a second time throws, because target is cleared at the end of the first
      // call.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rb_alarm_record_duration_dynamic = null;
      target.rb_alarm_record_duration_fix = null;
      target.tv_alarm_record_duration_dynamic = null;
      target.tv_alarm_record_duration_fix = null;
      target.rl_item_alarm_recording_duration = null;
      target.tv_recording_duration = null;

      // The view fields are kept only so their listeners can be removed here, and each listener
      // captures target.
      dynamicRadioView.setOnClickListener(null);
      dynamicRadioView = null;
      fixRadioView.setOnClickListener(null);
      fixRadioView = null;
      dynamicTextView.setOnClickListener(null);
      dynamicTextView = null;
      fixTextView.setOnClickListener(null);
      fixTextView = null;
      durationItemView.setOnClickListener(null);
      durationItemView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
