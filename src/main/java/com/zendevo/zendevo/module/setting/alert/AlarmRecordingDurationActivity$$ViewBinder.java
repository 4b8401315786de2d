/*
 * Connects the recording-duration screen's five radio buttons and its back button to the activity.
 * bind returns a binding object whose constructor looks up each required view, stores the radio
 * buttons in the activity's fields, and routes every click through a debouncing listener to the
 * activity's single onClick. The binding keeps its own reference to each clicked view so that
 * unbind can detach the listeners. unbind then clears the activity's fields, those references and
 * the target, and a second unbind throws.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class AlarmRecordingDurationActivity$$ViewBinder<T extends AlarmRecordingDurationActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new RecordDurationBinding<T>(target, finder, source);
  }

  /**
   * Owns the bound views for one bind call; once unbind runs, target is null and the object cannot
   * be reused.
   */
  protected static class RecordDurationBinding<T extends AlarmRecordingDurationActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove this view's click listener; the activity's own field is
     * nulled separately.
     */
    private View secs10View;

    private View secs20View;

    private View secs30View;

    private View secs60View;

    private View secs120View;

    private View navigateLeftView;

    protected RecordDurationBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string is reported by Butter Knife if the id is missing from the inflated
      // layout, so a renamed id fails here at bind time rather than later.
      view = finder.findRequiredView(source, R.id.rb_secs_10, "field 'rb_secs_10' and method 'onClick'");
      finder.castView(view, R.id.rb_secs_10, "field 'rb_secs_10'");
      target.rb_secs_10 = (RadioButton) view;
      secs10View = view;
      // Butter Knife's debouncing listener drops clicks that arrive before the previous one has
      // been dispatched, so a quick double tap does not start two saves.
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View v) {
          target.onClick(v);
        }
      });

      view = finder.findRequiredView(source, R.id.rb_secs_20, "field 'rb_secs_20' and method 'onClick'");
      finder.castView(view, R.id.rb_secs_20, "field 'rb_secs_20'");
      target.rb_secs_20 = (RadioButton) view;
      secs20View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View v) {
          target.onClick(v);
        }
      });

      view = finder.findRequiredView(source, R.id.rb_secs_30, "field 'rb_secs_30' and method 'onClick'");
      finder.castView(view, R.id.rb_secs_30, "field 'rb_secs_30'");
      target.rb_secs_30 = (RadioButton) view;
      secs30View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View v) {
          target.onClick(v);
        }
      });

      view = finder.findRequiredView(source, R.id.rb_secs_60, "field 'rb_secs_60' and method 'onClick'");
      finder.castView(view, R.id.rb_secs_60, "field 'rb_secs_60'");
      target.rb_secs_60 = (RadioButton) view;
      secs60View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View v) {
          target.onClick(v);
        }
      });

      view = finder.findRequiredView(source, R.id.rb_secs_120, "field 'rb_secs_120' and method 'onClick'");
      finder.castView(view, R.id.rb_secs_120, "field 'rb_secs_120'");
      target.rb_secs_120 = (RadioButton) view;
      secs120View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View v) {
          target.onClick(v);
        }
      });

      // The back button gets a click listener but no activity field, so unbind only detaches its
      // listener.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a double unbind, because the view references below would already be null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rb_secs_10 = null;
      target.rb_secs_20 = null;
      target.rb_secs_30 = null;
      target.rb_secs_60 = null;
      target.rb_secs_120 = null;

      // Each listener is removed before its reference is dropped, so a late click cannot reach an
      // activity that is being torn down.
      secs10View.setOnClickListener(null);
      secs10View = null;
      secs20View.setOnClickListener(null);
      secs20View = null;
      secs30View.setOnClickListener(null);
      secs30View = null;
      secs60View.setOnClickListener(null);
      secs60View = null;
      secs120View.setOnClickListener(null);
      secs120View = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
